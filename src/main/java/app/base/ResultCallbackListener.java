/*
 * Adapts a Kotlin one-argument function to a Play services task OnSuccessListener: onSuccess hands
 * the task result, unchanged, to the stored function.
 */
package app.base;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultCallbackListener implements OnSuccessListener {

    public final int type;
    public final kotlin.jvm.functions.Function1 function;

    public ResultCallbackListener(int type, kotlin.jvm.functions.Function1 function) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        int type = this.type;
        kotlin.jvm.functions.Function1 function = this.function;
        // Both variants forward the result to the wrapped callback.
        switch (type) {
            case 0:
                // Throws if the function given was null, before invoke runs. The result obj is not
                // checked and is passed on even when null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }
}
