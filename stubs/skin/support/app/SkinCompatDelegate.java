// Stand-in for skin-support's SkinCompatDelegate (not served): the activity's view factory. It creates each inflated
// view (through AppCompat where it applies), remembers those whose XML names skinnable resources, and re-applies
// them with applySkin when the skin changes.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatDelegate implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private final Context context;
    private final List<WeakReference<SkinCompatSupportable>> skinViews = new ArrayList<>();
    private final List<SkinCompatHelper> helpers = new ArrayList<>();

    private SkinCompatDelegate(Context context) {
        this.context = context;
    }

    public static SkinCompatDelegate create(Context context) {
        return new SkinCompatDelegate(context);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (this.context instanceof AppCompatActivity) {
            view = ((AppCompatActivity) this.context).getDelegate().createView(parent, name, context, attrs);
        }
        if (view == null) {
            view = createView(name, context, attrs);
        }
        if (view == null) {
            return null;
        }
        // Views of standard tags come out here as plain or AppCompat widgets with a helper that
        // covers background, text colour, hint colour and src only; the library instead swaps in
        // its own skin-aware widget classes, which also re-skin attributes such as compound
        // drawables and tints.
        if (view instanceof SkinCompatSupportable) {
            skinViews.add(new WeakReference<>((SkinCompatSupportable) view));
        } else {
            SkinCompatHelper helper = new SkinCompatHelper(view, attrs, 0);
            if (helper.hasSkinnableAttrs()) {
                helpers.add(helper);
                if (!SkinCompatManager.getInstance().getCurSkinName().isEmpty()) {
                    helper.applySkin();
                }
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name) || "include".equals(name) || "merge".equals(name)) {
            return null;
        }
        String[] candidates = name.indexOf('.') >= 0 ? new String[]{name}
                : new String[]{PREFIXES[0] + name, PREFIXES[1] + name, PREFIXES[2] + name};
        for (String className : candidates) {
            try {
                Class<? extends View> clazz = Class.forName(className, false, context.getClassLoader()).asSubclass(View.class);
                Constructor<? extends View> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
                return constructor.newInstance(context, attrs);
            } catch (ClassNotFoundException e) {
                // try the next package
            } catch (ReflectiveOperationException | ClassCastException e) {
                // let LayoutInflater create it (and report its errors)
                return null;
            } catch (InflateException e) {
                return null;
            }
        }
        return null;
    }

    /** re-applies the skin to every view made by this factory that is still alive */
    public void applySkin() {
        Iterator<WeakReference<SkinCompatSupportable>> it = skinViews.iterator();
        while (it.hasNext()) {
            SkinCompatSupportable view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                view.applySkin();
            }
        }
        Iterator<SkinCompatHelper> helperIt = helpers.iterator();
        while (helperIt.hasNext()) {
            SkinCompatHelper helper = helperIt.next();
            if (helper.isAlive()) {
                helper.applySkin();
            } else {
                helperIt.remove();
            }
        }
    }
}
