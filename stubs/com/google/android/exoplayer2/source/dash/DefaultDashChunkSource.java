// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.dash.DefaultDashChunkSource, written for this build:
// its Factory keeps the data source factory segments would be loaded with (the stand-in loads none).
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource implements DashChunkSource {

    /**
     * Creates no chunk sources, unlike ExoPlayer's Factory.
     */
    public static final class Factory implements DashChunkSource.Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }
    }

    private DefaultDashChunkSource() {
    }
}
