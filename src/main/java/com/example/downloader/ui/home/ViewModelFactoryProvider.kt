/*
 * Chooses a view-model factory: the lazy owner's default factory when it has one, otherwise the
 * fragment's own default factory.
 */
package com.example.downloader.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolving the lazy here defers creating the owner until a factory is first requested.
        val owner = viewModelLazy.value
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
        var factory1: ViewModelProvider.Factory? = null
        // An owner that is not HasDefaultViewModelProviderFactory, such as a plain
        // ViewModelStoreOwner, goes straight to the fragment fallback.
        if (factoryOwner != null) {
            factory1 = factoryOwner.defaultViewModelProviderFactory
            if (factory1 != null) {
                return factory1;
            }
        }
        // Fall back to the fragment's own factory
        val factory = fragment.defaultViewModelProviderFactory
        return factory;
    }
}
