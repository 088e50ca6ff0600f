/*
 * A static helper that sets the given channel count on a caller-supplied TrackChangeEvent builder.
 */
package app.norronia.listeners;

import android.media.metrics.TrackChangeEvent;

public final class ChannelCountSetter {
    public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
