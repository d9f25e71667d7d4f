/*
 * Shows the details of one filling record's actual output as a key/value grid, and links from
 * there to scrap records. getBundleExtras stores the "id" argument, getData passes it to the
 * presenter's getFillingInfoById, and the presenter returns the rows through setKeyRemark. The
 * right title button does not open anything itself: it calls the presenter's jumpRecord, which
 * calls back jumpRecord(Bundle) with the arguments for the scrap record page.
 * jumpProductBatchDetail opens a batch detail page the same way.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IFillingActualOutputDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingActualOutputDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class FillingActualOutputDetailFragment extends JndFragment implements IFillingActualOutputDetailContract.View {

    /**
     * Id of the filling record. Bundle.getLong gives 0 when the "id" key is missing.
     */
    private long mId;
    private IFillingActualOutputDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;


    @Override
    public BasePresenter getPresenter() {
        // Null until initPresenter has run, because the field is only assigned there.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingActualOutputDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("实际产量（物料平衡）详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "已灌装报废")});
        titleBar.setOnRightClickListener((text, i) -> mPresenter.jumpRecord());
    }

    @Override
    protected void getData() {
        mPresenter.getFillingInfoById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_actual_output_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        // setKeyRemark writes to this grid, so presenter data must not arrive before this lookup
        // has run.
        mKeyRemark = view.findViewById(R.id.key_remark);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }

    @Override
    public void jumpProductBatchDetail(Bundle bundle) {
        // The presenter builds the bundle, so this view does not need to know which keys the
        // detail page reads.
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void jumpRecord(Bundle bundle) {
        addFragment(new FillingScrapRecordFragment(), bundle);
    }
}
