/*
 * Holds a Picture with its bounds and an optional clip rectangle. Only the picture has a getter.
 */
package org.sydetia.aadd.ads;

import android.graphics.Picture;
import android.graphics.RectF;

public class PictureBounds {
    private Picture picture;
    private RectF bounds;
    /**
     * Stays null until setClipRect is called.
     */
    private RectF clipRect = null;

    PictureBounds(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    public Picture getPicture() {
        return picture;
    }

    void setClipRect(RectF clipRect) {
        this.clipRect = clipRect;
    }
}
