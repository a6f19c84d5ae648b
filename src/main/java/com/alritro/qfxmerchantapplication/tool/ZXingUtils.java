/*
 * Encodes text as a QR code with ZXing and copies the resulting module matrix into an ARGB bitmap,
 * one pixel per matrix cell.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * QR code bitmaps.
 */
public class ZXingUtils {

    /** A black-on-white QR code of text (UTF-8), width x height pixels; null when the text cannot be encoded. */
    public static Bitmap createQRImage(String text, int width, int height) {
        BitMatrix matrix;
        try {
            // The UTF-8 character-set hint is what lets Chinese text be encoded.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Pixels are laid out row by row: cell (x, y) lands at y * width + x, so with width 200
        // the cell (5, 2) is index 405.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride equal to width matches that row-by-row layout.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
