/*
 * Loads the receive-detail batches for a production id, shows them as a checkbox table, and sends
 * a return request for the checked rows. mHalfReceiveDetails holds every row, and mList holds the
 * checked subset in table order; setText indexes into mList. mJoin collects the request piece by
 * piece: setData supplies the header fields, onTextChange the reason, and onSignatureSuccess the
 * signature and one detail per checked row. setData copies mProductProductionId, so it only
 * carries the right id after getAllHalfReceiveDetailByProductProductionId has been called.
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
import com.drarovia.api.storage.in.AddHalfReturnDetailJoin;
import com.drarovia.api.storage.in.PublishHalfReturnTaskJoin;
import com.drarovia.api.storage.out.GetAllHalfReceiveDetailByProductProductionIdOut;
import com.drarovia.api.storage.out.HalfReceiveDetail;
import com.drarovia.api.storage.out.PublishHalfReturnTaskOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IAddHalfReturnContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：新增半成品退料
 */
public class AddHalfReturnPresenterImpl extends BasePresenterImpl<IAddHalfReturnContract.View> implements IAddHalfReturnContract.Presenter {

    // 数据源，用来新增
    private final PublishHalfReturnTaskJoin mJoin = new PublishHalfReturnTaskJoin();

    // bd返回来的填料单Id
    private long mProductProductionId;

    // Table的的原始集合
    private List<HalfReceiveDetail> mHalfReceiveDetails;

    // 点选的Table集合
    private final List<HalfReceiveDetail> mList = new ArrayList<>();

