package com.eltara.girlfriend_mod_mcpe;

import static com.eltara.girlfriend_mod_mcpe.Screens.extras;
import static com.eltara.girlfriend_mod_mcpe.Screens.idle;
import static com.eltara.girlfriend_mod_mcpe.Screens.open;
import static com.eltara.girlfriend_mod_mcpe.Screens.openNext;
import static com.eltara.girlfriend_mod_mcpe.Screens.showsAsset;
import static com.eltara.girlfriend_mod_mcpe.Screens.tapInDialog;
import static com.eltara.girlfriend_mod_mcpe.Screens.waitUntilShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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

/**
 * The AdMob family: the hub, the category menus, the ad page and the four image screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void storedConsentSkipsTheFormAndANonPersonalizedChoiceIsStoredAsFalse() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.UNKNOWN);
        splash = open(SplashActivity.class, new Intent());
        tapInDialog("Non-personalized ads");
        assertFalse(prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", true));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubShowsAnInterstitialBeforeEachScreenAndOffersSiteConsentAndExit() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.vhb8f3qtw26j).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.gyriauj).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerAdView).getVisibility());

        int[] buttons = {R.id.g5rb2nwfqcop36k, R.id.Wr2vnmiu, R.id.M4fjir6r, R.id.kq3ikgoxweciwazqh};
        Class<?>[] targets = {MainMenuActivity.class, AdMenuActivity.class, MainAdActivity.class, AdPageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            controller.pause().resume();
            idle();
            main.findViewById(buttons[i]).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            tapInDialog("Close");
            assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.ttiwkkcbua2j2mqa).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(main.getString(R.string.wyjjw9xjb1wk3), site.getDataString());

        main.findViewById(R.id.ckrunbscztwm).performClick();
        idle();
        tapInDialog("Non-personalized ads");
        assertFalse(prefs("Whf1m5r").getBoolean("j7u6aogbtvmd", true));

        main.findViewById(R.id.Yti1jbw1xvx4ykf).performClick();
        assertTrue(main.isFinishing());
    }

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
                assertEquals(String.valueOf(m + 1), next.getStringExtra("xjrqxq3r"));
                assertEquals("for", next.getStringExtra("Gbjo7tnlj6"));
                assertEquals(String.valueOf(i + 1), next.getStringExtra("Wbsz9t0him1ombvug"));
                assertEquals(menu.getString(titles[m]), next.getStringExtra("ybwepj8vh"));
            }
            controller.pause().resume();
            idle();
            menu.findViewById(R.id.Snh3dfjockazwn6).performClick();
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

    @Test
    public void progressScreenRunsBothPhasesThenOpensImageStartAfterTheAd() throws Exception {
        ProgressAdActivity progress = open(ProgressAdActivity.class, extras("2", "4", "Maps"));
        tapInDialog("OK");
        assertTrue(showsAsset((ImageView) progress.findViewById(R.id.jdzij8kzokqrry64), "img/f9qr22cpchkgyay2for4.jpg"));
        assertEquals(progress.getString(R.string.ypen5wa) + " Maps", ((TextView) progress.findViewById(R.id.Vvwfyttx)).getText().toString());
        progress.findViewById(R.id.k7izl535nqk).performClick();
        waitUntilShown(progress.findViewById(R.id.khwegvy5wr));
        assertEquals("100% OK", ((TextView) progress.findViewById(R.id.Tnlrkaituzjuuecf)).getText().toString());
        assertEquals("100% OK", ((TextView) progress.findViewById(R.id.Fx2pd5watc1vbh6i)).getText().toString());
        progress.findViewById(R.id.khwegvy5wr).performClick();
        assertNull(shadowOf(progress).getNextStartedActivity());
        tapInDialog("Close");
        Activity imageStart = openNext(progress);
        assertTrue(imageStart instanceof ImageStartActivity);
        assertTrue(showsAsset((ImageView) imageStart.findViewById(R.id.jdzij8kzokqrry64), "img/f9qr22cpchkgyay2for4.jpg"));
    }
}
