package com.selrivia.practiceapp.adurobeans;

/**
 * Word of the day request.
 */
public class AudroGetWordReqBean extends Audro {
}
