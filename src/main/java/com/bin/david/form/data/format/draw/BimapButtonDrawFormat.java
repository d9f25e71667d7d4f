/*
 * Renders a cell as a bitmap supplied by the subclass through getBitmap, fitted to a size limit
 * and centered in the cell. When getBitmap returns null it draws a filled button instead, whose
 * text is the fixed text or else the cell value. The measured cell size is the configured image
 * width and height. The same size is the limit the bitmap is scaled down to before the table zoom
 * is applied. The bitmap path reuses the rectangles made in the constructors, while the button
 * path builds a new RectF and text Paint on every call.
 */
package com.bin.david.form.data.format.draw;

import android.graphics.Bitmap;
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
 * Draws the bitmap from getBitmap scaled into the cell. When no bitmap is returned it draws a
 * filled, optionally rounded button with text instead, or nothing when there is no text. imgRect
 * and drawRect are reused across draw calls.
 */
public abstract class BimapButtonDrawFormat<T> implements IDrawFormat<T> {

    /**
     * Size reported by measureWidth and measureHeight, and also the bound that a larger bitmap is
     * scaled down to in draw.
     */
    private int imageWidth;
    private int imageHeight;

    public BimapButtonDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        imgRect = new Rect();
        drawRect = new Rect();
        drawRectF = new RectF();
    }

    private String text;
    /**
     * A corner radius of 0 makes draw fill a plain rectangle instead of a rounded one.
     */
    private int rounded = JndTableConstant.BUTTON_ROUND_SIZE;
    /**
     * Left at 0 by the first two constructors, which makes draw fill the button with its fixed
     * default color.
     */
    private int bgColor;
    private int textColor = JndTableConstant.BUTTON_TEXT_COLOR;
    private int textSize = JndTableConstant.BUTTON_TEXT_SIZE;

    private Rect imgRect;
    private Rect drawRect;
    private RectF drawRectF;

    public BimapButtonDrawFormat(int width, int height, int rounded) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.rounded = rounded;
        imgRect = new Rect();
        drawRect = new Rect();
        drawRectF = new RectF();

    }

    public BimapButtonDrawFormat(int width, int height, int rounded, String text, int bgColor, int textColor, int textSize) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.rounded = rounded;
        this.text = text;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        imgRect = new Rect();
        drawRect = new Rect();
        drawRectF = new RectF();

    }


    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return imageWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return imageHeight;
    }


    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        Bitmap bitmap = null;
        // With no cell info the subclass is asked for a bitmap with null data, a null value and
        // row 0.
        if (null == cellInfo) {
            bitmap = getBitmap(null, null, 0);
        } else {
            bitmap = getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        }
        if (bitmap != null) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            // Source rectangle covering the whole bitmap, so drawBitmap scales all of it into
            // drawRect.
            imgRect.set(0, 0, bw, bh);
            // Each ratio is a bitmap side over its limit, so a value above 1 means that side
            // overflows.
            float widthRatio = bw * 1.0f / imageWidth;
            float heightRatio = bh * 1.0f / imageHeight;

            int width = bw;
            int height = bh;
            // 图片超出限定尺寸时按比例缩小
            if (widthRatio > 1 || heightRatio > 1) {
                // Both sides are divided by the larger ratio. The 200x100 example is drawn at
                // 100x50.
                if (widthRatio > heightRatio) {
                    width = (int) (bw * 1.0f / widthRatio);
                    height = (int) (bh * 1.0f / widthRatio);
                } else {
                    // Taller case: a 50x300 bitmap with a 100x100 limit has ratios 0.5 and 3, so
                    // it is drawn at 16x100 after integer truncation.
                    height = (int) (bh * 1.0f / heightRatio);
                    width = (int) (bw * 1.0f / heightRatio);
                }
            }
            // Zoom is applied after the limit, so a 100x50 result at zoom 1.5 becomes 150x75 and
            // can exceed the limit.
            width = (int) (width * config.getZoom());
            height = (int) (height * config.getZoom());
            // h and v are the free space around the image, and half of each goes to either side; a
            // bitmap larger than the cell makes them negative, which pushes drawRect past the cell
            // edges.
            int h = rect.right - rect.left - width;
            int v = rect.bottom - rect.top - height;
            int left = h / 2;
            int top = v / 2;
            drawRect.left = rect.left + left;
            drawRect.top = rect.top + top;
            // Right and bottom are measured from the far edge, so an odd remainder adds a pixel: a
            // 101-wide cell and a 50-wide image give left 25 and a 51-wide target.
            drawRect.right = rect.right - left;
            drawRect.bottom = rect.bottom - top;
            c.drawBitmap(bitmap, imgRect, drawRect, paint);
        } else {
            // The config paint is set to fill with bgColor, or with the fixed default when bgColor
            // is 0, for the button background.
            Paint drawPaint = config.getPaint();
            drawPaint.setStyle(Paint.Style.FILL);
            if (0 != bgColor) {
                drawPaint.setColor(bgColor);
            } else {
                drawPaint.setColor(Color.parseColor("#0099ff"));
            }
            // Text gets its own Paint, so its color, serif typeface, size and centered alignment
            // do not alter the config paint.
            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            if (0 != textColor) {
                textPaint.setColor(textColor);
            } else {
                textPaint.setColor(Color.parseColor("#f2f2f2"));
            }

            Typeface typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
            textPaint.setTypeface(typeface);
            textPaint.setAntiAlias(true);
            // A textSize of 0 falls back to a size of 28.
            if (0 != textSize) {
                textPaint.setTextSize(textSize);
            } else {
                textPaint.setTextSize(28);
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Without fixed text each cell shows its own value; a cell without one gets no button,
            // as its first character is measured below.
            String text = TextUtils.isEmpty(this.text) ? cellInfo.value : this.text;
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Paint.FontMetrics fmPaint = textPaint.getFontMetrics();
            float fontHeight = fmPaint.bottom - fmPaint.top;
            // Vertical inset from the cell edges is half the cell height (integer division), minus
            // half the first character's width, minus 8. A 60-high cell with a 20-wide first
            // character gives 30 - 10 - 8 = 12, so the button is 36 pixels tall.
            float fontBaseLine = (rect.bottom - rect.top) / 2 - textPaint.measureText(text.substring(0, 1)) / 2 - 8;

            // Horizontal inset is half the column width left over by the text, less half the first
            // character's width; a 200 column, 80-wide text and 20-wide first character give 60 -
            // 10 = 50 per side.
            float inte1 = (cellInfo.column.getWidth() - textPaint.measureText(text)) / 2;
            float x = inte1 - textPaint.measureText(text.substring(0, 1)) / 2;
            // A new RectF replaces the constructor's one on each call, and equal insets on both
            // sides keep the button centered in rect.
            drawRectF = new RectF(rect.left + x, rect.top + fontBaseLine, rect.right - x, rect.bottom - fontBaseLine);
            if (this.rounded != 0) {
                c.drawRoundRect(drawRectF, this.rounded, this.rounded, drawPaint);
            } else {
                c.drawRect(drawRectF, drawPaint);
            }

            // This baseline centers the font's top-to-bottom box on the button's vertical center,
            // while the centered alignment handles the horizontal center.
            float fonty = this.drawRectF.centerY() + (fontHeight / 2 - fmPaint.bottom);
            c.drawText(text, this.drawRectF.centerX(), fonty, textPaint);
        }
    }


    /**
     * Subclass hook called for each cell; returning null switches draw to the text button.
     */
    protected abstract Bitmap getBitmap(T data, String value, int row);


    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Also changes the width limit that the next draw scales the bitmap against.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Like setImageWidth, this changes both the measured height and the height limit for scaling.
     */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
