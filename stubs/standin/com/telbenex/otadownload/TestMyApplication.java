/*
 * The host's part of starting the app under Robolectric (used by the tests and the start in place
 * of MyApplication, as Robolectric does with a Test<AppClass> on the class path).
 * On a device, ARouter finds its generated route classes by scanning the APK's dex files; there are
 * none here, so this fills the cache that ARouter reads instead, and undoes the static state that a
 * previous test's ARouter left in the same sandbox.
 */
package com.telbenex.otadownload;

import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class TestMyApplication extends MyApplication {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Override
    public void onCreate() {
        seedRouterCache();
        super.onCreate();
    }

    private void seedRouterCache() {
        try {
            Set<String> routes = new HashSet<>();
            URL url = getClassLoader().getResource(ROUTES);
            for (File f : new File(url.toURI()).listFiles()) {
                String name = f.getName();
                if (name.endsWith(".class") && !name.contains("$$Group$$")) {
                    routes.add(ROUTES.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                }
            }
            SharedPreferences.Editor cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit();
            cache.putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", BuildConfig.VERSION_NAME)
                    .putInt("LAST_VERSION_CODE", BuildConfig.VERSION_CODE)
                    .commit();
            for (String owner : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(owner).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("cannot seed ARouter's route cache", e);
        }
    }
}
