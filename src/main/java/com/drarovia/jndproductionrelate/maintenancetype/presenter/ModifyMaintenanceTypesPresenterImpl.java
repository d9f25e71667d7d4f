/*
 * Edits a maintenance type and the items that belong to it. The maintainType field holds the type
 * from the last successful load, and the add, update and delete item calls send its id, so
 * getCompanyMaintainTypeById must succeed before them; otherwise the id comes from a new, empty
 * CompanyMaintainType. Each successful write posts FragmentResult(1511) on the default EventBus,
 * shows a message and reloads the type with isDetail true, and that reload rebuilds the table. The
 * item table adds an operation header over modify and delete button columns, and clicking a button
 * hands that row's item to the view's dialog.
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
import com.drarovia.jndproductionrelate.maintenancetype.contract.IModifyMaintenanceTypesContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：修改保养类型业务逻辑</p>
 */

public class ModifyMaintenanceTypesPresenterImpl extends BasePresenterImpl<IModifyMaintenanceTypesContract.View> implements IModifyMaintenanceTypesContract.Presenter {
    /**
     * Starts as an empty object and is replaced by each successful load.
     */
    private CompanyMaintainType maintainType = new CompanyMaintainType();
    @Override
    public void getCompanyMaintainTypeById(Long id,boolean isDetail) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getCompanyMaintainTypeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyMaintainType> responseData = new ResponseData<>(response.body(),CompanyMaintainType.class);
                if (responseData.getCode() == 200) {
                    // Stored before the view is updated, so later item requests use this type's
                    // id.
                    maintainType = responseData.getData();
                    //基本信息
                    getView().setBaseInfo(responseData.getData(),isDetail);
                    //保养项目
                    setCompanyMaintainItemTable(responseData.getData().getCompanyMaintainItems());
                }
            }
        }));
    }

    /**
     * 修改保养类型
     */
    @Override
    public void upCompanyMaintainTypeById(Long id,String name, String remark) {
        // TextUtils.isEmpty is true for null or "", and in that case no request is sent.
        if (TextUtils.isEmpty(name)) {
            // The error text is fixed here and is not read from resources.
            getView().setNameError("\u4fdd\u517b\u7c7b\u578b\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.upCompanyMaintainTypeById(id,name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // A null class is passed because only the code is read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                // On code 200 the type is reloaded with the same id, so the view shows what the
                // server now holds.
                if (responseData.getCode() == 200) {
                    //通知刷新
                    EventBus.getDefault().post(new FragmentResult(1511));
                    //修改成功提示信息
                    getView().showMessage(getContext().getString(R.string.productionrelate_modify_success));
                    //刷新基本信息
                    getCompanyMaintainTypeById(id,true);
                } else if (responseData.getCode() == 40002) {
                    // Code 40002 shows a second, different name error; any other non-200 code does
                    // nothing beyond hiding the loading indicator.
                    getView().setNameError("\u4fdd\u517b\u7c7b\u578b\u540d\u5df2\u5b58\u5728");
                }
            }
        }));

    }

    /**
     * 新增保养项目
     */
    @Override
    public void addCompanyMaintainItem(String content, String require, String means,Action0<Boolean> callBack) {
        getView().showLoading(true);
        // maintainType.getId() comes from the last load, so items attach to the type currently
        // shown.
        addDisposable(JndProductionrelateApi.addCompanyMaintainItem(content, require,means,maintainType.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200) {
                    //通知刷新
                    EventBus.getDefault().post(new FragmentResult(1511));
                    // On success the callback gets false, and on code 40305 it gets true; other
                    // codes never call it.
                    callBack.call(false);
                    //新增成功提示信息
                    getView().showMessage(getContext().getString(R.string.productionrelate_add_success));
                    //刷新基本信息
                    getCompanyMaintainTypeById(maintainType.getId(),true);
                }else if (responseData.getCode() == 40305) {
                    // The 40305 branch shows no message and does not reload.
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 修改保养项目
     */
    @Override
    public void upCompanyMaintainItemById(String content, String require, String means,Long itemId,Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Both the parent type id and the item id are sent; the type id again comes from
        // maintainType.
        addDisposable(JndProductionrelateApi.upCompanyMaintainItemById(content, require,means,maintainType.getId(),itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200) {
                    //通知刷新
                    EventBus.getDefault().post(new FragmentResult(1511));
                    // The flag values match addCompanyMaintainItem: false on 200 and true on
                    // 40305.
                    callBack.call(false);
                    //修改成功提示信息
                    getView().showMessage(getContext().getString(R.string.productionrelate_modify_success));

                    //刷新基本信息
                    getCompanyMaintainTypeById(maintainType.getId(),true);
                }else if (responseData.getCode() == 40305) {
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 删除保养项目
     */
    @Override
    public void delCompanyMaintainItemById(Long itemId,Action0<Boolean> callBack) {
        getView().showLoading(true);
        // The delete uses the stored type id together with the item id.
        addDisposable(JndProductionrelateApi.delCompanyMaintainItemById(maintainType.getId(),itemId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200) {
                    //通知刷新
                    EventBus.getDefault().post(new FragmentResult(1511));
                    // Unlike add and update, the delete callback gets true on success and is never
                    // called otherwise.
                    callBack.call(true);
                    //删除成功提示信息
                    getView().showMessage(getContext().getString(R.string.productionrelate_delete_success));

                    //刷新基本信息
                    getCompanyMaintainTypeById(maintainType.getId(),true);
                }
            }
        }));
    }

    /**
     * 保养项目table填充
     */
    private void setCompanyMaintainItemTable(List<CompanyMaintainItem> data){
        // A null or empty item list gives the view a null table, and no button columns are
        // created.
        if (data == null || data.size() == 0) {
            getView().showCompanyMaintainItemTable(null);
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            // Numbering is 1-based in list order and is rewritten on each reload.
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
        //修改
        Column<String> modify = new Column<>("", "modify",new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // value and position are ignored, so every modify button gets the same color,
                // resolved from the resource that SkinUtil returns for buttonBgColor.
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        //删除
        Column<String> delete = new Column<>("", "delete",new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // Delete buttons are colored the same way, but from buttonDangerousColor.
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        //操作
        Column<String> operation = new Column<>("\u64cd\u4f5c", modify,delete);

        // The sort column and the two button columns keep the sizes they already have.
        content.setWidth(181);
        require.setWidth(321);
        means.setWidth(328);

        //修改column绑定
        modify.setOnColumnItemClickListener((column, value, o, position) -> getView().showModifyMaintenanceRegulationsDialog(data.get(position)));

        //删除column绑定
        delete.setOnColumnItemClickListener((column, value, o, position) -> getView().showDeteleMaintenanceRegulationsDialog(data.get(position)));

        // The click listeners index into this same data list, so a button's position maps straight
        // to its item; operation groups modify and delete under one header at the end.
        TableData<CompanyMaintainItem> tableData = new TableData<>("", data, sort,  content, require, means,operation);
        getView().showCompanyMaintainItemTable(tableData);
    }
}
