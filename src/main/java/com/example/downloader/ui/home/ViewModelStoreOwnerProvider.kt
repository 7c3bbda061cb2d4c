/*
 * Delegates to the wrapped owner function and calls it again on every invoke, without caching the
 * result.
 */
package com.example.downloader.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    val owner: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner.invoke()
    }
}
