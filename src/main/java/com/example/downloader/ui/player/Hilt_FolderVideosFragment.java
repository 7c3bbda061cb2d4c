/*
 * Base fragment that connects FolderVideosFragment to a Hilt fragment component. On attach, it
 * wraps the host context with FragmentComponentManager and then runs inject() a single time. The
 * component comes from componentManager(), which builds one FragmentComponentManager lazily under
 * a lock and keeps it. getContext() and onGetLayoutInflater() return wrapped contexts, so lookups
 * and inflated views see this fragment's component. The default ViewModel factory is routed
 * through DefaultViewModelFactories.
 */
package com.example.downloader.ui.player;

import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;



import playerinjection.FolderVideosComponent;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_FolderVideosFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the first non-null super.getContext() and never cleared, so a later attach
     * to another activity is caught in onAttach(Activity).
     */
    private ContextWrapper componentContext;
    /**
     * Read from FragmentGetContextFix together with componentContext; while false, getContext()
     * returns null whenever the fragment is detached.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in componentManager() sees a fully built manager that another
     * thread published.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject(), and this flag keeps the component lookup to a single
     * run.
     */
    private boolean injected = false;

    public Hilt_FolderVideosFragment() {
    }

    public Hilt_FolderVideosFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Idempotent: once componentContext is set, later calls from getContext() and either onAttach
     * keep the first wrapper and flag.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check avoids the lock after creation, and the inner
        // check stops two threads that both saw null from each building a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // When detached with the fix enabled, this returns null like a plain Fragment instead of
        // the old wrapper; with the fix disabled, the old wrapper is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // componentContext is only set on the first attach, so attaching again to a different
        // activity would keep the old wrapper and component; this check fails fast instead.
        Preconditions.checkState(wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a wrapper so views this fragment inflates get a context tied to
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Creates the {@link FragmentComponentManager} that is cached in {@link #componentManager()}.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public GeneratedComponentManager componentManager_2() {
        return componentManager();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            FolderVideosComponent component = (FolderVideosComponent) generatedComponent();
            // The concrete subclass must be FolderVideosFragment; any other subclass throws
            // ClassCastException here.
            FolderVideosFragment folderVideosFragment = (FolderVideosFragment) this;
            // Nothing to inject; the component is only null-checked.
            component.getClass();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the stock factory to Hilt's fragment factory as the one it wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first call creates the manager, which normally happens through inject() during
        // onAttach.
        return componentManager().generatedComponent();
    }
}
