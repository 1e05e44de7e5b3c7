package com.selrivia.practiceapp.adurobeans;

/**
 * Chapter content request.
 */
public class AudroChapterDldReq extends Audro {
}
