// Stand-in for the myTarget ad SDK (not served by any registry here): one video rendition of an
// ad, written from VideoQualityPicker's use only (getHeight).
package com.my.target.nativeads.models;

public class VideoData {
    private final int height;

    public VideoData(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
