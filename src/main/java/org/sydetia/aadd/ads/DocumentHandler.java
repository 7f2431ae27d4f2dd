package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * Reads one part of a parsed store page into the app.
 */
public interface DocumentHandler {
    void process(Document document, App app) throws Exception;
}
