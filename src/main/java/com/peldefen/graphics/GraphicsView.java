/*
 * Custom view that draws a light grey circle outline and writes a text string along it. init sets
 * up the paints and a first circle scaled by screen density. onSizeChanged replaces that circle
 * with one fitted to the view's real size before it is drawn. The layout's android:text and
 * android:textColor attributes can set the text and its colour; otherwise the built-in string and
 * black are used.
 */
package com.peldefen.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.yifeng.libs.R;

public class GraphicsView extends View {
    /**
     * Placeholder centre, until onSizeChanged sets it to half the width and height.
     */
    int centerX = 150;
    int centerY = 150;
    Path circle;
    Paint cPaint,tPaint;
    String quote = "Example Corp";

    public GraphicsView(Context context) {
        super(context);
        init(null);
    }

    public GraphicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public GraphicsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        //Path
        circle = new  Path();
        float dim = getResources().getDisplayMetrics().density;
        // Sizes are in pixels: on a density-2 screen the centre is at 300,300 and the radius is
        // 200.
        circle.addCircle(150*dim, 150*dim, 100*dim, Path.Direction.CW);

        cPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cPaint.setColor(Color.LTGRAY);
        cPaint.setStyle(Paint.Style.STROKE);
        cPaint.setStrokeWidth(3);

        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tPaint.setColor(Color.BLACK);
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // Scaled density includes the user's font-size setting: at a scale of 1.5 the text is 30
        // pixels.
        tPaint.setTextSize(20 * scale);
        
        // Only the constructors used for layout inflation pass attributes; without them the
        // default string and black text stay.
        if (attrs!=null) {
        	TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyGraphicsView);
            String text = a.getString(R.styleable.MyGraphicsView_android_text);
            if (text!=null)
            {
                quote=text;
            }
            int textColor = a.getColor(R.styleable.MyGraphicsView_android_textColor, Color.BLACK);
            tPaint.setColor(textColor);
            // Returns the TypedArray for reuse, so it must not be read after this.
            a.recycle();
        }
    }

    @Override
    protected  void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,h,oldw,oldh);
        centerX = w/2;
        centerY = h/2;

        circle = new  Path();
        // w and h are already pixels. For w=400: centerX=200 and radius=170. The radius uses only
        // the width.
        circle.addCircle(centerX, centerY, centerX-30, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            canvas.drawPath(circle, cPaint);
            // The vertical offset of one text size puts the baseline that far inside the clockwise
            // circle, so the letters sit within the outline.
            canvas.drawTextOnPath(quote, circle, 0, tPaint.getTextSize(), tPaint);
        }
        catch (Exception ex) {

        }
    }
}
