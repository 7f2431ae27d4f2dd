/*
 * Pages a list of categories, one fragment per category. Each page fragment comes from
 * CategoryFragment.newInstance with a 1-based page number, and each tab title comes from the
 * category's name.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.obdaria.exercises.tabs.Category;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private List<Category> categories;
    private boolean isFirstPage = true;

    public CategoryPagerAdapter(Context context, FragmentManager fm, List<Category> categories) {
        super(fm);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // The list is read live, so changing it requires notifying the adapter.
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 passes page number 1.
        return CategoryFragment.newInstance(position + 1, categories.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Concatenating with "" turns a null name into the text "null".
        return "" + categories.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
