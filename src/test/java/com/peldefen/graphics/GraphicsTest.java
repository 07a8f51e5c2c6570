/*
 * Checks the animation helpers and the custom circle view. The two-stage turn is followed through
 * its type, duration and timing. The view is drawn into a real bitmap in NATIVE graphics mode and
 * judged by counting pixels of one colour or by reading single pixels.
 */
package com.peldefen.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void fadesAndTurnsInTwoStages() {
        View view = new View(activity);
        Animations.applyFadeIn(activity, view);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        Animations.applyFadeOut(activity, view);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);

        // Camera is inert under Robolectric, so the stages are followed by their timing.
        view.layout(0, 0, 200, 100);
        // A 0 to 90 degree turn, which the helper runs as two 500 ms stages.
        Animations.applyRotation(view, 0, 90);
        Animation first = view.getAnimation();
        assertTrue(first instanceof Rotate3dAnimation);
        assertEquals(500, first.getDuration());
        // No frames are drawn here, so the test initializes and starts the stage by hand; a start
        // time of 0 makes the later times plain milliseconds.
        first.initialize(200, 100, 200, 100);
        first.setStartTime(0);
        // At 250 ms, half way through 500, the stage is still running, so getTransformation
        // returns true.
        assertTrue(first.getTransformation(250, new Transformation()));
        // At 500 ms the first stage reaches its end, and that is what starts the second.
        first.getTransformation(500, new Transformation());

        // The end of the first stage starts the second on the same view.
        Animation second = view.getAnimation();
        assertNotSame(first, second);
        assertTrue(second instanceof Rotate3dAnimation);
        assertEquals(500, second.getDuration());
        assertTrue(second.getInterpolator() instanceof DecelerateInterpolator);
    }

    private static Bitmap render(View view) {
        // Measuring and laying out at exactly 300 by 300 gives the view a size before it draws; a
        // view that was never laid out draws into a zero-sized area.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts pixels exactly equal to the colour, alpha included, over all 90,000 pixels;
     * anti-aliased edge pixels don't match.
     */
    private static int pixelsOf(View view, int color) {
        Bitmap bitmap = render(view);
        int count = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void circleTextComesFromXmlAttributes() {
        // The attribute set is built as an XML layout would supply it: the text attribute becomes
        // the quote, and textColor paints it red.
        GraphicsView styled = new GraphicsView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "Stock")
                .addAttribute(android.R.attr.textColor, "#FF0000").build());
        assertEquals("Stock", styled.quote);
        assertTrue(pixelsOf(styled, Color.RED) > 0);

        GraphicsView plain = new GraphicsView(activity);
        assertEquals("Example Corp", plain.quote);
        assertEquals(0, pixelsOf(plain, Color.RED));
        assertTrue(pixelsOf(plain, Color.BLACK) > 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void circleFitsTheViewOnDenseScreens() {
        // 300 px square at density 2: centre (150, 150), radius 120 px.
        Bitmap bitmap = render(new GraphicsView(activity));
        // (150, 30) lies 120 px straight above the centre and (30, 150) lies 120 px left of it,
        // the radius given above, so both must be light grey.
        assertEquals(Color.LTGRAY, bitmap.getPixel(150, 30));
        assertEquals(Color.LTGRAY, bitmap.getPixel(30, 150));
    }
}
