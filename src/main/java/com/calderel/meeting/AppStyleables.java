package com.calderel.meeting;

/**
 * Attribute sets read with obtainStyledAttributes. Index 0 of Gallery is the theme's gallery item
 * background, used behind each thumbnail.
 */
public final class AppStyleables {

    /** Read by ScanPhotoActivity. */
    public static final class Styleable {
        public static final int[] Gallery = {android.R.attr.galleryItemBackground};
    }

    /** Read by PhotoGalleryAdapter. */
    public static final class GalleryStyleables {
        public static final int[] Gallery = Styleable.Gallery;
    }
}
