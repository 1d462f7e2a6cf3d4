/*
 * Drives MainActivity through Robolectric and checks its navigation. Each bottom button must swap
 * the fragment in the content_main container, and only the pressed button shows its first
 * drawable. The helpers click a view, drain the main looper so the fragment change has been
 * applied, and read back the page now in the container. Other tests check the starting page and
 * that recreation keeps one restored fragment. They also check that the other-apps page starts a
 * market intent, and falls back to a web URL once activity checks are on and only a browser
 * resolves.
 */
package app.ndt.com.thuocloban;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ndt.com.thuocloban.activity.MainActivity;
import app.ndt.com.thuocloban.fragment.FragmentIntro;
import app.ndt.com.thuocloban.fragment.FragmentOtherApps;
import app.ndt.com.thuocloban.fragment.FragmentRular38_8;
import app.ndt.com.thuocloban.fragment.FragmentRular42_9;
import app.ndt.com.thuocloban.fragment.FragmentRular52_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity already taken
     * through create, start and resume.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Fragment click(int id) {
        activity.findViewById(id).performClick();
        // Without idling, work posted by the click would still be pending and findFragmentById
        // could return the previous page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Only the button with the given id shows its selected image. */
    private void assertHighlighted(int id) {
        // Each row holds a button id, its drawable when selected, then its drawable otherwise;
        // after pressing imv_tab2, that row expects thuoc_42_1 and every other row expects its
        // second drawable.
        int[][] buttons = {{R.id.imv_tab1, R.drawable.thuoc_52_1, R.drawable.thuoc_52_2},
                {R.id.imv_tab2, R.drawable.thuoc_42_1, R.drawable.thuoc_42_2},
                {R.id.imv_tab3, R.drawable.thuoc_38_1, R.drawable.thuoc_38_2},
                {R.id.imv_intro, R.drawable.intro_1, R.drawable.intro_2},
                {R.id.imv_more_app, R.drawable.other_app_1, R.drawable.other_app_2}};
        for (int[] button : buttons) {
            ImageView view = activity.findViewById(button[0]);
            int expected = button[0] == id ? button[1] : button[2];
            // getCreatedFromResId reports which resource the shown drawable was loaded from, so
            // resource ids are compared rather than pixels.
            assertEquals(expected, shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void startsOnThe52RulerPageWithTheAdBanner() {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertTrue(page instanceof FragmentRular52_2);
        assertNotNull(activity.findViewById(R.id.sl_test));
        assertNotNull(activity.findViewById(R.id.ad_view));
    }

    @Test
    public void recreatingKeepsOnlyTheShownPage() {
        // A separate controller is built because recreate is only available through the
        // controller, not the field's activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.imv_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A count above one would mean a page was added beside the restored 42.9 page.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof FragmentRular42_9);
    }

    @Test
    public void tabsShowTheirRulerPageAndHighlightOnlyThemselves() {
        assertTrue(click(R.id.imv_tab2) instanceof FragmentRular42_9);
        assertHighlighted(R.id.imv_tab2);
        assertTrue(click(R.id.imv_tab3) instanceof FragmentRular38_8);
        assertHighlighted(R.id.imv_tab3);
        assertTrue(click(R.id.imv_tab1) instanceof FragmentRular52_2);
        assertHighlighted(R.id.imv_tab1);
    }

    @Test
    public void introButtonShowsTheIntroPage() {
        assertTrue(click(R.id.imv_intro) instanceof FragmentIntro);
        assertHighlighted(R.id.imv_intro);
    }

    @Test
    public void otherAppsPageOpensStoreListingsOrTheWebListing() {
        assertTrue(click(R.id.imv_more_app) instanceof FragmentOtherApps);
        assertHighlighted(R.id.imv_more_app);

        // Before activity checks are turned on, the started intent is recorded whether or not
        // anything could handle it.
        click(R.id.imv_flash_light);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.vnplace.flashlight"), market.getData());
        // The flags are compared as an exact set, so an added or missing flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, market.getFlags());

        // Nothing handles market: here, only the web.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.vnplace.flashlight");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checks on, starting an intent that nothing resolves throws, so only the registered
        // browser can receive the second click's view request.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.imv_flash_light);
        // The first read already took the earlier market intent from the queue, so this read sees
        // what the second click started.
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
