/*
 * Keeps the worker rows of one packaging record in step between the screen and the server.
 * getDetail loads the rows for mId, picking people appends unsaved rows, and each reload merges
 * server rows with local ones by user id. Shared state is mData (the rows shown), mId (the record
 * id) and mSortMap, whose insertion order fixes the row order across reloads. getDetail has to
 * succeed first, because most methods read mData without a null check and every request uses mId.
 * Before submitting, checkData and onFinished validate processes and signatures,
 * onSignatureSuccess uploads the rows with the signature, and finished closes the registration.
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
import com.drarovia.jndproduce.pack.contract.IEditStepOperationContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 【主页面操作工序 Presenter】
 */
public class EditStepOperationPresenterImpl extends BasePresenterImpl<IEditStepOperationContract.View> implements IEditStepOperationContract.Presenter {
    /**
     * 是否是第一次获取详细信息数据
     */
    private boolean isFirst = true;
    /**
     * Ordered set of user ids; every put stores "1", so only the keys and their order matter. Keys
     * come from the first load in server order, then from picked users appended at the end.
     * Re-putting a known id keeps its old position, and removing an id makes the next merge drop
     * that user's row.
     */
    private Map<Long,String> mSortMap;

    /**
     * The row is read at call time, before the dialog opens. A null or 0 id marks a row that
     * exists only locally (handleUserStepBySelect never sets an id), so it is just taken out of
     * the list; a saved row is deleted on the server first.
     */
    @Override
    public void removeItem(final int index,final Long id){
        PackagingManhour item = this.mData.getPackagingManhours().get(index);
        getView().displayDeleteDialog(new Action0<Dialog>(){
            @Override
            public void call (Dialog obj){
                if (id == null || id == 0){
                    List<PackagingManhour> list = mData.getPackagingManhours();
                    list.remove(index);
                    getView().setRecyclerList(list);
                    if (mSortMap != null) {
                        mSortMap.remove(item.getUserId());
                    }
                } else {
                    removeItemByService(index,id);
                }
            }
        });
    }
    /**
     * On a 200 reply the row is removed locally and the record is reloaded; any other code only
     * hides loading and leaves the list as it was.
     */
    private void removeItemByService(final int index,final long packagingManhourId){
        getView().showLoading(true);
        addDisposable(JndProduceApi.delPackagingManhourById(packagingManhourId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<String>(response.body(), null);
                if (responseData.getCode() == 200) {
                    List<PackagingManhour> list = mData.getPackagingManhours();
                    // The user id is read before list.remove(index), because after the removal
                    // that index points to the next row.
                    Long userId = list.get(index).getUserId();
                    if (mSortMap != null) {
                        // Dropping the user from mSortMap before getDetail matters: the merge
                        // keeps only users listed in mSortMap, so the deleted row cannot reappear
                        // even if the reload still returns it.
                        mSortMap.remove(userId);
                    }
                    list.remove(index);
                    getView().showMessage("删除成功");
                    getDetail(mId);
                }
            }
        }));
    }
    @Override
    public void getDetail(final long id){
        // mId is stored before the request because the option requests and the reload after a
        // delete all read it.
        this.mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingManhourByPackagingId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourByPackagingInfoIdOut> data = new ResponseData<GetAllPackagingManhourByPackagingInfoIdOut>(response.body(), GetAllPackagingManhourByPackagingInfoIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // The first successful load takes the server rows as they are; later loads
                    // merge them with rows added locally.
                    if (mData != null) {
                        mergeLocalAndServiceData(data);
                    } else {
                        mData = data.getData();
                        if (mSortMap == null) { //因Map为空，且数据第一次请求，故设置初始化
                            mSortMap = new LinkedHashMap<>();
                        }
                        if (mSortMap.size() == 0 && !ListUtils.isNullOrEmpty(mData.getPackagingManhours())) {   //如果存在数据，设置第一次请求初始化时间顺序
                            for (PackagingManhour packagingManhour: mData.getPackagingManhours()) {
                                mSortMap.put(packagingManhour.getUserId(),"1");
                            }
                        }
                    }
                    // Options arrive asynchronously, and handleUserStep sets the list again then;
                    // setting it here shows the rows at once.
                    getUserStepInfo(mData.getPackagingManhours());
                    getView().setRecyclerList(mData.getPackagingManhours());
                    getView().showButton();
                }
            }
        }));
    }
    //合并本地与服务器数据
    private void mergeLocalAndServiceData(ResponseData<GetAllPackagingManhourByPackagingInfoIdOut> data){
        // Server rows go first and local rows after them, so a user found in both keeps the server
        // position.
        GetAllPackagingManhourByPackagingInfoIdOut out = data.getData();
        List<PackagingManhour> serviceList = out.getPackagingManhours();
        List<PackagingManhour> localList = mData.getPackagingManhours();
        List<PackagingManhour> originList = new ArrayList<>();
        if (serviceList != null) {
            originList.addAll(serviceList);
        }
        originList.addAll(localList);
        //合并数据
        //条件：相同用户id
        Map<Long, PackagingManhour> sortMap = new LinkedHashMap<>();
        // A key's place in the LinkedHashMap is fixed by its first put, and later puts only swap
        // the value. Example: server [A id 5, C id 6], local [C id 6 with an edited process, B
        // with no id] gives [A, C from the server, B], so a local edit to a saved row is replaced
        // by the server copy.
        for (PackagingManhour packagingManhour: originList) {
            //已有id的数据保留，否则以后出现的数据为准
            PackagingManhour item = sortMap.get(packagingManhour.getUserId());
            if (item == null) {
                sortMap.put(packagingManhour.getUserId(),packagingManhour);
            } else {
                if (item.getId() == null || item.getId() == 0) { //为新加的数据，则以新数据为准
                    sortMap.put(packagingManhour.getUserId(),packagingManhour);
                } else {
                    sortMap.put(packagingManhour.getUserId(),item);
                }
            }
        }
        originList.clear();
        for (Long userId: sortMap.keySet()) {
            originList.add(sortMap.get(userId));
        }
        if (mSortMap == null) {
            mSortMap = new LinkedHashMap<>();
        }
        // With no recorded order, the merged order is kept and recorded as the order for later
        // reloads.
        if (mSortMap.size() == 0) {
            for (PackagingManhour packagingManhour: originList) {
                mSortMap.put(packagingManhour.getUserId(),"1");
            }
            out.setPackagingManhours(originList);
            mData = out;
        } else {
            // Otherwise rows are rebuilt in mSortMap order, one per user. Merged users missing
            // from mSortMap are dropped, and ids with no row are skipped. Example: mSortMap [3, 5]
            // and merged [5, 3, 8] give [3, 5].
            List<PackagingManhour> fixList = new ArrayList<>();
            for (Long userId: mSortMap.keySet()) {
                for (PackagingManhour packagingManhour: originList) {
                    // compareTo compares the Long values; == on two boxed Longs would compare
                    // object identity.
                    if (packagingManhour.getUserId().compareTo(userId) == 0) {
                        fixList.add(packagingManhour);
                        break;
                    }
                }
            }
            out.setPackagingManhours(fixList);
            // The fresh response replaces mData, so any other fields come from the server while
            // the row list is the merged one.
            mData = out;
        }
    }
    @Override
    public void getUserStepInfo(List<PackagingManhour> list){
        // The options request is keyed only by mId, and handleUserStep copies the reply onto every
        // current row.
        getView().showLoading(true);
        List<Long> userIds = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(list)) {
            for (PackagingManhour packagingManhour: list) {
                userIds.add(packagingManhour.getUserId());
            }
        }
        addDisposable(JndProduceApi.getAllPackagingManhourHistoryByOrganiztionId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourHistoryByUserIdsOut> data = new ResponseData<GetAllPackagingManhourHistoryByUserIdsOut>(response.body(), GetAllPackagingManhourHistoryByUserIdsOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleUserStep(data.getData());
                }
            }
        }));
    }
    //选人回调
    @Override
    public void getUserStepInfoBySelect(final List<CompanyOrganizationBean> valueList,final String process){
        // Picked ids go into mSortMap before the request, so a later reload keeps their rows after
        // the existing ones in pick order; an id already present keeps its earlier place.
        getView().showLoading(true);
        List<Long> userIds = new ArrayList<>();
        if (mSortMap == null) {
            mSortMap = new LinkedHashMap<>();
        }
        if (!ListUtils.isNullOrEmpty(valueList)) {
            for (CompanyOrganizationBean organizationBean: valueList) {
                userIds.add(organizationBean.getUserId());
            }
            for (Long userId: userIds) {
                mSortMap.put(userId,"1");
            }
        }
        addDisposable(JndProduceApi.getAllPackagingManhourHistoryByOrganiztionId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourHistoryByUserIdsOut> data = new ResponseData<GetAllPackagingManhourHistoryByUserIdsOut>(response.body(), GetAllPackagingManhourHistoryByUserIdsOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleUserStepBySelect(data.getData(),valueList,process);
                }
            }
        }));
    }
    //获取当前页面的所有id
    @Override
    public List<Long> getUserIds(){
        // Returns the user ids in current row order, or an empty list when nothing is loaded or
        // there are no rows; the result is never null.
        if (mData == null) {
            return new ArrayList<>();
        }
        List<PackagingManhour> list = mData.getPackagingManhours() != null ? mData.getPackagingManhours() : new ArrayList<PackagingManhour>();
        List<Long> userIds = new ArrayList<>();
        for (PackagingManhour packagingManhour: list) {
            userIds.add(packagingManhour.getUserId());
        }
        return userIds;
    }
    private void handleUserStepBySelect(GetAllPackagingManhourHistoryByUserIdsOut out,List<CompanyOrganizationBean> list,String process){
        // A null or empty list is replaced by a new one, so the picked rows can always be
        // appended.
        List<PackagingManhour> oldList = mData.getPackagingManhours();
        if (ListUtils.isNullOrEmpty(oldList)) {
            oldList = new ArrayList<>();
        }
        // Each picked person becomes an unsaved row (no id) carrying the chosen process and the
        // fetched options. Nothing checks whether that user already has a row, so a duplicate
        // shows until the next merge collapses rows by user id.
        for (CompanyOrganizationBean columns: list) {
            PackagingManhour packagingManhour = new PackagingManhour();
            packagingManhour.setUserId(columns.getUserId());
            packagingManhour.setUserName(columns.getUserName());
            packagingManhour.setProcess(process);
            packagingManhour.setProcessList(out.getPackagingManhourProcess());
            oldList.add(packagingManhour);
        }
        mData.setPackagingManhours(oldList);
        getView().setRecyclerList(mData.getPackagingManhours());
    }
    //回调获取用户历史操作
    private void handleUserStep(GetAllPackagingManhourHistoryByUserIdsOut out){
        // Every row gets the same option list. An empty or missing list leaves the rows unchanged,
        // but the view is still refreshed.
        List<String> stepList = out.getPackagingManhourProcess();
        if (!ListUtils.isNullOrEmpty(stepList) && mData.getPackagingManhours() != null) {
            for (PackagingManhour packagingManhour: mData.getPackagingManhours()) {
                packagingManhour.setProcessList(stepList);
            }
        }
        getView().setRecyclerList(mData.getPackagingManhours());
    }
    /**
     * Latest loaded record whose row list is what the screen shows; null until getDetail first
     * succeeds.
     */
    private GetAllPackagingManhourByPackagingInfoIdOut mData;
    /**
     * Packaging record id set by getDetail; 0 before that.
     */
    private long mId;

    @Override
    public void onFinished(boolean isShouldCheck){
        // With checks on, an empty list or the first unsigned row stops with a message and a
        // scroll to that row, and only a fully signed list opens the dialog. With checks off, an
        // empty list goes back and a non-empty list does nothing.
        List<PackagingManhour> list = mData.getPackagingManhours();
        if (ListUtils.isNullOrEmpty(list)) {
            if (isShouldCheck) {
                getView().showMessage("请先添加工作人员");
            } else {
                getView().back();
            }
        } else {
            if (isShouldCheck) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getSignatureImg())) {
                        getView().showMessage("请先完成签名");
                        getView().scrollToPosition(i);
                        return;
                    }
                }
                getView().displayDialog();
            }
        }
    }

    /***
     * 【提交工作人员登记】
     */
    @Override
    public void finished(){
        getView().showLoading(true);
        // Sends only the record id, since the row data goes up through onSignatureSuccess; the
        // screen closes only on a 200 reply.
        addDisposable(JndProduceApi.upPackagingInfoOperationProductionById(Long.valueOf(mId), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<String> responseData  = new ResponseData<String>(response.body(),null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("完成工作人员登记");
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void showImage(String mSignPath){
        getView().showImage(mSignPath);
    }

    @Override
    public Boolean checkData(){
        // Example: one row gives the "at least two" message; three rows where the second has no
        // process give the process message and a scroll to index 1.
        List<PackagingManhour> list = mData.getPackagingManhours();
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showMessage("请先添加工作人员");
            return false;
        }
        if (list.size() < 2) {
            getView().showMessage("最少添加两名工作人员");
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getProcess())) {
                getView().showMessage("请先完成操作工序");
                getView().scrollToPosition(i);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onSignatureSuccess(final String item){
        getView().showLoading(true);
        // The signature value is sent as the record's image together with one detail per row
        // (process, user id, user name) in display order; row ids are not sent.
        UpPackagingInfoOperationProductionByIdJoin upPackagingInfoOperationProductionByIdJoin = new UpPackagingInfoOperationProductionByIdJoin();
        upPackagingInfoOperationProductionByIdJoin.setId(mId);
        upPackagingInfoOperationProductionByIdJoin.setManhourSignatureImg(item);
        List<UpPackagingInfoOperationProductionDetailByIdJoin> list = new ArrayList<>();
        for (PackagingManhour packagingManhour: mData.getPackagingManhours()) {
            UpPackagingInfoOperationProductionDetailByIdJoin join = new UpPackagingInfoOperationProductionDetailByIdJoin();
            join.setProcess(packagingManhour.getProcess());
            join.setUserId(packagingManhour.getUserId());
            join.setUserName(packagingManhour.getUserName());
            list.add(join);
        }
        upPackagingInfoOperationProductionByIdJoin.setUpPackagingInfoOperationProductionDetailByIdJoinList(list);
        addDisposable(JndProduceApi.upPackagingInfoOperationProductionById(upPackagingInfoOperationProductionByIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<String>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // On a 200 reply the dialog is shown again and the view receives the same
                    // signature value.
                    getView().displayDialog();
                    getView().setSignatureImage(item);
                }
            }
        }));
    }
    @Override
    public void getProcessList(){
        // Uses the same options endpoint as getUserStepInfo, but hands the list to a picker dialog
        // instead of putting it on the rows.
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingManhourHistoryByOrganiztionId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response){
                getView().showLoading(false);
                ResponseData<GetAllPackagingManhourHistoryByUserIdsOut> data = new ResponseData<GetAllPackagingManhourHistoryByUserIdsOut>(response.body(), GetAllPackagingManhourHistoryByUserIdsOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    getView().showStepDialog(data.getData().getPackagingManhourProcess());
                }
            }
        }));
    }

}
