// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.drm.FrameworkMediaCrypto, written for this build: a type
// parameter only.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {

    private FrameworkMediaCrypto() {
    }
}
