/*
 * Starts activities for intents whose action, type, extra key, chooser title and URI prefixes are
 * rebuilt at run time from the byte table by decode. shareApp puts a decoded text followed by the
 * app's package name into an extra and starts a chooser for a result. rateApp, openStore and
 * openMarket each start an intent whose data is a decoded prefix plus a package name. These URI
 * methods try one prefix first and, on ActivityNotFoundException, retry with a second prefix taken
 * from another part of the table.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreIntents {


    private static final byte[] encodedStrings = {
            39, 14, -26, 125, 16, -12, 12, -18, -74, 81, -18, -13, -17, 12, -12, -11, 10, -63,
            -16, -5, 48, -4, 10, -24, 3, -2, 2, -57, 37, -10, -44, 8, -15, 9, -8, -11, -10, -59, 54, 0, 1, -20, 4, 1,
            -75, 50, 14, -9, -7, -22, -56, 33, -20, 14, -9, 8, -15, 9, -8, -11, -10, -59, 54, 0, 1, -20, 4, 1, -75, 46,
            -3, 12, -16, 1, -6, -69, 35, -18, -9, 13, 7, -5, -9, -2, -62, -16, -5, 60, -9, -16, 19, -80, 52, 3, -5, -13,
            0, -12, -60, 48, 7, -7, -67, 63, -4, -10, -2, -18, -59, 45, 10, -5, -2, -73, 48, -4, 10, -24, 3, -2, 2, -57,
            37, -10, -44, 8, -15, 9, -8, -11, -10, -59, 54, 0, 1, -20, 4, 1, -75, 46, -3, 12, -16, 1, -6, -69, 32, -19,
            4, -15, -20, 14, -9, -74, 60, -9, -16, 3, 0
    };
    /**
     * Used only masked with 0x3ba to pick where the chooser title starts in the table.
     */
    private static int mask = 145 + 70;

    public static void shareApp(Activity activity, int id){

        String appPackageName = activity.getPackageName();

        // Any exception while building or starting the intent is swallowed, so the caller gets no
        // signal of failure.
        try {
            // Each decode call gets its start, size and position from table entries, so editing
            // the table shifts every string built from it.
            byte actionSize = (byte) -encodedStrings[41];
            Intent shareIntent = new Intent(decode((byte) encodedStrings[90], actionSize, (short) (actionSize + 5)));
            byte typeStart = (byte) encodedStrings[39];
            shareIntent.setType(decode(typeStart, (byte) (typeStart | 0x24), (short) encodedStrings[39]));
            byte bodyStart = (byte) encodedStrings[6];
            byte bodySize = (byte) encodedStrings[39];
            String shareBody = decode(bodyStart, bodySize, (short) (bodySize | 0x46)) + appPackageName;
            byte extraStart = (byte) encodedStrings[90];
            byte extraSize = (byte) (extraStart + 2);
            shareIntent.putExtra(decode(extraStart, extraSize, (short) (extraSize | 0x62)), shareBody);
            // id is the request code that comes back to the activity's onActivityResult.
            activity.startActivityForResult(
                    Intent.createChooser(shareIntent, decode((byte) encodedStrings[51], (byte) encodedStrings[28], (short) (mask & 0x3ba))),
                    id);
        }
        catch (Exception e) {}
    }

    public static void rateApp(Context context){
        String appPackageName = context.getPackageName();
        openStore(context, appPackageName);
    }


    public static void openStore(Context context, String appPackageName){
        try {
            byte actionSize = (byte) -encodedStrings[41];
            context.startActivity(new Intent(decode((byte) encodedStrings[90], actionSize, (short) (actionSize | 0x4b)),
                    Uri.parse(decode((byte) encodedStrings[80], (byte) -encodedStrings[2], 138) + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // Reached only when no activity handles the first URI; a second failure here is not
            // caught and reaches the caller.
            byte actionSize = (byte) -encodedStrings[41];
            byte urlSize = (byte) encodedStrings[39];
            context.startActivity(new Intent(decode((byte) encodedStrings[90], actionSize, (short) (actionSize | 0x4b)),
                    Uri.parse(decode((byte) encodedStrings[6], urlSize, (short) (urlSize | 0x46)) + appPackageName)));
        }
    }

    public static void openMarket(Context context){
        String appPackageName = context.getPackageName();
        try {
            byte actionSize = (byte) -encodedStrings[41];
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; openStore does
            // not set it.
            context.startActivity(new Intent(decode((byte) encodedStrings[90], actionSize, (short) (actionSize | 0x4b)),
                    Uri.parse(decode((byte) encodedStrings[80], (byte) -encodedStrings[2], 138) + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            byte actionSize = (byte) -encodedStrings[41];
            byte urlSize = (byte) encodedStrings[39];
            context.startActivity(new Intent(decode((byte) encodedStrings[90], actionSize, (short) (actionSize | 0x4b)),
                    Uri.parse(decode((byte) encodedStrings[6], urlSize, (short) (urlSize | 0x46)) + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // Rebuilds a string from the running differences stored in the byte table.
    private static String decode(byte start, int size, int position) {
        // The decoded length is 46 minus size, so size 30 yields 16 characters. Size must stay
        // below 46, because with 46 or more the first store into chars throws.
        int count = 46 - size;
        int value = 116 - start;
        byte[] data = StoreIntents.encodedStrings;
        int index = 0;
        // Reading begins at 150 minus position. Each later character is the previous value plus
        // the next table entry plus 5, and only its low 8 bits are stored.
        int offset = 150 - position;
        byte[] chars = new byte[count];
        int last = count - 1;
        if (data == null) {
            offset++;
            value = last + value + 5;
        }
        while (true) {
            chars[index] = (byte) value;
            if (index == last) {
                // new String(bytes, 0) gives each char a zero high byte, so each byte becomes one
                // character; intern returns a shared instance.
                return new String(chars, 0).intern();
            }
            byte delta = data[offset];
            index++;
            offset++;
            value = value + delta + 5;
        }
    }
}
