// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.ExtractorsFactory, written for this build.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {

    /** New extractors, one per container format, tried in order. */
    Extractor[] createExtractors();
}
