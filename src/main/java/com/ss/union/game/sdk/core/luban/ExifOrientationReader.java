/*
 * Maps an image's EXIF orientation tag to a turn in degrees, so a caller can ask whether a turn is
 * needed or how large it is. Only the three pure rotation values give a nonzero result; mirrored
 * orientations, a missing tag and any read failure all give 0.
 */
package com.ss.union.game.sdk.core.luban;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image's EXIF orientation: whether it asks for a turn, and by how many degrees.
 */
enum ExifOrientationReader {
    SINGLE;

    boolean needsRotation(InputStream input) {
        return rotationDegrees(input) != 0;
    }

    int rotationDegrees(InputStream input) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which falls to the default case.
            switch (new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
