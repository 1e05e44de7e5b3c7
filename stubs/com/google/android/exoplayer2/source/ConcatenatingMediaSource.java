// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ConcatenatingMediaSource, written for this build:
// plays its sources one after another, each as its own window(s).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public final class ConcatenatingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public Timeline loadTimeline() throws IOException {
        // Children are loaded in order on the calling thread, where ExoPlayer's version prepares
        // them asynchronously and combines timelines as each reports.
        Timeline[] timelines = new Timeline[mediaSources.length];
        int windowCount = 0;
        for (int i = 0; i < mediaSources.length; i++) {
            timelines[i] = mediaSources[i].loadTimeline();
            windowCount += timelines[i].getWindowCount();
        }
        long[] durations = new long[windowCount];
        int w = 0;
        for (Timeline timeline : timelines) {
            for (int i = 0; i < timeline.getWindowCount(); i++) {
                durations[w++] = timeline.getWindowDurationMs(i);
            }
        }
        return new Timeline(durations);
    }

    @Override
    public boolean isLocal() {
        for (MediaSource mediaSource : mediaSources) {
            if (!mediaSource.isLocal()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void releaseSource() {
        for (MediaSource mediaSource : mediaSources) {
            mediaSource.releaseSource();
        }
    }
}
