// Stand-in for skin-support's SkinCompatLinearLayout (not served): a LinearLayout whose XML background follows the skin.
package skin.support.widget;

import skin.support.SkinCompatManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SkinCompatLinearLayout extends LinearLayout implements SkinCompatSupportable {
    private final SkinCompatHelper skinHelper;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatHelper(this, attrs, defStyleAttr);
        if (!SkinCompatManager.getInstance().getCurSkinName().isEmpty()) {
            skinHelper.applySkin();
        }
    }

    /**
     * Here the XML background overwrites any later setBackgroundResource; the library skins the
     * new one.
     */
    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }
}
