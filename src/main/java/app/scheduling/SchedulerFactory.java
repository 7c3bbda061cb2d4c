/*
 * Dependency factory whose get() builds one of two objects depending on kind, using four providers
 * read by position. Kind 0 builds a JobInfoScheduler from a context, an event store and a
 * scheduler config. Any other kind calls WorkInitializer_Factory.newInstance with an executor, an
 * event store, a work scheduler and a synchronization guard. The providers' types must match the
 * chosen kind, or the casts in get() throw ClassCastException. Every call to get() asks each
 * provider again and returns a newly built object.
 */
package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory {
    /**
     * 0 selects the JobInfoScheduler branch, and any other value selects the
     * WorkInitializer_Factory branch.
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    public SchedulerFactory(Provider provider, Provider provider2, Factory provider3, Provider provider4, int kind) {
        this.kind = kind;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public final Object get() {
        // Every branch calls all four providers, so each one must be able to supply a value even
        // if that value goes unused.
        switch(this.kind) {
            case 0: {
                Context context = (Context) this.firstProvider.get();
                EventStore eventStore = (EventStore) this.secondProvider.get();
                SchedulerConfig config = (SchedulerConfig) this.thirdProvider.get();
                Clock fourthValue = (Clock) this.fourthProvider.get();
                // A new scheduler is built on every call, so callers that need one shared instance
                // must cache it themselves.
                return new JobInfoScheduler(context, eventStore, config);
            }
            default: {
                // For non-zero kinds the providers must be given in this order: executor, event
                // store, work scheduler, guard.
                Executor executor = (Executor) this.firstProvider.get();
                EventStore eventStore = (EventStore) this.secondProvider.get();
                WorkScheduler workScheduler = (WorkScheduler) this.thirdProvider.get();
                SynchronizationGuard guard = (SynchronizationGuard) this.fourthProvider.get();
                return WorkInitializer_Factory.newInstance(executor, eventStore, workScheduler, guard);
            }
        }
    }
}
