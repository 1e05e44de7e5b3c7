package com.selrivia.practiceapp.adurobeans;

/**
 * Package purchase request (decree buypkg).
 */
public class AudroBuyReq extends Audro {
}
