/*
 * Lists pack put records that have not yet been sent for checking, in a table with a checkbox
 * column, and submits the checked ones as check reports. The load call refills the shared mList
 * and rebuilds mTableData with every row checked. The select-all button and each checkbox click
 * flip row flags in mList and keep isAll and the view's select-all state in step. clickCheck
 * gathers the checked ids and sends them; on success it reloads the list and notifies subscribers
 * through EventBus.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.pack.AddPackCheckReportsJoin;
import com.drarovia.api.purchase.out.pack.GetAllPackPutInfoByNoPleaseCheckOut;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IAutoCheckContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoCheckPresenterImpl extends BasePresenterImpl<IAutoCheckContract.View>
        implements IAutoCheckContract.Presenter {

    /**
     * True when every row is checked; it decides whether the select-all button clears or sets all
     * rows.
     */
    private boolean isAll;
    private TableData mTableData;
    /**
     * Rows shown in the table; it is created once and only cleared and refilled, and the check
     * handlers change its flags and then redraw mTableData.
     */
    private final List<PackPutInfo> mList;

    public AutoCheckPresenterImpl() {
        mList = new ArrayList<>();
    }

    @Override
    public View.OnClickListener onClickSelectAll() {
        return (v) -> {
            // Toggles all rows: if all are checked they are cleared, otherwise every row is
            // checked, even when only some were before.
            if (isAll) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(false);
                    getView().showTableData(mTableData);
                }
                isAll = false;
                getView().setIsSelectAll(false);
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(true);
                    getView().showTableData(mTableData);
                }
                isAll = true;
                getView().setIsSelectAll(true);
            }
        };
    }

    @Override
    public void getAllPackPutInfoByNoPleaseCheck(Boolean isRefresh) {
        // A refresh skips the blocking progress indicator; on success it is closed either way.
        if (!isRefresh) {
            getView().startProgress(false);
        }
        addDisposable(JndPurchaseApi.getAllPackPutInfoByNoPleaseCheck(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPackPutInfoByNoPleaseCheckOut> responseData = new ResponseData<>(response.body(), GetAllPackPutInfoByNoPleaseCheckOut.class);
                if (responseData.getCode() == 200) {
                    GetAllPackPutInfoByNoPleaseCheckOut out = responseData.getData();
                    //设置表格数据
                    List<PackPutInfo> list = out.getPackPutInfos();
                    // The list is replaced, not appended to. An empty or null result leaves mList
                    // empty and sets load status 3. A non-empty one sets the total count, rebuilds
                    // the table, marks that there is no more data and sets load status 1.
                    mList.clear();
                    if (list != null && list.size() > 0) {
                        getView().setTotalCount(list.size());
                        mList.addAll(list);
                        setTableData();
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    } else {
                        getView().setLoadStatus(3);
                    }
                } else {
                    // A non-200 code only ends the refresh and load-more states, leaving mList and
                    // the table as they were.
                    getView().finishLoadMoreAndRefresh();
                }
            }
        }));
    }

    /**
     * Rebuilds the table from mList: every row is checked, numbered from 1 in list order (the
     * third row gets sort 3) and initialised, and then one column is built for each named row
     * field.
     */
    private void setTableData() {
        // With no rows the header is hidden and the previous mTableData is kept.
        if (mList == null || mList.isEmpty()) {
            getView().setShowHead(false);
            return;
        }
        getView().setShowHead(true);
        for (int i = 0; i < mList.size(); i++) {//默认是全选
            mList.get(i).setCheck(true);
            mList.get(i).setSort(i + 1);
            mList.get(i).init();
        }
        isAll = true;
        getView().setIsSelectAll(true);

        Column<Integer> sort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");

        Column<String> orderCode = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");

        Column<String> basicPackCode = new Column<>(getContext().getString(R.string.purchase_basic_pack_code), "basicPackCode");

        Column<String> basicPackName = new Column<>(getContext().getString(R.string.purchase_basic_pack_name), "basicPackName");

        Column<String> supplierName = new Column<>(getContext().getString(R.string.purchase_supplier), "supplierName");

        Column<String> putDateStr = new Column<>(getContext().getString(R.string.purchase_rerurn_record_date), "putDateStr");

        Column<String> putQuantityStr = new Column<>(getContext().getString(R.string.purchase_put_quantity), "putQuantityStr");

        Column<String> batchCode = new Column<>(getContext().getString(R.string.purchase_rerurn_record_batch_number), "batchCode");

        // The status column draws its text in the yellow colour resolved through the current skin.
        Column<Object> statusStr = new Column<>(getContext().getString(R.string.purchase_rerurn_record_dispose_status), "statusStr", new TextColorDrawFormat<Object>(68) {
            @Override
            public int getColor(Object o, String s, int i) {
                return ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow));
            }
        });


        orderCode.setWidth(127);
        basicPackCode.setWidth(122);

        basicPackName.setWidth(160);
        supplierName.setWidth(177);

        putDateStr.setWidth(93);
        putQuantityStr.setWidth(108);

        batchCode.setWidth(129);


        Column<Boolean> isCheck = new Column<>("操作", "isCheck");
        // Each row's checkbox state is read from mList by row index, so table rows must stay in
        // mList order.
        isCheck.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance(), 49) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return mList.get(i).isCheck();
            }
        });
        // A click flips that row's flag and then recounts the checked rows. isAll is true only
        // when the count equals the row count; for example, 4 of 5 checked turns select-all off.
        isCheck.setOnColumnItemClickListener((column, value, o, position) -> {
            mList.get(position).setCheck(!mList.get(position).isCheck());

            int count = 0;
            for (PackPutInfo packPutInfo : mList) {
                if (packPutInfo.isCheck()) {
                    ++count;
                }
            }

            if (count == mList.size()) {
                isAll = true;
                getView().setIsSelectAll(true);
            } else {
                getView().setIsSelectAll(false);
                isAll = false;
            }
            getView().showTableData(mTableData);
        });

        // Columns appear in this order, with the checkbox column last.
        mTableData = new TableData<>("", mList, sort, orderCode, basicPackCode, basicPackName, supplierName, putDateStr, putQuantityStr, batchCode, statusStr, isCheck);
        getView().showTableData(mTableData);
    }

    private void addPackCheckReports() {
        AddPackCheckReportsJoin in = new AddPackCheckReportsJoin();

        // Only the ids of checked rows are sent; with none checked, the user gets a prompt and no
        // request is made.
        List<Long> packPutInfoIds = new ArrayList<>();
        for (PackPutInfo packPutInfo : mList) {
            if (packPutInfo.isCheck()) {
                packPutInfoIds.add(packPutInfo.getId());
            }
        }

        if (packPutInfoIds.size() == 0) {
            getView().showMessage("请勾选要检验的项目");
            return;
        }
        in.setPackPutInfoIds(packPutInfoIds);

        getView().startProgress(false);
        addDisposable(JndPurchaseApi.addPackCheckReports(in, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData responseData = new ResponseData<>(response.body(), null);
                // On 200, the list is reloaded with the progress shown, a FragmentResult is posted
                // on the default EventBus and the view is told the check succeeded.
                if (responseData.getCode() == 200) {
                    getAllPackPutInfoByNoPleaseCheck(false);
                    EventBus.getDefault().post(new FragmentResult(793));
                    getView().sendCheckSuccess();
                }
            }
        }));
    }

    @Override
    public void clickCheck() {
        // Entry point for the check action; all the work is done in addPackCheckReports.
        addPackCheckReports();
    }
}
