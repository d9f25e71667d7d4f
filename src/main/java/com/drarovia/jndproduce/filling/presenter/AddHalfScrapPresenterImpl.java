/*
 * Loads the receive-detail batches for a production id, shows them as a checkbox table, and sends
 * a scrap request for the checked rows together with a chosen responsible department. A successful
 * batch load triggers a second request that fetches the department choices. mHalfReceiveDetails is
 * a fixed list that results are appended to, and mList holds the checked rows in table order for
 * setText to index. mJoin is filled in stages: setData supplies the header fields, the listener
 * returned by onTextChange supplies the reason, and onSignatureSuccess adds the department, the
 * signature and one detail per checked row. setData copies mProductProductionId, so the load call
 * must come first.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.PublishHalfOperationScrapJoin;
import com.drarovia.api.storage.in.PublishHalfOperationScrapTaskDetailJoin;
import com.drarovia.api.storage.out.GetAllHalfReceiveDetailByProductProductionIdOut;
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.api.storage.out.PublishHalfOperationScrapTaskOut;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IAddHalfScrapContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：新增半成品报废的实现类
 */
public class AddHalfScrapPresenterImpl extends BasePresenterImpl<IAddHalfScrapContract.View> implements IAddHalfScrapContract.Presenter {

    // 上送的参数
    private final PublishHalfOperationScrapJoin mJoin = new PublishHalfOperationScrapJoin();

    // table 的数据源
    private final List<HalfReceiveDetail> mHalfReceiveDetails = new ArrayList<>();

    // 选中的Table集合
    private final List<HalfReceiveDetail> mList = new ArrayList<>();

    // bd返回来的填料单Id
    private long mProductProductionId;

