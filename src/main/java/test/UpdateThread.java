package test;

/**
 * Moves the ParticleView's current particles inside width x height about 60 times a second until
 * finish() is called.
 */
class UpdateThread extends Thread {
    final ParticleView view;
    private final int width;
    private final int height;
    private volatile boolean finished;

    UpdateThread(ParticleView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    void finish() {
        finished = true;
    }

    @Override
    public void run() {
        while (!finished) {
            view.particleList.step(width, height);
            try {
                Thread.sleep(16L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
