// Stand-in for the maker's Android base library (not served): the image loader's preset display
// options for gallery thumbnails and for full pictures.
package com.dortefen.android.library.utils;

import car.wuba.saas.image.GlideDisplayer;

public final class GlideDisplayerUtils {

    private GlideDisplayerUtils() {
    }

    /** Ordinary pictures: cropped to the view, the default picture while loading or on failure. */
    public static GlideDisplayer getDefaultDisplayer() {
        return new GlideDisplayer.Builder()
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .build();
    }

    /** Grid thumbnails: cropped to the cell, loaded from a quarter-size thumbnail first. */
    public static GlideDisplayer getGalleryDisplayer() {
        return new GlideDisplayer.Builder()
                .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
                .setThumbnail(0.25f)
                .build();
    }

    /** Full pictures: the whole picture shown, with no memory cache for the large bitmaps. */
    public static GlideDisplayer getFailoverDisplayer() {
        return new GlideDisplayer.Builder()
                .setScaleType(GlideDisplayer.ScaleType.FIT_CENTER)
                .setCancelMemoryCache(true)
                .build();
    }
}
