/*
 * Draws a horizontal arrow shape across the whole view as a dashed outline, plus a filled arrow of
 * the same shape that covers only a fraction of the width from the left edge. Paints and paths are
 * built once in the constructors. The paths are rebuilt on every draw from the canvas size,
 * tailRatio and fillRatio. Tapping the left half of the screen shrinks the filled part and tapping
 * the right half grows it, and each tap then requests a redraw.
 */
package test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class ArrowView extends View {

    int padding = 10;

    //箭头尾部占整个view长度百分比
    float tailRatio=0.05f;
    //非空白部分占整个view的比例
    float fillRatio=0.1f;

    private Path outlinePath;
    private Path fillPath;
    private Paint outlinePaint;
    private Paint fillPaint;

    private int screenWidth;
    private int screenHeight;

    public ArrowView(Context context) {
        super(context);
        initPaints();
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {


        // Display size is read once here; onTouchEvent splits left and right taps at half the
        // screen width, not half of this view's width.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        outlinePath = new Path();
        fillPath=new Path();

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(getContext().getResources().getColor(android.R.color.holo_blue_dark));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1);
        // Dashes of 20 px drawn and 20 px skipped, starting at no offset.
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

        fillPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getContext().getResources().getColor(android.R.color.holo_blue_dark));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline goes first so the fill paints over its left part.
        drawOutline(canvas);
        drawFill(canvas);
    }

    private void drawFill(Canvas canvas) {
        if (fillRatio<=0){
            return;
        }
        // The fill reuses the outline's tail notch but puts its tip at width*fillRatio, e.g. width
        // 1000, tailRatio 0.05 and fillRatio 0.1 give tail 50, shoulders at x=50 and the tip at
        // x=100.
        int middleHeight = canvas.getHeight() / 2;
        int tail = (int)(canvas.getWidth() * tailRatio);


        fillPath.reset();

        fillPath.moveTo(tail, middleHeight);
        fillPath.lineTo(0, 0);

        fillPath.lineTo(canvas.getWidth()*fillRatio-tail, 0);
        fillPath.lineTo(canvas.getWidth()*fillRatio, middleHeight);
        fillPath.lineTo(canvas.getWidth()*fillRatio-tail, canvas.getHeight());

        fillPath.lineTo(0, canvas.getHeight());
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
    }

    private void drawOutline(Canvas canvas) {
        int middleHeight = canvas.getHeight() / 2;
        int tail = (int)(canvas.getWidth() * tailRatio);


        outlinePath.reset();

        outlinePath.moveTo(tail, middleHeight);
        outlinePath.lineTo(0, 0);

        outlinePath.lineTo(canvas.getWidth()-tail, 0);
        outlinePath.lineTo(canvas.getWidth(), middleHeight);
        outlinePath.lineTo(canvas.getWidth()-tail, canvas.getHeight());

        outlinePath.lineTo(0, canvas.getHeight());
        outlinePath.close();
        canvas.drawPath(outlinePath, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger down changes the fill, by 0.01 per tap clamped to 0..1, so from 0.1 it
        // takes about 90 right-half taps to fill the whole arrow.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(event.getX()<screenWidth/2){
                    fillRatio-=0.01f;
                    if (fillRatio<0)
                        fillRatio=0;
                }
                else {
                    fillRatio+=0.01f;
                    if (fillRatio>1)
                        fillRatio=1;
                }

                this.invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
