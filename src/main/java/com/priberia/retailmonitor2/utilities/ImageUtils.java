package com.priberia.retailmonitor2.utilities;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Ajustes de las fotos tomadas con la cámara antes de enviarlas o guardarlas.
 */
public class ImageUtils {

    /**
     * Escala la imagen para que su lado mayor mida maxSide, conservando la proporción; por ejemplo
     * 1920x1080 con 720 da 720x405.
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
     * Gira 90° en sentido horario en un bitmap nuevo; el original no cambia.
     */
    public static Bitmap girarFoto90(Bitmap imagen) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(imagen, 0, 0, imagen.getWidth(), imagen.getHeight(), matrix, true);
    }
}
