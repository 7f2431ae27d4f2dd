/*
 * Shows a cross-promotion interstitial for one App. loadAppAsync takes an App from AppSource and
 * loads it on a worker thread through AppInterstitialLoader, which is built on CrossPromoChain and
 * PlayStoreEnricher. It then reports onLoaded or onFailed to the inherited listener. show() starts
 * the nested InterstitialActivity with the app as a parcelable extra. showRandom, showFirst and
 * showApp skip the listener and start the activity straight from a worker thread. The activity
 * reads the app back, runs it through CrossPromoChain.process, fills its views and opens the store
 * page on a click.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.crosspromote.model.App;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InterstitialAd extends AdSpec.AdLifecycle {
    /**
     * Screenshot pager layout: 100 px padding on the left and right, with a 15 px gap between
     * pages.
     */
    private static final int layoutId = R.layout.app_interstitial_layout;
    private static final int sidePadding = 100;
    private static final int edgePadding = 100;
    private static final int pageMargin = 15;
    private static final byte[] encodedKey = {12, -32, 76, 11, -8, 7};
    private static int counter = 9;
    private App app;
    private final AppSource appSource;
    private final AppInterstitialLoader appLoader;

    public InterstitialAd(Context context) {
        super(context);

        appSource = new AppSource(context);
        AppDatabase database = new AppDatabase(context);
        AppLoader iconLoader = new AppLoader(context);
        CrossPromoChain chain = new CrossPromoChain(database, iconLoader);
        PlayStoreEnricher enricher = new PlayStoreEnricher();
        // Every loader part is built once here and reused by each loadAppAsync call.
        this.appLoader = new AppInterstitialLoader(context, chain, enricher);
    }

    @Override
    public boolean isCloseOnBack() {
        return false;
    }

    @Override
    public void loadAppAsync() {
        final App app = appSource.getApp();
        // With no app, neither onLoaded nor onFailed is called.
        if (app == null) {
            return;
        }
        app.setQuality(100);

        new Thread(new Runnable() {
            @Override
            public void run() {
                app.setPinned(true);
                // The field is written before any callback runs, so show() called from onLoaded
                // sees the loaded app. If called earlier, it puts null.
                InterstitialAd.this.app = appLoader.load(app);

                // The outcome follows isOnline on the original app object, checked after load has
                // used it. Both callbacks run on this worker thread, not the main thread.
                if (app.isOnline()) {
                    try {
                        InterstitialAd.this.listener.onLoaded(InterstitialAd.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        InterstitialAd.this.listener.onFailed(InterstitialAd.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void show(Activity activity) {
        Intent redirectIntent = new Intent(activity, InterstitialActivity.class);
        // The extra key is built by a different decodeString than the one InterstitialActivity
        // reads with. The two must produce the same key, or the activity finishes at once.
        redirectIntent.putExtra(decodeString(0, (short) 0, (byte) 0).intern(), app);
        // The activity is started through the ad's own context. The passed activity is only used
        // to build the Intent.
        context.startActivity(redirectIntent);
    }

    public static void showRandom(Context context, String... packageNames) {
        // Arrays.asList is backed by the varargs array, so shuffle reorders the caller's array. No
        // arguments makes get(0) throw, and a null pick shows nothing.
        List<String> packages = Arrays.asList(packageNames);
        Collections.shuffle(packages);
        String packageName = packages.get(0);
        if (packageName != null) {
            showApp(context, new App(packageName));
        }
    }

    public static void showFirst(Context context) {
        AppSource appSource = new AppSource(context);
        App app = appSource.getApp();
        // A null app from the source makes showApp return without starting a thread.
        showApp(context, app);
    }

    public static void showApp(final Context context, final App app) {
        final AppInterstitialLoader appLoader = new AppInterstitialLoader(context, new CrossPromoChain(new AppDatabase(context), new AppLoader(context)), new PlayStoreEnricher());
        if (app == null) {
            return;
        }

        new Thread(new Runnable() {
            private static final byte[] encodedKey = {45, -113, 43, -73, 8, -7};
            private static int counter = 127;

            @Override
            public void run() {
                app.setPinned(true);
                // The loaded copy is sent, and the activity is started from this worker thread.
                App loadedApp = appLoader.load(app);
                Intent intent = new Intent(context, InterstitialActivity.class);
                intent.putExtra(decodeString((byte) 0, 0, 0).intern(), loadedApp);
                context.startActivity(intent);
            }

            // Decodes an obfuscated string from the encoded table
            private static String decodeString(byte opt1, int opt2, int opt3) {
                int nextIndex = 3 - opt1 * 4;
                byte[] key = encodedKey;
                int encodedValue = 97 - opt2 * 3;
                int index = 0;
                int length = opt3 * 2 + 3;
                byte[] buffer = new byte[length];
                int lastIndex = length - 1;

                if (key == null) {
                    encodedValue = lastIndex + nextIndex + 7;
                }
                // Writes length bytes. Each next value is the previous one plus the next key entry
                // plus 7.
                while (true) {
                    buffer[index] = (byte) encodedValue;
                    if (index == lastIndex) {
                        return new String(buffer, 0);
                    }
                    nextIndex++;
                    index++;
                    encodedValue = encodedValue + key[nextIndex] + 7;
                }
            }
        }).start();
    }

    // Decodes an obfuscated string from the encoded table
    private static String decodeString(int opt1, short opt2, byte opt3) {
        int nextIndex = 4 - opt2 * 3;
        byte[] key = encodedKey;
        int length = 3 - opt3 * 3;
        int index = 0;
        int encodedValue = 97 - opt1 * 3;
        byte[] buffer = new byte[length];
        int lastIndex = length - 1;

        if (key == null) {
            encodedValue = lastIndex + -nextIndex + 7;
            nextIndex++;
        }
        // Like the other decoders, except each step subtracts the key entry before adding 7.
        while (true) {
            buffer[index] = (byte) encodedValue;
            if (index == lastIndex) {
                return new String(buffer, 0);
            }
            byte encodedByte = key[nextIndex];
            index++;
            encodedValue = encodedValue + -encodedByte + 7;
            nextIndex++;
        }
    }

    public static class InterstitialActivity extends Activity implements View.OnClickListener {
        private static final byte[] encodedKey = {17, -104, -115, 127, 8, -7};
        private static int counter = 91;
        private App app;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                // Must use the same key string as the code that put the extra.
                app = extras.getParcelable(decodeString((short) 0, (short) 0, -1).intern());
                if (app == null) {
                    finish();
                    return;
                }

                app.setPinned(true);
                CrossPromoChain chain = new CrossPromoChain(new AppDatabase(this), new AppLoader(this));

                try {
                    // On failure the activity is finished, yet onCreate still goes on to inflate
                    // the layout and fill it with the unprocessed app.
                    app = chain.process(app);
                } catch (Exception e) {
                    finish();
                }

                setContentView(layoutId);
                populateViews(app);
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            // The rotate animation is applied on every resume, not only the first one.
            overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
        }

        private void populateViews(App app) {
            TextView title = (TextView) findViewById(R.id.cp_interstitial_title);
            ImageView image = (ImageView) findViewById(R.id.cp_interstitial_image);
            RatingBar rating = (RatingBar) findViewById(R.id.cp_interstitial_rating);
            TextView description = (TextView) findViewById(R.id.cp_interstitial_description);
            Button redirectButton = (Button) findViewById(R.id.redirect);
            ViewPager pager = (ViewPager) findViewById(R.id.pager);

            title.setText(app.getTitle());
            description.setText(app.getShortDescription());
            image.setImageBitmap(app.getBitmap());
            rating.setRating(app.getRating());
            redirectButton.setOnClickListener(this);
            image.setOnClickListener(this);

            // Pages the app's screenshots. The padding and clipping let the neighbouring pages
            // show at the sides.
            InterstitialPagerAdapter adapter = new InterstitialPagerAdapter(this, app.getScreenshots());
            pager.setAdapter(adapter);

            pager.setClipToPadding(false);
            pager.setPageMargin(pageMargin);
            pager.setPadding(sidePadding, 0, edgePadding, 0);
        }

        @Override
        public void finish() {
            // Turning transitions off before super.finish suppresses the exit animation.
            overridePendingTransition(0, 0);
            super.finish();
        }

        @Override
        public void onClick(View v) {
            // Shared by the title image and the redirect button. Both open the store page for the
            // app's package.
            StoreIntents.openStore(this, app.getPackageName());
        }

        // Decodes an obfuscated string from the encoded table
        private static String decodeString(short opt1, short opt2, int opt3) {
            byte[] key = encodedKey;
            int index = 0;
            int encodedValue = opt1 * 3 + 97;
            int nextIndex = opt3 + 4;
            int length = opt2 * 2 + 3;
            byte[] buffer = new byte[length];

            if (key == null) {
                encodedValue = encodedValue + length + 7;
            }
            while (true) {
                buffer[index] = (byte) encodedValue;
                index++;
                nextIndex++;
                if (index == length) {
                    return new String(buffer, 0);
                }
                encodedValue = encodedValue + key[nextIndex] + 7;
            }
        }
    }
}
