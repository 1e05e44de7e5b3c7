/*
 * Stand-in for the sign-in SDK's model GetUserDetailDTO: the signed-in user's details that
 * TilSDK.nSSOgetUserDetails answers with.
 */
package com.login.nativesso.model;

import java.util.Map;

/**
 * Mutable holder for the signed-in user's details; every field may be null.
 */
public class GetUserDetailDTO {

    private String ssoid;
    private String firstName;
    private String lastName;
    private String primaryEmail;
    /**
     * The user's mobile numbers as keys, each with whether it is verified.
     */
    private Map<String, Boolean> mobileList;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Map<String, Boolean> getMobileList() {
        return mobileList;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileList(Map<String, Boolean> mobileList) {
        this.mobileList = mobileList;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
