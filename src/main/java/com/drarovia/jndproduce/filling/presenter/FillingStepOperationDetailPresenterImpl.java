/*
 * Drives a screen that lists the people who worked one step of a filling record, each with an
 * assigned process and a signature. getDetail loads the rows for the record id it stores. The user
 * can then append people through getUserStepInfoBySelect, remove rows and sign, and each server
 * change ends with another getDetail. Rows held only locally (no server id) survive those reloads
 * because mergeLocalAndServiceData folds the local list into the fresh server list, while mSortMap
 * fixes which users remain and in what order. Each history request fetches the record's
 * process-name list, and back blocks leaving while any row lacks a signature image.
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
import com.drarovia.jndproduce.filling.contract.IFillingStepOperationDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FillingStepOperationDetailPresenterImpl extends BasePresenterImpl<IFillingStepOperationDetailContract.View> implements IFillingStepOperationDetailContract.Presenter {

    /**
     * Rows as currently shown; null until the first successful getDetail. removeItem,
     * handleUserStep and handleUserStepBySelect read it without a check and assume that load has
     * happened.
     */
    private GetAllFillingManhourByFillingInfoIdOut mData;
    /**
     * Insertion-ordered set of user ids (the "1" value carries nothing) that decides which users
     * survive a merge and their display order; entries are added on first load and on selection,
     * and removed together with their rows.
     */
    private Map<Long, String> mSortMap;
    /**
     * Record id from the last getDetail call, reused by the signature upload, every reload after a
     * change and every history request.
     */
    private long mId;

    @Override
    public void showImage(String url) {
        getView().showImage(url);
    }

    @Override
    public void showLoading(Boolean isLoading) {
        getView().showLoading(isLoading);
    }

    /**
     * Builds the upload from the signed row and the stored record id, so getDetail must have run
     * first. On code 200 it reloads, and the merge then keeps the server copy for that user over
     * the local row when the server copy has a non-zero id; other codes only clear the loading
     * state.
     */
    @Override
    public void onSignatureSuccess(FillingManhour bean) {
        //上传信息
        getView().showLoading(true);
        AddFillingManhourJoin join = new AddFillingManhourJoin();
        join.setFillingInfoId(mId);
        join.setProcess(bean.getProcess());
        join.setSignatureImg(bean.getSignatureImg());
        join.setUserId(bean.getUserId());
        join.setUserName(bean.getUserName());
        addDisposable(JndProduceApi.addFillingManhour(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getDetail(mId);
                }
            }
        }));
    }


    /**
     * position and id refer to the same row; the row is captured before the dialog opens, so
     * position must still point at it when the user confirms.
     */
    @Override
    public void removeItem(int position, Long id) {
        List<FillingManhour> data = mData.getFillingManhours();
        FillingManhour item = data.get(position);
        // With two or fewer rows no dialog appears and nothing is deleted, so a confirmed delete
        // always leaves at least two rows.
        if (data.size() <= 2) {
            getView().showMessage("必需保留最少两条数据");
            return;
        }
        //显示删除弹窗
        getView().displayDeleteDialog(new Action0<Dialog>() {
            @Override
            public void call(Dialog arg0) {
                // A null or zero id marks a row that exists only locally, such as one appended by
                // handleUserStepBySelect; it is dropped from the list and from mSortMap without
                // any request.
                if (id == null || id == 0) {
                    List<FillingManhour> fillingManhours = mData.getFillingManhours();
                    fillingManhours.remove(position);
                    getView().setRecyclerList(fillingManhours);
                    if (mSortMap != null) {
                        mSortMap.remove(item.getUserId());
                    }
                } else {
                    removeItemByService(position, id);
                }
            }
        });
    }


    /**
     * Deletes a stored row on the server and, on code 200, mirrors the removal locally before
     * reloading; other codes leave the list untouched.
     */
    private void removeItemByService(int position, long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delFillingManhourById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // The local row and its mSortMap entry are removed before getDetail because
                    // the merge adds the local list back in, and a row that still had an id would
                    // survive it even though the server no longer returns it.
                    List<FillingManhour> fillingManhours = mData.getFillingManhours();
                    Long userId = fillingManhours.get(position).getUserId();
                    if (mSortMap != null) {
                        mSortMap.remove(userId);
                    }
                    fillingManhours.remove(position);
                    getView().showMessage("删除成功");
                    getDetail(mId);
                }
            }
        }));
    }

    /**
     * Stores id for later calls, then fetches the rows. The first successful load adopts the
     * server data and seeds mSortMap in server order; later loads merge with the local rows.
     * Either way the process names are requested next and the list is redrawn.
     */
    @Override
    public void getDetail(long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFillingManhourByFillingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourByFillingInfoIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourByFillingInfoIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    //将本地数据与服务器数据合并
                    //如果本地有数据
                    //刚进来或用户还未进行选择操作
                    if (mData != null) {
                        mergeLocalAndServiceData(data);
                    } else {
                        mData = data.getData();
                        if (mSortMap == null) {
                            mSortMap = new LinkedHashMap<>();
                        }
                        if (mSortMap.size() == 0 && !ListUtils.isNullOrEmpty(mData.getFillingManhours())) {
                            for (FillingManhour bean : mData.getFillingManhours()) {
                                mSortMap.put(bean.getUserId(), "1");
                            }
                        }
                    }
                    //请求历史数据
                    getUserStepInfo(mData.getFillingManhours());
                    getView().setRecyclerList(mData.getFillingManhours());
                    getView().showButton();
                }
            }
        }));
    }

    /**
     * Reduces server rows plus local rows to one row per user id. Server rows are added first; a
     * later row for the same user replaces the kept one only when the kept one has a null or zero
     * id. Example: server [A id 5, B id 7] and local [A id 5, C no id] give A (server copy), B, C.
     */
    private void mergeLocalAndServiceData(ResponseData<GetAllFillingManhourByFillingInfoIdOut> data) {
        GetAllFillingManhourByFillingInfoIdOut result = data.getData();
        List<FillingManhour> beans = result.getFillingManhours();
        List<FillingManhour> localBeans = mData.getFillingManhours();
        List<FillingManhour> serviceBeans = new ArrayList<>();
        serviceBeans.addAll(beans);
        serviceBeans.addAll(localBeans);
        Map<Long, FillingManhour> profileMap = new LinkedHashMap<>();
        for (FillingManhour profile : serviceBeans) {
            FillingManhour pf = profileMap.get(profile.getUserId());
            if (pf == null) {
                profileMap.put(profile.getUserId(), profile);
                continue;
            }
            if (pf.getId() == null || pf.getId() == 0) {
                profileMap.put(profile.getUserId(), profile);
            } else {
                profileMap.put(profile.getUserId(), pf);
            }
        }
        serviceBeans.clear();
        for (Long id : profileMap.keySet()) {
            serviceBeans.add(profileMap.get(id));
        }

        if (mSortMap == null) {
            mSortMap = new LinkedHashMap<>();
        }
        // With an empty mSortMap the merged order is adopted and recorded; otherwise rows are
        // rebuilt in mSortMap order and any user absent from the map is dropped. Example: map {B,
        // C} with merged [A, B, C] gives [B, C].
        if (mSortMap.size() == 0) {
            for (FillingManhour bean : serviceBeans) {
                mSortMap.put(bean.getUserId(), "1");
            }
            result.setFillingManhours(serviceBeans);
            mData = result;
        } else {
            List<FillingManhour> fs = new ArrayList<>();
            for (Long userId : mSortMap.keySet()) {
                for (FillingManhour bean : serviceBeans) {
                    if (bean.getUserId().compareTo(userId) == 0) {
                        fs.add(bean);
                        break;
                    }
                }
            }
            result.setFillingManhours(fs);
            mData = result;
        }

    }

    /**
     * 获取人员历史工务
     */
    private void getUserStepInfo(List<FillingManhour> fillingManhours) {
        getView().showLoading(true);
        List<Long> ids = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(fillingManhours)) {
            for (FillingManhour bean : fillingManhours) {
                ids.add(bean.getUserId());
            }
        }
        getView().showLoading(true);
        // The request is keyed by the record id alone; its reply is applied by handleUserStep to
        // whatever rows mData holds when it arrives.
        addDisposable(JndProduceApi.getAllFillingManhourHistoryByOrganizationId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourHistoryByOrganizationIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourHistoryByOrganizationIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    //请求完成
                    handleUserStep(data.getData());
                }
            }
        }));

    }

    /**
     * 处理步骤信息
     */
    private void handleUserStep(GetAllFillingManhourHistoryByOrganizationIdOut data) {
        List<String> processList = data.getFillingManhourProcessNameList();
        if (!ListUtils.isNullOrEmpty(processList)) {
            // Every row receives the same process-name list; an empty or missing list leaves the
            // rows unchanged, but the list is redrawn either way.
            for (FillingManhour detail : mData.getFillingManhours()) {
                detail.setProcessList(processList);
            }
        }
        getView().setRecyclerList(mData.getFillingManhours());
    }

    /**
     * Records the selected users in mSortMap before the request, so a later merge keeps their new
     * rows. The process names are then fetched, and one row per selected person is appended with
     * the chosen step.
     */
    @Override
    public void getUserStepInfoBySelect(List<CompanyOrganizationBean> values, String step) {
        getView().showLoading(true);
        List<Long> ids = new ArrayList<>();
        if (mSortMap == null) {
            mSortMap = new LinkedHashMap<>();
        }
        if (!ListUtils.isNullOrEmpty(values)) {
            for (CompanyOrganizationBean bean : values) {
                ids.add(bean.getUserId());
            }
            // A LinkedHashMap keeps the original position of a key that is already present, so a
            // re-selected user stays where they were while new users go to the end.
            for (Long userId : ids) {
                mSortMap.put(userId, "1");
            }
        }

        addDisposable(JndProduceApi.getAllFillingManhourHistoryByOrganizationId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourHistoryByOrganizationIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourHistoryByOrganizationIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    //请求完成
                    handleUserStepBySelect(data.getData(), values, step);
                }
            }
        }));
    }

    /**
     * Returns an empty list before the first load; otherwise the user ids in display order.
     */
    @Override
    public List<Long> getUserIds() {
        if (mData == null) {
            return new ArrayList<>();
        }
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        List<Long> userIds = new ArrayList<>();
        for (FillingManhour detail : fillingManhours) {
            userIds.add(detail.getUserId());
        }
        return userIds;
    }

    /**
     * Fetches the process names afresh on every call and hands them to the step dialog without
     * storing them.
     */
    @Override
    public void getProcessList() {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllFillingManhourHistoryByOrganizationId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFillingManhourHistoryByOrganizationIdOut> data = new ResponseData<>(response.body(), GetAllFillingManhourHistoryByOrganizationIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    List<String> processNames = data.getData().getFillingManhourProcessNameList();
                    getView().showStepDialog(processNames);
                }
            }
        }));
    }

    /**
     * Leaving is allowed directly before any data has loaded or when the row list is empty;
     * otherwise the first row whose signature image is null or empty opens the unfinished dialog
     * instead.
     */
    @Override
    public void back() {
        if (mData == null) {
            getView().back();
            return;
        }
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        //判断是否有未签名人员
        for (FillingManhour fillingManhour : fillingManhours) {
            if (TextUtils.isEmpty(fillingManhour.getSignatureImg())) {
                getView().displayUnFinishedDialog();
                return;
            }
        }
        getView().back();
    }

    /**
     * New rows have no id, so removeItem deletes them locally, and a merge keeps them only while
     * no server row for that user has an id. When mData holds no list, a fresh one is created and
     * stored back.
     */
    private void handleUserStepBySelect(GetAllFillingManhourHistoryByOrganizationIdOut data, List<CompanyOrganizationBean> values, String step) {
        List<FillingManhour> fillingManhours = mData.getFillingManhours();
        if (ListUtils.isNullOrEmpty(fillingManhours)) {
            fillingManhours = new ArrayList<>();
        }
        for (CompanyOrganizationBean bean : values) {
            FillingManhour filling = new FillingManhour();
            filling.setUserId(bean.getUserId());
            filling.setUserName(bean.getUserName());
            filling.setProcess(step);
            filling.setProcessList(data.getFillingManhourProcessNameList());
            fillingManhours.add(filling);
        }
        mData.setFillingManhours(fillingManhours);
        getView().setRecyclerList(mData.getFillingManhours());
    }
}
