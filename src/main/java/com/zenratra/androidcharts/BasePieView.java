/*
 * Draws items as ring slices around a central hole, with optional per-slice icons, a center bitmap
 * and one enlarged selected slice. onMeasure resolves the size and calls updateLayout, which
 * derives the radius, center and bounding rectangles that drawSlice, getIconRect and drawCenter
 * read, so drawing depends on a prior measure pass. Touch events go to a PieTouchListener built
 * around this view, alongside the helpers pointToAngle, indexAtAngle and distanceToCenter that
 * share the same center and radius. Subclasses adjust behavior through the empty hooks
 * drawBackground, drawOverlay, isItemHidden, resetState and onSelectionChanged.
 */
package com.zenratra.androidcharts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obretra.android.ResourceIds;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Item angles are in degrees and are offset by the view's startAngle when drawn or hit-tested; as
 * in Canvas arcs, 0° points right and angles grow clockwise on screen.
 */
public class BasePieView<T extends PieItem> extends View{
    protected List<T> items = new ArrayList<>();
    protected Paint itemPaint;
    protected Paint centerPaint;
    protected Paint strokePaint;
    protected Paint legendPaint;
    protected Paint slicePaint;
    protected Paint borderPaint;
    protected Paint textPaint;

    protected RectF pieRect;
    protected RectF pieBounds;
    protected RectF outerBounds;
    protected RectF holeBounds;
    protected Bitmap centerBitmap;
    protected PointF center;
    protected Float lastAngle;
    protected float radius;
    /**
     * Multiplier on radius for the selected slice's outer arc, reaching 5% past the others by
     * default.
     */
    protected float outerScale = 1.05f;  //外部
    /**
     * Hole radius as a fraction of radius; slices span from radius*holeRatio out to radius.
     */
    protected float holeRatio = 0.5f;  //内部
    /**
     * Stroke width of the hole ring is radius*holeRatio*(strokeScale-1), e.g. 100*0.5*0.05 = 2.5
     * px.
     */
    protected float strokeScale = 1.05f;  //边界
    protected int padding = 30;
    /**
     * Degrees removed from each sweep, half at each end, so neighboring slices are sliceGap apart.
     */
    protected float sliceGap = 2f;  //间隙
    protected float startAngle = 90;  //开始角度
    protected boolean drawEmpty = true;  //是否绘制空数据项
    /**
     * Fallback colors picked by item index modulo length; each has alpha 0x7F, about half
     * transparent.
     */
    protected int[] templateColors = {0x7FC0FF8C, 0x7FFFF78C, 0x7FFFD08C, 0x7F8CEAFF,
            0x7FFF8C9D, 0x7F6AA786, 0x7F35C2D1, 0x7F405980,
            0x7F95A57C, 0x7FD9B8A2, 0x7FBF8686, 0x7FB35050};

    protected int measuredWidth;
    protected int measuredHeight;
    protected int unusedSize;
    protected int emptyColor;
    /**
     * Index drawn through drawSelectedItem; it starts at 0, so the first item is drawn enlarged
     * until changed.
     */
    protected int selectedIndex = 0;
    protected boolean drawCenter = true;

    protected Path path = new Path();
    protected PieTouchListener gestureHandler;

