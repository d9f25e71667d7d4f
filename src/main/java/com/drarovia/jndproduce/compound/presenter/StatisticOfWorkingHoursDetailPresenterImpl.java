/*
 * Fetches a confect record's man-hour entries and renders them as a four-column table: row number,
 * user name, normal hours and overtime hours. Each entry is prepared by init with its row number
 * before the columns are built, and the columns read their values by property name.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ConfectManhourBean;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IStatisticOfWorkingHoursDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StatisticOfWorkingHoursDetailPresenterImpl extends BasePresenterImpl<IStatisticOfWorkingHoursDetailContract.View> implements IStatisticOfWorkingHoursDetailContract.Presenter {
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
                                if (responseData.getCode() == 200){
                                    setConfectManhourTable(responseData.getData().getConfectManhours());
                                }
                            }
                        }
                )
        );
    }

    private void setConfectManhourTable(List<ConfectManhour> confectManhours){
        // Null or empty data sends null to the view rather than an empty table.
        if (confectManhours == null || confectManhours.size() == 0){
            getView().showConfectManhourTable(null);
            return;
        }
        for (int i = 0; i < confectManhours.size(); i++) {
            ConfectManhour confectManhour = confectManhours.get(i);
            // Passes 1-based row numbers in list order, so the first entry gets 1; the objects
            // from the response are changed in place.
            confectManhour.init(i + 1);
        }
        // These field names must match ConfectManhour property names, because the table reads
        // values by name, so init has to run on every entry before the TableData is built.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> userName = new Column<>("姓名", "userName");
        Column<String> normalDurationStr = new Column<>("正常工时", "normalDurationStr");
        Column<String> outDurationStr = new Column<>("加班工时", "outDurationStr");
        sort.setWidth(183);
        userName.setWidth(479);
        normalDurationStr.setWidth(183);
        outDurationStr.setWidth(183);
        TableData<ConfectManhour> infoTableData = new TableData<ConfectManhour>("", confectManhours, sort, userName, normalDurationStr, outDurationStr);
        getView().showConfectManhourTable(infoTableData);
    }
}
