package test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * SurfaceView that animates particles through two helper threads: an UpdateThread built with the
 * view's size and a RenderThread built with the surface holder. start builds a fresh ParticleList
 * and fresh threads and starts both. stop clears the render thread's running flag, drops it and
 * finishes the update thread, so calls must alternate start, stop, start. drawParticles is the
 * drawing step: it clears the canvas to transparent and paints every Dot in the current list.
 */
public class ParticleView extends SurfaceView implements SurfaceHolder.Callback {

    private String tag = "ParticleView";
    public static final int PARTICLE_COUNT = 300;

    Paint clearPaint = new Paint();

    Paint particlePaint = new Paint();

    Paint strokePaint = new Paint();

    RenderThread renderThread;
    UpdateThread updateThread;

    ParticleList particleList;


    void init() {
        getHolder().addCallback(this);
        renderThread=new RenderThread(this, getHolder());
        particleList=new ParticleList();
        // Placing the surface above the window with a translucent format lets the cleared,
        // transparent areas show the views behind it.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public ParticleView(Context context) {
        super(context);
        init();
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // This thread is built with the size at surface creation but is not started; start
        // replaces it.
        updateThread = new UpdateThread(this,getWidth(),getHeight());


    }

    public void start() {
        // New objects on every call mean isAlive is false for both, so both get started. Width and
        // height are read at this point, so calling start before layout passes 0 by 0.
        renderThread = new RenderThread(this,getHolder());
        particleList=new ParticleList();

        updateThread = new UpdateThread(this,getWidth(),getHeight());


        if (!renderThread.isAlive()) {
            renderThread.start();
        }
        if (!updateThread.isAlive()) {
            updateThread.start();
        }

    }

    public void stop() {
        renderThread.running=false;
        renderThread=null;
        updateThread.finish();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the render thread is signalled here.
        if (renderThread != null) {
            renderThread.running=false;
            renderThread=null;
        }
    }


    public void drawParticles(Canvas canvas) {
        particlePaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(clearPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        clearPaint.setAntiAlias(true);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        ArrayList<Dot> particles=particleList.particles;
        for (int i=0;i<particles.size();i++){
            Dot particle=particles.get(i);
            particlePaint.setColor(particle.color);
            int x=particle.x;
            int y=particle.y;
            int r=particle.radius;
            // The oval's box runs 3*radius from the dot's top-left point, e.g. radius 4 at (10,10)
            // spans 10..22 on both axes.
            canvas.drawOval(new RectF(x, y, x + r*3, y + r*3), particlePaint);
        }


    }

}