    /**
     * Styled attributes are read by position: 0 the center drawable (it must be a BitmapDrawable
     * for the cast), 1 center color, 2 empty color, 3 drawEmpty, 4 legend color. The paints and
     * rectangles created here are later mutated in place by updateLayout and the draw methods, so
     * both constructors run this first.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        int centerBackgroundColor = Color.WHITE;
        int legendColor = Color.WHITE;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.BasePieView);

            BitmapDrawable bitmapDrawable = (BitmapDrawable) ta.getDrawable(0);
            if (null != bitmapDrawable) {
                centerBitmap = bitmapDrawable.getBitmap();
            }

            // colors
            centerBackgroundColor = ta.getColor(1, Color.WHITE);
            drawEmpty = ta.getBoolean(3, true);
            emptyColor = ta.getColor(2, 0x50888888);
            legendColor = ta.getColor(4, Color.WHITE);
        } else {
            emptyColor = 0x50888888;
        }

        // Replaces the field default with a pixel value; getPaddingWidth and getPaddingHeight
        // double it for layout.
        padding = DisplayUtil.dpToPx(context, 10f);
        center = new PointF();

        // center paint
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(centerBackgroundColor);

        //stroke paint
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0x5fffffff);
        strokePaint.setStyle(Paint.Style.STROKE);

        //legend paint
        legendPaint = new Paint();
        legendPaint.setAntiAlias(true);
        legendPaint.setColor(legendColor);
        legendPaint.setTextAlign(Paint.Align.LEFT);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        itemPaint = new Paint();
        itemPaint.setAntiAlias(true);

        pieRect = new RectF();
        outerBounds = new RectF();
        holeBounds = new RectF();
        gestureHandler = new PieTouchListener(this);
    }

    public BasePieView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BasePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Radius is half the smaller side minus twice the padding. Example: 600x400 with padding 30
     * gives safe sizes 240 and 140, so radius 140 centered at (300,200), hole radius 70 and
     * selected outer radius 147.
     */
    protected void updateLayout() {
        // -----------------------------------------------------------------------------
        // ok where should the circle be drawing then, taking into account the minimal gap
        // and padding, if on screen
        float pieWidth = getPaddingWidth();
        float pieHeight = getPaddingHeight();
        int safeWidth = measuredWidth / 2 - (int) pieWidth;
        int safeHeight = measuredHeight / 2 - (int) pieHeight;

        radius = safeWidth < safeHeight ? safeWidth : safeHeight;

        // ok now I have the radius, update all other pre-computable fields
        center.set(measuredWidth / 2, measuredHeight / 2);

        // pieBounds is reallocated on every layout while the other rectangles are reset in place;
        // drawSlice reads pieBounds for unselected slices.
        pieBounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        pieRect.set(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        outerBounds.set(center.x - radius * outerScale, center.y - radius * outerScale, center.x + radius * outerScale, center.y + radius * outerScale);
        holeBounds.set(center.x - radius * holeRatio, center.y - radius * holeRatio, center.x + radius * holeRatio, center.y + radius * holeRatio);

        strokePaint.setStrokeWidth(radius * holeRatio * (strokeScale - 1f));

    }

    /**
     * Stores the reference angle for checkRotation; until this runs, lastAngle is null and
     * checkRotation does nothing.
     */
    public void recordAngle(float x, float y) {
        lastAngle = pointToAngle(x, y);
    }

    public float getStartAngle() {
        return startAngle;
    }

    /**
     * Redraws at once, whereas the paint, image, empty-item and palette setters below only change
     * state and show on the next redraw.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setCenterColor(int centerColor) {
        this.centerPaint.setColor(centerColor);
    }

    public void setLegendColor(int legendColor) {
        this.legendPaint.setColor(legendColor);
    }

    public void setCenterImg(Bitmap centerImg) {
        this.centerBitmap = centerImg;
    }

    public void setDrawEmpty(boolean drawEmpty) {
        this.drawEmpty = drawEmpty;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    /**
     * Null or empty arrays are ignored, keeping the previous palette, since drawItems takes the
     * index modulo its length.
     */
    public void setTemplateColors(int[] templateColors) {
        if (templateColors != null && templateColors.length > 0) {
            this.templateColors = templateColors;
        }
    }

    /**
     * Copies into the existing list: existing positions are overwritten, new ones appended and the
     * surplus tail removed. Example: 5 old and 3 new sets indices 0-2 and then removes 2 from the
     * back; 2 old and 4 new sets 0-1 and adds 2-3. Null or empty input clears the list.
     */
    public void setData(List<? extends T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            this.items.clear();
        } else {
            // sets or adds items
            int prevCount = this.items.isEmpty() ? 0 : this.items.size();
            for (int i = 0; i < newItems.size(); i++)
                if (i > prevCount - 1)
                    this.items.add(newItems.get(i));
                else
                    this.items.set(i, newItems.get(i));
            // if previous size was larger than new size, remove extra items from back
            int diff = this.items.size() - newItems.size();
            for (int i = 0; i < diff; i++)
                this.items.remove(this.items.size() - 1);
        }
        invalidate();
    }

    /**
     * Hook for subclasses; a hidden item is drawn in emptyColor, or skipped with no icon rect when
     * drawEmpty is false.
     */
    protected boolean isItemHidden(T item) {
        return false;
    }

    // ANGLE HELPER METHODS
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------
    // TAP ANGLE
    public float pointToAngle(float x, float y) {
        double diffX = x - center.x;
        double diffY = y - center.y;
        double length = Math.sqrt(diffY * diffY + diffX * diffX);
        float phi = (float) (Math.toDegrees(Math.acos(diffX / length)));

        if (y < center.y) phi = 360 - phi;

        Logger.verbose("PointToAngree", phi + "°");
        return phi;
    }

