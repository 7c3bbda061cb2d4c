/*
 * Returns the same fragment it was built with on every call.
 */
package com.example.downloader.ui.home

import androidx.fragment.app.Fragment

class FragmentSelfProvider(
    val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment;
    }
}
