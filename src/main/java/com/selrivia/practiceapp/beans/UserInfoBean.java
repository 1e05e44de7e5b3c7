/*
 * Holds the signed-in user's IDs, name, password, course code and two flags, with no logic;
 * strings start null, loginType 0 and both flags false.
 */
package com.selrivia.practiceapp.beans;

/**
 * Signed-in user, one row of UserInfoTable keyed by loginid.
 */
public class UserInfoBean extends BaseBean {

    private String loginid;
    private String userName;
    private String password;
    /**
     * courseCode holds a single code, so one user bean refers to one course at a time.
     */
    private String courseCode;
    /**
     * loginType is a bare int; which values are used is not set here.
     */
    private int loginType;
    /**
     * The accessors isImgCapture()/setImgCapture() and isScreenInst()/setScreenInst() give the
     * bean property names imgCapture and screenInst.
     */
    private boolean isImgCapture;
    private boolean isScreenInst;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isImgCapture() {
        return isImgCapture;
    }

    public void setImgCapture(boolean imgCapture) {
        isImgCapture = imgCapture;
    }

    public boolean isScreenInst() {
        return isScreenInst;
    }

    public void setScreenInst(boolean screenInst) {
        isScreenInst = screenInst;
    }
}
