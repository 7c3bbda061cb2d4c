/*
 * Base class for MainFragment that connects it to a Hilt component and fills its fileDao field. A
 * FragmentComponentManager is created lazily, once per instance. On attach, the host context is
 * wrapped once in a component-aware ContextWrapper that getContext and the layout inflater hand
 * out, and then inject runs. fileDao is set only there, so the fragment must be attached before
 * the field is used, and it is set at most once per instance.
 */
package com.example.downloader.ui.mainfragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import components.MainFragmentComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.db.FileDao;

import app.hilt.ViewComponentImpl;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;



public abstract class Hilt_MainFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * volatile for the double-checked creation in componentManager(), so readers outside the lock
     * see a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_MainFragment() {
    }

    public Hilt_MainFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Get the manager for the current Hilt component.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Not final, so a subclass may supply a different manager; componentManager() calls this at
     * most once.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built, so the flag that getContext relies on
            // stays fixed after that.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the fix is disabled, in which case the earlier
        // wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A second attach must be to the same activity the wrapper was built for, or
        // IllegalStateException is thrown.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void inject() {
        if (!injected) {
            // Set before the lookup, so a later onAttach skips injection even though both
            // overloads call inject.
            injected = true;
            // The component must be a ViewComponentImpl, since fileDao is read from its
            // singleton-level provider.
            MainFragmentComponent component = ((MainFragmentComponent) generatedComponent());
            ((MainFragment) this).fileDao = (FileDao) ((ViewComponentImpl) component).singletonImpl.fileDaoProvider.get();
        }
    }
}
