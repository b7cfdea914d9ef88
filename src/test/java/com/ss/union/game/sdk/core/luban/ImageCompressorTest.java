/*
 * Checks ImageCompressor on generated solid red images. A large image comes out halved, EXIF
 * orientation 6 swaps its width and height, a small image keeps its size, and the png flag picks
 * the output format. Each result is reduced to one string, a format word taken from the first byte
 * plus the decoded dimensions, so every test is a single equality check.
 */
package com.ss.union.game.sdk.core.luban;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a red width-by-height bitmap as JPEG at quality 90. A non-null orientation is then
     * stored as an EXIF tag in that file, so only the tag asks for a turn; the pixels are not
     * turned.
     */
    private File image(int width, int height, String orientation) throws IOException {
        File file = folder.newFile();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    /** Compresses through ImageCompressor, returns "type widthxheight" of what it wrote. */
    private String compress(File in, boolean png) throws IOException {
        File out = new ImageCompressor(() -> new FileInputStream(in), folder.newFile(), png).compress();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getPath(), bounds);
        byte first = Files.readAllBytes(out.toPath())[0]; // PNG starts with 0x89, JPEG with 0xFF
        // Any other first byte gives "?", so a wrong format still shows in the failure message.
        return (first == (byte) 0x89 ? "png " : first == (byte) 0xFF ? "jpeg " : "? ")
                + bounds.outWidth + "x" + bounds.outHeight;
    }

    @Test
    public void largeJpegIsHalvedAndTurnedByItsExifOrientation() throws IOException {
        // 2000x1500 halves to 1000x750, and orientation 6 (rotate 90) swaps that to 750x1000.
        assertEquals("jpeg 750x1000", compress(image(2000, 1500, "6"), false));
    }

    @Test
    public void jpegWithoutOrientationIsNotTurned() throws IOException {
        // Same size as above, but with no tag the width stays larger than the height.
        assertEquals("jpeg 1000x750", compress(image(2000, 1500, null), false));
    }

    @Test
    public void smallImageKeepsItsSizeAndPngIsWrittenAsPng() throws IOException {
        // At 800x600 no halving takes place, and the png flag makes the output start with the PNG
        // byte.
        assertEquals("png 800x600", compress(image(800, 600, null), true));
    }
}
