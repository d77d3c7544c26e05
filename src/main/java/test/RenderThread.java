package test;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the ParticleView's current particle list onto its surface about 60 times a second until
 * running is set to false.
 */
class RenderThread extends Thread {
    final ParticleView view;
    private final SurfaceHolder holder;
    volatile boolean running = true;

    RenderThread(ParticleView view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void run() {
        while (running) {
            // lockCanvas returns null while the surface does not exist.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    view.drawParticles(canvas);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(16L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
