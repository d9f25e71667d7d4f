package com.drarovia.resources.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 *
 * @作用: Activity  Fragment 控制
 */
public interface FragmentControl {

    /**
     * Same as addFragment(Fragment), but the fragment is registered under the given tag, which
     * containsFragment then matches.
     */
    void addFragment(Fragment fragment, String tag);
    /**
     * 添加 Fragment
     *
     * @param fragment 将要被添加的 fragment
     */
    void addFragment(Fragment fragment);

    /**
     * 添加 Fragment
     *
     * @param fragment 将要被添加的 fragment
     */
    void addFragment(Fragment fragment, Bundle bundle);

    /**
     * 添加 Fragment
     *
     * @param fragment 将要被添加的 fragment
     */
    void addFragmentWithAnimation(Fragment fragment);

    /**
     * 移除当前Fragment
     */
    void removeCurrentFragment();

    /**
     * 移除某个 Fragment
     *
     * @param fragment 将要被移除的 fragment
     */
    void removeFragment(Fragment fragment);

    /**
     * 替换 Fragment
     *
     * @param fragment 将要替换之前的 fragment
     */
    void replaceFragment(Fragment fragment, Bundle bundle);

    void replaceFragment(Fragment fragment);

    /**
     * 替换 Fragment 后再添加一个 Fragment
     *
     * @param replacedFragment 用于替换的 fragment
     * @param replaceFragment 随后添加的 fragment
     */
    void replaceFragmentAndAddFragment(Fragment replacedFragment, Fragment replaceFragment, Bundle replaceBundle, Bundle addBundle);

    void removeFragmentAndAddFragment(Fragment remove, Fragment add, Bundle addBundle);

    /**
     * Keeps the top fragment and removes the two directly beneath it.
     */
    void removeLastTwoFragment();

    /**
     * Removes the top two fragments, one after the other.
     */
    void removeTwoFragment();

    Fragment getLastFragment();

    void replaceFragmentAndSelect(Fragment fragment, Bundle bundle);

    /**
     * Matches tags exactly. Fragments added without an explicit tag carry their simple class name.
     */
    boolean containsFragment(String tag);
}