    /**
     * 功能：获取所有领料任务明细(当前产品已生产的批次列表)
     *
     * @param productProductionId 产品生产id
     */
    @Override
    public void getAllHalfReceiveDetailByProductProductionId(Long productProductionId) {
        // Kept so that setData can put it into mJoin.
        this.mProductProductionId = productProductionId;
        addDisposable(JndStorageApi.getAllHalfReceiveDetailByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData data = new ResponseData(response.body(), GetAllHalfReceiveDetailByProductProductionIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetAllHalfReceiveDetailByProductProductionIdOut temp = (GetAllHalfReceiveDetailByProductProductionIdOut) data.getData();
                    // Only a non-empty result appends rows, builds the table and loads departments
                    // silently. An empty result does none of these. Because rows are appended, a
                    // second call adds to the rows already held.
                    if (!ListUtils.isNullOrEmpty(temp.getHalfReceiveDetails())) {
                        mHalfReceiveDetails.addAll(temp.getHalfReceiveDetails());
                        handleTableData();
                        getDepartment(false);
                    }
                }
            }
        }));
    }

    /**
     * 功能：显示loading
     *
     * @param show 是否显示
     */
    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    /**
     * 功能：检查数据的正确性
     *
     * @param bean 责任部门
     * @return 如果通过，则返回true，如果不通过，则返回false
     */
    @Override
    public Boolean checkData(ChooseBaseBean bean) {
        // Checks run in order (department, reason, selection, then each weight), and only the
        // first failure is reported.
        Boolean isOk = false;

        // No department chosen marks the department field as an error instead of showing a
        // message.
        if (bean == null) {
            getView().setDepartmentError();
            return isOk;
        }
        if (TextUtils.isEmpty(mJoin.getReason())) {
            getView().setReasonError();
            return isOk;
        }
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("请勾选报废批次");
            return isOk;
        }

        for (HalfReceiveDetail detail : mList) {
            // Rejects empty text, and also a weight of zero, which includes text that setText
            // could not parse.
            if (TextUtils.isEmpty(detail.getInputScrapWeightStr()) || detail.getInputScrapWeight().compareTo(new BigDecimal(0)) == 0) {
                getView().showMessage("请输入报废重量");
                return isOk;
            }
        }
        return true;
    }

    /**
     * 功能：提交
     *
     * @param base64 签名
     * @param bean   责任部门
     */
    @Override
    public void onSignatureSuccess(String base64, ChooseBaseBean bean) {
        // Expects the department that checkData accepted. Choosing the extra entry sends id 0 with
        // its name.
        mJoin.setDutyOrganizationId(bean.getSingleChooseId());
        mJoin.setDutyOrganizationName(bean.getSingleChooseName());
        mJoin.setSignatureImg(base64);

        List<PublishHalfOperationScrapTaskDetailJoin> joins = new ArrayList<>();
        for (HalfReceiveDetail detail : mList) {
            PublishHalfOperationScrapTaskDetailJoin join = new PublishHalfOperationScrapTaskDetailJoin();
            join.setOrderBatchId(detail.getOrderBatchId());
            join.setOrderBatchCode(detail.getOrderBatchCode());
            // Converts kg input by multiplying by 1000. For example, 0.5 becomes 500.
            join.setScrapWeight(detail.getInputScrapWeight().multiply(new BigDecimal(1000)));
            join.setReceiveDetailId(detail.getId());
            joins.add(join);
        }
        // Replaces any earlier detail list, so a repeated submit does not accumulate rows.
        mJoin.setPublishHalfOperationScrapTaskDetailJoins(joins);

        publishHalfOperationScrapTask();
    }

    /**
     * 功能：新增半成品报废
     */
    private void publishHalfOperationScrapTask() {
        // The loading indicator is cleared only when the request succeeds.
        getView().showLoading(true);
        addDisposable(JndStorageApi.publishHalfOperationScrapTask(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData data = new ResponseData(response.body(), PublishHalfOperationScrapTaskOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    PublishHalfOperationScrapTaskOut temp = (PublishHalfOperationScrapTaskOut) data.getData();
                    Bundle bundle = new Bundle();
                    // The created record's id is passed to the detail screen under the key "id".
                    bundle.putLong("id", temp.getDataId());
                    getView().jumpHalfScrapDetail(bundle);
                }
            }
        }));
    }

    /**
     * 功能：处理Table数据
     */
    private void handleTableData() {
        if (ListUtils.isNullOrEmpty(mHalfReceiveDetails)) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < mHalfReceiveDetails.size(); i++) {
            HalfReceiveDetail detail = mHalfReceiveDetails.get(i);
            // Re-initialises every row and numbers them from 1 each time the table is rebuilt.
            detail.init();
            detail.setSort(i + 1);
        }

        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> orderBatchCode = new Column<>("生产批号", "orderBatchCode");
        Column<String> realWeightStr = new Column<>("发料重量(kg)", "realWeightStr");
        Column<String> scrapWeightStr = new Column<>("已报废重量(kg)", "scrapWeightStr");
        Column<String> returnWeightStr = new Column<>("已退料重量(kg)", "returnWeightStr");
        Column<String> residueWeightStr = new Column<>("领料剩余重量(kg)", "residueWeightStr");
        Column<Boolean> isCheck = new Column<>("选择", "isCheck");

        // The sort and isCheck columns keep the default width.
        orderBatchCode.setWidth(219);
        realWeightStr.setWidth(207);
        scrapWeightStr.setWidth(201);
        returnWeightStr.setWidth(164);
        residueWeightStr.setWidth(167);

        isCheck.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance(), 63.0F) {
            @Override
            protected boolean isCheck(Object bean, String value, int position) {
                // The checkbox state comes from the row at the same position, so the table rows
                // and the list must stay in step.
                return mHalfReceiveDetails.get(position).isCheck();
            }

            @Override
            public boolean getEnable(Object bean, String value, int position) {
                return true;
            }
        });
        // A click toggles the row and rebuilds mList. No select-all state is reported from here.
        isCheck.setOnColumnItemClickListener((column, value, o, position) -> {
            mHalfReceiveDetails.get(position).setCheck(!mHalfReceiveDetails.get(position).isCheck());
            resetList();
        });

        TableData<HalfReceiveDetail> myCustomerTableData = new TableData<>("",
                mHalfReceiveDetails, sort, orderBatchCode, realWeightStr, scrapWeightStr, returnWeightStr, residueWeightStr, isCheck);
        getView().showTable(myCustomerTableData);
    }

    /**
     * 功能：刷新集合在Table中操作的list
     */
    private void resetList() {
        // mList is rebuilt in table order, so setText positions follow the order of the checked
        // rows.
        mList.clear();
        for (HalfReceiveDetail detail : mHalfReceiveDetails) {
            if (detail.isCheck()) {
                mList.add(detail);
            }
        }
        getView().setList(mList);
    }

    /**
     * 功能：设置数据源
     *
     * @param out 填料单的详情
     */
    @Override
    public void setData(GetProductProductionFillingByIdOut out) {
        // A null detail leaves mJoin unchanged.
        if (out == null) {
            return;
        }
        mJoin.setProductProductionId(mProductProductionId);
        mJoin.setOrderCode(out.getOrderCode());
        mJoin.setProductName(out.getProductName());
        mJoin.setSpecification(out.getSpecification());
        mJoin.setOrganizationId(out.getProductionOrganizationId());
        mJoin.setOrganizationName(out.getProductionOrganizationName());
    }

    /**
     * 功能：Adapter编辑框改变
     *
     * @param position 下标
     * @param text     内容
     */
    @Override
    public void setText(Integer position, String text) {
        // Positions past the end of the checked list are ignored.
        if (position >= mList.size()) {
            return;
        }
        // The raw text is kept even when empty. The parsed weight changes only for non-empty text,
        // and unparseable text becomes ZERO so that checkData rejects it.
        mList.get(position).setInputScrapWeightStr(text);
        if (!TextUtils.isEmpty(text)) {
            try {
                mList.get(position).setInputScrapWeight(new BigDecimal(text));
            } catch (NumberFormatException e) {
                mList.get(position).setInputScrapWeight(BigDecimal.ZERO);
            }
        }
    }

    /**
     * 功能：报废原因输入框的监听
     */
    @Override
    public JndEditTextView.OnTextChange onTextChange() {
        // The returned listener writes the current field text into mJoin on every change, so the
        // reason always matches what is on screen.
        return (charSequence, start, before, count) -> mJoin.setReason(charSequence);
    }

    /**
     * 功能：获取所有部门
     */
    @Override
    public void getDepartment(boolean showEmpty) {
        // showEmpty is false for the automatic load after the batches arrive, so an empty list
        // stays silent unless a caller asks for the message.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData data = new ResponseData(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleDepartment((GetAllResponsibleCompanyOrganizationOut) data.getData());
                    // setDepartment has already been given the list, possibly empty, before the
                    // empty message is considered.
                    if (ListUtils.isNullOrEmpty(((GetAllResponsibleCompanyOrganizationOut) data.getData()).getGetAllResponsibleCompanyOrganizationDetailOuts()) && showEmpty) {
                        getView().showMessage("暂无数据");
                    }
                }
            }
        }));
    }

    /**
     * 功能：处理部门的数据
     *
     * @param out 组织信息
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut out) {
        // Each organisation becomes a name and id choice, followed by a final "无责任部门" entry with
        // id 0. For example, 2 organisations give 3 entries. When there are no organisations, the
        // list stays empty and the extra entry is not added.
        List<ChooseBaseBean> list = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> detailOuts = out.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if (!ListUtils.isNullOrEmpty(detailOuts)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut detailOut : detailOuts) {
                list.add(new ChooseBaseBean(detailOut.getName(), detailOut.getId()));
            }
            list.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(list);
    }
}
