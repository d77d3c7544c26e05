package test;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

/**
 * ParticleView.PARTICLE_COUNT dots of random colour and radius. The list itself never changes
 * after construction, so a drawing thread can walk it while another thread moves the dots.
 */
class ParticleList {
    final ArrayList<Dot> particles = new ArrayList<Dot>();
    private final Random random = new Random();

    ParticleList() {
        for (int i = 0; i < ParticleView.PARTICLE_COUNT; i++) {
            Dot dot = new Dot();
            dot.radius = 2 + random.nextInt(4);
            dot.color = Color.argb(160 + random.nextInt(96), random.nextInt(256), random.nextInt(256), random.nextInt(256));
            particles.add(dot);
        }
    }

    /**
     * Moves every dot one step inside width x height, turning it back at the edges. A dot not yet
     * placed first gets a random position and a random step of -3 to 3 pixels on each axis. An
     * empty area moves nothing.
     */
    void step(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        for (int i = 0; i < particles.size(); i++) {
            Dot dot = particles.get(i);
            if (!dot.placed) {
                dot.x = random.nextInt(width);
                dot.y = random.nextInt(height);
                dot.dx = random.nextInt(7) - 3;
                dot.dy = random.nextInt(7) - 3;
                dot.placed = true;
            }
            dot.x += dot.dx;
            dot.y += dot.dy;
            if (dot.x < 0 || dot.x >= width) {
                dot.dx = -dot.dx;
                dot.x = Math.max(0, Math.min(width - 1, dot.x));
            }
            if (dot.y < 0 || dot.y >= height) {
                dot.dy = -dot.dy;
                dot.y = Math.max(0, Math.min(height - 1, dot.y));
            }
        }
    }
}
