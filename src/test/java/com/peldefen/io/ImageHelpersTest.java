/*
 * Tests the asset and folder image helpers against two bundled assets under photos, one 40 pixels
 * wide and one 20. It also tests ImageUtility's sample-size arithmetic. The helpers must list
 * names, hand out bitmaps in turn or at random, and give a 64-pixel-wide image for a missing name.
 */
package com.peldefen.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void assetHelpersLoadInSequenceOrAtRandom() {
        SequenceAssetImageHelper sequence = new SequenceAssetImageHelper(context, "photos");
        assertEquals(Arrays.asList("a.png", "b.png"), sequence.GetFileNames());
        // Successive calls step through the names in order and wrap: a.png, then b.png, then a.png
        // again.
        assertEquals(40, sequence.GetBitmap().getWidth());
        assertEquals(20, sequence.GetBitmap().getWidth());
        assertEquals(40, sequence.GetBitmap().getWidth());
        // Asked for a.png with 200, the helper returns it at half its width, 20 by 10.
        Bitmap small = sequence.GetBitmap("a.png", 200);
        assertEquals(20, small.getWidth());
        assertEquals(10, small.getHeight());
        assertEquals(64, sequence.GetBitmap("missing.png", 200).getWidth());

        RandomAssetImageHelper random = new RandomAssetImageHelper(context, "photos");
        random.GetFileNames();
        int width = random.GetBitmap().getWidth();
        assertTrue(width == 40 || width == 20);
    }

    @Test
    public void folderHelperListsFilesAndLoadsThemInSequence() throws Exception {
        File folder = temp.newFolder("photos");
        for (String name : new String[] {"a.png", "b.png"}) {
            // The assets are copied out so that the folder helper reads real files;
            // try-with-resources closes each asset stream.
            try (InputStream in = context.getAssets().open("photos/" + name)) {
                Files.copy(in, new File(folder, name).toPath());
            }
        }
        // A subdirectory that must not show up among the names.
        new File(folder, "sub").mkdir();

        ImageHelper helper = new ImageHelper(context, folder.getPath());
        List<String> names = helper.GetFileNames();
        assertEquals(2, names.size());
        // Directory listing order isn't fixed, so membership is checked, and the sequence loop
        // below follows the helper's own order.
        assertTrue(names.containsAll(Arrays.asList("a.png", "b.png")));
        helper.SetSequenceProvider();
        for (String name : new String[] {names.get(0), names.get(1), names.get(0)}) {
            assertEquals(name.equals("a.png") ? 40 : 20, helper.GetBitmap().getWidth());
        }
        assertEquals(64, helper.GetBitmap("missing.png", 200).getWidth());
        // Each load closes the files it opened.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith(folder.getCanonicalPath()));
        }
        // A folder that doesn't exist lists as empty instead of failing.
        assertTrue(new ImageHelper(context, new File(folder, "none").getPath()).GetFileNames().isEmpty());
    }

    private static int sampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return ImageUtility.computeSampleSize(options, minSideLength, maxNumOfPixels);
    }

    /**
     * Traced: for 8000 by 6000 against 100,000 pixels, ceil(sqrt(480)) = 22, rounded up to 24.
     * With both limits, 750 allows at most 4 but the budget needs ceil(sqrt(120)) = 11; max takes
     * 11, rounded up to 16.
     */
    @Test
    public void sampleSizeKeepsWithinTheBounds() {
        // 10,000 pixels already fit the budget: ceil(sqrt(0.015625)) = 1, so no sampling is
        // needed.
        assertEquals(1, sampleSize(100, 100, -1, 640000));
        // 12,000,000 pixels need a sample of at least 5 for 640,000: the next power of two.
        assertEquals(8, sampleSize(4000, 3000, -1, 640000));
        // Above 8, a multiple of 8.
        assertEquals(24, sampleSize(8000, 6000, -1, 100000));
        // The shorter side stays at 750.
        assertEquals(4, sampleSize(4000, 3000, 750, -1));
        // The pixel budget wins over the minimum side.
        assertEquals(16, sampleSize(4000, 3000, 750, 100000));
    }
}
