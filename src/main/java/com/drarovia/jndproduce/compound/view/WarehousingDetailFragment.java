/*
 * Shows a read-only table of half-put storage records for one confectInfoId and opens related
 * storage screens. The id comes from the bundle, getData asks the presenter for the records, and
 * the presenter returns a TableData through showWarehousingDetailTable. Refresh and load-more are
 * disabled. The presenter triggers the two jump methods with bundles it builds, and each opens a
 * screen by its fully qualified class name through getFragment.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IWarehousingDetailContract;
import com.drarovia.jndproduce.compound.presenter.WarehousingDetailPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/*
 * 入库详情
 * */
public class WarehousingDetailFragment extends BaseTableFragment implements IWarehousingDetailContract.View {

    private IWarehousingDetailContract.Presenter mPresenter;
    private Long confectInfoId;

    @Override
    protected void onTableRefresh() {
        // Only ends the refresh indicator, since refreshing is disabled in setup.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        // The full table arrives in one response.
        setRefreshAndLoadMoreEnable(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter= new WarehousingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_warehousing_detail));
        titleBar.setOnLeftClickListener(()->removeFragment(this));
    }

    @Override
    protected void getData() {
        // The presenter answers through showWarehousingDetailTable.
        mPresenter.getAllHalfPutStorageByConfectInfoId(confectInfoId);
    }



    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Read from bundle key confectInfo_Id.
        confectInfoId =  bundle.getLong("confectInfo_Id");
    }

    @Override
    public void showWarehousingDetailTable(TableData tableData) {
        // Hands the built table to the base class.
        showTable(tableData);
    }




    /**
     * 跳转半部材详情
     */
    @Override
    public void jumpHalfInputStorageDetailFragment(Bundle bundle) {
        // The class is named only by a string, so renaming or moving it breaks the jump without
        // any compile error. The new screen is added over this one with the presenter's bundle.
        Fragment fragment = getFragment("com.drarovia.jndstorage.half.inputstorage.view.HalfInputStorageDetailFragment");
        addFragment(fragment,bundle);
    }

    /**
     * 跳转填写货位
     */
    @Override
    public void jumpHalfPositionEditFragment(Bundle bundle) {
        // Looked up by class-name string like the detail jump, and added on top with the bundle
        // the presenter supplied.
        Fragment fragment = getFragment("com.drarovia.jndstorage.half.inputstorage.view.HalfPositionEditFragment");
        addFragment(fragment,bundle);
    }
}
