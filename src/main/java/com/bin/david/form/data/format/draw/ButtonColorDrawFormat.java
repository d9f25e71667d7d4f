/*
 * Draws each cell as a filled, optionally rounded button whose color comes from the subclass's
 * getColor. Its text is the cell value, or the fixed text when the value is empty. A returned
 * color that matches one of four known pairs is replaced by that pair's member for the current
 * JndTableConstant.SKIN, and when config reports buttons disabled the fourth pair's color is used.
 * The button is sized around the text using textSize converted by DensityUtils. The text is drawn
 * with the config paint after setTextPaint applies the content style, a callback text color and
 * the size. colorMode and textColor are instance fields rewritten on every draw call.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.utils.DensityUtils;

public abstract class ButtonColorDrawFormat<T> implements IDrawFormat<T> {

    private String text;
    private int rounded = JndTableConstant.BUTTON_ROUND_SIZE;
    private int bgColor = JndTableConstant.BUTTON_BG_COLOR;
    private int textColor = JndTableConstant.BUTTON_TEXT_COLOR;
    private int textSize = JndTableConstant.BUTTON_TEXT_SIZE;
    /**
     * Fixed width reported by measureWidth; after truncation to int, 0 means the column's own
     * width is used.
     */
    private float columnWidth = JndTableConstant.BUTTON_WIDTH;
    /**
     * Only the last constructor allocates this, and draw assigns a new RectF on each call anyway.
     */
    private RectF bgRect;
    /**
     * Index of the matched color pair from 0 to 3, or -1 when the color matches none; it is
     * recomputed at the start of every draw.
     */
    private int colorMode=-1;

    public ButtonColorDrawFormat() {
    }

    public ButtonColorDrawFormat(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    public ButtonColorDrawFormat(int rounded) {
        this.rounded = rounded;
    }

    public ButtonColorDrawFormat(int rounded, float columnWidth) {
        this.rounded = rounded;
        this.columnWidth = columnWidth;
    }

    public ButtonColorDrawFormat(int rounded, float columnWidth, int textColor) {
        this.rounded = rounded;
        this.columnWidth = columnWidth;
        this.textColor = textColor;
    }

    public ButtonColorDrawFormat(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public ButtonColorDrawFormat(int rounded, int bgColor, int textColor) {
        this.rounded = rounded;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public ButtonColorDrawFormat(int round, String text, int bgColor, int
            textColor, int textSize) {
        this.rounded = round;
        this.text = text;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        bgRect = new RectF();
    }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        // Truncation means a width below 1, such as 0.5f, counts as 0 and falls back to
        // column.getWidth().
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
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        // A fresh antialiased fill paint for the background, which leaves the config paint for the
        // text.
        Paint drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setAntiAlias(true);
        int color = getColor(cellInfo.value, cellInfo.row);

        // Either skin's variant of a pair maps to the same mode, so getColor may return the color
        // of either skin.
        if(color==Color.parseColor("#84BFFF")||color==Color.parseColor("#0F83FF")){
            colorMode=0;
        }else if(color==Color.parseColor("#AC9E11")||color==Color.parseColor("#99640C")){
            colorMode=1;
        }else if(color==Color.parseColor("#FF7E7E")||color==Color.parseColor("#BF0000")){
            colorMode=2;
        }else if(color==Color.parseColor("#D0CFCF")||color==Color.parseColor("#3e3c3e")){
            colorMode=3;
        }else {
            colorMode=-1;
        }

        if (JndTableConstant.SKIN == 1) {
            this.textColor = Color.parseColor("#000000");
        }else {
            this.textColor = Color.parseColor("#ffffff");
        }


        // A return of 0 means the subclass gave no color, and bgColor is used instead; a nonzero
        // color outside the four pairs is kept as given.
        if (0 != color) {
            if (JndTableConstant.SKIN == 1) {
                // Skin 1 picks one color of each pair and any other skin picks the other; with
                // skin 1, a returned #0F83FF is drawn as #84BFFF.
                if (colorMode==0) {
                    color = Color.parseColor("#84BFFF");
                }else if (colorMode==1) {
                    color = Color.parseColor("#99640C");
                }else if (colorMode==2) {
                    color = Color.parseColor("#FF7E7E");
                }else if (colorMode==3) {
                    color = Color.parseColor("#D0CFCF");
                }
            } else{
                if (colorMode==0) {
                    color = Color.parseColor("#0F83FF");
                }else if (colorMode==1) {
                    color = Color.parseColor("#AC9E11");
                }else if (colorMode==2) {
                    color = Color.parseColor("#BF0000");
                }else if (colorMode==3) {
                    color = Color.parseColor("#3e3c3e");
                }
            }

            //按钮不可用时,背景统一换为Mode==3的颜色
            if (!config.isButtonEnabled()) {
                // The disabled color replaces every nonzero color, including ones that matched no
                // pair, but it does not apply when getColor returned 0.
                if (JndTableConstant.SKIN == 1) {
                    color = Color.parseColor("#D0CFCF");
                } else {
                    color = Color.parseColor("#3e3c3e");

                }
            }


            drawPaint.setColor(color);
        } else {
            if (color == 1) {
                drawPaint.setColor(Color.parseColor("#00000000"));
            } else {
                // Here color is 0, so the bgColor field fills the button, holding either the
                // constant default or the constructor's value.
                drawPaint.setColor(bgColor);
            }
        }

        // The config paint is reused for the text and is fully restyled by setTextPaint before it
        // is measured.
        Paint textPaint = config.getPaint();

        // Uses the cell's own value, falling back to the text given at construction when empty.
        String cellText = TextUtils.isEmpty(cellInfo.value) ? this.text : cellInfo.value;

        setTextPaint(config, cellInfo, textPaint);

        // A column text alignment, when set, overrides the alignment the content style gave the
        // paint.
        if (null != cellInfo.column.getTextAlign()) {
            textPaint.setTextAlign(cellInfo.column.getTextAlign());
        }
        float textImgHeight = rect.bottom - rect.top;
        Paint.FontMetrics fmPaint = textPaint.getFontMetrics();
        float x = 0;
        float textdrawBaseLine = 0;
        if (!TextUtils.isEmpty(cellText)) {
            // x is half the column width left over by the text, minus half the converted text
            // size; a 200 column, 100-wide text and 30 px size give 50 - 15 = 35.
            x = (cellInfo.column.getWidth() - textPaint.measureText(cellText)) / 2 - DensityUtils.dp2px(JndTableConstant.sInstance, textSize) / 2f;
            // Vertical inset is half the cell height, minus half the converted size, minus 8; a
            // 60-high cell at 30 px gives 30 - 15 - 8 = 7.
            textdrawBaseLine = textImgHeight / 2 - DensityUtils.dp2px(JndTableConstant.sInstance, textSize) / 2f - 8;
        }

        // Negative x means the text is wider than the column; the button then spans the full
        // cell width instead.
        if (x < 0) {
            bgRect = new RectF(rect.left, rect.top + textdrawBaseLine - 2, rect.right, rect.bottom - textdrawBaseLine + 2);
        } else {
            // The -3/+3 and -2/+2 widen the button a little beyond the insets. With empty text
            // both insets stay 0, so the button reaches 3 px past each side and 2 px past the top
            // and bottom of the cell.
            bgRect = new RectF(rect.left + x - 3, rect.top + textdrawBaseLine - 2, rect.right - x + 3, rect.bottom - textdrawBaseLine + 2);
        }

        if (this.rounded != 0) {
            c.drawRoundRect(bgRect, this.rounded, this.rounded, drawPaint);
        } else {
            c.drawRect(bgRect, drawPaint);
        }


        float fontHeight = fmPaint.bottom - fmPaint.top;
        // This baseline centers the font's top-to-bottom height on the button center, and the text
        // is placed at the button's horizontal center.
        float fonty = bgRect.centerY() + (fontHeight / 2 - fmPaint.bottom);
        c.drawText(TextUtils.isEmpty(cellText) ? "" : cellText, this.bgRect.centerX(), fonty, textPaint);

    }

    /**
     * Prepares the text paint in three steps, each able to override the one before: the content
     * style, then a nonzero callback text color, then the size.
     */
    public void setTextPaint(TableConfig config, CellInfo<T> cellInfoclu, Paint paint) {
        //按内容样式配置画笔
        config.getContentStyle().fillPaint(paint);
        //如果有回调,主要覆盖textcolor
        ICellBackgroundFormat<CellInfo> iCellBackgroundFormat = config.getContentCellBackgroundFormat();
        if (iCellBackgroundFormat != null && iCellBackgroundFormat.getTextColor(cellInfoclu) != 0) {
            paint.setColor(iCellBackgroundFormat.getTextColor(cellInfoclu));
        }
        // A nonzero textSize is used unscaled, and only the style's own size is multiplied by
        // zoom; a style size of 20 at zoom 1.5 becomes 30.
        if (textSize != 0) {
            paint.setTextSize(textSize);
        } else {
            float zoom = config.getZoom();
            paint.setTextSize(paint.getTextSize() * zoom);
        }
    }

    /**
     * Subclass hook called for each cell; 0 means use bgColor, and colors from the four pairs are
     * remapped to the current skin.
     */
    protected abstract int getColor(String value, int row);
}
