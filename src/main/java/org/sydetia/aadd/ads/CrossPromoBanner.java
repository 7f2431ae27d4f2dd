/*
 * Rotates a banner through promoted apps. The constructor fills a queue from PromoAppList and
 * builds an AppInterstitialLoader; createView inflates the layout and posts run. run takes the
 * next app and hands it to an AppRefreshTask with this as load listener. onAppLoaded shows an
 * online app on the main thread, puts it back at the tail of the queue and schedules the next run
 * 8 seconds later. onAppFailed retries later without re-queueing the app. Pausing removes pending
 * runs and resuming posts one again.
 */
package org.sydetia.aadd.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.crosspromote.model.App;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CrossPromoBanner extends AdSpec.ViewSpec implements Runnable, View.OnClickListener, AppLoadListener {

    private View bannerView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private Queue<App> appQueue = new LinkedList<>();
    private AppInterstitialLoader loader;
    private App currentApp;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * banner.
     */
    private Handler handler = new Handler();
    private static final int REFRESH_DELAY_MS = 8000;
    private BannerListener bannerListener;

    public CrossPromoBanner(Context context) {
        super(context);
        loader = buildLoader(context);
        appQueue.addAll(fetchApps(context));
    }

    private View createBannerView() {
        bannerView = View.inflate(context, R.layout.app_banner_layout, null);
        titleView = (TextView) bannerView.findViewById(R.id.tv_title);
        descView = (TextView) bannerView.findViewById(R.id.tv_description);
        iconView = (ImageView) bannerView.findViewById(R.id.tv_icon);
        return bannerView;
    }

    @Override
    public View createView() {
        bannerView = createBannerView();
        handler.removeCallbacks(this);
        handler.post(this);
        return bannerView;
    }


    private AppInterstitialLoader buildLoader(Context context) {
        AppDatabase database = new AppDatabase(context);
        AppLoader iconLoader = new AppLoader(context);
        CrossPromoChain chain = new CrossPromoChain(
                database, iconLoader);
        PlayStoreEnricher enricher = new PlayStoreEnricher();
        return new AppInterstitialLoader(context, chain, enricher);
    }


    private List<App> fetchApps(Context context) {
        return PromoAppList.load(context);
    }

    @Override
    public void run() {
        // Stops the rotation while the view is not created or has no parent; onResume or
        // createView starts it again.
        if (bannerView == null || bannerView.getParent() == null) return;
        App next = appQueue.poll();
        if (next == null) return;
        // A skipped app has already been polled and is not put back, so it leaves the rotation and
        // the next app is tried on the next message. If every app is skipped, the queue empties
        // and run stops posting.
        if (AppFilter.shouldSkip(context, next)) {
            handler.post(this);
            return;
        }
        new AppRefreshTask(loader, this).execute(next);
    }

    private void showApp(App app) {
        this.currentApp = app;
        titleView.setText(app.getTitle());
        iconView.setImageBitmap(app.getBitmap());
        descView.setText(app.getShortDescription());
        // The click listener is set only once an app is shown, so onClick always has a currentApp.
        bannerView.setOnClickListener(this);
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        StoreIntents.openStore(context, currentApp.getPackageName());
        try {
            // A failing listener must not stop bannerListener from receiving the chosen app.
            listener.onAdClicked(this);
        } catch (Exception e ) { e.printStackTrace(); }
        if (bannerListener != null) bannerListener.onAppChosen(currentApp);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public void onAppLoaded(final App app) {
        if (app.isOnline()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showApp(app);
                }
            });
            // Re-queueing only online apps keeps the rotation cycling, and an offline app drops
            // out.
            appQueue.offer(app);
        }
        // Clears any pending run, so a load that finishes after a pause and resume does not start
        // a second rotation.
        handler.removeCallbacks(this);
        handler.postDelayed(this, REFRESH_DELAY_MS);
    }

    @Override
    public void onAppFailed(App app) {
        // The failed app is not put back into the queue.
        handler.removeCallbacks(this);
        // try again after 10 seconds
        handler.postDelayed(this, 10000);
    }

    /**
     * This listener is separate from the inherited AdCallbacks listener; it may be null, and
     * onClick then skips it.
     */
    public void setListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
