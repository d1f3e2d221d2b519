// Stand-in for the pie chart library's PieChart view, written for this app: draws the slices and their value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

/**
 * Draws a pie from the first data set. Positive entries share 360 degrees, starting at the top and
 * going clockwise. Each slice's sweep is shortened by the slice space, and each slice is labelled
 * with its value or its percentage.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean usePercentValues;
    private PieData data;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        List<Integer> colors = dataSet.getColors();

        float sum = 0f;
        int slices = 0;
        for (PieEntry entry : entries) {
            if (entry.getValue() > 0) {
                sum += entry.getValue();
                slices++;
            }
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (sum <= 0f || radius <= 0f) {
            return;
        }

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(data.getValueTextSize() * density);

        // The slice space (in dp) is left as a gap by shortening each slice's sweep.
        float gapAngle = 0f;
        if (slices > 1) {
            gapAngle = (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius);
        }

        // The library's PieChart cuts a hole in the centre by default and draws a legend and the
        // description text. This stub draws only solid wedges and never reads the description's
        // enabled flag.
        float startAngle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            if (value <= 0) {
                continue;
            }
            float sweep = value / sum * 360f;
            slicePaint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            float drawnSweep = sweep > gapAngle ? sweep - gapAngle : sweep;
            canvas.drawArc(oval, startAngle + (sweep - drawnSweep) / 2f, drawnSweep, true, slicePaint);

            String label;
            if (usePercentValues) {
                label = String.format(Locale.US, "%.1f %%", value / sum * 100f);
            } else {
                label = String.format(Locale.US, "%.1f", value);
            }
            double middle = Math.toRadians(startAngle + sweep / 2f);
            float labelRadius = slices > 1 ? radius * 0.65f : 0f;
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            canvas.drawText(label, x, y - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);

            startAngle += sweep;
        }
    }
}
