/*
 * Reads an app's rating from a parsed store page. One element is selected and an attribute read
 * from it, two substrings are stripped, and the rest is parsed and scaled onto a five-point
 * integer. The selector, the attribute name and the substrings all come from decode over the byte
 * table.
 */
package org.sydetia.aadd.ads;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

public class RatingScraper implements DocumentHandler {

    private static final byte[] encodedData = {
            25, -57, -33, -10, -54, -19, 2, -1, 12, -10, -7 ,70,
            -70, 16, -20, 10, -6, 6, 13, 4, -17, 11, 45, 25,
            -23, -2, -6, 12, 6
    };

    private static int key = 191;

    @Override
    public void process(Document doc, App app) throws Exception {
        byte first = (byte) (encodedData[7] + 1);
        // Scales as number * 5 / 100, truncated: a parsed 86 gives 4.3 and stores 4. No match
        // makes get(0) throw, and a non-numeric rest makes parseDouble throw; either exception
        // leaves process.
        app.setRating((int) Double.parseDouble(doc.select(decode(first,
                (byte) (first | 0x49),
                (byte) encodedData[7]).intern()).get(0)
                .attr(decode((byte) encodedData[15],
                        (byte) encodedData[19],
                        (byte) -encodedData[14]).intern())
                .replace(decode((byte) encodedData[18],
                        (byte) 82, (byte) -encodedData[5]).intern(), "")
                .replace(decode((byte) (key & 8),
                        (byte) (encodedData[7] + 1), (byte) encodedData[18]).intern(), "")) * 5.0F / 100.0F);
    }

    /**
     * Builds 15 - position bytes starting from 119 - start, each next byte being the previous one
     * minus the next table entry minus 1.
     */
    private static String decode(int position, byte start, byte dif) {
        int last = 119 - start;
        int length = 15 - position;
        byte[] registerValues = encodedData;
        int i = 0;
        int pos = dif + 4;
        byte[] target = new byte[length];
        int end = length - 1;
        if (registerValues == null) {
            last = pos + -end - 1;
        }
        while (true) {
            target[i] = (byte) last;
            if (i++ == end) {
                return new String(target, 0);
            }
            pos++;
            last = last + -registerValues[pos] - 1;
        }
    }

}
