// Stand-in for SmartTable's MatrixHelper (not served): the table's scroll offset.
package com.bin.david.form.matrix;

public class MatrixHelper {
    private int translateX;
    private int translateY;

    public int getTranslateX() {
        return translateX;
    }

    public int getTranslateY() {
        return translateY;
    }

    /** moves by (dx, dy) and keeps the offset inside [0, maxX] x [0, maxY] */
    public void translate(int dx, int dy, int maxX, int maxY) {
        translateX = Math.max(0, Math.min(translateX + dx, Math.max(0, maxX)));
        translateY = Math.max(0, Math.min(translateY + dy, Math.max(0, maxY)));
    }

    /** back to the top left corner */
    public void reset() {
        translateX = 0;
        translateY = 0;
    }
}
