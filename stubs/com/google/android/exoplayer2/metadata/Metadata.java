// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.metadata.Metadata (timed metadata entries), written for
// this build.
package com.google.android.exoplayer2.metadata;

/**
 * Not Parcelable here, unlike ExoPlayer's Metadata.
 */
public final class Metadata {

    /** One metadata entry. */
    public interface Entry {
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }
}
