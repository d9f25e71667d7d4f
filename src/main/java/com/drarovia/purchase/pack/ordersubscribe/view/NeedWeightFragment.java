/*
 * Shows the demand details for one order as a key-value grid and a table. getData asks the
 * presenter to load data for the id read from the arguments. The presenter then fills the view
 * through setKeyRemark and showTable. Its two jump callbacks open pages in another package, naming
 * them by class-name strings that getFragment turns into fragments.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.UsePack;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.INeedWeightContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.NeedWeightPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class NeedWeightFragment extends JndFragment implements INeedWeightContract.View {

    private INeedWeightContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private TableView mNeedTable;

    /**
     * Read from the "id" argument; Bundle.getLong gives 0 when the key is missing, and that value
     * is still sent to getDetail.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new NeedWeightPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView tvTitle) {
        tvTitle.setTitle("本订单需求明细");
        tvTitle.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(NeedWeightFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // The request uses mId, so getBundleExtras has to have run before data loading starts.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_need_weight;
    }

    @Override
    protected void onView(View rootView) {
        // Pull-to-refresh and load-more are turned off because the whole detail comes from a
        // single load.
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mNeedTable = rootView.findViewById(R.id.need_table);
        mNeedTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void jumpRecipeDetail(Bundle bundle) {
        // The target is given as a fully qualified class-name string resolved by getFragment, not
        // through an import, and the bundle from the presenter is passed on unchanged.
        String target = "com.drarovia.jndsale.order.view.OrderPackageDetailFragment";
        addFragment(getFragment(target), bundle);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }

    @Override
    public void showTable(TableData<UsePack> table) {
        mNeedTable.showTable(table);
    }

    @Override
    public void jumpInnerDetail(Bundle bundle) {
        // Same by-name lookup as jumpRecipeDetail, pointing to a different detail fragment.
        String target = "com.drarovia.jndsale.order.view.ProductPackageDetailFragment";
        addFragment(getFragment(target), bundle);
    }
}
