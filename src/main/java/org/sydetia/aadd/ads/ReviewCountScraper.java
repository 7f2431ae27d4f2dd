/*
 * Reads a number from a parsed store page. The text of the first element matching a decoded
 * selector has every match of a decoded pattern removed, and the rest is parsed as an int and
 * stored through setAgeRestriction.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class ReviewCountScraper implements DocumentHandler {

    private static final byte[] encodedData = {
            21, 37, -128, -58, 24, 25, 3, 15, -13, 64, -53, -12, 1, -6, 15, -9, -6, 71,
            -69, 17, -19, 11, -5, 7, 58, -71,
            11, -11, 8, 7
    };

    private static int key = 54;

    @Override
    public void process(Document doc, App app) throws Exception {
        byte position = (byte) encodedData[12];
        byte start = (byte) position;
        String totalCount = doc.select(decode(
                position, start, (byte) (start - 1)).intern()).get(0).text();
        byte previous = (byte) (encodedData[12] - 1);
        // replaceAll treats the pattern as a regular expression, and the remaining text must be a
        // plain integer or parseInt throws; an empty selection makes get(0) throw first.
        app.setAgeRestriction(Integer.parseInt(totalCount
                .replaceAll(decode(
                        previous,
                        (byte) previous,
                        (byte) encodedData[12]).intern(), "")));
    }

    /**
     * Builds start * 22 + 3 bytes, starting from position * 23 + 92 and subtracting table entries
     * from index 6 - 2 * dif onward.
     */
    private static String decode(short position, byte start, short dif) {
        int pos = 6 - dif * 2;
        int last = position * 23 + 92;
        int i = 0;
        byte[] registerValues = encodedData;
        int length = start * 22 + 3;
        byte[] target = new byte[length];
        int end = length - 1;
        if (registerValues == null) {
            int current = pos;
            pos++;
            last = current + -end;
        }
        while (true) {
            target[i] = (byte) last;
            if (i == end) {
                return new String(target, 0);
            }
            byte b = registerValues[pos];
            i++;
            pos++;
            last += -b;
        }
    }
}
