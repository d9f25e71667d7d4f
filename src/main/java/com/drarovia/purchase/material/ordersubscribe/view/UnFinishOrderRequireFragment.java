/*
 * Shows a table for the record whose id arrives in the bundle, with a header above it that
 * displays the total required weight. The first load and each table refresh both call the
 * presenter's getPlantrawOtherOrderNeedById with mId. The presenter answers through setTotal and
 * setTotalWeight, which fill the table's count and the header text. The header view is built in
 * setup, and mTvWeight must exist before setTotalWeight runs.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnFinishOrderRequireContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.UnFinishOrderRequirePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class UnFinishOrderRequireFragment extends BaseTableFragment implements IUnFinishOrderRequireContract.View {
    TextView mTvWeight;

    IUnFinishOrderRequireContract.Presenter mPresenter;

    /**
     * Read from the bundle key "id"; if the key is missing, Bundle.getLong yields 0.
     */
    Long mId;


    @Override
    protected void onTableRefresh() {
        mPresenter.getPlantrawOtherOrderNeedById(mId);
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {
        // Inflating with a null parent drops the root's layout attributes, so the next line sets
        // full width and wrapped height explicitly.
        View headerView= getLayoutInflater().inflate(R.layout.purchase_fragment_unfinish_order_header,null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvWeight=headerView.findViewById(R.id.tv_weight);
        addTopChildViewWrap(headerView);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UnFinishOrderRequirePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("未完成订单需求重量");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(UnFinishOrderRequireFragment.this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mId = bundle.getLong("id");
    }

    @Override
    protected void getData() {
        mPresenter.getPlantrawOtherOrderNeedById(mId);
    }

    @Override
    public void setTotal(int total) {
        super.setTotalCount(total);
    }

    @Override
    public void setTotalWeight(String weight) {
        // A null or empty weight is shown as 0, so the label never ends with a blank value.
        if(TextUtils.isEmpty(weight)){
            weight="0";
        }
        mTvWeight.setText(String.format("总需求重量(kg)：%s",weight));
    }
}
