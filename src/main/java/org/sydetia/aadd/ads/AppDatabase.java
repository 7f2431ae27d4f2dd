/*
 * Keeps App details in a SQLite table so they can be filled in without fetching them again.
 * saveApp writes a row, process copies a stored row's fields into the App and marks it cached, and
 * isStored only checks whether a row exists. Table name, column names and the create statement
 * come from decode at run time. The lookup queries and the drop statement use the literal table
 * name app and the column package_name.
 */
package org.sydetia.aadd.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.crosspromote.model.App;

/**
 * Caches App details in a local SQLite table keyed by package name. process fills the App it is
 * given rather than creating a new one.
 */
public class AppDatabase extends SQLiteOpenHelper implements AppEnricher {

    /**
     * Source bytes for decode. Each call reads a run of this array as step values, so changing,
     * adding or removing a byte alters every name built from that run.
     */
    private static final byte[] encoded = {36, 9, 6, 80, 17, 2, 5, -67, 56, 0, 17, 2, -9, 9, 5, 4, -19, 7, 3, 16, -14, 17,
            -7, 9, 6, -9, 8, 1, 17, -11, -2, 21, -13, -67, 86, -17, 3, 12, -5, -67, 67, 17, 2, -70, 74, -13, 4, 10, -8,
            8, 0, -4, 17, -11, 14, -6, -67, 86, -13, 21, -2, -82, 82, 4, -7, 6, -10, 19, 9, -87, 77, -4, 22, -75, -10,
            86, -9, 13, -6, -5, -67, 86, -13, 21, -2, -70, -10, 70, 3, 16, -14, 17, -7, 9, 6, -9, 8, 1, -76, 86, -13,
            21, -2, -70, -10, 85, -9, 9, 5, 4, -19, 7, 3, 16, -14, 17, -7, 9, 6, -9, 8, 1, -76, 86, -13, 21, -2, -70,
            -10, 75, -4, 14, 1, -13, 22, -8, 19, -19, -67, 75, 7, 8, -13, 4, 0, 15, -68, -10, 84, -15, 21, -9, 7, -5,
            -69, 72, 8, 5, -12, 21, -70, -10, 67, 8, 0, -4, 21, -11, 16, 3, 0, -7, -4, 19, -9, 8, 1, -76, 75, 7, 8, -13,
            4, 0, 15, -68, 70, 4, -7, 8, 5, -7, 13, 7, -87, 75, 7, 8, -13, 4, 0, 15, -80, 11, -4, 14, 1, -13, 22, -8,
            19, -19, -15, 21, -9, 7, -5, -13, 4, 10, -8, 8, 0, -4, 17, -11, 14, -6, 3, 16, -14, 17, -7, 9, 6, -9, 8, 1,
            -9, 13, -6, -5, 4, -7, 8, 5, -7, 13, 7, 8, 0, -4, 21, -11, 16, 3, 0, -7, -4, 19, -9, 8, 1};
    /**
     * Feeds masks and offsets in several decode arguments; changing it changes the names those
     * calls build.
     */
    private static int data = 27;

    private Context context;

    public AppDatabase(Context context) {
        // Schema version 2. Any change to this number runs onUpgrade, which drops the table and
        // makes it anew instead of migrating it.
        super(context, decode((short) 245, 170, (byte) encoded[9]), null, 2);
        this.context = context;
    }

