// Stand-in for skin-support's SkinCompatEditText (not served): an EditText whose XML background, text and hint
// colours follow the skin.
package skin.support.widget;

import skin.support.SkinCompatManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SkinCompatEditText extends AppCompatEditText implements SkinCompatSupportable {
    private final SkinCompatHelper skinHelper;

    public SkinCompatEditText(Context context) {
        this(context, null);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SkinCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinCompatHelper(this, attrs, defStyleAttr);
        if (!SkinCompatManager.getInstance().getCurSkinName().isEmpty()) {
            skinHelper.applySkin();
        }
    }

    /**
     * A setBackgroundResource call is overwritten here by the XML background; the library records
     * and skins the new one.
     */
    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }
}
