/*
 * Lists the scrap orders of a product production as a numbered table with a details button on each
 * row. One request supplies both the orders and an existOperationScrap flag. The flag is given to
 * the view for its right button, and again alongside the table even when there are no orders.
 * Pressing a row's button passes that order's id to the view to open the detail screen.
 */
package com.drarovia.jndstorage.plantraw.scrap.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawOperationScrapListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.scrap.contract.IPlantrawOperationScrapRecordContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 工厂原料报废单记录
 */
public class PlantrawOperationScrapRecordPresenterImpl extends BasePresenterImpl<IPlantrawOperationScrapRecordContract.View>
        implements IPlantrawOperationScrapRecordContract.Presenter
{
    @Override
    public void getAllPlantrawOperationScrapByProductProductionId(Long productProductionId)
    {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawOperationScrapByProductProductionId(productProductionId,
                new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData<>(response.body(), PlantrawOperationScrapListBean.class);
                        if (responseData.getCode() == 200)
                        {
                            // The flag is applied before the table is built, so the right button
                            // updates even when the list is empty.
                            getView().setRightButton(((PlantrawOperationScrapListBean) responseData.getData()).getExistOperationScrap());
                            setPlantrawOperationScrapRecordTable(((PlantrawOperationScrapListBean) responseData.getData())
                                    .getPlantrawOperationScraps(), ((PlantrawOperationScrapListBean) responseData.getData())
                                    .getExistOperationScrap());
                        }
                    }
                }));
    }

    private void setPlantrawOperationScrapRecordTable(List<PlantrawOperationScrap> plantrawOperationScraps,
                                                      boolean existOperationScrap)
    {
        if (plantrawOperationScraps == null || plantrawOperationScraps.size() == 0)
        {
            // With no orders the table is cleared with null, but the flag is still passed.
            getView().showPlantrawOperationScrapRecordTable(null, existOperationScrap);
            return;
        } else
        {
            for (int i = 0; i < plantrawOperationScraps.size(); i++)
            {
                PlantrawOperationScrap plantrawOperationScrap = plantrawOperationScraps.get(i);
                // Row numbers are 1-based positions in the returned order, so the third order gets
                // sort 3.
                plantrawOperationScrap.setSort(i + 1);
                // init() runs on each order before the table binds columns such as createDateStr
                // and checkStatusStr by field name.
                plantrawOperationScrap.init();
                // Every row gets the same button text, which the operation column draws.
                plantrawOperationScrap.setOperation("详情");
            }

            Column<String> column1 = new Column<String>("序号", "sort");
            Column<String> column2 = new Column<String>("报废单号", "code");
            Column<String> column3 = new Column<String>("报废原因", "reason");
            Column<String> column4 = new Column<String>("报废日期", "createDateStr");
            Column<String> column5 = new Column<String>("状态", "checkStatusStr");
            Column<String> column6 = new Column<String>("操作", "operation",
                    new ButtonColorDrawFormat<String>(80.0f)
                    {
                        @Override
                        protected int getColor(String value, int position)
                        {
                            // The colour comes from the skin's buttonBgColor resource looked up
                            // through SkinUtil; value and position are ignored, so every button
                            // gets the same colour.
                            return ContextCompat.getColor(PlantrawOperationScrapRecordPresenterImpl.this.getContext(), SkinUtil
                                    .getInstance().getColorResourceName(PlantrawOperationScrapRecordPresenterImpl.this.getContext(), R.color.buttonBgColor));
                        }
                    });
            // The first column keeps its default width, and the others get fixed widths.
            column2.setWidth(204);
            column3.setWidth(470);
            column4.setWidth(148);
            column5.setWidth(128);
            column6.setOnColumnItemClickListener(
                    (column, value, t, position) ->
                    {
                        Bundle bundle = new Bundle();
                        // The order is looked up by click position in the same list the table was
                        // built from, and its id is passed under the key "id".
                        bundle.putLong("id", plantrawOperationScraps.get(position).getId());
                        getView().jumpPlantrawOperationScrapDetailFragment(bundle);
                    }
            );

            // The table keeps the list whose entries were numbered and initialised above, which
            // keeps the click positions valid.
            final TableData tableData = new TableData("", plantrawOperationScraps, column1, column2, column3,
                    column4, column5, column6);
            getView().showPlantrawOperationScrapRecordTable(tableData, existOperationScrap);
        }
    }
}
