/*
 * Wires a fragment to a dependency-injection component through a FragmentComponentManager, which
 * is created once under a lock and supplies the component that inject reads. Both onAttach
 * overloads first build a wrapped context tied to this fragment, then inject. getContext and
 * onGetLayoutInflater return that wrapper in place of the host context, so callers and inflated
 * views see it. The wrapper is stored and reused, and the Activity overload rejects a later attach
 * to a different activity.
 */
package com.example.downloader.ui.downloads.downloadedstatus;

import statusui.DownloadedStatusFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;



public abstract class Hilt_DownloadedStatusFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    public Hilt_DownloadedStatusFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public Hilt_DownloadedStatusFragment() {
    }

    /**
     * Runs its body only while no wrapper exists, so the first base context seen decides both the
     * wrapper and the flag; later attaches keep them.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the fix enabled this answers null, as a detached fragment
        // would. Otherwise it returns the stored wrapper, which stays in place even after the base
        // context is gone.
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
     * Double-checked locking: the volatile read lets later calls skip the lock, and the second
     * null check inside it stops two threads from each creating a manager.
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
        // The flag is set before the component is fetched, so a second call, from the other
        // onAttach overload or a later attach, does nothing.
        if (!this.injected) {
            this.injected = true;
            DownloadedStatusFragmentInjector injector = (DownloadedStatusFragmentInjector) this.generatedComponent();
            DownloadedStatusFragment fragment = (DownloadedStatusFragment) this;
            injector.getClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean attachedToSameActivity;
        // A wrapper kept from an earlier attach must lead back to this same activity; otherwise
        // checkState throws with the message below.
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
        // Inflaters cloned here carry a wrapper for this fragment, so views inflated through it
        // get the fragment's context instead of the bare host one.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
