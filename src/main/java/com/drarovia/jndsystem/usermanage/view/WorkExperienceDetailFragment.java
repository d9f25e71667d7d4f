/*
 * Shows a single work-experience record, identified by the "id" extra, as a key-value grid with an
 * image. The presenter loads the record by id and calls setData with the rows and the image URL.
 * The left title-bar button simply pops this fragment.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IWorkExperienceDetailContract;
import com.drarovia.jndsystem.usermanage.presenter.WorkExperienceDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndImageView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class WorkExperienceDetailFragment extends JndFragment implements IWorkExperienceDetailContract.View {

    private IWorkExperienceDetailContract.Presenter mPresenter;
    private Long mId;
    private JndImageView mCpvAvatar;
    private JndGridLayout mGroup;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new WorkExperienceDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("工作经历详情");
        titleBarView.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected void getData() {
        mPresenter.getUserWordById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_work_experience_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        mGroup = rootView.findViewById(R.id.group);
        mCpvAvatar = rootView.findViewById(R.id.cpv_avatar);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is missing, and that 0 is then passed to the
        // presenter as the record id.
        mId = extras.getLong("id");
    }

    @Override
    public void setData(List<KeyValueBean> beans, String image) {
        mGroup.setData(beans, 1);
        // An empty or null image URL shows the empty view. Otherwise the empty view is hidden
        // before the image loads.
        if (TextUtils.isEmpty(image)) {
            mCpvAvatar.showEmptyView();
        } else {
            mCpvAvatar.hideEmptyView();
            mCpvAvatar.loadImage(getBaseActivity(), image);
        }
    }
}
