// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory, written for this build:
// the formats the app's media come in (MP4-family video, WAV audio).
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        // Only MP4 and WAV here, where ExoPlayer's factory returns many more formats.
        return new Extractor[]{new Mp4Extractor(), new WavExtractor()};
    }
}