    /**
     * Logs the rotation direction relative to the recorded angle.
     */
    public void checkRotation(float x, float y) {
        float newAngle = pointToAngle(x, y);

        if (lastAngle != null) {

            if (lastAngle - newAngle > 30) {
                Logger.debug("Rotate", "逆时针");
            } else if (newAngle - lastAngle > 30) {
                Logger.debug("Rotate", "顺时针");
            }
        }
    }

    /**
     * Return distance for center.
     */
    public float distanceToCenter(float x, float y) {
        float offsetX;
        float offsetY;
        offsetX = (x > center.x) ? x - center.x : center.x - x;
        offsetY = (y > center.y) ? y - center.y : center.y - y;

        return (float) Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));
    }

    /**
     * Return downed slice index.
     */
    public int indexAtAngle(float downAngle) {
        int tappedSlice = -1;

        float normalizedAngle = ((downAngle + 0) % 360 + 360) % 360;
        // check shapes tapped, break at first target slice
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);

            float startAngle = ((item.getStartAngle() + this.startAngle) % 360 + 360) % 360;

            // A shifted start of exactly 0 is moved to 359.99 so it compares as the top of the
            // range in the tests below.
            if (startAngle % 360 == 0) {
                startAngle = 359.99f;
            }

            float endAngle = ((item.getEndAngle() + this.startAngle) % 360 + 360) % 360;

            if (startAngle >= endAngle) {
                if (endAngle < normalizedAngle && normalizedAngle < startAngle) {
                    tappedSlice = i;
                    break;
                }
            } else {
                if ((normalizedAngle < startAngle) || (normalizedAngle > endAngle)) {
                    tappedSlice = i;
                    break;
                }
            }
        }
        return tappedSlice;
    }

    public float getRadius() {
        return radius;
    }

    public float getHoleRadius() {
        return radius * holeRatio;
    }

    /**
     * The listener's return value decides whether the view consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureHandler.onTouch(this, event);
    }

    public void resetState() {

    }

    public void onSelectionChanged(int index) {
    }

    // DRAWING
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawItems(canvas);
        drawCenter(canvas);
    }

    /**
     * Renders the same three layers off screen; it needs a nonzero laid-out size, since
     * Bitmap.createBitmap rejects zero dimensions.
     */
    public Bitmap drawToBitmap() {
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        drawBackground(canvas);
        drawItems(canvas);
        drawCenter(canvas);

        return b;
    }

    // draw the background behind the pieItems
    protected void drawBackground(Canvas canvas) {
    }

    // draw the actual pieItems
    protected void drawItems(Canvas canvas) {
        // Color precedence per item: the palette color by index, then the item's own color if set,
        // then emptyColor if hidden. Hidden items are skipped when drawEmpty is false, and null
        // entries are always skipped. After the slices come the hole ring stroke and drawOverlay.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item == null) {
                continue;
            }
            int color = this.templateColors[i % this.templateColors.length];
            if (item.getColor() != null) {
                color = item.getColor();
            }

            if (isItemHidden(item)) {
                color = emptyColor;
            }

            if (item == null) {
                continue;
            }
            if (!drawEmpty && isItemHidden(item)) {
                continue;
            }
            itemPaint.setColor(color);
            if (selectedIndex == i) {
                drawSelectedItem(canvas, item);
            } else {
                drawItem(canvas, item);
            }

        }
        // 绘制边界
        canvas.drawCircle(center.x, center.y, radius * holeRatio * (strokeScale / 2 + 0.5f), strokePaint);

        drawOverlay(canvas);
    }

    protected void drawOverlay(Canvas canvas) {
    }

    protected void drawItem(Canvas canvas, T item) {
        // Example: item start 0, sweep 90, view startAngle 90 and gap 2 draw from 91° sweeping 88°
        // to 179°, leaving 1° blank at each edge.
        drawSlice(canvas, itemPaint, startAngle + item.getStartAngle() + sliceGap / 2, item.getSweep() - sliceGap, false);

        RectF iconRect = getIconRect(item, false);
        if (iconRect != null && item.getBitmap() != null) {
            canvas.drawBitmap(item.getBitmap(), null, iconRect, textPaint);
        }
    }

    protected void drawSelectedItem(Canvas canvas, T item) {
        drawSlice(canvas, itemPaint, startAngle + item.getStartAngle() + sliceGap / 2, item.getSweep() - sliceGap, true);

        RectF iconRect = getIconRect(item, true);
        if (iconRect != null && item.getBitmap() != null) {
            canvas.drawBitmap(item.getBitmap(), null, iconRect, textPaint);
        }
    }

    /**
     * Builds a closed ring segment from the inner edge at startAngle: forward along the hole arc,
     * straight out to the outer radius at the end angle, back along the outer arc with a negative
     * sweep, then home. bigPie swaps pieBounds for outerBounds. The shared path is reset on each
     * call.
     */
    protected void drawSlice(Canvas canvas, Paint paint, float startAngle, float sweep, boolean bigPie) {
        path.reset();

        final float holeRadius = radius * holeRatio;
        final float outRadius = radius;
        final float expandRadius = radius * outerScale;

        // first arc start
        float x0 = (float) Math.cos(Math.toRadians(startAngle)) * holeRadius + center.x;
        float y0 = (float) Math.sin(Math.toRadians(startAngle)) * holeRadius + center.y;
        // Starting exactly at the hole arc's start point keeps arcTo from adding a connecting
        // segment.
        path.moveTo(x0, y0);

        path.arcTo(holeBounds, startAngle, sweep);  //得到开始边界

        if (bigPie) {
            // slightly bigger pie
            float x01 = (float) Math.cos(Math.toRadians(startAngle + sweep)) * expandRadius + center.x;
            float y01 = (float) Math.sin(Math.toRadians(startAngle + sweep)) * expandRadius + center.y;

            path.lineTo(x01, y01);
            path.arcTo(outerBounds, startAngle + sweep, -sweep);
        } else {
            // normal pie
            float x1 = (float) Math.cos(Math.toRadians(startAngle + sweep)) * outRadius + center.x;
            float y1 = (float) Math.sin(Math.toRadians(startAngle + sweep)) * outRadius + center.y;

            path.lineTo(x1, y1);
            path.arcTo(pieBounds, startAngle + sweep, -sweep);
        }

        path.lineTo(x0, y0);
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * 得到当前图标的矩形
     */
    protected RectF getIconRect(T item, boolean expand) {
        RectF rectF = null;
        if (item == null || item.getBitmap() == null) {
            return rectF;
        }

        if (!drawEmpty && isItemHidden(item)) {
            return rectF;
        }

        // get target image position and size
        float iconCenterRadius = radius * (1 - (1 - holeRatio) / 2);
        float angle = (float) Math.toRadians((startAngle + item.getStartAngle() + item.getSweep() / 2));
        if (expand) {
            iconCenterRadius += padding / 2;
        }

        float centerX = (float) (iconCenterRadius * Math.cos(angle)) + center.x;
        float centerY = (float) (iconCenterRadius * Math.sin(angle)) + center.y;

        float iconSize = (float) (iconCenterRadius * Math.sin(Math.PI * item.getSweep() / 2 / 180));

        rectF = new RectF(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
        return rectF;
    }

    /**
     * Fills the hole with centerPaint, then scales the center bitmap into the hole's bounding
     * square over it; drawCenter=false skips both.
     */
    protected void drawCenter(Canvas canvas) {
        if (drawCenter) {
            canvas.drawCircle(center.x, center.y, radius * holeRatio, centerPaint);
            if (centerBitmap != null) {
                canvas.drawBitmap(centerBitmap, null, holeBounds, textPaint);
            }
        }
    }

    // LAYOUT AND SIZING
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Runs after the measured fields are stored because updateLayout reads measuredWidth and
        // measuredHeight.
        updateLayout();
    }

    protected float getPaddingWidth() {
        return padding * 2;
    }

    protected float getPaddingHeight() {
        return padding * 2;
    }

    private int measureWidth(int measureSpec) {
        // Desired width is 3: EXACTLY uses the spec, AT_MOST gives min(3, spec) and UNSPECIFIED
        // gives 3.
        return resolveMeasuredSize(measureSpec, 3);
    }

    private int measureHeight(int measureSpec) {
        // Uses the width just measured as the desired height, so it must run after measureWidth;
        // width EXACTLY 400 with height AT_MOST 600 gives 400x400.
        return resolveMeasuredSize(measureSpec, measuredWidth);
    }

    private int resolveMeasuredSize(int measureSpec, int size) {
        int sizeMode = MeasureSpec.getMode(measureSpec);
        int sizeOther = MeasureSpec.getSize(measureSpec);

        switch (sizeMode) {
            case MeasureSpec.EXACTLY:
                return sizeOther;
            case MeasureSpec.AT_MOST:
                return Math.min(size, sizeOther);
            default: // UNSPECIFIED
                return size;
        }
    }
}
