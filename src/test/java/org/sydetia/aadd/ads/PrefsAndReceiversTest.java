/*
 * Robolectric tests for the ads package's preference counter, notification receivers, store and
 * share intents, dialogs and ad user settings. Each test gets the application and notification
 * manager from setUp, drives the code under test, then drains the main looper with idle so that
 * posted broadcasts, pending intents and clicks have run before it asserts. The helpers chain
 * these steps: applyCounter seeds PrefsCounter, unlockNotification posts and returns the
 * notification under id 0, and activity builds a themed plain Activity for dialogs and intents.
 * Results are read back through the default SharedPreferences and the notification manager's
 * shadow.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;
import com.obdaria.exercises.activitys.LaunchActivity;

import org.engage.sdk.ads.ActivityReminderReceiver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrefsAndReceiversTest {
    /**
     * The Robolectric application for the current test, fetched again in each setUp.
     */
    private Application app;
    /**
     * Its notification manager, whose shadow lists what the code under test posted or cancelled.
     */
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs the tasks queued on the main looper, so work posted there by broadcasts, pending
     * intents and dialog clicks is done before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a counter for key over items copies of one placeholder string, with percent as its
     * limit, applies it with firstRun and drains the looper.
     */
    private void applyCounter(String key, int items, int percent, boolean firstRun) {
        new PrefsCounter<>(app, key).setItems(Collections.nCopies(items, "i")).setLimit(percent).apply(firstRun);
        idle();
    }

    /**
     * Asks NotificationDismisser to notify, drains the looper so its broadcast is handled, and
     * returns what is posted under id 0.
     */
    private Notification unlockNotification() {
        NotificationDismisser.notifyCount(app);
        idle();
        return shadowOf(nm).getNotification(0);
    }

    /**
     * A plain Activity taken through its full setup and then given AppTheme, for the dialog and
     * intent tests to start from.
     */
    private Activity activity() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        return a;
    }

    /** apply stores the item count and seeds the counter; addCount caps at the stored count and raises the one-shot flag. */
    @Test
    public void counterApplyAndAdd() {
        applyCounter(null, 41, 25, false);
        // Without a key, getCount returns the stored item count, 41, not the seeded counter.
        assertEquals(41, PrefsCounter.getCount(app));
        assertEquals(41, PrefsCounter.getStoredCount(app, null));
        // With 41 items and a limit of 25 the expected counter is 31, which matches 41 minus
        // 41*25/100 in integer arithmetic (10).
        assertEquals(31, PrefsCounter.getCount(app, null));
        assertTrue(PrefsCounter.hasCount(app));
        // No add has happened yet, so the flag is still down.
        assertFalse(PrefsCounter.consumeFlag(app));
        PrefsCounter.addCount(app, 3);
        assertEquals(34, PrefsCounter.getCount(app, null));
        // Adding 3 raised the flag; consumeFlag returns true once and clears it, so the next call
        // gives false.
        assertTrue(PrefsCounter.consumeFlag(app));
        assertFalse(PrefsCounter.consumeFlag(app));
        PrefsCounter.addCount(app, 20);
        // 34 plus 20 would be 54, but the counter is capped at the stored count, 41.
        assertEquals(41, PrefsCounter.getCount(app, null));
    }

    /** A keyed counter keeps its own stored count and counter, apart from the null key, also at the null key's size. */
    @Test
    public void keyedCounterIsIndependent() {
        applyCounter(null, 41, 25, false);
        // Key "7" over 8 items at 50 leaves 8 - 4 = 4.
        applyCounter("7", 8, 50, false);
        assertEquals(8, PrefsCounter.getStoredCount(app, "7"));
        assertEquals(4, PrefsCounter.getCount(app, "7"));
        // The keyed addCount without an amount adds one: 4 becomes 5.
        PrefsCounter.addCount(app, "7");
        assertEquals(5, PrefsCounter.getCount(app, "7"));
        // The null key still reads 31 and 41 after the keyed changes.
        assertEquals(31, PrefsCounter.getCount(app, null));
        assertEquals(41, PrefsCounter.getStoredCount(app, null));
        assertTrue(PrefsCounter.hasCount(app, "7"));
        assertFalse(PrefsCounter.hasCount(app, "8"));
        // Key "9" has the same 41 items as the null key but its own limit, giving 41 - 20 = 21
        // rather than the null key's 31.
        applyCounter("9", 41, 50, false);
        assertEquals(41, PrefsCounter.getStoredCount(app, "9"));
        assertEquals(21, PrefsCounter.getCount(app, "9"));
    }

    /** apply(true) re-posts the unlock notification only while the counter is nonzero. */
    @Test
    public void firstRunApplyRefreshesNotification() {
        // The counter is 31 here, so apply(true) posts id 0.
        applyCounter(null, 41, 25, true);
        assertNotNull(shadowOf(nm).getNotification(0));
        // Subtracting 31 brings the counter to 0; after the second apply(true) the manager holds
        // no notification at all, so the earlier one is removed, not just left unposted.
        PrefsCounter.addCount(app, -31);
        applyCounter(null, 41, 25, true);
        assertEquals(0, shadowOf(nm).size());
    }

    /** Sessions counted by LaunchActivity reach the threshold at the fifth; taps and actions count per key. */
    @Test
    public void adCounterThresholdAndTaps() {
        for (int i = 0; i < 4; i++) Robolectric.buildActivity(LaunchActivity.class).setup();
        // The counter is made after four sessions and still turns true after the fifth, so it
        // reads the stored session count on each call.
        AdCounter counter = new AdCounter(app);
        assertFalse(counter.isThresholdReached());
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(counter.isThresholdReached());
        // One tap record and one action record leave tvc, dvc and aoc at 1 each in the default
        // preferences.
        counter.recordTaps();
        counter.recordAction();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(1, p.getInt("tvc", 0));
        assertEquals(1, p.getInt("dvc", 0));
        assertEquals(1, p.getInt("aoc", 0));
    }

    /** notifyCount reaches the manifest NotificationReceiver, which posts the unlock notification under id 0. */
    @Test
    public void notifyCountPostsUnlockNotification() {
        Notification n = unlockNotification();
        assertEquals(1, shadowOf(nm).size());
        assertNotNull(n);
        // getContentTitle gives a CharSequence, so it is turned into a String before the compare.
        assertEquals(app.getString(R.string.unlock_notification_title), shadowOf(n).getContentTitle().toString());
    }

    /** Broadcasts not addressed to this package post nothing. */
    @Test
    public void receiverIgnoresUnaddressedBroadcast() {
        // onReceive is called directly, with an intent naming no package and one naming another
        // package.
        new NotificationReceiver().onReceive(app, new Intent());
        new NotificationReceiver().onReceive(app, new Intent().setPackage("other.app"));
        assertEquals(0, shadowOf(nm).size());
    }

    /** The notification's delete broadcast dismisses it only while PrefsCounter has a count. */
    @Test
    public void deleteIntentDismissesOnlyWithCount() throws Exception {
        Notification n = unlockNotification();
        // Before any counter is applied, the delete broadcast leaves id 0 in place.
        n.deleteIntent.send();
        idle();
        assertNotNull(shadowOf(nm).getNotification(0));
        // Once the counter is seeded, the same pending intent removes the notification.
        applyCounter(null, 41, 25, false);
        n.deleteIntent.send();
        idle();
        assertNull(shadowOf(nm).getNotification(0));
    }

    /** The notification's content broadcast posts the reminder that opens LaunchActivity. */
    @Test
    public void contentIntentPostsReminderToLaunchActivity() throws Exception {
        unlockNotification().contentIntent.send();
        idle();
        // The reminder is posted under ActivityReminderReceiver's own id, apart from the unlock
        // notification's 0.
        Notification reminder = shadowOf(nm).getNotification(ActivityReminderReceiver.NOTIFICATION_ID);
        assertNotNull(reminder);
        // getSavedIntent reads back the intent wrapped in the reminder's PendingIntent.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
    }

    /** openStore, rateApp and openMarket open the store page of the given or own package; openMarket adds NEW_TASK. */
    @Test
    public void storeIntents() {
        Activity a = activity();
        StoreIntents.openStore(a, "x.y");
        // Only the end of the URI is checked, so the assertion holds for any store address ending
        // with the package.
        assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().endsWith("x.y"));
        StoreIntents.rateApp(a);
        assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().endsWith(app.getPackageName()));
        // openMarket is given the application, not an activity; starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is checked below.
        StoreIntents.openMarket(app);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertTrue(market.getData().toString().endsWith(app.getPackageName()));
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** openStore retries with the second store address when the first has no handler. */
    @Test
    public void openStoreFallsBack() {
        final List<Intent> tried = new ArrayList<>();
        // A wrapper that records every startActivity call and fails only the first with
        // ActivityNotFoundException.
        StoreIntents.openStore(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                tried.add(intent);
                if (tried.size() == 1) throw new ActivityNotFoundException();
            }
        }, "x.y");
        assertEquals(2, tried.size());
        assertTrue(tried.get(1).getData().toString().endsWith("x.y"));
        // Both attempts target the same package, but through different URIs.
        assertNotEquals(tried.get(0).getData(), tried.get(1).getData());
    }

    /** shareApp starts a chooser whose inner intent carries text ending with the package name. */
    @Test
    public void shareAppStartsChooser() {
        Activity a = activity();
        StoreIntents.shareApp(a, 3);
        // The chooser is started for a result, so it comes from the for-result queue together with
        // its request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals(3, started.requestCode);
        // The inner intent has exactly one extra, whatever its key, and its text must end with the
        // package name.
        Intent inner = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, inner.getExtras().size());
        String text = inner.getExtras().getString(inner.getExtras().keySet().iterator().next());
        assertTrue(text.endsWith(app.getPackageName()));
    }

    /** The confirm dialog calls its listener once on confirm and not on cancel. */
    @Test
    public void confirmDialog() {
        final int[] calls = {0};
        DialogHelper.ConfirmListener l = new DialogHelper.ConfirmListener() {
            public void onConfirm() { calls[0]++; }
        };
        Activity a = activity();
        DialogHelper.showConfirmDialog(a, l);
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the confirm button view drives the listener the way a tap would.
        d.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(1, calls[0]);
        DialogHelper.showConfirmDialog(a, l);
        // Cancelling the second dialog must leave the count at 1.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(1, calls[0]);
    }

    /**
     * Shows a rating dialog on a fresh activity, sets the bar to stars, presses the positive
     * button and returns the rating the listener got, or null if onRated never ran.
     */
    private RatingDialog.Rating rate(float stars) {
        final RatingDialog.Rating[] got = {null};
        new RatingDialog(activity(), new RatingDialog.Listener() {
            public void onRated(Callback callback, RatingDialog.Rating rating) { got[0] = rating; }
            public void onCancelled() { }
        }).showRatingDialog();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(stars);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return got[0];
    }

    /** Four or more stars and zero are GOOD, between is BAD; the stars are saved under ratst. */
    @Test
    public void ratingDialog() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(RatingDialog.Rating.GOOD, rate(4));
        assertEquals(4, p.getInt("ratst", -1));
        assertEquals(RatingDialog.Rating.BAD, rate(3));
        assertEquals(3, p.getInt("ratst", -1));
        // Zero stars counts as GOOD, not BAD.
        assertEquals(RatingDialog.Rating.GOOD, rate(0));
        assertEquals(0, p.getInt("ratst", -1));
    }

    /** AlertBuilder configures and shows the inner SweetAlertDialog and hands itself to the confirm listener. */
    @Test
    public void alertBuilder() {
        final SweetAlertDialog2[] got = {null};
        AlertBuilder b = new AlertBuilder(activity());
        b.setAlertType(SweetAlertDialog2.AlertType.ERROR_TYPE).setAlertType(SweetAlertDialog2.AlertType.DANGER_TYPE)
                .setTitleText("T").setCancelable(true)
                .setConfirmClickListener(new SweetAlertDialog2.ConfirmClickListener() {
                    public void onClick(SweetAlertDialog2 d) { got[0] = d; }
                });
        b.show();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // ERROR_TYPE then DANGER_TYPE were set, and the shown dialog ends with SweetAlertDialog's
        // ERROR_TYPE.
        assertEquals(SweetAlertDialog.ERROR_TYPE, d.getAlerType());
        assertEquals("T", d.getTitleText());
        // setCancelable(true) shows up as a visible cancel button.
        assertTrue(d.isShowCancelButton());
        d.findViewById(R.id.confirm_button).performClick();
        // The listener receives the builder itself, checked by identity.
        assertSame(b, got[0]);
    }

    /** applySettings copies interests and the unknown-profile defaults, leaving an unset age alone. */
    @Test
    public void settingsApplier() {
        // getUserSettings hands back one shared object, so applySettings changes the same s that
        // is checked below.
        UserSettings s = Appodeal.getUserSettings(app);
        s.setAge(33).setGender(UserSettings.Gender.MALE);
        SettingsApplier.applySettings(app, s);
        assertEquals(app.getString(R.string.interests), s.getInterests());
        // The set gender MALE is replaced by OTHER, while the age of 33 stays as it was.
        assertEquals(UserSettings.Gender.OTHER, s.getGender());
        assertEquals(UserSettings.Alcohol.NEUTRAL, s.getAlcohol());
        assertEquals(UserSettings.Smoking.NEUTRAL, s.getSmoking());
        assertEquals(33, s.getAge());
    }
}
