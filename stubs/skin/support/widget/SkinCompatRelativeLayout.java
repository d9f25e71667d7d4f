// Stand-in for skin-support's SkinCompatRelativeLayout (not served): a RelativeLayout whose XML background follows the skin.
package skin.support.widget;

import skin.support.SkinCompatManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SkinCompatRelativeLayout extends RelativeLayout implements SkinCompatSupportable {
    private final SkinCompatHelper skinHelper;

    public SkinCompatRelativeLayout(Context context) {
        this(context, null);
    }

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
