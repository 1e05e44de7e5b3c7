// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.HttpDataSource, written for this build.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {

        @Override
        HttpDataSource createDataSource();
    }
}
