/*
 * Holds an sSecId and ticketId set in the constructor.
 */
package com.login.nativesso.model;

public class SessionDTO {

    public SessionDTO(String sSecId, String ticketId) {
        this.sSecId = sSecId;
        this.ticketId = ticketId;
    }

    private String sSecId;
    private String ticketId;
}
