/*
 * Supplies BitmapDrawFormat with bitmaps built from drawable resources, keyed by the resource ID a
 * subclass returns for each cell and kept in a memory-bounded LRU cache. On a cache miss the
 * drawable is rasterised (or decoded, before API 22) using getContext. Only non-null results are
 * stored, so a resource that yields null is retried on every call.
 */
package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.LruCache;

public abstract class ImageResDrawFormat<T> extends BitmapDrawFormat<T> {

    private LruCache<Integer, Bitmap> cache;
    private BitmapFactory.Options options = new BitmapFactory.Options();


    public ImageResDrawFormat(int width, int height, BitmapFactory.Options options) {
        super(width, height);
        this.options = options;
        // The capacity is in KB: one sixteenth of the VM heap limit, so 256 MB gives 262144 KB /
        // 16 = 16384 KB. sizeOf reports each bitmap in KB to match, so a 100×100 ARGB_8888 bitmap
        // with 400-byte rows counts 39, and a bitmap under 1 KB counts 0.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 16;
        cache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public ImageResDrawFormat(int width, int height) {
        this(width, height, null);
    }

    @Override
    protected Bitmap getBitmap(T t, String value, int position) {
        int id = getResourceID(t, value, position);
        Bitmap bitmap = cache.get(id);
        if (bitmap == null) {
            bitmap = getBitmap(getContext(), id);
            if (bitmap != null) {
                cache.put(id, bitmap);
            }
        }
        return bitmap;
    }

    private static Bitmap getBitmap(Context context, int drawableId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getDrawable(drawableId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(),
                    canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(
                    context.getResources(), drawableId);
        }
        return bitmap;
    }


    protected abstract int getResourceID(T t, String value, int position);

    protected abstract Context getContext();

}
