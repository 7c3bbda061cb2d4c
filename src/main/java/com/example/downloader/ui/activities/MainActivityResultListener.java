/*
 * Receives activity results for MainActivity and picks a branch by the request type fixed at
 * construction. Type 0 takes a map of grant results. If every grant is true, it runs the
 * permissions callback and starts a follow-up; otherwise it increments a stored denial counter.
 * Any other type rechecks the media permission directly and, when it is held, dismisses the
 * permission sheet, runs the callback and starts a different follow-up.
 */
package com.example.downloader.ui.activities;

import ads.AdsSettings;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.listeners.SuccessCallback;

import com.bumptech.glide.d_2;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.extensions.AppExtensionsKt;

import nc.i_2;

import app.extensions.PreferenceStore;

import results.ResultCallback;

import java.util.Collection;
import java.util.Map;

public final class MainActivityResultListener implements ActivityResultCallback {

	/**
	 * Value 0 means the result is a Map whose values are Boolean grant flags. Any other value
	 * means it is an ActivityResult.
	 */
	public final int requestType;

	public final MainActivity activity;

	public MainActivityResultListener(final MainActivity mainActivity, final int requestType) {
		this.requestType = requestType;
		this.activity = mainActivity;
	}

	@Override
	public final void onActivityResult(final Object o) {
		final int requestType = this.requestType;
		final MainActivity activity = this.activity;
		switch (requestType) {
			case 0: {
				Map map = (Map) o;
				final ResultCallback listener = MainActivity.networkStatusListener;
				i_2.q((Object) activity, "this$0");
				Iterable iterable = (Iterable) map.entrySet();
				// Granted only if every requested permission was granted
				int allGranted = 1;
				// An empty map skips the loop, so allGranted stays 1 and the request counts as
				// granted.
				if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
					for (final Object next : iterable) {
						if (!((Boolean) ((Map.Entry) next).getValue())) {
							allGranted = 0;
							break;
						}
					}
				}
				if (allGranted != 0) {
					final SuccessCallback permissionsCallback = activity.permissionsCallback;
					if (permissionsCallback != null) {
						permissionsCallback.success();
					}
					fc.a_2.F0(d_2.p(activity), null, null,
						new MainActivity$requestPermissionLauncher$1$1(activity, null), 3);
				} else {
					// Count how often the permission request was denied
					final AdsSettings adsSettings = AppExtensionsKt.adsSettings;
					// A missing key reads as 0, so the first denial stores 1 and the second stores
					// 2.
					final int permissionCount = PreferenceStore.getInstance(activity).preferences.getInt("permission_count", 0) + 1;
					PreferenceStore.getInstance(activity).putInt("permission_count", permissionCount);
				}
				return;
			}
			default: {
				ActivityResult activityResult = (ActivityResult) o;
				final ResultCallback listener = MainActivity.networkStatusListener;
				i_2.q((Object) activity, "this$0");
				Log.i("MMainActivity", "settingsIntentLauncher: ");
				// The ActivityResult itself is never read. Only the current permission state
				// decides, so returning without granting does nothing here.
				if (AppExtensionsKt.hasMediaPermission(activity)) {
					final BottomSheetDialogFragment permissionSheet = activity.permissionSheet;
					if (permissionSheet != null) {
						permissionSheet.dismiss();
					}
					final SuccessCallback permissionsCallback = activity.permissionsCallback;
					if (permissionsCallback != null) {
						permissionsCallback.success();
					}
					fc.a_2.F0(d_2.p(activity), null, null,
							new MainActivity$settingsIntentLauncher$1$1(
									activity, null), 3);
				}
				return;
			}
		}
	}
}
