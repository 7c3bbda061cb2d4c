/*
 * Gives this fragment Hilt injection by lazily creating a component manager and wrapping the host
 * context in a Hilt context wrapper. On attach the wrapper is built first and inject runs after
 * it, fetching the component a single time. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then return Hilt-aware objects, so inflated views and view
 * models resolve through this fragment's component.
 */
package com.example.downloader.ui.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;



import dagger.hilt.android.internal.managers.FragmentComponentManager;


import tabsui.TabsFragmentComponent;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_TabsFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Also stays false until the first attach, because only initializeComponentContext assigns it.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_TabsFragment() {
    }

    public Hilt_TabsFragment(int i) {
        super(i);
    }

    private void initializeComponentContext() {
        // Null only before the first attach; once built, the wrapper is reused for the rest of
        // this instance's life.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The guard flag goes up before the component lookup, so calling inject twice touches the
        // component only once.
        this.injected = true;
        // The component has no members to inject into this fragment.
        ((TabsFragmentComponent) generatedComponent()).getClass();
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the fix is disabled, in which case the wrapper cached
        // by the previous attach is handed back.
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Rejects a second attach to a different activity, because the stored wrapper still
        // resolves to the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone get a wrapper context that resolves to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked lazy creation: the outer test avoids locking on the common path, and the
        // inner test stops a second manager being built.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
