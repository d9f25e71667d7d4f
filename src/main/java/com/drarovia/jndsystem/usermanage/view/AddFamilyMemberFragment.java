/*
 * Form screen for adding a family member, with field state and validation kept in the presenter.
 * Each text field forwards its changes to a presenter callback. Confirm asks the presenter to
 * check and then save, and failures come back through showError as a list of field view ids. The
 * presenter is built with mId, so the bundle id must be read before initPresenter runs.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IAddFamilyMemberContract;
import com.drarovia.jndsystem.usermanage.presenter.AddFamilyMemberPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class AddFamilyMemberFragment extends JndFragment
        implements IAddFamilyMemberContract.View, View.OnClickListener {

    private CardView mBtnConfirm;
    private IAddFamilyMemberContract.Presenter mPresenter;
    private Long mId;
    private JndEditTextView mEtWorkDep, mEtPosition, mEtName, mEtRelationShip;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // mId is read only here at construction; if initPresenter runs before getBundleExtras, the
        // presenter gets null.
        mPresenter = new AddFamilyMemberPresenterImpl(mId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("增加家庭成员");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_add_family_member;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtWorkDep = view.findViewById(R.id.et_work_dep);
        mEtPosition = view.findViewById(R.id.et_position);
        mEtName = view.findViewById(R.id.et_name);
        mEtRelationShip = view.findViewById(R.id.et_relation_ship);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        ViewClickUtil.onClick(mBtnConfirm, new Action0<View>() {
            @Override
            public void call(View view) {
                // Saving happens only when the presenter's check passes; failed fields reach the
                // user only through showError.
                if (mPresenter.checkData()) {
                    mPresenter.saveInfo();
                }
            }
        });
        setListener();
    }

    private void setListener() {
        // Needs mPresenter to exist already, so initPresenter must run before onView.
        mEtWorkDep.setOnTextChange(mPresenter.onWorkDep());
        mEtPosition.setOnTextChange(mPresenter.onPosition());
        mEtName.setOnTextChange(mPresenter.onName());
        mEtRelationShip.setOnTextChange(mPresenter.onRelationShip());
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {

        }
    }

    @Override
    public void showError(List<Integer> list) {
        // A null or empty list means there is nothing to mark.
        if (list == null || list.size() == 0) {
            return;
        }
        // Each entry is a field view id, unboxed for comparison. Ids that match no field are
        // ignored, and a repeated id just sets the same hint again.
        for (Integer integer : list) {
            if (integer == R.id.et_work_dep) {
                mEtWorkDep.setErrorHint("请输入工作单位");
            } else if (integer == R.id.et_position) {
                mEtPosition.setErrorHint("请输入职位");
            } else if (integer == R.id.et_name) {
                mEtName.setErrorHint("请输入姓名");
            } else if (integer == R.id.et_relation_ship) {
                mEtRelationShip.setErrorHint("请输入关系");
            }
        }

    }
}
