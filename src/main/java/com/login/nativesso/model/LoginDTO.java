/*
 * Holds the current ssecId, tgId and old ssecId, set once in the constructor; getters expose only
 * the first two.
 */
package com.login.nativesso.model;

public class LoginDTO {
    private String currentSsecId;
    private String tgId;
    private String oldSsecId;

    public LoginDTO(String currentSsecId, String tgId, String oldSsecId) {
        this.currentSsecId = currentSsecId;
        this.tgId = tgId;
        this.oldSsecId = oldSsecId;
    }

    public String getCurrentSsecId() {
        return currentSsecId;
    }

    public String getTgId() {
        return tgId;
    }
}
