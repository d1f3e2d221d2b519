// Stand-in for the CircleView library view, written for this app: draws a filled circle with its title text.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the largest circle centred in the view and writes the title in white at its centre, sized
 * to 40 percent of the diameter.
 */
public class CircleView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor = 0xFF888888;
    private String titleText = "";

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitleText(String title) {
        titleText = title == null ? "" : title;
        invalidate();
    }

    /** Sets the fill colour of the circle; the rectangle behind it stays transparent. */
    @Override
    public void setBackgroundColor(int color) {
        fillColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        circlePaint.setColor(fillColor);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        textPaint.setTextSize(radius * 2f * 0.4f);
        float baseline = cy - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(titleText, cx, baseline, textPaint);
    }
}
