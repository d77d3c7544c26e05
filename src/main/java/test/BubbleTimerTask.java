package test;

import java.util.TimerTask;

/**
 * Run every 30 ms by a BubbleView2: moves its dots one step within the view and redraws it.
 */
class BubbleTimerTask extends TimerTask {
    final LayerTest.BubbleView2 view;
    final LayerTest activity;

    BubbleTimerTask(LayerTest.BubbleView2 view, LayerTest activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        view.motion.step(view.getWidth(), view.getHeight());
        view.postInvalidate();
    }
}
