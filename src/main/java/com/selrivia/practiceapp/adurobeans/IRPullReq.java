package com.selrivia.practiceapp.adurobeans;

/**
 * IR pull request.
 */
public class IRPullReq extends Audro {
}
