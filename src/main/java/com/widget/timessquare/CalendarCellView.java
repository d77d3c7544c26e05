/*
 * A day cell of the month grid that adds three custom drawable states to its text and draws a
 * usage ring behind the day number. MonthView sets the states and tags each cell with its
 * CalendarDay. UsageHandler later calls setAngle, which turns seconds into an arc sweep and
 * requests a redraw. onDraw reads the tag, so a cell must be tagged before it is first drawn.
 */
package com.widget.timessquare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.DateUtils;
import com.widget.timessquare.data.model.CalendarDay;

/**
 *
 * TextView subclass providing special state for the various
 * selectable/highlighted states of a calendar day cell.
 *
 */
public class CalendarCellView extends TextView {

    private static final int[] STATE_SELECTABLE = { R.attr.state_selectable };
    private static final int[] STATE_CURRENT_MONTH = { R.attr.state_current_month };
    private static final int[] STATE_TODAY = { R.attr.state_today };

    private boolean selectable = false;
    private boolean currentMonth = false;
    private boolean today = false;

    /**
     * Both paints use strokeWidth times strokeScale (4 pixels). This is applied once at
     * construction, so later changes to strokeWidth do not reach the paints.
     */
    private final float strokeScale = 1;
    private int strokeWidth = 4;


    /**
     * Canvas angles count clockwise from the three o'clock position, so 270 is twelve o'clock and
     * the arc grows clockwise from the top.
     */
    private final float startAngle = 270;
    private float angle = 0;
    private static float DEFAULT_ANGLE = -1;

    private Paint trackPaint;
    private Paint anglePaint;

    public CalendarCellView(Context context) {
        super(context);
        initPaints(null, 0);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);
    }

    public CalendarCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);
    }

    private void initPaints(AttributeSet attrs, int defStyle){

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(strokeWidth * strokeScale);
        trackPaint.setColor(Color.parseColor("#4da0a0a0"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);


        anglePaint = new Paint();
        anglePaint.setStrokeWidth(strokeWidth * strokeScale);
        anglePaint.setColor(Color.parseColor("#00a2ff"));
        anglePaint.setAntiAlias(true);
        anglePaint.setStyle(Paint.Style.STROKE);
    }

    @Override protected int[] onCreateDrawableState(int extraSpace) {
        // Requests five extra slots from the base class so the up to three states merged below fit
        // in the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
        if (selectable) {
            mergeDrawableStates(drawableState, STATE_SELECTABLE);
        }
        if (currentMonth) {
            mergeDrawableStates(drawableState, STATE_CURRENT_MONTH);
        }
        if (today) {
            mergeDrawableStates(drawableState, STATE_TODAY);
        }
        return drawableState;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refreshDrawableState();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }

    public void setToday(boolean today) {
        this.today = today;
        refreshDrawableState();
    }


    public void setAngle(long seconds){
        // Gives 15 degrees per hour and 0.25 degree per minute, so 24 hours fill the full 360
        // degrees. The integer divisions drop leftover seconds. Example: 5400 s gives 1*15 +
        // 30*15/60 = 22.5 degrees.
        angle = (float) (Math.ceil(seconds / 3600) * 15 + Math.ceil((seconds % 3600) / 60) * 15 / 60);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Requires the tag to be the CalendarDay set by MonthView.setupCell.
        CalendarDay day  = (CalendarDay)this.getTag();
        int dayToInstallTime = DateUtils.daysBetween(AppPrefs.getDefaultInstallTime(), day.getTimeInMillis());
        int daysFromEndDate = DateUtils.daysBetween(System.currentTimeMillis(), day.getTimeInMillis());
        // The ring is drawn when there is usage. It is also drawn with no usage when daysBetween
        // from the install time is non-negative and daysBetween from now is non-positive.
        if(this.angle > 0 ||  (dayToInstallTime >= 0 && daysFromEndDate <= 0)){

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();

            int contentWidth = getWidth() - paddingLeft - paddingRight;
            int contentHeight = getHeight() - paddingTop - paddingBottom;

            // The radius is half the smaller padded dimension, but the centre is the middle of the
            // whole view.
            int min = contentWidth < contentHeight ? contentWidth : contentHeight;

            int xpad = min / 2;
            int ypad = xpad;

            int centerLeft = getWidth() / 2;
            int centerRight = getHeight() / 2;

            canvas.drawCircle(centerLeft, centerRight, xpad, trackPaint);

            canvas.drawArc(new RectF(centerLeft - ypad, centerRight - xpad, centerLeft + xpad,
                    centerRight + ypad), startAngle, angle, false, anglePaint);
        }

    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * CalendarRow.onClick reports this as hasData; any nonzero angle counts.
     */
    public boolean hasAngle(){
        return angle != 0;
    }

}
