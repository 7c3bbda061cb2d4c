/*
 * Reads the language tag saved under "language_key" and applies it in one of two ways: wrapContext
 * returns a new context, while updateLocale and applyLocale rewrite an existing context's
 * resources. Both ways also set the default Locale. Only the one-argument constructor opens the
 * preferences, and wrapContext and updateLocale need it; the two-argument form serves get().
 */
package app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.hilt.SingletonComponentImpl;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import modules.AppModule;

/**
 * Keeps the app's language ("language_key") and applies it to contexts. Built as (application, 7) it
 * is the component supplier of the application: get() creates the SingletonComponentImpl.
 */
public final class LocaleManager implements ComponentSupplier {
    public final SharedPreferences preferences;
    public final Context context;
    public final int kind;

    public LocaleManager(Context context) {
        this.context = context;
        this.kind = 0;
        // This is the same file name PreferenceManager uses for the default shared preferences.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public LocaleManager(Context application, int kind) {
        this.context = application;
        this.kind = kind;
        this.preferences = null;
    }

    @Override
    public Object get() {
        // Each call builds a new component, with two separate AppModule instances.
        return new SingletonComponentImpl(new AppModule(), new ApplicationContextModule(context), new AppModule());
    }

    public Context wrapContext(Context base) {
        String code = preferences.getString("language_key", null);
        // A missing or empty tag returns base unchanged; a tag such as "pt-BR" becomes the
        // Portuguese (Brazil) locale.
        if (code == null || code.isEmpty()) return base;
        Locale locale = Locale.forLanguageTag(code);
        Locale.setDefault(locale);
        // Copying the configuration leaves base's own Resources unchanged, so only the returned
        // context sees the new locale.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    public void updateLocale(Context target) {
        String code = preferences.getString("language_key", null);
        if (code != null && !code.isEmpty()) applyLocale(target, code);
    }

    public static void applyLocale(Context target, String code) {
        Locale locale = Locale.forLanguageTag(code);
        Locale.setDefault(locale);
        Resources resources = target.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Unlike wrapContext, this rewrites target's existing Resources in place instead of
        // returning a new context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
