/*
 * Renders the app's custom views under Robolectric's native graphics mode and checks them by
 * reading pixels from bitmaps. Each test builds its activity and lets the paused main looper run
 * pending work. It then asserts on view state and on sampled pixel colours.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obretra.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestScreensTest {

    /**
     * The view must already have a non-zero size, because Bitmap.createBitmap rejects a zero width
     * or height.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // Only a down event at (10, 10) is dispatched, with no matching up.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void particleScreenStartsMovesAndDrawsItsDots() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ParticleView view = activity.particleView;
        assertTrue(view.getWidth() > 0);

        // a touch starts the particles
        touch(activity);
        // Placement happens off the test thread, so the loop polls every 16 ms for up to 5 s; the
        // next assertion fails if the dot was never placed.
        long end = System.currentTimeMillis() + 5000;
        while (!view.particleList.particles.get(0).placed && System.currentTimeMillis() < end)
            Thread.sleep(16);
        Dot dot = view.particleList.particles.get(0);
        assertTrue(dot.placed && dot.x >= 0 && dot.x < view.getWidth() && dot.y >= 0 && dot.y < view.getHeight());

        // one frame as the render thread draws it
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        touch(activity); // and a second touch stops them
        view.drawParticles(new Canvas(frame));
        int r = dot.radius;
        // The sample point is 1.5 radii right of and below the dot's centre, for example 15 px
        // each way when r = 10, clamped to the last pixel, and only its alpha is checked.
        assertNotEquals(0, Color.alpha(frame.getPixel(Math.min(dot.x + r * 3 / 2, view.getWidth() - 1),
                Math.min(dot.y + r * 3 / 2, view.getHeight() - 1))));
    }

    @Test
    public void waterBarsStartAndFillWhenTapped() {
        LayerTest activity = Robolectric.buildActivity(LayerTest.class).setup().get();
        // idleFor advances the paused main looper by 100 ms, so layout and posted tasks run before
        // the clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 5; i++)
            activity.firstWaterView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(50f, activity.firstWaterView.getProgress(), 0f);

        Bitmap bar = draw(activity.firstWaterView);
        int blue = activity.getResources().getColor(android.R.color.holo_blue_light);
        int y = bar.getHeight() / 2;
        // At the same height, the pixel a quarter across must be the fill colour and the one three
        // quarters across must not.
        assertEquals(blue, bar.getPixel(bar.getWidth() / 4, y));
        assertNotEquals(blue, bar.getPixel(bar.getWidth() * 3 / 4, y));
    }

    @Test
    public void arrowAndRingViewsDraw() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrowView arrow = new ArrowView(host);
        host.setContentView(arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap arrowFrame = draw(arrow);
        int blue = host.getResources().getColor(android.R.color.holo_blue_dark);
        // filled over its first tenth
        assertEquals(blue, arrowFrame.getPixel(arrow.getWidth() / 20, arrow.getHeight() / 2));
        // width / 20 is the middle of that first tenth, and the view's centre is expected to be
        // fully transparent.
        assertEquals(0, Color.alpha(arrowFrame.getPixel(arrow.getWidth() / 2, arrow.getHeight() / 2)));

        TestView ring = new TestView(host);
        host.setContentView(ring);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap ringFrame = draw(ring);
        // on the ring, between two icons
        double radius = ring.getWidth() / 2 - ring.getWidth() / 2 * 0.3 / 2;
        double angle = Math.toRadians(10);
        int x = (int) (ring.getWidth() / 2 + radius * Math.cos(angle));
        int yy = (int) (ring.getHeight() / 2 + radius * Math.sin(angle));
        // OR-ing 0xff000000 into both colours forces full alpha, so only red, green and blue are
        // compared.
        assertEquals(host.getResources().getColor(R.color.oneapp_chart_grid_color) | 0xff000000, ringFrame.getPixel(x, yy) | 0xff000000);
    }
}
