/*
 * Holds one screen's instruction title, message and enabled flag, with no logic; strings start
 * null and isEnable false.
 */
package com.selrivia.practiceapp.beans;

/**
 * On-screen instruction, row of ScreenInstTable keyed by screenID. titleType is stored by its
 * constant name.
 */
public class ScreenInstBean extends BaseBean {

    private String screenID;
    private String title;
    /**
     * TitleType has no constants, so null is the only value this field can hold.
     */
    private TitleType titleType;
    private String msg;
    /**
     * Starts false, so a new bean reads as disabled until setEnable(true) is called; the bean
     * property name is enable.
     */
    private boolean isEnable;

    public String getScreenID() {
        return screenID;
    }

    public void setScreenID(String screenID) {
        this.screenID = screenID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitleType getTitleType() {
        return titleType;
    }

    public void setTitleType(TitleType titleType) {
        this.titleType = titleType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    // Nothing in the app names a title type, so the enum has no constants.
    public enum TitleType {
    }
}
