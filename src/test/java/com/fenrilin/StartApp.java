/*
 * Runs the app on Robolectric beside the pay and update servers and prints what it shows, without
 * asserting anything. It waits up to about 5 s (100 rounds of 50 ms) for the update dialog and
 * idles the main looper each round so the posted dialog can appear. It then prints the Application
 * class, the React log lines, the root TextView's text and the dialog message.
 */
package com.fenrilin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.Servers;

/** The start (see README), not a test: the app on Robolectric, its host, beside the servers. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Servers.startPayServer();
        // Advertises version 2, so an installed versionCode below 2 brings up the dialog.
        Servers.startUpdateServer(2, "https://update.community.example/" + Constants.APK_KEY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("React")) {
            System.out.println(item.msg);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("screen: " + ((TextView) content.getChildAt(0)).getText());
        // Throws NullPointerException if no dialog appeared within the wait.
        TextView dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        System.out.println("dialog: " + dialog.getText());
    }
}
