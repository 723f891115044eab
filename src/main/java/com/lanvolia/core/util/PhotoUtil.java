/*
 * Decodes, orients, resizes and encodes photo bitmaps. getScaledBitmap decodes a file twice
 * through decodeBitmap, sharing one options object: first for bounds only, then with a sample size
 * from calculateSampleSize. rotateBitmapToOriginalAngle reads the EXIF orientation via
 * getOrientation and redraws the bitmap through a matching Matrix. The file-reading and rotating
 * helpers catch every exception and fall back to null, the input bitmap or normal orientation.
 */
package com.lanvolia.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PhotoUtil {

    private PhotoUtil() {
    }

    /**
     * The local width holds the decoded height and is compared with requiredHeight, while height
     * holds the decoded width and is compared with requiredWidth. When either exceeds its target,
     * the smaller rounded ratio wins. For a 2000 wide, 3000 high image and a 500 by 1000 target,
     * the ratios are round(3000/1000)=3 and round(2000/500)=4, giving 3. Otherwise the result
     * stays 1, meaning no subsampling.
     */
    private static int calculateSampleSize(final BitmapFactory.Options options,
            final int requiredWidth, final int requiredHeight) {
        int sampleSize = 1;
        final int width = options.outHeight;
        final int height = options.outWidth;
        if (width > requiredHeight || height > requiredWidth) {
            final int halfHeight = Math.round((float) width / (float) requiredHeight);
            final int halfWidth = Math.round((float) height / (float) requiredWidth);

            sampleSize = (halfHeight < halfWidth ? halfHeight : halfWidth);
        }
        return sampleSize;
    }

    /**
     * Falls back to ORIENTATION_NORMAL when the tag is absent or when resolving the path or
     * reading EXIF throws.
     */
    public static int getOrientation(final String photoPath) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {
            final ExifInterface exif = new ExifInterface(FileUtil.getActualPath(photoPath));
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
        }

        return orientation;
    }

    /**
     * Maps each EXIF orientation to a Matrix. Where one is used, postScale mirrors after the
     * rotation set by setRotate. Normal orientation returns the input without redrawing, and any
     * exception also returns the input.
     */
    public static Bitmap rotateBitmapToOriginalAngle(final Bitmap bitmap, final String photoPath) {
        Bitmap rotatedBitmap = bitmap;
        try {
            int orientation = getOrientation(photoPath);

            Matrix matrix;
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    // No need to rotate anything.
                    return rotatedBitmap;

                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    // Flip X.
                    matrix = new Matrix();
                    matrix.setScale(-1, 1);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    // Rotate 180 degrees
                    matrix = new Matrix();
                    matrix.setRotate(180);
                    break;

                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // Rotate 180 degrees and then flip X.
                    matrix = new Matrix();
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;

                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Rotate 90 degrees and then flip X.
                    matrix = new Matrix();
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    // Rotate 90 degrees
                    matrix = new Matrix();
                    matrix.setRotate(90);
                    break;

                case ExifInterface.ORIENTATION_TRANSVERSE:
                    // Rotate -90 degrees and then flip X.
                    matrix = new Matrix();
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    // Rotate -90 degrees.
                    matrix = new Matrix();
                    matrix.setRotate(-90);
                    break;

                default:
                    // Unknown orientation: identity matrix.
                    matrix = new Matrix();
                    break;
            }

            // Redraws the whole bitmap with filtering on. An unknown orientation still reaches
            // this call, with an identity matrix.
            rotatedBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
        }

        return rotatedBitmap;
    }

    /**
     * Note the height-first parameter order. It first matches reqHeight, and only if the width
     * then overflows does it match reqWidth instead. For a 4000 by 3000 bitmap with reqHeight 600
     * and reqWidth 400, matching the height gives 800 by 600, which is too wide, so matching the
     * width gives 400 by 300. Smaller bitmaps are enlarged.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int reqHeight,
            final int reqWidth) {
        float scale = (float) bitmap.getHeight() / (float) reqHeight;
        int scaledWidth = Math.round(bitmap.getWidth() / scale);
        int scaledHeight = Math.round(bitmap.getHeight() / scale);
        if (scaledWidth > reqWidth) {
            scale = (float) bitmap.getWidth() / (float) reqWidth;
            scaledWidth = Math.round(bitmap.getWidth() / scale);
            scaledHeight = Math.round(bitmap.getHeight() / scale);
        }

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * The bounds-only pass fills outWidth and outHeight without decoding pixels. The same options
     * object, with inJustDecodeBounds cleared, then drives the real decode. Returns null if the
     * file cannot be opened or decoded.
     */
    public static Bitmap getScaledBitmap(final String imgPath, final int requiredWidth,
            final int requiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmap(imgPath, options);
        options.inSampleSize = calculateSampleSize(options, requiredWidth, requiredHeight);
        options.inJustDecodeBounds = false;
        return decodeBitmap(imgPath, options);
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. The DEFAULT Base64 flag breaks the
     * output into lines.
     */
    public static String convertToBase64String(final Bitmap bitmap) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        final byte[] data = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * Returns null on any exception. The finally block closes the stream on both the normal and
     * the early-return path. With inJustDecodeBounds set, the result is null as well, and only the
     * options are filled.
     */
    public static Bitmap decodeBitmap(final String path, final BitmapFactory.Options options) {
        Bitmap result = null;
        InputStream stream = null;
        try {
            stream = new FileInputStream(FileUtil.openFile(path));
            result = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            return result;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }
}
