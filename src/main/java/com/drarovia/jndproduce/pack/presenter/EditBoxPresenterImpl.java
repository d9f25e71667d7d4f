/*
 * Drives the screen that edits a packaging box. getData loads the box, keeps its product and batch
 * lists, and calls createSuit with the saved set count. createSuit works out how many of each
 * product that number of sets needs, seeds the per-batch amounts, reorders the batches by product,
 * and pushes the batch list and a summary table to the view. Any text change resets the count to
 * -1 and clears the screen, so onSave and checkData refuse until a suit is generated again. onSave
 * sums the amounts per product, checks them against the required totals and uploads only batches
 * with a non-zero amount.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.UpPackagingBoxBatchDetailByIdJoin;
import com.drarovia.api.produce.in.UpPackagingBoxByIdJoin;
import com.drarovia.api.produce.out.GetPackagingBoxBatchDetailByIdOut;
import com.drarovia.api.produce.out.GetPackagingBoxByIdOut;
import com.drarovia.api.produce.out.GetPackagingBoxProductByIdOut;
import com.drarovia.api.produce.pack.bean.CheckDetailBean;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IEditBoxContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class EditBoxPresenterImpl extends BasePresenterImpl<IEditBoxContract.View> implements IEditBoxContract.Presenter {

    private ResponseData<GetPackagingBoxByIdOut> mData;
    private List<GetPackagingBoxBatchDetailByIdOut> batchList;
    private List<GetPackagingBoxProductByIdOut> productList;
    /**
     * Per-product sum of the amounts entered across that product's batches; onSave rebuilds it and
     * checkSuit reads it.
     */
    private Map<Long, Integer> mProductInputMap;
    /**
     * Per-product quantity needed for one set, plus the product name, keyed by product id; each
     * createSuit call rebuilds it and checkSuit walks its keys.
     */
    private Map<Long, CheckDetailBean> mProductSimpleMap;
    private Long mId;
    private Long mPackInfoId;
    /**
     * Number of sets requested; -1 means no suit is currently generated, which blocks onSave and
     * makes checkData return false.
     */
    private int packNumber;
    /**
     * Stays true only until the first createSuit reaches the batch step, so only the initial load
     * seeds batch amounts from their saved quantities.
     */
    private boolean isFirst = true;

    @Override
    public void createSuit(String str) {
        // The map is replaced on every call, so products from an earlier call never reach
        // checkSuit.
        mProductSimpleMap = new ArrayMap<>();
        // parseInt throws NumberFormatException on empty or non-numeric text; "-1" is the reset
        // value passed in by onTextChange.
        packNumber = Integer.parseInt(str);
        List<GetPackagingBoxProductByIdOut> tempList = new ArrayList<>();
        if (productList != null) {
            tempList.addAll(productList);
        }
        //1.计算需要的产品最小数量
        if (ListUtils.isNullOrEmpty(tempList)) {
            getView().showMessage("当前暂无可配套产品");
            return;
        }
        calMinNumber(tempList);
        //2.统计产品批次总数
        Map<Long, Integer> batchNumberMap = handleBatchData();
        // Cleared after handleBatchData has run, so later calls null out the batch amounts instead
        // of reusing the saved quantities.
        isFirst = false;
        //3.设置每个批次中需要的数量
        for (GetPackagingBoxBatchDetailByIdOut out : batchList) {
            CheckDetailBean bean = mProductSimpleMap.get(out.getProductProductionId());
            Integer count = batchNumberMap.get(out.getProductProductionId());
            // Only a product with a single batch gets its amount filled in automatically; for
            // example, 3 sets of a product needing 2 per set gives that batch 6. Batches of
            // products with several batches keep whatever handleBatchData set.
            if (bean != null && count != null && count == 1) {
                out.setSmapleNum(Integer.parseInt(str) * bean.getSimpleNumber());
            }
        }
        //4.排序
        resetSortList(tempList);
        //5.创建表格数据
        if ("-1".equals(str)) {
            for (GetPackagingBoxBatchDetailByIdOut out : batchList) {
                out.setSmapleNum(0);
            }
            for (GetPackagingBoxProductByIdOut outx : tempList) {
                outx.setTotalNum(0);
            }
            getView().setRecyclerView(new ArrayList<>());
            getView().showTable(null);
        } else {
            getView().setRecyclerView(batchList);
            handleTableData(tempList);
        }
    }

    //按产品统计批次总数 首次加载时沿用已有数量
    private Map<Long, Integer> handleBatchData() {
        Map<Long, Integer> batchNumberMap = new ArrayMap<>();
        for (GetPackagingBoxBatchDetailByIdOut out : batchList) {
            Long productId = out.getProductProductionId();
            Integer value = batchNumberMap.get(productId);
            if (value == null || value == 0) {
                batchNumberMap.put(productId, 1);
            } else {
                batchNumberMap.put(productId, value + 1);
            }
        }
        for (GetPackagingBoxBatchDetailByIdOut out : batchList) {
            Long productId = out.getProductProductionId();
            if (!isFirst) {
                out.setSmapleNum(null);
            } else {
                out.setSmapleNum(out.getQuantity());
            }
            Integer value = batchNumberMap.get(productId);
            if (value == null || value == 0) {
                out.setCount(1);
            } else {
                out.setCount(value);
            }
        }
        return batchNumberMap;
    }

    /**
     * Rebuilds batchList in the order of the product list so that each product's batches sit
     * together; a batch whose product is not in the list is dropped. The list is changed in place,
     * so the view and buildJoin see the new order.
     */
    private void resetSortList(List<GetPackagingBoxProductByIdOut> tempList) {
        List<GetPackagingBoxBatchDetailByIdOut> newList = new ArrayList<>();
        Map<Long, GetPackagingBoxBatchDetailByIdOut> map = new ArrayMap<>();
        for (GetPackagingBoxProductByIdOut out : tempList) {
            Long productId = out.getProductProductionId();
            for (GetPackagingBoxBatchDetailByIdOut out2 : batchList) {
                if (out2.getProductProductionId().compareTo(productId) == 0) {
                    newList.add(out2);
                    map.put(out2.getProductProductionId(), out2);
                }
            }
        }
        batchList.clear();
        batchList.addAll(newList);
    }

    /**
     * Sets each product's total to its per-set quantity times packNumber (4 per set and 5 sets
     * gives 20). It also records the per-set quantity and name for checkSuit; a repeated product
     * id keeps its first entry.
     */
    private void calMinNumber(List<GetPackagingBoxProductByIdOut> tempList) {
        for (GetPackagingBoxProductByIdOut out : tempList) {
            Long productId = out.getProductProductionId();
            out.setTotalNum(out.getElementQuantity() * packNumber);
            CheckDetailBean bean = mProductSimpleMap.get(productId);
            if (bean == null) {
                bean = new CheckDetailBean();
                bean.setSimpleNumber(out.getElementQuantity());
                bean.setProductName(out.getProductName());
                mProductSimpleMap.put(productId, bean);
            }
        }
    }

    /**
     * Numbers the rows from 1 and builds four columns, each bound to the row field named by its
     * second argument, so renaming those fields breaks the table.
     */
    private void handleTableData(List<GetPackagingBoxProductByIdOut> tempList) {
        if (tempList.size() == 0) {
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            GetPackagingBoxProductByIdOut out = tempList.get(i);
            out.init();
            out.setSort(i + 1);
        }
        Column column0 = new Column("序号", "sort");
        Column column1 = new Column("产品名", "productName");
        Column column2 = new Column("最小包装数量", "elementQuantityStr");
        Column column3 = new Column("所需产品数量", "totalNumStr");
        column1.setWidth(417);
        column2.setWidth(301);
        column3.setWidth(301);
        TableData tableData = new TableData("", tempList, column0, column1, column2, column3);
        getView().showTable(tableData);
    }

    @Override
    public void getData(Long mId, Long mPackId) {
        this.mId = mId;
        this.mPackInfoId = mPackId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingBoxById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw data member is read first: a 200 reply whose data is JSON null is
                // reported through NullJsonEvent instead of being parsed.
                JsonElement element = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                int code = OkGoJsonUtil.getIntToJson(response.body(), "code");
                if (code == 200 && "null".equals(element.toString())) {
                    EventBus.getDefault().post(new NullJsonEvent());
                } else {
                    ResponseData<GetPackagingBoxByIdOut> json = new ResponseData<>(response.body(), GetPackagingBoxByIdOut.class);
                    if (json.getCode() == 200) {
                        mData = json;
                        productList = mData.getData().getGetPackagingBoxProductByIdOuts();
                        batchList = mData.getData().getPackagingBoxBatches();
                        getView().setNumberInput(String.valueOf(mData.getData().getQuantity()));
                        // Passes the largest per-set quantity among the products to setMaxInput;
                        // the value stays 0 when there are no products.
                        handleMaxElement();
                        getView().showButton();
                        // createSuit runs while isFirst is still true, so the batches start from
                        // their saved quantities.
                        createSuit(String.valueOf(mData.getData().getQuantity()));
                    }
                }
            }
        }));
    }

    private void handleMaxElement() {
        int max = 0;
        for (GetPackagingBoxProductByIdOut out : productList) {
            if (max < out.getElementQuantity()) {
                max = out.getElementQuantity();
            }
        }
        getView().setMaxInput(max);
    }

    @Override
    public void onSave() {
        // -1 means the count was edited after the last generated suit.
        if (packNumber == -1) {
            getView().showMessage("请先生成配套信息");
            return;
        }
        mProductInputMap = new ArrayMap<>();
        boolean canPass = false;
        // Sums the entered amounts per product, skipping null inputs; canPass records whether any
        // batch had a value at all. For example, batches of one product holding 4, null and 2 give
        // 6.
        for (GetPackagingBoxBatchDetailByIdOut out : batchList) {
            Long productId = out.getProductProductionId();
            Integer value = mProductInputMap.get(productId);
            if (value == null) {
                Integer newValue = out.getSmapleNum();
                if (newValue == null)
                    continue;
                mProductInputMap.put(productId, newValue);
            } else {
                Integer newValue = out.getSmapleNum();
                if (newValue == null)
                    continue;
                mProductInputMap.put(productId, value + newValue);
            }
            canPass = true;
        }
        if (!canPass) {
            getView().showMessage("请先输入产品数量");
            return;
        }
        // checkSuit returns true after it has already shown an error, so the upload is skipped.
        if (checkSuit()) {
            return;
        }
        addDisposable(JndProduceApi.upPackagingBoxById(buildJoin(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("保存成功");
                    getView().back();
                }
            }
        }));
    }

    /**
     * For every product from the last createSuit, compares the summed input with the per-set
     * quantity times packNumber and shows the first mismatch. For example, 2 per set and 3 sets
     * need 6, so inputs totalling 5 are too few and 7 are too many. Returns true when saving must
     * stop.
     */
    private boolean checkSuit() {
        Set<Long> keySet = mProductSimpleMap.keySet();
        for (Long key : keySet) {
            CheckDetailBean bean = mProductSimpleMap.get(key);
            Integer count = mProductInputMap.get(key);
            int shouldCount = bean.getSimpleNumber() * packNumber;
            if (count == null) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套", bean.getProductName(), shouldCount + ""));
                return true;
            }
            if (count < shouldCount) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套", bean.getProductName(), shouldCount + ""));
                return true;
            }
            if (count > shouldCount) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量之和过多", bean.getProductName(), shouldCount + ""));
                return true;
            }
        }
        return false;

    }

    @Override
    public void onTextChange(String str) {
        // Any edit invalidates the generated suit; the user has to generate again before saving.
        packNumber = -1;
        createSuit("-1");
    }

    @Override
    public boolean checkData() {
        return packNumber != -1;
    }


    /**
     * Builds the update request from the set count and the box id; batches whose amount is null or
     * zero are left out of the detail list.
     */
    private UpPackagingBoxByIdJoin buildJoin() {
        UpPackagingBoxByIdJoin join = new UpPackagingBoxByIdJoin();
        join.setQuantity(packNumber);
        join.setId(mId);
        List<UpPackagingBoxBatchDetailByIdJoin> boxDetailJoin = new ArrayList<>();
        for (GetPackagingBoxBatchDetailByIdOut out : batchList) {
            UpPackagingBoxBatchDetailByIdJoin detailJoin = new UpPackagingBoxBatchDetailByIdJoin();
            detailJoin.setConfectInfoCode(out.getConfectInfoCode());
            detailJoin.setProductBatchId(out.getId());
            detailJoin.setProductName(out.getProductName());
            detailJoin.setUnit(out.getUnit());
            detailJoin.setUnitName(out.getUnitName());
            detailJoin.setQuantity(out.getSmapleNum());
            Integer input = out.getSmapleNum();
            if (input == null || input == 0)
                continue;
            boxDetailJoin.add(detailJoin);
        }
        join.setUpPackagingBoxBatchDetailByIdJoins(boxDetailJoin);
        return join;
    }
}
