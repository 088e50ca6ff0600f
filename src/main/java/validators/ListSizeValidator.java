/*
 * In invoke it only casts the listener to EventListener. For every kind it accepts lists with at
 * least one element. The three-argument constructor sets kind to 2 and stores none of its
 * arguments.
 */
package validators;

import analytics.EventListener;

import com.yandex.div.internal.parser.ListValidator;

import decoding.DecoderInfo;

import java.util.List;

import mediacommon.Listeners;

import playback.PlaybackInfo;

public final class ListSizeValidator implements ListValidator, Listeners.Event {
    public final int kind;

    public ListSizeValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).getClass();
    }

    @Override
    public boolean isValid(List list) {
        // Both branches return the same test, so an empty list fails whatever the kind.
        switch (kind) {
            case 0:
                return list.size() >= 1;
            default:
                return list.size() >= 1;
        }
    }

    public ListSizeValidator(EventListener.EventInfo eventInfo, PlaybackInfo playbackInfo, DecoderInfo decoderInfo) {
        kind = 2;
    }
}
