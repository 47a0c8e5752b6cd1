// Stand-in for MPAndroidChart (com.github.mikephil.charting): a bar chart view. Each entry is a rectangle
// of the set's colour from 0 up to its value, barWidth x units wide and centred on its x; values are
// written above the bars through the set's formatter; a tapped bar is covered by a dark overlay of
// the set's highlight alpha and reported to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();
    private final Paint mHighlightPaint = new Paint();
    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shadow colour is fixed here, where MPAndroidChart takes each set's bar shadow
        // colour.
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
        mHighlightPaint.setColor(Color.BLACK);
    }

    public BarData getBarData() {
        return mData;
    }

    /** Sets the entries of all sets side by side in groups, see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    /** Pixel rectangle of a bar: left, top, right, bottom. */
    private float[] barRect(BarEntry e) {
        float half = mData.getBarWidth() / 2f;
        float[] pts = {e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f)};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void drawData(Canvas c) {
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] r = barRect(set.getEntryForIndex(i));
                if (mDrawBarShadow) {
                    c.drawRect(r[0], mViewPortHandler.contentTop(), r[2], mViewPortHandler.contentBottom(), mShadowPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                c.drawRect(r[0], r[1], r[2], r[3], mBarPaint);
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas c) {
        if (mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h == null || h.getDataSetIndex() >= mData.getDataSetCount()) {
                continue;
            }
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (h.getEntryIndex() >= set.getEntryCount()) {
                continue;
            }
            float[] r = barRect(set.getEntryForIndex(h.getEntryIndex()));
            // Always black at the set's alpha; MPAndroidChart's renderer uses the set's highlight
            // colour.
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r[0], r[1], r[2], r[3], mHighlightPaint);
        }
    }

    private boolean inView(float[] r) {
        float mid = (r[0] + r[2]) / 2f;
        return mid >= mViewPortHandler.contentLeft() && mid <= mViewPortHandler.contentRight();
    }

    @Override
    protected void drawValues(Canvas c) {
        int visible = 0;
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.isDrawValuesEnabled() && inView(barRect(set.getEntryForIndex(i)))) {
                    visible++;
                }
            }
        }
        // Counts values whose bar centre is on screen; MPAndroidChart instead compares all entries
        // of the data against the max visible count times the x scale.
        if (visible > getMaxVisibleCount()) {
            return;
        }
        float gap = Utils.convertDpToPixel(4f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The set's value typeface is not applied here, unlike MPAndroidChart.
        mTextPaint.setTypeface(null);
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
                continue;
            }
            mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = barRect(e);
                if (!inView(r)) {
                    continue;
                }
                // Splits on line breaks and stacks the lines; MPAndroidChart draws the formatted
                // text as one line.
                String[] lines = formatValue(set, e.getY(), e, j).split("\n");
                float x = (r[0] + r[2]) / 2f;
                for (int k = 0; k < lines.length; k++) {
                    float baseline;
                    if (e.getY() >= 0f) {
                        // Last line just above the bar, earlier lines above it.
                        baseline = r[1] - gap - fm.descent - (lines.length - 1 - k) * lineHeight;
                    } else {
                        baseline = r[3] + gap - fm.ascent + k * lineHeight;
                    }
                    c.drawText(lines[k], x, baseline, mTextPaint);
                }
            }
        }
    }

    /** The bar whose column (full content height) holds the point; a later set wins. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Only a touch inside a bar's width gives a highlight; MPAndroidChart's BarHighlighter
        // takes the entry nearest in x.
        if (y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) {
            return null;
        }
        Highlight found = null;
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = barRect(e);
                if (x >= r[0] && x <= r[2] && x >= mViewPortHandler.contentLeft() && x <= mViewPortHandler.contentRight()) {
                    found = new Highlight(e.getX(), e.getY(), j, i);
                }
            }
        }
        return found;
    }
}
