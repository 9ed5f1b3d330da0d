/*
 * Robolectric tests for the StartApp screens, driven through the Screens helpers with their own
 * extra keys and views. The two item lists each open MenuActivity. The chain MenuActivity,
 * LoadingActivity, ImageLoadingActivity, SplashActivity moves on at a tap with no interstitial,
 * and each screen passes the same four extras along, which assertSameItem checks. Each screen's
 * menu opens a link and asks for consent; the answer goes into the "com.startapp.sdk" preferences
 * under "pas", and a separate flag records that an answer was given.
 */
package com.eltara.girlfriend_mod_mcpe;

import static com.eltara.girlfriend_mod_mcpe.Screens.find;
import static com.eltara.girlfriend_mod_mcpe.Screens.open;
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
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The StartApp family, from another version of the app: two item lists and three image screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppScreensTest {
    /**
     * Uses the same layout as the AdMob helper but its own keys. showsItem makes
     * "img/l0mxw0ywqxykhjph3for5.jpg" from item("3", "5", ...).
     */
    private static Intent item(String category, String index, String title) {
        return new Intent().putExtra("Siitxraknsysb", category).putExtra("Rhhvfruz8m", "for")
                .putExtra("Ensp0mpr9r2y", index).putExtra("p2fbhj3apw", title);
    }

    private static boolean showsItem(Activity screen, String asset) throws Exception {
        return showsAsset(screen.findViewById(R.id.Aedfuhhnmwqsmj0), "img/l0mxw0ywqxykhjph" + asset + ".jpg");
    }

    /** Runs both progress phases, taps next and returns the intent of the screen it opens. */
    private static Intent runPhasesAndNext(Activity screen, int start) throws Exception {
        // Tapping start runs both phases on a worker thread, and waitUntilShown waits for the next
        // button they reveal. The tap on it starts the next screen at once, so the intent is
        // returned as it is, without opening that screen.
        screen.findViewById(start).performClick();
        waitUntilShown(screen.findViewById(R.id.Vlskflxhtu));
        assertEquals("100% OK", text(screen, R.id.g17t1c6ntxdg));
        assertEquals("100% OK", text(screen, R.id.Clqktem2nxtbko3di));
        screen.findViewById(R.id.Vlskflxhtu).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Compares all four extras, using each key as the failure message so a mismatch names the
     * extra.
     */
    private static void assertSameItem(Intent expected, Intent actual) {
        for (String key : new String[]{"Siitxraknsysb", "Rhhvfruz8m", "Ensp0mpr9r2y", "p2fbhj3apw"}) {
            assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
        }
    }

    @Test
    public void itemListsOpenMenuActivityForEachItemAndGoBack() {
        Class<?>[] lists = {ItemListActivity.class, GalleryMenuActivity.class};
        // These arrays are parallel to lists: ItemListActivity passes category "2" and
        // GalleryMenuActivity passes "3", each with its own title resource.
        String[] categories = {"2", "3"};
        int[] titles = {R.string.ydgh09hf2dys, R.string.cclz8hjvzkv2o1w61};
        int[] items = {R.id.N406b8hzieya9x, R.id.Pg0garia, R.id.Cg4bjp2yazzwg, R.id.keij5fz3, R.id.Jynnqqmmksjz503, R.id.kbohgu0};
        for (int l = 0; l < lists.length; l++) {
            Activity list = open(lists[l].asSubclass(Activity.class), new Intent());
            for (int i = 0; i < items.length; i++) {
                list.findViewById(items[i]).performClick();
                Intent next = shadowOf(list).getNextStartedActivity();
                assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
                // The index is the item's position plus one, so the sixth item must pass "6".
                assertSameItem(item(categories[l], String.valueOf(i + 1), list.getString(titles[l])), next);
            }
            // The back button finishes the list straight away, with no dialog to close.
            list.findViewById(R.id.T4fs5tat).performClick();
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void menuAsksForARatingOnceRunsBothPhasesAndOpensLoading() throws Exception {
        Intent item = item("2", "3", "Maps");
        MenuActivity menu = open(MenuActivity.class, item);
        // The rating dialog is found by type, since its RatingBar has no id to look it up by. Five
        // stars is the default the screen sets.
        RatingBar stars = (RatingBar) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof RatingBar);
        assertEquals(5, stars.getRating(), 0);
        // "Rate" opens the store, checked below.
        tapInDialog("Rate");
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + menu.getPackageName(), store.getDataString());

        assertTrue(showsItem(menu, "2for3"));
        assertEquals(menu.getString(R.string.wslnxc3whg) + " Maps", text(menu, R.id.Uvqdcndmo1));
        Intent next = runPhasesAndNext(menu, R.id.Xd9akdetxfiz8nluj);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertSameItem(item, next);

        // Resetting the latest-dialog tracking means the null below proves a second opening asks
        // for no rating.
        ShadowDialog.reset();
        open(MenuActivity.class, item);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadingRunsBothPhasesAndOpensImageLoading() throws Exception {
        Intent item = item("3", "5", "Mods");
        LoadingActivity loading = open(LoadingActivity.class, item);
        assertTrue(showsItem(loading, "3for5"));
        assertEquals(loading.getString(R.string.tigf8em2qxsy5b) + " Mods", text(loading, R.id.Uvqdcndmo1));
        Intent next = runPhasesAndNext(loading, R.id.Tcurwrc4tll);
        assertEquals(ImageLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertSameItem(item, next);
    }

    @Test
    public void imageLoadingRunsBothPhasesAndOpensSplash() throws Exception {
        Intent item = item("2", "6", "Maps");
        ImageLoadingActivity imageLoading = open(ImageLoadingActivity.class, item);
        assertTrue(showsItem(imageLoading, "2for6"));
        assertEquals(imageLoading.getString(R.string.edeurtgx) + " Maps", text(imageLoading, R.id.Uvqdcndmo1));
        // The chain ends at SplashActivity, which still receives all four extras.
        Intent next = runPhasesAndNext(imageLoading, R.id.wo4lycdukjbfde);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertSameItem(item, next);
    }

    private static final Class<?>[] STARTAPP_SCREENS = {ItemListActivity.class, GalleryMenuActivity.class,
            MenuActivity.class, LoadingActivity.class, ImageLoadingActivity.class};

    /**
     * Every StartApp screen, with any item, must open the same link from its menu. A consent
     * answer must be stored under "pas" as true for Accept and false for Decline, together with
     * the flag in "Vveqw2cnfdyvtp" showing an answer was given.
     */
    @Test
    public void everyStartAppScreenMenuOpensTheLinkAndHandsTheConsentChoiceToStartApp() {
        for (Class<?> screen : STARTAPP_SCREENS) {
            Activity activity = open(screen.asSubclass(Activity.class), item("2", "1", "Maps"));
            shadowOf(activity).clickMenuItem(R.id.Efughuxpmyk);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(activity.getString(R.string.bnp0jhkex80a), link.getDataString());

            for (String choice : new String[]{"Accept", "Decline"}) {
                // Clearing the flag file before each answer means the final check proves that this
                // answer wrote the flag.
                prefs("Vveqw2cnfdyvtp").edit().clear().commit();
                shadowOf(activity).clickMenuItem(R.id.Vwlaavuz4kinzu);
                tapInDialog(choice);
                // An answer must also close the consent dialog.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals(screen.getName(), choice.equals("Accept"), prefs("com.startapp.sdk").getBoolean("pas", false));
                assertTrue(screen.getName(), prefs("Vveqw2cnfdyvtp").getBoolean("Quaf4vrntdmy", false));
            }
        }
    }

    /**
     * Cancelling the consent dialog must store nothing. contains() is used because getBoolean
     * would hide a stored false behind its default.
     */
    @Test
    public void cancellingTheConsentDialogRecordsNothing() {
        for (Class<?> screen : STARTAPP_SCREENS) {
            Activity activity = open(screen.asSubclass(Activity.class), item("3", "2", "Mods"));
            shadowOf(activity).clickMenuItem(R.id.Vwlaavuz4kinzu);
            ShadowDialog.getLatestDialog().cancel();
            assertFalse(screen.getName(), prefs("com.startapp.sdk").contains("pas"));
            assertFalse(screen.getName(), prefs("Vveqw2cnfdyvtp").contains("Quaf4vrntdmy"));
        }
    }
}
