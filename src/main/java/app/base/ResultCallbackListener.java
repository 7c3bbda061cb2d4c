package app.base;

import com.example.downloader.ui.activities.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Adapts a success callback to the wrapped one-argument function. Only the type field picks the
 * branch, and both branches pass obj through unchanged, so any type value gives the same result.
 */
public final class ResultCallbackListener implements OnSuccessListener {

    public final int type;
    public final xc.l_2 function;

    public ResultCallbackListener(int type, xc.l_2 function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        int type = this.type;
        xc.l_2 function = this.function;
        // Both variants forward the result to the wrapped callback.
        switch (type) {
            case 0:
                xc.l_2 networkStatusListener = MainActivity.networkStatusListener;
                nc.i_2.q(function, "$tmp0");
                function.invoke(obj);
                return;
            default:
                xc.l_2 networkStatusListener2 = MainActivity.networkStatusListener;
                nc.i_2.q(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }
}
