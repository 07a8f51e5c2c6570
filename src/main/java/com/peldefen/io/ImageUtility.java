package com.peldefen.io;

import android.graphics.BitmapFactory;

public class ImageUtility {

	/**
	 * The inSampleSize that brings the image measured by a bounds pass (outWidth, outHeight)
	 * within maxNumOfPixels pixels and, unless minSideLength is -1, keeps its shorter side near
	 * minSideLength; -1 means no bound. Up to 8 it is a power of two, which the decoder honours
	 * exactly; above that, a multiple of 8.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

		if (initialSize > 8) {
			return (initialSize + 7) / 8 * 8;
		}

		int roundedSize = 1;
		while (roundedSize < initialSize) {
			roundedSize <<= 1;
		}
		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;

		// The smallest sample that keeps the pixel count within the budget.
		int lowerBound = (maxNumOfPixels == -1) ? 1
				: (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		if (minSideLength == -1) {
			return lowerBound;
		}

		// The largest sample that keeps the shorter side at least minSideLength long.
		int upperBound = (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
		return Math.max(Math.max(upperBound, lowerBound), 1);
	}
}
