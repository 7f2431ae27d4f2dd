package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * Reads the app's full description from the first div[itemprop=description] of a store page.
 */
public class PageDetailsParser implements DocumentHandler {

    @Override
    public void process(Document document, App app) throws Exception {
        // Like DocumentAppParser: get(0) throws IndexOutOfBoundsException when nothing matches.
        app.setDescription(document.select("div[itemprop=description]").get(0).text());
    }
}
