/*
 * Static helpers that set an Activity's requested orientation. They can fix it to landscape or
 * portrait, freeze whatever orientation the screen shows now, or restore the orientation declared
 * for the activity in the manifest by looking it up through PackageManager.
 */
package com.fenrilin.updater.utils.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

public class OrientationUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private OrientationUtils(){

    }
    /**
     * Locks the device window in landscape mode.
     */
    public static void lockOrientationLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void lockOrientationPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Locks the device window in the current orientation
     */
    public static void lockOrientation(Activity activity) {
        // The configuration says portrait or landscape, and the display rotation says whether that
        // view is flipped; both are needed to choose among four locked values.
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
        }

        // Rotation 0 or 90 maps to the normal orientations and 180 or 270 to the reversed ones, so
        // a landscape screen at rotation 270 is locked to REVERSE_LANDSCAPE. If the configuration
        // is neither portrait nor landscape, nothing is set.
        if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
            if(currentOrientation==Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else if(currentOrientation==Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else if(rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
            if(currentOrientation==Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }else if(currentOrientation==Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    /**
     * Unlocks the device window in the manifest provided orientation.
     */
    public static void unlockOrientation(Activity activity) {
        // Undoes any lock method by applying the activity's own manifest setting.
        activity.setRequestedOrientation(getManifestOrientation(activity));
    }

    /**
     * Gets the orientation specified in the manifest
     */
    private static int getManifestOrientation(Activity activity) {
        // Returned when the lookup below fails, so the system then chooses the orientation.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            orientation = info.screenOrientation;
        } catch(PackageManager.NameNotFoundException e) {
            // fall back to unspecified
        }
        return orientation;
    }
}
