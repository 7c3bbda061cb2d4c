/*
 * A multi-role holder: index plus three untyped slots decide what it stands for. bind fills it
 * with an empty-state layout and its two child views. zza builds a ga.e_2 from three other
 * factories held in the slots. build and buildConfig assemble two kinds of values after checking
 * required properties, and h and l serve the se.e_2 contract from a response type and executor.
 * The slots are cast differently on each path, so a caller must pair a constructor or setters with
 * the methods meant for them, or a ClassCastException follows.
 */
package app.hilt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.datatransport.Priority;

import hd.v_2;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.Executor;

import se.u_2;

import video.downloader.allvideodownloader.videosaver.R;

public final class EmptyStateHolder implements ha.c_2, se.e_2 {
    /**
     * bind sets 4 and the three-argument factory constructor sets 10. getRoot returns the first
     * slot whatever the value is.
     */
    public final int index;
    /**
     * Holds the root layout after bind, backendName for build, the delta for buildConfig, or the
     * response type for h, depending on the path in use.
     */
    public Object first;
    public Object second;
    public Object third;

    public EmptyStateHolder(int index){
        this.index = index;
    }

    public EmptyStateHolder(int index, Object first, Object second, Object third) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The response type goes in first and the executor in second, where h and l read them; the
     * factory is kept in third.
     */
    public EmptyStateHolder(se.m_2 factory, Type responseType, Executor executor) {
        this.index = 10;
        this.third = factory;
        this.first = responseType;
        this.second = executor;
    }

    public static EmptyStateHolder bind(View rootView) {
        int id;
        // Labeled block: a failed lookup leaves the block with id still naming the view that was
        // missing. Example: if textView6 is found but viewNoFiles is not, id holds
        // R.id.viewNoFiles when the exception is built.
        missingId: {
            id = R.id.textView6;
            TextView textView6 = (TextView) v_2.v(R.id.textView6, rootView);
            if (textView6 != null) {
                id = R.id.viewNoFiles;
                ImageView emptyStateImage = (ImageView) v_2.v(R.id.viewNoFiles, rootView);
                if (emptyStateImage != null) {
                    // The root view is cast to ConstraintLayout, so the layout's root must be one.
                    // first, second and third receive the root, the text and the image.
                    return new EmptyStateHolder(4,(ConstraintLayout) rootView, textView6, emptyStateImage);
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout getRoot() {
        switch (index){
            case 2: {
                return ((ConstraintLayout) first);
            }
            default: {
                return ((ConstraintLayout) first);
            }
        }
    }


    @Override
    public final Object zza() {
        // Both factories in first and second are queried on every call, so each zza produces a new
        // result object.
        Object firstValue = ((ha.c_2) first).zza();
        ga.c_2 secondValue = (ga.c_2) ((ha.c_2) second).zza();

        // third must be a ga.f_2, and its nested b.c field supplies the context. A null there
        // fails with the same message Dagger uses for a null @Provides result.
        Context context = ((ga.f_2) ((ha.c_2) third)).b.c;
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new ga.e_2((ga.k_2) firstValue, secondValue, context);
    }


    public final void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        first = backendName;
    }
    public final void setPriority(Priority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        third = priority;
    }

    /**
     * Collects every missing name before failing. Example: with neither backendName nor priority
     * set, str becomes " backendName priority" and the message reads "Missing required properties:
     * backendName priority". The byte array in second is not checked and may be null.
     */
    public final r8.i_2 build() {
        String str = "";
        if ((String) first == null) {
            str = " backendName";
        }
        if ((Priority) third == null) {
            str = str + " priority";
        }
        if (str.isEmpty()) {
            return new r8.i_2((String) first, (byte[]) second, (Priority) third);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Same pattern, reading first, second and third as the Long delta, the Long maxAllowedDelay
     * and the Set of flags. Each missing one is named in the IllegalStateException.
     */
    public final w8.b_2 buildConfig() {
        String str = "";
        if ((Long) first == null) {
            str = " delta";
        }
        if ((Long) second == null) {
            str = str + " maxAllowedDelay";
        }
        if ((Set) third == null) {
            str = android.support.v4.media.d_2.g(str, " flags");
        }
        if (str.isEmpty()) {
            return new w8.b_2((Long) first, (Long) second, (Set) third);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    @Override
    public final Type h() {
        // Returns the response type stored by the three-argument constructor.
        return (Type) first;
    }

    // Wraps the call so callbacks run on the executor, when one is set.
    @Override
    public final Object l(u_2 par) {
        Executor ex = (Executor) second;
        return ex != null ? new se.l_2(ex, par) : par;
    }


}
