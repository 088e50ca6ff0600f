/*
 * Gathers several delegating roles. create builds a component through AbtRegistrar.a, accept
 * forwards to ms2.a, and fromBundle delegates to fm1.a. transfer evaluates the default color-space
 * parameters in the forward direction, the reverse of ExtractorFactoryValidator's inverse
 * evaluation. isValid treats the input as a Long for kinds 0 and 1 and as a String otherwise.
 */
package validators;

import android.os.Bundle;

import colorspace.ColorSpaceUtil;
import colorspace.TransferFunction;

import com.google.firebase.abt.component.AbtRegistrar;
import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ValueValidator;

import components.ComponentContainer;
import components.ComponentFactory;

import yads.fm1;
import yads.iz;
import yads.ks2;
import yads.ms2;

public final class StringFieldValidator implements ValueValidator, TransferFunction, ComponentFactory, yads.wq_2, iz {
    public final int kind;

    public StringFieldValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }

    @Override
    public void accept(Object value) {
        ms2.a((ks2) value);
    }

    @Override
    public double transfer(double y) {
        float[] primaries = ColorSpaceUtil.DEFAULT_PRIMARIES;
        return ColorSpaceUtil.evaluate(ColorSpaceUtil.DEFAULT_PARAMETERS, y);
    }

    @Override
    public yads.xq_2 fromBundle(Bundle bundle) {
        return fm1.a(bundle);
    }

    @Override
    public boolean isValid(Object time) {
        // Kinds 0 and 1 both accept non-negative Long values; any other kind casts to String, so
        // passing a Long there throws ClassCastException.
        switch (kind) {
            case 0:
                return (Long) time >= 0L;
            case 1:
                return (Long) time >= 0L;
            default:
                return JsonFieldParser.a((String) time);
        }
    }
}
