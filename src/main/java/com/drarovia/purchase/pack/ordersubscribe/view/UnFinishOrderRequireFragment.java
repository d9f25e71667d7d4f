/*
 * Lists the unfinished orders that still need a pack material, under a header with the total
 * needed quantity. The id and unit name come from the bundle: the unit goes to the presenter and
 * the header text, and the id is used for both the first load and every table refresh. The
 * presenter reports back through setTotal and setTotalQuantity. There is no paging, since
 * load-more does nothing.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnFinishOrderRequireContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.UnFinishOrderRequirePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class UnFinishOrderRequireFragment extends BaseTableFragment implements IUnFinishOrderRequireContract.View{
    Long mId;
    String mUnitName;
    IUnFinishOrderRequireContract.Presenter mPresenter;
    TextView mTvQuantity;

    @Override
    protected void onTableRefresh() {
        mPresenter.getBasicPackOtherOrderNeedById(this.mId);
    }

    @Override
    protected void setup() {
        // The header is inflated without a parent, so its match_parent width (-1) and wrap_content
        // height (-2) are set by hand before it is added above the table.
        View view = getLayoutInflater().inflate(R.layout.purchase_fragment_pack_unfinish_order_header, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mTvQuantity = view.findViewById(R.id.tv_quantity);
        addTopChildView(view);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UnFinishOrderRequirePresenterImpl(mUnitName);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("未完成订单需求数量");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(UnFinishOrderRequireFragment.this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The base class's own bundle handling runs before this screen reads its keys.
        super.getBundleExtras(bundle);
        // A missing id reads as 0, which is boxed into mId.
        mId = bundle.getLong("id");
        mUnitName = bundle.getString("unitName");
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void getData() {
        mPresenter.getBasicPackOtherOrderNeedById(mId);
    }

    @Override
    public void setTotal(int total) {
        super.setTotalCount(total);
    }

    @Override
    public void setTotalQuantity(String data) {
        // Example: unit kg and data 40 give 总需求数量(kg)：40.
        mTvQuantity.setText(String.format("总需求数量(%s)：%s",mUnitName,data));
    }
}
