/*
 * Collects flow values for SettingsFragment and acts according to the type code given at
 * construction. emit always returns Unit at once, without suspending. Code 0 expects a Boolean;
 * any other code expects a FileData, which may be null.
 */
package app.settings;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.extensions.AppExtensionsKt;
import com.example.downloader.models.FileData;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.ui.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFlowCollector implements FlowCollector {
    public final int $type;
    public final SettingsFragment fragment;

    public SettingsFlowCollector(SettingsFragment settingsFragment, int i) {
        this.$type = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.$type) {
            case 0:
                // A true value hides the remove-ads row; false changes nothing, so this collector
                // never shows the row again.
                if ((Boolean) obj) {
                    Log.i("SettingsFragment", "setListeners: billingCompleted hiding views");
                    LinearLayout linearLayout = this.fragment.getBinding().lLRemoveAds;
                    AppExtensionsKt.hide(linearLayout);
                }
                return unit;
            default:
                FileData fileData = (FileData) obj;
                // The snackbar appears only for a non-null file while the fragment is resumed and
                // hosted by MainActivity; otherwise the value is dropped.
                if (fileData != null && this.fragment.isResumed()) {
                    FragmentActivity activity = this.fragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showSnackBar(fileData);
                    }
                }
                return unit;
        }
    }
}
