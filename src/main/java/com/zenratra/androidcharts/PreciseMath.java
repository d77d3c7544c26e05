/*
 * Supplies pie geometry and decimal-rounded arithmetic through one shared instance from
 * getInstance. setPointByAngle keeps its result in pointX/pointY, so getPointX and getPointY must
 * be read after that call and before the next one. getAngle and getDistance work the other way,
 * from two points to an angle or a length. The add, subtract, multiply and divide helpers pass
 * each operand through its decimal string into BigDecimal, so results follow the printed values
 * rather than the raw binary ones.
 */
package com.zenratra.androidcharts;

import java.math.BigDecimal;

public class PreciseMath {
    private static PreciseMath instance = null;

    /**
     * pointX/pointY start at 0 and hold the last result of setPointByAngle for every caller of the
     * shared instance.
     */
    private float pointX = 0;

    private float pointY = 0;


    /**
     * When divide operation is executed and the result produces an infinite binary decimal
     * expansion,then we must decide how long to round off the expansion。
     */
    private static final int DEFAULT_SCALE = 10;

    /**
     * synchronized makes the lazy creation happen once even when several threads call first; the
     * one instance and its point fields are then shared by all callers.
     */
    public static synchronized PreciseMath getInstance() {
        if (instance == null) {
            instance = new PreciseMath();
        }
        return instance;
    }

    /**
     * Computes the point on the circle around (x, y) with the given radius at the given angle.
     */
    public void setPointByAngle(float x, float y, float radius, float angle) {
        if (Float.compare(angle, 0) == -1 || Float.compare(angle, 0) == 0) {
            pointY = 0;
            pointX = 0;
        }

        // The quotient is rounded to ten decimal places before being multiplied by pi, and only
        // the first branch below uses this radian value.
        float rads = (float) (divide(angle, 180) * Math.PI);

        if (Float.compare(rads, 0) == -1) {
            pointY = 0;
            pointX = 0;
        }

        // Angles below 90, including zero and negatives, use cos and sin directly; if y grows
        // downward, as on an Android canvas, angles run clockwise: 60 with radius 10 around (0, 0)
        // gives (5, 8.66).
        if (Float.compare(angle, 90) == -1) {

            pointX = add(x, (float) Math.cos(rads) * radius);
            pointY = add(y, (float) Math.sin(rads) * radius);
        } else if (Float.compare(angle, 0) == 0) {
            pointX = x;
            pointY = add(y, radius);
        } else if ((Float.compare(angle, 90) == 1) && (Float.compare(angle, 180) == -1)) {
            // Between 90 and 180 the reference angle is 180 minus angle, with x mirrored: 150 with
            // radius 10 gives an offset of (-8.66, +5).
            rads = (float) (subtract(180, angle) * Math.PI / 180);
            pointX = subtract(x, (float) (Math.cos(rads) * radius));
            pointY = add(y, (float) (Math.sin(rads) * radius));
        } else if (Float.compare(angle, 180) == 0) {
            pointX = x - radius;
            pointY = y;
        } else if (Float.compare(angle, 180) == 1 && Float.compare(angle, 270) == -1) {
            rads = (float) (subtract(angle, 180) * Math.PI / 180);
            pointX = subtract(x, (float) (Math.cos(rads) * radius));
            pointY = subtract(y, (float) (Math.sin(rads) * radius));
        } else if (Float.compare(angle, 270) == 0) {
            pointX = x;
            pointY = subtract(y, radius);
        } else {
            // Catches 270 to 360, exactly 90, and anything above 360. Since cos(360 - a) equals
            // cos a and minus sin(360 - a) equals sin a, each lands where its angle should: at 90,
            // the point comes out near (x, y + radius).
            rads = (float) (subtract(360, angle) * Math.PI / 180);
            pointX = add(x, (float) (Math.cos(rads) * radius));
            pointY = subtract(y, (float) (Math.sin(rads) * radius));
        }
    }


    public float getPointX() {
        return pointX;
    }


    public float getPointY() {
        return pointY;
    }

