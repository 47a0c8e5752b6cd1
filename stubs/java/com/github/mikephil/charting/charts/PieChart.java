// Stand-in for MPAndroidChart (com.github.mikephil.charting): a pie (or ring) chart view. Slices are arcs
// in proportion to their values, starting at the rotation angle and going clockwise, with the
// set's slice space between them; a hole, a translucent ring round it and the centre text are drawn
// when set; a tapped slice sticks out by the selection shift and is reported to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * onDraw stores the centre and radius in fields that getHighlightByTouchPoint reads later, so each
 * tap is mapped with the geometry of the last drawn frame.
 */
public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawHole = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private float mCenterX, mCenterY, mRadius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Radius of the translucent ring round the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // Only stored: dragging a pie does nothing here, since onDrag is not overridden, while
        // MPAndroidChart rotates the pie with the finger when this is on.
        mRotationEnabled = enabled;
    }

    /** Values are shown as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }

    private float holeRadiusPx() {
        return mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        if (mData == null) {
            drawNoData(c);
            return;
        }
        PieDataSet set = mData.getDataSet();
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        float height = getHeight() - drawLegend(c, false);
        mCenterX = getWidth() / 2f;
        mCenterY = height / 2f;
        mRadius = Math.max(0f, Math.min(getWidth(), height) / 2f - shift - Utils.convertDpToPixel(5f));
        float holeRadius = holeRadiusPx();
        float total = total(set);
        float gap = mRadius > 0f ? (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / mRadius) : 0f;

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0f ? set.getEntryForIndex(i).getY() / total * 360f : 0f;
            if (sweep > 0f) {
                float g = set.getEntryCount() > 1 && sweep > gap ? gap : 0f;
                float r = mRadius + (isHighlighted(0, i) ? shift : 0f);
                mSlicePaint.setColor(set.getColor(i));
                c.drawPath(slice(angle + g / 2f, sweep - g, r, holeRadius), mSlicePaint);
            }
            angle += sweep;
        }

        // The hole itself is left unpainted, so the view's background shows through, unlike
        // MPAndroidChart, which fills it with the hole colour, white by default.
        if (mDrawHole && mTransparentCircleRadius > mHoleRadius) {
            Path ring = new Path();
            ring.setFillType(Path.FillType.EVEN_ODD);
            ring.addCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100f, Path.Direction.CW);
            ring.addCircle(mCenterX, mCenterY, holeRadius, Path.Direction.CW);
            c.drawPath(ring, mTransparentCirclePaint);
        }

        drawSliceTexts(c, set, total, holeRadius);

        if (mCenterText.length() > 0) {
            mTextPaint.setTextSize(Utils.convertDpToPixel(mCenterTextSize));
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTypeface(null);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // toString drops any spans and drawText puts the text on one line, while
            // MPAndroidChart lays out styled, multi-line centre text inside the hole.
            c.drawText(mCenterText.toString(), mCenterX, mCenterY - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
        drawLegend(c, true);
        drawDescription(c);
    }

    private Path slice(float start, float sweep, float radius, float holeRadius) {
        Path path = new Path();
        RectF outer = new RectF(mCenterX - radius, mCenterY - radius, mCenterX + radius, mCenterY + radius);
        if (sweep >= 360f) {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addCircle(mCenterX, mCenterY, radius, Path.Direction.CW);
            if (holeRadius > 0f) {
                path.addCircle(mCenterX, mCenterY, holeRadius, Path.Direction.CW);
            }
            return path;
        }
        path.arcTo(outer, start, sweep);
        if (holeRadius > 0f) {
            RectF inner = new RectF(mCenterX - holeRadius, mCenterY - holeRadius, mCenterX + holeRadius, mCenterY + holeRadius);
            path.arcTo(inner, start + sweep, -sweep);
        } else {
            path.lineTo(mCenterX, mCenterY);
        }
        path.close();
        return path;
    }

    /** Label and value of each slice, in the middle of the slice. */
    private void drawSliceTexts(Canvas c, PieDataSet set, float total, float holeRadius) {
        boolean drawValues = set.isDrawValuesEnabled() && set.getValueTextSize() > 0f;
        if (!mDrawEntryLabels && !drawValues) {
            return;
        }
        float textRadius = holeRadius > 0f ? (holeRadius + mRadius) / 2f : mRadius * 0.6f;
        float angle = mRotationAngle;
        mTextPaint.setTypeface(null);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total > 0f ? e.getY() / total * 360f : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCenterX + textRadius * (float) Math.cos(mid);
            float y = mCenterY + textRadius * (float) Math.sin(mid);
            if (mDrawEntryLabels && e.getLabel() != null) {
                mTextPaint.setTextSize(Utils.convertDpToPixel(13f));
                mTextPaint.setColor(Color.WHITE);
                c.drawText(e.getLabel(), x, y, mTextPaint);
                y += Utils.lineHeight(mTextPaint);
            }
            if (drawValues) {
                float value = mUsePercentValues && total > 0f ? e.getY() / total * 100f : e.getY();
                mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                // " %" is appended here whatever formatter the set has; in MPAndroidChart
                // usePercentValues only changes the value, and the sign comes from a formatter
                // such as PercentFormatter.
                c.drawText(formatValue(set, value, e, 0) + (mUsePercentValues ? " %" : ""), x, y, mTextPaint);
            }
            angle += sweep;
        }
    }

    /** The slice under the point (inside the ring), or null. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius + Utils.convertDpToPixel(set.getSelectionShift()) || distance < holeRadiusPx()) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float total = total(set);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total > 0f ? e.getY() / total * 360f : 0f;
            if (relative >= start && relative < start + sweep) {
                return new Highlight(i, e.getY(), 0, i);
            }
            start += sweep;
        }
        return null;
    }
}
