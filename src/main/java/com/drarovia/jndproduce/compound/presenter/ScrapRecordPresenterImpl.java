/*
 * Shows the scrap records for a confect info id using two chained requests. The first fetches the
 * scrap weight and maximum loss. The second fetches the half-confect scrap list. The weight data
 * reaches the view only after the second request succeeds. An empty list combined with isshow
 * sends the view to the add-scrap screen. Otherwise the list is rendered as a table whose button
 * column opens the detail of the clicked scrap sheet.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.ScrapWeightAndMaxLoss;
import com.drarovia.api.produce.out.GetAllHalfConfectScrapByConfectInfoIdOut;
import com.drarovia.api.produce.out.HalfConfectScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IScrapRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ScrapRecordPresenterImpl extends BasePresenterImpl<IScrapRecordContract.View> implements IScrapRecordContract.Presenter {
    @Override
    public void getScrapWeightAndMaxLossById(final Long confectInfoId,final boolean isshow) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getScrapWeightAndMaxLossById(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ScrapWeightAndMaxLoss> t = new ResponseData<>(response.body(), ScrapWeightAndMaxLoss.class);
                // The list request starts only after a 200 here; any other code just hides the
                // loading indicator.
                if (t.getCode() == 200) {
                    getAllHalfConfectScrapByConfectInfoId(confectInfoId,t.getData(),isshow);
                }
            }
        }));
    }

    private void getAllHalfConfectScrapByConfectInfoId(final Long confectInfoId,final ScrapWeightAndMaxLoss weightAndMaxLoss,final boolean isshow){
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllHalfConfectScrapByConfectInfoId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllHalfConfectScrapByConfectInfoIdOut> t = new ResponseData<>(response.body(), GetAllHalfConfectScrapByConfectInfoIdOut.class);
                if (t.getCode()==200){
                    getView().setConfectInfo(weightAndMaxLoss);
                    // An empty list with isshow false falls through to the table path, which then
                    // sends null to the view.
                    if ((t.getData().getHalfConfectScraps()==null||t.getData().getHalfConfectScraps().size()==0) && isshow){
                        getView().jumpAddHalfReceivePreparationScrapSheetFragment(true);
                    }else {
                        setHalfConfectScrapByConfectInfoIdTable(t.getData().getHalfConfectScraps());
                    }
                }
            }
        }));
    }



    private void setHalfConfectScrapByConfectInfoIdTable(final List<HalfConfectScrap> data) {
        if (data==null||data.size()==0){
            getView().showTableData(null);
            return;
        }
        // Gives each record its 1-based position before the columns bind to the "sort" field; for
        // example, the third record gets 3.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).init(i+1);
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("报废单号", "code");
        Column<String> reason = new Column<>("报废原因", "reason");
        Column<String> createDateStr = new Column<>("报废日期", "createDateStr");
        Column<String> checkStatusStr = new Column<>("状态", "checkStatusStr");
        // The button column is drawn 80 wide, and its colour is resolved from the current skin's
        // buttonBgColor each time getColor is called.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String str, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        code.setWidth(204);
        reason.setWidth(470);
        createDateStr.setWidth(148);
        checkStatusStr.setWidth(128);

        // The click position indexes the same list the table was built from, so the rows and the
        // list must stay in the same order.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpHalfReceivePreparationScrapSheetDetailFragment(bundle);
        });

        // The table is created with an empty title and the columns in display order.
        TableData<HalfConfectScrap> tableData = new TableData<>("", data, sort, code, reason, createDateStr, checkStatusStr, operation);
        getView().showTableData(tableData);
    }
}
