package app.base;

import androidx.lifecycle.ViewModelProvider;

import app.compat.ContextReadyListener;
import app.di.ActivityComponentImpl;
import app.di.factory.ViewModelFactoryParts;
import app.hilt.ComponentHolder;
import app.hilt.scope.DefaultArgsProvider;
import app.hilt.viewmodel.InjectingViewModelFactory;
import app.hilt.viewmodel.ViewModelFactoryEntryPoint;
import app.support.Preconditions;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.Objects;
import java.util.Set;

/**
 * Base activity that lazily creates its component and builds the view-model factory from it.
 */
public abstract class InjectableActivity extends BaseDownloadActivity implements ComponentHolder {
    public final Object componentLock = new Object();
    /**
     * volatile lets the double-checked creation publish a fully built manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    public InjectableActivity() {
        super();

        // Added in the constructor so it runs once a context is available, before onCreate.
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
        // componentManager is non-null here, so every caller shares the one manager.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Built on every call from the component's entry point, wrapping the superclass factory. A
        // null default factory throws NullPointerException.
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        ViewModelFactoryParts parts = ((ActivityComponentImpl) (ViewModelFactoryEntryPoint) Preconditions.getEntryPoint(ViewModelFactoryEntryPoint.class, this)).getViewModelFactoryParts();
        return new InjectingViewModelFactory((Set) parts.viewModelKeys, Objects.requireNonNull(defaultViewModelProviderFactory), (DefaultArgsProvider) parts.componentBuilder);
    }
}
