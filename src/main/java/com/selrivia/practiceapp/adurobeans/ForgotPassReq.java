package com.selrivia.practiceapp.adurobeans;

/**
 * Forgotten password request.
 */
public class ForgotPassReq extends Audro {
}
