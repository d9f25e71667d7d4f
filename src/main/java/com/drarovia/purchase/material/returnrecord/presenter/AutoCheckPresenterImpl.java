/*
 * Loads the material receipts waiting for inspection into a selectable table, and submits the
 * checked rows for inspection. getAllPlantrawPutInfoByNoPleaseCheck fills the shared mList, and
 * setTableData numbers every row, marks each one checked and builds the table over that list. The
 * row checkboxes and the select-all listener flip the isCheck flags in mList and keep isAll in
 * step. clickCheck collects the IDs of the checked rows and posts them; on success it reloads the
 * list, which checks every row again.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawCheckReportsJoin;
import com.drarovia.api.purchase.out.GetAllPlantrawPutInfoByNoPleaseCheckOut;
import com.drarovia.api.purchase.out.GetPlantrawPutInfoByIdOut;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IAutoCheckContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the auto-check screen; its three fields are shared by the load callback, the table
 * listeners and the submit step.
 */
public class AutoCheckPresenterImpl extends BasePresenterImpl<IAutoCheckContract.View>
        implements IAutoCheckContract.Presenter {

    /**
     * Rows backing the table; tableData wraps this same list, so changing a row's check flag here
     * and redrawing updates its checkbox.
     */
    private final List<PlantrawPutInfo> mList = new ArrayList<>();// 物料

    /**
     * Built by setTableData; stays null until a non-empty list has loaded.
     */
    private TableData tableData;

    /**
     * Tracks whether every row is checked; the select-all listener reads it to decide whether to
     * check or uncheck all rows.
     */
    private boolean isAll;

    @Override
    public View.OnClickListener onClickSelectAll() {
        // When isAll is true each row is unchecked, otherwise each row is checked; then the flag
        // and the view's select-all state are set to match.
        return view->{
            if (isAll) {// 全不选
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(false);
                    getView().showTableData(tableData);
                }
                isAll = false;
                getView().setIsSelectAll(false);
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(true);
                    getView().showTableData(tableData);
                }
                isAll=true;
                getView().setIsSelectAll(true);
            }
        };
    }

    @Override
    public void getAllPlantrawPutInfoByNoPleaseCheck(Boolean isShowLoading) {
        // The progress indicator is started only when the argument is false; passing true loads
        // without it.
        if (!isShowLoading)
            getView().startProgress(false);
        addDisposable(JndPurchaseApi.getAllPlantrawPutInfoByNoPleaseCheck(new StringCallback() {


            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPlantrawPutInfoByNoPleaseCheckOut> responseData = new ResponseData<>(response.body(), GetAllPlantrawPutInfoByNoPleaseCheckOut.class);
                if (responseData.getCode() == 200) {
                    List<PlantrawPutInfo> plantrawPutInfos = responseData.getData().getPlantrawPutInfos();
                    // The old rows are cleared before the response is copied in. An empty result
                    // therefore leaves the list empty and reports load status 3 instead of
                    // building a table.
                    mList.clear();
                    if (!ListUtils.isNullOrEmpty(plantrawPutInfos)) {
                        getView().setTotalCount(plantrawPutInfos.size());
                        mList.addAll(plantrawPutInfos);
                        setTableData();
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    }else{
                        getView().setLoadStatus(3);
                    }
                }else {
                    // A non-200 code leaves mList untouched and only ends the view's refresh and
                    // load-more states.
                    getView().finishLoadMoreAndRefresh();
                }

            }
        }));
    }
    private void setTableData() {
        // With no rows the header is hidden and no table is built.
        if (mList==null||mList.isEmpty()){
            getView().setShowHead(false);
            return;
        }else {
            getView().setShowHead(true);
        }

        // Sort numbers start at one, so with three rows the first shows 1 and the last shows 3;
        // every row also starts checked.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(true);
            mList.get(i).setSort(i + 1);
            mList.get(i).initForListPage();
        }

        isAll = true;// 默认全选
        getView().setIsSelectAll(true);

        Column<Integer> sortColumn = new Column<>(getContext().getString(R.string.purchase_sort), "sort");// sort
        Column<String> factoryRawMaterialCodeColumn = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");// 入库单号
        Column<String> supplierCodeColumn = new Column<>(getContext().getString(R.string.purchase_factory_raw_material_number), "plantrawCode");// 工厂原料编号
        Column<String> storeNameColumn = new Column<>(getContext().getString(R.string.purchase_trade_name), "plantrawName");// 商品名
        Column<String> storeStatusColumn = new Column<>(getContext().getString(R.string.purchase_supplier), "supplierName");// 供应商
        Column<String> receiptCodeColumn = new Column<>(getContext().getString(R.string.purchase_rerurn_record_date), "putDateStr");// 回料日期
        Column<String> receiptDateStrColumn = new Column<>(getContext().getString(R.string.purchase_rerurn_record_weight), "weightStr");// 重量(kg)
        Column<String> purchaserColumn = new Column<>(getContext().getString(R.string.purchase_rerurn_record_batch_number), "batchCode");// 批号
        // The status column is always drawn in the skin's baseYellow colour, whatever its value.
        Column<String> purchaserMobilePhoneColumn = new Column<>(getContext().getString(R.string.purchase_rerurn_record_dispose_status), "statusStr", new TextColorDrawFormat() {// 处理状态
            @Override
            public int getColor(Object v, String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
            }
        });


        // The sort and check columns keep their default widths; the others get fixed widths.
        factoryRawMaterialCodeColumn.setWidth(124);
        supplierCodeColumn.setWidth(119);
        storeNameColumn.setWidth(153);
        storeStatusColumn.setWidth(152);
        receiptCodeColumn.setWidth(93);
        receiptDateStrColumn.setWidth(93);
        purchaserColumn.setWidth(129);
        purchaserMobilePhoneColumn.setWidth(78);

        Column<String> checkColumn = new Column<>("操作","isCheck");

        checkColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance(), 65) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                // The checkbox state is read from mList by row position, so the table rows and the
                // list must stay in the same order.
                return mList.get(i).isCheck();
            }
        });
        checkColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            mList.get(position).setCheck(!mList.get(position).isCheck());// 设置当前行状态
            // After the clicked row is flipped, the checked rows are counted. With 3 rows and 2
            // checked, the count differs from the size and select-all is cleared; checking the
            // third row gives 3 of 3 and select-all is set.
            int checkSize = 0;
            for (PlantrawPutInfo warehouseArea : mList) {
                if (warehouseArea.isCheck())
                    checkSize += 1;
            }
            if (checkSize == mList.size()) {// 全选
                isAll = true;
                getView().setIsSelectAll(true);// 包括ui
            } else {
                getView().setIsSelectAll(false);
                isAll = false;
            }

            getView().showTableData(tableData);
        });

        // The table wraps mList itself, so later flag changes show up on the next showTableData.
        tableData = new TableData<>("", mList, sortColumn, factoryRawMaterialCodeColumn, supplierCodeColumn, storeNameColumn, storeStatusColumn
                , receiptCodeColumn, receiptDateStrColumn, purchaserColumn, purchaserMobilePhoneColumn, checkColumn);
        getView().showTableData(tableData);

    }

    /**
     * Gathers the IDs of the checked rows, in list order, and posts them as a check report.
     */
    private void addPlantrawCheckReports() {
        AddPlantrawCheckReportsJoin addPlantrawCheckReportsJoin = new AddPlantrawCheckReportsJoin();

        List<Long> plantrawPutInfoIds = new ArrayList<>();
        for (PlantrawPutInfo plantrawPutInfo : mList) {

            if (plantrawPutInfo.isCheck()) {
                plantrawPutInfoIds.add(plantrawPutInfo.getId());
            }
        }
        // With nothing checked, a prompt is shown and no request is sent.
        if (plantrawPutInfoIds.size()==0){
            getView().showMessage("请勾选要检验的项目");
            return;
        }

        addPlantrawCheckReportsJoin.setPlantrawPutInfoIds(plantrawPutInfoIds);

        getView().startProgress(false);
        addDisposable(JndPurchaseApi.addPlantrawCheckReports(addPlantrawCheckReportsJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutInfoByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoByIdOut.class);
                if (responseData.getCode() == 200) {
                    // On success the list is reloaded and a FragmentResult with code 793 is posted
                    // on the default EventBus, before the view is told the check succeeded. A
                    // non-200 code does nothing beyond closing the progress.
                    getAllPlantrawPutInfoByNoPleaseCheck(false);
                    EventBus.getDefault().post(new FragmentResult(793));
                    getView().sendCheckSuccess();
                }

            }
        }));

    }

    @Override
    public void clickCheck() {
        addPlantrawCheckReports();
    }
}
