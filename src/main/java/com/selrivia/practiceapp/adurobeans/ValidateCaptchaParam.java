/*
 * Parameter bean that carries the user's captcha answer as a single String, which is null until
 * set.
 */
package com.selrivia.practiceapp.adurobeans;

public class ValidateCaptchaParam {

    private String user_captcha;

    public String getUser_captcha() {
        return user_captcha;
    }

    public void setUser_captcha(String user_captcha) {
        this.user_captcha = user_captcha;
    }
}
