/*
 * Keeps an in-app language choice as a language tag in private preferences. setAppLanguage and
 * setSystemLanguage write or clear it and update the application's resources; attach gives each
 * screen's base context a configuration with that locale, so the choice shows on screens created
 * afterwards. Without a saved tag, the context and the system locale are used unchanged.
 */
package org.devio.hi.library.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用内语言：选中的语言保存在本地，界面在 attachBaseContext 中用 attach 换上它；
 * 没有保存时跟随系统语言
 */
public class LanguagesManager {

    private static final String PREFS = "hi_language";
    private static final String KEY_LANGUAGE = "app_language";

    /**
     * 当前应用语言：保存的语言，没有时为系统语言
     */
    public static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        return tag == null ? getSystemLanguage() : Locale.forLanguageTag(tag);
    }

    /**
     * 保存并应用到 Application，之后创建或重建的界面使用该语言
     */
    public static void setAppLanguage(Context context, Locale locale) {
        // commit writes before returning, so a screen recreated right after this already reads the
        // new tag in attach.
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).commit();
        updateResources(context.getApplicationContext().getResources(), locale);
    }

    /**
     * 清除保存的语言，跟随系统
     */
    public static void setSystemLanguage(Context context) {
        prefs(context).edit().remove(KEY_LANGUAGE).commit();
        updateResources(context.getApplicationContext().getResources(), getSystemLanguage());
    }

    /**
     * 给 attachBaseContext 用：保存了语言时返回使用该语言的 Context
     */
    public static Context attach(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        if (tag == null) {
            return context;
        }
        // The configuration is copied so the incoming context's own is left untouched; only the
        // new context carries the locale.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(tag));
        return context.createConfigurationContext(config);
    }

    private static Locale getSystemLanguage() {
        // Resources.getSystem gives the device setting, unaffected by updateResources on the app's
        // resources.
        return Resources.getSystem().getConfiguration().locale;
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
