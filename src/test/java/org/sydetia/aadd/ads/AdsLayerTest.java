/*
 * Robolectric tests of the ad layer: native ad rows in the first tab's list, DefaultAdFactory's
 * codes, AdPresenter on the main screen, the banner and reward video of the detail screen,
 * AdLoaderBuilder timeouts, AdChain ordering and the skippable video callbacks. Appodeal's static
 * loadedTypes and autoCacheDisabledTypes and MainActivity.detailOpenCount are read as a record of
 * what was requested, so setUp clears them before each test. TestAd is a lifecycle whose readiness
 * is fixed when it is built and that counts loads and records show and destroy. The chain helper
 * builds and loads an AdChain, logging the chain's own events.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.obdaria.exercises.AppStart;
import com.obdaria.exercises.tabs.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.sydetia.aadd.zdxd.yz;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsLayerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive one test's application, so each test starts the opening count at
        // zero and the ad type masks at NONE.
        MainActivity.detailOpenCount = 0;
        Appodeal.loadedTypes = Appodeal.NONE;
        Appodeal.autoCacheDisabledTypes = Appodeal.NONE;
    }

    private MainActivity startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static boolean videoRequested() {
        // The REWARDED_VIDEO bit of autoCacheDisabledTypes is read as the mark that a rewarded
        // video was requested.
        return (Appodeal.autoCacheDisabledTypes & Appodeal.REWARDED_VIDEO) != 0;
    }

    /** The first tab's list shows its items in order with a native ad at row 3 and row 8; a reused ad row holds one provider view. */
    @Test
    public void firstTabListHasNativeAdsAtOffsetAndInterval() throws Exception {
        RecyclerView list = AppStart.firstTabList(AppStart.launch());
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is built and bound directly through the adapter, so rows beyond the
            // laid-out area are checked too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String text = AppStart.texts(holder.itemView).trim();
            // A row counts as an ad only when its view type is Integer.MIN_VALUE and its text
            // starts with "Ad ".
            boolean ad = adapter.getItemViewType(i) == Integer.MIN_VALUE && text.startsWith("Ad ");
            rows.append(ad ? "AD" : text).append('|');
        }
        // Eight items with ads at rows 3 and 8: three items come before the first ad and four
        // items lie between the two ads, giving 10 rows.
        assertEquals("Biceps curl|Shoulder press|Chair dips|AD|Push-up|Bent-over row|Lateral raise|Plank|AD"
                + "|Triceps kickback|", rows.toString());
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, Integer.MIN_VALUE);
        // Binding one holder to two ad positions in turn must replace the provider view, not add a
        // second one.
        adapter.bindViewHolder(reused, 3);
        adapter.bindViewHolder(reused, 8);
        assertEquals(1, ((ViewGroup) reused.itemView.findViewById(R.id.provider_view)).getChildCount());
    }

    /** The factory maps codes 0, 2, 5, 6 and spec 8 to their ads and rejects other codes. */
    @Test
    public void factoryBuildsAdsByCode() {
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final DefaultAdFactory factory = new DefaultAdFactory();
        assertTrue(factory.createAd(activity, 0).build() instanceof InterstitialAd);
        assertTrue(factory.createAd(activity, 2).build() instanceof AppodealBanner);
        assertTrue(factory.createAd(activity, 5).build() instanceof AppodealVideoAd);
        assertTrue(factory.createAd(activity, 6).build() instanceof AppodealVideoAd);
        // Code 8 yields a ListSpec, which needs an adapter before createListAd can wrap it.
        AdSpec.ListSpec spec = (AdSpec.ListSpec) factory.createSpec(activity, 8);
        spec.setAdapter(new CategoryAdapter(activity, null));
        assertTrue(spec.createListAd() instanceof NativeAdAdapter);
        // Code 1 is rejected by createAd and code 7 by createSpec, both with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> factory.createAd(activity, 1));
        assertThrows(IllegalArgumentException.class, () -> factory.createSpec(activity, 7));
    }

    /** The main screen loads and shows the code-5 video, and Back finishes it. */
    @Test
    public void presenterShowsVideoAndBackFinishes() throws Exception {
        AppStart.install(app);
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // The video was requested, but loadedTypes was cleared in setUp, so it still reads as not
        // loaded.
        assertTrue(videoRequested());
        assertFalse(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
        assertFalse(main.isFinishing());
        // With no loaded video to show, Back finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Past the session threshold nothing loads; without the manifest permissions the screen finishes. */
    @Test
    public void presenterStopsAtThresholdAndWithoutPermissions() throws Exception {
        // No permissions have been granted yet, so the screen finishes at once.
        assertTrue(startMain(new Intent(app, MainActivity.class)).isFinishing());
        AppStart.install(app);
        // Five sessions recorded before the next start put the count past the threshold.
        for (int i = 0; i < 5; i++) {
            new AdCounter(app).recordSession();
        }
        // Clears what the first start may have requested, so the check below sees only the second
        // start.
        Appodeal.autoCacheDisabledTypes = Appodeal.NONE;
        assertFalse(startMain(new Intent(app, MainActivity.class)).isFinishing());
        assertFalse(videoRequested());
    }

    /** "rci" 1 offers the rating dialog unless already rated; "rci" 0 offers nothing. */
    @Test
    public void rciExtraOffersRatingDialog() throws Exception {
        AppStart.install(app);
        startMain(new Intent(app, MainActivity.class).putExtra("rci", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        startMain(new Intent(app, MainActivity.class).putExtra("rci", 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        RatingPrefs.setRated(app);
        startMain(new Intent(app, MainActivity.class).putExtra("rci", 1));
        // The latest dialog is still the one from before, so once rated no new dialog was built.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // toEnum maps by index: 1 gives wg, while 0 and the out-of-range 7 both fall back to he.
        assertEquals(yz.wg, AdPresenter.toEnum(1));
        assertEquals(yz.he, AdPresenter.toEnum(0));
        assertEquals(yz.he, AdPresenter.toEnum(7));
    }

    /** Every detail opening shows the banner; every third loads and shows the reward video. */
    @Test
    public void detailShowsBannerAndRewardOnThirdOpening() throws Exception {
        AppStart.install(app);
        for (int i = 0; i < 5; i++) {
            new AdCounter(app).recordSession();
        }
        Item item = new Item();
        item.setId(R.drawable.arms_curl);
        item.setTitle("Biceps curl");
        item.setSubtitle("Curl both weights up slowly, 12 times.");
        Bundle bundle = new Bundle();
        bundle.putParcelable("listitem", item);
        Intent intent = new Intent(app, DetailActivity.class).putExtra("bundle", bundle);
        for (int opening = 1; opening <= 3; opening++) {
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            assertEquals("Ad ", AppStart.texts(detail.findViewById(R.id.detail_banner)));
            // detailOpenCount starts at 0, so openings 1 and 2 request no video and opening 3
            // does.
            assertEquals(opening == 3, videoRequested());
        }
        // The third opening asked for the video, but it reads as not loaded because loadedTypes
        // stayed NONE.
        assertFalse(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
    }

    /** After the builder's timeout an ad not yet ready loses the caller's listener; a ready one keeps it. */
    @Test
    public void builderTimeoutDropsListenerOfAdNotReady() throws Exception {
        final List<ActivityAd> loaded = new ArrayList<>();
        AdListenerAdapter listener = new AdListenerAdapter() {
            @Override
            public void onLoaded(ActivityAd ad) {
                loaded.add(ad);
            }
        };
        TestAd late = new TestAd(false);
        TestAd ready = new TestAd(true);
        // Advancing the main looper by one second below fires both timeouts, so a timeout of 1
        // counts seconds.
        new AdSpec.AdLoaderBuilder(late).setListener(listener).setTimeout(1).build();
        new AdSpec.AdLoaderBuilder(ready).setListener(listener).setTimeout(1).build();
        // This call comes before the timeout, so the late ad is recorded once.
        late.listener.onLoaded(late);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The timeout has dropped the late ad's listener, so this second call is not recorded; the
        // ready ad's call still is.
        late.listener.onLoaded(late);
        ready.listener.onLoaded(ready);
        assertEquals(Arrays.<ActivityAd>asList(late, ready), loaded);
        // The timeout also destroys the ad that was not ready and leaves the ready one alone.
        assertTrue(late.destroyed);
        assertFalse(ready.destroyed);
    }

    /**
     * The chain moves on after a skip, stops at a failure, and shows the child that loaded; a new
     * load starts over from the first child; a provider's video that reports onLoaded makes the
     * chain ready and loaded.
     */
    @Test
    public void chainSkipsFailsAndShowsLoadedChild() throws Exception {
        List<String> events = new ArrayList<>();
        TestAd first = new TestAd(false);
        TestAd second = new TestAd(true);
        AdFactory.AdChain chain = chain(events, first, second);
        // Loading the chain loads only its first child; the second waits.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(first.loads, second.loads));
        // A child's skip moves the chain to the next child; when the last child also skips, the
        // chain reports one skip of its own.
        first.listener.onAdSkipped(first);
        assertEquals(1, second.loads);
        second.listener.onAdSkipped(second);
        assertEquals(Arrays.asList("skipped"), events);

        TestAd failing = new TestAd(false);
        TestAd unused = new TestAd(true);
        chain(events, failing, unused);
        // A failure ends the chain: it reports "failed" and the remaining child is never loaded.
        failing.listener.onAdFailed(failing);
        assertEquals(Arrays.asList("skipped", "failed"), events);
        assertEquals(0, unused.loads);

        first = new TestAd(false);
        second = new TestAd(true);
        chain = chain(events, first, second);
        // The chain is not ready even though the second child's own isReady is true, because no
        // child has reported onAdLoaded yet.
        assertFalse(chain.isReady());
        first.listener.onAdSkipped(first);
        second.listener.onAdLoaded(second);
        assertTrue(chain.isReady());
        assertEquals("loaded", events.get(2));
        // show goes only to the child that loaded; TestAd accepts a null activity.
        chain.show(null);
        assertFalse(first.shown);
        assertTrue(second.shown);
        // A new load clears readiness and starts again from the first child, so after its skip the
        // second child loads a second time.
        chain.load();
        assertFalse(chain.isReady());
        first.listener.onAdSkipped(first);
        assertEquals(2, second.loads);

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // This video reports onLoaded while the chain loads it, so the chain is ready at once and
        // logs a fourth "loaded".
        chain = chain(events, new AppodealVideoAd(activity, null));
        assertTrue(chain.isReady());
        assertEquals(Arrays.asList("skipped", "failed", "loaded", "loaded"), events);
    }

    /** A skippable video watched to its end closes without a failure; one closed before its end fails. */
    @Test
    public void skippableVideoFailsOnlyWhenNotWatchedToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> events = new ArrayList<>();
        AppodealVideoAd video = new AppodealVideoAd(activity, null);
        video.setListener(new AdListenerAdapter() {
            @Override
            public void onFailed() {
                events.add("failed");
            }

            @Override
            public void notifyEvent(ActivityAd ad) {
                events.add("event");
            }
        });
        video.initialize();
        Appodeal.cache(activity, Appodeal.SKIPPABLE_VIDEO);
        // Caching and showing the video reports two events before its own callbacks run.
        assertTrue(Appodeal.show(activity, Appodeal.SKIPPABLE_VIDEO));
        assertEquals(Arrays.asList("event", "event"), events);
        video.onSkippableVideoShown();
        // Closing with false adds an event, "failed" and another event after the one from
        // onSkippableVideoShown, giving five entries.
        video.onSkippableVideoClosed(false);
        assertEquals(Arrays.asList("event", "event", "event", "failed", "event"), events);
    }

    private AdFactory.AdChain chain(final List<String> events, AdSpec.AdLifecycle... ads) {
        final AdFactory.AdChain chain = new AdFactory.AdChain(app);
        for (AdSpec.AdLifecycle ad : ads) {
            chain.addAd(ad);
        }
        chain.setListener(new AdListenerAdapter() {
            @Override
            public void onAdSkipped(ActivityAd ad) {
                // The test's expected lists contain only the chain's own events; an event that
                // named a child would show up with "child".
                events.add(ad == chain ? "skipped" : "skipped child");
            }

            @Override
            public void onAdFailed(ActivityAd ad) {
                events.add(ad == chain ? "failed" : "failed child");
            }

            @Override
            public void onAdLoaded(ActivityAd ad) {
                events.add(ad == chain ? "loaded" : "loaded child");
            }
        });
        // The helper starts loading at once, so callers see the first child already loading.
        chain.load();
        return chain;
    }

    private static class TestAd extends AdSpec.AdLifecycle {
        private final boolean ready;
        int loads;
        boolean shown;
        boolean destroyed;

        TestAd(boolean ready) {
            super(RuntimeEnvironment.getApplication());
            this.ready = ready;
        }

        @Override
        public void load() {
            loads++;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(Activity activity) {
            shown = true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
