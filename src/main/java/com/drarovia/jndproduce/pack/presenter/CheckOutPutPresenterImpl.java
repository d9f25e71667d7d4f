/*
 * Drives a packaging inventory screen: it loads a record, splits the quantity each product needs
 * across its production batches, tracks which batches need a retained sample, and submits the
 * result. getDetail must succeed before createSuit, because createSuit reads the stored response.
 * createSuit must run before save, which refuses to submit while the batch list is empty.
 * createSuit fills the per-product maps, then calBatchNumber gives each batch a packaging number
 * and builds checkList. save runs buildSuitDetail, buildSampleDetail and checkSample in that
 * order, because the later two read mInputMap, which the first fills.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.IsCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.in.AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin;
import com.drarovia.api.produce.pack.in.AddPackagingInfoPhysicalInventoryJoin;
import com.drarovia.api.produce.pack.in.AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin;
import com.drarovia.api.produce.pack.out.GetPackagingInfoPhysicalInventoryEditByIdOut;
import com.drarovia.api.produce.pack.out.GetPackagingInfoPhysicalInventoryProductBatchByIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.ICheckOutPutContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckOutPutPresenterImpl extends BasePresenterImpl<ICheckOutPutContract.View> implements ICheckOutPutContract.Presenter{

    /**
     * Last successful detail response; product and batch data are read through it, so it stays
     * null until getDetail succeeds.
     */
    private ResponseData<GetPackagingInfoPhysicalInventoryEditByIdOut> mData;
    /**
     * Product rows from the detail; createSuit overwrites their quantities and save sums them as
     * the required total.
     */
    private List<ProductProduction> mList;
    /**
     * Batches from the detail response, in response order.
     */
    private List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> mSuitList;
    /**
     * Batches that need a retained sample and currently carry a non-zero packaging number; they
     * are the same objects held in mSuitList.
     */
    private List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> checkList = new ArrayList<>();
    /**
     * Product id to the required quantity computed in createSuit.
     */
    private Map<Long,Integer> productMap = new ArrayMap<>();
    /**
     * Product id to its batches in list order; the order matters because calBatchNumber fills
     * earlier batches first.
     */
    private Map<Long,List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut>> suitMap = new ArrayMap<>();
    /**
     * Product id to unit name, copied onto each of that product's batches.
     */
    private Map<Long,String> unitNameMap = new ArrayMap<>();
    /**
     * Batch id to a batch that has a packaging number, filled by buildSuitDetail during save;
     * insertion order makes checkSample report the first failing batch in list order.
     */
    private Map<Long,GetPackagingInfoPhysicalInventoryProductBatchByIdOut> mInputMap = new LinkedHashMap<>();

    /**
     * Rebuilds the kit from a kit count; quantity must parse as an int, otherwise Integer.parseInt
     * throws before anything is shown.
     */
    @Override
    public void createSuit(String quantity) {
        mList = mData.getData().getProductProductions();
        // Clearing first makes a repeated call start fresh rather than append to old check entries
        // and quantities.
        checkList.clear();
        productMap.clear();
        suitMap.clear();
        for (int i = 0; i < mList.size() ; i++) {
            ProductProduction production = mList.get(i);
            // Required quantity is element quantity times kit count, e.g. element quantity 4 with
            // quantity "3" gives 12.
            int p = production.getElementQuantity().intValue() * Integer.parseInt(quantity);
            production.setQuantity(p);
            productMap.put(production.getId(),production.getQuantity());
            unitNameMap.put(production.getId(),production.getUnitName());
        }
        handleTableData(mList);
        mSuitList = mData.getData().getGetPackagingInfoPhysicalInventoryProductBatchByIdOuts();
        // Groups batches by product id, keeping input order, and stamps each with its product's
        // unit name.
        for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut suit : mSuitList) {
            if (suitMap.get(suit.getProductProductionId())==null){
                List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> list = new ArrayList<>();
                suit.setUnitName(unitNameMap.get(suit.getProductProductionId()));
                list.add(suit);
                suitMap.put(suit.getProductProductionId(),list);
            }else {
                List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> outs = suitMap.get(suit.getProductProductionId());
                suit.setUnitName(unitNameMap.get(suit.getProductProductionId()));
                outs.add(suit);
                suitMap.put(suit.getProductProductionId(),outs);
            }
        }
        // Needs productMap and suitMap filled above, and checkList cleared, before it runs.
        calBatchNumber();
        getView().setSuitRecyclerView(mSuitList);
        getView().setCheckRecyclerView(checkList);
    }

    /**
     * Greedily spreads each product's required quantity over its batches in list order: a batch
     * takes all its unpackaged amount while enough remains, then takes the remainder, and later
     * batches keep a null packaging number. E.g. required 10 over batches with 6 and 8 unpackaged
     * gives 6 then 4. If the batches hold less than required, the leftover goes unallocated and
     * save later rejects the sum.
     */
    private void calBatchNumber() {
        Set<Long> ids = productMap.keySet();
        for (Long aLong : ids) {
            List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> outs = suitMap.get(aLong);
            Integer productNumber = productMap.get(aLong);
            // Resets old allocations so batches no longer reached show null instead of a stale
            // number.
            for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut out : outs) {
                out.setPackagingNum(null);
            }
            for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut out : outs) {
                Integer unPackagingNum = out.getUnPackagingNum();
                if (productNumber>=unPackagingNum){
                    out.setPackagingNum(unPackagingNum);
                    productNumber -= unPackagingNum;
                }else {
                    out.setPackagingNum(productNumber);
                    productNumber = 0;
                }
                // Stops once the requirement is met; a required quantity of 0 gives the first
                // batch 0 and stops.
                if (productNumber ==0){
                    break;
                }
            }
        }
        // Only batches flagged as needing a check and given a non-zero share go into checkList.
        for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut out : mSuitList) {
            if (out.getIsCheck() == IsCheckStatus.NEED.status && out.getPackagingNum() != null && out.getPackagingNum()!=0){
                checkList.add(out);
            }
        }
    }

    /**
     * Loads the record with the loading indicator shown; only a 200 code with a data body replaces
     * mData and reveals the button, so a failed load keeps the previous state.
     */
    @Override
    public void getDetail(long orderPackagingId , long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingInfoPhysicalInventoryEditById(id, orderPackagingId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackagingInfoPhysicalInventoryEditByIdOut> data = new ResponseData<>(response.body(), GetPackagingInfoPhysicalInventoryEditByIdOut.class);
                if (data.getCode() == 200&& data.getData()!=null){
                    mData = data;
                    handleMaxData(mData.getData());
                    getView().showButton();
                }
            }
        }));
    }

    /**
     * Validates step by step and sends the record only if every step passes; each failing step
     * shows a message and returns without a request.
     */
    @Override
    public void save(long id , long orderPackagingId , String packagingQuantityStr) {
        if (ListUtils.isNullOrEmpty(mSuitList)){
            getView().showMessage("请先生成配套信息");
            return;
        }
        mInputMap.clear();
        AddPackagingInfoPhysicalInventoryJoin join = new AddPackagingInfoPhysicalInventoryJoin();
        join.setId(id);
        join.setOrderPackagingId(orderPackagingId);
        // packagingQuantityStr must parse as an int.
        join.setPackagingQuantity(Integer.parseInt(packagingQuantityStr));
        List<AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin> joinList = new ArrayList<>();
        // Also fills mInputMap, which buildSampleDetail and checkSample read below.
        int number = buildSuitDetail(joinList);
        int totalNumber = 0;
        for (ProductProduction p : mList) {
            totalNumber += p.getQuantity();
        }
        // The allocated sum must equal the required total exactly, e.g. a required 12 against
        // batches summing to 10 is rejected.
        if (number != totalNumber){
            getView().showMessage("编辑包装数量总和不足所需数量");
            return;
        }
        join.setAddPackagingInfoPhysicalInventoryProductBatchDetaiJoins(joinList);
        List<AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin> joinList1 = buildSampleDetail();
        // buildSampleDetail has already shown its own message when it returns null.
        if (joinList1 == null){
            return;
        }
        if (checkSample()){
            return;
        }
        join.setAddPackagingInfoPhysicalInventoryBatchCheckDetailJoins(joinList1);
        getView().showLoading(true);
        addDisposable(JndProduceApi.addPackagingInfoPhysicalInventory(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                // On success the screen moves on to the detail view.
                if (data.getCode() == 200){
                    getView().showMessage("保存成功");
                    getView().jumpDetail();
                }
            }
        }));

    }

    /**
     * Returns true at the first batch whose retained sample breaks a limit. The sample may not
     * exceed the packaging number, and packaging plus sample may not exceed the unpackaged amount.
     * E.g. unpackaged 10, packaging 8 and sample 3 fails the second rule, since 11 > 10. A missing
     * sample counts as 0, and batches without a packaging number are skipped.
     */
    private boolean checkSample() {
        Set<Long> longs = mInputMap.keySet();
        for (Long aLong : longs) {
            GetPackagingInfoPhysicalInventoryProductBatchByIdOut out = mInputMap.get(aLong);
            Integer packagingNum = out.getPackagingNum();
            Integer unPackagingNum = out.getUnPackagingNum();
            Integer smapleNum = out.getSmapleNum();
            if (smapleNum == null)
                smapleNum = 0;
            if (packagingNum == null)
                continue;
            if (smapleNum>packagingNum){
                getView().showMessage("产品名："+out.getProductName()+",生产批号:"+out.getConfectInfoCode()+",留样数量不能大于编辑包装数量",2500L);
                return true;
            }
            if (packagingNum+smapleNum >unPackagingNum){
                getView().showMessage("产品名："+out.getProductName()+",生产批号:"+out.getConfectInfoCode()+",留样数量以及编辑包装数量之和大于未包装数量",2500L);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one sample entry per check batch. It shows a message and returns null as soon as a
     * sample count is null or 0; an empty checkList gives an empty list.
     */
    private List<AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin> buildSampleDetail(){
        List<AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin> list = new ArrayList<>();
        for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut check : checkList) {
            AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin join = new AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin();
            join.setConfectInfoCode(check.getConfectInfoCode());
            join.setProductBatchId(check.getId());
            join.setProductName(check.getProductName());
            join.setQuantity(check.getSmapleNum());
            Integer smapleNum = check.getSmapleNum();
            if (smapleNum == null){
                getView().showMessage("留样数量不能为空");
                return null;
            }
            if (smapleNum == 0 ){
                getView().showMessage("留样数量不能为0");
                return null;
            }
            // Entries without a batch code are left out of the request; for kept entries the
            // sample count is copied onto the mInputMap batch so checkSample sees it.
            if (!TextUtils.isEmpty(check.getConfectInfoCode()) && check.getSmapleNum() != null){
                list.add(join);
                GetPackagingInfoPhysicalInventoryProductBatchByIdOut out = mInputMap.get(check.getId());
                if (out !=null){
                    out.setSmapleNum(smapleNum);
                }
            }
        }
        return list;
    }

    /**
     * Adds a detail entry for every batch that has both a batch code and a packaging number, and
     * returns the sum of those packaging numbers. Each such batch is also recorded in mInputMap by
     * batch id; a repeated id keeps the first batch.
     */
    private int buildSuitDetail(List<AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin> list){
        int number = 0;
        for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut suit : mData.getData().getGetPackagingInfoPhysicalInventoryProductBatchByIdOuts()) {
            AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin join = new AddPackagingInfoPhysicalInventoryProductBatchDetaiJoin();
            join.setConfectInfoCode(suit.getConfectInfoCode());
            join.setOrderProductionId(suit.getOrderProductionId());
            join.setProductBatchId(suit.getId());
            join.setProductName(suit.getProductName());
            join.setQuantity(suit.getPackagingNum());
            join.setProductProductionId(suit.getProductProductionId());
            if (!TextUtils.isEmpty(suit.getConfectInfoCode()) && suit.getPackagingNum() != null){
                list.add(join);
                number +=suit.getPackagingNum();
                GetPackagingInfoPhysicalInventoryProductBatchByIdOut out = mInputMap.get(suit.getId());
                if (out == null){
                    mInputMap.put(suit.getId(),suit);
                }
            }
        }
        return number;
    }

    /**
     * Removes at most one check entry, the first matching both product id and batch code, then
     * refreshes the list.
     */
    @Override
    public void onSuitClean(Long productProductionId,String confectInfoCode) {
        for (int i = 0; i < checkList.size(); i++) {
            GetPackagingInfoPhysicalInventoryProductBatchByIdOut check = checkList.get(i);
            if ((check.getProductProductionId().compareTo(productProductionId))==0 && check.getConfectInfoCode().equals(confectInfoCode)){
                checkList.remove(i);
                break;
            }
        }
        getView().setCheckRecyclerView(checkList);
    }

    /**
     * Recomputes the inCheck flag of every batch with the same rule calBatchNumber uses, then
     * rebuilds checkList from the flagged batches; indexOf stops one batch being added twice.
     */
    @Override
    public void onSuitEdit(Long productProductionId, String confectInfoCode) {
        for (int i = 0; i < mSuitList.size(); i++) {
            GetPackagingInfoPhysicalInventoryProductBatchByIdOut out = mSuitList.get(i);
            String confectInfoCode1 = out.getConfectInfoCode();
            Long productProductionId1 = out.getProductProductionId();
            if ( out.getIsCheck() == IsCheckStatus.NEED.status && out.getPackagingNum() != null && out.getPackagingNum()!=0){
                out.setInCheck(true);
            }else {
                out.setInCheck(false);
            }
        }
        checkList.clear();
        for (GetPackagingInfoPhysicalInventoryProductBatchByIdOut suit : mSuitList) {
            if (!suit.isInCheck())
                continue;
            int index = checkList.indexOf(suit);
            if (index == -1){
                checkList.add(suit);
            }
        }
        getView().setCheckRecyclerView(checkList);
    }

    /**
     * Passes the pack and filling maximum quantities to the view.
     */
    private void handleMaxData(GetPackagingInfoPhysicalInventoryEditByIdOut out){
        getView().setMax(out.getPackPackagingMaxNum(),out.getFillingPackagingMaxNum());
    }

    /**
     * An empty list clears the table; otherwise each row gets a 1-based sort number and init is
     * called before the columns read its fields.
     */
    private void handleTableData(List<ProductProduction> list){
        if (list.size() == 0){
            getView().showTable(null);
            return;
        }
        for (int i = 0; i <list.size() ; i++) {
            ProductProduction p = list.get(i);
            p.setSort(i+1);
            p.init();
        }
        // Columns bind to ProductProduction fields by name (sort, productName, elementQuantityStr,
        // quantityStr), so renaming those fields breaks the table.
        Column<Integer> seqColumn = new Column<>("序号", "sort");
        Column<String> bulkColumn = new Column<>("产品名", "productName");
        Column<String> bulkColumn1 = new Column<>("最小包装数量", "elementQuantityStr");
        Column<String> bulkColumn2 = new Column<>("所需数量", "quantityStr");
        bulkColumn.setWidth(417);
        bulkColumn1.setWidth(301);
        bulkColumn2.setWidth(301);

        TableData<ProductProduction> tableData = new TableData<>("", list, seqColumn,bulkColumn,bulkColumn1,bulkColumn2);
        getView().showTable(tableData);
    }
}
