/*
 * Returns a random name from the list it was given; the same name can come back on consecutive
 * calls.
 */
package com.peldefen.io;

import java.util.List;
import java.util.Random;

public class RandomFileNameProvider implements IFileNameProvider {
	Random _random = new Random();
	List<String> _fileNameList;
	
	public RandomFileNameProvider(List<String> fileNameList)
	{
		_fileNameList = fileNameList;
	}

	public String GetFileName()
    {
        // The list must be non-null and non-empty, since Random.nextInt rejects a bound of 0.
        int size = _fileNameList.size();
        int location = _random.nextInt(size);

        return _fileNameList.get(location);
    }
}
