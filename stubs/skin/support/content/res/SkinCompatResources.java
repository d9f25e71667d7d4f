// Stand-in for skin-support's resource lookup (not served): the build-in skin's twin of a resource, <name>_<skin>.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;

import skin.support.SkinCompatManager;

public class SkinCompatResources {

    /** the id of "<entry>_<skin>" when the current skin has that twin, else resId */
    public static int getTargetResId(Context context, int resId) {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (resId == 0 || skin.isEmpty()) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }
}
