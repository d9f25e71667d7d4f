/*
 * Drives a packaging step screen that lists worker manhour rows for one packaging record and lets
 * the user add, delete and submit them. getDetail loads the record, merges it with any rows added
 * on the device, and orders the rows by mSortMap, a LinkedHashMap of user ids. The rows are then
 * given the process options fetched for the record. getDetail must succeed before removeItem, back
 * or checkData is called, because those methods read mData without a null check. Every request
 * result is ignored unless the response code is 200.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.in.UpPackagingInfoOperationProductionByIdJoin;
import com.drarovia.api.produce.in.UpPackagingInfoOperationProductionDetailByIdJoin;
import com.drarovia.api.produce.out.GetAllPackagingManhourHistoryByUserIdsOut;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.api.produce.pack.out.GetAllPackagingManhourByPackagingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IStepOperationDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StepOperationDetailPresenterImpl extends BasePresenterImpl<IStepOperationDetailContract.View> implements IStepOperationDetailContract.Presenter {

    /**
     * Record currently shown, with its manhour rows. It stays null until the first successful
     * getDetail; later loads replace it with the merged server object.
     */
    private GetAllPackagingManhourByPackagingInfoIdOut mData;
    /**
     * Packaging record id saved by getDetail and reused by the process option requests, the
     * re-fetch after a delete, and the submit.
     */
    private long mId;

    /**
     * Display order of rows, keyed by user id. Only the key order matters; the "1" values are
     * never read. A user id keeps its first position even when it is put again.
     */
    private Map<Long,String> mSortMap;

    @Override
    public void removeItem(int i, final Long manhourId) {
        List<PackagingManhour> manhours = mData.getPackagingManhours();
        final PackagingManhour manhour = manhours.get(i);
        // With exactly two rows the delete is refused before any dialog opens, so three rows can
        // drop to two but no lower.
        if (manhours.size()==2){
            getView().showMessage("必需保留最少两条数据");
            return;
        }

        getView().displayDeleteDialog(new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                // A row with no server id (null or 0) exists only on the device, for example one
                // added through handleUserStepBySelect. It is dropped from the list and the order
                // map without a request.
                if (manhourId==null||manhourId==0){
                    //删除的时候，如果没有服务端id，则应该直接删除
                    List<PackagingManhour> manhours = mData.getPackagingManhours();
                    manhours.remove(i);
                    getView().setRecyclerList(manhours);
                    if(mSortMap!=null)
                        mSortMap.remove(manhour.getUserId());
                }else {
                    //否则执行删除
                    removeItemByService(i, manhourId);
                }

            }
        });
    }

    private void removeItemByService(final int i, long manhourId) {
        getView().showLoading(true);
        // The server delete is keyed by the row's server id, but on success the row is found again
        // by position i.
        addDisposable(JndProduceApi.delPackagingManhourById(manhourId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> data = new ResponseData<>(response.body(),null);
                if (data.getCode()==200){
                    // The row must leave the local list before the re-fetch:
                    // mergeLocalAndServiceData unions server and local rows, so a local row with a
                    // non-zero id would otherwise survive the merge.
                    final List<PackagingManhour> manhours = mData.getPackagingManhours();
                    Long userId = manhours.get(i).getUserId();
                    if(mSortMap!=null){
                        mSortMap.remove(userId);
                    }
                    manhours.remove(i);
                    getView().showMessage("删除成功");
                    // Re-loading with mData already set goes through the merge path, so other rows
                    // added on the device are kept.
                    getDetail(mId);
                }
            }
        }));
    }

    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingManhourByPackagingId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourByPackagingInfoIdOut> data = new ResponseData<>(response.body(), GetAllPackagingManhourByPackagingInfoIdOut.class);
                // A failed or empty response leaves mData and mSortMap unchanged; only the loading
                // indicator is hidden.
                if (data.getCode() == 200&&data.getData()!=null) {
                    if(mData!=null){
                        // 融合本地数据 和 服务端数据
                        mergeLocalAndServiceData(data);
                    }else {
                        mData = data.getData();
                        //添加排序
                        if (mSortMap==null) mSortMap = new LinkedHashMap<>();
                        // The order map is seeded from the server's own row order only when it is
                        // empty, so an order recorded before the first load is kept.
                        if (mSortMap.size()==0&&!ListUtils.isNullOrEmpty(mData.getPackagingManhours())){
                            for (PackagingManhour manhour : mData.getPackagingManhours()) {
                                mSortMap.put(manhour.getUserId(), "1");
                            }
                        }
                    }
                    // Runs after mData is final, so the process options land on the rows the list
                    // shows.
                    getUserStepInfo(mData.getPackagingManhours());
                    getView().setRecyclerList(mData.getPackagingManhours());
                    getView().showButton();
                    //设置签名框
                    getView().setSignatureViewData(mData.getManhourSignatureImg(),mData.getManhourSignatureDate());
                }
            }
        }));
    }

    /**
     * Combines server rows with device rows, one row per user id. Server rows come first in the
     * combined list. When a user id repeats, the entry already stored is kept if it has a non-zero
     * id; otherwise the later one replaces it. Example: server row (user 5, id 10) and local row
     * (user 5, id 0) keep the server row. A local row for user 8 with no server counterpart is
     * appended after the server rows.
     */
    private void mergeLocalAndServiceData(ResponseData<GetAllPackagingManhourByPackagingInfoIdOut> data) {
        GetAllPackagingManhourByPackagingInfoIdOut serviceData = data.getData();
        List<PackagingManhour> servicePackagingManhours = serviceData.getPackagingManhours();
        List<PackagingManhour> localPackagingManhours = mData.getPackagingManhours();
        List<PackagingManhour> list = new ArrayList<>();
        if (servicePackagingManhours!=null) list.addAll(servicePackagingManhours);
        if (localPackagingManhours!=null) list.addAll(localPackagingManhours);
        Map<Long,PackagingManhour> map = new LinkedHashMap<>();
        for (PackagingManhour item : list) {
            PackagingManhour value = map.get(item.getUserId());
            if (value==null){
                // LinkedHashMap keeps a key's original position when it is put again, so a
                // replaced row does not move.
                map.put(item.getUserId(), item);
            }else if (value.getId()!=null&&value.getId()!=0){
                map.put(item.getUserId(), value);
            }else {
                map.put(item.getUserId(), item);
            }
        }
        list.clear();
        for (Long aLong : map.keySet()) {
            list.add(map.get(aLong));
        }
        //把新集合赋值给数据源
        if (mSortMap==null) mSortMap = new LinkedHashMap<>();
        // With no recorded order, the merged order becomes the order. Otherwise the rows are
        // rebuilt in mSortMap order and any row whose user id is not in the map is dropped.
        // Example: map [7, 3] and merged [3, 7, 9] give [7, 3].
        if (mSortMap.size()==0){
            //以合并后的数据为排序
            for (PackagingManhour item : list) {
                mSortMap.put(item.getUserId(),"1");
            }
            // The server object, not the old mData, becomes the new source, so the signature
            // fields always come from the latest response.
            serviceData.setPackagingManhours(list);
            mData = serviceData;
        }else {
            //以mSortMap为排序
            List<PackagingManhour> copy = new ArrayList<>();
            for (Long aLong : mSortMap.keySet()) {
                for (PackagingManhour item : list) {
                    if (item.getUserId().compareTo(aLong)==0){
                        copy.add(item);
                        break;
                    }
                }
            }
            serviceData.setPackagingManhours(copy);
            mData = serviceData;
        }
    }

    private void getUserStepInfo(List<PackagingManhour> manhourList) {
        getView().showLoading(true);
        List<Long> userIds = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(manhourList)) {
            for (PackagingManhour item : manhourList) {
                userIds.add(item.getUserId());
            }
        }
        // The request is keyed by the record id alone, so the same process option list comes back
        // for every user.
        addDisposable(JndProduceApi.getAllPackagingManhourHistoryByOrganiztionId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourHistoryByUserIdsOut> data = new ResponseData<>(response.body(),
                        GetAllPackagingManhourHistoryByUserIdsOut.class);
                if (data.getCode() == 200&&data.getData()!=null) {
                    handleUserStep(data.getData());
                }
            }
        }));
    }

    private void handleUserStep(GetAllPackagingManhourHistoryByUserIdsOut data) {
        List<String> processMapList = data.getPackagingManhourProcess();
        if (!ListUtils.isNullOrEmpty(processMapList)&&mData.getPackagingManhours()!=null) {
            //遍历设置
            for (PackagingManhour manhour : mData.getPackagingManhours()) {
                // Every row gets the same option list; the rows' chosen process values are not
                // touched.
                manhour.setProcessList(processMapList);
            }
        }
        getView().setRecyclerList(mData.getPackagingManhours());
    }


    @Override
    public void showImage(String url) {
        getView().showImage(url);
    }

    @Override
    public void getUserStepInfoBySelect(final List<CompanyOrganizationBean> valueList, final String process) {
        getView().showLoading(true);
        final List<Long> userIds = new ArrayList<>();
        // The selected users are recorded in the order map before the request, so a later merge
        // keeps them in selection order after the earlier users.
        if (mSortMap==null) mSortMap = new LinkedHashMap<>();
        if (!ListUtils.isNullOrEmpty(valueList)){
            for (CompanyOrganizationBean item : valueList) {
                userIds.add(item.getUserId());
            }
            //记录sort
            for (Long userId : userIds) {
                mSortMap.put(userId,"1");
            }
        }
        addDisposable(JndProduceApi.getAllPackagingManhourHistoryByOrganiztionId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourHistoryByUserIdsOut> data = new ResponseData<>(response.body(),
                        GetAllPackagingManhourHistoryByUserIdsOut.class);
                if (data.getCode() == 200&&data.getData()!=null) {
                    handleUserStepBySelect(data.getData(), valueList, process);
                }
            }
        }));
    }

    /**
     * Submits the rows' process choices and finishes the screen only after the server accepts
     * them.
     */
    @Override
    public void back() {
        //校验操作工序
        List<PackagingManhour> manhours = mData.getPackagingManhours();
        // A null row list is submitted as an empty detail list, with nothing to validate.
        if (manhours==null) manhours = new ArrayList<>();
        for (PackagingManhour manhour : manhours) {
            // The first row without a process stops the submit, and no request is sent.
            if (TextUtils.isEmpty(manhour.getProcess())){
                getView().showMessage("请先填写工序");
                return;
            }
        }
        getView().showLoading(true);
        UpPackagingInfoOperationProductionByIdJoin join = new UpPackagingInfoOperationProductionByIdJoin();
        join.setId(mId);
        // The signature image is always sent as an empty string.
        join.setManhourSignatureImg("");
        List<UpPackagingInfoOperationProductionDetailByIdJoin> joinList = new ArrayList<>();
        for (PackagingManhour manhour : manhours) {
            UpPackagingInfoOperationProductionDetailByIdJoin join1 = new UpPackagingInfoOperationProductionDetailByIdJoin();
            join1.setProcess(manhour.getProcess());
            join1.setUserId(manhour.getUserId());
            join1.setUserName(manhour.getUserName());
            joinList.add(join1);
        }
        join.setUpPackagingInfoOperationProductionDetailByIdJoinList(joinList);
        addDisposable(JndProduceApi.upPackagingInfoOperationProductionById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> data = new ResponseData<>(response.body(),null);
                if (data.getCode()==200){
                    getView().back();
                }
            }
        }));
    }

    /**
     * Appends one new row per selected user, carrying the chosen process and the fetched options.
     * The new rows have no server id, so removeItem deletes them locally and the merge treats them
     * as device rows.
     */
    private void handleUserStepBySelect(GetAllPackagingManhourHistoryByUserIdsOut data, List<CompanyOrganizationBean> valueList, String process) {
        List<PackagingManhour> manhourList = mData.getPackagingManhours();
        // An empty list is replaced as well as a null one, so the new rows go into a fresh list
        // that is then stored on mData.
        if (ListUtils.isNullOrEmpty(manhourList)) manhourList = new ArrayList<>();
        for (CompanyOrganizationBean item : valueList) {
            PackagingManhour manhour = new PackagingManhour();
            manhour.setUserId(item.getUserId());
            manhour.setUserName(item.getUserName());
            manhour.setProcess(process);
            manhour.setProcessList(data.getPackagingManhourProcess());
            manhourList.add(manhour);
        }
        mData.setPackagingManhours(manhourList);
        getView().setRecyclerList(mData.getPackagingManhours());
    }

    @Override
    public List<Long> getUserIds() {
        // Returns an empty list before the first load, so callers can use it without a null check.
        if (mData==null) return new ArrayList<>();
        List<PackagingManhour> manhourList = mData.getPackagingManhours();
        List<Long> userIds = new ArrayList<>();
        if (manhourList==null) return userIds;
        for (PackagingManhour manhour : manhourList) {
            userIds.add(manhour.getUserId());
        }
        return userIds;
    }

    @Override
    public void getProcessList() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingManhourHistoryByOrganiztionId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourHistoryByUserIdsOut> data = new ResponseData<>(response.body(),
                        GetAllPackagingManhourHistoryByUserIdsOut.class);
                if (data.getCode() == 200&&data.getData()!=null) {
                    // The options go straight to a picker dialog and are not stored on the rows.
                    getView().showStepDialog(data.getData().getPackagingManhourProcess());
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(PackagingManhour manhour) {

    }

    @Override
    public Boolean checkData() {
        List<PackagingManhour> manhours = mData.getPackagingManhours();
        if (ListUtils.isNullOrEmpty(manhours)) {
            getView().showMessage("请先添加工作人员");
            return false;
        }
        // Requires at least two rows, matching the two-row floor removeItem keeps.
        if (manhours.size() < 2) {
            getView().showMessage("最少添加两名工作人员");
            return false;
        }
        for (int i = 0; i < manhours.size(); i++) {
            // Rows are checked in display order, and the list scrolls to the first row that has no
            // process so it can be seen.
            if (TextUtils.isEmpty(manhours.get(i).getProcess())) {
                getView().showMessage("请先完成操作工序");
                getView().scrollToPosition(i);
                return false;
            }
        }
        return true;
    }
}
