package com.eltara.girlfriend_mod_mcpe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/**
 * Drives the app's screens as a user would: opens them with the intents the app builds, taps
 * views by their words, closes the dialogs the ad stand-ins show and waits for the main looper.
 */
final class Screens {
    static void idle() {
        // Runs every task queued on the main looper, such as posted UI updates and dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling after setup means dialogs posted during start are showing when open returns.
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last, with the intent it started it with. */
    static Activity openNext(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so a caller cannot read it again
        // afterwards.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view in the latest dialog that shows the given words. */
    static void tapInDialog(String words) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The assert message is the words themselves, so a failure names the missing button.
        assertTrue(words, dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(),
                v -> v instanceof TextView && words.equalsIgnoreCase(((TextView) v).getText().toString()));
        assertTrue(words, view != null);
        view.performClick();
        idle();
    }

    static View find(View view, Predicate<View> matches) {
        // A depth-first search from the root, which is itself tested first; the first match wins.
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits, within a bound, for the worker thread's progress phases to reveal the view. */
    static void waitUntilShown(View view) throws InterruptedException {
        // Waits at most 1000 rounds of 10 ms, about 10 s. Each round idles the looper so updates
        // posted from the worker thread can run.
        for (int i = 0; i < 1000 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(view.getVisibility() == View.VISIBLE);
    }

    static boolean showsAsset(ImageView view, String path) throws Exception {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A null bitmap gives false instead of throwing in sameAs.
        return shown != null && shown.sameAs(BitmapFactory.decodeStream(
                RuntimeEnvironment.getApplication().getAssets().open(path)));
    }

    private Screens() {
    }
}
