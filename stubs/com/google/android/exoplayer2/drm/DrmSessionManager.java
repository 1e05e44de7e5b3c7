// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.drm.DrmSessionManager, written for this build: a type only
// (the screens pass null; the stand-in plays no protected content).
package com.google.android.exoplayer2.drm;

/**
 * Declares no methods, unlike ExoPlayer's.
 */
public interface DrmSessionManager<T> {
}
