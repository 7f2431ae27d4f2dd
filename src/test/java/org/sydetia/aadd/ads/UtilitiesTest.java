/*
 * Robolectric tests for small helpers: an activity lifecycle dispatcher, a video quality picker,
 * category and number utilities, a resource id lookup by name prefix, jsoup combining evaluators
 * and an activity closer driven by local broadcasts. Each test builds its own inputs and asserts
 * on return values or side effects directly. Only the closer test reaches into
 * LocalBroadcastManager's private receiver map through reflection, to find the action it
 * registered and to count receivers after an activity is destroyed.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.my.target.core.utils.VideoQualityPicker;
import com.my.target.nativeads.models.VideoData;
import com.obdaria.exercises.tabs.Category;
import com.obdaria.exercises.tabs.Item;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /** Registered callbacks receive each event in registration order; another dispatcher is refused. */
    @Test
    public void dispatcherOrderAndRefusal() {
        final List<String> log = new ArrayList<>();
        ActivityLifecycleDispatcher d = new ActivityLifecycleDispatcher(null);
        for (final String name : new String[]{"a", "b"}) {
            // registerCallback returns false for an ordinary callback, and that callback is added.
            assertFalse(d.registerCallback(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { log.add(name + "C"); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { log.add(name + "R"); }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            }));
        }
        // It returns true for another dispatcher, and the size check below shows that one was not
        // added.
        assertTrue(d.registerCallback(new ActivityLifecycleDispatcher(null)));
        // Events are fired by hand with null arguments; the log shows each event reaching a then b
        // before the next event starts.
        d.onActivityCreated(null, null);
        d.onActivityResumed(null);
        assertEquals(Arrays.asList("aC", "bC", "aR", "bR"), log);
        assertEquals(2, d.callbacks.size());
    }

    /**
     * Wraps the varargs as a list, so each case names its candidates in order.
     */
    private static VideoData pick(int target, VideoData... videos) {
        return VideoQualityPicker.selectVideoByQuality(Arrays.asList(videos), target);
    }

    /** The tallest video not above the target wins, else the lowest above; ties keep the earlier; empty gives null. */
    @Test
    public void videoQualityPick() {
        VideoData v1080 = new VideoData(1080), v720 = new VideoData(720);
        VideoData v360 = new VideoData(360), v480 = new VideoData(480);
        VideoData v720b = new VideoData(720), v360b = new VideoData(360);
        // Target 500: 360 is the only height not above it.
        assertSame(v360, pick(500, v1080, v720, v360));
        // 480 beats 360 as the tallest not above 500.
        assertSame(v480, pick(500, v360, v480, v720));
        // Nothing is at or below 500, so the lowest above, 720, wins in either order.
        assertSame(v720, pick(500, v720, v1080));
        assertSame(v720, pick(500, v1080, v720));
        // Equal heights: the first in the list is returned, checked by identity.
        assertSame(v720, pick(500, v720, v720b));
        assertSame(v360, pick(500, v360, v360b));
        assertNull(VideoQualityPicker.selectVideoByQuality(Collections.<VideoData>emptyList(), 500));
    }

    /**
     * A category holding items copies of one Item, with loaded of them already taken by loadMore.
     */
    private static Category category(int id, int items, int loaded) {
        Category c = new Category(id, "c" + id, new ArrayList<>(Collections.nCopies(items, new Item())));
        c.loadMore(loaded);
        return c;
    }

    /** topCategory picks the most remaining, first on ties, without reordering; hasFeatured sees any remaining. */
    @Test
    public void categoryUtils() {
        // Remaining counts are a 2, b 7 and c 7; b and c tie and the earlier b is chosen.
        Category a = category(1, 4, 2), b = category(2, 7, 0), c = category(3, 9, 2);
        List<Category> list = Arrays.asList(a, b, c);
        assertSame(b, CategoryUtils.topCategory(list));
        assertEquals(Arrays.asList(a, b, c), list);
        // One category with any items left is enough; 2 of 2 and 3 of 3 loaded leave none.
        assertTrue(CategoryUtils.hasFeatured(Arrays.asList(category(4, 2, 2), a)));
        assertFalse(CategoryUtils.hasFeatured(Arrays.asList(category(4, 2, 2), category(5, 3, 3))));
    }

    /** Rounding toward zero to a multiple, and clamping to max * step. */
    @Test
    public void numberUtils() {
        assertEquals(16, NumberUtils.roundDownToMultiple(18, 4));
        assertEquals(85, NumberUtils.roundDownToMultiple(88, 5));
        assertEquals(16, NumberUtils.roundDownToMultiple(17, 2));
        assertEquals(20, NumberUtils.roundDownToMultiple(20, 5));
        // -7 with step 4 gives -4, not -8, so rounding goes toward zero, as Java's integer
        // division does.
        assertEquals(-4, NumberUtils.roundDownToMultiple(-7, 4));
        // max * step is 5 * 3 = 15, so 23 is clamped to 15.
        assertEquals(15, NumberUtils.clampToStep(23, 5, 3));
        // 12 is below 15 and only rounds down to 10.
        assertEquals(10, NumberUtils.clampToStep(12, 5, 3));
        // The cap is 4 * 3 = 12; -7 rounds toward zero to -4, already under it.
        assertEquals(-4, NumberUtils.clampToStep(-7, 4, 3));
    }

    /** getIdsWithPrefix returns exactly the arms drawables. */
    @Test
    public void idFieldFinder() {
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.arms_curl, R.drawable.arms_dips, R.drawable.arms_kickback,
                        R.drawable.arms_plank, R.drawable.arms_press, R.drawable.arms_pushup, R.drawable.arms_raise, R.drawable.arms_row)),
                new HashSet<>(IdFieldFinder.getIdsWithPrefix("arms_")));
        // The size check catches duplicates that the set comparison would hide.
        assertEquals(8, IdFieldFinder.getIdsWithPrefix("arms_").size());
    }

    /** And needs every evaluator (empty matches all); Or needs any (empty matches none). */
    @Test
    public void combiningEvaluators() {
        Document doc = Jsoup.parse("<div class='a b'></div><div class='a'></div><p class='b'></p>");
        Evaluator a = new Evaluator.Class("a"), b = new Evaluator.Class("b");
        // Only the first div has both class a and class b.
        assertEquals(1, Collector.collect(new CombiningEvaluator.AndEvaluator(a, b), doc).size());
        // An empty And matches every element, including those jsoup adds around the fragment.
        assertEquals(doc.getAllElements().size(), Collector.collect(new CombiningEvaluator.AndEvaluator(), doc).size());
        CombiningEvaluator.OrEvaluator or = new CombiningEvaluator.OrEvaluator();
        assertEquals(0, Collector.collect(or, doc).size());
        or.add(a);
        or.add(b);
        // After a and b are added, all three elements with either class match, so add extends the
        // evaluator after it is made.
        assertEquals(3, Collector.collect(or, doc).size());
    }

    /** register finishes the activity on its local broadcast; a destroyed activity's receiver is gone. */
    @SuppressWarnings("unchecked")
    @Test
    public void activityCloserFinishesOnLocalBroadcast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        // The private mReceivers map is read by reflection to see which receiver register adds.
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        Map<BroadcastReceiver, List<IntentFilter>> receivers = (Map<BroadcastReceiver, List<IntentFilter>>) f.get(lbm);
        HashSet<BroadcastReceiver> before = new HashSet<>(receivers.keySet());
        ActivityCloser.register(activity);
        String action = null;
        for (Map.Entry<BroadcastReceiver, List<IntentFilter>> e : receivers.entrySet()) {
            // The action comes from the first filter of the one receiver that was not there
            // before.
            if (!before.contains(e.getKey())) action = e.getValue().get(0).getAction(0);
        }
        assertNotNull(action);
        // sendBroadcastSync delivers at once, so isFinishing can be checked on the next line.
        lbm.sendBroadcastSync(new Intent(action));
        assertTrue(activity.isFinishing());
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        ActivityCloser.register(other.get());
        // After the second activity is destroyed, only the first activity's receiver remains
        // added, one more than before.
        other.pause().stop().destroy();
        assertEquals(before.size() + 1, receivers.size());
    }
}
