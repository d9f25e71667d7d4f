/*
 * Hosts a stack of fragments in one container, tracking them in its own list whose last element is
 * treated as the current screen. Adds commit synchronously, hiding the previous top and tagging
 * the new fragment with its simple class name or a given tag; removals show whatever becomes the
 * new top; replace clears both the list and the container, unless the current top is a class named
 * LoginFragment. Each change hides the keyboard, posts CloseDialogEvent and logs the list.
 * onKeyDown lets four fragment classes named in full decide back-key handling, and
 * dispatchTouchEvent drops all touches while stopTouch is set.
 */
package com.drarovia.resources.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.base.tools.LogUtil;
import com.base.tools.common.KeyboardUtil;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.event.CloseDialogEvent;
import com.raltelin.asenbase.event.HideKeyboardEvent;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.resources.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @作用: 基类Activity
 */
public abstract class JndBaseActivity extends BaseActivity implements FragmentControl, MenuControl {

    //用于控制当前窗口触摸事件
    private boolean stopTouch = false;

    /**
     * Stack order: index size-1 is the visible fragment and size-2 the one below it. Only the
     * methods here update it, so fragments added to the fragment manager by other means are not
     * tracked.
     */
    private final List<Fragment> fragments = Collections.synchronizedList(new ArrayList<Fragment>());

    protected abstract int getFragmentLayout();

