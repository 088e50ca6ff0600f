/*
 * Invoke reads w0_2.a, then returns jq.o_2.a.s0().
 */
package app.datastore.internal;

import eq.w0_2;

public final class DispatcherProvider implements in.a_2 {
    @Override
    public final Object invoke() {
        mq.c_2 dispatcher = w0_2.a;
        return jq.o_2.a.s0();
    }
}
