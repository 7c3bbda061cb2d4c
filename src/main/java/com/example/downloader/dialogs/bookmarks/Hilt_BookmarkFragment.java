/*
 * Connects a bookmark Fragment to Hilt. Its context is wrapped in a component-aware
 * ContextWrapper, a single FragmentComponentManager is created lazily, and injection runs once
 * when the fragment attaches. Each onAttach overload sets up the wrapper before inject. getContext
 * and onGetLayoutInflater return wrapped contexts so inflated views and lookups use the fragment's
 * component. ViewModels created through the default factory go through Hilt's fragment factory.
 */
package com.example.downloader.dialogs.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.bookmarks.BookmarkFragmentComponent;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;



public abstract class Hilt_BookmarkFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built on first attach and reused from then on, tying this fragment to the activity it first
     * attached to.
     */
    private ContextWrapper componentContext;
    /**
     * Double-checked locking on componentManagerLock, with volatile for visibility, ensures one
     * manager per fragment.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Captured alongside the wrapper; it controls whether getContext returns null once the
     * fragment is detached.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_BookmarkFragment() {
    }

    public Hilt_BookmarkFragment(int i) {
        super(i);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A null base context means the fragment is detached. Null is returned unless the fix is
        // disabled, in which case the stale wrapper is handed back.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guarded so repeated attaches inject only once. The cast verifies the component type, and
        // nothing else is injected here.
        if (!this.injected) {
            this.injected = true;
            ((BookmarkFragmentComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Rejects reattaching to a different activity than the one the existing wrapper belongs
        // to, as happens when a retained fragment outlives its activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment resolve
        // through its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Overridable factory hook, reached only through componentManager() while holding the lock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
