/*
 * Presenter for the operator list of one filling record: it keeps the fetched record in mData, its
 * id in mId, and the display order of users in mSortMap. getDetail loads the record. On the first
 * load it stores the record and seeds the order; on later loads it merges server rows with unsaved
 * local rows. Each load then requests the organization's process names and attaches them to the
 * rows. Selecting users appends unsaved rows, a signature saves one row and reloads, and a delete
 * either drops a local row or deletes on the server and reloads. Methods that read mData depend on
 * getDetail having stored a record first.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.in.AddFillingManhourJoin;
import com.drarovia.api.produce.out.GetAllFillingManhourByFillingInfoIdOut;
import com.drarovia.api.produce.out.GetAllFillingManhourHistoryByOrganizationIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IFillingEditStepOperationContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FillingEditStepOperationPresenterImpl extends BasePresenterImpl<IFillingEditStepOperationContract.View> implements IFillingEditStepOperationContract.Presenter {
    /**
     * Filling record id set by getDetail; reused for reloads, the process-name request, the
     * signature join and the final upload.
     */
    private long mId;
    private GetAllFillingManhourByFillingInfoIdOut mData;
    /**
     * Keys are user ids in the order rows should be shown; the value is always "1", so only key
     * order matters. Putting an existing key keeps its original position in a LinkedHashMap.
     */
    private Map<Long,String> mSortMap;
    private boolean isFirst = true;

    @Override
    public void removeItem(final int index, final Long id) {
        // Captured before the dialog opens, so the local branch can still drop this row's user id
        // from mSortMap after the list has shifted.
        final FillingManhour item = mData.getFillingManhours().get(index);
        getView().displayDeleteDialog(new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                //id不存在的异常情况，则不掉接口，直接移除对象
                if (id == null||id == 0) {
                    // A row with no id was only added locally and never saved, so removing it from
                    // the list and the order is enough.
                    List<FillingManhour> fillingManhours = mData.getFillingManhours();
                    fillingManhours.remove(index);
                    getView().setRecyclerList(fillingManhours);
                    if (mSortMap != null){
                        mSortMap.remove(item.getUserId());
                    }
                }else {
                    removeItemByService(index, id);
                }
            }
        });
    }

    /**
     * Deletes the row on the server. Only on code 200 is it removed locally and from the order,
     * and then getDetail reloads, which takes the merge path because mData is set. Any other code
     * leaves the list as it was.
     */
    private void removeItemByService(final int index, long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delFillingManhourById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    List<FillingManhour> fillingManhours = mData.getFillingManhours();
                    // The user id is read before the row is removed, because index refers to the
                    // list before removal.
                    Long userId = fillingManhours.get(index).getUserId();
                    if (mSortMap != null){
                        mSortMap.remove(userId);
                    }
                    fillingManhours.remove(index);
                    getView().showMessage("删除成功");
                    //移除后重新掉接口获取最新数据
                    getDetail(mId);
                }
            }
        }));
    }

    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFillingManhourByFillingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                final ResponseData<GetAllFillingManhourByFillingInfoIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourByFillingInfoIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // A non-null mData means an earlier load happened, so unsaved local rows must
                    // survive this reload.
                    if (mData != null) {
                        mergeLocalAndServiceData(data);
                    }else {
                        mData = data.getData();
                        //记录初始排序
                        if (mSortMap == null){
                            mSortMap = new LinkedHashMap<>();
                        }
                        // Seeds the order only when it is empty, so an order already built by user
                        // selection is kept.
                        if (mSortMap.size() == 0){
                            List<FillingManhour> fillingManhours = mData.getFillingManhours();
                            if (!ListUtils.isNullOrEmpty(fillingManhours)){
                                for (FillingManhour item : fillingManhours){
                                    mSortMap.put(item.getUserId(),"1");
                                }
                            }
                        }
                    }
                    //调取用户步骤信息
                    getUserStepInfo(mData.getFillingManhours());
                    //更新列表
                    getView().setRecyclerList(mData.getFillingManhours());
                    getView().showButton();
                }
            }
        }));
    }

    /**
     * 合并本地的数据
     */
    private void mergeLocalAndServiceData(ResponseData<GetAllFillingManhourByFillingInfoIdOut> data) {
        GetAllFillingManhourByFillingInfoIdOut serviceData = data.getData();
        //服务器数据
        List<FillingManhour> serviceFillingManhours = serviceData.getFillingManhours();
        //本地数据
        List<FillingManhour> shortFillingManhours = mData.getFillingManhours();
        List<FillingManhour> fillingManhours = new ArrayList<>();
        fillingManhours.addAll(serviceFillingManhours);
        fillingManhours.addAll(shortFillingManhours);
        //使用map存储userid相同的数据，只留一个id不为0的数据
        Map<Long,FillingManhour> map = new LinkedHashMap<>();
        for (FillingManhour item : fillingManhours){
            FillingManhour fillingManhour = map.get(item.getUserId());
            if (fillingManhour == null){
                map.put(item.getUserId(),item);
            }else {
                if (fillingManhour.getId() == null || fillingManhour.getId() == 0){
                    map.put(item.getUserId(),item);
                }else {
                    //保留已有id的数据
                    map.put(item.getUserId(),fillingManhour);
                }
            }
        }
        fillingManhours.clear();

        //遍历map中的结果，加到集合中
        Set<Long> keySet = map.keySet();
        for (Long key:keySet){
            fillingManhours.add(map.get(key));
        }
        if (mSortMap == null){
            mSortMap = new LinkedHashMap<>();
        }
        // With no cached order, the merged order (server first, then local-only users) becomes the
        // order.
        if (mSortMap.size() == 0){
            //更新排序
            for (FillingManhour item : fillingManhours){
                mSortMap.put(item.getUserId(),"1");
            }

            //更新数据信息
            serviceData.setFillingManhours(fillingManhours);
            mData = serviceData;
        }else {
            //按照缓存的排序加载
            List<FillingManhour> sortFillingManhours = new ArrayList<>();
            Set<Long> longs = mSortMap.keySet();
            for (Long item:longs){
                for (FillingManhour fillingManhour:fillingManhours){
                    // The merged list has one row per user id, so the first match is the only one.
                    if (fillingManhour.getUserId().compareTo(item) == 0){
                        sortFillingManhours.add(fillingManhour);
                        break;
                    }
                }
            }

            //更新数据信息
            serviceData.setFillingManhours(sortFillingManhours);
            mData = serviceData;
        }
    }

    @Override
    public void getUserStepInfo(List<FillingManhour> fillingManhours) {
        List<Long> userIds = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(fillingManhours)) {
            for (FillingManhour item : fillingManhours) {
                userIds.add(item.getUserId());
            }
        }
        if (userIds.size() > 0) {
            getView().showLoading(true);
            addDisposable(JndProduceApi.getAllFillingManhourHistoryByOrganizationId(mId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetAllFillingManhourHistoryByOrganizationIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourHistoryByOrganizationIdOut.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        handleUserStep(data.getData());
                    }
                }
            }));
        }
    }

    @Override
    public void getUserStepInfoBySelect(final List<CompanyOrganizationBean> valueList,final String process) {
        List<Long> userIds = new ArrayList<>();
        //排序
        if (mSortMap == null){
            mSortMap = new LinkedHashMap<>();
        }
        if (!ListUtils.isNullOrEmpty(valueList)) {
            for (CompanyOrganizationBean item : valueList) {
                userIds.add(item.getUserId());
            }
            for (Long item : userIds){
                mSortMap.put(item,"1");
            }
        }
        if (userIds.size() > 0) {
            getView().showLoading(true);
            addDisposable(JndProduceApi.getAllFillingManhourHistoryByOrganizationId(mId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<GetAllFillingManhourHistoryByOrganizationIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourHistoryByOrganizationIdOut.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        handleUserStepBySelect(data.getData(),valueList,process);
                    }
                }
            }));
        }
    }

    /**
     * Each selected user becomes a row with no id, so removeItem and the merge treat it as unsaved
     * until it is signed. Every new row gets the chosen process and the fetched process names. An
     * empty or null list is replaced by a new list that is set back on mData.
     */
    private void handleUserStepBySelect(GetAllFillingManhourHistoryByOrganizationIdOut data,List<CompanyOrganizationBean> valueList,String process) {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (ListUtils.isNullOrEmpty(fillingManhours)){
            fillingManhours = new ArrayList<>();
        }
        for (CompanyOrganizationBean item : valueList){
            FillingManhour fillingManhour = new FillingManhour();
            fillingManhour.setUserId(item.getUserId());
            fillingManhour.setUserName(item.getUserName());
            fillingManhour.setProcess(process);
            fillingManhour.setProcessList(data.getFillingManhourProcessNameList());
            fillingManhours.add(fillingManhour);
        }
        mData.setFillingManhours(fillingManhours);
        getView().setRecyclerList(mData.getFillingManhours());
    }

    /**
     * 处理用户的历史工作步骤
     */
    private void handleUserStep(GetAllFillingManhourHistoryByOrganizationIdOut data) {
        // The rows keep their previous process lists when the response has no names, but the list
        // is redrawn either way.
        List<String> fillingManhourProcessNameList = data.getFillingManhourProcessNameList();
        if (!ListUtils.isNullOrEmpty(fillingManhourProcessNameList)) {
            List<FillingManhour> fillingManhours = mData.getFillingManhours();
            for(FillingManhour item : fillingManhours){
                item.setProcessList(fillingManhourProcessNameList);
            }
        }
        getView().setRecyclerList(mData.getFillingManhours());
    }

    @Override
    public void onFinished(boolean isUpload) {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (ListUtils.isNullOrEmpty(fillingManhours)) {
            if (isUpload) {
                getView().showMessage("请先添加工作人员");
            }else {
                //直接回退
                getView().back();
            }
        } else {
            //工作人员数量少于两个
            if(fillingManhours.size() < 2){
                if (isUpload) {
                    getView().showMessage("最少需要两名工作人员");
                }else {
                    getView().back();
                }
            }else {
                if (isUpload) {
                    //存在未签名的工作人员
                    for (int i = 0; i < fillingManhours.size(); i++) {
                        if (TextUtils.isEmpty(fillingManhours.get(i).getSignatureImg())) {
                            getView().showMessage("请先完成签名");
                            getView().scrollToPosition(i);
                            return;
                        }
                    }
                    getView().displayDialog();
                }
            }
        }
    }

    @Override
    public void finished() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upFillingInfoOperationProductionById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Void> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("完成工作人员登记");
                    getView().back();
                }
            }
        }));
    }

    @Override
    public void showImage(String url) {
        getView().showImage(url);
    }

    @Override
    public void showLoading(Boolean isShow) {
        getView().showLoading(isShow);
    }

    @Override
    public void onSignatureSuccess(FillingManhour fillingManhour) {
        getView().showLoading(true);
        AddFillingManhourJoin join = new AddFillingManhourJoin();
        join.setFillingInfoId(mId);
        join.setProcess(fillingManhour.getProcess());
        join.setSignatureImg(fillingManhour.getSignatureImg());
        join.setUserId(fillingManhour.getUserId());
        join.setUserName(fillingManhour.getUserName());

        addDisposable(JndProduceApi.addFillingManhour(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    //签名成功，重新掉接口获取,主要是里面存在id值
                    getDetail(mId);
                }
            }
        }));
    }

    @Override
    public List<Long> getUserIds() {
        if (mData==null){
            return new ArrayList<>();
        }
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        List<Long> userIds = new ArrayList<>();
        for (FillingManhour fillingManhour : fillingManhours) {
            userIds.add(fillingManhour.getUserId());
        }
        return userIds;
    }

    @Override
    public void getProcessList() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFillingManhourHistoryByOrganizationId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourHistoryByOrganizationIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourHistoryByOrganizationIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    getView().showStepDialog(data.getData().getFillingManhourProcessNameList());
                }
            }
        }));
    }

}
