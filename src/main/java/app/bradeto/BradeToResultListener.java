/*
 * Receives a result bundle with its key and forwards both to one of two static handlers on the
 * fragment. The mode is fixed at construction, so one instance serves only one handler.
 */
package app.bradeto;

import android.os.Bundle;

import androidx.fragment.app.z0_2;

import com.example.downloader.ui.vault.bradeto.BradeToFragment;

public final class BradeToResultListener implements z0_2 {

    // 0: delete result, otherwise unlock result
    public final int mode;

    public final BradeToFragment fragment;

    public BradeToResultListener(BradeToFragment bradeToFragment, int i) {
        this.mode = i;
        this.fragment = bradeToFragment;
    }

    @Override
    public final void c(Bundle bundle, String str) {
        // Mode 0 goes to onDeleteConfirmed. Every other value, not only 1, goes to
        // onUnlockConfirmed.
        switch (this.mode) {
            case 0:
                BradeToFragment.onDeleteConfirmed(this.fragment, str, bundle);
                return;
            default:
                BradeToFragment.onUnlockConfirmed(this.fragment, str, bundle);
                return;
        }
    }
}
