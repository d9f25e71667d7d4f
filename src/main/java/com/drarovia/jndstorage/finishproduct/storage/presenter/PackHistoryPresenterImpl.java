/*
 * Loads the packaging records for one finished-storage id and turns them into a selectable table.
 * getDetail fetches the records asynchronously and keeps the parsed response in mData. It then
 * passes the record list to handleTableData, which numbers each record, defines the columns and
 * sends the table to the view. Tapping a row's operation button hands the chosen record back to
 * the view as a Bundle. jumpDetail reads the same cached response, so it only works after a
 * successful getDetail.
 */
package com.drarovia.jndstorage.finishproduct.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingInfo;
import com.drarovia.api.produce.pack.out.GetAllPackagingInfoByOrderPackagingIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IPackHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PackHistoryPresenterImpl extends BasePresenterImpl<IPackHistoryContract.View> implements IPackHistoryContract.Presenter {
    /**
     * Last successful response; it is set only when the code is 200 and the data is non-null, and
     * jumpDetail reads from it.
     */
    private ResponseData<GetAllPackagingInfoByOrderPackagingIdOut> mData;

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        // The request is registered through addDisposable, and only the success callback is
        // overridden here.
        addDisposable(JndProduceApi.getAllPackagingInfoByFinishedStorageId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingInfoByOrderPackagingIdOut> responseData = new ResponseData<>(response.body(), GetAllPackagingInfoByOrderPackagingIdOut.class);
                // Both checks must pass before anything is stored or drawn. Any other code, or a
                // null payload, leaves mData and the table as they were.
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        mData = responseData;
                        handleTableData(mData.getData().getPackagingInfos());
                    }
                }
            }
        }));
    }

    private void handleTableData(List<PackagingInfo> list) {
        // An empty list still produces a showTable call, with null, so the view can clear or hide
        // its table.
        if (list.size() == 0) {
            getView().showTable(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                PackagingInfo info = list.get(i);
                // Row numbers are 1-based, so the item at index 0 shows 1 in the first column.
                info.setSort(i + 1);
                // Each item is prepared with init() before the table reads its fields.
                info.init();
                info.setOperation("选择");
            }

            // The second argument of each Column is the name of the PackagingInfo field the column
            // displays, so renaming a field in that class breaks the binding here.
            Column sort = new Column<>("序号", "sort");
            Column code = new Column<>("包装编号", "code");
            Column packagingQuantity = new Column<>("包装数量", "packagingQuantity");
            Column createUserName = new Column<>("创建人姓名", "createUserName");
            Column createDateStr = new Column<>("创建时间", "mCreateDateStr");
            Column finishDateStr = new Column<>("完成时间", "mFinishDateStr");
            Column operation = new Column<>("操作", "operation");

            code.setWidth(161);
            packagingQuantity.setWidth(170);
            createUserName.setWidth(155);
            createDateStr.setWidth(232);
            finishDateStr.setWidth(230);
            operation.setDrawFormat(new ButtonColorDrawFormat<String>(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
                @Override
                protected int getColor(String s, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            });
            operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object info, int position) {
                    Bundle bundle = new Bundle();
                    // The position indexes the same list that backs the TableData, so it always
                    // matches the tapped row.
                    PackagingInfo mInfo = list.get(position);
                    bundle.putLong("id", mInfo.getId());
                    bundle.putString("code", mInfo.getCode());
                    // The packaging quantity goes under "order_number", and the id under "id".
                    // EditBoxFragment reads these same two keys from its arguments.
                    bundle.putInt("order_number", mInfo.getPackagingQuantity());
                    getView().back(bundle);
                }
            });

            TableData tableData = new TableData("", list, sort, code, packagingQuantity, createUserName, createDateStr, finishDateStr, operation);
            getView().showTable(tableData);
        }
    }

    @Override
    public void jumpDetail(int position) {
        // The position comes straight from the view and is not range-checked.
        PackagingInfo info = mData.getData().getPackagingInfos().get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("id", info.getId());
        getView().jumpPackEditDetail(bundle);
    }
}
