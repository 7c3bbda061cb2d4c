/*
 * Carries views of the verify-answer sheet that the caller has already found. The class only keeps
 * the references, and getRoot exposes the first one as ViewBinding requires.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of bottom_sheet_verify_answer, looked up by VerifyAnswerBottomSheet.
 */
public final class VerifyAnswerBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final ImageView clearText;
    public final EditText editTextAnswer;
    public final AppCompatButton textViewCancel;
    public final AppCompatButton textViewDone;
    public final TextView textViewQuestion;

    /**
     * Stores each argument without checks, so a null passed here only surfaces when code later
     * touches that field.
     */
    public VerifyAnswerBinding(LinearLayoutCompat root, ImageView clearText, EditText editTextAnswer,
                               AppCompatButton textViewCancel, AppCompatButton textViewDone, TextView textViewQuestion) {
        this.root = root;
        this.clearText = clearText;
        this.editTextAnswer = editTextAnswer;
        this.textViewCancel = textViewCancel;
        this.textViewDone = textViewDone;
        this.textViewQuestion = textViewQuestion;
    }

    /**
     * Returns the root narrowed to LinearLayoutCompat, so callers need no cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
