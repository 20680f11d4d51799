/*
 * Robolectric tests of the update check as MainActivity runs it against a local update server. A
 * newer version offers the download, and the orientation stays locked until the click. A same
 * version or an unreachable server shows nothing, while later periods keep checking. A last test
 * checks that the lock keeps a reversed landscape.
 */
package com.fenrilin.updater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.view.Surface;

import com.fenrilin.MainActivity;
import com.fenrilin.updater.utils.orientation.OrientationUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class UpdateRunnableTest {
    /**
     * Download URL that the test server announces; the positive button must open exactly this.
     */
    private static final String URL = "https://update.community.example/app-release.apk";

    /**
     * Stops the servers after each test so that one test's server state does not reach the next.
     */
    @After
    public void stopServer() {
        Servers.stopAll();
    }

    /**
     * Polls for up to millis in 50 ms steps and idles the main looper each time, so a dialog
     * posted from OkHttp's thread gets shown. Returns null if none appears.
     */
    private static AlertDialog awaitDialog(long millis) throws InterruptedException {
        for (long waited = 0; ShadowDialog.getLatestDialog() == null && waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOffersTheDownloadWhileTheOrientationIsLocked() throws Exception {
        Servers.startUpdateServer(2, URL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = awaitDialog(20000);
        // The lock holds while the dialog shows; the default configuration here is portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(URL, download.getDataString());
        // The click dismisses the dialog, and its dismiss listener lifts the lock back to
        // unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void sameVersionOrAFailedCheckShowsNothingAndTheNextPeriodChecksAgain() throws Exception {
        // No server is running, so the first check fails and only logs.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(awaitDialog(2000));
        Servers.startUpdateServer(1, URL);
        // Advances the looper clock 60 s, so a check falling due in that span runs against the
        // server that now reports version 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(awaitDialog(3000));
        Servers.stopAll();
        // Restarted with version 2 to show that checks keep running after a reply with no update.
        Servers.startUpdateServer(2, URL);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNotNull(awaitDialog(20000));
    }

    @Test
    public void lockKeepsAReversedLandscapeAsShown() {
        RuntimeEnvironment.setQualifiers("land");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rotation 270 in landscape is the reversed landscape, which the lock must keep rather
        // than turn to plain landscape.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        OrientationUtils.lockOrientation(activity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
    }
}
