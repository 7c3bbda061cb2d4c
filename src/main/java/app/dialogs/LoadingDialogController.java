/*
 * Keeps at most one LoadingDialog in the single loadingDialog field. showLoading first hides any
 * earlier dialog, then shows a new non-cancelable one through the fragment's child fragment
 * manager. hideLoading dismisses the dialog and drops the reference.
 */
package app.dialogs;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.downloader.dialogs.LoadingDialog;

public final class LoadingDialogController {

    /**
     * Null when nothing has been shown, or after hideLoading succeeds.
     */
    public LoadingDialog loadingDialog;

    public final void hideLoading() {
        try {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        } catch (Exception e) {
            Log.e("Loader", "hideLoading: ", e);
        }
    }

    public final void showLoading(Fragment fragment) {
        // Each call dismisses any earlier dialog before replacing the stored reference.
        hideLoading();
        LoadingDialog loadingDialog = new LoadingDialog();
        // With cancelable off, back presses and outside taps cannot close the dialog; only
        // hideLoading can.
        loadingDialog.setCancelable(false);
        this.loadingDialog = loadingDialog;
        if (loadingDialog.isVisible()) {
            return;
        }
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The transaction goes on the back stack before show commits it under the tag
        // LoadingDialog.
        transaction.addToBackStack(null);
        LoadingDialog currentDialog = this.loadingDialog;
        if (currentDialog != null) {
            currentDialog.show(transaction, "LoadingDialog");
        }
    }
}
