/*
 * Draws each cell as a filled, optionally rounded button with the cell value as centered text,
 * falling back to the fixed text when the value is empty. On every draw the background color is
 * picked from one of two fixed colors by JndTableConstant.SKIN. A nonzero textColor is reset the
 * same way, and both choices are stored back into their fields. The button is inset from the cell
 * by amounts derived from the column width, the text width and the first character's width, and a
 * new bgRect is built on each call.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

/**
 * 按钮类填充，计算边距时以字符串第一个字的宽度为依据
 */
public abstract class ButtonDrawFormat<T> implements IDrawFormat<T> {

    private String text;
    private int rounded = JndTableConstant.BUTTON_ROUND_SIZE;
    private int bgColor = JndTableConstant.BUTTON_BG_COLOR;
    private int textColor = JndTableConstant.BUTTON_TEXT_COLOR;
    private int textSize = JndTableConstant.BUTTON_TEXT_SIZE;
    private float columnWidth = JndTableConstant.BUTTON_WIDTH;
    private RectF bgRect;


    public ButtonDrawFormat() {
        bgRect = new RectF();
    }

    public ButtonDrawFormat(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    public ButtonDrawFormat(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public ButtonDrawFormat(String text) {
        this.text = text;
        bgRect = new RectF();
    }

    public ButtonDrawFormat(String text, float width) {
        this.text = text;
        this.columnWidth = width;
    }

    public ButtonDrawFormat(String text, int bgColor) {
        this.text = text;
        this.bgColor = bgColor;
        bgRect = new RectF();
    }

    public ButtonDrawFormat(int bgColor, float columnWidth) {
        this.bgColor = bgColor;
        this.columnWidth = columnWidth;
    }

    public void setRounded(int rounded) {
        this.rounded = rounded;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setBgRect(RectF bgRect) {
        this.bgRect = bgRect;
    }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        // columnWidth is truncated to int; 0 falls back to the column's own width.
        int width = (int) columnWidth;
        if (width != 0) {
            return width;
        }
        return column.getWidth();
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return column.getMinHeight();
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> info, TableConfig config) {
        // The config paint is restyled to fill the button background.
        Paint drawPaint = config.getPaint();
        drawPaint.setStyle(Paint.Style.FILL);
        // The background color is picked from SKIN on every call, and the result is written back
        // into bgColor.
        if (0 != bgColor) {
            if (JndTableConstant.SKIN == 1) {
                bgColor = Color.parseColor("#84BFFF");
            }
            else{
                bgColor = Color.parseColor("#0F83FF");
            }
            drawPaint.setColor(bgColor);
        } else {
            if (bgColor == 1) {
                drawPaint.setColor(Color.parseColor("#00000000"));
            } else {
                if (JndTableConstant.SKIN == 1) {
                    bgColor = Color.parseColor("#84BFFF");
                }
                else{
                    bgColor = Color.parseColor("#0F83FF");
                }
                drawPaint.setColor(bgColor);
            }
        }

        // A new text paint is created on each call, with a serif typeface, antialiasing and
        // centered alignment; a textSize of 0 falls back to 24.
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        // A zero textColor keeps a fixed light color; any other value is replaced by a skin-based
        // color and stored back.
        if (0 != textColor) {
            if (JndTableConstant.SKIN == 1) {
                textColor = Color.parseColor("#000000");
            }
            else{
                textColor = Color.parseColor("#ffffff");
            }
            textPaint.setColor(textColor);
        } else {
            textPaint.setColor(Color.parseColor("#f2f2f2"));
        }


        Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);
        if (0 != textSize) {
            textPaint.setTextSize(textSize);
        } else {
            textPaint.setTextSize(24);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textdrawBaseLine = 0;
        // An empty cell shows the fixed button text.
        String cellText = this.text;
        if (!TextUtils.isEmpty(info.value)) {
            cellText = info.value;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float x = 0;
        if (!TextUtils.isEmpty(cellText)) {
            // x is half the column width left over by the text, minus half the first character's
            // width. A 100 column, 120-wide text and 12-wide first character give -10 - 6 = -16,
            // which pushes the button 16 px past each cell edge.
            x = (info.column.getWidth() - textPaint.measureText(cellText)) / 2 - textPaint.measureText(cellText.substring(0, 1)) / 2;
            // Vertical inset is half the cell height (integer division), minus half the first
            // character's width, minus 8.
            textdrawBaseLine = (rect.bottom - rect.top) / 2 - textPaint.measureText(cellText.substring(0, 1)) / 2 - 8;
        }
        // With empty text both insets stay 0, so the button fills the whole cell.
        this.bgRect = new RectF(rect.left + x, rect.top + textdrawBaseLine, rect.right - x, rect.bottom - textdrawBaseLine);

        if (this.rounded != 0) {
            c.drawRoundRect(bgRect, this.rounded, this.rounded, drawPaint);
        } else {
            c.drawRect(bgRect, drawPaint);
        }


        //TEXT文本渲染
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // The offset centers the font's top-to-bottom box on the button; with top -28 and bottom 7
        // it is 35/2 - 7 = 10.5 below the center.
        float fonty = bgRect.centerY() + baseline;
        c.drawText(TextUtils.isEmpty(cellText) ? "" : cellText, this.bgRect.centerX(), fonty, textPaint);


    }


}
