/*
 * Chooses its Long validation rule by kind and delegates extractor creation to fw0.a and bundle
 * parsing to mx.a. transfer applies the inverse of the default color-space transfer parameters to
 * y; StringFieldValidator applies the forward form.
 */
package validators;

import android.os.Bundle;

import colorspace.ColorSpaceUtil;
import colorspace.TransferFunction;

import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.ValueValidator;

import yads.fw0;
import yads.mq0;
import yads.mx;
import yads.rq0;

public final class ExtractorFactoryValidator implements ValueValidator, TransferFunction, rq0, yads.wq_2 {
    public final int kind;

    public ExtractorFactoryValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public mq0[] createExtractors_3() {
        return fw0.a();
    }

    @Override
    public double transfer(double y) {
        float[] primaries = ColorSpaceUtil.DEFAULT_PRIMARIES;
        return ColorSpaceUtil.evaluateInverse(ColorSpaceUtil.DEFAULT_PARAMETERS, y);
    }

    @Override
    public yads.xq_2 fromBundle(Bundle bundle) {
        return mx.a(bundle);
    }

    @Override
    public boolean isValid(Object time) {
        // For a time of 0, kind 0 returns true and kind 1 returns false; any other kind hands the
        // raw object, uncast, to JsonParsers.d.
        switch (kind) {
            case 0:
                return (Long) time >= 0L;
            case 1:
                return (Long) time > 0L;
            default:
                return JsonParsers.d(time);
        }
    }
}
