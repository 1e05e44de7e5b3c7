/*
 * Mutable holder for a global session's tgId, ticketId and ssecId together with the user's email,
 * first name, last name and mobile. Fields start null and setters store values unchecked.
 */
package com.login.nativesso.model;

public class GlobalSessionDTO {

    private String tgId;
    private String ticketId;
    private String ssecId;
    private String email;
    private String firstName;
    private String LastName;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSsecId() {
        return ssecId;
    }

    public String getTgId() {
        return tgId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Assigns the field LastName, the one getLastName returns.
     */
    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSsecId(String ssecId) {
        this.ssecId = ssecId;
    }

    public void setTgId(String tgId) {
        this.tgId = tgId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
