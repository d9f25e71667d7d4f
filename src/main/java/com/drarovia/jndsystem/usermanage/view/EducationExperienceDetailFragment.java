/*
 * Shows one education-experience record read-only. getData asks the presenter for the record by
 * the id from the bundle, and the presenter answers through setData with key/value rows and an
 * image URL. The rows fill a one-argument grid layout, and the image either loads from the URL or
 * shows an empty placeholder.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IEducationExperienceDetailContract;
import com.drarovia.jndsystem.usermanage.presenter.EducationExperienceDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndImageView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class EducationExperienceDetailFragment extends JndFragment implements IEducationExperienceDetailContract.View {
    private Long mId;
    private JndGridLayout mGroup;
    private JndImageView mCpvAvatar;
    private IEducationExperienceDetailContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EducationExperienceDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("教育经历详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);

    }

    @Override
    protected void getData() {

        mPresenter.getUserEducationById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_education_experience_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mGroup = (JndGridLayout) view.findViewById(R.id.group);
        mCpvAvatar = (JndImageView) view.findViewById(R.id.cpv_avatar);

    }



    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is missing.
        mId = extras.getLong("id");
    }
    @Override
    public void setData(List<KeyValueBean> data, String url) {
        mGroup.setData(data, 1);
        // TextUtils.isEmpty is true for both null and "", so either shows the placeholder instead
        // of loading.
        if (TextUtils.isEmpty(url)){
            mCpvAvatar.showEmptyView();
        }else {
            mCpvAvatar.hideEmptyView();
            mCpvAvatar.loadImage(getBaseActivity(),url);
        }
    }
}
