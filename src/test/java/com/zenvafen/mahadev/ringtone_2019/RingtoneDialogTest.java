/*
 * Robolectric tests of the dialog that a list row opens, and of its four actions. Before each test
 * a fresh main activity is launched. tapRow scrolls to a row, taps it and returns the dialog that
 * opened. Each test clicks an action and then checks the copied file against raw()'s bundled
 * bytes, the media rows inserted, the default tone setting, toasts or started intents. The last
 * two tests follow the shared AdsUtils.interstitialAd that a row tap shows.
 */
package com.zenvafen.mahadev.ringtone_2019;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneDialogTest {
    private mahadevring_MainActivity activity;
    private File storage;

    @Before
    public void start() {
        activity = MainActivityTest.launch().setup().get();
        // The actions' copies are looked for under this external storage root.
        storage = Environment.getExternalStorageDirectory();
    }

    @Test
    public void rowTapOpensTheRingtoneDialogWithItsFourActions() {
        demoDialog dialog = tapRow(7);
        assertTrue(dialog.isShowing());
        for (int action : new int[] {R.id.ringtone, R.id.alarm, R.id.download, R.id.share}) {
            assertNotNull(dialog.findViewById(action));
        }
    }

    @Test
    public void setAsRingtoneCopiesTheSoundAndMakesItTheDefault() throws IOException {
        // A ringtone goes into a folder named exactly "Ringtones", has IS_RINGTONE set and becomes
        // the RINGTONE setting.
        assertSetAsDefault(5, R.id.ringtone, "Ringtones", MediaStore.Audio.Media.IS_RINGTONE,
                RingtoneManager.TYPE_RINGTONE, Settings.System.RINGTONE);
    }

    @Test
    public void setAsAlarmCopiesTheSoundIntoTheSpacedFolderAndMakesItTheDefault() throws IOException {
        // The alarm folder name begins with a space, " Ringtones"; download uses the same spaced
        // folder.
        assertSetAsDefault(9, R.id.alarm, " Ringtones", MediaStore.Audio.Media.IS_ALARM,
                RingtoneManager.TYPE_ALARM, Settings.System.ALARM_ALERT);
    }

    @Test
    public void withoutTheWriteSettingsGrantRingtoneAndAlarmOpenTheGrantScreen() {
        Context app = activity.getApplicationContext();
        // MODE_ERRORED for the write-settings op means the app may not change system settings, so
        // both actions must open the grant screen instead of copying.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        for (int action : new int[] {R.id.ringtone, R.id.alarm}) {
            tapRow(3).findViewById(action).performClick();
            // One intent is popped per click, so each action's intent is checked on its own.
            Intent grant = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
            assertEquals(Uri.parse("package:" + app.getPackageName()), grant.getData());
        }
        // No copy in either folder and no media insert show that both actions stopped before doing
        // any work.
        assertFalse(new File(storage, "Ringtones/ringtone_3.mp3").exists());
        assertFalse(new File(storage, " Ringtones/ringtone_3.mp3").exists());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void downloadStoresTheSoundInTheSpacedFolder() throws IOException {
        tapRow(11).findViewById(R.id.download).performClick();
        // Row 11 is stored as ringtone_11.mp3, named after its R.raw resource.
        File stored = new File(storage, " Ringtones/ringtone_11.mp3");
        assertArrayEquals(raw(11), Files.readAllBytes(stored.toPath()));
        assertEquals("Your Ringtone Stored in " + stored.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsThatCannotCopyTheSoundRegisterNothingAndDoNotCrash() throws IOException {
        // Plain files where the folders go, so no copy can be written.
        assertTrue(new File(storage, "Ringtones").createNewFile());
        assertTrue(new File(storage, " Ringtones").createNewFile());
        // With both folders taken by plain files, each action on row 4 fails to write its copy.
        for (int action : new int[] {R.id.download, R.id.ringtone, R.id.alarm}) {
            tapRow(4).findViewById(action).performClick();
        }
        // This sound name has no R.raw resource, so the ringtone and alarm actions have nothing to
        // copy.
        demoDialog unknown = new demoDialog(activity).myDialog("no_such_sound", 0);
        unknown.show();
        unknown.findViewById(R.id.ringtone).performClick();
        unknown.findViewById(R.id.alarm).performClick();

        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertFalse(ShadowToast.showedToast("Set Successfully"));
        // Across the five clicks exactly four toasts are expected, the last being "Could not set".
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("Could not set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCopiesTheSoundAndOffersItInAChooser() throws IOException {
        // Row 48 is position 47, the last one, so tapRow must scroll before its holder exists.
        tapRow(48).findViewById(R.id.share).performClick();
        // Share copies into the storage root itself, not into a Ringtones folder.
        File copy = new File(storage, "ringtone_48.mp3");
        assertArrayEquals(raw(48), Files.readAllBytes(copy.toPath()));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Ringtone", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.parse("file://" + copy.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rowTapShowsTheLoadedInterstitialAndALoadFollowsItsClose() {
        // InterstitialAd.loadAd sets loaded at once, so a load made while the activity started
        // leaves the ad ready here.
        assertTrue(AdsUtils.interstitialAd.isLoaded());
        tapRow(1);
        // "gvcd" logs mark the show. show() then calls onAdClosed, and the last check passes only
        // if that listener logs under "closed" and loads again.
        assertFalse("shown", ShadowLog.getLogsForTag("gvcd").isEmpty());
        assertFalse("closed", ShadowLog.getLogsForTag("closed").isEmpty());
        assertTrue("reloaded after close", AdsUtils.interstitialAd.isLoaded());
    }

    @Test
    public void rowTapWithNoInterstitialLoadedOnlyStartsALoad() {
        // A fresh InterstitialAd is unloaded and has no listener, so show() returns at once and
        // nothing is logged under "gvcd".
        AdsUtils.interstitialAd = new InterstitialAd(activity);
        tapRow(1);
        assertTrue(ShadowLog.getLogsForTag("gvcd").isEmpty());
        assertTrue(AdsUtils.interstitialAd.isLoaded());
    }

    private void assertSetAsDefault(int row, int action, String folder, String flag, int type, String setting)
            throws IOException {
        // The copy path is folder/ringtone_<row>.mp3; for row 5 this is
        // "Ringtones/ringtone_5.mp3".
        tapRow(row).findViewById(action).performClick();
        File tone = new File(storage, folder + "/ringtone_" + row + ".mp3");
        assertArrayEquals(raw(row), Files.readAllBytes(tone.toPath()));

        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // Exactly one media row must be inserted, with DATA holding the copy's absolute path and
        // the role's flag column set.
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals(tone.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(values.getAsBoolean(flag));

        // The default for the type must be a media-store content Uri that equals the raw setting
        // string.
        Uri chosen = RingtoneManager.getActualDefaultRingtoneUri(activity, type);
        assertTrue(chosen.toString().startsWith("content://media/"));
        assertEquals(chosen.toString(), Settings.System.getString(activity.getContentResolver(), setting));
        assertEquals("Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Taps row n (1-based) of the main list; returns the dialog it opened. */
    private demoDialog tapRow(int n) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The scrolled row is laid out only once the looper runs, hence the idle; before that,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(n - 1);
        shadowOf(activity.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(n - 1).itemView.performClick();
        shadowOf(activity.getMainLooper()).idle();
        return (demoDialog) ShadowDialog.getLatestDialog();
    }

    /** The bytes of the bundled sound of row n, R.raw.ringtone_n. */
    private byte[] raw(int n) throws IOException {
        // With a null type, getIdentifier reads "raw/ringtone_11" as type and name. An unknown
        // name yields 0, and openRawResource then throws.
        int id = activity.getResources().getIdentifier("raw/ringtone_" + n, null, activity.getPackageName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = activity.getResources().openRawResource(id)) {
            byte[] buffer = new byte[1024];
            // Reads up to 1024 bytes at a time until read returns -1, and writes only the bytes
            // actually read.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return out.toByteArray();
    }
}
