package com.app.norronia.activity;

import bm.g_2;

import dm.b_2;

import data.Alarm;

/**
 * Every handler does nothing. A result that is not an Alarm throws ClassCastException.
 */
public final class NapTimerCallback implements g_2 {

    @Override
    public final void onSuccess(Object o) {
        Alarm alarm = (Alarm) o;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void a(b_2 d) {
    }
}
