/*
 * Robolectric tests of the cross-promotion layer: the app cache in AppDatabase behind
 * CrossPromoChain, AppInterstitialLoader reading through to a PlayStoreEnricher, the interstitial
 * screen, CrossPromoBanner's rotation and stop, the page parser steps, and AppLoadTask. store
 * fills an App completely and commits it through a new chain; because every chain opens the same
 * database, later chains read it back. The failing enricher throws on each call and sets
 * enricherCalled, so a test can tell whether the network step ran. await polls a condition while
 * idling the main looper, for work that finishes on background threads.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.crosspromote.model.App;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossPromoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private boolean enricherCalled;

    private final PlayStoreEnricher failing = new PlayStoreEnricher() {
        @Override
        public App process(App a) throws Exception {
            enricherCalled = true;
            throw new IOException("offline");
        }
    };

    private CrossPromoChain chain() {
        // Each call builds a new chain over the same database file, so an app committed by one
        // chain is seen by the next.
        return new CrossPromoChain(new AppDatabase(app), new AppLoader(app));
    }

    private App store(String pkg, String title) throws Exception {
        App a = new App(pkg);
        a.setTitle(title);
        a.setDescription(title + " long");
        a.setShortDescription(title + " short");
        a.setRating(4.5f);
        // The 8 by 8 icon lets later checks of width 8 identify the stored bitmap.
        a.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        chain().commit(a);
        return a;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        // Up to 500 rounds of 10 ms, about five seconds, with the main looper idled each round so
        // the main-thread callbacks of background work run.
        for (int i = 0; i < 500 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A committed app is served from the cache, online with its texts and icon, without the
     * enricher, also where the cache was a version 1 database.
     */
    @Test
    public void cachedAppIsServedWithoutNetwork() throws Exception {
        // A version 1 file holding only a package_name column is made before the first open, so
        // storing must first bring it up to the current schema.
        File file = app.getDatabasePath(new AppDatabase(app).getDatabaseName());
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table app (package_name text primary key)");
        old.setVersion(1);
        old.close();
        store("com.example.cached", "Cached");
        // The failing enricher would throw if called; the cached app comes back online without it.
        App loaded = new AppInterstitialLoader(app, chain(), failing).loadApp("com.example.cached");
        assertTrue(loaded.isOnline());
        assertFalse(enricherCalled);
        assertEquals("Cached", loaded.getTitle());
        assertEquals("Cached long", loaded.getDescription());
        assertEquals("Cached short", loaded.getShortDescription());
        assertEquals(4.5f, loaded.getRating(), 0f);
        assertEquals(8, loaded.getBitmap().getWidth());
    }

    /** A miss reads through the enricher and is cached; a failing load stays offline and throws nothing. */
    @Test
    public void missReadsThroughAndFailureStaysOffline() throws Exception {
        PlayStoreEnricher page = new PlayStoreEnricher() {
            @Override
            public App process(App a) {
                a.setTitle("Fresh");
                a.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
                a.setOnline(true);
                return a;
            }
        };
        CrossPromoChain chain = chain();
        // isAllowed is false before the app is cached and true after a successful read-through.
        assertFalse(chain.isAllowed(new App("com.example.fresh")));
        App loaded = new AppInterstitialLoader(app, chain, page).loadApp("com.example.fresh");
        assertTrue(loaded.isOnline());
        assertEquals("Fresh", loaded.getTitle());
        assertTrue(chain.isAllowed(new App("com.example.fresh")));
        // A new chain with the failing enricher still returns "Fresh", which shows the
        // read-through wrote to the database.
        assertEquals("Fresh", new AppInterstitialLoader(app, chain(), failing).loadApp("com.example.fresh").getTitle());

        App broken = new App("com.example.broken");
        broken.setOnline(true);
        // load returns the same App instance; a failure turns it offline instead of throwing and
        // caches nothing.
        assertSame(broken, new AppInterstitialLoader(app, chain, failing).load(broken));
        assertTrue(enricherCalled);
        assertFalse(broken.isOnline());
        assertFalse(chain.isAllowed(broken));
        // A null package name gives null.
        assertNull(new AppInterstitialLoader(app, chain, failing).loadApp(null));
    }

    /** showFirst opens InterstitialActivity showing the first promoted app; its button opens the store page. */
    @Test
    public void interstitialShowsFirstAppAndOpensStore() throws Exception {
        // AppSource's first promoted app is stored so the interstitial has cached data to show.
        String pkg = new AppSource(app).getApp().getPackageName();
        store(pkg, "Puzzles");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd.showFirst(host);
        Intent[] started = new Intent[1];
        // showFirst starts the screen only after loading in the background, hence the wait; the
        // array lets the lambda keep the intent it found.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InterstitialAd.InterstitialActivity.class.getName(), started[0].getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(InterstitialAd.InterstitialActivity.class, started[0]).setup().get();
        assertFalse(shown.isFinishing());
        assertEquals("Puzzles", text(shown.getWindow().getDecorView(), R.id.cp_interstitial_title));
        assertEquals("Puzzles short", text(shown.getWindow().getDecorView(), R.id.cp_interstitial_description));
        assertEquals(4.5f, ((RatingBar) shown.findViewById(R.id.cp_interstitial_rating)).getRating(), 0f);
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) shown.findViewById(R.id.cp_interstitial_image)).getDrawable();
        assertEquals(8, icon.getBitmap().getWidth());

        shown.findViewById(R.id.redirect).performClick();
        // The redirect button starts an intent whose data ends with the package name.
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().endsWith(pkg));
    }

    /** The banner shows the first cached promoted app, then rotates to the second after eight seconds. */
    @Test
    public void bannerRotatesThroughCachedApps() throws Exception {
        List<App> apps = PromoAppList.load(app);
        store(apps.get(0).getPackageName(), "First");
        store(apps.get(1).getPackageName(), "Second");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CrossPromoBanner promo = new CrossPromoBanner(host);
        View banner = promo.createView();
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(banner);

        // The first cached app appears once its background load ends.
        await(() -> "First".equals(text(banner, R.id.tv_title)));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("First short", text(banner, R.id.tv_description));
        // Eight seconds of main-looper time move the rotation on to the second app.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        await(() -> "Second".equals(text(banner, R.id.tv_title)));
        // Keeps promo reachable until the checks end, so garbage collection cannot reclaim it
        // while its view is still being polled.
        Reference.reachabilityFence(promo);
    }

    /** A pause and resume while a load is in flight leaves one rotation: the next tick starts one load. */
    @Test
    public void bannerResumedMidLoadKeepsOneRotation() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask runnables are collected instead of run, so the test decides when each load
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        List<App> apps = PromoAppList.load(app);
        store(apps.get(0).getPackageName(), "First");
        store(apps.get(1).getPackageName(), "Second");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CrossPromoBanner promo = new CrossPromoBanner(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(promo.createView());
        shadowOf(getMainLooper()).idle();
        // The pause and resume happen while the first load is still queued.
        promo.onPause();
        promo.onResume();
        shadowOf(getMainLooper()).idle();
        // Two loads are queued, the first one and one from the resume; after both run, eight
        // seconds must queue exactly one new load.
        assertEquals(2, loads.size());
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, loads.size());
    }

    /** With every promoted app skipped the banner's rotation ends quietly instead of spinning. */
    @Test
    public void bannerWithOnlySkippedAppsStops() throws Exception {
        // Installing every promoted package turns each into a skipped app for the banner.
        for (App promo : PromoAppList.load(app)) {
            PackageInfo info = new PackageInfo();
            info.packageName = promo.getPackageName();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View banner = new CrossPromoBanner(host).createView();
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(banner);
        ShadowLooper looper = shadowOf(getMainLooper());
        // Tasks run one at a time, at most 100; a rotation that kept posting itself would never
        // leave the looper idle.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        // A further 30 seconds still leave the banner hidden, and AppSource finds no app to offer.
        looper.idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(new AppSource(app).getApp());
    }

    /** The page steps read their elements; a missing short description is skipped. */
    @Test
    public void parsersReadTheirElements() throws Exception {
        // The description div contains a nested b element; text() joins them into "Full text".
        Document doc = Jsoup.parse("<html><head><meta name=description content=Short></head>"
                + "<body><div itemprop=description>Full <b>text</b></div></body></html>");
        App a = new App("com.example.page");
        new PageDetailsParser().process(doc, a);
        new PageSectionParser().process(doc, a);
        assertEquals("Full text", a.getDescription());
        assertEquals("Short", a.getShortDescription());
        // A page with no meta tag leaves the earlier short description in place.
        new PageSectionParser().process(Jsoup.parse("<p>none</p>"), a);
        assertEquals("Short", a.getShortDescription());
    }

    /** Steps whose element is missing throw; screenshots are read only for pinned apps. */
    @Test
    public void stepsThrowOnAnEmptyPage() throws Exception {
        Document empty = Jsoup.parse("<p>none</p>");
        App a = new App("com.example.empty");
        for (DocumentHandler step : new DocumentHandler[] {new CrossPromoteIconParser(),
                new RatingScraper(), new ReviewCountScraper(), new DocumentAppParser()}) {
            // Each step calls get(0) on an empty selection and throws IndexOutOfBoundsException.
            assertThrows(IndexOutOfBoundsException.class, () -> step.process(empty, a));
        }
        List<Bitmap> before = a.getScreenshots();
        new ScreenshotParser().process(empty, a);
        // For an app that is not pinned the screenshot list is the same object as before, so the
        // step did not read the page.
        assertSame(before, a.getScreenshots());
        a.setPinned(true);
        // Once pinned the step reads the page and throws on the empty one.
        assertThrows(IndexOutOfBoundsException.class, () -> new ScreenshotParser().process(empty, a));
    }

    /** AppLoadTask reports an app that did not load through onAppFailed. */
    @Test
    public void appLoadTaskReportsFailure() throws Exception {
        AtomicReference<App> failed = new AtomicReference<>();
        AppLoadListener listener = new AppLoadListener() {
            public void onAppLoaded(App a) {
                fail("loaded " + a.getPackageName());
            }

            public void onAppFailed(App a) {
                failed.set(a);
            }
        };
        AppInterstitialLoader loader = new AppInterstitialLoader(app, chain(), failing);
        AppSource source = new AppSource(app);
        // The task runs in the background; the failing enricher makes it report through
        // onAppFailed and never onAppLoaded.
        new AppLoadTask(loader, source, listener).execute();
        await(() -> failed.get() != null);
        // The failed app is the one named by the source key, and it stays offline.
        assertEquals(source.getSourceKey(), failed.get().getPackageName());
        assertFalse(failed.get().isOnline());
        // Both stay reachable until the asynchronous result has been checked.
        Reference.reachabilityFence(loader);
        Reference.reachabilityFence(listener);
    }
}
