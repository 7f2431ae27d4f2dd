/*
 * Robolectric tests of the exercise screens: the launched main screen's tabs and first-tab rows,
 * the detail screen that a row tap opens, its share intent, and the paging and Parcel rules of
 * Category and Item. setUp grants the manifest permissions before each test because some tests
 * build DetailActivity directly instead of going through AppStart.launch. The item helper builds
 * Items with a given id, title, subtitle and enabled flag.
 */
package com.obdaria.exercises;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdaria.exercises.tabs.Category;
import com.obdaria.exercises.tabs.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sydetia.aadd.ads.DetailActivity;
import org.sydetia.aadd.ads.MainActivity;
import org.sydetia.aadd.ads.R;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // launch grants them again, which does no harm; this grant covers the tests that start
        // DetailActivity themselves.
        AppStart.install(app);
    }

    /** Launch records a session and reaches the main screen with one tab per category listing its items. */
    @Test
    public void launchShowsCategoryTabsAndFirstTabItems() throws Exception {
        MainActivity main = AppStart.launch();
        // One launch must raise the count stored under "dccc" from its absent default of 0 to
        // exactly 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("dccc", 0));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Arms", tabs.getTabAt(0).getText().toString());
        assertEquals("Legs", tabs.getTabAt(1).getText().toString());
        RecyclerView list = AppStart.firstTabList(main);
        // texts ends each TextView with a space, so a one-text row reads as its title plus one
        // space; rows 0 to 2 are the first three items of the first category in order.
        assertEquals("Biceps curl ", AppStart.texts(list.getChildAt(0)));
        assertEquals("Shoulder press ", AppStart.texts(list.getChildAt(1)));
        assertEquals("Chair dips ", AppStart.texts(list.getChildAt(2)));
    }

    /** Tapping an item row opens DetailActivity showing that item's image and texts. */
    @Test
    public void tapOpensDetailOfItem() throws Exception {
        MainActivity main = AppStart.launch();
        AppStart.firstTabList(main).getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // The item travels as the Parcelable "listitem" inside the Bundle extra "bundle", the same
        // shape shareSendsSubtitleAndStoreLink builds by hand.
        Item item = next.getBundleExtra("bundle").getParcelable("listitem");
        assertEquals("Biceps curl", item.getTitle());
        assertEquals("Curl both weights up slowly, 12 times.", item.getSubtitle());
        // An Item's id here is the drawable resource of its image, and the detail screen's image
        // must be non-null below.
        assertEquals(R.drawable.arms_curl, item.getId());

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        assertNotNull(((ImageView) detail.findViewById(R.id.detail_image)).getDrawable());
        assertEquals(item.getTitle(), ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(item.getSubtitle(), ((TextView) detail.findViewById(R.id.detail_subtitle)).getText().toString());
    }

    /** The share button sends the item's subtitle with the app's store link as plain text. */
    @Test
    public void shareSendsSubtitleAndStoreLink() {
        Item item = item(R.drawable.arms_press, "Shoulder press", "Press overhead", true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("listitem", item);
        Intent intent = new Intent(app, DetailActivity.class).putExtra("bundle", bundle);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Clears the activity starts queued during setup, so getNextStartedActivity returns the
        // one the share click starts.
        shadowOf(app).clearNextStartedActivities();
        detail.findViewById(R.id.detail_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the subtitle, a colon and a space, then a store link ending in "?id="
        // and this app's package name.
        assertTrue(text, text.startsWith("Press overhead: "));
        assertTrue(text, text.endsWith("?id=" + app.getPackageName()));
    }

    /** Category pages items in order within bounds, and Category and Item survive a parcel round trip. */
    @Test
    public void categoryPagingAndParcelRules() {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Items get ids 0 to 9, and even ids are enabled, so the parcel check below covers
            // both values of the flag.
            items.add(item(i, "t" + i, "s" + i, i % 2 == 0));
        }
        Category paged = new Category(1, "c", items);
        for (int i = 0; i < 10; i++) {
            // loadNext hands out items one at a time in list order and returns null once all ten
            // are loaded.
            assertEquals(items.get(i), paged.loadNext());
        }
        assertNull(paged.loadNext());

        Category more = new Category(2, "c", items);
        // 8 are loaded first; the second call asks for 5 when only 2 remain and is cut to 2,
        // giving 8 + 2 = 10, the whole list.
        more.loadMore(8);
        more.loadMore(5);
        assertEquals(items, more.getLoadedItems());
        Category bounds = new Category(3, "c", items);
        // 11 is more than the 10 items and 0 and -1 are not positive, so all three calls are
        // ignored and nothing is loaded; a count above the total is rejected, not cut down.
        bounds.loadMore(11);
        bounds.loadMore(0);
        bounds.loadMore(-1);
        assertEquals(0, bounds.getLoadedCount());

        Category category = new Category(7, "Arms", items);
        category.loadMore(3);
        Item summed = items.get(0);
        // One item carries a summary so the round trip covers that field too; dataAvail of 0 below
        // shows that reading used exactly the bytes that were written.
        summed.setSummary("summary");
        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        Category copy = Category.CREATOR.createFromParcel(parcel);
        assertEquals(0, parcel.dataAvail());
        parcel.recycle();
        assertEquals(7, copy.getId());
        assertEquals("Arms", copy.getName());
        assertEquals(10, copy.getItems().size());
        // The loaded count of 3 survives the round trip, so the copy's next loadNext continues at
        // id 3.
        assertEquals(3, copy.getLoadedCount());
        for (int i = 0; i < 10; i++) {
            Item back = copy.getItems().get(i);
            assertEquals(i, back.getId());
            assertEquals("t" + i, back.getTitle());
            assertEquals("s" + i, back.getSubtitle());
            assertEquals(i % 2 == 0, back.isEnabled());
        }
        assertEquals("t2", copy.getLoadedItems().get(2).getTitle());
        assertEquals(3, copy.loadNext().getId());
    }

    private static Item item(int id, String title, String subtitle, boolean enabled) {
        Item item = new Item();
        item.setId(id);
        item.setTitle(title);
        item.setSubtitle(subtitle);
        item.setEnabled(enabled);
        return item;
    }
}
