/*
 * Shows a dialog that asks the user to log in to a service described by its arguments. ICON is a
 * drawable resource id, and TITLE and DESCRIPTION are strings. The title also fills the login_to_
 * button label. The close icon only dismisses the dialog. The login button runs the static login
 * callback, if one is set, and then dismisses. onCreateView checks that the views exist, and
 * onDestroyView drops the binding.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import binding.LoginSocialBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dialogs.LoginSocialCompanion;

import java.util.Objects;

import video.downloader.allvideodownloader.videosaver.R;

import androidx.viewbinding.ViewBindings;

public final class LoginSocialDialog extends DialogFragment {
    /**
     * These are the argument keys read in onViewCreated, so the code that creates the dialog must
     * fill its arguments Bundle under these names.
     */
    public static final String DESCRIPTION = "description";
    public static final String ICON = "icon";
    public static final String TAG = "LoginSocialDialog";
    public static final String TITLE = "title";
    /**
     * This field is static and may be null. It is read when the button is clicked, so it runs
     * whatever value is stored at that moment.
     */
    public static Function0<Unit> login;
    public static final LoginSocialCompanion Companion = new LoginSocialCompanion();
    private LoginSocialBinding _binding;

    private LoginSocialBinding getBinding() {
        return Objects.requireNonNull(_binding);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate so the AppDialog style is in place before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_login_social, null, false);
        // Id of the view currently being looked up, reported if it is missing
        int id = R.id.buttonLogin;
        // Each step sets id before its lookup so the exception names the first missing view.
        // imageView21 and textView14 are only checked for presence and are not kept.
        AppCompatButton buttonLogin = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.buttonLogin);
        if (buttonLogin != null) {
            id = R.id.imageView21;
            if (ViewBindings.findChildViewById(view, R.id.imageView21) != null) {
                id = R.id.imageViewClose;
                ImageView imageViewClose = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewClose);
                if (imageViewClose != null) {
                    id = R.id.imageViewIcon;
                    ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewIcon);
                    if (imageViewIcon != null) {
                        id = R.id.textView14;
                        if (ViewBindings.findChildViewById(view, R.id.textView14) != null) {
                            id = R.id.textViewDescription;
                            TextView textViewDescription = (TextView) ViewBindings.findChildViewById(view, R.id.textViewDescription);
                            if (textViewDescription != null) {
                                id = R.id.textViewTitle;
                                TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, R.id.textViewTitle);
                                if (textViewTitle != null) {
                                    _binding = new LoginSocialBinding((ConstraintLayout) view, buttonLogin, imageViewClose, imageViewIcon, textViewDescription, textViewTitle);
                                    return getBinding().root;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments at all, the icon, texts and button label all keep their values from
        // the layout. A TITLE key that is present but empty still reaches both the title and the
        // login_to_ format.
        if (arguments != null) {
            getBinding().imageViewIcon.setImageResource(arguments.getInt(ICON));
            getBinding().textViewTitle.setText(arguments.getString(TITLE));
            getBinding().textViewDescription.setText(arguments.getString(DESCRIPTION));
            // The title is passed as the format argument of login_to_. For example, a TITLE of "X"
            // fills that string's placeholder with X.
            getBinding().buttonLogin.setText(getString(R.string.login_to_, arguments.getString(TITLE)));
        }

        getBinding().imageViewClose.setOnClickListener(v -> dismiss());
        getBinding().buttonLogin.setOnClickListener(v -> {
            // The callback runs before dismiss, while the dialog is still showing. If no callback
            // is set, the button only closes the dialog.
            Function0<Unit> callback = login;
            if (callback != null) {
                callback.invoke();
            }
            dismiss();
        });
    }
}
