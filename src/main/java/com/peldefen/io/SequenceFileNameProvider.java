/*
 * Provider that returns the list's names in order and starts again after the last one.
 */
package com.peldefen.io;

import java.util.List;

public class SequenceFileNameProvider implements IFileNameProvider {
	int _currentPosition = -1;
	List<String> _fileNameList;
	
	public SequenceFileNameProvider(List<String> fileNameList)
	{
		_fileNameList = fileNameList;
	}
	
	public String GetFileName()
    {
        // Pre-incrementing from -1 makes the first call return index 0; with 2 names, calls give
        // 0, 1, 0, 1.
        _currentPosition++;
        if (_currentPosition == _fileNameList.size())
        {
            _currentPosition = 0;
        }

        return _fileNameList.get(_currentPosition);
    }
	
}
