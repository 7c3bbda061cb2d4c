/*
 * Holds the executor, f_2 backend, k_2 work scheduler, d_2 event store and b_2 guard passed to its
 * constructor in final fields. It declares no other members.
 */
package app.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import r8.r_2;

import app.backend.f_2;

import w8.k_2;

import x8.d_2;

import y8.b_2;

public final class EventScheduler implements Scheduler {
    /**
     * The logger is named after r_2's class, not after EventScheduler.
     */
    public static final Logger logger = Logger.getLogger(r_2.class.getName());
    public final f_2 backend;
    public final d_2 eventStore;
    public final Executor executor;
    public final b_2 guard;
    public final k_2 workScheduler;

    public EventScheduler(Executor executor, f_2 backendRegistry, k_2 workScheduler, d_2 eventStore, b_2 eventGuard) {
        this.executor = executor;
        this.backend = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = eventGuard;
    }
}
