/*
 * Shows the finished-goods storage-in records for a packaging record as a table. getStorageList
 * fetches all storage-in entries for the given id. Only a 200 response with non-null data is kept
 * in mData and turned into a five-column table, whose last column is a button that opens the
 * matching record's detail. An empty list shows no table.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import com.drarovia.api.storage.out.GetAllFinishedPutStorageByPackagingInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackStorageInRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PackStorageInRecordPresenterImpl extends BasePresenterImpl<IPackStorageInRecordContract.View> implements IPackStorageInRecordContract.Presenter {

    /**
     * Set only by a 200 response with non-null data; handleTable reads its list.
     */
    private ResponseData<GetAllFinishedPutStorageByPackagingInfoIdOut> mData;

    @Override
    public void getStorageList(long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllFinishedPutStorageByPackagingInfoId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllFinishedPutStorageByPackagingInfoIdOut> data = new ResponseData<GetAllFinishedPutStorageByPackagingInfoIdOut>(response.body(), GetAllFinishedPutStorageByPackagingInfoIdOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        mData = data;
                        handleTable();
                        getView().showButton();
                    }
                }
            }
        }));
    }

    private void handleTable() {
        //        组装表格
        List<FinishedPutStorage> list = mData.getData().getFinishedPutStorages();

        // An empty list passes null to the view and builds no columns.
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }

        // Each row is initialised and given a 1-based sequence number. It also gets the "详情" text,
        // which is the label drawn on the column 5 button.
        for (int i = 0; i < list.size(); i++) {
            FinishedPutStorage putStorage = list.get(i);
            putStorage.init();
            putStorage.setSort(i + 1);
            putStorage.setOperation("详情");
        }

        // The second argument of each Column names the FinishedPutStorage field that column reads.
        Column<Integer> column1 = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("入库单号", "code");
        Column<String> column3 = new Column<>("数量", "packQuantity");
        Column<String> column4 = new Column<>("箱数", "boxQuantity");
        Column<String> column5 = new Column<>("操作", "operation");


        // Only the code, quantity and box columns get fixed widths; the sequence and operation
        // columns keep the library default.
        column2.setWidth(393);
        column3.setWidth(278);
        column4.setWidth(278);

        // The button colour is looked up through the skin utility each time a cell is drawn, so it
        // follows the current skin's buttonBgColor.
        column5.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String s, int position) {
                return ContextCompat.getColor(PackStorageInRecordPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        // position indexes the same list the table is built from, so a row's button opens that
        // row's record id.
        column5.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpDetail(bundle);
            }
        });
        // Built with an empty title from the initialised list and the five columns in display
        // order.
        TableData<FinishedPutStorage> tableData = new TableData<>("", list,
                column1, column2, column3, column4, column5);

        getView().showTable(tableData);

    }
}
