/*
 * Compresses the file named by -Dimage into -Dout, which defaults to out.jpg, writing PNG when
 * -Dpng is true. It then prints the output's byte size and pixel size.
 */
package com.ss.union.game.sdk.core.luban;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/**
 * Compresses one image file through ImageCompressor and prints what it wrote.
 * mvn -q test -Dtest=ImageCompressorExample -Dimage=in.jpg -Dout=out.jpg -Dpng=false
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCompressorExample {

    @Test
    public void run() throws Exception {
        // Without -Dimage, getProperty returns null and new File throws NullPointerException.
        File image = new File(System.getProperty("image"));
        // The lambda opens a new stream on each call, so every open() starts at the file's first
        // byte.
        File out = new ImageCompressor(() -> new FileInputStream(image),
                new File(System.getProperty("out", "out.jpg")),
                Boolean.parseBoolean(System.getProperty("png", "false"))).compress();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without keeping the bitmap's pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        System.out.println(out.getAbsolutePath() + ": " + out.length() + " bytes, "
                + bounds.outWidth + " x " + bounds.outHeight);
    }
}
