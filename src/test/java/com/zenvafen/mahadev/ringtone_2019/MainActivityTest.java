/*
 * Robolectric tests of the launcher screen. Each test starts the activity through launch(), which
 * checks that the manifest's launcher intent names mahadevring_MainActivity, then calls setup().
 * The tests cover the toolbar and its drawer toggle, the 48 titled rows, the banner with and
 * without a network, back handling and the drawer items, and one saves a picture of the screen.
 * Drawer tests open the drawer without animation, act, then call settle() so the close finishes
 * before isDrawerOpen is read.
 */
package com.zenvafen.mahadev.ringtone_2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Builds the activity that the manifest names as the launcher, as Android starts it. */
    static ActivityController<mahadevring_MainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER entry, so this fails if
        // another activity is declared as the launcher.
        assertEquals(mahadevring_MainActivity.class.getName(), launcher.getComponent().getClassName());
        // The controller is returned before onCreate, so a caller can change system services
        // first, as the offline case does, and only then call setup().
        return Robolectric.buildActivity(mahadevring_MainActivity.class, launcher);
    }

    /**
     * Native graphics mode makes draw() produce real pixels. The 2900dp height lets every row lay
     * out, so findViewHolderForAdapterPosition finds position 47 without scrolling.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h2900dp") // tall enough for all 48 rows in the picture
    public void startShowsTheToolbarDrawerAndTheBundledRingtones() throws Exception {
        mahadevring_MainActivity activity = launch().setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        assertNotNull("the drawer toggle's icon", toolbar.getNavigationIcon());
        RecyclerView list = activity.findViewById(R.id.recycler);
        // There are 48 bundled ringtones: positions 0 to 47 carry titles numbered 1 to 48.
        assertEquals(48, list.getAdapter().getItemCount());
        assertEquals("Mahadev Ringtone 1", title(list, 0));
        assertEquals("Mahadev Ringtone 48", title(list, 47));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target folder and throws if it is absent. PNG is
        // lossless, so the quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void bannerIsRequestedAndShownOnlyWithANetwork() {
        mahadevring_MainActivity online = launch().setup().get();
        assertEquals(View.VISIBLE, online.findViewById(R.id.lin_main).getVisibility());
        assertEquals("Ad", ((TextView) online.findViewById(R.id.adViewList)).getText().toString());

        // setup() is held back so the active network is already null when onCreate runs.
        ActivityController<mahadevring_MainActivity> offline = launch();
        ConnectivityManager cm = (ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        offline.setup();
        assertEquals(View.GONE, offline.get().findViewById(R.id.lin_main).getVisibility());
        // An empty text means loadAd never ran on the banner, since loading is what sets the text
        // "Ad".
        assertEquals("", ((TextView) offline.get().findViewById(R.id.adViewList)).getText().toString());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenFinishes() {
        mahadevring_MainActivity activity = launch().setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer, so the activity must still be running
        // once settle() has finished the close.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back is no longer taken by the drawer and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        mahadevring_MainActivity activity = launch().setup().get();
        String storeLink = activity.getString(R.string.store_link);

        Intent more = select(activity, R.id.nav_otherapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.more_apps)), more.getData());

        Intent share = select(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = select(activity, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(storeLink), rate.getData());
    }

    /** Taps a drawer item with the drawer open; returns the intent it started once it closed. */
    private static Intent select(mahadevring_MainActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // true means the menu found an item with this id and handled its selection.
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call to
        // select sees only the intent that its own tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The drawer's animation only advances when the screen is drawn. */
    private static void settle(mahadevring_MainActivity activity) {
        // Twenty 50 ms steps move the main looper on by one second in all, drawing a frame after
        // each step.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private static String title(RecyclerView list, int position) {
        // This returns null for a row that is not laid out, and the cast line would then throw;
        // the tall screen qualifier keeps every row laid out.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
    }
}
