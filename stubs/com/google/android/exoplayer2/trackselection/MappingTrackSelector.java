// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.MappingTrackSelector, written for this build.
package com.google.android.exoplayer2.trackselection;

/**
 * Empty here, unlike ExoPlayer's, which maps tracks to renderers.
 */
public abstract class MappingTrackSelector extends TrackSelector {
}
