/*
 * Builds each page view on demand for a ViewPager from a list it holds by reference, so the page
 * count follows that list; after changing it, the caller has to call notifyDataSetChanged.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows one screenshot per page, each in its own ImageView.
 */
public class InterstitialPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Bitmap> screenshots;

    public InterstitialPagerAdapter(Context context, List<Bitmap> screenshots) {
        this.context = context;
        this.screenshots = screenshots;
    }

    @Override
    public int getCount() {
        return screenshots.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null screenshot (undecodable data) gives an empty page.
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the screenshot's aspect ratio and shows it whole.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(screenshots.get(position));
        container.addView(imageView);
        // The view is its own key, which isViewFromObject checks by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the very view instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
