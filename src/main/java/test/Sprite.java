package test;

/**
 * The drawn shape of one of LayerTest's bubble particles: a circle of the given radius.
 */
class Sprite {
    final int radius;

    Sprite(int radius) {
        this.radius = radius;
    }
}
