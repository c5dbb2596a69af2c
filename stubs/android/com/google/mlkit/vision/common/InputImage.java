// Stand-in for ML Kit (com.google.mlkit), which is not served here: the one factory LocalOcr calls.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The rotation is ignored: the app always passes 0. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // ML Kit itself allows only 0, 90, 180 or 270.
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
