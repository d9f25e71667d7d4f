/*
 * Presenter for choosing stock batches of one factory raw material. It loads the material's
 * storage details from JndStorageApi, builds a checkbox table of batches for the view, and
 * rebuilds the chosen-batch list each time a checkbox is tapped. The table's draw format and click
 * listener both hold the fetched list, so the check flag on each PlantrawStorageDetail is the
 * state they share. getBasicInfo turns a PlantrawReceiveDetail into label/value rows, and
 * setTotalWeight only forwards to the view.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawStorageDetailListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawReceiveDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.plantraw.receive.contract.ICustomReceiveContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：自定义领料
 */
public class CustomReceivePresenterImpl extends BasePresenterImpl<ICustomReceiveContract.View> implements ICustomReceiveContract.Presenter {

    /* 接口 */
    //  获取工厂原料的库存明细
    @Override
    public void getAllPlantrawStorageDetailByPlantrawId(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawStorageDetailByPlantrawId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageDetailListBean> responseData = new ResponseData<PlantrawStorageDetailListBean>(response.body(), PlantrawStorageDetailListBean.class);
                // Only a 200 code builds the table. Any other code leaves the view as it was,
                // apart from the loading indicator being hidden.
                if (responseData.getCode() == 200) {
                    setChooseBatchTable(responseData.getData().getPlantrawStorageDetails());
                }
            }
        }));
    }

    /* 方法 */
    //  基础信息
    @Override
    public List<KeyValueBean> getBasicInfo(PlantrawReceiveDetail plantrawDetail) {
        plantrawDetail.init();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("工厂原料编号：", plantrawDetail.getPlantrawCode()));
        list.add(new KeyValueBean("商品名：", plantrawDetail.getPlantrawName()));
        list.add(new KeyValueBean("标准中文名：", plantrawDetail.getPlantrawDescription()));
        // A null or zero need weight shows "-". Otherwise the value is divided by 1000 with
        // MathUtil to match the kg label, and trailing zeros are stripped.
        list.add(new KeyValueBean("需求重量(kg)：", plantrawDetail.getNeedWeight() == null || plantrawDetail.getNeedWeight().compareTo(BigDecimal.ZERO) == 0 ? "-"
                : MathUtil.stripTrailingZeros(MathUtil.divide(plantrawDetail.getNeedWeight(), new BigDecimal("1000")))));

        return list;
    }

    //  设置总发料重量
    @Override
    public void setTotalWeight() {
        getView().setTotalWeight();
    }

    /* 逻辑 */
    //  设置选择回料批次表格
    private void setChooseBatchTable(List<PlantrawStorageDetail> list) {
        // A null or empty result clears the table by passing null, rather than building a table
        // with no rows.
        if (list == null || list.size() == 0) {
            getView().showChooseBatchTable(null);
            return;
        }
        // Each item is initialised first, so fields such as expirationDateStr and residueWeightStr
        // are ready for the columns that read them by name.
        for (PlantrawStorageDetail item : list) item.init();

        Column batchCodeColumn = new Column<>("回料批号", "batchCode");
        Column supplierCodeColumn = new Column<>("供应商编号", "supplierCode");
        Column supplierNameColumn = new Column<>("供应商", "supplierName");
        Column expirationDateColumn = new Column<>("有效日期", "expirationDateStr");
        Column residueWeightColumn = new Column<>("库存重量(kg)", "residueWeightStr");
        // The checkbox state comes from the item's own isCheck flag at that row, not from the cell
        // value. That is why toggling the flag in the click listener is what the redraw shows.
        Column checkColumn = new Column<>("选择", "isCheck", new CheckBoxDrawFormat<Object>(getContext(), 54) {
            @Override
            protected boolean isCheck(Object value, String position, int row) {
                return list.get(row).isCheck();
            }
        });

        batchCodeColumn.setWidth(191);
        supplierCodeColumn.setWidth(173);
        supplierNameColumn.setWidth(337);
        expirationDateColumn.setWidth(129);
        residueWeightColumn.setWidth(137);
        checkColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            PlantrawStorageDetail item = list.get(position);
            // The position indexes the same list the table was built from, so the toggle lands on
            // the tapped batch.
            item.setCheck(!item.isCheck());

            setRecyclerEditSendShoes(list);
        });
        TableData<PlantrawStorageDetail> tableData = new TableData<>("", list,
                batchCodeColumn, supplierCodeColumn, supplierNameColumn, expirationDateColumn,
                residueWeightColumn, checkColumn);
        getView().showChooseBatchTable(tableData);
    }

    //  设置改发鞋
    private void setRecyclerEditSendShoes(List<PlantrawStorageDetail> list) {
        List<PlantrawStorageDetail> chooseList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            getView().setRecyclerEditSendShoes(chooseList);
            return;
        }
        // Checked items go to the chosen list in table order. Unchecked ones have their issue
        // weight cleared, so a batch that is deselected and then picked again starts with no
        // weight.
        for (PlantrawStorageDetail item : list) {
            if (item.isCheck()) {
                chooseList.add(item);
            } else {
                item.setIssueWeight(null);
            }
        }
        getView().setRecyclerEditSendShoes(chooseList);
    }
}
