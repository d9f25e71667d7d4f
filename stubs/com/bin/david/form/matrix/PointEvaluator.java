// Stand-in for SmartTable's PointEvaluator (not served): interpolates between two Points for a ValueAnimator.
package com.bin.david.form.matrix;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class PointEvaluator implements TypeEvaluator<Point> {
    private final Point point = new Point();

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        point.set((int) (startValue.x + fraction * (endValue.x - startValue.x)),
                (int) (startValue.y + fraction * (endValue.y - startValue.y)));
        return point;
    }
}
