/*
 * Shows an app-open ad when the app returns to the foreground. The constructor registers the
 * manager for per-activity callbacks, which keep currentActivity pointing at the visible activity,
 * and as a process lifecycle observer whose ON_START handler, onStart, decides whether to show.
 * onStart passes several preference and config gates, then either shows the cached appOpenAd on
 * currentActivity or asks loadAd for a new one. isAdAvailable links both paths by treating a
 * cached ad as usable only while it is fresh.
 */
package com.example.downloader.adsmanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenContentCallback;
import app.ads.AppOpenLoadCallback;
import app.ads.AppOpenRemoteConfig;

import app.extensions.AppExtensionsKt;

import com.example.downloader.DownloaderApp;
import com.example.downloader.ui.activities.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Objects;

import app.extensions.PreferenceStore;

import video.downloader.allvideodownloader.videosaver.R;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public final DownloaderApp myApplication;
    /**
     * Cached ad, read by isAdAvailable and onStart; this class never assigns it or loadTime.
     */
    public AppOpenAd appOpenAd;

    public final String adUnitId;

    /**
     * Activity the ad is shown on; null whenever the last callback was a pause, stop or destroy.
     */
    public Activity currentActivity;

    public boolean isShowingAd;
    public AppOpenLoadCallback loadCallback;
    public long loadTime;

    public AppOpenManager(DownloaderApp downloaderApp) {
        this.myApplication = downloaderApp;
        String string = downloaderApp.getString(R.string.ad_app_open);
        this.adUnitId = string;
        downloaderApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenLoadCallback(this);
        AdRequest adRequestBuild = new AdRequest.Builder().build();
        Log.e("AppOpenAd", "AppOpenAd: Load Ad Requested");
        try {
            DownloaderApp downloaderApp = this.myApplication;
            String str = this.adUnitId;
            AppOpenLoadCallback appOpenLoadCallback = this.loadCallback;
            Objects.requireNonNull(appOpenLoadCallback);
            AppOpenAd.load(downloaderApp, str, adRequestBuild, 1, appOpenLoadCallback);
        } catch (Exception e2) {
            Log.e("AppOpenAd", "ad Request Failed with Error: " + e2.getLocalizedMessage());
        }
    }

    // A loaded ad counts as available for four hours.
    public final boolean isAdAvailable() {
        if (this.appOpenAd != null) {
            // Example: an ad loaded 3 hours ago gives 10,800,000 ms, under 14,400,000, so true; at
            // 4 hours it is false.
            return new Date().getTime() - this.loadTime < 14400000;
        }
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The check is on the stored activity, not the new one: once a SplashActivity is stored,
        // it stays until a pause, stop or destroy clears the field.
        if (this.currentActivity instanceof SplashActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroy clears the field, even if the destroyed activity is not the stored one.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (this.currentActivity instanceof SplashActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (this.currentActivity instanceof SplashActivity) {
            return;
        }
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        DownloaderApp downloaderApp = this.myApplication;
        // The gates run in order and each one ends the call: isAdAllowed returning true, app-open
        // disabled in remote config, or an interstitial flagged as showing.
        if (AppExtensionsKt.isAdAllowed(downloaderApp)) {
            return;
        }
        if (!AppOpenRemoteConfig.appOpenEnabled || PreferenceStore.getInstance(downloaderApp).getBoolean("INTER_AD_SHOWING", false)) {
            return;
        }
        // IS_OUTSIDE suppresses exactly one foreground show: the flag is cleared and the call
        // returns, so the next ON_START proceeds.
        if (PreferenceStore.getInstance(downloaderApp).getBoolean("IS_OUTSIDE", false)) {
            AppExtensionsKt.setOutside(downloaderApp, false);
            return;
        }
        // With an ad already on screen or none fresh, loadAd is tried instead and nothing is shown
        // this time.
        if (this.isShowingAd || !isAdAvailable()) {
            try {
                loadAd();
                return;
            } catch (Exception unused) {
                return;
            }
        }
        AppOpenContentCallback appOpenContentCallback = new AppOpenContentCallback(this);
        AppOpenAd appOpenAd = this.appOpenAd;
        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(appOpenContentCallback);
        }
        // The field is null when the last lifecycle callback cleared it; then nothing is shown and
        // the ad stays cached.
        Activity activity = this.currentActivity;
        if (activity != null) {
            AppExtensionsKt.setAppOpenAdShowing(activity, true);
            AppOpenAd appOpenAd2 = this.appOpenAd;
            if (appOpenAd2 != null) {
                appOpenAd2.show(activity);
            }
            Log.e("AppOpenAd", "Show Ad");
        }
    }
}
