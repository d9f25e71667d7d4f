/*
 * Drives a screen that creates or edits one maintenance type and manages its maintenance items.
 * The maintainType field holds the type being edited. It is replaced by the server's copy after a
 * create or a reload, and its id decides two things: whether saving creates or updates, and which
 * type the item requests target. Every request shows the loading indicator, registers its call
 * through addDisposable, and on success hides the indicator and parses the body into a
 * ResponseData. After a successful item add, edit or delete, the type is reloaded by id, which
 * rebuilds the item table from the server's item list.
 */
package com.drarovia.jndproductionrelate.maintenancetype.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IAddMaintenanceTypesContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddMaintenanceTypesPresenterImpl extends BasePresenterImpl<IAddMaintenanceTypesContract.View> implements IAddMaintenanceTypesContract.Presenter {
    /**
     * Replaced by the server's copy after a create or reload, and patched locally after an update.
     * Its id selects create versus update in addOrUpCompanyMaintainType and is sent with every
     * item request.
     */
    private CompanyMaintainType maintainType = new CompanyMaintainType();

    @Override
    public void addOrUpCompanyMaintainType(String name , String remark) {
        // A blank or null name stops here with a field error saying the name cannot be empty, and
        // no request is sent.
        if(TextUtils.isEmpty(name)){
            getView().setNameError("保养类型名不能为空");
            return;
        }

        //判断是否为新增还是修改
        if(maintainType == null || maintainType.getId() == null || maintainType.getId() == 0){//新增
            addCompanyMaintainType(name , remark);
        }else{//修改
            upCompanyMaintainTypeById(maintainType.getId() , name , remark);
        }
    }

    /**
     * Reloads the type by id. On code 200 it stores the type, refreshes the header fields and
     * rebuilds the item table from the type's item list. Any other code only clears the loading
     * state.
     */
    private void getCompanyMaintainTypeById(Long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getCompanyMaintainTypeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyMaintainType> responseData = new ResponseData<>(response.body(), CompanyMaintainType.class);
                if(responseData.getCode() == 200){
                    maintainType = responseData.getData();
                    getView().setBaseInfo(responseData.getData());
                    setCompanyMaintainItemTable(responseData.getData().getCompanyMaintainItems());
                }
            }
        }));
    }

    @Override
    public void addCompanyMaintainItem(String content, String require, String means , Action0<Boolean> callBack) {
        getView().showLoading(true);
        // The item is attached to the type through maintainType.getId(), so the type must have
        // been saved before items are added.
        addDisposable(JndProductionrelateApi.addCompanyMaintainItem(content, require, means, maintainType.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> responseData = new ResponseData<>(response.body(), null);
                if(responseData.getCode() == 200){//接口返回的code值
                    // Code 200 posts FragmentResult(1511) on EventBus, passes false to the
                    // callback, shows a toast and reloads the type. Code 40305 passes true instead
                    // and shows nothing. Any other code only hides the loading indicator.
                    EventBus.getDefault().post(new FragmentResult(1511));
                    callBack.call(false);
                    getView().showMessage(getContext().getString(R.string.productionrelate_add_success));
                    getCompanyMaintainTypeById(maintainType.getId());
                }else if(responseData.getCode() == 40305) {
                    callBack.call(true);
                }
            }
        }));
    }

    @Override
    public void upCompanyMaintainItemById(String content, String require, String means, Long itemId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Uses the same result handling as addCompanyMaintainItem, but also sends itemId and shows
        // the modify-success message.
        addDisposable(JndProductionrelateApi.upCompanyMaintainItemById(content, require, means, maintainType.getId(), itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> responseData = new ResponseData<>(response.body(), null);
                if(responseData.getCode() == 200){//接口返回的code值
                    EventBus.getDefault().post(new FragmentResult(1511));
                    callBack.call(false);
                    getView().showMessage(getContext().getString(R.string.productionrelate_modify_success));
                    getCompanyMaintainTypeById(maintainType.getId());
                }else if(responseData.getCode() == 40305) {
                    callBack.call(true);
                }
            }
        }));
    }

    @Override
    public void delCompanyMaintainItemById(Long itemId , Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.delCompanyMaintainItemById( maintainType.getId(), itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> responseData = new ResponseData<>(response.body(), null);
                if(responseData.getCode() == 200){//接口返回的code值
                    // Unlike add and edit, a successful delete passes true to the callback and
                    // posts no FragmentResult. On any other code the callback is not called.
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.productionrelate_delete_success));
                    getCompanyMaintainTypeById(maintainType.getId());
                }
            }
        }));
    }

    /**
     * Creates the type from the form fields alone, since no id exists yet.
     */
    private void addCompanyMaintainType(String name , String remark) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.addCompanyMaintainType(name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyMaintainType> responseData = new ResponseData<>(response.body(), CompanyMaintainType.class);
                if(responseData.getCode() == 200){//接口返回的code值
                    EventBus.getDefault().post(new FragmentResult(1511));
                    getView().showMessage(getContext().getString(R.string.productionrelate_save_success));
                    // The returned type replaces maintainType, so its new id turns later saves
                    // into updates and gives item requests a type to attach to.
                    maintainType = responseData.getData();
                    getView().setBaseInfo(responseData.getData());
                }else if(responseData.getCode() == 40002) {
                    getView().setNameError("保养类型名已存在");
                }
            }
        }));
    }

    private void upCompanyMaintainTypeById(Long id, String name, String remark) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.upCompanyMaintainTypeById(id, name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> responseData = new ResponseData<>(response.body(), null);
                if(responseData.getCode() == 200){//接口返回的code值
                    EventBus.getDefault().post(new FragmentResult(1511));
                    getView().showMessage(getContext().getString(R.string.productionrelate_modify_success));
                    // The update response carries no data, so the local object is patched with the
                    // submitted name and remark before the header is refreshed from it.
                    maintainType.setName(name);
                    maintainType.setRemark(remark);
                    getView().setBaseInfo(maintainType);
                }else if(responseData.getCode() == 40002) {
                    getView().setNameError("保养类型名已存在");
                }
            }
        }));
    }

    /**
     * Builds the item table from the reloaded list. A null or empty list sends null, so no table
     * is shown.
     */
    private void setCompanyMaintainItemTable(List<CompanyMaintainItem> data) {
        if(data == null || data.size() == 0){
            getView().showCompanyMaintainItemTable(null);
            return;
        }

        // Numbers the rows 1..n in list order, filling the sort field that the first column reads.
        // For example, three items get 1, 2 and 3.
        for (int i = 0; i < data.size(); i++) {
            CompanyMaintainItem item = data.get(i);
            item.setSort(i + 1);
        }

        // Each column reads the CompanyMaintainItem field named by its second argument.
        Column<CompanyMaintainItem> column1 = new Column<>("序号", "sort");
        Column<CompanyMaintainItem> column2 = new Column<>("保养项目", "content");
        Column<CompanyMaintainItem> column3 = new Column<>("保养项目要求", "require");
        Column<CompanyMaintainItem> column4 = new Column<>("保养方法", "means");

        // The modify and delete buttons take the skin's button colour and danger colour on every
        // draw. They are grouped under a single header by mixedColumns.
        Column column5 = new Column<>("", "modify", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        Column column6 = new Column<>("", "delete", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });

        Column<CompanyMaintainItem> mixedColumns = new Column<CompanyMaintainItem>(" 操作", column5 ,column6);

        // Only the text columns get fixed widths. The number and button columns keep their default
        // sizing.
        column2.setWidth(181);
        column3.setWidth(321);
        column4.setWidth(328);

        // Position indexes into data, the same list the table draws, so a click opens the dialog
        // for that row's item.
        column5.setOnColumnItemClickListener((column, value, t, position) -> getView().showModifyMaintenanceRegulationsDialog(data.get(position)));

        column6.setOnColumnItemClickListener((column, value, t, position) -> getView().showDeteleMaintenanceRegulationsDialog(data.get(position)));

        TableData<CompanyMaintainItem> tableData = new TableData<>("" , data, column1 , column2 ,column3 ,column4 , mixedColumns);
        getView().showCompanyMaintainItemTable(tableData);
    }
}
