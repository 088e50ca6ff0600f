/*
 * Scores codec entries for MediaCodecUtil ordering, maps a media source's track groups through
 * TrackGroupFunction and passes the result to f_2.l, and accepts non-negative Long values for
 * every kind.
 */
package validators;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.yandex.div.internal.parser.ValueValidator;

import listutil.ListMapper;

import mapping.Mapper;

import tracks.TrackGroupFunction;

public final class OmxGoogleDecoderPriority implements ValueValidator, MediaCodecUtil.e_2, Mapper {
    public final int kind;

    public OmxGoogleDecoderPriority(int kind) {
        this.kind = kind;
    }

    @Override
    public int a(Object codecInfo) {
        // The score is 1 when the entry's string field a starts with "OMX.google" and 0 for any
        // other prefix, so a comparator using this score can separate that group from all others.
        return ((androidx.media3.exoplayer.mediacodec.e_2) codecInfo).a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public Object apply(Object mediaSource) {
        return com.google.common.collect.f_2.l(ListMapper.transform(
                ((androidx.media3.exoplayer.source.g_2) mediaSource).getTrackGroups().b,
                new TrackGroupFunction()));
    }

    @Override
    public boolean isValid(Object time) {
        int kind = this.kind;
        Long dest = (Long) time;
        // Both branches return the same test, so kind does not affect the result.
        switch (kind) {
            case 0:
                return dest >= 0L;
            default:
                return dest >= 0L;
        }
    }
}
