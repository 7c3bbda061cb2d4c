/*
 * Reacts to install-state updates passed to a(zza). When the state code is 11, it shows a snackbar
 * with the restart message on the activity's root view. It then starts
 * MainActivity$installUpdateListener$1$1 through fc.a_2.F0 with d_2.p(activity). Any other state
 * code is ignored.
 */
package com.example.downloader.ui.activities;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.d_2;
import com.google.android.play.core.install.zza;

import databinding.ActivityMainBinding;
import app.extensions.AppExtensionsKt;

import nc.i_2;

import results.ResultCallback;

import video.downloader.allvideodownloader.videosaver.R;

public final class InstallUpdateListener implements ia.a_2 {

	public final MainActivity activity;

	public InstallUpdateListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void a(final zza state) {
		final ResultCallback listener = MainActivity.networkStatusListener;
		final MainActivity activity = this.activity;
		i_2.q((Object) activity, "this$0");
		// Update downloaded: tell the user and restart the app
		if (state.a == 11) {
			final ActivityMainBinding binding = activity.binding;
			// A missing binding ends the call with a thrown exception after i_2.i0 receives the
			// field name, so no snackbar or restart is attempted.
			if (binding == null) {
				i_2.i0("binding");
				throw null;
			}
			ConstraintLayout root = binding.getRoot();
			i_2.p((Object) root, "getRoot(...)");
			final String string = activity.getString(R.string.download_successful_restarting_app);
			i_2.p((Object) string, "getString(...)");
			AppExtensionsKt.showSnackBar(root, string);
			fc.a_2.F0(d_2.p(activity), null, null,
					new MainActivity$installUpdateListener$1$1(activity, null), 3);
		}
	}
}
