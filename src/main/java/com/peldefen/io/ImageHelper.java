/*
 * Loads images from a folder on the file system, with a pluggable name provider picking which file
 * comes next. GetFileNames scans the folder once and caches the plain file names. The provider
 * setters and the default provider receive that cached list, so they need GetFileNames to have run
 * first, or the provider holds null. Decoding uses the same two-pass pattern as the asset helper:
 * bounds first to pick a sample size, then pixels in RGB_565, with a placeholder drawable for
 * missing files.
 */
package com.peldefen.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yifeng.libs.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageHelper implements IImageHelper {
    int _size = 800;
    String _folderName;
    List<String> _fileNameList = null;
    Context _context;
    IFileNameProvider _provider;

    public ImageHelper(Context context, String folderName, int size) {
        _context = context;
        _folderName = folderName;
        _size = size;
    }

    public ImageHelper(Context context, String folderName) {
        this(context, folderName, 800);
    }

    public List<String> GetFileNames() {
        // Cached after the first call, so files added later are not seen. Subfolders are skipped.
        // listFiles returns null for a missing or unreadable folder, which leaves the list empty.
        if (_fileNameList == null) {
            _fileNameList = new ArrayList<String>();

            File rootFolder = new File(_folderName);
            File[] files = rootFolder.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        _fileNameList.add(f.getName());
                    }
                }
            }
        }

        return _fileNameList;
    }

    /**
     * Replaces the choice strategy used by the GetBitmap overloads that take no name.
     */
    public void SetFileNameProvider(IFileNameProvider provider) {
        _provider = provider;
    }

    /**
     * Passes the cached list itself, not a copy; if GetFileNames has not run yet, that list is
     * null.
     */
    public void SetRandomProvider() {
        SetFileNameProvider(new RandomFileNameProvider(_fileNameList));
    }

    public void SetSequenceProvider() {
        SetFileNameProvider(new SequenceFileNameProvider(_fileNameList));
    }

    /**
     * Falls back to random choice when no provider has been set.
     */
    protected String GetFileName() {
        if (_provider == null) {
            _provider = new RandomFileNameProvider(_fileNameList);
        }

        return _provider.GetFileName();
    }

    public Bitmap GetBitmap(String fileName, int maxNumOfPixels) {
        String fullFileName = fileName;
        InputStream is = null;
        Bitmap bitmap = null;

        try {
            // Names are joined with a slash: folder "pics" and "a.jpg" give "pics/a.jpg". With a
            // null or empty folder the name is used as given.
            if (_folderName != null && !_folderName.isEmpty()) {
                fullFileName = _folderName + "/" + fileName;
            }

            is = new FileInputStream(fullFileName);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            // the bounds pass consumed the stream, so open it again
            is.close();
            is = new FileInputStream(fullFileName);
            opts.inSampleSize = ImageUtility.computeSampleSize(opts, -1, maxNumOfPixels);
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // Any failure other than a missing file is printed and leaves the result null.
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (FileNotFoundException e) {
            bitmap = BitmapFactory.decodeResource(_context.getResources(), R.drawable.nophoto);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }

        return bitmap;
    }

    public Bitmap GetBitmap(int maxNumOfPixels) {
        String fileName = GetFileName();
        return GetBitmap(fileName, maxNumOfPixels);
    }

    public Bitmap GetBitmap() {
        // With the default size of 800 the cap is 640,000 pixels.
        return GetBitmap(_size * _size);
    }
}
