/*
 * Shows each URL in a list as one ViewPager page inside a pinch-zoomable image view, and recycles
 * those views. instantiateItem takes a view from viewCache, or creates one if the cache is empty,
 * then loads the image for that position and adds the view to the container. destroyItem removes
 * the view and puts it back in viewCache. The page object is the view itself.
 */
package com.drarovia.resources.view.showpic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.base.tools.glide.ImageLoaderUtil;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.view.PinchImageView;

import java.util.LinkedList;
import java.util.List;

public class PictureAdapter extends PagerAdapter {
    private final List<String> mUrls;
    /**
     * Holds views released by destroyItem until instantiateItem reuses them, so it only grows when
     * pages are destroyed faster than they are created.
     */
    LinkedList<PinchImageView> viewCache = new LinkedList<>();
    private Context mContext;
    /**
     * Only the value 1 gives pages the skin-resolved signBgColor background; any other value
     * leaves the background untouched.
     */
    private int type;

    public PictureAdapter(List<String> url, Context context, int type) {
        mUrls = url;
        mContext = context;
        this.type = type;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int p) {
        String url = mUrls.get(p);
        PinchImageView imageView;
        if (viewCache.size() > 0) {
            // reuse a view released by destroyItem
            imageView = viewCache.remove();
            // reset is called on reused views only; a newly created view goes straight to setup.
            imageView.reset();
        } else {
            imageView = new PinchImageView(mContext);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (type == 1) {
            imageView.setBackgroundColor(
                    ContextCompat.getColor(
                            mContext,
                            SkinUtil.getInstance().getColorResourceName(mContext, R.color.signBgColor)));
        }
        ImageLoaderUtil.loadNetImage(mContext, url, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem never reaches mUrls.get.
        return mUrls != null ? mUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int p, Object object) {
        PinchImageView iv = (PinchImageView) object;
        container.removeView(iv);
        viewCache.add(iv);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Matches because instantiateItem returns the added view as the key.
        return v == o;
    }
}
