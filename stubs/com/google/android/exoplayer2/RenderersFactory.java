// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.RenderersFactory, written for this build. The stand-in
// player decodes nothing, so a factory only carries its settings.
package com.google.android.exoplayer2;

/**
 * Empty, unlike ExoPlayer's interface, which declares createRenderers.
 */
public interface RenderersFactory {
}
