/*
 * Copies the targeting values from UserPreferences into an Appodeal UserSettings object.
 * Interests, birthday, email and age are copied only when set. Gender, alcohol and smoking are
 * always written after being mapped from one enum family to the other.
 */
package org.sydetia.aadd.ads;

import android.content.Context;

import com.appodeal.ads.UserSettings;

public class SettingsApplier {

    public static void applySettings(Context context, UserSettings userSettings){
        UserPreferences pref = new UserPreferences(context);
        // An empty string is how UserPreferences signals an unset value, so such fields leave the
        // SDK setting untouched.
        if (!"".equals(pref.getInterests())){
            userSettings.setInterests(pref.getInterests());
        }

        // An age of 0 means unset and is skipped.
        if (pref.getAge() != 0){
            userSettings.setAge(pref.getAge());
        }

        if (!"".equals(pref.getBirthday())){
            userSettings.setBirthday(pref.getBirthday());
        }

        if (!"".equals(pref.getEmail())){
            userSettings.setEmail(pref.getEmail());
        }

        // Each anonymous Converter maps one enum to the SDK's. UNKNOWN falls through to OTHER here
        // and to NEUTRAL for alcohol and smoking; for example, a stored gender code of 7 becomes
        // UNKNOWN and then OTHER.
        userSettings.setGender(new UserPreferences.Converter<UserPreferences.Gender, UserSettings.Gender>(){
            public UserSettings.Gender convert(UserPreferences.Gender value) {
                switch (value){
                    case FEMALE: return UserSettings.Gender.FEMALE;
                    case MALE: return UserSettings.Gender.MALE;
                }
                return UserSettings.Gender.OTHER;
            }
        }.convert(pref.getGender()));

        userSettings.setAlcohol(new UserPreferences.Converter<UserPreferences.Alcohol, UserSettings.Alcohol>(){
            public UserSettings.Alcohol convert(UserPreferences.Alcohol value) {
                switch (value){
                    case POSITIVE: return UserSettings.Alcohol.POSITIVE;
                    case NEGATIVE: return UserSettings.Alcohol.NEGATIVE;
                }
                return UserSettings.Alcohol.NEUTRAL;
            }
        }.convert(pref.getAlcohol()));

        userSettings.setSmoking(new UserPreferences.Converter<UserPreferences.Smoking, UserSettings.Smoking>() {
            public UserSettings.Smoking convert(UserPreferences.Smoking value) {
                switch (value) {
                    case POSITIVE:
                        return UserSettings.Smoking.POSITIVE;
                    case NEGATIVE:
                        return UserSettings.Smoking.NEGATIVE;
                    default:
                        return UserSettings.Smoking.NEUTRAL;
                }
            }
        }.convert(pref.getSmoking()));
    }
}
