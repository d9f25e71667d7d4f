// Stand-in for skin-support's SkinCompatManager (not served): holds the current skin name ("" = default) and tells the
// observers when it changes. Only the build-in strategy exists: skin "white" means resources named <name>_white.
package skin.support;

import android.app.Application;

import skin.support.observe.SkinObservable;

public class SkinCompatManager extends SkinObservable {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    /** told how a loadSkin went */
    public interface SkinLoaderListener {
        void onSuccess();

        void onFailed(String errMsg);
    }

    private static volatile SkinCompatManager sInstance;
    private String skinName = "";

    /** the build-in skins need no set-up beyond the instance; activities install SkinCompatDelegate themselves */
    public static SkinCompatManager withoutActivity(Application application) {
        return getInstance();
    }

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager();
                }
            }
        }
        return sInstance;
    }

    /** "" for the default skin */
    public String getCurSkinName() {
        return skinName;
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
            if (listener != null) {
                listener.onFailed("strategy " + strategy + " not supported");
            }
            return;
        }
        this.skinName = skinName == null ? "" : skinName;
        notifyUpdateSkin(null);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        loadSkin("", null, SKIN_LOADER_STRATEGY_BUILD_IN);
    }
}
