package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import w8.c_2;
import w8.j_2;
import w8.k_2;

import x8.d_2;

/**
 * kind selects which object get() builds; the providers are read in a fixed order for each kind.
 */
public final class SchedulerFactory implements t8.b_2 {
    public final int kind;
    public final lc.a_2 firstProvider;
    public final lc.a_2 secondProvider;
    public final lc.a_2 thirdProvider;
    public final lc.a_2 fourthProvider;

    public SchedulerFactory(lc.a_2 provider, lc.a_2 provider2, t8.b_2 provider3, lc.a_2 provider4, int kind) {
        this.kind = kind;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public final Object get() {
        // Each call builds a new instance; nothing is cached here.
        switch(this.kind) {
            // kind 0 expects the providers to supply a Context, an event store, a config and then
            // a fourth value, in that order.
            case 0: {
                Context context = (Context) this.firstProvider.get();
                d_2 eventStore = (d_2) this.secondProvider.get();
                w8.a_2 config = (w8.a_2) this.thirdProvider.get();
                z8.a_2 fourthValue = (z8.a_2) this.fourthProvider.get();
                return new c_2(context, eventStore, config);
            }
            // Any other kind expects an executor, an event store, a work scheduler and a guard, in
            // that order.
            default: {
                Executor executor = (Executor) this.firstProvider.get();
                d_2 eventStore = (d_2) this.secondProvider.get();
                k_2 workScheduler = (k_2) this.thirdProvider.get();
                y8.b_2 guard = (y8.b_2) this.fourthProvider.get();
                return new j_2(executor, eventStore, workScheduler, guard);
            }
        }
    }
}
