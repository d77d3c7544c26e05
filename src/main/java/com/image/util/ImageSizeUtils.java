/*
 * Sizing helpers for image decoding. calcImageSize picks a target size for an ImageView through a
 * chain of fallbacks. computeSampleSize turns a source and target size into an integer subsampling
 * factor, and computeImageScale gives the float factor that fits or crops the source into the
 * target. All methods are static and share no state.
 */
package com.image.util;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public final class ImageSizeUtils {
    private ImageSizeUtils() {
    }

    /**
     * Each dimension falls through candidates until one is positive: the laid-out size (skipped
     * when the layout param is WRAP_CONTENT, -2), the layout param itself, the ImageView's max
     * dimension read by reflection, the caller's default, then the screen size. Example: an unlaid
     * view with width param MATCH_PARENT (-1), no max width and default 0 ends at
     * displayMetrics.widthPixels.
     */
    public static ImageSize calcImageSize(ImageView imageView, int defaultWidth, int defaultHeight) {
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int width = params == null || params.width != -2 ? imageView.getWidth() : 0;

        if (width <= 0 && params != null) width = params.width;

        if (width <= 0) width = getMaxFieldValue(imageView, "mMaxWidth");

        if (width <= 0) width = defaultWidth;

        if (width <= 0) width = displayMetrics.widthPixels;

        int height = params == null || params.height != -2 ? imageView.getHeight() : 0;

        if (height <= 0 && params != null) height = params.height;

        if (height <= 0) height = getMaxFieldValue(imageView, "mMaxHeight");

        if (height <= 0) height = defaultHeight;

        if (height <= 0) height = displayMetrics.heightPixels;

        return new ImageSize(width, height);
    }

    /**
     * Reads a private int of ImageView by reflection. It returns 0 when the field is missing,
     * unreadable, not positive or Integer.MAX_VALUE, so callers treat 0 as no usable limit;
     * failures are logged, not thrown.
     */
    private static int getMaxFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return value;
    }

    /**
     * Example with source 1000x800 and target 300x300. FIT_INSIDE halves while either side stays
     * at least the target: with powerOf2Scale it gets 2 (500x400, then 250x200 stops), and without
     * it gets max(3,2)=3. CROP halves only while both sides do, giving 2, or min(3,2)=2. A source
     * smaller than the target gives ratio 0, which is raised to 1.
     */
    public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        int scale = 1;
        int widthRatio = srcWidth / targetWidth;
        int heightRatio = srcHeight / targetHeight;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    while (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(widthRatio, heightRatio);
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
                        srcWidth /= 2;
                        srcHeight /= 2;
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(widthRatio, heightRatio);
                }
                break;
        }

        if (scale < 1) scale = 1;

        return scale;
    }

    /**
     * FIT_INSIDE matches the side with the larger ratio to the target, CROP the smaller. Example:
     * source 1000x500 and target 200x200 give ratios 5 and 2.5; FIT_INSIDE yields 200x100 and
     * scale 0.2, CROP yields 400x200 and scale 0.4. Without stretch the scale stays 1 unless both
     * destination sides shrink, so nothing is enlarged.
     */
    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean stretch) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        float widthScale = srcWidth / (float) targetWidth;
        float heightScale = srcHeight / (float) targetHeight;

        int destWidth;
        int destHeight;
        if ((scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
                || (scaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        if ((!stretch && destWidth < srcWidth && destHeight < srcHeight)
                || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
            scale = destWidth / (float) srcWidth;
        }

        return scale;
    }
}
