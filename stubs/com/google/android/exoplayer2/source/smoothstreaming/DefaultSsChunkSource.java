// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource, written for
// this build: its Factory keeps the data source factory segments would be loaded with (the stand-in loads none).
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource implements SsChunkSource {

    /**
     * Creates no chunk sources, unlike ExoPlayer's Factory.
     */
    public static final class Factory implements SsChunkSource.Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }

    private DefaultSsChunkSource() {
    }
}
