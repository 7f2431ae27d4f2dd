// Stand-in for the Appodeal ad SDK (not served by any registry here): the user profile handed to
// the ad networks. It keeps the values that are read back; birthday and e-mail are taken and dropped.
package com.appodeal.ads;

public class UserSettings {

    public enum Gender {
        FEMALE,
        MALE,
        OTHER
    }

    public enum Alcohol {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    public enum Smoking {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    private String interests;
    private int age;
    private Gender gender;
    private Alcohol alcohol;
    private Smoking smoking;

    UserSettings() {
    }

    public UserSettings setInterests(String interests) {
        this.interests = interests;
        return this;
    }

    public UserSettings setAge(int age) {
        this.age = age;
        return this;
    }

    public UserSettings setBirthday(String birthday) {
        return this;
    }

    public UserSettings setEmail(String email) {
        return this;
    }

    public UserSettings setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public UserSettings setAlcohol(Alcohol alcohol) {
        this.alcohol = alcohol;
        return this;
    }

    public UserSettings setSmoking(Smoking smoking) {
        this.smoking = smoking;
        return this;
    }

    public String getInterests() {
        return interests;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public Alcohol getAlcohol() {
        return alcohol;
    }

    public Smoking getSmoking() {
        return smoking;
    }
}
