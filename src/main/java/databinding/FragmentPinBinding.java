/*
 * Inflates fragment_pin and resolves its PIN keypad, four progress dots, clear and done buttons
 * and the security-question controls into final fields. All lookups go through the shared find
 * helper, which other bindings in this package also call, and which fails at once with a
 * NullPointerException naming the missing id instead of storing null. The private constructor sets
 * the fields once, in declaration order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.downloader.allvideodownloader.videosaver.R;

/**
 * Views of fragment_pin, looked up by PinFragment: the keypad, the four dots and the security question.
 */
public final class FragmentPinBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout adNativePinFrame;
    public final View buttonClear;
    public final View buttonDone;
    public final ImageView dot1, dot2, dot3, dot4;
    public final LinearLayout dotsContainer;
    public final EditText editTextAnswer;
    public final Group groupPin;
    public final Group groupSecurityQuestion;
    public final ImageView imageViewBack;
    public final LinearLayout pinContainerLayout;
    public final Spinner spinnerQuestion;
    public final TextView textView0, textView1, textView2, textView3, textView4, textView5, textView6, textView7,
            textView8, textView9;
    public final TextView textViewEnterNewPin;
    public final TextView textViewTitle;
    public final TextView tvAnswerCounter;

    private FragmentPinBinding(ConstraintLayout root) {
        rootView = root;
        adNativePinFrame = find(root, R.id.adNativePinFrame);
        buttonClear = find(root, R.id.buttonClear);
        buttonDone = find(root, R.id.buttonDone);
        dot1 = find(root, R.id.dot1);
        dot2 = find(root, R.id.dot2);
        dot3 = find(root, R.id.dot3);
        dot4 = find(root, R.id.dot4);
        dotsContainer = find(root, R.id.dotsContainer);
        editTextAnswer = find(root, R.id.editTextAnswer);
        groupPin = find(root, R.id.groupPin);
        groupSecurityQuestion = find(root, R.id.groupSecurityQuestion);
        imageViewBack = find(root, R.id.imageViewBack);
        pinContainerLayout = find(root, R.id.pinContainerLayout);
        spinnerQuestion = find(root, R.id.spinnerQuestion);
        textView0 = find(root, R.id.textView0);
        textView1 = find(root, R.id.textView1);
        textView2 = find(root, R.id.textView2);
        textView3 = find(root, R.id.textView3);
        textView4 = find(root, R.id.textView4);
        textView5 = find(root, R.id.textView5);
        textView6 = find(root, R.id.textView6);
        textView7 = find(root, R.id.textView7);
        textView8 = find(root, R.id.textView8);
        textView9 = find(root, R.id.textView9);
        textViewEnterNewPin = find(root, R.id.textViewEnterNewPin);
        textViewTitle = find(root, R.id.textViewTitle);
        tvAnswerCounter = find(root, R.id.tvAnswerCounter);
    }

    /**
     * Package-private and static so the other bindings here can share it; T is inferred from the
     * assignment target, so an element of another class throws ClassCastException at the caller's
     * assignment, while an absent one throws here. Example: if dot3 is absent, the message holds
     * dot3's resource name and dot4 onward are never looked up.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static FragmentPinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to the parent afterwards only when
        // attachToParent is true, so the cast on the returned view always sees the inflated root.
        View root = inflater.inflate(R.layout.fragment_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPinBinding((ConstraintLayout) root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
