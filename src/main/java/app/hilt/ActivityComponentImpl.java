/*
 * Acts as the activity-retained component. The singleton component's retained builder creates it,
 * and it holds one memoized retained-lifecycle provider. It also hands out builders for the
 * activity-level component. Each activity-level component built from it receives both this object
 * and the shared singleton component, so every component below it works from one singleton graph.
 */
package app.hilt;

public final class ActivityComponentImpl implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {

    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singleton;

    /**
     * Wrapped in DoubleCheck: the first get creates the lifecycle object, and later gets return
     * that same instance for the life of this component.
     */
    public dagger.internal.Provider lifecycleProvider;

    public ActivityComponentImpl(
            SingletonComponentImpl singleton
    ) {
        this.singleton = singleton;


        // channelId 0 with id 0 selects the branch that returns a new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl.
        this.lifecycleProvider = dagger.internal.DoubleCheck.provider(new NotificationProvider(singleton, this, 0, 0));

    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new builder on each call. The builder holds the two parent components and
        // whatever activity is set on it.
        return new ActivityComponentBuilder(singleton, self);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The provider yields a RetainedLifecycleImpl, so repeated calls on one component return
        // one shared lifecycle object.
        return (dagger.hilt.android.ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public final SingletonComponentImpl singleton;
        public final ActivityComponentImpl activityImpl;
        public android.app.Activity activity;

        public ActivityComponentBuilder(SingletonComponentImpl singleton, ActivityComponentImpl activityImpl) {
            this.singleton = singleton;
            this.activityImpl = activityImpl;
        }

        @Override
        public ActivityComponentBuilder activity(android.app.Activity activity) {
            // A null activity fails here with NullPointerException, before build is ever reached.
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public dagger.hilt.android.components.ActivityComponent build() {
            // Throws IllegalStateException if activity(...) was never called. Only the singleton
            // component and this retained component are handed to the new activity-level
            // component.
            dagger.internal.Preconditions.checkBuilderRequirement(activity, android.app.Activity.class);
            return new ViewModelMapComponent(singleton, activityImpl);
        }
    }
}
