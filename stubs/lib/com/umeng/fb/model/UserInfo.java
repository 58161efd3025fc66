// Stand-in for Umeng feedback's UserInfo (library not served): the contact, age group and gender the app sets.
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private final Map<String, String> contact = new HashMap<String, String>();
    private int ageGroup;
    private String gender;

    /** The map itself, so entries put into it are kept. */
    public Map<String, String> getContact() {
        return contact;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