    /**
     * 功能：获取所有的批次列表
     *
     * @param productProductionId 产品生产ID
     */
    @Override
    public void getAllHalfReceiveDetailByProductProductionId(Long productProductionId) {
        // Stored before the request is sent, so setData can copy it into mJoin even if the
        // response has not arrived yet.
        mProductProductionId = productProductionId;
        addDisposable(JndStorageApi.getAllHalfReceiveDetailByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a success callback is handled here, so the progress indicator is closed on
                // this path alone.
                getView().closeProgress();

                ResponseData data = new ResponseData(response.body(), GetAllHalfReceiveDetailByProductProductionIdOut.class);
                // Any code other than 200, or missing data, leaves the table untouched.
                if (data.getCode() == 200 && data.getData() != null) {
                    GetAllHalfReceiveDetailByProductProductionIdOut temp = (GetAllHalfReceiveDetailByProductProductionIdOut) data.getData();
                    // An empty result does not overwrite the field. On a first load the field
                    // stays null, and handleTableData then shows an empty table.
                    if (!ListUtils.isNullOrEmpty(temp.getHalfReceiveDetails())) {
                        mHalfReceiveDetails = temp.getHalfReceiveDetails();
                    }
                    handleTableData();
                }
            }
        }));
    }

    /**
     * 功能：展示loading
     *
     * @param show 是否显示
     */
    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    /**
     * 功能：检查数据是否准确
     *
     * @return 如果数据准确，返回true，否则返回false
     */
    @Override
    public Boolean checkData() {
        // Checks run in order (reason, then selection, then weights), and only the first failure
        // is shown as a message.
        Boolean is = false;
        if (TextUtils.isEmpty(mJoin.getReason())) {
            getView().showMessage("请填写退料原因");
            return is;
        }
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("请勾选要退料的批次");
            return is;
        }
        for (HalfReceiveDetail detail : mList) {
            // A row fails if its text is empty or its parsed weight is zero. Text that cannot be
            // parsed was stored as ZERO by setText, so input such as "abc" is rejected here.
            if (TextUtils.isEmpty(detail.getInputReturnWeightStr()) || detail.getInputReturnWeight().compareTo(new BigDecimal(0)) == 0) {
                getView().showMessage("请输入退料重量");
                return is;
            }
        }
        return true;
    }

    /**
     * 功能：提交
     *
     * @param base64 本人签名Base64字符串
     */
    @Override
    public void onSignatureSuccess(String base64) {
        mJoin.setSignatureImg(base64);
        List<AddHalfReturnDetailJoin> joins = new ArrayList<>();
        for (HalfReceiveDetail detail : mList) {
            AddHalfReturnDetailJoin join = new AddHalfReturnDetailJoin();
            join.setOrderBatchId(detail.getOrderBatchId());
            join.setOrderBatchCode(detail.getOrderBatchCode());
            // Weights are typed in kg and multiplied by 1000 before sending. For example, "1.25"
            // becomes 1250.00.
            join.setReturnWeight(detail.getInputReturnWeight().multiply(new BigDecimal(1000)));
            join.setReceiveDetailId(detail.getId());
            joins.add(join);
        }
        // The detail list is replaced rather than appended, so a repeated submit does not
        // duplicate rows.
        mJoin.setAddHalfReturnDetailJoins(joins);
        publishHalfReturnTask();
    }

    /**
     * 功能：提交退料新增
     */
    private void publishHalfReturnTask() {
        // The loading indicator is hidden only in onSuccess.
        getView().showLoading(true);
        addDisposable(JndStorageApi.publishHalfReturnTask(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData data = new ResponseData(response.body(), PublishHalfReturnTaskOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    PublishHalfReturnTaskOut temp = (PublishHalfReturnTaskOut) data.getData();
                    Bundle bundle = new Bundle();
                    // The new record id is handed to the detail screen under the key "id".
                    bundle.putLong("id", temp.getDataId());
                    getView().jumpHalfReturnDetail(bundle);
                }
            }
        }));
    }

    /**
     * 功能：表格数据处理
     */
    private void handleTableData() {
        if (ListUtils.isNullOrEmpty(mHalfReceiveDetails)) {
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < mHalfReceiveDetails.size(); i++) {
            HalfReceiveDetail detail = mHalfReceiveDetails.get(i);
            // Every row is re-initialised on each rebuild, and sort is 1-based, so the third row
            // shows 3.
            detail.init();
            detail.setSort(i + 1);
        }

        // The second argument names the bean field that the column reads.
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> orderBatchCode = new Column<>("生产批号", "orderBatchCode");
        Column<String> realWeightStr = new Column<>("发料重量(kg)", "realWeightStr");
        Column<String> scrapWeightStr = new Column<>("已报废重量(kg)", "scrapWeightStr");
        Column<String> returnWeightStr = new Column<>("已退料重量(kg)", "returnWeightStr");
        Column<String> residueWeightStr = new Column<>("领料剩余重量(kg)", "residueWeightStr");
        Column<Boolean> isCheck = new Column<>("选择", "isCheck");

        // The sort and isCheck columns keep the default width.
        orderBatchCode.setWidth(216);
        realWeightStr.setWidth(203);
        scrapWeightStr.setWidth(198);
        returnWeightStr.setWidth(172);
        residueWeightStr.setWidth(170);

        isCheck.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance(), 63.0F) {
            @Override
            protected boolean isCheck(Object bean, String value, int position) {
                // The checkbox state is read by row position, so table order must match the list
                // order.
                return mHalfReceiveDetails.get(position).isCheck();
            }

            @Override
            public boolean getEnable(Object bean, String value, int position) {
                return true;
            }
        });
        // A click toggles the row's flag, rebuilds mList, and tells the view whether every row is
        // checked. With 3 rows, 3 checked gives true, while 2 or 0 checked give false.
        isCheck.setOnColumnItemClickListener((column, value, o, position) -> {
            mHalfReceiveDetails.get(position).setCheck(!mHalfReceiveDetails.get(position).isCheck());
            resetList();
            if (mList.size() > 0) {
                if (mList.size() == mHalfReceiveDetails.size()) {
                    getView().setAdapterSelectAll(true);
                } else {
                    getView().setAdapterSelectAll(false);
                }
            } else {
                getView().setAdapterSelectAll(false);
            }
        });

        TableData<HalfReceiveDetail> myCustomerTableData = new TableData<>("",
                mHalfReceiveDetails, sort, orderBatchCode, realWeightStr, scrapWeightStr, returnWeightStr, residueWeightStr, isCheck);
        getView().showTable(myCustomerTableData);
    }

    /**
     * 功能：刷新集合在Table中操作的list
     */
    private void resetList() {
        // mList is rebuilt from scratch in table order, so the positions that setText receives
        // refer to this order.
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
     * 功能：理由改变
     *
     * @param reason 原因
     */
    @Override
    public void onTextChange(String reason) {
        // Each text change overwrites the previous reason.
        mJoin.setReason(reason);
    }

    /**
     * 功能：Adapter编辑框改变
     *
     * @param position 下标
     * @param text     内容
     */
    @Override
    public void setText(Integer position, String text) {
        // Positions beyond the checked list are ignored.
        if (position >= mList.size()) {
            return;
        }
        // The raw text is always stored. The numeric weight is only updated for non-empty text, so
        // clearing the field leaves the old number, but checkData still rejects the empty text.
        mList.get(position).setInputReturnWeightStr(text);
        if (!TextUtils.isEmpty(text)) {
            try {
                mList.get(position).setInputReturnWeight(new BigDecimal(text));
            } catch (NumberFormatException e) {
                // Unparseable text becomes ZERO, which checkData then rejects.
                mList.get(position).setInputReturnWeight(BigDecimal.ZERO);
            }
        }
    }

    /**
     * 功能：全选/反选
     *
     * @param aBoolean 是否选中
     */
    @Override
    public void selectAll(Boolean aBoolean) {
        // Sets the flag on every row, rebuilds the table so the checkboxes redraw, and then
        // rebuilds mList to match.
        for (int i = 0; i < mHalfReceiveDetails.size(); i++) {
            mHalfReceiveDetails.get(i).setCheck(aBoolean);
        }
        handleTableData();
        resetList();
    }
}
