/*
 * Manages the staff registration (man-hour) list for one confect. Loading either jumps to staff
 * selection, when the list is empty and auto-switching is allowed, or builds a three-column table
 * whose last column is a delete button. Adding staff reloads with auto-switching off. Deleting and
 * the up call report success through the caller's callback. The status given at construction
 * decides whether the delete click is blocked.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.ConfectInfoStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.compound.bean.ConfectManhourBean;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditStaffRegistrationContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class EditStaffRegistrationPresenterImpl extends BasePresenterImpl<IEditStaffRegistrationContract.View> implements IEditStaffRegistrationContract.Presenter {
    /**
     * Confect status fixed at construction. It is compared with NOT_STARTED when a delete is
     * clicked.
     */
    private final int status;

    public EditStaffRegistrationPresenterImpl(int status) {
        this.status = status;
    }

    @Override
    public void getAllConfectManhourByConfectInfoId(Long confectInfoId, boolean isAutoChangeInterface) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllConfectManhourByConfectInfoId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectManhourBean> responseData = new ResponseData<>(response.body(), ConfectManhourBean.class);
                if (responseData.getCode() == 200) {
                    // Both conditions are needed to jump. With isAutoChangeInterface false, an
                    // empty result falls through and shows a null table.
                    if (ListUtils.isNullOrEmpty(responseData.getData().getConfectManhours()) && isAutoChangeInterface) {
                        Bundle data = new Bundle();
                        data.putLong("confectInfo_Id", confectInfoId);
                        getView().jumpSelectStaffFragment(data);
                    } else {
                        setConfectManhourTable(responseData.getData().getConfectManhours());
                    }
                }
            }
        }));
    }

    @Override
    public void addConfectManhour(Long confectInfoId, List<CompanyOrganizationBean> list) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.addConfectManhour(confectInfoId, list, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationBean> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // Reloads with false so that a reload after adding never bounces the user back
                    // to selection.
                    getAllConfectManhourByConfectInfoId(confectInfoId, false);
                }
            }
        }));
    }

    @Override
    public void delConfectManhourById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delConfectManhourById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationBean> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // The callback fires only on 200, before the success message is shown.
                    callBack.call(true);
                    getView().showMessage(getContext().getString(R.string.produce_delete_successful));
                }
            }
        }));
    }

    @Override
    public void upStaffRegistrationById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upStaffRegistrationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationBean> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // Reports only success. Any other code leaves the callback uncalled.
                    callBack.call(true);
                }
            }
        }));
    }

    private void setConfectManhourTable(List<ConfectManhour> list) {
        if (list == null || list.size() == 0) {
            getView().showConfectManhourTable(null);
            return;
        }
        // Writes a 1-based sort into each record for the first column, so the first staff member
        // shows 1.
        for (int i = 0; i < list.size(); i++) {
            ConfectManhour data = list.get(i);
            data.setSort(i + 1);
        }

        // Column field names such as sort, userName and operation refer to properties read from
        // each ConfectManhour row.
        Column<String> firstColumn = new Column<>("序号", "sort");
        Column<String> secondColumn = new Column<>("姓名", "userName");
        // Operation cells are drawn as buttons. Their colour is resolved from the current skin's
        // dangerous-button colour on every draw.
        Column<Object> threeColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int row) {
                return ContextCompat.getColor(EditStaffRegistrationPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(EditStaffRegistrationPresenterImpl.this.getContext(), R.color.buttonDangerousColor));
            }
        });
        firstColumn.setWidth(381);
        secondColumn.setWidth(562);

        // The click handler captures this list and status at the time the table is built.
        threeColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            // Once started, at least two registered staff must remain
            if (status != ConfectInfoStatus.NOT_STARTED.status && (list.size() == 2 || list.size() == 1)) {
                getView().showMessage("工作人员登记最少两人");
                return;
            }
            // The clicked row position indexes the captured list to find the record id for the
            // confirmation dialog.
            getView().showRemoveUserDialog(list.get(position).getId());
        });

        TableData<ConfectManhour> tableData;
        // The table has an empty title.
        tableData = new TableData<>("", list, firstColumn, secondColumn, threeColumn);
        getView().showConfectManhourTable(tableData);
    }
}
