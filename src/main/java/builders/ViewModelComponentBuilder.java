/*
 * Implements Hilt's builder for a view model component. Hilt passes the view model's
 * SavedStateHandle and ViewModelLifecycle through the two setters and then calls build. build
 * checks that both were supplied and creates a ViewModelComponentImpl from the singleton and
 * activity components held since construction. kind is stored but not read here.
 */
package builders;

import androidx.lifecycle.SavedStateHandle;

import app.hilt.ActivityComponentImpl;
import app.hilt.SingletonComponentImpl;
import app.hilt.ViewModelComponentImpl;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.Preconditions;

/**
 * Builds the ViewModelComponentImpl for one view model. kind is kept for the call form of the
 * activity component; 0 is the only one.
 */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final SingletonComponentImpl singleton;
    public final ActivityComponentImpl activityImpl;
    public final int kind;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder(SingletonComponentImpl singleton, ActivityComponentImpl activityImpl, int kind) {
        this.singleton = singleton;
        this.activityImpl = activityImpl;
        this.kind = kind;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the type if its setter never
        // ran, so both setters must be called before build.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        // Each call creates a fresh component; the builder caches nothing.
        return new ViewModelComponentImpl(singleton, activityImpl);
    }
}
