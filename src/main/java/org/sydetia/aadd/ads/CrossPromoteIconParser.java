package org.sydetia.aadd.ads;

import android.graphics.BitmapFactory;

import com.android.crosspromote.model.App;

import java.io.InputStream;
import java.net.URL;

import org.jsoup.nodes.Document;

/**
 * Reads the app icon from the first img[itemprop=image] of a parsed store page.
 */
public class CrossPromoteIconParser implements DocumentHandler {

    @Override
    public void process(Document document, App app) throws Exception {
        // Like DocumentAppParser: get(0) throws when nothing matches, and a bad URL or a failed
        // read throws too. This is a blocking network read. Undecodable data sets a null icon.
        String src = document.select("img[itemprop=image]").get(0).absUrl("src");
        InputStream in = new URL(src).openStream();
        try {
            app.setBitmap(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
    }
}
