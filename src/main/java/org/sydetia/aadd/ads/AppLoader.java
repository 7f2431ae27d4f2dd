package org.sydetia.aadd.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.crosspromote.model.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Caches what AppDatabase does not hold: the icon, as one PNG file per package under
 * cacheDir/promo_icons. If the system clears the cache dir, isAvailable turns false and the app
 * is read from its store page again.
 */
public class AppLoader {

    private static final String ICON_DIR = "promo_icons";

    private final Context context;

    public AppLoader(Context context) {
        this.context = context;
    }

    /**
     * Sets the cached icon on the app and returns that same object. Without a readable icon file
     * the app is returned unchanged.
     */
    public App fetch(App app) throws Exception {
        File file = iconFile(app);
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                app.setBitmap(bitmap);
            }
        }
        return app;
    }

    /**
     * True when an icon file exists for the app.
     */
    public boolean isAvailable(App app) {
        return iconFile(app).isFile();
    }

    /**
     * True when the app already holds its icon in memory.
     */
    public boolean isReady(App app) {
        return app.getBitmap() != null;
    }

    /**
     * Writes the app's icon as PNG. An app without an icon stores nothing, so it stays
     * unavailable.
     */
    public void store(App app) throws Exception {
        Bitmap bitmap = app.getBitmap();
        if (bitmap == null) {
            return;
        }
        File file = iconFile(app);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        boolean written;
        OutputStream out = new FileOutputStream(file);
        try {
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        // A half-written file would pass isAvailable, so it is removed.
        if (!written) {
            file.delete();
            throw new IOException("cannot write " + file);
        }
    }

    private File iconFile(App app) {
        return new File(new File(context.getCacheDir(), ICON_DIR), app.getPackageName() + ".png");
    }
}
