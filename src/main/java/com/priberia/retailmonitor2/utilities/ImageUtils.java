package com.priberia.retailmonitor2.utilities;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Adjustments to the photos taken with the camera before they are sent or stored.
 */
public class ImageUtils {

    /**
     * Scales the image so its longer side measures maxSide, keeping the aspect ratio; for example
     * 1920x1080 with 720 gives 720x405.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSide) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSide;
            height = (int) (maxSide / ratio);
        } else {
            height = maxSide;
            width = (int) (maxSide * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Rotates 90° clockwise into a new bitmap; the original does not change.
     */
    public static Bitmap girarFoto90(Bitmap imagen) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(imagen, 0, 0, imagen.getWidth(), imagen.getHeight(), matrix, true);
    }
}
