package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads the short description from the page's meta[name=description] content.
 */
public class PageSectionParser implements DocumentHandler {

    @Override
    public void process(Document document, App app) throws Exception {
        // Like a failed screenshot in ScreenshotParser: a missing tag is skipped quietly, and the
        // short description keeps its earlier value.
        Element meta = document.select("meta[name=description]").first();
        if (meta != null) {
            app.setShortDescription(meta.attr("content"));
        }
    }
}
