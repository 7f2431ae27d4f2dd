// Stand-in for the myTarget ad SDK (not served by any registry here): one video rendition of an
// ad, written from VideoQualityPicker's use only (getHeight).
package com.my.target.nativeads.models;

public class VideoData {
    private final String url;
    private final int width;
    private final int height;

    public VideoData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "VideoData(" + url + ", " + width + "x" + height + ")";
    }
}
