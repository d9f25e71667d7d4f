/*
 * Draws one to four edge lines in the skin's line colour beneath a text view's text. The sides
 * come from the LineSite attribute read at construction, or from setDrawLineSite, and default to
 * all four. onDraw turns the chosen DrawLineSite value into drawLine calls and then lets the text
 * view draw its text.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BorderTextView extends AppCompatTextView {

    /**
     * Holds one of the DrawLineSite values; any other number matches no case in onDraw and draws
     * no line.
     */
    private int site = DrawLineSite.ALL;

    public BorderTextView(Context context) {
        this(context,null);
    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs) {
        // Every constructor chains to the three-argument one, so init always reads the attributes.
        this(context, attrs,0);
    }

    public BorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context,@Nullable AttributeSet attrs, int defStyleAttr){
        // When attrs is null, as from the one-argument constructor, the lookup finds no value and
        // site keeps ALL.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        site = typedArray.getInt(R.styleable.BorderTextView_LineSite,site);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint has stroke width 0, which draws one-pixel hairlines; its colour is resolved
        // through SkinUtil on each draw, so a skin change shows at the next redraw.
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.lineColor)));
        switch (site){
            case DrawLineSite.BOTTOM:
                // Bottom and right lines use height−1 and width−1 so they fall on the last visible
                // pixel row or column, e.g. y = 99 in a view 100 px tall; top and left lines use
                // 0.
                canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,paint);
                break;
            case DrawLineSite.TOP:
                canvas.drawLine(0,0,getWidth(),0,paint);
                break;
            case DrawLineSite.LEFT:
                canvas.drawLine(0,0,0,getHeight(),paint);
                break;
            case DrawLineSite.RIGHT:
                canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight(),paint);
                break;
            case DrawLineSite.LEFT_BOTTOM:
                canvas.drawLine(0,0,0,getHeight(),paint);
                canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,paint);
                break;
            case DrawLineSite.RIGHT_BOTTOM:
                canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight(),paint);
                canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,paint);
                break;
            case DrawLineSite.TOP_BOTTOM:
                canvas.drawLine(0,0,getWidth(),0,paint);
                canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,paint);
                break;
            case DrawLineSite.TOP_LEFR:
                canvas.drawLine(0,0,getWidth(),0,paint);
                canvas.drawLine(0,0,0,getHeight(),paint);
                break;
            case DrawLineSite.TOP_RIGHT:
                canvas.drawLine(0,0,getWidth(),0,paint);
                canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight(),paint);
                break;
            case DrawLineSite.RIGHT_LEFT:
                canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight(),paint);
                canvas.drawLine(0,0,0,getHeight(),paint);
                break;
            case DrawLineSite.ALL:
                canvas.drawLine(0,0,getWidth(),0,paint);
                canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight(),paint);
                canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,paint);
                canvas.drawLine(0,0,0,getHeight(),paint);
                break;
            case DrawLineSite.TOP_LEFR_RIGHT:
                canvas.drawLine(0,0,getWidth(),0,paint);
                canvas.drawLine(0,0,0,getHeight(),paint);
                canvas.drawLine(getWidth()-1,0,getWidth()-1,getHeight(),paint);
                break;
        }
        // Drawing the text after the lines keeps the text on top of them.
        super.onDraw(canvas);
    }

    /**
     * Only stores the value, so the change shows the next time the view draws.
     */
    public void setDrawLineSite(@DrawLineSite int drawLineSite){
        this.site = drawLineSite;
    }

    /**
     * With source retention the IntDef only lets lint check the arguments; at run time the values
     * are plain ints from 0 to 11.
     */
    @IntDef(value = {DrawLineSite.ALL, DrawLineSite.TOP, DrawLineSite.RIGHT, DrawLineSite.BOTTOM,
            DrawLineSite.LEFT,DrawLineSite.RIGHT_LEFT,DrawLineSite.LEFT_BOTTOM,DrawLineSite.RIGHT_BOTTOM,
            DrawLineSite.TOP_BOTTOM,DrawLineSite.TOP_LEFR,DrawLineSite.TOP_RIGHT,DrawLineSite.TOP_LEFR_RIGHT
    })
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface DrawLineSite{
        int ALL = 0;
        int TOP = 1;
        int RIGHT = 2;
        int BOTTOM = 3;
        int LEFT = 4;
        int TOP_RIGHT = 5;
        int TOP_BOTTOM = 6;
        int TOP_LEFR = 7;
        int RIGHT_BOTTOM = 8;
        int RIGHT_LEFT = 9;
        int LEFT_BOTTOM = 10;
        int TOP_LEFR_RIGHT = 11;
    }
}
