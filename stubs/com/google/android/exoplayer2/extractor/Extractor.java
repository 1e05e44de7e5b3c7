// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.Extractor, written for this build. An extractor
// here only recognises its container format and reads the media's duration from the container header; it decodes no
// samples.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

/**
 * Has only readDurationMs, where ExoPlayer's Extractor sniffs, reads samples and seeks.
 */
public interface Extractor {

    /**
     * @return the media's duration in ms, or C.TIME_UNSET if the input is not in this extractor's format or its header
     * states no duration
     */
    long readDurationMs(ExtractorInput input) throws IOException;
}
