/*
 * Picks one video from a list by comparing each entry's height with a desired height, then logs
 * the chosen height. selectVideoByQuality makes a single pass and keeps one candidate. Its log
 * line appends a string that decodeString builds from the static key table.
 */
package com.my.target.core.utils;

import com.my.target.Tracer;
import com.my.target.nativeads.models.VideoData;

import java.util.List;

public final class VideoQualityPicker {
    /**
     * Key table read only by decodeString.
     */
    private static final byte[] encodedKey = {25, -59, 72, -25};
    private static int keyIndex = 61;

    public static VideoData selectVideoByQuality(List<VideoData> videoList, int desiredHeight) {
        VideoData selectedVideo = null;
        int selectedHeight = 0;

        // Trace with desired 720 and heights 360, 720, 1080: 360 is taken first, 720 replaces it,
        // and 1080 is rejected. With desired 480 and heights 720, 1080, 360, the result is 360.
        // Equal heights never replace the current pick, so the first of any duplicates wins.
        for (VideoData video : videoList) {
            int currentHeight = video.getHeight();
            // Prefer the tallest video not above the desired height, else the lowest one above it
            boolean isValid = (currentHeight <= desiredHeight && selectedHeight > desiredHeight)
                    || (currentHeight <= desiredHeight && currentHeight > selectedHeight)
                    || (currentHeight > desiredHeight && currentHeight < selectedHeight);

            // The null check makes the first entry the candidate whatever its height. An empty
            // list therefore returns null and logs a height of 0.
            if (selectedVideo == null || isValid) {
                selectedVideo = video;
                selectedHeight = currentHeight;
            }
        }

        Tracer.d("Accepted videoData quality = " + selectedHeight + decodeString((short) 0, 0, 0).intern());
        return selectedVideo;
    }

    // Decodes an obfuscated string from the encoded table
    private static String decodeString(short opt1, int opt2, int opt3) {
        int base = 112 - opt1 * 2;
        byte[] key = encodedKey;
        int length = 1 - opt3 * 3;
        int offset = 3 - opt2 * 2;
        int position = -1;
        byte[] buffer = new byte[length];
        int lastIndex = length - 1;

        if (key == null) {
            base += lastIndex;
        }
        // Each pass stores the running value as one byte. The next value adds the next key entry,
        // until lastIndex has been written.
        while (true) {
            position++;
            buffer[position] = (byte) base;
            if (position == lastIndex) {
                return new String(buffer, 0);
            }
            offset++;
            base += key[offset];
        }
    }
}
