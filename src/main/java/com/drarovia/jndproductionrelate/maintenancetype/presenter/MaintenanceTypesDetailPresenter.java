/*
 * Loads one maintenance type by id to fill the detail view's base info and item table, and deletes
 * a type by id. Both requests register their handle through addDisposable and change the view only
 * when the parsed response code is 200. After a successful delete, a FragmentResult(1511) event
 * goes onto the default EventBus, a message is shown, and then the caller's callback runs. The
 * table helper numbers the items from 1 and builds a four-column TableData.
 */
package com.drarovia.jndproductionrelate.maintenancetype.presenter;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IMaintenanceTypesDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：保养类型详情业务逻辑</p>
 */
public class MaintenanceTypesDetailPresenter extends BasePresenterImpl<IMaintenanceTypesDetailContract.View> implements IMaintenanceTypesDetailContract.Presenter{
    /**
     * 根据id查询保养类型详细
     */
    @Override
    public void getCompanyMaintainTypeById(Long id) {
        // Loading is cleared only inside onSuccess, before the code is checked, so a non-200 reply
        // also hides it.
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getCompanyMaintainTypeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed into a CompanyMaintainType; its item list feeds the table
                // below.
                ResponseData<CompanyMaintainType> responseData = new ResponseData<>(response.body(),CompanyMaintainType.class);
                // Any code other than 200 leaves the view as it was.
                if (responseData.getCode() == 200) {
                    //基本信息
                    getView().setBaseInfo(responseData.getData());
                    //保养项目
                    setCompanyMaintainItemTable(responseData.getData().getCompanyMaintainItems());
                }
            }
        }));
    }

    /**
     * 保养类型删除
     */
    @Override
    public void delCompanyMaintainTypeById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.delCompanyMaintainTypeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The class argument is null because the delete reply's data is never read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200) {
                    //通知刷新
                    EventBus.getDefault().post(new FragmentResult(1511));
                    //删除成功提示
                    getView().showMessage(getContext().getString(R.string.productionrelate_delete_success));
                    // The callback runs only on code 200 and always with true; other codes never
                    // call it.
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 保养项目table填充
     */
    private void setCompanyMaintainItemTable(List<CompanyMaintainItem> data){
        // A null or empty list gives the view a null table, and no columns are built.
        if (data == null || data.size() == 0) {
            getView().showCompanyMaintainItemTable(null);
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            // Each item's sort gets its 1-based position, written into the list objects
            // themselves; for example, the third item gets 3.
            data.get(i).setSort(i+1);
        }

        //序号
        Column<Integer> sort = new Column<>("\u5e8f\u53f7", "sort");
        //保养项目
        Column<String> content = new Column<>("\u4fdd\u517b\u9879\u76ee", "content");
        //保养项目要求
        Column<String> require = new Column<>("\u4fdd\u517b\u9879\u76ee\u8981\u6c42", "require");
        //保养方法
        Column<String> means = new Column<>("\u4fdd\u517b\u65b9\u6cd5", "means");

        // The sort column keeps its default width.
        content.setWidth(208);
        require.setWidth(369);
        means.setWidth(377);

        // The title is empty; the columns appear in the order passed, and each column's second
        // constructor argument names the item field it reads.
        TableData<CompanyMaintainItem> tableData = new TableData<>("", data, sort,  content, require, means);
        getView().showCompanyMaintainItemTable(tableData);
    }

}
