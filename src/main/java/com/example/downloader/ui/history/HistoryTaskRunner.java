/*
 * Holds three untyped arguments and serves one of two callbacks, depending on which interface
 * method is invoked. As a popup-menu listener for a history row, it opens the link in a new tab,
 * shares it, copies it, or deletes the entry. As a consent-info listener, it loads and shows the
 * consent form once consent information has been updated. Each callback casts the shared arguments
 * to its own types.
 */
package com.example.downloader.ui.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.activity.OnBackPressedDispatcher;

import app.base.ActivityHolder;
import app.extensions.AppExtensionsKt;
import app.extensions.ConsentDismissListener;
import app.extensions.ConsentManager;
import app.extensions.StorageConstants;
import app.historyback.FragmentHolder;


import com.example.downloader.ui.history.models.History;
import com.example.downloader.utils.Utils;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;










import kotlin.jvm.internal.Intrinsics;





import video.downloader.allvideodownloader.videosaver.R;

/**
 * One class serves two unrelated callbacks, the history row menu and the consent-info update; the
 * meaning of the three args depends on which callback is used.
 */
public final class HistoryTaskRunner implements PopupMenu.OnMenuItemClickListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    // Selects which of the shared callback bodies runs for this instance.
    public final int taskKind;
    /**
     * Menu role: the FragmentHolder used for navigation. Consent role: the Activity.
     */
    public final Object firstArg;
    /**
     * Menu role: the History row. Consent role: the ConsentManager.
     */
    public final Object secondArg;
    /**
     * Menu role: the HistoryFragment. Consent role: the ActivityHolder listener.
     */
    public final Object thirdArg;

    /**
     * The arguments must suit the callback that will fire, since each callback casts them and a
     * mismatch throws ClassCastException.
     */
    public HistoryTaskRunner(int i, Object obj, Object obj2, Object obj3) {
        this.taskKind = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        FragmentHolder fragmentHolder = (FragmentHolder) this.firstArg;
        History history = (History) this.secondArg;
        HistoryFragment historyFragment = (HistoryFragment) this.thirdArg;
        // Each check throws on null, using the quoted name as its label.
        Intrinsics.checkNotNullParameter(fragmentHolder, "this$0");
        Intrinsics.checkNotNullParameter(history, "$history");
        Intrinsics.checkNotNullParameter(historyFragment, "this$1");
        int itemId = menuItem.getItemId();
        // Only unknown item ids reach the final else and return false, so the menu can pass the
        // click on. Every known id counts as handled, even when it does nothing.
        boolean handled = true;
        if (itemId == R.id.openInNewTab) {
            // When saving is enabled, the new-tab item does nothing.
            if (!StorageConstants.isSavingEnabled) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("new_tab", true);
                bundle.putString("link", history.getLink());
                Fragment fragment = fragmentHolder.fragment;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        // Posts the link with new_tab=true under the "fragment_listener" key to
                        // the activity's fragment manager. Back navigation follows, so the result
                        // is set before the history screen is left.
                        fragmentManager.setFragmentResult("fragment_listener", bundle);
                    }
                }
                FragmentActivity componentActivity = fragment.getActivity();
                if (componentActivity != null) {
                    OnBackPressedDispatcher backDispatcher = componentActivity.getOnBackPressedDispatcher();
                    if (backDispatcher != null) {
                        backDispatcher.onBackPressed();
                    }
                }
            }
        } else if (itemId == R.id.share) {
            // Sharing is throttled by isSingleClickDialogAllowed, while copying and deleting are
            // throttled by isClickAllowed. A refused click does nothing.
            if (Utils.isSingleClickDialogAllowed()) {
                FragmentActivity shareActivity = historyFragment.getActivity();
                if (shareActivity != null) {
                    AppExtensionsKt.shareText(shareActivity, history.getLink());
                }
            }
        } else if (itemId == R.id.copyLink) {
            if (Utils.isClickAllowed()) {
                FragmentActivity copyActivity = historyFragment.getActivity();
                if (copyActivity != null) {
                    AppExtensionsKt.copyToClipboard(copyActivity, history.getLink());
                }
                // The snackbar still shows when no activity is attached, even though the copy was
                // skipped.
                ConstraintLayout constraintLayout = historyFragment.getBinding().root;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                String string = historyFragment.getString(R.string.link_copied);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                AppExtensionsKt.showSnackBar(constraintLayout, string);
            }
        } else if (itemId == R.id.delete) {
            if (Utils.isClickAllowed()) {
                HistoryViewModel viewModel = historyFragment.getViewModel();
                viewModel.getClass();
                // Deletion goes through the view model rather than touching storage here.
                viewModel.deleteHistory(history);
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Activity activity = (Activity) this.firstArg;
        ConsentManager consentManager = (ConsentManager) this.secondArg;
        ActivityHolder activityHolder = (ActivityHolder) this.thirdArg;
        Object preferenceStore = ConsentManager.lock;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        Intrinsics.checkNotNullParameter(activityHolder, "$listener");
        // Shows the form only if the messaging platform says it is required. The dismiss listener
        // receives the manager and the holder.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(consentManager, activityHolder));
    }

}
