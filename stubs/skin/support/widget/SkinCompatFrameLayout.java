// Stand-in for skin-support's SkinCompatFrameLayout (not served): a FrameLayout whose XML background follows the skin.
package skin.support.widget;

import skin.support.SkinCompatManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SkinCompatFrameLayout extends FrameLayout implements SkinCompatSupportable {
    private final SkinCompatHelper skinHelper;

    public SkinCompatFrameLayout(Context context) {
        this(context, null);
    }

    public SkinCompatFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
