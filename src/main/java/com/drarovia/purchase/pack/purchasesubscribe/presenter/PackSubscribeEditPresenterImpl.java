/*
 * Drives the pack purchase order edit screen: it fetches a supplier, then that supplier's
 * unpurchased pack apply detail rows, and shows them in a table with the target row first for the
 * user to tick. Ticked rows are merged per basic pack id into order detail joins in mRecyclerList,
 * and the earliest usable plan date is kept in mMinDate. checkData validates those joins and the
 * chosen date and, on success, builds mJoin; onSignatureSuccess then attaches the signature path
 * and submits it. mList, mRecyclerList and mMinDate are shared state rebuilt by handleTableData
 * and handleRecyclerList.
 */
package com.drarovia.purchase.pack.purchasesubscribe.presenter;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPackOrderDetailJoin;
import com.drarovia.api.purchase.in.AddPackOrderJoin;
import com.drarovia.api.purchase.out.PlantrawOrder;
import com.drarovia.api.purchase.out.pack.GetAllNotPurchasePackApplyDetailOut;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.purchase.out.pack.PackSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.purchasesubscribe.contract.IPackSubscribeEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackSubscribeEditPresenterImpl extends BasePresenterImpl<IPackSubscribeEditContract.View> implements IPackSubscribeEditContract.Presenter {
    /**
     * id is the apply detail row the screen opened on; it is placed first, kept ticked and its
     * checkbox disabled. isQuickly makes the first load tick every row. Both lists start empty, so
     * selectAll and checkData can read their sizes before any data arrives.
     */
    public PackSubscribeEditPresenterImpl(long id, boolean isQuickly){
        this.mTargetId=id;
        mRecyclerList = new ArrayList<>();
        mList=new ArrayList<>();
        this.mIsQuickly=isQuickly;
    }
    private boolean mIsQuickly=false;
    /**
     * Set by a successful checkData and handed to jumpDetail once the order is created.
     */
    private boolean isMoreOrder=false;
    /**
     * Reads mSupplier, so it must run only after getSupplierInfo has stored a supplier; init is
     * called before the Str getters are read.
     */
    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        mSupplier.init();
        list.add(new KeyValueBean("供应商编号：", mSupplier.getCode()));
        list.add(new KeyValueBean("商家类型：", mSupplier.getMerchantTypeStr()));
        list.add(new KeyValueBean("供应商名称：", mSupplier.getName()));
        list.add(new KeyValueBean("供应类型：", mSupplier.getSupplierTypeStr()));
        list.add(new KeyValueBean("联系人姓名：", mSupplier.getLinkman()));
        list.add(new KeyValueBean("联系人手机号：", mSupplier.getLinkmanphone()));
        list.add(new KeyValueBean("公司电话：", mSupplier.getPhoneStr()));
        list.add(new KeyValueBean("传真：", mSupplier.getFixStr()));
        list.add(new KeyValueBean("供应商地址：", mSupplier.getAddress()));
        getView().setKeyRemark(list);
    }

    /**
     * Rebuilds the whole table; both callers pass mList as list. isSelectAll is null on the first
     * load, which ticks every row sharing the target's pack code, while true or false from
     * selectAll sets those rows to that value; the target row ends up ticked in every case.
     */
    private void handleTableData(List<PackApplyDetail> list, Boolean isSelectAll) {

        // With no rows the table is cleared and the button hidden, and the order lines are not
        // rebuilt.
        if (list.size() == 0) {
            getView().showTable(null);
            getView().hideButton();
            return;
        }
        if (list.size() == 1) {
            getView().hideButton();
        }
        for (int i = 0; i < list.size(); i++) {
            PackApplyDetail bean = list.get(i);
            bean.init();
            // Numbers are set again after sortTableList reorders the list.
            bean.setSort(i + 1);
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("申购单号", "applyCode");
        Column<String> date = new Column<>("计划回料日期", "planDateStr");
        Column<String> code1 = new Column<>("包材编号", "basicPackCode");
        Column<String> name = new Column<>("包材名", "basicPackName");
        Column<String> po = new Column<>("规格", "specification");
        Column<String> num = new Column<>("申购数量", "subscribeWeightStr");
        Column<Boolean> chooose = new Column<>("操作", "isCheck");
        date.setWidth(104);
        code1.setWidth(163);
        name.setWidth(217);
        po.setWidth(223);
        num.setWidth(118);
        chooose.setWidth(70);
        // sortTableList returns a new list, so from here mList and list are different objects.
        mList = sortTableList(mList, isSelectAll);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSort(i + 1);
        }
        // Only when the target id is present: it is ticked, its same-code rows are ticked again on
        // first load, and the order lines are rebuilt; without it the order lines and tip keep
        // their earlier state.
        for (PackApplyDetail bean : mList) {
            if (bean.getId().longValue() == mTargetId) {
                bean.setCheck(true);
                for (PackApplyDetail mBean : mList) {
                    if (mBean.getBasicPackCode().equals(bean.getBasicPackCode())) {
                        if (isSelectAll == null) {
                            mBean.setCheck(true);
                        }
                    }
                }
                handleRecyclerList();
                break;
            }
        }
        code.setDrawFormat(new TextColorDrawFormat(129) {
            @Override
            public int getColor(Object t, String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor));
            }
        });
        // position indexes mList, the same list the TableData is built from, so it maps the
        // clicked cell to its row; the row's applyId is sent, not its own id.
        code.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mList.get(position).getApplyId());
            getView().jumpMaterialSubscribeDetail(bundle);
        });

        // The tick is read from mList at draw time instead of from the column value, and the box
        // is disabled for the target row so it cannot be unticked.
        chooose.setDrawFormat(new CheckBoxDrawFormat<Boolean>(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Boolean b, String s, int i) {
                return mList.get(i).isCheck();
            }

            @Override
            public boolean getEnable(Boolean t, String value, int position) {
                return mList.get(position).getId() != mTargetId;
            }
        });
        // Ticking a row ticks every row with the same pack code, while unticking changes only that
        // row. For example, with rows A1 and A2 sharing code A and both unticked, tapping A2 ticks
        // both; tapping A2 again unticks only A2. Taps on the target row do nothing.
        chooose.setOnColumnItemClickListener((column, value, o, position) -> {
            //更改选择
            PackApplyDetail bean = mList.get(position);
            boolean b = !bean.isCheck();
            if (bean.getId() != mTargetId) {
                if (b) {
                    for (PackApplyDetail mBean : mList) {
                        if (mBean.getBasicPackCode().equals(bean.getBasicPackCode())) {
                            mBean.setCheck(b);
                        }
                    }
                } else {
                    bean.setCheck(b);
                }
                handleRecyclerList();
            }
        });
        TableData<PackApplyDetail> tableData = new TableData<>("", mList, sort, code, date, code1, name, po, num, chooose);
        getView().showTable(tableData);
    }

    /**
     * Returns a new list: the target row, then the other rows sharing its pack code in their
     * incoming order, then all remaining rows sorted by pack code. Collections.sort is stable, so
     * rows with equal codes keep their incoming order. aBoolean sets the tick of the same-code
     * rows, with null meaning ticked; the target's own tick is left alone here.
     */
    private List<PackApplyDetail> sortTableList(List<PackApplyDetail> list, Boolean aBoolean) {
        long longNum = 0;
        String tmp = "";
        List<PackApplyDetail> mList = new ArrayList<>();
        List<PackApplyDetail> list1 = new ArrayList<>();
        Set<String> set = new HashSet<>();
        //先匹配ID，设定默认选择
        for (int i = 0; i < list.size(); i++) {
            PackApplyDetail bean = list.get(i);
            // Only the first row with the target id is taken; its code and id drive the next two
            // passes.
            if (mTargetId == bean.getId()) {
                tmp = bean.getBasicPackCode();
                longNum = bean.getId();
                mList.add(bean);
                set.add(bean.getBasicPackCode());
                break;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            PackApplyDetail bean = list.get(i);
            if (bean.getBasicPackCode().equals(tmp) && bean.getId().compareTo(longNum) != 0) {
                bean.setCheck(aBoolean == null ? true : aBoolean.booleanValue());
                mList.add(bean);
            }
        }
        //开始操作list
        List<PackApplyDetail> tmpList = new ArrayList<>();
        //保存其他得编号
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getBasicPackCode().equals(tmp)) {
                tmpList.add(list.get(i));
            }
        }
        //排序
        Collections.sort(tmpList, (o1, o2) -> o1.getBasicPackCode().compareTo(o2.getBasicPackCode()));

        mList.addAll(tmpList);
        return mList;
    }

    private List<AddPackOrderDetailJoin> mRecyclerList;
    private List<PackApplyDetail> mList;

    /**
     * Rebuilds mRecyclerList from the ticked rows of mList, one AddPackOrderDetailJoin per basic
     * pack id, and recomputes mMinDate and the select-all tip. It runs after every tick change, so
     * the order lines and date limit follow the table.
     */
    private void handleRecyclerList() {
        Map<Long, AddPackOrderDetailJoin> maps = new ArrayMap<>();
        int count = 0;
        // mMinDate is narrowed over ticked rows by whole days via getStartDate. A ticked row dated
        // before today puts it back to 0, and the next ticked row then starts over as if it were
        // first. For example, ticked rows dated today+5, yesterday and today+3 in that order end
        // with today+3. A row dated today counts as usable, and 0 means checkData applies no
        // limit.
        mMinDate = 0L;
        for (PackApplyDetail bean : mList) {
            Long id = bean.getBasicPackId();
            if (bean.isCheck()) {
                count++;
                if (mMinDate == 0) {
                    Long planDate = bean.getPlanDate();
                    if (DateUtil.getStartDate(System.currentTimeMillis()) > DateUtil.getStartDate(planDate)) {
                        mMinDate = 0L;
                    } else {
                        mMinDate = planDate;
                    }
                } else if (bean.getPlanDate() < mMinDate) {
                    Long planDate = bean.getPlanDate();
                    if (DateUtil.getStartDate(System.currentTimeMillis()) > DateUtil.getStartDate(planDate)) {
                        mMinDate = 0L;
                    } else {
                        mMinDate = planDate;
                    }
                }

                // The first ticked row of a pack id creates its join, with the row's apply
                // quantity as both the total and the default purchase quantity.
                if (!maps.containsKey(id)) {
                    AddPackOrderDetailJoin join = new AddPackOrderDetailJoin();
                    join.setUnitName(bean.getUnitName());
                    join.setUnit(bean.getUnit());
                    List<Long> longList = new ArrayList<>();
                    longList.add(bean.getId());
                    join.setSpecification(bean.getSpecification());
                    join.setPurchaseQuantity(bean.getApplyQuantity());
                    join.setPacktypeName(bean.getPacktypeName());
                    join.setPacktypeId(bean.getPacktypeId());
                    join.setPackApplyDetailIds(longList);
                    join.setApplyTotalQuantity(bean.getApplyQuantity());
                    join.setBasicPackName(bean.getBasicPackName());
                    join.setBasicPackId(bean.getBasicPackId());
                    join.setBasicPackCode(bean.getBasicPackCode());
                    join.setBasicPackType(bean.getBasicPackType());
                    join.setPurchasePrice(bean.getPurchasePrice());
                    maps.put(id, join);
                } else {
                    // Later rows of the same pack id add their detail id and quantity; the
                    // purchase quantity is reset to the new total and the unit price replaced by
                    // this row's. For example, quantities 30 and 20 give 50 for both. The sum
                    // returns to int through intValue, which keeps only the low 32 bits beyond int
                    // range.
                    AddPackOrderDetailJoin join = maps.get(id);
                    List<Long> longList = join.getPackApplyDetailIds();
                    longList.add(bean.getId());
                    join.setPackApplyDetailIds(longList);

                    Integer total = join.getApplyTotalQuantity();
                    Integer quantity = bean.getApplyQuantity();
                    BigDecimal decimal = new BigDecimal(total.intValue());
                    BigDecimal decimal1 = decimal.add(new BigDecimal(quantity.intValue()));
                    join.setApplyTotalQuantity(decimal1.intValue());
                    join.setPurchaseQuantity(decimal1.intValue());
                    join.setPurchasePrice(bean.getPurchasePrice());
                }
            }
        }
        mRecyclerList.clear();

        // Joins are ordered by the first ticked row of each pack id in mList; the contains check
        // stops a join being added again for its later rows. The list is cleared in place, so the
        // view keeps receiving the same list object.
        for (PackApplyDetail bean : mList) {
            Long id = bean.getBasicPackId();
            AddPackOrderDetailJoin join = maps.get(id);
            if (join == null) {
                continue;
            }

            if (!mRecyclerList.contains(join)) {
                mRecyclerList.add(join);
            }
        }
        // The tip offers deselect-all only when every row is ticked.
        if (count == mList.size()) {
            getView().setButtonTip("全不选");
        } else {
            getView().setButtonTip("全选");
        }
        getView().setRecyclerList(mRecyclerList);
        getView().setChooseDate(mMinDate);
    }

    private long mMinDate;
    private long mTargetId;

    @Override
    public void selectAll(boolean isSelectAll) {
        if (mList.size() == 0) {
            getView().showMessage("无采购数据");
            return;
        }
        for (PackApplyDetail bean : mList) {
            bean.setCheck(isSelectAll);
        }
        handleTableData(mList, isSelectAll);
        handleRecyclerList();
        String tip = isSelectAll ? "全不选" : "全选";
        getView().setButtonTip(tip);
    }

    private PackSupplier mSupplier;

    @Override
    public void getSupplierInfo(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackSupplierById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplier> data = new ResponseData<>(response.body(), PackSupplier.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    mSupplier = data.getData();
                    getAllUnPurchase(id);
                }
            }
        }));
    }

    /**
     * Replaces mList with the server rows and redraws from scratch before filling the supplier
     * card. In quick mode every row is then ticked and the order lines, tip and date limit rebuilt
     * from that.
     */
    private void getAllUnPurchase(Long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllNotPurchasePackApplyDetailBySupplierId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllNotPurchasePackApplyDetailOut> out = new ResponseData<>(response.body(), GetAllNotPurchasePackApplyDetailOut.class);
                if (out.getCode() == 200 && out.getData() != null) {
                    mList = out.getData().getPackApplyDetails();
                    handleTableData(mList, null);
                    handleKeyRemark();
                    if (mIsQuickly) {
                        for (PackApplyDetail bean:mList){
                            bean.setCheck(true);
                        }
                        handleRecyclerList();
                    }
                }
            }
        }));
    }

    @Override
    public void showLoading(Boolean aBoolean) {
        getView().showLoading(aBoolean);
    }

    @Override
    public boolean checkData(long date) {
        if (mList == null || mList.size() == 0) {
            getView().showMessage("暂无采购数据");
            getView().scrollToSelect();
            getView().setIsScroll(true);
            return false;
        }
        boolean flag=true;
        if (mRecyclerList == null || mRecyclerList.size() == 0) {
            getView().showMessage("请先选择采购的包材");
            getView().scrollToSelect();
            getView().setIsScroll(true);
            flag=false;
        } else {
            for (AddPackOrderDetailJoin join : mRecyclerList) {
                Integer purchaseNum = join.getPurchaseQuantity();
                Integer targetNum = join.getApplyTotalQuantity();
                Long price = join.getPurchasePrice();
                Long total=join.getTotalPrice();
                if (purchaseNum == null || purchaseNum == 0) {
                    flag=false;
                    getView().showMessage("采购数量不能为空");
                    getView().scrollToEdit(mRecyclerList.indexOf(join));
                    getView().setIsScroll(true);
                    break;
                }
                // targetNum is the summed apply quantity, so buying less than was applied for
                // fails.
                if (targetNum > purchaseNum) {
                    flag=false;
                    getView().showMessage("采购数量不能小于申购数量");
                    getView().scrollToEdit(mRecyclerList.indexOf(join));
                    getView().setIsScroll(true);
                    break;
                }
                // a valid unit price with an unset total is inconsistent
                if(price != -1 && price != 0 && total == -1){
                    getView().showMessage("单项总价异常");
                    getView().scrollToEdit(mRecyclerList.indexOf(join));
                    getView().setIsScroll(true);
                    flag=false;
                    break;
                }
            }
        }
        if (date == 0) {
            flag=false;
            getView().setDateError("计划回齐日期不能为空");
            getView().scrollToChoose();
            getView().setIsScroll(true);
        } else if (mMinDate != 0 && DateUtil.getStartDate(date) > DateUtil.getStartDate(mMinDate)) {
            flag=false;
            getView().setDateError("所选时间不能大于最近的计划回料日期");
            getView().scrollToChoose();
            getView().setIsScroll(true);
        }
        if(flag){
            mJoin = new AddPackOrderJoin();
            mJoin.setAddPackOrderDetailJoins(mRecyclerList);
            mJoin.setAddress(mSupplier.getAddress());
            mJoin.setFax(mSupplier.getFax());
            mJoin.setLinkman(mSupplier.getLinkman());
            mJoin.setLinkmanphone(mSupplier.getLinkmanphone());
            mJoin.setPhone(mSupplier.getPhone());
            mJoin.setPlanDate(date);
            mJoin.setSupplierCode(mSupplier.getCode());
            mJoin.setSupplierId(mSupplier.getId());
            mJoin.setSupplierName(mSupplier.getName());
            // One entry per ticked row, so an apply id repeats when several of its rows are
            // ticked, and isMoreOrder counts these entries rather than distinct apply ids.
            List<Long> mApplyIds = new ArrayList<>();
            List<Long> mCheckIds = new ArrayList<>();
            for (PackApplyDetail bean : mList) {
                if (bean.isCheck()) {
                    mApplyIds.add(bean.getApplyId());
                    mCheckIds.add(bean.getId());
                }
            }
            mJoin.setPackApplyDetailIds(mCheckIds);
            mJoin.setPackApplyIds(mApplyIds);
            isMoreOrder=ListUtils.isNullOrEmpty(mApplyIds)?false:mApplyIds.size()>1;
        }
        getView().setIsScroll(false);
        return flag;
    }

    private AddPackOrderJoin mJoin;

    /**
     * Needs mJoin from a checkData call that returned true. Only a 200 response navigates, opening
     * the created order's detail with its id and isMoreOrder.
     */
    @Override
    public void onSignatureSuccess(String path) {
        getView().showLoading(true);
        mJoin.setSignatureImg(path);
        addDisposable(JndPurchaseApi.addPackOrder(mJoin, new StringCallback() {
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

    @Override
    public Object getJoin(long position) {
        return null;
    }
}
