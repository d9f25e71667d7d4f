/*
 * Fetches a recipe step's feeding data, gives the step to the view, and builds a four-column table
 * of its raw materials. Each material row is initialised with the step's scan status before the
 * table reads it.
 */
package com.drarovia.jndproduce.compound.presenter;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IFeedingDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class FeedingDetailPresenterImpl extends BasePresenterImpl<IFeedingDetailContract.View> implements IFeedingDetailContract.Presenter {


    @Override
    public void getConfectRecipeFlowCastById(Long id, Long confectInfoId, Long recipeFlowId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectRecipeFlowCastById(id, confectInfoId, recipeFlowId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectRecipeFlow> responseData = new ResponseData<>(response.body(), ConfectRecipeFlow.class);
                // The basic step info is set from the response before the table is built.
                if (responseData.getCode() == 200) {
                    getView().setBasciInfo(responseData.getData());
                    // The scan status is passed on as an int, so it is unboxed here.
                    setFeedingTable(responseData.getData().getConfectPlantraws(), responseData.getData().getScanConfectStatus());
                }
            }
        }));
    }

    private void setFeedingTable(List<ConfectPlantraw> list, int scanConfectStatus) {
        // A null or empty material list shows a null table.
        if (list == null || list.size() == 0) {
            getView().showFeedingTable(null);
            return;
        }
        for (ConfectPlantraw data : list) {
            // Each record is initialised with the step's scan status before any column reads its
            // display fields.
            data.init(scanConfectStatus);
        }

        TableData<ConfectPlantraw> tableData;
        // Column field names such as plantrawCode and weightStr refer to properties on each
        // ConfectPlantraw row.
        Column<String> firstColumn = new Column<>("工厂原料编号", "plantrawCode");
        Column<String> secondColumn = new Column<>("商品名", "plantrawNameStr");
        Column<String> threeColumn = new Column<>("标准中文名", "plantrawDescriptionStr");
        Column<String> fourColumn = new Column<>("应投重量(kg)", "weightStr");
        firstColumn.setWidth(220);
        secondColumn.setWidth(296);
        threeColumn.setWidth(311);
        fourColumn.setWidth(193);
        // The table has an empty title, and its columns appear in the order passed.
        tableData = new TableData<>("", list, firstColumn, secondColumn, threeColumn, fourColumn);
        getView().showFeedingTable(tableData);
    }
}
