/*
 * Pages through a caller-supplied list of WebViews in a ViewPager, with an optional title for each
 * index. Each page's item object is the WebView itself, and both lists are held by reference, not
 * copied.
 */
package com.gallatix.jndproductstandard.cell.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TestRequirementFragmentAdapter extends PagerAdapter {

    private final List<WebView> mListViews;

    private final List<String> mTitles;

    public TestRequirementFragmentAdapter(List<WebView> mListViews, List<String> titles) {
        this.mListViews = mListViews;
        this.mTitles = titles;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same WebView that instantiateItem added for this position.
        container.removeView(mListViews.get(position));
    }

    public int getCount() {
        return mListViews.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, so the identity check in isViewFromObject
        // matches it.
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the view list; for example, 3 views with 2 titles
        // give "" for position 2.
        if (position < mTitles.size()) {
            return mTitles.get(position);
        }
        return "";
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
