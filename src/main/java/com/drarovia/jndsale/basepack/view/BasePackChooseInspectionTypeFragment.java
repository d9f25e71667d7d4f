/*
 * Shows pack inspection types in a table filtered by a search keyword and returns the one that is
 * picked. Both search and pull-to-refresh request the whole list again through getAllPackType, and
 * load-more does nothing. Selecting a row closes this fragment with result code 1501, carrying the
 * type's id, name and colour serial number. Clicking the title opens a reminder dialog that
 * explains how inspection types are used.
 */
package com.drarovia.jndsale.basepack.view;

import android.app.Dialog;
import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackChooseInspectionTypeContract;
import com.drarovia.jndsale.basepack.presenter.BasicPackChooseInspectionTypePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

/**
 * 包材检验类型列表
 */

public class BasePackChooseInspectionTypeFragment extends BaseTableFragment implements IBasicPackChooseInspectionTypeContract.View {
    private IBasicPackChooseInspectionTypeContract.Presenter mPresenter;

    private String mKeyword = "";

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.sale_choose_inspection_type));
        titleBarView.setTitleDrawable();
        // The dialog's button callback only dismisses it.
        titleBarView.setOnTitleClickListener(() -> JNDDialogUtils.showRemindDialog(getContext(),"不同的包材检验类型会决定不同的包材检验报告，" +
                "如果没有符合您需要的包材检验类型，请您联系包材检验员职位维护添加，如有疑问请联系客服。", Dialog::dismiss));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        getAllPackType();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BasicPackChooseInspectionTypePresenterImpl();
    }

    @Override
    public void showTableData(TableData nameBeanTableData) {
        showTable(nameBeanTableData);
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    protected void onTableRefresh() {
        getAllPackType();
    }

    /**
     * Left empty because each request fetches the full list for the current keyword, so there is
     * no next page.
     */
    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {
        // The first callback stores the keyword and reloads, while the second only records the
        // text without a request.
        addSearchBar(getString(R.string.sale_base_pack_inspection_type), searchStr -> {
            mKeyword = searchStr;
            getAllPackType();
        }, searchStr -> mKeyword = searchStr);
    }

    @Override
    public void onColumnItemSelectClick(Long id, String name, String colorSerialNumber) {
        Bundle bundle = new Bundle();
        // colorSerialNumber goes into the bundle under the key "code", not under a key of its own
        // name.
        bundle.putLong("id", id);
        bundle.putString("name", name);
        bundle.putString("code", colorSerialNumber);
        removeFragment(this,new FragmentResult(1501,bundle));
    }


    private void getAllPackType() {
       mPresenter.getAllPackType(mKeyword);
    }
}
