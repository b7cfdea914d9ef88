/*
 * Downscales and re-encodes an image into a target file. The constructor reads only the image
 * bounds, and compress() then decodes with a sample size derived from them, rotates by the EXIF
 * orientation, encodes as PNG or JPEG at quality 60 and writes the bytes out. The provider is
 * opened again for each pass, so it must return a fresh stream on every call.
 */
package com.ss.union.game.sdk.core.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressor {

    private int width;
    private int height;
    private boolean png;
    private File file;
    private InputStreamProvider provider;

    ImageCompressor(InputStreamProvider provider, File file,boolean png) throws IOException {
        this.file = file;
        this.provider = provider;
        this.png = png;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeStream(provider.open(), null, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    /**
     * Odd sides are first rounded up to even. Example: for 3000x4000, scale is 0.75 and the long
     * side is 4000, so the result is 2. For 1080x1921, the height becomes 1922 and scale is about
     * 0.562, so the result is 1922/1280 = 1.
     */
    private int calculateInSampleSize() {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(width, height);

        float scale =  (float)Math.min(width, height) / longSide;

        // default compress scaling rate
        final double maxDefault = 1280.0;

        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide >= 4990 && longSide < 10240) {
                return 4;
            } else {
                // Integer division can yield 0 here, so the result is clamped to at least 1.
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        }
        else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // This equals ceil(shortSide/1280). Example: for 1000x3000, the result is ceil(0.78) =
            // 1.
            return (int) Math.ceil(longSide / (maxDefault / scale));
        }
    }

    private Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inSampleSize = calculateInSampleSize();

        Bitmap tagBitmap = BitmapFactory.decodeStream(provider.open(), null, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (ExifOrientationReader.SINGLE.needsRotation(provider.open())) {
            tagBitmap = rotate(tagBitmap, ExifOrientationReader.SINGLE.rotationDegrees(provider.open()));
        }

        // Android ignores the quality value for PNG, which is lossless.
        tagBitmap.compress(png?Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG, 60, stream);
        // The pixels are already encoded into the stream, so the bitmap's memory is freed before
        // the file write.
        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            // Closing in finally releases the file handle even when the write throws.
            fos.close();
        }
        stream.close();

        return file;
    }
}
