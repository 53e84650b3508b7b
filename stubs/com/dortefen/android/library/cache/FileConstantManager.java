// Stand-in for the maker's Android base library (not served): names of the app's cache folders
// on external storage.
package com.dortefen.android.library.cache;

import java.io.File;

public class FileConstantManager {

    /** Cache folder name under external storage. */
    public static final String DIR_CACHE = "cstcache";

    /** Image cache path, relative to external storage (starts with a separator). */
    public static final String IMAGE_CACHE_DIR = File.separator + DIR_CACHE + File.separator + "images";
}
