package com.selrivia.practiceapp.adurobeans;

/**
 * Package code request (add a code, or ask for its details).
 */
public class AudroAddPAckageCodeReq extends Audro {
}
