/*
 * Shows the material balance of one confect record. The confectInfo_Id from the bundle is used
 * both to load scrap weight and maximum loss through the presenter, and to open the scrap record
 * screen from the half-finished scrap button. The presenter fills the basic-info grid through
 * setBasicInfo and the balance grid through setMaterialBalance.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IMaterialBalanceDetailContract;
import com.drarovia.jndproduce.compound.presenter.MaterialBalanceDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class MaterialBalanceDetailFragment extends JndFragment implements IMaterialBalanceDetailContract.View {

    private IMaterialBalanceDetailContract.Presenter mPresenter;
    /**
     * Read from the bundle; it is 0 when the key is absent, since getLong defaults to 0.
     */
    private Long confectInfoId;

    private JndGridLayout mKeyBacisInfo;
    private JndGridLayout mKeyMaterialBalance;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MaterialBalanceDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle(getString(R.string.produce_material_balance_detail));
        view.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getScrapWeightAndMaxLossById(confectInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_material_balance_detail;
    }

    @Override
    protected void onView(View v) {
        setRefreshAndLoadMoreEnable(false);
        mKeyBacisInfo = v.findViewById(R.id.key_bacis_info);
        ContainerLayout container_scrap = v.findViewById(R.id.container_scrap);
        mKeyMaterialBalance = v.findViewById(R.id.key_material_balance);

        // The button is added in code, not in the layout. Its click goes to
        // onContainerScrapButtonClick, which ignores the int argument.
        TitleBarRightView blueButton = TitleBarRightView.getBlueButton(container_scrap.getContext(), "半成品报废");
        container_scrap.addButton(blueButton);
        container_scrap.setButtonClickListener(this::onContainerScrapButtonClick);
    }

    /**
     * container_scrap 的 半成品报废 按钮
     */
    private void onContainerScrapButtonClick(int v) {
        Bundle bundle = new Bundle();
        // Passes the same confect id under the same "confectInfo_Id" key this fragment reads, so
        // the scrap screen works on the same record.
        bundle.putLong("confectInfo_Id", confectInfoId);
        addFragment(new ScrapRecordFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        confectInfoId = bundle.getLong("confectInfo_Id");
    }

    @Override
    public void setBasicInfo(List<KeyValueBean> data) {
        mKeyBacisInfo.setData(data);
    }

    @Override
    public void setMaterialBalance(List<KeyValueBean> data) {
        // Old child views are removed first so a repeated call does not keep rows from the
        // previous data; setBasicInfo does not clear its grid this way.
        mKeyMaterialBalance.removeAllViews();
        mKeyMaterialBalance.setData(data);
    }
}
