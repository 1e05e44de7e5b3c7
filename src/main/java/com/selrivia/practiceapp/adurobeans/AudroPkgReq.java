package com.selrivia.practiceapp.adurobeans;

/**
 * Package state / buy request.
 */
public class AudroPkgReq extends Audro {
}
