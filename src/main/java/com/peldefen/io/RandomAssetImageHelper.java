/*
 * Asset helper that picks a uniformly random name from the cached asset list on each GetFileName
 * call.
 */
package com.peldefen.io;

import android.content.Context;

import java.util.Random;

public class RandomAssetImageHelper extends AssetImageHelper {
	Random _random = null;
	
	public RandomAssetImageHelper(Context context, String subFolderName, int size) {
		super(context, subFolderName, size);

		_random = new Random();
	}
	
	public RandomAssetImageHelper(Context context, String subFolderName)
	{
		this(context, subFolderName, 800);
	}

	@Override
	protected String GetFileName() {
		// Random.nextInt rejects a bound of 0, so the list must be loaded and non-empty. With 5
		// names the position is 0 to 4.
		int length = _fileNameList.size();
		int position = _random.nextInt(length);
		
		return _fileNameList.get(position);
	}
}
