/*
 * Drives the screen that turns a supplier's not-yet-purchased apply details into one purchase
 * order. getSupplierInfo loads the supplier, then getSameSupplierList loads its apply details into
 * mList, which handleTableData sorts and shows as a checkable table with the opened row kept
 * checked. Each change of checks runs handleRecyclerList, which groups checked rows by plantrawId
 * into mRecyclerList and derives the latest allowed plan date in mMinDate. checkData validates
 * those groups and the chosen date and builds mJoin, and only then can onSignatureSuccess submit
 * the order and open its detail.
 */
package com.drarovia.purchase.material.purchasesubscribe.presenter;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawOrderDetailJoin;
import com.drarovia.api.purchase.in.AddPlantrawOrderJoin;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.api.purchase.out.PlantrawOrder;
import com.drarovia.api.purchase.out.PlantrawSupplier;
import com.drarovia.api.purchase.out.SupplierMaterialListOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.purchasesubscribe.contract.IMaterialSubscribeEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaterialSubscribeEditPresenterImpl extends BasePresenterImpl<IMaterialSubscribeEditContract.View> implements IMaterialSubscribeEditContract.Presenter {
    /**
     * Apply-detail rows behind the table; the table's formats and click listeners index into this
     * list by position, so it must stay in the order last shown.
     */
    private List<PlantrawApplyDetail> mList;
    /**
     * Grouped order lines handed to the view; the same instance is cleared and refilled on every
     * recompute, so the view always holds this one list object.
     */
    private List<AddPlantrawOrderDetailJoin> mRecyclerList;
    /**
     * Id of the apply detail the screen was opened for; that row sorts first, is checked on every
     * rebuild and its checkbox is drawn disabled.
     */
    private long mTargetId;
    /**
     * When true, every row is checked once the apply details arrive.
     */
    private boolean mIsQuickly = false;
    private PlantrawSupplier mSupplier;
    /**
     * Order request built only by a successful checkData and submitted by onSignatureSuccess.
     */
    private AddPlantrawOrderJoin mJoin;
    /**
     * Latest plan date the order may use, or 0 when no limit applies; checkData skips the date
     * comparison at 0.
     */
    private long mMinDate;
    /**
     * True when the last successful checkData collected more than one apply id entry.
     */
    private boolean isMoreOrder = false;
    private boolean isFirst = true;

    public MaterialSubscribeEditPresenterImpl(long id, boolean isQuicklyInto) {
        mTargetId = id;
        mIsQuickly = isQuicklyInto;
        mRecyclerList = new ArrayList<>();
        mList = new ArrayList<>();
    }

    /**
     * Requires mSupplier to be loaded; the rows are handed to the view in this fixed order.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        mSupplier.init();
        list.add(new KeyValueBean("供应商编号：", mSupplier.getCode()));
        list.add(new KeyValueBean("商家类型：", mSupplier.getMerchantTypeStr()));
        list.add(new KeyValueBean("供应商名称：", mSupplier.getName()));
        list.add(new KeyValueBean("联系人姓名：", mSupplier.getLinkman()));
        list.add(new KeyValueBean("联系人手机号：", mSupplier.getLinkmanphone()));
        list.add(new KeyValueBean("公司电话：", mSupplier.getPhoneStr()));
        list.add(new KeyValueBean("传真：", mSupplier.getFixStr()));
        list.add(new KeyValueBean("供应商地址：", mSupplier.getAddress()));
        getView().setKeyRemark(list);
    }

    /**
     * Builds and shows the table from mList; isAllCheck is null on first load, and otherwise
     * carries the select-all choice into sorting and checking.
     */
    private void handleTableData(List<PlantrawApplyDetail> list, Boolean isAllCheck) {
        // An empty list clears the table and hides the button with nothing else built; a single
        // row also hides the button but is still drawn.
        if (list.size() == 0) {
            getView().showTable(null);
            getView().hideButton();
            return;
        } else if (list.size() == 1) {
            getView().hideButton();

        }
        // Sort numbers are set again after sortTableList reorders mList, so the 序号 column
        // follows the sorted positions.
        for (int i = 0; i < list.size(); i++) {
            PlantrawApplyDetail detail = list.get(i);
            detail.init();
            detail.setSort(i + 1);
        }
        // Each column is bound to a PlantrawApplyDetail field by the name given as its second
        // argument.
        Column<PlantrawApplyDetail> sort = new Column<>("序号", "sort");
        Column<PlantrawApplyDetail> applyCode = new Column<>("申购单号", "applyCode");
        Column<PlantrawApplyDetail> supplyDate = new Column<>("计划回料日期", "planDateStr");
        Column<PlantrawApplyDetail> materialCode = new Column<>("工厂原料编号", "plantrawCode");
        Column<PlantrawApplyDetail> productName = new Column<>("商品名称", "goodsName");
        Column<PlantrawApplyDetail> standardChineseName = new Column<>("标准中文名", "chineseName");
        Column<PlantrawApplyDetail> weight = new Column<>("申购重量(kg)", "subscribeWeightStr");
        Column<PlantrawApplyDetail> operation = new Column<>("操作", "isCheck");
        //设置宽度
        supplyDate.setWidth(104);
        materialCode.setWidth(139);
        productName.setWidth(203);
        standardChineseName.setWidth(261);
        weight.setWidth(118);
        operation.setWidth(70);

        // Example: target A with code X, then B (Y), C (X), D (W) comes back as A, C, D, B,
        // numbered 1 to 4.
        mList = sortTableList(mList, isAllCheck);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSort(i + 1);
        }
        // Checks the target row, and on first load also every row sharing its plantrawCode, then
        // recomputes the order lines; since the target is checked on every rebuild, a deselect-all
        // still leaves it checked. If the target id is absent, nothing is checked here and
        // handleRecyclerList is not called.
        out:
        for (PlantrawApplyDetail temp : mList) {
            if (temp.getId() == mTargetId) {
                temp.setCheck(true);
                for (PlantrawApplyDetail detail : mList) {
                    if (detail.getPlantrawCode().equals(temp.getPlantrawCode())) {
                        if (isAllCheck == null) detail.setCheck(true);
                    }
                }
                handleRecyclerList();
                break out;
            }
        }
        // Draws the apply code in the skin's clickable text color so it reads as a link.
        applyCode.setDrawFormat(new TextColorDrawFormat((float) 129) {
            @Override
            public int getColor(Object value, String row, int pos) {
                return ContextCompat.getColor(MaterialSubscribeEditPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor));
            }
        });
        // Opens the apply this row belongs to, passing its applyId under "id"; position indexes
        // mList, which matches the row order because the table was built from that list.
        applyCode.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mList.get(position).getApplyId());
                getView().jumpMaterialSubscribeDetail(bundle);
            }
        });
        // Checkbox state is read live from mList, and the target row's box is disabled.
        operation.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object value, String row, int pos) {
                return mList.get(pos).isCheck();
            }

            @Override
            public boolean getEnable(Object value, String row, int pos) {
                return mList.get(pos).getId() != mTargetId;
            }
        });
        // Checking a row selects every row with the same plantrawCode, while unchecking clears
        // only the clicked row; clicks on the target row change nothing. Example: B and C share
        // code X; checking B checks C too, and unchecking B leaves C checked.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object v, int position) {
                PlantrawApplyDetail tempDetail = mList.get(position);
                boolean isCheck = !tempDetail.isCheck();
                if (tempDetail.getId() != mTargetId) {
                    if (isCheck) {
                        for (PlantrawApplyDetail detail : mList) {
                            if (detail.getPlantrawCode().equals(tempDetail.getPlantrawCode())) {
                                detail.setCheck(isCheck);
                            }
                        }
                    } else {
                        tempDetail.setCheck(isCheck);
                    }
                    handleRecyclerList();
                }
            }
        });
        // Columns appear in the order passed here, under an empty title.
        TableData<PlantrawApplyDetail> tableData = new TableData<>("", mList, sort, applyCode, supplyDate, materialCode, productName, standardChineseName, weight, operation);
        getView().showTable(tableData);
    }

    /**
     * Returns a new list: the target row first, then the other rows sharing its plantrawCode, then
     * all remaining rows ordered by plantrawCode.
     */
    private List<PlantrawApplyDetail> sortTableList(List<PlantrawApplyDetail> list, Boolean isAllCheck) {
        List<PlantrawApplyDetail> sortedList = new ArrayList<>();
        String target = "";
        Long quicklyId = 0L;
        List<String> declareMsgs = new ArrayList<>();
        Set<String> materialMsgs = new HashSet<>();
        // Finds the target row by id and remembers its plantrawCode and id; the loop stops at the
        // first match.
        out:
        for (int i = 0; i < list.size(); i++) {
            PlantrawApplyDetail temp = list.get(i);
            if (mTargetId == temp.getId()) {
                target = temp.getPlantrawCode();
                quicklyId = temp.getId();
                sortedList.add(temp);
                materialMsgs.add(temp.getPlantrawCode());
                break out;
            }
        }
        // Same-code rows other than the target are checked when isAllCheck is null or true, and
        // unchecked when it is false.
        for (int i = 0; i < list.size(); i++) {
            PlantrawApplyDetail temp = list.get(i);
            if (temp.getPlantrawCode().equals(target) && temp.getId().compareTo(quicklyId) != 0) {
                temp.setCheck(isAllCheck == null || isAllCheck);
                sortedList.add(temp);
            }
        }
        List<PlantrawApplyDetail> others = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getPlantrawCode().equals(target)) {
                others.add(list.get(i));
            }
        }
        // Collections.sort is stable, so rows with the same plantrawCode keep their relative order
        // from the server list.
        Collections.sort(others, new Comparator<PlantrawApplyDetail>() {
            @Override
            public int compare(PlantrawApplyDetail t1, PlantrawApplyDetail t2) {
                return t1.getPlantrawCode().compareTo(t2.getPlantrawCode());
            }
        });
        sortedList.addAll(others);
        isFirst = false;
        return sortedList;
    }

    /**
     * Rebuilds mRecyclerList and mMinDate from the checked rows, then pushes the button tip, the
     * order lines and the date limit to the view.
     */
    private void handleRecyclerList() {
        Map<Long, AddPlantrawOrderDetailJoin> joinMap = new ArrayMap<>();
        int allCheckCount = 0;
        // Starts at 0 so the first checked row sets the limit; a later checked row with an earlier
        // plan date replaces it, or resets it to 0 when that day is before today, and the next
        // checked row then starts it again.
        mMinDate = 0;
        for (PlantrawApplyDetail detail : mList) {
            Long plantrawId = detail.getPlantrawId();
            if (detail.isCheck()) {
                allCheckCount++;
                if (mMinDate == 0) {
                    Long planDate = detail.getPlanDate();
                    // Both sides are cut to the start of the day, so a plan date later today still
                    // counts as today and is kept.
                    if (DateUtil.getStartDate(System.currentTimeMillis()) > DateUtil.getStartDate(planDate)) {
                        mMinDate = 0;
                    } else {
                        mMinDate = planDate;
                    }
                } else {
                    if (detail.getPlanDate() < mMinDate) {
                        Long planDate = detail.getPlanDate();
                        if (DateUtil.getStartDate(System.currentTimeMillis()) > DateUtil.getStartDate(planDate)) {
                            mMinDate = 0;
                        } else {
                            mMinDate = planDate;
                        }
                    }
                }
                //每个plantrawId 对应一条数据，里面保存着其中需要sum的各项数据总和，并收集对应的ids
                if (!joinMap.containsKey(plantrawId)) {
                    // The first checked row of a plantrawId seeds the group: its apply weight
                    // becomes both the total and the purchase weight, and the supplier fields come
                    // from mSupplier, which must already be loaded.
                    AddPlantrawOrderDetailJoin temp = new AddPlantrawOrderDetailJoin();
                    temp.setPrivate(detail.getPrivate());
                    temp.setApplyTotalWeight(detail.getApplyWeight());
                    List<Long> newIds = new ArrayList<>();
                    newIds.add(detail.getId());
                    temp.setPlantrawApplyDetailIds(newIds);
                    temp.setPlantrawCode(detail.getPlantrawCode());
                    temp.setPlantrawDescription(detail.getPlantrawDescription());
                    temp.setPlantrawId(detail.getPlantrawId());
                    temp.setPlantrawName(detail.getPlantrawName());
                    temp.setPurchaseWeight(temp.getApplyTotalWeight());
                    temp.setSupplierCode(mSupplier.getCode());
                    temp.setSupplierId(mSupplier.getId());
                    temp.setSupplierName(mSupplier.getName());
                    temp.setPurchasePrice(detail.getPurchasePrice());
                    joinMap.put(plantrawId, temp);
                } else {
                    // Later rows of the same plantrawId add their id and weight, purchase weight
                    // is reset to the new total and the price is taken from this latest row.
                    // Example: weights 2.5 and 1.5 give total and purchase weight 4.0 with both
                    // ids.
                    AddPlantrawOrderDetailJoin temp = joinMap.get(plantrawId);
                    List<Long> ids = temp.getPlantrawApplyDetailIds();
                    ids.add(detail.getId());
                    temp.setPlantrawApplyDetailIds(ids);
                    BigDecimal weight = temp.getApplyTotalWeight().add(detail.getApplyWeight());
                    temp.setApplyTotalWeight(weight);
                    temp.setPurchasePrice(detail.getPurchasePrice());
                    temp.setPurchaseWeight(weight);
                }
            }
        }
        //最终生成data
        mRecyclerList.clear();
        // Walks mList in table order, so groups appear where their first checked row appears;
        // contains skips a group already added.
        for (PlantrawApplyDetail detail : mList) {
            AddPlantrawOrderDetailJoin join = joinMap.get(detail.getPlantrawId());
            if (join != null && !mRecyclerList.contains(join)) {
                mRecyclerList.add(join);
            }
        }
        // The tip offers deselect-all only when every row is checked.
        if (allCheckCount == mList.size()) {
            getView().setButtonTip("全不选");
        } else {
            getView().setButtonTip("全选");
        }
        getView().setRecyclerList(mRecyclerList);
        getView().setChooseDate(mMinDate);
    }

    @Override
    public void selectAll(boolean isAllCheck) {
        if (mList.size() == 0) {
            getView().showMessage("无采购数据");
            return;
        }
        for (PlantrawApplyDetail detail : mList) {
            detail.setCheck(isAllCheck);
        }
        // The rebuild re-sorts and re-checks the target row; the tip is set last so it follows the
        // requested state rather than the count handleRecyclerList used.
        handleTableData(mList, isAllCheck);
        handleRecyclerList();
        String butStr = isAllCheck ? "全不选" : "全选";
        getView().setButtonTip(butStr);
    }

    @Override
    public void getSupplierInfo(long supplierId) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierById(supplierId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplier> data = new ResponseData<>(response.body(), PlantrawSupplier.class);
                // Only a 200 code with data stores the supplier; the list request starts before
                // the key rows are built here, and its callback builds them again.
                if (data.getCode() == 200 && data.getData() != null) {
                    mSupplier = data.getData();
                    getSameSupplierList();
                    handleKeyRemark();
                }
            }
        }));
    }

    @Override
    public void showLoading(Boolean loading) {
        getView().showLoading(loading);
    }

    @Override
    public Object getJoin(long planDate) {
        return null;
    }

    /**
     * Validates the order lines and the plan date, showing the first material error plus any date
     * error, and builds mJoin only on success. With no apply rows it returns false at once, with
     * no date check.
     */
    @Override
    public boolean checkData(long planDate) {
        if (mList == null || mList.size() == 0) {
            getView().showMessage("暂无采购数据");
            getView().scrollToSelect();
            getView().setIsScroll(true);
            return false;
        }
        boolean isSuccess = true;
        if (mRecyclerList == null || mRecyclerList.size() == 0) {
            getView().showMessage("请先选择采购的原料");
            getView().scrollToSelect();
            getView().setIsScroll(true);
            isSuccess = false;
        } else {
            // Stops at the first group that fails, and the view scrolls to that group's index in
            // mRecyclerList.
            out:
            for (AddPlantrawOrderDetailJoin join : mRecyclerList) {
                BigDecimal weight = join.getPurchaseWeight();
                BigDecimal originWeight = join.getApplyTotalWeight();
                Long price = join.getPurchasePrice();
                Long totalPrice = join.getTotalPrice();
                // compareTo ignores scale, so a weight of 0.00 also counts as empty.
                if (weight == null || weight.compareTo(new BigDecimal("0")) == 0) {
                    getView().showMessage("采购重量不能为空");
                    isSuccess = false;
                    getView().scrollToEdit(mRecyclerList.indexOf(join));
                    getView().setIsScroll(true);
                    break out;
                }
                // Purchase weight may not drop below the summed apply weight; example: applied 4.0
                // and entered 3.5 fails.
                if (originWeight.compareTo(weight) > 0) {
                    getView().showMessage("采购重量不能小于申购重量");
                    isSuccess = false;
                    getView().scrollToEdit(mRecyclerList.indexOf(join));
                    getView().setIsScroll(true);
                    break out;
                }
                // Only a price other than -1 and 0 needs a total price, and a total of -1 then
                // fails.
                if (price != -1L && price != 0) {
                    if (totalPrice == -1L) {
                        getView().showMessage("单项总价异常");
                        isSuccess = false;
                        getView().scrollToEdit(mRecyclerList.indexOf(join));
                        getView().setIsScroll(true);
                        break out;
                    }
                }
            }
        }
        // The date checks run even after a material error, so both kinds of message can show
        // together.
        if (planDate == 0) {
            getView().setDateError("计划回齐日期不能为空");
            isSuccess = false;
            getView().scrollToChoose();
            getView().setIsScroll(true);
        } else if (mMinDate != 0 && DateUtil.getStartDate(planDate) > DateUtil.getStartDate(mMinDate)) {
            getView().setDateError("所选时间不能大于最近的计划回料日期");
            isSuccess = false;
            getView().scrollToChoose();
            getView().setIsScroll(true);
        }
        if (isSuccess) {
            mJoin = new AddPlantrawOrderJoin();
            mJoin.setAddPlantrawOrderDetailJoins(mRecyclerList);
            mJoin.setAddress(mSupplier.getAddress());
            mJoin.setFax(mSupplier.getFax());
            mJoin.setLinkman(mSupplier.getLinkman());
            mJoin.setLinkmanphone(mSupplier.getLinkmanphone());
            mJoin.setPhone(mSupplier.getPhone());
            mJoin.setPlanDate(planDate);
            mJoin.setSupplierCode(mSupplier.getCode());
            mJoin.setSupplierId(mSupplier.getId());
            mJoin.setSupplierName(mSupplier.getName());
            // One entry per checked row, so the same apply id can repeat, and isMoreOrder counts
            // entries rather than distinct applies.
            List<Long> applyIds = new ArrayList<>();
            List<Long> detailIds = new ArrayList<>();
            for (PlantrawApplyDetail detail : mList) {
                if (detail.isCheck()) {
                    applyIds.add(detail.getApplyId());
                    detailIds.add(detail.getId());
                }
            }
            if (ListUtils.isNullOrEmpty(applyIds) || applyIds.size() <= 1) {
                isMoreOrder = false;
            } else {
                isMoreOrder = true;
            }
            mJoin.setPlantrawApplyDetailIds(detailIds);
            mJoin.setPlantrawApplyIds(applyIds);
        }
        // Turns scrolling off after any scroll request made above; the early return for an empty
        // list skips this.
        getView().setIsScroll(false);
        return isSuccess;
    }

    /**
     * Submits mJoin with the signature image, so checkData must have succeeded first because it is
     * what creates mJoin. On a 200 reply it opens the new order's detail with its id under "id"
     * and the isMoreOrder flag.
     */
    @Override
    public void onSignatureSuccess(String imgUrl) {
        getView().showLoading(true);
        mJoin.setSignatureImg(imgUrl);
        addDisposable(JndPurchaseApi.addPlantrawOrder(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawOrder> data = new ResponseData<>(response.body(), PlantrawOrder.class);
                if (data.getCode() == 200) {
                    getView().showMessage("签名成功");
                    Long id = data.getData().getId();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    getView().jumpDetail(bundle, isMoreOrder);
                }
            }
        }));
    }

    /**
     * Loads the supplier's apply details that are not yet purchased and requires mSupplier. On
     * success it replaces mList, rebuilds the key rows and the table, and in quick mode checks
     * every row and recomputes the order lines.
     */
    private void getSameSupplierList() {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllNotPurchasePlantrawApplyDetailBySupplierId(mSupplier.getId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<SupplierMaterialListOut> data = new ResponseData<>(response.body(), SupplierMaterialListOut.class);
                        if (data.getCode() == 200 && data.getData().getPlantrawApplyDetails() != null) {
                            mList = data.getData().getPlantrawApplyDetails();
                            handleKeyRemark();
                            handleTableData(mList, null);
                            // Runs after handleTableData, so checking every row here overrides the
                            // first-load checking done there.
                            if (mIsQuickly) {
                                for (PlantrawApplyDetail detail : mList) {
                                    detail.setCheck(true);
                                }
                                handleRecyclerList();
                            }
                        }
                    }
                }));
    }
}
