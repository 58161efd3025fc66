// Stand-in for Umeng feedback's UserInfo (library not served): the contact, age group and gender the app sets.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    /** A new UserInfo has no contact map until one is set. */
    private Map<String, String> contact;
    private int ageGroup;
    private String gender;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
