/*
 * Fetches the man-hour entries of a confect record and shows them as a two-column table of row
 * number and user name. The callback only parses the response and checks the code, and
 * setConfectManhourTable numbers the rows and builds the TableData.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ConfectManhourBean;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IStaffRegistrationDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StaffRegistrationDetailPresenterImpl extends BasePresenterImpl<IStaffRegistrationDetailContract.View> implements IStaffRegistrationDetailContract.Presenter {
    @Override
    public void getAllConfectManhourByConfectInfoId(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getAllConfectManhourByConfectInfoId(
                        confectInfoId,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<ConfectManhourBean> responseData = new ResponseData<>(response.body(), ConfectManhourBean.class);
                                if (responseData.getCode() == 200) {
                                    setConfectManhourTable(responseData.getData().getConfectManhours());
                                }
                            }
                        }
                )
        );
    }

    private void setConfectManhourTable(List<ConfectManhour> confectManhours) {
        // Null or empty data sends null to the view rather than a table with no rows.
        if (confectManhours == null || confectManhours.size() == 0) {
            getView().showConfectManhourTable(null);
            return;
        }
        // Writes 1-based positions into the response objects in list order, so three entries show
        // 1, 2 and 3 in the sort column.
        for (int i = 0; i < confectManhours.size(); i++) {
            ConfectManhour confectManhour = confectManhours.get(i);
            confectManhour.setSort(i + 1);
        }
        // The second argument of each Column is the ConfectManhour property the table reads by
        // name, so renaming a property without changing it here leaves that column wrong.
        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> userNameColumn = new Column<>("姓名", "userName");
        sortColumn.setWidth(464);
        userNameColumn.setWidth(562);
        TableData<ConfectManhour> infoTableData = new TableData<ConfectManhour>("", confectManhours, sortColumn, userNameColumn);
        getView().showConfectManhourTable(infoTableData);
    }
}
