/*
 * Reads the user's targeting profile: interests come from a string resource, and gender, age,
 * alcohol, smoking, birthday and email come from the preferences returned by the inherited
 * getPreferences. Each preference key is rebuilt from the byte table by decode on every call.
 * Number values fall back to integer resources, and text falls back to an empty string.
 */
package org.sydetia.aadd.ads;

import android.content.Context;

public class UserPreferences extends BasePreferences {
    /**
     * fromValue maps 1 to MALE, 2 to FEMALE and anything else, such as 0 or 5, to UNKNOWN. Alcohol
     * and Smoking follow the same pattern with NEGATIVE and POSITIVE.
     */
    public enum Gender
    {
        UNKNOWN(0),
        MALE(1),
        FEMALE(2);

        private final int value;

        Gender(final int newValue) {
            value = newValue;
        }

        public static Gender fromValue(int value){
            switch (value){
                case 1: return Gender.MALE;
                case 2: return Gender.FEMALE;
            }
            return UNKNOWN;
        }
    }

    public enum Alcohol{
        UNKNOWN(0),
        NEGATIVE(1),
        POSITIVE(2);

        private final int value;

        Alcohol(final int newValue) {
            value = newValue;
        }

        public static Alcohol fromValue(int value){
            switch (value){
                case 1: return Alcohol.NEGATIVE;
                case 2: return Alcohol.POSITIVE;
            }
            return UNKNOWN;
        }
    }

    public enum Smoking{
        UNKNOWN(0),
        NEGATIVE(1),
        POSITIVE(2);

        private final int value;

        Smoking(final int newValue) {
            value = newValue;
        }

        public static Smoking fromValue(int value){
            switch (value){
                case 1: return Smoking.NEGATIVE;
                case 2: return Smoking.POSITIVE;
            }
            return UNKNOWN;
        }
    }

    /**
     * Has no members; SettingsApplier subclasses it anonymously, declares convert there and calls
     * it once on the spot.
     */
    public static abstract class Converter<A, T> {
    }


    private static final byte[] encodedKeys = {
            40, 35, 173 - 256, 116, 251 - 256, 15, 250 - 256, 13, 255 - 256, 9, 255 - 256, 253 - 256, 4, 18, 10, 9, 238 - 256, 12, 4, 10, 12, 249 - 256, 8, 253 - 256, 16, 5, 249 - 256, 0, 8, 254 - 256, 18, 254 - 256, 3,
            };
    private static int seed = 111 + 137;
    private Context context;

    public UserPreferences(Context context) {
        this.context = context;
    }

    /**
     * Read from a string resource rather than from stored preferences.
     */
    public String getInterests() {
        return context.getString(R.string.interests);
    }

    public Gender getGender(){
        return Gender.fromValue(getPreferences(context)
                .getInt(decode((byte) -encodedKeys[29], (byte) encodedKeys[13], (byte) -encodedKeys[6]), context.getResources().getInteger(R.integer.gender)));
    }

    /**
     * SettingsApplier treats a result of 0, whether stored or from the resource default, as no
     * age.
     */
    public int getAge(){
        byte keyStart = (byte) encodedKeys[25];
        return getPreferences(context)
                .getInt(decode(keyStart, (byte) (keyStart | 0x12), (byte) encodedKeys[27])
                        , context.getResources().getInteger(R.integer.age));

    }

    public Alcohol getAlcohol(){
        return Alcohol.fromValue(getPreferences(context)
                .getInt(decode((byte) (-encodedKeys[8]), (byte) encodedKeys[27], (byte) encodedKeys[27])
                        , context.getResources().getInteger(R.integer.alcohol)));
    }

    public Smoking getSmoking(){
        return Smoking.fromValue(getPreferences(context)
                .getInt(decode((byte) -encodedKeys[29], (byte) encodedKeys[7], (byte) encodedKeys[13]), context.getResources().getInteger(R.integer.smoke)));
    }

    public String getBirthday(){
        return getPreferences(context)
                .getString(decode((byte) encodedKeys[27], (byte) -encodedKeys[6], (byte) -encodedKeys[8])
                        , "");
    }

    public String getEmail(){
        // Unlike the other getters, position here is the literal 25 rather than a table entry.
        return getPreferences(context).getString(decode((byte) encodedKeys[32], ((short) 25), (byte) encodedKeys[12])
                , "");
    }


    // Rebuilds a preference key from the running differences stored in the byte table.
    private static String decode(int size, short position, byte start) {
        int index = 0;
        // The key length is 8 minus size, so size -4 gives 12 characters. A size of 8 or more
        // leaves no room, and the first store throws.
        int count = 8 - size;
        int value = start + 97;
        // The first character is start plus 97, and reading begins at position plus 4. Each next
        // character is the previous value minus the next table entry plus 6.
        int offset = position + 4;
        byte[] data = UserPreferences.encodedKeys;
        byte[] chars = new byte[count];
        if (data == null) {
            int previous = offset;
            offset++;
            value = previous + -count + 6;
        }
        while (true) {
            chars[index++] = (byte) value;
            if (index == count) {
                return new String(chars, 0).intern();
            }
            byte delta = data[offset];
            offset++;
            value = value + -delta + 6;
        }
    }
}
