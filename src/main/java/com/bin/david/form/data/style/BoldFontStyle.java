/*
 * A font style that sets the default bold typeface, then applies the inherited paint settings.
 */
package com.bin.david.form.data.style;

import android.graphics.Paint;
import android.graphics.Typeface;

public class BoldFontStyle extends FontStyle {
    @Override
    public void fillPaint(Paint paint) {
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        super.fillPaint(paint);
    }
}
