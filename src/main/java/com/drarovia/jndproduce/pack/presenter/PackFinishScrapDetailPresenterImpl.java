/*
 * Shows one packaging scrap record and lets the user invalidate it. getDetail fetches the record
 * by id. If the body fails CheckJsonNullUtil it posts a FragmentResult event and stops. Otherwise,
 * on code 200 with data, it stores the payload in mData and fills the base-info rows, scrap info,
 * signature view, button state and detail table. onInvalid reads mData.getId(), so it can only run
 * after getDetail has stored a record.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.out.GetPackagingScrapByIdOut;
import com.drarovia.api.produce.pack.out.GetPackagingScrapDetailById;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IPackFinishScrapDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackFinishScrapDetailPresenterImpl extends BasePresenterImpl<IPackFinishScrapDetailContract.View> implements IPackFinishScrapDetailContract.Presenter {

    /**
     * The payload of the last successful load, not the ResponseData wrapper. It is shared by
     * handleBaseInfo and onInvalid.
     */
    private GetPackagingScrapByIdOut mData;

    @Override
    public void getDetail(Long getPackagingScrapsById) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingScrapById(getPackagingScrapsById, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Checked before parsing. When it matches, the view gets only the event and none
                // of the setters below run.
                if (CheckJsonNullUtil.checkNull(response.body())){
                    EventBus.getDefault().post(new FragmentResult(2512));
                    return;
                }
                ResponseData<GetPackagingScrapByIdOut> data = new ResponseData<>(response.body(), GetPackagingScrapByIdOut.class);
                if ( data.getCode() == 200 && data.getData() != null) {
                    mData = data.getData();
                    // Must run after mData is assigned, because handleBaseInfo reads mData
                    // directly rather than taking a parameter.
                    handleBaseInfo();
                    getView().setScrapInfo(String.valueOf(mData.getScrapQuantity()), mData.getReason(), mData.getDutyOrganizationName());
                    // The same check status drives both the signature view and showButton.
                    getView().initSignatureView(mData.getId(), mData.getTaskCode(), mData.getCheckStatus());
                    getView().showButton(mData.getCheckStatus());
                    handleTableData(mData.getGetPackagingScrapDetailByIdList());
                }
            }
        }));

    }

    private void handleBaseInfo() {
        List<KeyValueBean> list = new ArrayList<>();
        // init() runs before any getter is read for the rows or for getStatusStr.
        mData.init();
        list.add(new KeyValueBean("订单号：", mData.getOrderCode()));
        list.add(new KeyValueBean("订单名：", mData.getOrderName()));
        list.add(new KeyValueBean("报废部门：", mData.getScrapOrganizationName()));
        // The failure-cause row is added only for non-empty text, so the list has three or four
        // rows.
        if (!TextUtils.isEmpty(mData.getFallcause())){
            list.add(new KeyValueBean("失效原因：", mData.getFallcause()));
        }
        getView().setBaseInfo(mData.getCode(), list, mData.getStatusStr());
    }

    private void handleTableData(List<GetPackagingScrapDetailById> getPackagingScrapDetailById) {
        // A null or empty detail list passes null to showTableData.
        if (ListUtils.isNullOrEmpty(getPackagingScrapDetailById)){
            getView().showTableData(null);
            return;
        }
        int size = getPackagingScrapDetailById.size();
        for (int i = 0; i < size; i++){
            GetPackagingScrapDetailById getPackagingScrapDetailById1 = getPackagingScrapDetailById.get(i);
            // Each row gets init() and then a 1-based sort number.
            getPackagingScrapDetailById1.init();
            getPackagingScrapDetailById1.setSort(i + 1);
        }
        Column<Integer> col1 = new Column<>("序号", "sort");
        Column<String> col2 = new Column<>("产品名", "productName");
        Column<String> col3 = new Column<>("生产批号", "confectInfoCode");
        // Binds the scrapStr field, not a raw quantity field.
        Column<String> col4 = new Column<>("报废产品数量", "scrapStr");
        col2.setWidth(502);
        col3.setWidth(314);
        col4.setWidth(203);
        TableData<GetPackagingScrapDetailById> tableData = new TableData<>("", getPackagingScrapDetailById, col1, col2, col3, col4);
        getView().showTableData(tableData);

    }

    @Override
    public void onInvalid(String invalidReason) {
        getView().showLoading(true);
        // Sends the id of the loaded record with the user's reason.
        addDisposable(JndProduceApi.invalidPackagingScrapById(mData.getId(), invalidReason, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the code is read.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                // Only code 200 shows the message and closes the screen. Any other code just hides
                // the loading indicator.
                if (data.getCode() == 200){
                    getView().showMessage("无效成功");
                    getView().back();
                }
            }
        }));
    }

}
