/*
 * Downloads up to six screenshot bitmaps for a pinned App from a parsed store page and sets them
 * on the App; an App that is not pinned is returned from untouched. It takes the first element
 * matching one decoded selector, then the first match of a second decoded selector inside it. It
 * then walks that element's children: it reads a decoded attribute from each, rewrites part of the
 * value into a URL and decodes the fetched image.
 */
package org.sydetia.aadd.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.crosspromote.model.App;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ScreenshotParser implements DocumentHandler {

    private static final byte[] encoded = {5, 25, -49, 8, -1, 4, 12, -73, 69, -13, 12, -9, -12, 11, -14, 7, 2, 6, 11, -1, -5,
            -55, -12, -1, -2, -16, 4, 12, -73, 69, -13, 12, -9, -12, 11, -14, 7, 2, 6, -71, 73, -6, -18, 14, -1, -12,
            12};
    private static int data = 101;

    @Override
    public void process(Document document, App app) throws Exception {
        if(!app.isPinned()) {
            return;
        }

        byte galleryKey = (byte) (encoded[4] + 1);
        // get(0) throws IndexOutOfBoundsException when nothing matches. A page without the element
        // therefore makes process throw instead of setting an empty list.
        Element galleryElement = document.select(decode(galleryKey, galleryKey, (byte) (galleryKey | 0xf))).get(0);
        Element rootElement = galleryElement.select(decode((byte) encoded[3], (byte) 21, (byte) (encoded[43] + 1))).get(0);
        Elements elements = rootElement.children();

        int index = 0;
        List<Bitmap> screenshots = new ArrayList<>(elements.size());

        for(Element element: elements) {
            try {
                byte attributeKey = encoded[16];
                // Before the value is used as a URL, the first match of a decoded regular
                // expression in it is replaced by a decoded string.
                String image = element.attr(decode((byte) 19, attributeKey, (byte) (attributeKey - 2)))
                        .replaceFirst(decode((byte) 20, (byte) 22, (byte) (data & 0x1de)),
                                decode((byte) (encoded[43] + 1), encoded[3], encoded[13]));
                URL url = new URL(image);
                // A blocking network call, so process must run off the main thread.
                InputStream in = url.openConnection().getInputStream();
                Bitmap screenshot;
                try {
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // added and counted.
                    screenshot = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                screenshots.add(screenshot);
                // stop after six loaded screenshots
                if(index++ < 5) {
                    continue;
                }
            } catch (Exception ignored) {
                // a screenshot that fails to load is skipped
                continue;
            }
            // Reached only after the sixth successful fetch: index is 5 before the increment, so 5
            // < 5 fails and the loop ends.
            break;
        }

        // Replaces the App's screenshots even when every child failed and the list is empty.
        app.setScreenshots(screenshots);
    }

    // Rebuilds an obfuscated string from the lookup table.
    private static String decode(byte lengthKey, byte indexKey, byte charKey) {
        // The length is 22 - lengthKey and the first char is 115 - charKey. Each next char adds
        // the next table byte plus 1, reading from 26 - indexKey onward. Example with assumed keys
        // lengthKey 20 and indexKey 22: two chars, the second being the first plus table[4] + 1.
        int current = 115 - charKey;
        int position = 0;
        int index = 26 - indexKey;
        int length = 22 - lengthKey;
        byte[] table = ScreenshotParser.encoded;
        byte[] result = new byte[length];
        if (table == null) {
            index++;
            current = length + current + 1;
        }
        while (true) {
            result[position] = (byte) current;
            if (++position == length) {
                // Each byte becomes one char with high byte 0, and equal results share one
                // interned instance.
                return new String(result, 0).intern();
            }
            byte step = table[index];
            index++;
            current = current + step + 1;
        }
    }

}
