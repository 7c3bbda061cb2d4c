package com.example.downloader.dialogs.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.c_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.l_2;

import app.bookmarks.BookmarkFragmentComponent;

import j5.w_2;
import j5.x_2;

import jc.b_2;

/**
 * Hilt base for the bookmark fragment. It supplies a wrapped context and injects on attach.
 */
public abstract class Hilt_BookmarkFragment extends Fragment implements b_2 {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_BookmarkFragment() {
    }

    public Hilt_BookmarkFragment(int i) {
        super(i);
    }

    /**
     * Runs once. The wrapper and the disableGetContextFix value are fixed from the first context
     * seen.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new l_2(super.getContext(), this);
            this.disableGetContextFix = c_2.T(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Lazily created under componentManagerLock, with the null check repeated inside the lock
        // so only one manager is ever stored.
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
        // A detached fragment yields null unless disableGetContextFix is true. In that case the
        // wrapper is created and returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return w_2.u(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Guards against a second injection when both onAttach variants run.
        if (!this.injected) {
            this.injected = true;
            ((BookmarkFragmentComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Tests that a re-attach happens in the same activity as the one that owns the existing
        // wrapped context.
        x_2.j(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is a clone whose context wraps the original inflater and this
        // fragment.
        return onGetLayoutInflater.cloneInContext(new l_2(onGetLayoutInflater, this));
    }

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
