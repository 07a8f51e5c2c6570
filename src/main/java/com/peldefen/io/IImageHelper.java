/*
 * Shared contract: list the file names, and load a bitmap by name, by the helper's own choice with
 * a pixel cap, or with a default cap.
 */
package com.peldefen.io;

import android.graphics.Bitmap;

import java.util.List;

public interface IImageHelper {
	List<String> GetFileNames();
	Bitmap GetBitmap(String fileName, int maxNumOfPixels);
	Bitmap GetBitmap(int maxNumOfPixels);
	Bitmap GetBitmap();
}
