/*
 * Base fragment that connects DownloadedFragment to Hilt. On attach it wraps the host context in a
 * component context, verifies the fragment was not re-attached to a different activity, and calls
 * inject once. The component manager is created lazily under a lock. getContext, the default
 * ViewModel factory and the layout inflater are all routed through Hilt, so views and view models
 * are resolved against this fragment's component.
 */
package com.example.downloader.ui.downloads.downloaded;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import components.DownloadedFragment_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;



public abstract class Hilt_DownloadedFragment extends
		Fragment implements
		GeneratedComponentManagerHolder {

	/**
	 * Null until the first attach or getContext call. After that it is kept, so every later call
	 * returns the same wrapper.
	 */
	private ContextWrapper componentContext;

	private boolean disableGetContextFix;

	private boolean injected;

	/**
	 * Volatile so that the unlocked first check in componentManager sees a fully built manager
	 * published by another thread.
	 */
	private volatile FragmentComponentManager componentManager;

	private final Object componentManagerLock;

	public Hilt_DownloadedFragment() {
		this.componentManagerLock = new Object();
		this.injected = false;
	}

	public Hilt_DownloadedFragment(int n) {
		super(n);
		this.componentManagerLock = new Object();
		this.injected = false;
	}

	private void initializeComponentContext() {
		if (this.componentContext == null) {
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), (Fragment) this);
			this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final FragmentComponentManager componentManager() {
		if (this.componentManager == null) {
			synchronized (this.componentManagerLock) {
				// Checked again inside the lock so that two threads racing past the first check
				// create only one manager.
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return this.componentManager;
	}

	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager((Fragment) this);
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// While detached, super.getContext() is null and null is returned unless the fix is
		// disabled. Otherwise the component wrapper is returned, built on first use.
		if (super.getContext() == null && !this.disableGetContextFix) {
			return null;
		}
		this.initializeComponentContext();
		return (Context) this.componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory((Fragment) this, super.getDefaultViewModelProviderFactory());
	}

	public void inject() {
		// AndroidX's onAttach(Context) can also call onAttach(Activity), so both overrides reach
		// here. The flag limits the body to one run per instance.
		if (!this.injected) {
			this.injected = true;
			final DownloadedFragment_GeneratedInjector injector = (DownloadedFragment_GeneratedInjector) this.generatedComponent();
			final DownloadedFragment fragment = (DownloadedFragment) this;
			injector.getClass();
		}
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		final ContextWrapper componentContext = this.componentContext;
		// A first attach, with no wrapper yet, always passes. A later attach must find the same
		// activity behind the existing wrapper, or checkState throws.
		boolean b = true;
		if (componentContext != null) {
			if (FragmentComponentManager.findActivity((Context) componentContext) != activity) {
				b = false;
			}
		}
		Preconditions.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initializeComponentContext();
		this.inject();
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		this.initializeComponentContext();
		this.inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
		final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
		// Each call wraps the inflater in a new context wrapper bound to this fragment, for the views it
		// inflates.
		return onGetLayoutInflater.cloneInContext((Context) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, (Fragment) this));
	}
}
