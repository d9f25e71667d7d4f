// Stand-in for the posprinter SDK's TSC label commands (not served): builds TSPL command bytes.
package net.posprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class DataForSendToPrinterTSC {

    public static byte[] sizeBymm(double width, double height) {
        return command("SIZE " + num(width) + " mm," + num(height) + " mm");
    }

    public static byte[] gapBymm(double gap, double offset) {
        return command("GAP " + num(gap) + " mm," + num(offset) + " mm");
    }

    public static byte[] cls() {
        return command("CLS");
    }

    public static byte[] print(int copies) {
        return command("PRINT " + copies);
    }

    /**
     * BITMAP x,y,width in bytes,height,mode,data: one bit per pixel, rows top to bottom; a dark
     * pixel is a 0 bit, as TSPL prints it.
     */
    public static byte[] bitmap(int x, int y, int mode, Bitmap bitmap, BitmapToByteData.BmpType type) {
        // The type argument is ignored, so every bitmap gets this one threshold, whereas the SDK
        // chooses its conversion, such as dithering, by type.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthBytes * 8; col++) {
                boolean dark = false;
                if (col < width) {
                    int c = bitmap.getPixel(col, row);
                    int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                    dark = Color.alpha(c) >= 128 && grey < 128;
                }
                if (!dark) {
                    data[row * widthBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = ("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode + ",")
                .getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    private static byte[] command(String text) {
        return (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static String num(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
