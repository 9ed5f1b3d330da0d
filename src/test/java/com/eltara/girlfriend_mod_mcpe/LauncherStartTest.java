/*
 * Resolves the launcher activity from the package manager, sets it up, and checks that it shows
 * the consent form. It then draws that screen with the form centred over it into a PNG, answers
 * "Personalized ads", and checks that the choice is stored and MainActivity is started. Native
 * graphics mode lets the views actually draw their pixels.
 */
package com.eltara.girlfriend_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a launcher does and writes its first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {
    @Test
    public void launcherStartsSplashWhichAsksForConsentThenOpensMainActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling lets the posted work that shows the consent form run before the latest dialog is
        // read.
        Screens.idle();

        Dialog consentForm = ShadowDialog.getLatestDialog();
        assertTrue(consentForm.isShowing());
        File png = new File("target/start-screen.png");
        writeScreen(splash.getWindow().getDecorView(), consentForm.getWindow().getDecorView(), png);
        System.out.println("Start screen: " + png.getAbsolutePath());

        Screens.tapInDialog("Personalized ads");
        assertTrue(Screens.prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Draws the window, then moves the canvas by half the size difference so the dialog is drawn
     * centred on top. For example, a 1080-wide window and a 900-wide dialog give an x offset of
     * 90.
     */
    private static void writeScreen(View window, View dialog, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        canvas.translate((window.getWidth() - dialog.getWidth()) / 2f, (window.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
