// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.metadata.MetadataOutput, written for this build. The
// stand-in player reads no timed metadata (ID3 and the like), so it never calls onMetadata.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {

    void onMetadata(Metadata metadata);
}
