package test;

/**
 * One particle: its position, colour and radius in pixels, and its step per update. A dot stays
 * unplaced until ParticleList.step first knows the size of the area.
 */
class Dot {
    int x;
    int y;
    int color;
    int radius;
    int dx;
    int dy;
    boolean placed;
}
