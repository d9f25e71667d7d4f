/*
 * Presenter for editing a finished-goods delivery. It loads the delivery and its candidate boxes,
 * then keeps a running box count and quantity total for the checked boxes. Boxes can be checked by
 * hand, by scan, or by an automatic pick whose quantities add up to the required delivery number,
 * and the saved selection goes to the storage API. The checked flags on mList items and the
 * box/number counters are shared by every method, so getData must succeed first because the other
 * calls read mData and mList. onSelectAll runs on a background executor and reports loading and
 * toasts through EventBus.
 */
package com.drarovia.jndsale.shipment.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.ShowLoadingEvent;
import com.raltelin.asenbase.event.ToastEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Solution;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetFinishedDeliverDetailBoxByIdOut;
import com.drarovia.api.sale.out.GetFinishedDeliverEditByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailByStorageJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IEditSendContract;
import com.drarovia.resources.util.qrcode.util.SingleLineUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditSendPresenterImpl extends BasePresenterImpl<IEditSendContract.View> implements IEditSendContract.Presenter {

    /**
     * Assigned only when the load returns code 200; a failed load leaves it unchanged, or null on
     * first use.
     */
    private ResponseData<GetFinishedDeliverEditByIdOut> mData;
    private Long mId;
    private List<GetFinishedDeliverDetailBoxByIdOut> mList;
    /**
     * Count of checked boxes, kept in step with number; onCheck changes it step by step, while
     * getData, onSelectAll and onSave reset it and recount.
     */
    private int box;
    private int number;
    /**
     * getData reads the server remark into a local variable of the same name, so this field
     * changes only through onRemarkChange.
     */
    private String remark;
    /**
     * Indices into mList of the boxes chosen by the last automatic selection.
     */
    private List<Integer> currentList;
    /**
     * 是否选中相同数量末位成品箱
     */
    private boolean isLastSelect = false;
    /**
     * Together with isLastSelect, the position within a comma-joined index list where the next
     * repeated-quantity box is looked for; reset after each combination.
     */
    private int startIndex = 0;

    @Override
    public void getData(Long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndSaleApi.getFinishedDeliverDetailEditById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedDeliverEditByIdOut> responseData = new ResponseData<>(response.body()
                        , GetFinishedDeliverEditByIdOut.class);
                if (responseData.getCode() == 200) {
                    mData = responseData;
                    // Counters are cleared before handleCheckNumber adds the boxes the server
                    // already marks as checked, so reloading never double counts.
                    box = 0;
                    number = 0;
                    mList = mData.getData().getGetFinishedDeliverDetailBoxEditByIdOuts();
                    handleCheckNumber();
                    getView().setRecyclerView(mList);
                    handleBaseInfo();
                    getView().setSendInfo(String.valueOf(box), String.valueOf(number));
                    getView().showButton();
                    String remark = mData.getData().getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        getView().setRemark(remark);
                    }
                }
            }
        }));
    }

    /**
     * Only adds to box and number and never resets them, so callers must zero both first.
     */
    private void handleCheckNumber() {
        if (ListUtils.isNullOrEmpty(mList)) {
            return;
        }
        for (GetFinishedDeliverDetailBoxByIdOut item : mList) {
            if (item.getChecked()) {
                box++;
                number = number + item.getQuantity();
            }
        }
    }

    /**
     * Applies one check or uncheck to the counters; if the total then exceeds the need, the box is
     * unchecked and its quantity taken back. Example: need 100, current 80, checking a box of 30
     * gives 110, so it reverts to 80 and the box count drops back.
     */
    @Override
    public void onCheck(boolean isCheck, Integer quantity, Long id) {
        if (isCheck) {
            box++;
            number = number + quantity;
        } else {
            box--;
            number = number - quantity;
        }

        if (number > mData.getData().getNeedDeliverNum()) {
            for (GetFinishedDeliverDetailBoxByIdOut item : mList) {
                // Reverts once for each box with this id, so ids are expected to be unique in
                // mList.
                if (item.getId().compareTo(id) == 0) {
                    item.setChecked(false);
                    box--;
                    number = number - quantity;
                }
            }
            getView().showMessage("当前选择数量超过需发货数量，请重做发货单或拆箱处理");
            getView().setRecyclerView(mList);
        }

        getView().setSendInfo(String.valueOf(box), String.valueOf(number));
    }

    @Override
    public void onSelectAll() {
        getView().showLoading(true);
        // The work runs on the shared single-thread executor; loading state and toasts are posted
        // as events, while setSendInfo and setRecyclerView are called from this thread.
        SingleLineUtil.getInstance().getSingle().execute(new Runnable() {
            @Override
            public void run() {
                isLastSelect = false;
                startIndex = 0;
                box = 0;
                number = 0;
                //需发货数量
                Integer needDeliverNum = mData.getData().getNeedDeliverNum();
                //全部box数量列表
                int[] candidates = new int[mList.size()];
                currentList = new ArrayList<Integer>();
                // Maps each quantity to a comma-joined list of the box indices that have it;
                // quantities [10, 20, 10] give {10: "0,2", 20: "1"}.
                Map<Integer, String> map = new ArrayMap<>();
                for (int i = 0; i < mList.size(); i++) {
                    GetFinishedDeliverDetailBoxByIdOut item = mList.get(i);
                    candidates[i] = item.getQuantity();
                    item.setChecked(false);
                    Integer quantity = item.getQuantity();
                    String s = map.get(quantity);
                    if (TextUtils.isEmpty(s)) {
                        map.put(quantity, "" + i);
                    } else {
                        map.put(quantity, s + "," + i);
                    }
                }
                Solution solution = new Solution();
                // Each returned list is treated as quantity values adding up to needDeliverNum and
                // is mapped back to box indices through map.
                List<List<Integer>> lists = solution.combinationSum2(candidates, needDeliverNum);
                // With no combination, every box stays unchecked and both counters stay zero.
                if (ListUtils.isNullOrEmpty(lists)) {
                    EventBus.getDefault().post(new ShowLoadingEvent(false));
                    EventBus.getDefault().post(new ToastEvent("无法达成需发货数量，请重做发货单或拆箱处理"));
                    return;
                }
                List<Integer> selectList = new ArrayList<Integer>();
                for (List<Integer> item : lists) {
                    List<Integer> tempList = new ArrayList<Integer>();
                    for (Integer list : item) {
                        String s = map.get(list);
                        // A quantity held by a single box maps to that index, added at most once.
                        if (!TextUtils.isEmpty(s) && !s.contains(",")) {
                            if (tempList.indexOf(Integer.parseInt(s)) == -1) {
                                tempList.add(Integer.parseInt(s));
                            }
                        } else if (!TextUtils.isEmpty(s) && s.contains(",")) {
                            // For a repeated quantity, takes the first index from startIndex on
                            // that is not yet used. Example: {10: "0,2"} with combination [10, 10]
                            // adds 0, then on the second 10 skips 0 and adds 2, giving [0, 2].
                            String[] split = s.split(",");
                            for (int i = startIndex; i < split.length; i++) {
                                if (isLastSelect) {
                                    i = startIndex;
                                }
                                String indexs = split[i];
                                if (!TextUtils.isEmpty(indexs) && !tempList.contains(Integer.parseInt(indexs))) {
                                    tempList.add(Integer.parseInt(indexs));
                                    isLastSelect = true;
                                    startIndex = i;
                                    break;
                                }
                                isLastSelect = false;
                            }
                        }
                    }
                    // Reset so the next combination starts scanning repeated indices from the
                    // front.
                    startIndex = 0;
                    isLastSelect = false;

                    // After sorting, the combination whose lowest index is smallest wins; on a tie
                    // the earlier one is kept, so boxes near the top of the list are preferred.
                    Collections.sort(tempList);
                    if (selectList.size() == 0) {
                        selectList.addAll(tempList);
                        continue;
                    }
                    Integer currentFirst = selectList.get(0);
                    Integer nextFirst = tempList.get(0);
                    if (currentFirst > nextFirst) {
                        selectList.clear();
                        selectList.addAll(tempList);
                    }
                }
                currentList.addAll(selectList);
                // Checks the chosen boxes and rebuilds the counters from their quantities.
                for (Integer item : currentList) {
                    mList.get(item).setChecked(true);
                    number = number + mList.get(item).getQuantity();
                    box++;
                }

                EventBus.getDefault().post(new ShowLoadingEvent(false));
                EventBus.getDefault().post(new ToastEvent("已完成自动选箱"));
                getView().setSendInfo(String.valueOf(box), String.valueOf(number));
                getView().setRecyclerView(mList);
            }
        });
    }

    @Override
    public void onSave() {
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("暂无可出货箱数");
            return;
        }
        // Zeroed because checkNumberAndBox only accumulates; the checked flags are the source of
        // truth at save time.
        box = 0;
        number = 0;
        checkNumberAndBox();
        if (box == 0) {
            getView().showMessage("请先选择需要出货的成品箱");
            return;
        }
        // This check and the next one share a message, so together they require the selected total
        // to equal the need exactly, for example 100 selected for a need of 100.
        if (number > mData.getData().getNeedDeliverNum()) {
            getView().showMessage("已选数量需与需发货数量一致");
            return;
        }
        if (number < mData.getData().getNeedDeliverNum()) {
            getView().showMessage("已选数量需与需发货数量一致");
            return;
        }
        // A null remark is sent as an empty string.
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        AddFinishedDeliverDetailByStorageJoin in = new AddFinishedDeliverDetailByStorageJoin();
        buildJoin(in);
        in.setRemark(remark);
        addDisposable(JndStorageApi.addFinishedDeliverDetailByStorage(in, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code is checked; a 200 shows success and closes the screen.
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("保存成功");
                    getView().back();
                }
            }
        }));

    }

    private void checkNumberAndBox() {
        for (GetFinishedDeliverDetailBoxByIdOut item : mList) {
            if (item.getChecked()){
                box++;
                number = number + item.getQuantity();
            }
        }
    }

    /**
     * Relies on box and number having just been recounted in onSave; ids are collected in list
     * order from the checked boxes.
     */
    private void buildJoin(AddFinishedDeliverDetailByStorageJoin in) {
        in.setId(mId);
        in.setBoxQuantity(box);
        in.setQuantity(number);
        List<Long> listIds = new ArrayList<>();
        for (GetFinishedDeliverDetailBoxByIdOut item : mList) {
            if (item.getChecked()) {
                listIds.add(item.getId());
            }
        }
        in.setFinishedDeliverDetailBoxIds(listIds);
    }

    @Override
    public void onRemarkChange(String s) {
        remark = s;
    }

    /**
     * Looks up the scanned box id in the loaded list; if none matches, a message is shown.
     */
    @Override
    public void onCheckByScan(Long id) {
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("无可发货箱数");
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            GetFinishedDeliverDetailBoxByIdOut item = mList.get(i);
            if (item.getId().compareTo(id) == 0) {
                Boolean checked = item.getChecked();
                // The flag is set before onCheck so that an overflow inside onCheck can clear it
                // again, and the list is redrawn either way.
                item.setChecked(true);
                // Counting happens only when the box was unchecked before, so scanning a box twice
                // just scrolls to it.
                if (checked == false) {
                    onCheck(true, item.getQuantity(), id);
                }
                getView().setRecyclerView(mList);
                getView().scrollToPosition(i);
                return;
            }
        }
        getView().showMessage("无匹配箱");
    }

    @Override
    public void jumpStorageDetail() {
        Bundle bundle = new Bundle();
        // Reads from mData, so the load must have succeeded.
        bundle.putLong("id", mData.getData().getFinishedStorageId());
        getView().jumpStorageDetail(bundle);
    }

    /**
     * Builds the label/value rows for the header; missing waiting quantities and waiting box
     * counts show as 0.
     */
    private void handleBaseInfo() {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        GetFinishedDeliverEditByIdOut data = mData.getData();
        keyValueBeans.add(new KeyValueBean("订单名：", data.getOrderName()));
        keyValueBeans.add(new KeyValueBean("客户名：", data.getClientName()));
        keyValueBeans.add(new KeyValueBean("品牌：", data.getBrandName()));
        keyValueBeans.add(new KeyValueBean("需发货数量：", data.getNeedDeliverNum().intValue()));
        keyValueBeans.add(new KeyValueBean("待发货数量：",
                data.getWaitDeliverNum() == null ? 0 : data.getWaitDeliverNum(), R.color.textClickableColor));
        keyValueBeans.add(new KeyValueBean("待发货箱数量：",
                data.getWaitDeliverBoxNum() != null ? data.getWaitDeliverBoxNum() : 0));

        getView().setBaseInfo(data.getOrderCode(), keyValueBeans);
    }
}
