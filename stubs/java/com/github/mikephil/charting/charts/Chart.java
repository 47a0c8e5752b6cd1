// Stand-in for MPAndroidChart (com.github.mikephil.charting): the base of every chart view. It keeps the data,
// description, legend and selection, draws the no-data text, legend and description, and turns a tap
// into a selection: the tapped entry is highlighted and the listener told, or the selection cleared.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A move beyond the touch slop turns the gesture into a drag that is passed to onDrag step by
 * step, while a release without a drag becomes a tap that asks the subclass's
 * getHighlightByTouchPoint for an entry. The tap replaces the shared selection array, which
 * isHighlighted reads during the next draw, and drawLegend is called twice per frame, once to
 * measure and once to paint.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("#.#");
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    /**
     * Empty by default, so drawNoData draws nothing, unlike MPAndroidChart, which shows its own
     * default no-data text.
     */
    private String mNoDataText = "";
    private int mNoDataTextColor = Color.BLACK;
    private boolean mTouchEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data; the chart then shows the no-data text. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Call after changing entries of the data already set. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        // Only stored: a drag here stops when the finger lifts, while MPAndroidChart keeps
        // scrolling with deceleration when this is on.
        mDragDecelerationEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Highlights the given entries without telling the listener; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    // Animations are not played: the chart is simply redrawn in its final state.
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** The entry under the point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Called while the user drags sideways by dx pixels. */
    protected void onDrag(float dx) {
    }

    protected boolean isHighlighted(int dataSetIndex, int entryIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getDataSetIndex() == dataSetIndex && h.getEntryIndex() == entryIndex) {
                return true;
            }
        }
        return false;
    }

    protected String formatValue(IDataSet<?> set, float value, Entry entry, int dataSetIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
        }
        return mValueFormat.format(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    onDrag(x - mLastX);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                    selectAt(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectAt(float x, float y) {
        Highlight h = mData.isHighlightEnabled() ? getHighlightByTouchPoint(x, y) : null;
        if (h == null) {
            mIndicesToHighlight = null;
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            // A tap on the entry that is already selected selects it again and reports it once
            // more; MPAndroidChart instead clears the selection and calls onNothingSelected in
            // that case.
            mIndicesToHighlight = new Highlight[]{h};
            invalidate();
            if (mSelectionListener != null) {
                Entry e = mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex(h.getEntryIndex());
                mSelectionListener.onValueSelected(e, h);
            }
        }
    }

    protected void drawNoData(Canvas c) {
        if (mNoDataText == null || mNoDataText.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mTextPaint.setColor(mNoDataTextColor);
        mTextPaint.setTypeface(null);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }

    protected void drawDescription(Canvas c) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        float pad = Utils.convertDpToPixel(5f);
        mTextPaint.setTextSize(Utils.convertDpToPixel(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(text, getWidth() - pad, getHeight() - pad, mTextPaint);
    }

    /** Legend entries: by default each data set's label and first colour. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IDataSet<?> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    /**
     * Lays the legend out in rows along the bottom of the view (wrapping when a row is full) and,
     * when draw is true, draws it. Returns the height it takes under the chart, 0 when it is
     * hidden or drawn inside the chart.
     */
    protected float drawLegend(Canvas c, boolean draw) {
        if (!mLegend.isEnabled() || mData == null) {
            return 0f;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        mTextPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTypeface(mLegend.getTypeface());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = mLegend.getForm() == Legend.LegendForm.NONE ? 0f : Utils.convertDpToPixel(8f);
        float formGap = Utils.convertDpToPixel(3f);
        float space = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float rowGap = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float pad = Utils.convertDpToPixel(5f);
        float lineHeight = Utils.lineHeight(mTextPaint);
        float maxWidth = getWidth() - 2 * pad;

        float[] widths = new float[labels.size()];
        List<Integer> rowStarts = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        float rowWidth = -1f;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            widths[i] = formSize + (formSize > 0 && !label.isEmpty() ? formGap : 0f) + mTextPaint.measureText(label);
            if (rowWidth < 0f) {
                rowStarts.add(i);
                rowWidth = widths[i];
            } else if (rowWidth + space + widths[i] > maxWidth) {
                rowWidths.add(rowWidth);
                rowStarts.add(i);
                rowWidth = widths[i];
            } else {
                rowWidth += space + widths[i];
            }
        }
        if (rowWidth >= 0f) {
            rowWidths.add(rowWidth);
        }
        int rows = rowStarts.size();
        if (rows == 0) {
            return 0f;
        }
        float height = rows * lineHeight + (rows - 1) * rowGap + 2 * pad;
        if (draw) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float top = getHeight() - height + pad;
            for (int r = 0; r < rows; r++) {
                // Only RIGHT is handled; any other alignment, such as MPAndroidChart's CENTER,
                // starts the row at the left edge, and the legend's vertical alignment and
                // orientation are not applied.
                boolean right = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
                float x = right ? getWidth() - pad - rowWidths.get(r) : pad;
                float y = top + r * (lineHeight + rowGap);
                int end = r + 1 < rows ? rowStarts.get(r + 1) : labels.size();
                for (int i = rowStarts.get(r); i < end; i++) {
                    String label = labels.get(i) == null ? "" : labels.get(i);
                    mFormPaint.setColor(colors.get(i));
                    float cy = y + lineHeight / 2f;
                    // Only SQUARE and LINE forms are drawn; CIRCLE or DEFAULT leave an empty space
                    // of the form's size, where MPAndroidChart draws a circle or its default
                    // square.
                    if (mLegend.getForm() == Legend.LegendForm.SQUARE) {
                        c.drawRect(x, cy - formSize / 2f, x + formSize, cy + formSize / 2f, mFormPaint);
                    } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                        mFormPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                        c.drawLine(x, cy, x + formSize, cy, mFormPaint);
                    }
                    float textX = x + formSize + (formSize > 0 && !label.isEmpty() ? formGap : 0f);
                    c.drawText(label, textX, y - fm.ascent, mTextPaint);
                    x += widths[i] + space;
                }
            }
        }
        return mLegend.isDrawInsideEnabled() ? 0f : height;
    }
}
