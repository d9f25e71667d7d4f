/*
 * Builds a packing box for one packaging record from the box and pack counts the user enters.
 * getData loads the record's products and batches. createSuit derives per-pack and per-box
 * quantities, then shows them as a batch list and a product table. onSave checks the per-batch
 * quantities the user entered against each product's requirement and then posts a new box. All of
 * this runs through shared fields, so getData must succeed before createSuit, and createSuit must
 * run with real counts before onSave or checkData accept anything; passing "-1" for both counts,
 * as onBaseInfoTextChange does, clears the derived figures.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.AddPackagingBoxDetailJoin;
import com.drarovia.api.produce.in.AddPackagingBoxJoin;
import com.drarovia.api.produce.out.GetPackagingInfoEditBatchByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoEditByIdOut;
import com.drarovia.api.produce.out.GetPackagingInfoEditProductByIdOut;
import com.drarovia.api.produce.pack.bean.CheckDetailBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddBoxContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddBoxPresenterImpl extends BasePresenterImpl<IAddBoxContract.View> implements IAddBoxContract.Presenter {
    /**
     * Filled by getData, with null replaced by an empty list; createSuit and onSave change the
     * counts on these same element objects in place.
     */
    private List<GetPackagingInfoEditProductByIdOut> productList;
    private List<GetPackagingInfoEditBatchByIdOut> batchList;
    private Long packInfoId;
    private Long mId;
    private ResponseData<GetPackagingInfoEditByIdOut> mData;
    /**
     * Per production id, the element quantity and name of the first product seen with that id;
     * rebuilt on each createSuit, and checkSuit treats its keys as the list of products that must
     * be matched.
     */
    private Map<Long, CheckDetailBean> mProductSimpleMap;
    /**
     * Pack and box counts parsed in createSuit, where -1 for both marks a reset; onTextChange can
     * later change packNumber alone, and checkSuit and buildJoin use its latest value.
     */
    private int packNumber;
    private int boxNumber;
    private boolean hasCreate = false;
    /**
     * Per production id, the sum of the quantities entered on its batches; rebuilt by each onSave.
     */
    private Map<Long, Integer> mProductInputMap;

    @Override
    public void createSuit(String box, String pack) {
        hasCreate = true;
        mProductSimpleMap = new ArrayMap<>();
        // parseInt throws NumberFormatException on empty or non-numeric text; the counts and
        // hasCreate are stored before the empty-product check below, so they stay set when it
        // returns.
        packNumber = Integer.parseInt(pack);
        boxNumber = Integer.parseInt(box);

        // Only the list is new; its elements are the productList objects, so the setters below
        // change productList too.
        List<GetPackagingInfoEditProductByIdOut> productInfo = new ArrayList<>();
        productInfo.addAll(productList);

        if (ListUtils.isNullOrEmpty(productInfo)) {
            getView().showMessage("当前暂无可配套产品");
            return;
        }

        // Besides returning the number of batches per production id, this sets each product's
        // totalNum and fills mProductSimpleMap, which the loop below reads.
        Map<Long, Integer> minNumberMap = getMinNumber(productInfo);
        setShowCount(minNumberMap);
        // A product with exactly one batch gets its whole requirement put on that batch: with pack
        // 2 and an element quantity of 5 that batch's smapleNum becomes 10; batches of products
        // with several batches stay null for the user to split.
        for (GetPackagingInfoEditBatchByIdOut batch : batchList) {
            Long id = batch.getProductProductionId();
            CheckDetailBean bean = mProductSimpleMap.get(id);
            Integer integer = minNumberMap.get(id);
            if (bean != null) {
                if (integer != null && integer == 1) {
                    int x = Integer.parseInt(pack) * bean.getSimpleNumber();
                    batch.setSmapleNum(x);
                }
            }
        }

        // Total needed for all boxes: a per-pack total of 10 and 3 boxes give 30.
        for (GetPackagingInfoEditProductByIdOut product : productInfo) {
            int i = product.getTotalNum() * boxNumber;
            product.setAllNum(i);
        }

        // Must run after the smapleNum assignment above, because it multiplies that value by
        // boxNumber.
        setRecyclerTotal();

        // The reset request still goes through the calculation above with -1 counts, then zeroes
        // every derived figure and empties both views.
        if ("-1".equals(box) && "-1".equals(pack)) {
            for (GetPackagingInfoEditBatchByIdOut batch : batchList) {
                batch.setSmapleNum(0);
                batch.setBoxNumber(0);
                batch.setTotalNumber(0);
            }

            for (GetPackagingInfoEditProductByIdOut productIn : productInfo) {
                productIn.setTotalNum(0);
                productIn.setAllNum(0);
            }

            getView().setRecyclerView(new ArrayList<>());
            getView().showTable(null);
            hasCreate = false;
        } else {
            getView().setRecyclerView(batchList);
            handleTableData(productInfo);
        }

    }

    private void setRecyclerTotal() {
        for (GetPackagingInfoEditBatchByIdOut outBatchByIdOut : batchList) {
            outBatchByIdOut.init();
            outBatchByIdOut.setBoxNumber(boxNumber);
            // Remaining quantity of the batch, e.g. filling 100, already packed 60 and this pack
            // 10 leave 30.
            int i = outBatchByIdOut.getFillingQuantity() - outBatchByIdOut.getPackQuantity()-
                    outBatchByIdOut.getCurrentPackQuantity();
            outBatchByIdOut.setResideNumber(i);

            // Batches with no quantity assigned are skipped, so their totalNumber is not set here.
            if (outBatchByIdOut.getSmapleNum() == null || outBatchByIdOut.getSmapleNum() == 0) {
                continue;
            }


            int amount = outBatchByIdOut.getSmapleNum() * boxNumber;
            outBatchByIdOut.setTotalNumber(amount);
        }

    }

    private void setShowCount(Map<Long, Integer> map) {
        for (GetPackagingInfoEditBatchByIdOut batchByIdOut : batchList) {
            Long id = batchByIdOut.getProductProductionId();
            // Cleared so each createSuit starts with no entered quantity; only single-batch
            // products get one back in createSuit.
            batchByIdOut.setSmapleNum(null);
            Integer count = 0;
            // The row count shown is the number of batches sharing this production id, falling
            // back to 1 when the map has none.
            if ((count = map.get(id)) != null&&count!=0) {
                batchByIdOut.setCount(count);
            } else {
                batchByIdOut.setCount(1);
            }
        }
    }

    private Map<Long, Integer> getMinNumber(List<GetPackagingInfoEditProductByIdOut> productInfo) {
        for (GetPackagingInfoEditProductByIdOut out : productInfo) {
            Long id = out.getProductProductionId();
            // Per-pack requirement: element quantity 5 and pack 2 give a totalNum of 10.
            out.setTotalNum(out.getElementQuantity() * packNumber);

            CheckDetailBean detailBean = mProductSimpleMap.get(id);
            // Only the first product seen for an id is recorded, so a duplicate id does not
            // overwrite its element quantity.
            if (detailBean == null) {
                CheckDetailBean bean = new CheckDetailBean();
                bean.setSimpleNumber(out.getElementQuantity());
                bean.setProductName(out.getProductName());

                mProductSimpleMap.put(id, bean);
            }
        }
        Map<Long, Integer> resultMap = new ArrayMap<>();
        // Counts batches per production id: three batches with one id map that id to 3.
        for (GetPackagingInfoEditBatchByIdOut outBatchByIdOut : batchList) {
            Long id = outBatchByIdOut.getProductProductionId();
            Integer i;
            if ((i = resultMap.get(id)) != null&&i!=0) {
                resultMap.put(id, i + 1);
            } else {
                resultMap.put(id, 1);
            }
        }

        return resultMap;
    }

    private void handleTableData(List<GetPackagingInfoEditProductByIdOut> list) {
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }

        // Rows are numbered from 1 into the sort field, which the first column displays.
        for (int i = 0; i < list.size(); i++) {
            GetPackagingInfoEditProductByIdOut out = list.get(i);
            out.init();
            out.setSort(i + 1);
        }

        // Each Column reads the row object's field with the given name, so these strings must
        // match field names on the row type.
        Column<Integer> column = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("产品名", "productName");
        Column<Integer> column3 = new Column<>("最小包装数量", "elementQuantityStr");
        Column<Integer> column4 = new Column<>("每箱所需产品数量", "totalNumStr");
        Column<Integer> column5 = new Column<>("共需产品数量", "allNumStr");

        column2.setWidth(322);
        column3.setWidth(232);
        column4.setWidth(232);
        column5.setWidth(232);

        TableData<GetPackagingInfoEditProductByIdOut> tableData = new TableData<>("",
                list,
                column,
                column2,
                column3,
                column4,
                column5);
        getView().showTable(tableData);
    }

    @Override
    public void getData(Long id, Long packInfoId) {
        mId = id;
        this.packInfoId = packInfoId;

        getView().showLoading(true);
        // Only a 200 code stores the data and shows the button; any other code just hides the
        // loading state.
        addDisposable(JndProduceApi.getPackagingInfoEditById(mId, packInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoEditByIdOut> data = new ResponseData<>(response.body(), GetPackagingInfoEditByIdOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    productList = mData.getData().getGetPackagingInfoEditProductByIdOuts();
                    batchList = mData.getData().getGetPackagingInfoEditBatchByIdOuts();

                    if (productList == null) {
                        productList = new ArrayList<>();
                    }

                    if (batchList == null) {
                        batchList = new ArrayList<>();
                    }


                    handleMaxElement();

                    getView().showButton();
                }
            }
        }));
    }

    private void handleMaxElement() {
        // Starts at 0, so an empty product list sets a maximum input of 0.
        int max = 0;
        for (GetPackagingInfoEditProductByIdOut production : productList) {
            if (max < production.getElementQuantity()) {
                max = production.getElementQuantity();
            }
        }
        getView().setMaxInput(max);
    }

    @Override
    public void onSave() {
        // Same condition as checkData: nothing counts as created until createSuit has run with
        // counts other than the -1 reset pair.
        boolean notCreated = !hasCreate || (boxNumber == -1 && packNumber == -1);
        if (notCreated) {
            getView().showMessage("请先生成配套信息");
            return;
        }

        mProductInputMap = new ArrayMap<>();

        boolean res = false;
        // Sums entered quantities per production id, e.g. batches of one product with 4 and 6 give
        // 10; batches with no quantity are skipped, and res turns true once any batch has one.
        for (GetPackagingInfoEditBatchByIdOut outBatchByIdOut : batchList) {
            Long id = outBatchByIdOut.getProductProductionId();
            Integer i;
            if ((i = mProductInputMap.get(id)) == null) {
                if (outBatchByIdOut.getSmapleNum() == null) {
                    continue;
                } else {
                    mProductInputMap.put(id, outBatchByIdOut.getSmapleNum());
                }

            } else {
                if (outBatchByIdOut.getSmapleNum() == null) {
                    continue;
                } else {
                    int j = i + outBatchByIdOut.getSmapleNum();
                    mProductInputMap.put(id, j);
                }
            }
            res = true;
        }

        if (!res) {
            getView().showMessage("请先输入产品数量");
            return;
        }

        if (checkSuit()) {
            return;
        }
        AddPackagingBoxJoin in = buildJoin();

        getView().showLoading(true);
        addDisposable(JndProduceApi.addPackagingBox(in, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("保存成功");
                    getView().back();
                }
            }
        }));
    }

    /**
     * Returns true after showing a message, which makes onSave stop. Each product needs exactly
     * element quantity × packNumber in total, so with 5 and 2 only a sum of 10 passes, and the
     * first product that differs ends the check.
     */
    private boolean checkSuit() {
        for (Long id : mProductSimpleMap.keySet()) {
            CheckDetailBean bean = mProductSimpleMap.get(id);
            Integer i = mProductInputMap.get(id);
            int max = bean.getSimpleNumber() * packNumber;
            if (i == null) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套", bean.getProductName(), "" + max));
                return true;
            }
            if (i < max) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量不够完成配套", bean.getProductName(), "" + max));
                return true;
            }
            if (i > max) {
                getView().showMessage(String.format("产品:%s需要数量%s,当前输入数量之和过多", bean.getProductName(), "" + max));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTextChange(String text) {
        // Empty text leaves the previous packNumber; non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(text)) {
            packNumber = Integer.parseInt(text);
        }
    }

    @Override
    public void onBaseInfoTextChange() {
        createSuit("-1", "-1");
    }

    @Override
    public boolean checkData() {
        return hasCreate && (!(boxNumber == -1 && packNumber == -1));
    }

    private AddPackagingBoxJoin buildJoin() {
        AddPackagingBoxJoin join = new AddPackagingBoxJoin();
        join.setBoxQuantity(boxNumber);
        join.setQuantity(packNumber);
        join.setPackagingInfoId(mId);

        List<AddPackagingBoxDetailJoin> list = new ArrayList<>();

        // The detail list contains only batches with a non-zero entered quantity; the detail for a
        // skipped batch is built but dropped.
        for (GetPackagingInfoEditBatchByIdOut out : batchList) {
            AddPackagingBoxDetailJoin data = new AddPackagingBoxDetailJoin();
            data.setConfectInfoCode(out.getConfectInfoCode());
            data.setProductBatchId(out.getId());
            data.setProductName(out.getProductName());
            data.setUnit(out.getUnit());
            data.setUnitName(out.getUnitName());
            data.setQuantity(out.getSmapleNum());

            Integer i = out.getSmapleNum();
            if (i == null || i == 0) continue;

            list.add(data);
        }
        join.setAddPackagingBoxDetailJoins(list);

        return join;
    }
}
