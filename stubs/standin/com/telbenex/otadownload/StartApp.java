/*
 * The app's start under Robolectric, its host here: starts MainActivity as a user would and writes
 * a PNG of the screen it shows to target/main-activity.png, with the app's server stand-in
 * (server.AppServer) on this machine and the tester stand-in (tester.Tester) attached.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.telbenex.otadownload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telbenex.otadownload.server.AppServer;
import com.telbenex.otadownload.tester.Tester;

import org.devio.as.proj.common.http.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        ApiFactory.baseUrl = server.url();
        Tester.attach();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/main-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
