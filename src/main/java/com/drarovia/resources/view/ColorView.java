/*
 * Draws a filled circle as wide as the measured width, shaded by a radial gradient from the chosen
 * color at the center to the same color at alpha 50 at the edge, and then draws the image content
 * over it. The color comes from the ColorView_color attribute (red by default) or from setColor.
 * onMeasure records the width, forces a square size and rebuilds the shader. onDraw paints the
 * circle with that shader before the superclass draws.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.drarovia.resources.R;

/**
 * 颜色装饰宽
 */
public class ColorView extends AppCompatImageView {

    /**
     * Measured width from onMeasure. It is 0 until the first measure pass, which makes init skip
     * building the shader.
     */
    private int width;
    //中心坐标
    private float x;
    private float y;
    //半径
    private float radius;
    private final Paint paint = new Paint();
    private int color;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context, attrs);
    }

    private void initColor(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        color = typedArray.getColor(R.styleable.ColorView_color, Color.RED);
        typedArray.recycle();
    }

    public void setColor(int color) {
        this.color = color;
        // The shader captures the color, so it must be rebuilt here. Before the first measure,
        // width is 0 and only the field changes; onMeasure builds the shader later.
        init();
        invalidate();
    }

    private void init() {
        x = width / 2f;
        y = width / 2f;
        radius = width / 2.0f;//获取半径
        if (radius <= 0) {
            return;
        }
        int color = this.color;
        int color_img = this.color;
        // Edge alpha out of 255. For example, opaque red 0xFFFF0000 at the center fades to
        // 0x32FF0000 at the rim.
        int alpha = 50;

        int defColor = Color.argb(alpha, Color.red(color), Color.green(color),
                Color.blue(color));
        //创建个渐变的圈圈 参数：x坐标，y坐标，半径(此处应为从圆心到边缘的距离),圆心外颜色，边缘颜色，渐变样式
        RadialGradient radialGradient = new RadialGradient(x, y, radius,
                color_img, defColor, Shader.TileMode.CLAMP);
        //将创建好的渐变圈圈放进画笔里
        paint.setShader(radialGradient);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so the view is always square. A width of 200 px gives center
        // (100, 100) and radius 100.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn first so that the image content drawn by super appears on top of it.
        canvas.drawCircle(x, y, radius, paint);
        super.onDraw(canvas);
    }
}
