/*
 * Wires a fragment to a dependency-injection component, taking the component from a
 * FragmentComponentManager that is built once under a lock. Each onAttach overload first sets up a
 * context wrapper tied to this fragment and then calls inject. That wrapper is what getContext
 * returns and what the cloned layout inflater carries, so code and inflated views see it instead
 * of the host context. It is kept for the fragment's lifetime, and attaching through the Activity
 * overload to a different activity fails.
 */
package com.example.downloader.ui.downloads.downloading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import downloadui.DownloadingFragmentInjector;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;



public abstract class Hilt_DownloadingFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    public Hilt_DownloadingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public Hilt_DownloadingFragment() {
    }

    /**
     * Acts only while no wrapper exists, so the first base context decides both the wrapper and
     * the flag.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // When the fragment has no host context and the fix is on, it returns null; otherwise it
        // returns the stored wrapper, which remains after the base context goes away.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The volatile field lets callers skip the lock once it is set, and the inner null check
     * ensures only one manager is ever created, even with concurrent callers.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public void inject() {
        // Setting the flag first makes repeat calls from either onAttach overload or a later
        // attach no-ops.
        if (!this.injected) {
            this.injected = true;
            DownloadingFragmentInjector injector = (DownloadingFragmentInjector) this.generatedComponent();
            DownloadingFragment fragment = (DownloadingFragment) this;
            injector.getClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean attachedToSameActivity;
        // Any wrapper already stored must point back to this activity, or checkState throws.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        } else {
            attachedToSameActivity = true;
        }

        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper for this fragment, so views inflated through it get the
        // fragment's context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
