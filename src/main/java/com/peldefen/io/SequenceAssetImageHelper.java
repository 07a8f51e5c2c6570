/*
 * Asset helper that steps through the cached asset names in order and wraps back to the first.
 */
package com.peldefen.io;

import android.content.Context;

public class SequenceAssetImageHelper extends AssetImageHelper 
{
	int _currentPosition = -1;
	
	public SequenceAssetImageHelper(Context context, String subFolderName, int size) {
		super(context, subFolderName, size);
	}
	
	public SequenceAssetImageHelper(Context context, String subFolderName)
	{
		this(context, subFolderName, 800);
	}

	@Override
	protected String GetFileName() 
	{
		// The position starts at -1 so the first call returns index 0; with 3 names, calls give 0,
		// 1, 2, 0.
		_currentPosition++;
		if(_currentPosition == _fileNameList.size())
		{
			_currentPosition = 0;
		}
		
		return _fileNameList.get(_currentPosition);
	}

}
