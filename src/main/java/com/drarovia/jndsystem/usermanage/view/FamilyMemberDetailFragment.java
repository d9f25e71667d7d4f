/*
 * Shows one family-member record read-only. getData asks the presenter for the record by the id
 * from the bundle, and setData fills the grid with the key/value rows it returns. Unlike the
 * education detail screen, there is no image.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IFamilyMemberDetailContract;
import com.drarovia.jndsystem.usermanage.presenter.FamilyMemberDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class FamilyMemberDetailFragment extends JndFragment implements IFamilyMemberDetailContract.View {
    private Long mId;
    private JndGridLayout mGroup;
    private IFamilyMemberDetailContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FamilyMemberDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("家庭成员详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);

    }

    @Override
    protected void getData() {

        mPresenter.getUserFamilyById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_family_member_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mGroup = (JndGridLayout) view.findViewById(R.id.group);

    }



    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is missing.
        mId = extras.getLong("id");
    }
    @Override
    public void setData(List<KeyValueBean> data) {
        // Uses the same grid argument, 1, as the education detail screen; the illness editor
        // passes 2.
        mGroup.setData(data, 1);
    }
}
