/*
 * Builds the whole screen inside setupPresenter, using the presenter it is handed: the layout
 * first, then a pager of category tabs linked to the TabLayout, then the banner. Categories are
 * read from two parallel resource arrays.
 */
package org.sydetia.aadd.ads;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.obdaria.exercises.tabs.Category;
import com.obdaria.exercises.tabs.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one tab per category and the banner at the bottom.
 */
public class MainActivity extends CrossPromoActivity {
    /**
     * Counts detail openings; DetailActivity shows the reward ad on every third.
     */
    public static int detailOpenCount;

    @Override
    public void setupPresenter(Bundle savedInstanceState, AdPresenterContract presenter) {
        // Must come first: every findViewById below, and R.id.banner for showBanner, look inside
        // this layout.
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager(), loadCategories()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        presenter.showBanner(this, R.id.banner);
    }

    /**
     * Each category is an array of its items: image, title and subtitle in turn.
     */
    private List<Category> loadCategories() {
        Resources resources = getResources();
        // category_items must hold one typed array per name, in the same order, since index i
        // pairs the two.
        String[] names = resources.getStringArray(R.array.category_names);
        TypedArray lists = resources.obtainTypedArray(R.array.category_items);
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            TypedArray rows = resources.obtainTypedArray(lists.getResourceId(i, 0));
            List<Item> items = new ArrayList<>();
            // Only full triples count: a row array of 7 entries gives items at 0 and 3, and the
            // seventh entry is ignored.
            for (int j = 0; j + 2 < rows.length(); j += 3) {
                Item item = new Item();
                // 0 when the entry is no resource; CategoryAdapter later passes this value to
                // setImageResource.
                item.setId(rows.getResourceId(j, 0));
                item.setTitle(rows.getString(j + 1));
                item.setSubtitle(rows.getString(j + 2));
                item.setEnabled(true);
                items.add(item);
            }
            // Each TypedArray is recycled once read and must not be touched afterwards.
            rows.recycle();
            categories.add(new Category(i, names[i], items));
        }
        lists.recycle();
        return categories;
    }
}