    @Override
    public App process(App app) throws Exception {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from app where package_name=?", new String[] {app.getPackageName()});

        // Only the first matching row is read. With no row, the App keeps its own field values and
        // is only marked uncached.
        if (cursor.moveToFirst()) {
            // Column names must match those written by toContentValues, and both places use the
            // same decode arguments. A missing column makes getColumnIndex return -1 and the read
            // fail.
            app.setTitle(cursor.getString(cursor.getColumnIndex(decode((short) encoded[203], 172, (byte) encoded[67]))));
            app.setDescription(cursor.getString(cursor.getColumnIndex(decode((short) encoded[31], 166, (byte) encoded[18]))));
            app.setShortDescription(cursor.getString(cursor.getColumnIndex(decode((short) 237, 160, (byte) (data & 0x76)))));
            short ageKey = (short) encoded[9];
            app.setAgeRestriction(cursor.getInt(cursor.getColumnIndex(decode(ageKey, (short) (ageKey | 0xa2), (byte) encoded[9]))));
            app.setQuality(cursor.getInt(cursor.getColumnIndex(decode((short) 45, 168, (byte) encoded[26]))));
            app.setRating(cursor.getFloat(cursor.getColumnIndex(decode((short) (encoded[0] + 1), 171, (byte) encoded[4]))));
            app.setPriority(cursor.getInt(cursor.getColumnIndex(decode((short) encoded[17], 169, (byte) encoded[145]))));
            app.setCached(true);
        } else {
            app.setCached(false);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return app;
    }

    /**
     * Runs the same query as process but leaves the App untouched.
     */
    public boolean isStored(App app) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from app where package_name=?", new String[] {app.getPackageName()});
        boolean result = cursor.moveToFirst();

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    public void saveApp(App app) throws Exception {
        SQLiteDatabase db = this.getWritableDatabase();
        // On a constraint conflict the existing row is replaced instead of the insert failing.
        db.insertWithOnConflict(decode((short) 239, 174, (byte) encoded[9]), null, this.toContentValues(app),
                SQLiteDatabase.CONFLICT_REPLACE);
        // Closed after each save; a later getReadableDatabase or getWritableDatabase call opens it
        // again.
        db.close();
    }

    /**
     * Maps every stored App field, including the package name key that process does not read back.
     */
    private ContentValues toContentValues(App app) {
        ContentValues result = new ContentValues();
        // The package column's key is data plus 5, so it depends on data's current value.
        short packageKey = (short) (data + 5);
        result.put(decode(packageKey, (short) (packageKey | 0x85), (byte) encoded[145]), app.getPackageName());
        result.put(decode((short) encoded[203], 172, (byte) encoded[67]), app.getTitle());
        result.put(decode((short) encoded[31], 166, (byte) encoded[18]), app.getDescription());
        result.put(decode((short) 237, 160, (byte) (data & 0x76)), app.getShortDescription());
        short ageKey = (short) encoded[9];
        result.put(decode(ageKey, (short) (ageKey | 0xa2), (byte) encoded[9]), Integer.valueOf(app.getAgeRestriction()));
        result.put(decode((short) 45, 168, (byte) encoded[26]), Integer.valueOf(app.getQuality()));
        result.put(decode((short) encoded[17], 169, (byte) encoded[145]), Integer.valueOf(app.getPriority()));
        result.put(decode((short) (encoded[0] + 1), 171, (byte) encoded[4]), Float.valueOf(app.getRating()));

        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the decoded create statement when the database is first created, and again from
        // onUpgrade.
        db.execSQL(decode((short) 221, (short) encoded[9], (byte) encoded[5]));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every version change discards all stored rows: the table is dropped and made anew in the
        // open database. Callers then see isStored false and cached false until the app is saved
        // again.
        db.execSQL("drop table if exists app");
        onCreate(db);
    }

    // Rebuilds an obfuscated string from the lookup table.
    private static String decode(short indexKey, int lengthKey, short charKey) {
        // The first char is charKey + 97, and each next char adds the next table byte minus 2.
        // Table bytes are read from 249 - indexKey onward, and the length is 177 - lengthKey.
        // Example with assumed keys lengthKey 175 and indexKey 240: two bytes, the second being
        // the first plus table[9] - 2.
        int current = charKey + 97;
        int position = -1;
        byte[] table = AppDatabase.encoded;
        int length = 177 - lengthKey;
        int index = 248 - indexKey;
        byte[] result = new byte[length];
        int last = length - 1;
        if (table == null) {
            current = last + current - 2;
        }
        while (true) {
            position++;
            result[position] = (byte) current;
            index++;
            if (position == last) {
                // The String(byte[], int) constructor with high byte 0 turns each byte into one
                // char from 0 to 255, so negative bytes map to 128 to 255. intern returns one
                // shared instance for equal names.
                return new String(result, 0).intern();
            }
            current = current + table[index] - 2;
        }
    }
}
