/*
 * Loads one disinfection record by id and turns it into an edit screen: header key/value rows, a
 * worker-hours table, a two-entry signature panel and the editable detail list. A record that
 * already has an operator signature is not edited; the view is sent straight to the detail screen.
 * Detail rows held in mPackDisinfectDetails are changed in place by setClean, setDisinfection and
 * remind results, checked by checkData, then sent with the signature through mJoin. Worker-hour
 * changes go through onOneKeyHandle and onEnter, while adding or deleting a worker reloads the
 * whole record. getPackDisinfectById must succeed first, because it sets the id, record, request
 * and detail list that the other methods read.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackDisinfectManhourJoin;
import com.drarovia.api.storage.in.AddRemindtaskByPackDisinfectIdJoin;
import com.drarovia.api.storage.in.UpOperatorSignatureImgByIdJoin;
import com.drarovia.api.storage.in.UpOperatorSignatureImgByIdPackDisinfectDetailJoin;
import com.drarovia.api.storage.in.UpPackDisinfectDetailByIdJoin;
import com.drarovia.api.storage.out.AddRemindtaskByPackDisinfectIdOut;
import com.drarovia.api.storage.out.GetPackDisinfectByIdOut;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.api.storage.out.PackDisinfectManhour;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordEditContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DisinfectRecordEditPresenterImpl extends BasePresenterImpl<IDisinfectRecordEditContract.View> implements IDisinfectRecordEditContract.Presenter {
    /**
     * Request body for signing; its id and packReceiveId are set on each load, and its signature
     * and detail rows are set in signOperation, so it carries the last loaded record's ids.
     */
    private final UpOperatorSignatureImgByIdJoin mJoin = new UpOperatorSignatureImgByIdJoin();
    /**
     * Last loaded unsigned record; onOneKeyHandle and onEnter read its worker list, so they rely
     * on a prior successful load.
     */
    private GetPackDisinfectByIdOut mData;
    /**
     * Id from the latest getPackDisinfectById call, reused for reloads and as the parent id in
     * detail and worker-hour requests.
     */
    private Long mId;
    /**
     * Detail rows handed to the view through setList; set only by a successful load of an unsigned
     * record, and replaced by an empty list when the server sends none.
     */
    private List<GetPackDisinfectByIdPackDisinfectDetailOut> mPackDisinfectDetails;

    @Override
    public void getPackDisinfectById(Long id) {
        // Stored before the request, so later reloads use this id even if this request fails.
        mId = id;
        getView().startProgress(true);
        addDisposable(JndStorageApi.getPackDisinfectById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackDisinfectByIdOut> data = new ResponseData<>(response.body(), GetPackDisinfectByIdOut.class);
                // Any other code, or a missing body, leaves the screen unchanged apart from
                // closing the progress.
                if (data.getCode() == 200 && data.getData() != null) {

                    // A signed record skips all state below and opens the detail screen with only
                    // its id.
                    if (!TextUtils.isEmpty(data.getData().getOperatorSignatureImg())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", data.getData().getId());
                        getView().jumpDisinfectRecordDetail(bundle);
                        return;
                    }
                    mData = data.getData();
                    // 登记人员
                    handlePackDisinfectManhour(data.getData().getTotalDuration(), data.getData().getPackDisinfectManhours());

                    handleKeyRemarkData(data.getData());
                    // 签名
                    mJoin.setId(data.getData().getId());
                    mJoin.setPackReceiveId(data.getData().getPackReceiveId());
                    // The early return above means the signature passed here is always empty or
                    // null, so the operator entry gets no image.
                    handleSignatureData(data.getData().getOperatorSignatureImg());
                    // table
                    mPackDisinfectDetails = data.getData().getPackDisinfectDetails() != null
                            ? data.getData().getPackDisinfectDetails() : new ArrayList<>();
                    // With no details, setList and checkTime are skipped, although the field still
                    // becomes an empty list.
                    if (!ListUtils.isNullOrEmpty(data.getData().getPackDisinfectDetails())) {
                        getView().setList(mPackDisinfectDetails);
                        checkTime();
                    }
                }
            }
        }));
    }

    // 所有明细都已有结束时间时才显示时间
    private void checkTime() {
        // Starts false so an empty list hides the time.
        boolean showTime = false;
        int size = mPackDisinfectDetails.size();
        if (size != 0) {
            showTime = true;
            for (GetPackDisinfectByIdPackDisinfectDetailOut bean : mPackDisinfectDetails) {
                // Null and 0 both count as no end time; one such row, e.g. end times [t, 0], hides
                // the time.
                if (bean.getEndDate() == null || bean.getEndDate() == 0) {
                    showTime = false;
                    break;
                }
            }
        }
        getView().setTimeVisiable(showTime);
    }

    /**
     * Fills the code line and four label/value rows in a fixed order; the edit date is formatted
     * by DateUtil.
     */
    private void handleKeyRemarkData(GetPackDisinfectByIdOut data) {
        getView().setCode(data.getPackReceiveCode());
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("领料部门：", data.getReceiveOrganizationName()));
        list.add(new KeyValueBean("领料时间：", DateUtil.getDateYYYYMMDDhhmm_java_(data.getEditDate())));
        list.add(new KeyValueBean("订单号：", data.getOrderCode()));
        list.add(new KeyValueBean("订单名：", data.getOrderName()));
        getView().setKeyRemark(list);
    }

    /**
     * Null or empty worker lists give the view a null table and skip the recycler list.
     */
    private void handlePackDisinfectManhour(BigDecimal totalDuration, List<PackDisinfectManhour> list) {
        if (list == null || list.size() == 0) {
            getView().showWorkerTable(null);
            return;
        }
        // 初始化表格
        getView().setRecyclerList(list);
        for (int i = 0; i < list.size(); i++) {
            PackDisinfectManhour manhour = list.get(i);
            // Sort is 1-based, so the first worker shows as 1; each row also gets the same total
            // duration before init runs.
            manhour.setSort(i + 1);
            list.get(i).setTotalDuration(totalDuration);
            list.get(i).init();
        }
        // Column field names "sort", "userName" and "operation" are bound to PackDisinfectManhour
        // properties by name.
        Column<PackDisinfectManhour> column1 = new Column<>("序号", "sort");
        Column<PackDisinfectManhour> column = new Column<>("姓名", "userName");
        // Every cell of this column is a button whose color override returns the danger color,
        // whatever the value or position.
        Column<PackDisinfectManhour> workerOpt = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(5, 69.0F, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
                    }
                });
        // Fixed widths: 378 for the index column and 569 for the name column.
        column1.setWidth(189 * 2);
        column.setWidth(569);
        workerOpt.setOnColumnItemClickListener((column2, value, bean, position) -> {
            // At least two workers must remain: with three rows a delete is sent, with two the
            // message is shown instead.
            if (list.size() <= 2) {
                getView().showMessage("工作人员登记最少两人");
                return;
            }
            // position indexes the same list the table was built from; success reloads the record.
            getView().delPackDisinfectManhourById(list.get(position).getId());
        });
        TableData<PackDisinfectManhour> tableData = new TableData<>("", list, column1, column, workerOpt);
        getView().showWorkerTable(tableData);

    }

    /**
     * Always builds two entries, operator then reviewer; the operator's image is set and hide()
     * called only for a non-empty signature.
     */
    private void handleSignatureData(String operatorSignatureImg) {
        List<SigningMessagesBean> data = new ArrayList<>();
        // 操作人
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("操作人");
        bean.setRoleName("操作人");
        if (!TextUtils.isEmpty(operatorSignatureImg)) {
            bean.setSignatureImg(operatorSignatureImg);
            getView().hide();
        }
        data.add(bean);
        // 复核人
        SigningMessagesBean next = new SigningMessagesBean();
        next.setName("复核人");
        next.setRoleName("复核人");
        data.add(next);
        getView().initSignatureView(data);
    }

    @Override
    public Boolean checkData() {
        // Checks each row in order: rinse type, disinfect type, begin time, end time. The first
        // gap found shows its message and returns false; an empty list returns true.
        for (GetPackDisinfectByIdPackDisinfectDetailOut bean : mPackDisinfectDetails) {
            if (TextUtils.isEmpty(bean.getRinseType())) {
                getView().showMessage("清洗方式不能为空");
                return false;
            }
            if (TextUtils.isEmpty(bean.getDisinfectType())) {
                getView().showMessage("消毒方式不能为空");
                return false;
            }
            // A begin or end date of 0 is treated as unset, like null.
            if (bean.getBeginDate() == null || bean.getBeginDate() == 0) {
                getView().showMessage("开始操作时间不能为空");
                return false;
            }
            if (bean.getEndDate() == null || bean.getEndDate() == 0) {
                getView().showMessage("结束操作时间不能为空");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSignatureSuccess(String resultBase64) {
        signOperation(resultBase64);
    }

    private void signOperation(String resultBase64) {
        // Copies the edited fields of every detail row into the request, so edits made in place
        // since loading are sent with the signature.
        mJoin.setOperatorSignatureImg(resultBase64);
        List<UpOperatorSignatureImgByIdPackDisinfectDetailJoin> list = new ArrayList<>();
        for (GetPackDisinfectByIdPackDisinfectDetailOut bean : mPackDisinfectDetails) {
            UpOperatorSignatureImgByIdPackDisinfectDetailJoin join = new UpOperatorSignatureImgByIdPackDisinfectDetailJoin();
            join.setId(bean.getId());
            join.setRinseType(bean.getRinseType());
            join.setDisinfectType(bean.getDisinfectType());
            join.setBeginDate(bean.getBeginDate());
            join.setEndDate(bean.getEndDate());
            join.setRemindDescription(bean.getRemindDescription());
            list.add(join);
        }
        mJoin.setUpOperatorSignatureImgByIdPackDisinfectDetailJoins(list);
        upOperatorSignatureImgById();
    }

    private void upOperatorSignatureImgById() {
        getView().startProgress(true);
        addDisposable(JndStorageApi.upOperatorSignatureImgById(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                // After success a FragmentResult(810) is posted on the default EventBus, then the
                // detail screen opens with both ids taken from mJoin.
                if (data.getCode() == 200) {
                    EventBus.getDefault().post(new FragmentResult(810));
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mJoin.getId());
                    bundle.putLong("pack_receive_id", mJoin.getPackReceiveId());
                    getView().jumpDisinfectRecordDetail(bundle);
                }
            }
        }));

    }

    @Override
    public void remind(Long sort, Integer index, Long id, String msg) {
        // Only opens the dialog; the chosen text comes back through
        // addRemindTaskByPackDisinfectId.
        getView().showRemindDialog(sort, index, id, msg);
    }

    @Override
    public void upPackDisinfectDetailById(UpPackDisinfectDetailByIdJoin join, Boolean aBoolean) {
        // The parent id comes from the last load; no progress is shown for this call.
        join.setPackDisinfectId(mId);
        addDisposable(JndStorageApi.upPackDisinfectDetailById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.isSuccess()) {
                    // true reloads the whole record after success; false leaves local rows as they
                    // are.
                    if (aBoolean) {
                        getPackDisinfectById(mId);
                    }
                }
            }
        }));
    }

    @Override
    public void addRemindTaskByPackDisinfectId(Integer pos, AddRemindtaskByPackDisinfectIdJoin join) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.addRemindtaskByPackDisinfectId(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<AddRemindtaskByPackDisinfectIdOut> data = new ResponseData<>(response.body(), AddRemindtaskByPackDisinfectIdOut.class);
                getView().closeProgress();
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        mPackDisinfectDetails.get(pos).setRemindDescription(data.getData().getRemindDescription());
                        getView().refresh(pos);
                    }
                }
            }
        }));
    }

    @Override
    public void setClean(Integer sort, String content) {
        // sort is a 0-based index into the detail list; an index past the end is ignored.
        if (sort >= mPackDisinfectDetails.size()) {
            return;
        }
        mPackDisinfectDetails.get(sort).setRinseType(content);

    }

    @Override
    public void setDisinfection(Integer sort, String content) {
        // Same index rule as setClean.
        if (sort >= mPackDisinfectDetails.size()) {
            return;
        }
        mPackDisinfectDetails.get(sort).setDisinfectType(content);
    }

    @Override
    public void delPackDisinfectManhourById(Long id) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.delPackDisinfectManhourById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                getView().closeProgress();
                if (data.isSuccess()) {
                    // Reloading rebuilds the worker table, header and details from the server.
                    getPackDisinfectById(mId);
                }
            }
        }));
    }

    @Override
    public void addPackDisinfectManhour(AddPackDisinfectManhourJoin join) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.addPackDisinfectManhour(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                getView().closeProgress();
                if (data.isSuccess()) {
                    // Reload shows the new worker in the table.
                    getPackDisinfectById(mId);
                }
            }
        }));
    }

    @Override
    public void upPackDisinfectManhourById(AddPackDisinfectManhourJoin join) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.upPackDisinfectManhourById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                getView().closeProgress();
                if (data.isSuccess()) {
                    // No reload here; success only lets the view continue to signing.
                    getView().setSignClick();
                }
            }
        }));
    }

    @Override
    public void onOneKeyHandle() {
        // Changes mData's own worker objects, so a later onEnter reads these values; e.g. total 8
        // gives normal 8 and overtime 0 for every worker.
        List<PackDisinfectManhour> list = mData.getPackDisinfectManhours();
        if (!ListUtils.isNullOrEmpty(list)) {
            for (PackDisinfectManhour bean : list) {
                bean.setNormalDuration(mData.getTotalDuration());
                bean.setOutDuration(BigDecimal.ZERO);
            }
            getView().setRecyclerList(list);
        } else {
            getView().showMessage("暂无工作人员");
        }
    }

    @Override
    public void onEnter() {
        // Builds one new row per worker with id, user, parent id and durations, then sends them
        // all in one update.
        List<PackDisinfectManhour> packDisinfectManhours = mData.getPackDisinfectManhours();
        if (!ListUtils.isNullOrEmpty(packDisinfectManhours)) {
            List<PackDisinfectManhour> datas = new ArrayList<>();
            for (int i = 0; i < packDisinfectManhours.size(); i++) {
                PackDisinfectManhour manhour = new PackDisinfectManhour();
                PackDisinfectManhour data = packDisinfectManhours.get(i);
                BigDecimal normalDuration = data.getNormalDuration();
                BigDecimal outDuration = data.getOutDuration();
                // Both hours missing stops the whole submission.
                if (normalDuration == null && outDuration == null) {
                    getView().showMessage("请先完善工时统计");
                    return;
                }
                // A single missing value counts as zero and is written back into mData; e.g.
                // normal null and overtime 2 become 0 and 2.
                if (normalDuration == null) {
                    data.setNormalDuration(BigDecimal.ZERO);
                    normalDuration = BigDecimal.ZERO;
                }
                if (outDuration == null) {
                    data.setOutDuration(BigDecimal.ZERO);
                    outDuration = BigDecimal.ZERO;
                }
                // A zero sum aborts the submission, but rows checked before it keep their
                // zero-filled values.
                if (normalDuration.add(outDuration).compareTo(BigDecimal.ZERO) == 0) {
                    getView().showMessage("正常工时与加班工时之和不能为0");
                    return;
                }

                manhour.setId(packDisinfectManhours.get(i).getId());
                manhour.setUserId(packDisinfectManhours.get(i).getUserId());
                manhour.setUserName(packDisinfectManhours.get(i).getUserName());
                manhour.setPackDisinfectId(mId);
                manhour.setNormalDuration(normalDuration);
                manhour.setOutDuration(outDuration);
                datas.add(manhour);

            }
            AddPackDisinfectManhourJoin join = new AddPackDisinfectManhourJoin();
            join.setPackDisinfectManhourList(datas);
            upPackDisinfectManhourById(join);
        } else {
            getView().showMessage("暂无工作人员");
        }

    }
}