    /**
     * Returns null for an empty name, an unknown class or a class without an accessible
     * no-argument constructor.
     */
    protected Fragment getFragment(String fullName) {
        if(!TextUtils.isEmpty(fullName)) {
            try {
                Class<?> clazz = Class.forName(fullName);
                Fragment fragment = (Fragment)clazz.newInstance();
                return fragment;
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                return null;
            }
        }
        return null;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LogUtil.d(getClass(), " onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the list holds no fragment references once the
        // activity is destroyed.
        fragments.clear();
        super.onDestroy();
    }


    /**
     * 获取intent 携带的参数
     * @param bundle
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideKeyboard(HideKeyboardEvent hideKeyboardEvent) {
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Runs after every add, remove and replace here; subclasses can override it to react to the
     * new top, keeping the keyboard hide and dialog close by calling super.
     */
    protected void onCurrentFragmentChange() {
        KeyboardUtil.hideKeyboard(this);
        EventBus.getDefault().post(new CloseDialogEvent());
        LogUtil.d(getClass(), "-----------------------");
        for(Fragment f: fragments) {
            LogUtil.d(getClass(), "-----------------------"+f.getTag());
        }
        LogUtil.d(getClass(), "-----------------------");
    }

    protected int getFragmentsSize() {
        return fragments.size();
    }

    @Override
    public void removeLastTwoFragment() {
        // Removes the second-from-top twice, keeping the top. Example: [A, B, C, D] loses C, then
        // B, leaving [A, D] with D shown. With fewer than two entries getAtLastFragment returns
        // null and removeFragment does nothing.
        removeFragment(getAtLastFragment());
        removeFragment(getAtLastFragment());
    }

    @Override
    public void removeTwoFragment() {
        // Removes the top twice. Example: [A, B, C, D] becomes [A, B], and the second removal
        // shows B.
        removeFragment(getAtLastOneFragment());
        removeFragment(getAtLastOneFragment());
    }

    /**
     * Same result as getLastFragment: the top of the stack, or null when the stack is empty.
     */
    public Fragment getAtLastOneFragment() {
        if(fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }

    public Fragment getAtLastFragment() {
        // Fewer than two entries means there is nothing below the top, so null is returned.
        if(fragments.size() < 2) {
            return null;
        }
        return fragments.get(fragments.size() - 2);
    }

    @Override
    public Fragment getLastFragment() {
        if(fragments.isEmpty()) {
            return null;
        }
        return fragments.get(fragments.size() - 1);
    }

    /**
     * 是否包含指定tag的Fragment
     * @param tag
     * @return
     */
    @Override
    public boolean containsFragment(String tag) {
        // Tags are the simple class name unless addFragment(fragment, tag) supplied one; a null
        // tag never matches.
        boolean contain = false;
        for(Fragment fragment : fragments) {
            String curTag = fragment.getTag();
            if(curTag != null && curTag.equals(tag)) {
                contain = true;
                break;
            }
        }
        return contain;
    }


    public void setStopTouch(boolean stopTouch) {
        this.stopTouch = stopTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //禁止触摸事件
        if(this.stopTouch) return true;
        // Returning true consumes the event, so no child view receives it.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 添加 Fragment
     *
     * @param fragment 将要被添加的 fragment
     */
    @Override
    public void addFragmentWithAnimation(Fragment fragment) {
        if(fragment == null) return ;
        // An instance that is already added is ignored, so the same fragment is never pushed
        // twice.
        if(!fragment.isAdded()) {
            // The previous top is read before the list changes so that it can be hidden in the
            // same transaction.
            Fragment last = getLastFragment();
            fragments.add(fragment);
            // setCustomAnimations applies to the operations that follow it, here both the add and
            // the hide.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.tools_alpha_in,R.anim.tools_alpha_out)
                    .disallowAddToBackStack()
                    .add(getFragmentLayout(), fragment, fragment.getClass().getSimpleName());
            if(last != null) {
                transaction.hide(last);
            }
            // commitNow runs the transaction before onCurrentFragmentChange, and it can only be
            // used without the back stack, which disallowAddToBackStack ensures.
            transaction.commitNow();
            onCurrentFragmentChange();
        }
    }


    //同时添加一个TAG
    @Override
    public void addFragment(Fragment fragment, String tag) {
        if(fragment == null) return ;
        if(!fragment.isAdded()) {
            Fragment last = getLastFragment();
            fragments.add(fragment);
            // The caller's tag is what containsFragment later matches against.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .disallowAddToBackStack()
                    .add(getFragmentLayout(), fragment, tag);

            if(last != null) {
                transaction.hide(last);
            }
            transaction.commitNow();
            onCurrentFragmentChange();
        }
    }



    /**
     * 添加 Fragment
     *
     * @param fragment 将要被添加的 fragment
     */
    @Override
    public void addFragment(Fragment fragment, Bundle bundle) {
        if(fragment == null) {
            return ;
        }
        // Arguments are set before the add so that the fragment's onCreate can read them through
        // getArguments.
        fragment.setArguments(bundle);
        addFragment(fragment);
    }



    /**
     * 添加 Fragment
     * @param fragment 将要被添加的 fragment
     */
    @Override
    public void addFragment(Fragment fragment) {
        if(fragment == null) return ;
        if(!fragment.isAdded()) {
            Fragment last = getLastFragment();
            fragments.add(fragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .disallowAddToBackStack()
                    .add(getFragmentLayout(), fragment, fragment.getClass().getSimpleName());
            if(last != null) {
                transaction.hide(last);
            }
            transaction.commitNow();
            onCurrentFragmentChange();
        }
    }


    @Override
    public void removeCurrentFragment() {
        removeFragment(getLastFragment());
    }

    /**
     * 移除某个 Fragment
     *
     * @param fragment 将要被移除的 fragment
     */
    @Override
    public void removeFragment(Fragment fragment) {
        if(fragment == null) {
            return ;
        }
        // Taken out of the list first so that getLastFragment returns the new top, which is then
        // shown. If the fragment was not in the list, the current top is shown again and the
        // manager still removes the fragment.
        fragments.remove(fragment);
        Fragment last = getLastFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .disallowAddToBackStack()
                .remove(fragment);
        if(last != null) {
            transaction.show(last);
        }
        transaction.commitNow();
        onCurrentFragmentChange();

    }

    /**
     * 替换 Fragment
     *
     * @param fragment 将要替换之前的 fragment
     */
    @Override
    public void replaceFragmentAndSelect(Fragment fragment,  Bundle bundle) {
        // selectTwo receives the full class name before the replace; it does nothing here.
        selectTwo(fragment.getClass().getName());
        replaceFragment(fragment,bundle);
    }

    /**
     * 替换 Fragment
     *
     * @param fragment 将要替换之前的 fragment
     */
    @Override
    public void replaceFragment(Fragment fragment, Bundle bundle) {
        if(fragment == null) return ;
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    /**
     * 替换 Fragment
     *
     * @param fragment 将要替换的 fragment
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        boolean loginFragment = false;
        // The check uses only the simple name, so any class named LoginFragment on top makes
        // replace do nothing: the list is untouched and no change callback runs.
        if(getLastFragment() != null && "LoginFragment".equals(getLastFragment().getClass().getSimpleName())) {
            loginFragment = true;
        }
        if(fragment != null && !loginFragment) {
            fragments.clear();
            fragments.add(fragment);
            // replace removes every fragment in the container, matching the list reset above.
            // commitAllowingStateLoss is asynchronous, so onCurrentFragmentChange runs before the
            // transaction executes.
            getSupportFragmentManager().beginTransaction()
                    .disallowAddToBackStack()
                    .replace(getFragmentLayout(), fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            onCurrentFragmentChange();
        }
    }


    @Override
    public void replaceFragmentAndAddFragment(Fragment replacedFragment, Fragment replaceFragment, Bundle replaceBundle, Bundle addBundle) {
        // Both fragments must be non-null, otherwise nothing happens.
        if(replacedFragment == null) {
            return;
        }
        if(replaceFragment == null) {
            return;
        }
        replaceFragment(replacedFragment, replaceBundle);
        // After the replace the list holds only replacedFragment, so the add hides it and puts the
        // second fragment on top.
        addFragment(replaceFragment, addBundle);
    }

    @Override
    public void removeFragmentAndAddFragment(Fragment removed, Fragment added, Bundle bundle) {
        if(removed == null) {
            return;
        }
        if(added == null) {
            return;
        }
        // The removal shows the fragment below before the add hides it again under the new one.
        removeFragment(removed);
        addFragment(added, bundle);
    }

    @Override
    public void selectTwo(String currentTag) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is examined; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getLastFragment();
            if (fragment == null) {
                return super.onKeyDown(keyCode, event);
            }
            if("com.drarovia.jndsale.shipment.view.QdUploadFragment".equals(fragment.getClass().getName())
            || "com.drarovia.jndproduce.compound.view.EditFeedingFragment".equals(fragment.getClass().getName())
            || "com.drarovia.jndexploit.recipe.view.ProductStandardSelectionFragment".equals(fragment.getClass().getName())
            || "com.drarovia.jndexploit.recipetype.view.SelectRecipeTypeFragment".equals(fragment.getClass().getName())) {
                // These classes are cast to BaseFragment, and their answer is returned without
                // calling super.onKeyDown.
                return ((BaseFragment) fragment).handleBackPhysics();
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Default does nothing; subclasses with a header can load the banner here.
     */
    @Override
    public void setHeaderImage(String bannerUrl) {
    }

    @Override
    public void setMenuInfo(UserLogging userLogging) {
    }
}
