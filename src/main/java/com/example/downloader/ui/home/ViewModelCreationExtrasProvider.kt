/*
 * Resolves creation extras from a lazily obtained view-model store owner, and reads the owner's
 * defaults only when it offers them.
 */
package com.example.downloader.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading value forces the lazy, so the owner is created on the first invoke rather than
        // at construction.
        val owner = viewModelLazy.value
        val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
        // Owners without default factory support get empty extras
        return if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty;
    }
}
