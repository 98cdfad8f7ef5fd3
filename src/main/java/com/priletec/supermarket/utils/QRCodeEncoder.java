package com.priletec.supermarket.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code pictures (promotion code, goods share) with zxing: the text in UTF-8 at error
 * correction level M.
 */
public class QRCodeEncoder {

    /** Told on the main thread how the encoding went. */
    public interface Delegate {
        void onEncodeQRCodeSuccess(Bitmap bitmap);

        void onEncodeQRCodeFailure();
    }

    /**
     * Encodes the text into a {@code size} x {@code size} picture (black modules on white) in the
     * background; the delegate is told the picture, or the failure (empty or too long text).
     */
    public static void encodeQRCode(final String content, final int size, final Delegate delegate) {
        // The handler is bound to the main looper, so the delegate is called on the main thread
        // whichever thread started the call.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call runs on a thread of its own, so encoding never blocks the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = syncEncodeQRCode(content, size);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no delegate the encoding still runs and the result is dropped.
                        if (delegate == null) {
                            return;
                        }
                        if (bitmap != null) {
                            delegate.onEncodeQRCodeSuccess(bitmap);
                        } else {
                            delegate.onEncodeQRCodeFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /** The picture of the text's QR code, or null when it cannot be encoded. */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        // Checked here because zxing rejects empty contents with an exception.
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            // Text too long for a QR code throws WriterException, and a negative size throws
            // IllegalArgumentException; both end as null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix can be larger than size when the code needs more modules than size pixels, so
        // its own width and height are used.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major order: with width 300, pixel (10, 2) is at 2 * 300 + 10 = 610.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
