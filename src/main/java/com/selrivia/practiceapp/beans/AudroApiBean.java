/*
 * Carries one API's sync times as two DateBean references plus an ID and a type, with no logic of
 * its own.
 */
package com.selrivia.practiceapp.beans;

/**
 * Last pull and push time of one server API, row of AudroApiTable. apiType is stored by its
 * constant name.
 */
public class AudroApiBean extends BaseBean {

    private String audroApiID;
    /**
     * AudroApi declares no constants, so null is the only value this field can ever hold.
     */
    private AudroApi apiType;
    /**
     * Both times stay null until set; the getters return the stored DateBean itself, so changing
     * it changes this bean.
     */
    private DateBean pullTime;
    private DateBean pushTime;

    public String getAudroApiID() {
        return audroApiID;
    }

    public void setAudroApiID(String audroApiID) {
        this.audroApiID = audroApiID;
    }

    public AudroApi getApiType() {
        return apiType;
    }

    public void setApiType(AudroApi apiType) {
        this.apiType = apiType;
    }

    public DateBean getPullTime() {
        return pullTime;
    }

    public void setPullTime(DateBean pullTime) {
        this.pullTime = pullTime;
    }

    public DateBean getPushTime() {
        return pushTime;
    }

    public void setPushTime(DateBean pushTime) {
        this.pushTime = pushTime;
    }

    // Nothing in the app names an API type, so the enum has no constants.
    public enum AudroApi {
    }
}
