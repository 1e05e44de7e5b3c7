// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.metadata.MetadataRenderer, written for this build: only its
// Output interface, the older name of MetadataOutput.
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {

    public interface Output extends MetadataOutput {
    }

    /**
     * Private here, where ExoPlayer's class is a constructible renderer.
     */
    private MetadataRenderer() {
    }
}
