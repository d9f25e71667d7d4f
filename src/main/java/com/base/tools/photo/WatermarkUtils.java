package com.base.tools.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片加水印
 */
public class WatermarkUtils {

    /**
     * 把水印图片按原图宽度等比缩放后画在原图中间，写回原文件并返回该文件。
     * 图片无法读取时原文件不变。
     */
    public static File addWaterMark(Context context, String path, int watermarkRes) {
        File file = new File(path);
        Bitmap src = BitmapFactory.decodeFile(path);
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), watermarkRes);
        if (src == null || mark == null) return file;
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int width = result.getWidth();
        int height = mark.getHeight() * width / mark.getWidth();
        int top = (result.getHeight() - height) / 2;
        canvas.drawBitmap(mark, null, new Rect(0, top, width, top + height), null);
        File tmp = new File(path + ".tmp");
        boolean written = false;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
            written = result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
        }
        if (!written || !tmp.renameTo(file)) {
            tmp.delete();
        }
        src.recycle();
        mark.recycle();
        result.recycle();
        return file;
    }
}