    /**
     * Returns the angle in degrees of the point (pointX, pointY) as seen from (x, y).
     */
    public double getAngle(float x, float y, float pointX, float pointY) {

        // atan of |dy/dx| gives the reference angle, and the signs pick the quadrant so results
        // run from 0 up to 360: dx 10 and dy -10 give 2π minus π/4, which is 315.
        if (Float.compare(pointX - x, 0) != 0) {

            double rads = Math.atan(
                    Math.abs((y - pointY) / (pointX - x)));

            if (Float.compare(pointX - x, 0) == 1) {
                if (Float.compare(pointY - y, 0) == 1 || Float.compare(pointY - y, 0) == 0) {

                } else {
                    rads = 2 * Math.PI - rads;
                }
            } else {
                if (Float.compare(pointY - y, 0) == 1 || Float.compare(pointY - y, 0) == 0) {
                    rads = Math.PI - rads;
                } else {
                    rads = Math.PI + rads;
                }
            }
            return Math.toDegrees(rads);


        } else {
            // A vertical line gives 90 when pointY is greater than y and -90 otherwise, including
            // coinciding points, so callers may see -90 where this range elsewhere reaches 270.
            double rads = Math.PI / 2;
            if (Float.compare(pointY - y, 0) == 1) {
                rads = Math.PI / 2;
            } else {
                rads = Math.PI / 2 * -1;
            }
            return Math.toDegrees(rads);
        }
    }


    public double getDistance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }


    public float add(float addend, float addend1) {
        // Float.toString yields the decimal the float prints as, so 0.1f and 0.2f are summed as
        // 0.1 + 0.2 = 0.3; NaN or infinite input makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal d1 = new BigDecimal(Float.toString(addend));
        BigDecimal d2 = new BigDecimal(Float.toString(addend1));
        return d1.add(d2).floatValue();
    }

    public float subtract(float subtrahend, float subtrahend1) {
        BigDecimal d1 = new BigDecimal(Float.toString(subtrahend));
        BigDecimal d2 = new BigDecimal(Float.toString(subtrahend1));
        return d1.subtract(d2).floatValue();
    }


    public float multiply(float multiplier, float multiplier1) {
        BigDecimal d1 = new BigDecimal(Float.toString(multiplier));
        BigDecimal d2 = new BigDecimal(Float.toString(multiplier1));
        return d1.multiply(d2).floatValue();
    }

    public float divide(float divisor1, float divisor2) {
        return divideWithScale(divisor1, divisor2, DEFAULT_SCALE);
    }

    /**
     * Rounds the quotient half up to scale decimal places before converting: 1 / 3 at scale 10 is
     * 0.3333333333. A zero divisor makes BigDecimal.divide throw ArithmeticException.
     */
    public float divideWithScale(float divisor1, float divisor2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal d1 = new BigDecimal(Float.toString(divisor1));
        BigDecimal d2 = new BigDecimal(Float.toString(divisor2));
        return d1.divide(d2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * Dividing by one applies only the rounding, so 1.25 at scale 1 becomes 1.3 and 1.24 becomes
     * 1.2.
     */
    public float roundToScale(float divisor1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal d1 = new BigDecimal(Float.toString(divisor1));
        BigDecimal d2 = new BigDecimal("1");
        return d1.divide(d2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public double toDouble(float f1) {
        return new Float(f1).doubleValue();
    }


    public float toFloat(double d1) {
        return new Double(d1).floatValue();
    }

    public double add(double addend, double addend1) {
        BigDecimal d1 = new BigDecimal(Double.toString(addend));
        BigDecimal d2 = new BigDecimal(Double.toString(addend1));
        return d1.add(d2).doubleValue();
    }

    public double subtract(double subtrahend, double subtrahend1) {
        BigDecimal d1 = new BigDecimal(Double.toString(subtrahend));
        BigDecimal d2 = new BigDecimal(Double.toString(subtrahend1));
        return d1.subtract(d2).doubleValue();
    }


    public double divide(double divisor1, double divisor2) {
        return divideWithScale(divisor1, divisor2, DEFAULT_SCALE);
    }


    public double divideWithScale(double divisor1, double divisor2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal d1 = new BigDecimal(Double.toString(divisor1));
        BigDecimal d2 = new BigDecimal(Double.toString(divisor2));
        return d1.divide(d2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Euclid's algorithm after swapping so m is the larger: gcd(12, 18) runs as (18, 12), (12, 6)
     * and (6, 0), then returns 6; gcd(x, 0) returns x.
     */
    public int gcd(int m, int n) {
        if (m < n) {
            int temp = m;
            m = n;
            n = temp;
        }
        return (n != 0 ? gcd(n, m % n) : m);
    }
}
