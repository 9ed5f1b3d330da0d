/*
 * Robolectric tests for the AdMob screens. They open each activity through the Screens helpers,
 * tap its views and then check the intent it started or whether it is finishing. Navigation from
 * these screens waits on an interstitial, which appears as a dialog; tapping "Close" in that
 * dialog lets the pending step go ahead. The consent choice is checked in two places: the
 * "Whf1m5r" preferences file and a field on the screen itself. Within one test, preferences and
 * Robolectric's latest-dialog tracking carry over from screen to screen, so some tests clear a
 * preferences file or call ShadowDialog.reset between steps.
 */
package com.eltara.girlfriend_mod_mcpe;

import static com.eltara.girlfriend_mod_mcpe.Screens.idle;
import static com.eltara.girlfriend_mod_mcpe.Screens.open;
import static com.eltara.girlfriend_mod_mcpe.Screens.openNext;
import static com.eltara.girlfriend_mod_mcpe.Screens.prefs;
import static com.eltara.girlfriend_mod_mcpe.Screens.showsAsset;
import static com.eltara.girlfriend_mod_mcpe.Screens.tapInDialog;
import static com.eltara.girlfriend_mod_mcpe.Screens.text;
import static com.eltara.girlfriend_mod_mcpe.Screens.waitUntilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The AdMob family: the hub, the category menus, the ad page and the four image screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    /**
     * Builds the extras that the category menus pass on: category, a fixed "for", index and title,
     * all as strings. showsItem joins category, "for" and index into an asset name, so item("2",
     * "4", ...) expects "img/f9qr22cpchkgyay2for4.jpg".
     */
    private static Intent item(String category, String index, String title) {
        return new Intent().putExtra("xjrqxq3r", category).putExtra("Gbjo7tnlj6", "for")
                .putExtra("Wbsz9t0him1ombvug", index).putExtra("ybwepj8vh", title);
    }

    @Test
    public void storedConsentSkipsTheFormAndANonPersonalizedChoiceIsStoredAsFalse() {
        // With a status already stored in the ConsentInformation singleton, the splash screen must
        // go on without showing the form.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        // The default here is false, so only a stored true passes; the check at the end of this
        // test uses a default of true for the same reason.
        assertTrue(prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With the status reset to UNKNOWN, the splash screen must show the form, so the tap below
        // has a dialog to act on.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        splash = open(SplashActivity.class, new Intent());
        tapInDialog("Non-personalized ads");
        assertFalse(prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", true));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each hub button shows an interstitial first and opens its screen only after that dialog is
     * closed. The remaining buttons open the site, reopen the consent form and finish the hub.
     */
    @Test
    public void hubShowsAnInterstitialBeforeEachScreenAndOffersSiteConsentAndExit() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.vhb8f3qtw26j).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.gyriauj).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerAdView).getVisibility());

        // These arrays are parallel: the button at index i must open the class at the same index
        // in targets.
        int[] buttons = {R.id.g5rb2nwfqcop36k, R.id.Wr2vnmiu, R.id.M4fjir6r, R.id.kq3ikgoxweciwazqh};
        Class<?>[] targets = {MainMenuActivity.class, AdMenuActivity.class, MainAdActivity.class, AdPageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // aTapBeforeTheInterstitialHasLoadedGoesStraightOn shows that a screen that is created
            // but not resumed navigates with no dialog. Resuming and idling before each tap
            // therefore lets every button, not just the first, be checked through an interstitial.
            controller.pause().resume();
            idle();
            main.findViewById(buttons[i]).performClick();
            // Null here proves the tap only showed the interstitial; the screen is started after
            // the dialog is closed.
            assertNull(shadowOf(main).getNextStartedActivity());
            tapInDialog("Close");
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.ttiwkkcbua2j2mqa).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The site button and the privacy-policy menu item elsewhere in this class must both open
        // the same string resource.
        assertEquals(main.getString(R.string.wyjjw9xjb1wk3), site.getDataString());

        main.findViewById(R.id.ckrunbscztwm).performClick();
        // The form is shown from a posted task, so the looper must run before tapInDialog can find
        // the dialog.
        idle();
        tapInDialog("Non-personalized ads");
        assertFalse(prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", true));

        main.findViewById(R.id.Yti1jbw1xvx4ykf).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * For each menu, every item opens ProgressAdActivity after an interstitial, and the close
     * button finishes the menu only after its own interstitial.
     */
    @Test
    public void categoryMenusOpenProgressScreenForEachItemAfterTheAdAndCloseAfterTheAd() {
        Class<?>[] menus = {MainMenuActivity.class, AdMenuActivity.class, MainAdActivity.class};
        int[] titles = {R.string.Caz85el5, R.string.wlwxrq52a9s3a, R.string.b7ioq6gbafwo};
        int[] items = {R.id.xresrco, R.id.Vz1amylp, R.id.Xkjct3amh2cbsrus3, R.id.Sm0h4tusfxoxpcydt, R.id.Bfdo9xfvksfi, R.id.Cl58t3wcqvi3hqt};
        for (int m = 0; m < menus.length; m++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(menus[m].asSubclass(Activity.class)).setup();
            Activity menu = controller.get();
            for (int i = 0; i < items.length; i++) {
                controller.pause().resume();
                idle();
                menu.findViewById(items[i]).performClick();
                assertNull(shadowOf(menu).getNextStartedActivity());
                tapInDialog("Close");
                Intent next = shadowOf(menu).getNextStartedActivity();
                assertEquals(ProgressAdActivity.class.getName(), next.getComponent().getClassName());
                // The category is the menu's position in menus plus one (MainMenuActivity gives
                // "1", MainAdActivity gives "3"). The index is the item's position plus one, so
                // the third item gives "3".
                assertEquals(String.valueOf(m + 1), next.getStringExtra("xjrqxq3r"));
                assertEquals("for", next.getStringExtra("Gbjo7tnlj6"));
                assertEquals(String.valueOf(i + 1), next.getStringExtra("Wbsz9t0him1ombvug"));
                assertEquals(menu.getString(titles[m]), next.getStringExtra("ybwepj8vh"));
            }
            // Another pause and resume gets a fresh interstitial for the close button, since the
            // last item used the previous one.
            controller.pause().resume();
            idle();
            menu.findViewById(R.id.Snh3dfjockazwn6).performClick();
            // The close tap alone must not finish the menu; finishing waits for "Close" in the
            // interstitial.
            assertFalse(menu.isFinishing());
            tapInDialog("Close");
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void adPageClosesOnlyAfterItsInterstitial() {
        AdPageActivity page = open(AdPageActivity.class, new Intent());
        page.findViewById(R.id.Snh3dfjockazwn6).performClick();
        assertFalse(page.isFinishing());
        tapInDialog("Close");
        assertTrue(page.isFinishing());
    }

    /**
     * True only when the image view's bitmap has the same pixels as the item's decoded asset; a
     * null bitmap gives false.
     */
    private static boolean showsItem(Activity screen, String asset) throws Exception {
        return showsAsset(screen.findViewById(R.id.jdzij8kzokqrry64), "img/f9qr22cpchkgyay" + asset + ".jpg");
    }

    /** Runs both progress phases, continues, closes the interstitial and opens the next screen. */
    private static Activity runPhasesAndContinue(Activity screen, int start) throws Exception {
        // Tapping start runs both progress phases, and the continue button stays hidden until they
        // end, so waitUntilShown is what waits for them.
        screen.findViewById(start).performClick();
        waitUntilShown(screen.findViewById(R.id.khwegvy5wr));
        assertEquals("100% OK", text(screen, R.id.Tnlrkaituzjuuecf));
        assertEquals("100% OK", text(screen, R.id.Fx2pd5watc1vbh6i));
        screen.findViewById(R.id.khwegvy5wr).performClick();
        // Continuing only shows the interstitial. After "Close", openNext opens whatever screen
        // was started, using the intent it was started with, so the item's extras reach the next
        // screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        tapInDialog("Close");
        return openNext(screen);
    }

    @Test
    public void progressScreenRunsBothPhasesThenOpensImageStartAfterTheAd() throws Exception {
        ProgressAdActivity progress = open(ProgressAdActivity.class, item("2", "4", "Maps"));
        // ProgressAdActivity opens its rating dialog first; "OK" dismisses it before the screen is
        // checked.
        tapInDialog("OK");
        assertTrue(showsItem(progress, "2for4"));
        // The heading is a string resource, a space, then the title extra, for example the
        // resource text followed by " Maps".
        assertEquals(progress.getString(R.string.ypen5wa) + " Maps", text(progress, R.id.Vvwfyttx));
        Activity next = runPhasesAndContinue(progress, R.id.k7izl535nqk);
        assertTrue(next instanceof ImageStartActivity);
        assertTrue(showsItem(next, "2for4"));
        assertEquals(next.getString(R.string.Kcven0ry2ozo) + " Maps", text(next, R.id.Vvwfyttx));
    }

    @Test
    public void imageStartRunsBothPhasesThenOpensImageProgressAfterTheAd() throws Exception {
        ImageStartActivity imageStart = open(ImageStartActivity.class, item("3", "1", "Mods"));
        assertTrue(showsItem(imageStart, "3for1"));
        Activity next = runPhasesAndContinue(imageStart, R.id.Sxoppjeoqh9gwsdjf);
        assertTrue(next instanceof ImageProgressActivity);
        assertTrue(showsItem(next, "3for1"));
        assertEquals(next.getString(R.string.Xffajyfnx1iejnp) + " Mods", text(next, R.id.Vvwfyttx));
    }

    @Test
    public void imageProgressRunsBothPhasesThenOpensImageAdAfterTheAd() throws Exception {
        ImageProgressActivity imageProgress = open(ImageProgressActivity.class, item("1", "6", "Skins"));
        assertTrue(showsItem(imageProgress, "1for6"));
        Activity next = runPhasesAndContinue(imageProgress, R.id.L5183ap);
        assertTrue(next instanceof ImageAdActivity);
        assertTrue(showsItem(next, "1for6"));
        waitUntilShown(next.findViewById(R.id.Snh3dfjockazwn6));
    }

    /**
     * ImageAdActivity starts its phase by itself, so the test waits for the close button with no
     * start tap; that button only appears when the phase ends.
     */
    @Test
    public void imageAdRunsItsPhaseByItselfThenClosesAfterTheAd() throws Exception {
        ImageAdActivity imageAd = open(ImageAdActivity.class, item("2", "5", "Maps"));
        assertTrue(showsItem(imageAd, "2for5"));
        waitUntilShown(imageAd.findViewById(R.id.Snh3dfjockazwn6));
        assertEquals("100% OK", text(imageAd, R.id.Tnlrkaituzjuuecf));
        assertEquals(View.VISIBLE, imageAd.findViewById(R.id.ngxyz7j7ky).getVisibility());
        // The message is built as resource, space, title, space, second resource.
        assertEquals(imageAd.getString(R.string.Dzcg1vkqevjvw) + " Maps " + imageAd.getString(R.string.aspad0ufhhkhqh),
                text(imageAd, R.id.ngxyz7j7ky));
        imageAd.findViewById(R.id.Snh3dfjockazwn6).performClick();
        assertFalse(imageAd.isFinishing());
        tapInDialog("Close");
        assertTrue(imageAd.isFinishing());
    }

    /**
     * This array is parallel to CONSENT_FIELDS. For example, index 1 (MainMenuActivity) is read
     * through "isPersonalized" and index 6 (ImageStartActivity) through "canShowPersonalizedAds".
     */
    private static final Class<?>[] AD_SCREENS = {MainActivity.class, MainMenuActivity.class, AdMenuActivity.class,
            MainAdActivity.class, AdPageActivity.class, ProgressAdActivity.class, ImageStartActivity.class,
            ImageProgressActivity.class, ImageAdActivity.class};

    /** Opens an ad screen with an item, and lets ImageAdActivity's phase, which starts by itself, end. */
    private static Activity openAdScreen(Class<?> screen) throws Exception {
        // Every screen gets the same item. For ImageAdActivity the wait lets its self-starting
        // worker-thread phase end before the test goes on.
        Activity activity = open(screen.asSubclass(Activity.class), item("1", "1", "Skins"));
        if (activity instanceof ImageAdActivity) {
            waitUntilShown(activity.findViewById(R.id.Snh3dfjockazwn6));
        }
        return activity;
    }

    /** The field each ad screen builds its ad requests from. */
    private static final String[] CONSENT_FIELDS = {"personalized", "isPersonalized", "personalizedAds",
            "personalizedAds", "personalizedAds", "personalizedAds", "canShowPersonalizedAds",
            "personalizedAds", "personalizedAds"};

    /**
     * For each screen, the consent menu item reopens the form. Each answer must reach both the
     * shared preference and the screen's own field, and the privacy item must open the policy
     * link.
     */
    @Test
    public void everyAdScreenMenuStoresTheConsentChoiceForItsNextAdsAndOpensThePrivacyPolicy() throws Exception {
        for (int i = 0; i < AD_SCREENS.length; i++) {
            Class<?> screen = AD_SCREENS[i];
            Activity activity = openAdScreen(screen);
            shadowOf(activity).clickMenuItem(R.id.Yfrwiwqlv7lq);
            idle();
            tapInDialog("Non-personalized ads");
            assertFalse(screen.getName(), prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", true));
            // The field is read by reflection to prove the choice also changes the screen's next
            // ad requests, not only the stored preference.
            assertFalse(screen.getName(), (Boolean) ReflectionHelpers.getField(activity, CONSENT_FIELDS[i]));
            shadowOf(activity).clickMenuItem(R.id.Yfrwiwqlv7lq);
            idle();
            tapInDialog("Personalized ads");
            assertTrue(screen.getName(), prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", false));
            assertTrue(screen.getName(), (Boolean) ReflectionHelpers.getField(activity, CONSENT_FIELDS[i]));

            shadowOf(activity).clickMenuItem(R.id.bnjyhas4sm);
            Intent privacy = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals(activity.getString(R.string.wyjjw9xjb1wk3), privacy.getDataString());
        }
    }

    /**
     * create() alone leaves the menu not yet resumed, so no interstitial has loaded yet; the tap
     * must start the next screen at once and no dialog may appear.
     */
    @Test
    public void aTapBeforeTheInterstitialHasLoadedGoesStraightOn() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).create().get();
        menu.findViewById(R.id.xresrco).performClick();
        assertEquals(ProgressAdActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Back on a device calls finish(); Robolectric's shadow of onBackPressed skips the app's
     * override, so the test calls finish() as Back does, on the screens that only Back closes.
     */
    @Test
    public void backOnAScreenHoldingAnInterstitialShowsItAndClosesOnlyWhenItIsDismissed() throws Exception {
        Class<?>[] screens = {ProgressAdActivity.class, ImageStartActivity.class, ImageProgressActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = openAdScreen(screen);
            // This finish() stands in for Back. On these screens it only shows the interstitial,
            // and the screen finishes after "Close".
            activity.finish();
            assertFalse(screen.getName(), activity.isFinishing());
            tapInDialog("Close");
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    /** An interstitial cannot show on a screen that is not in front; the screen closes anyway. */
    @Test
    public void aScreenClosingInTheBackgroundClosesWhenItsInterstitialFailsToShow() throws Exception {
        // Each screen is set up, paused so it is no longer in front, then finished. Since the
        // interstitial cannot show there, isFinishing must already be true with no dialog tapped.
        Class<?>[] screens = {MainMenuActivity.class, AdMenuActivity.class, MainAdActivity.class, AdPageActivity.class,
                ProgressAdActivity.class, ImageStartActivity.class, ImageProgressActivity.class, ImageAdActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class), item("1", "1", "Skins")).setup();
            idle();
            if (controller.get() instanceof ImageAdActivity) {
                waitUntilShown(controller.get().findViewById(R.id.Snh3dfjockazwn6));
            }
            controller.pause();
            controller.get().finish();
            assertTrue(screen.getName(), controller.get().isFinishing());
        }
    }

    /**
     * With 3 stars, "OK" only shows a toast. On the second opening no dialog appears, so the
     * "asked once" state is stored in "oxuim1dmi"; clearing that file brings the dialog back, and
     * 4 stars then opens the store.
     */
    @Test
    public void ratingDialogShowsOnceAndOpensTheStoreOnlyForFourStarsOrMore() {
        ProgressAdActivity progress = open(ProgressAdActivity.class, item("1", "2", "Skins"));
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.sltjy16r)).setRating(3);
        tapInDialog("OK");
        assertEquals(progress.getString(R.string.txynpy5gxxzy1qth), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(progress).getNextStartedActivity());

        // Resetting the latest-dialog tracking means a null below proves the second opening showed
        // no dialog, not just an old dialog left over.
        ShadowDialog.reset();
        open(ProgressAdActivity.class, item("1", "2", "Skins"));
        assertNull(ShadowDialog.getLatestDialog());

        prefs("oxuim1dmi").edit().clear().commit();
        progress = open(ProgressAdActivity.class, item("1", "2", "Skins"));
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.sltjy16r)).setRating(4);
        tapInDialog("OK");
        Intent store = shadowOf(progress).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the market URI for the app's own package name.
        assertEquals("market://details?id=" + progress.getPackageName(), store.getDataString());
    }

    /**
     * Opened with an empty intent, each screen must hold a BitmapDrawable whose bitmap is null.
     * The cast throws if the view holds a different drawable type.
     */
    @Test
    public void aScreenOpenedWithoutItsExtrasShowsNoImage() throws Exception {
        Class<?>[] screens = {ProgressAdActivity.class, ImageStartActivity.class, ImageProgressActivity.class,
                ImageAdActivity.class, MenuActivity.class, LoadingActivity.class, ImageLoadingActivity.class};
        // The four AdMob image screens share one image view id and the three StartApp screens
        // share another, in the same order as screens.
        int[] images = {R.id.jdzij8kzokqrry64, R.id.jdzij8kzokqrry64, R.id.jdzij8kzokqrry64, R.id.jdzij8kzokqrry64,
                R.id.Aedfuhhnmwqsmj0, R.id.Aedfuhhnmwqsmj0, R.id.Aedfuhhnmwqsmj0};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = open(screens[i].asSubclass(Activity.class), new Intent());
            ImageView image = activity.findViewById(images[i]);
            assertNull(screens[i].getName(), ((BitmapDrawable) image.getDrawable()).getBitmap());
            // ImageAdActivity's phase starts on opening, so the loop waits for it to end before
            // the next screen is opened.
            if (activity instanceof ImageAdActivity) {
                waitUntilShown(activity.findViewById(R.id.Snh3dfjockazwn6));
            }
        }
    }
}
