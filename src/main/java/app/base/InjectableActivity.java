/*
 * Creates the activity's dependency component on first request and builds the default view-model
 * factory from it. inject forces that creation once, when a context becomes available.
 */
package app.base;

import androidx.lifecycle.ViewModelProvider;

import app.compat.ContextReadyListener;
import app.hilt.ViewModelMapComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.EntryPoints;

import injectors.ActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.Objects;

/**
 * Base activity that lazily creates its component and builds the view-model factory from it.
 */
public abstract class InjectableActivity extends BaseDownloadActivity implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    public InjectableActivity() {
        super();

        // Registered in the constructor so that the listener is in place before any context is
        // available.
        addOnContextAvailableListener(new ContextReadyListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation of the component manager
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        ViewModelMapComponent parts = (ViewModelMapComponent) EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class);
        // Wraps the platform's default factory in a HiltViewModelFactory built from the entry
        // point's view-model keys and component builder.
        return new HiltViewModelFactory(parts.viewModelKeys(), Objects.requireNonNull(defaultViewModelProviderFactory), parts.viewModelComponentBuilder());
    }

    /** Run by ContextReadyListener once a context is available; the activities have no injected fields. */
    public void inject() {
        // The flag makes repeated calls do nothing. The cast forces the component to be created
        // and requires it to be an ActivityInjector.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).getClass();
        }
    }
}
