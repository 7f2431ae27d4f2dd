/*
 * Robolectric helpers and a smoke test. install grants the manifest's permissions, and launch
 * takes the launcher intent through LaunchActivity into MainActivity. firstTabList and texts let
 * other test classes find and read the first tab's rows. The other test classes call install
 * before starting screens and launch to get a filled main screen. start prints what it finds and
 * draws the decor view into a bitmap with native graphics.
 */
package com.obdaria.exercises;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdaria.exercises.activitys.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.sydetia.aadd.ads.MainActivity;
import org.sydetia.aadd.ads.R;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as a device does, follows it to the main screen, prints the tabs
 * and the first tab's rows, and writes the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Grants what the manifest requests, as an install does. */
    public static void install(Application app) throws Exception {
        // Robolectric starts with no permissions granted; granting the requested list up front
        // matches an install, since the main screen finishes without them.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Launches LaunchActivity from the launcher and follows it to the main screen. */
    public static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app);
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the test uses the
        // same entry point a device uses.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // LaunchActivity must have finished by the end of setup; the screen it started is then
        // taken from the application's queue of started activities.
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling the main looper runs work posted during setup, such as fragment and list layout,
        // so the rows exist before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        StringBuilder shown = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(" [").append(tabs.getTabAt(i).getText()).append(']');
        }
        RecyclerView list = firstTabList(main);
        shown.append("\nRows of the first tab:");
        // getChildCount covers only the rows laid out as views, not the adapter's full item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append("\n  ").append(texts(list.getChildAt(i)));
        }
        System.out.println(shown);

        View screen = main.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        // The count is checked only after printing and writing the image, so both outputs are
        // there even when this assertion fails.
        assertEquals(2, tabs.getTabCount());
    }

    /** The list of the first tab's fragment. */
    public static RecyclerView firstTabList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments carry their tab number under ARG_PAGE starting from 1; null entries in the
            // manager's list are skipped, and a fragment with no arguments would throw here.
            if (fragment != null && fragment.getArguments().getInt("ARG_PAGE") == 1) {
                return (RecyclerView) fragment.getView().findViewById(R.id.categoryRecyclerView);
            }
        }
        throw new AssertionError("no first tab");
    }

    public static String texts(View view) {
        if (view instanceof TextView) {
            // Each TextView adds its text and one space, which is why expected row texts such as
            // "Biceps curl " end with a space.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        // Children are visited depth first in order; a view that is neither a TextView nor a
        // ViewGroup adds an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
