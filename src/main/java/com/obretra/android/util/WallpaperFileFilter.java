/*
 * Accepts non-directory files whose names start with WALLPAPER, the prefix WallpaperStore's files
 * use.
 */
package com.obretra.android.util;

import java.io.File;
import java.io.FileFilter;

final class WallpaperFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.getName().startsWith("WALLPAPER") && !file.isDirectory();
	}

}
