/*
 * Builds Universal Image Loader display options that show one default image while loading, for an
 * empty address and on failure, and cache in memory and on disk; the rounded variant also draws
 * the bitmap with corner radius 90.
 */
package velrono.com.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderOptions {
	public static DisplayImageOptions optionsNormal(int defaultImage) {
		return builder(defaultImage).build();
	}

	public static DisplayImageOptions optionsRounded(int defaultImage) {
		return builder(defaultImage).displayer(new RoundedBitmapDisplayer(90)).build();
	}

	private static DisplayImageOptions.Builder builder(int defaultImage) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage)
				.cacheInMemory(true).cacheOnDisk(true);
	}
}
