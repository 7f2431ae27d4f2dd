/*
 * Fetches the app's Google Play details page with Jsoup, then runs each parser in order over the
 * same Document, each writing into the App. It then marks the app online and returns the same
 * instance.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PlayStoreEnricher implements AppEnricher {
    // Each step reads its part of the store page into the app
    private List<? extends DocumentHandler> steps = Arrays.asList(
            new DocumentAppParser(),
            new CrossPromoteIconParser(),
            new PageDetailsParser(),
            new PageSectionParser(),
            new RatingScraper(),
            new ReviewCountScraper(),
            new ScreenshotParser()
    );

    @Override
    public App process(App app) throws Exception {
        // A failed fetch or step throws out of process before setOnline is reached, but changes
        // made by earlier steps stay on the app.
        final Document doc = fetchStorePage(app);
        for (DocumentHandler step : steps) {
            step.process(doc, app);
        }
        app.setOnline(true);
        return app;
    }

    private static Document fetchStorePage(App app) throws Exception {
        // The package name is appended as is, with no URL encoding.
        final String url = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        return Jsoup.connect(url)
                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                .get();
    }
}
