/*
 * Mutable holder for the last session's identifier and source plus its ssecId, tgId and ticketId
 * strings. Every field starts null and each setter stores its argument as given, without checks.
 */
package com.login.nativesso.model;

public class AppSessionDTO {

    /**
     * No fields are tied together; setting one leaves the others unchanged.
     */
    private String lastSessionIdentifier;
    private String lastSessionSrc;
    private String ssecId;
    private String tgId;
    private String ticketId;

    public String getLastSessionIdentifier() {
        return lastSessionIdentifier;
    }

    public String getLastSessionSrc() {
        return lastSessionSrc;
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

    public void setLastSessionIdentifier(String lastSessionIdentifier) {
        this.lastSessionIdentifier = lastSessionIdentifier;
    }

    public void setLastSessionSrc(String lastSessionSrc) {
        this.lastSessionSrc = lastSessionSrc;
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
