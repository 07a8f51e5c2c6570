package com.peldefen.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yifeng.libs.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base for helpers that load images bundled in the app's assets, with the subclass's GetFileName
 * choosing the file. GetFileNames lists the subfolder once and caches the list that subclasses
 * index into, so it must run before the GetBitmap overloads that take no name. Each load decodes
 * the image twice: once for its bounds, to choose a downsampling factor, then for its pixels. A
 * missing file falls back to a bundled placeholder.
 */
public abstract class AssetImageHelper implements IImageHelper {
	/**
	 * Edge length used by GetBitmap(): 800 allows at most 800*800 = 640,000 pixels.
	 */
	int _size = 800;
	String _subFolderName;
	List<String> _fileNameList = null;
	
	Context _context;
	
	public AssetImageHelper(Context context, String subFolderName, int size)
	{
		_context = context;
		_subFolderName = subFolderName;
		_size = size;
	}
	
	public AssetImageHelper(Context context, String subFolderName)
	{
		this(context, subFolderName, 800);
	}
	
	public List<String> GetFileNames()
	{
		try 
		{
			if(_fileNameList == null)
			{
				AssetManager assetManager = _context.getAssets();
				String[] fileList = assetManager.list(_subFolderName);
				
				// Arrays.asList gives a fixed-size list backed by the array. A listing failure
				// returns an empty list without caching it, so the next call lists again.
				_fileNameList = Arrays.asList(fileList);
			}
			
			return _fileNameList;
		}
		catch (IOException e)
		{
			return Collections.emptyList();
		}
	}
	
	public Bitmap GetBitmap(String fileName, int maxNumOfPixels)
	{
		String fullFileName = fileName;
		InputStream is = null;
		Bitmap bitmap = null;

		try 
		{
			if(_subFolderName != null && !_subFolderName.isEmpty())
			{
				fullFileName = _subFolderName + "/" + fileName;
			}
			
			is = _context.getAssets().open(fullFileName);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			// the bounds pass consumed the stream, so open it again
			is.close();
			is = _context.getAssets().open(fullFileName);
			// The sample size comes from the bounds read above and the pixel cap; a sample size of
			// 2 keeps a quarter of the pixels.
			opts.inSampleSize = ImageUtility.computeSampleSize(opts, -1, maxNumOfPixels);
			opts.inJustDecodeBounds = false;
			// RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeStream(is, null, opts);
         } 
		 catch (FileNotFoundException e) 
		 {
         	// A missing asset gives the placeholder drawable; any other failure is printed and
         	// leaves the result null.
         	bitmap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.nophoto);
         }
         catch (Exception e) 
		 {
         	e.printStackTrace();
         }
         finally
		 {
         	try
         	{
         		if(is != null) is.close();
         	}
         	catch (IOException e)
         	{
         	}
         }
		 
		 return bitmap;
	}

	public Bitmap GetBitmap(int maxNumOfPixels)
	{
		String fileName = GetFileName();
		return GetBitmap(fileName, maxNumOfPixels);
	}
	
	public Bitmap GetBitmap()
	{
		// Caps decoding at the square of the configured size.
		return GetBitmap(_size*_size);
	}
	
	protected abstract String GetFileName();
}
