/*
 * Draws a ring split into sectorCount arcs, with the same icon centred on each arc. onSizeChanged
 * derives the center, ring width, radius, bounds and icon size from the view width and
 * holePercent. onDraw relies on those values, so it can only run after a size has been set.
 * setHolePercent changes the stored percent, but onDraw then resets the stroke to ringWidth.
 */
package test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.obretra.android.R;

import java.util.ArrayList;

public class TestView extends View {

    Paint textPaint;
    private Paint gridPaint;
    private int sectorCount = 12;
    private float ringWidth = 40;
    private RectF ringBounds;
    private float iconSize = 0;
    private Point viewSize;
    private Context context;
    private Point center;
    private float ringRadius;
    private ArrayList<Drawable> drawables;
    Drawable icon;

    public TestView(Context context) {
        super(context);
        initPaints(context);
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;

        gridPaint = new Paint();
        gridPaint.setColor(context.getResources().getColor(R.color.oneapp_chart_grid_color));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);

        icon=this.context.getResources().getDrawable(R.drawable.icon);

        textPaint=new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(30);

    }

    public void setData(ArrayList<Drawable> drawables) {

        this.drawables = drawables;

    }

    private float holePercent = 0.7f;

    public void setHolePercent(float percent) {
        this.holePercent = percent;
        // onDraw sets the stroke back to ringWidth, which is recomputed from holePercent only in
        // onSizeChanged, so a new percent shows after the next size change.
        gridPaint.setStrokeWidth((getMeasuredWidth() / 2) * (1 - percent));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Integer math: with 12 sectors each arc spans (360-12)/12 = 29 degrees of each 30-degree
        // step, leaving a 1-degree gap.
        float gapAngle = (360 - sectorCount) / sectorCount;
        float sectorAngle = 360 / sectorCount;
        gridPaint.setStrokeWidth(ringWidth);
        for (int i = 0, currentAngle = 0; i < sectorCount; i++, currentAngle += sectorAngle) {
            canvas.drawArc(ringBounds, currentAngle - sectorAngle / 2, gapAngle, false, gridPaint);
            // The icon sits at the arc's middle, 30*i - 0.5 degrees for 12 sectors. Because screen
            // y points down, cos and sin here match drawArc's clockwise angles from 3 o'clock.
            double iconAngle=currentAngle - sectorAngle / 2 + gapAngle / 2;
            int iconX= (int)(center.x+ringRadius*Math.cos(iconAngle/180*Math.PI));
            int iconY=(int)(center.y+ringRadius*Math.sin(iconAngle/180*Math.PI));
            canvas.drawText(""+Math.cos(iconAngle / 360 * Math.PI * 2), 50, 50, textPaint);
            icon.setBounds((int)(iconX-iconSize/2),(int)(iconY-iconSize/2),(int)(iconX+iconSize/2),(int)(iconY+iconSize/2));
            icon.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewSize = new Point(w, h);
        center=new Point(w/2,h/2);
        // Example: w=400 and holePercent 0.7 give ringWidth 60, radius 170 and iconSize 42. The
        // stroke is centred on the radius, so the ring's outer edge touches x=0 and x=400. Only
        // the width sets the radius; the height sets just the vertical center.
        ringWidth=(w / 2) * (1 - holePercent);
        ringRadius=w/2-ringWidth/2;
        ringBounds = new RectF(w / 2-ringRadius, h / 2 - ringRadius, w / 2 + ringRadius, h / 2 + ringRadius);
        iconSize = ringWidth * 0.7f;
    }
}
