/*
 * Presenter for the warehousing detail screen: fetches the half-finished put-storage records of a
 * compound batch and turns them into a table for the view. Records are numbered from 1 and
 * initialised, then shown under five data columns and one button column. Clicking a row's button
 * opens one of two screens, chosen by that record's check status, and passes the record id under
 * "id". A null or empty list gives the view a null table.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.bean.HalfStorageListBean;
import com.drarovia.api.storage.out.HalfStorages;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IWarehousingDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 入库详情
 *
 */
public class WarehousingDetailPresenterImpl extends BasePresenterImpl<IWarehousingDetailContract.View> implements IWarehousingDetailContract.Presenter {

    /**
     * Only a 200 response reaches the table builder, and it receives the halfStorages list from
     * the response data.
     */
    @Override
    public void getAllHalfPutStorageByConfectInfoId(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllHalfPutStorageByConfectInfoId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<HalfStorageListBean> responseData = new ResponseData<>(response.body(), HalfStorageListBean.class);
                if (responseData.getCode() == 200) {
                    setWarehousingDetailTable(responseData.getData().getHalfStorages());
                }
            }
        }));
    }

    /**
     * Each record gets a 1-based sort number and has init() called before any column reads it. The
     * column field names are property names read from each HalfStorages item.
     */
    private void setWarehousingDetailTable(List<HalfStorages> halfStorages) {
        if (halfStorages != null && halfStorages.size() != 0) {
            for (int i = 0; i < halfStorages.size(); i++) {
                HalfStorages item = halfStorages.get(i);
                item.setSort(i + 1);
                item.init();
            }
            Column<String> orderNumber = new Column<>("订单号", "orderCode");
            Column<String> productName = new Column<>("产品名", "productName");
            Column<String> numberOfLots = new Column<>("生产批号", "orderBatchCode");
            Column<String> mountOfEntriesIntoTheLibrary = new Column<>("入库重量(kg)", "putWeightStr");
            Column<Integer> numberOfWarehousingBarrels = new Column<>("入库桶数", "bucketQuantity");
            // The button column takes 80.0F in its format constructor. getColor ignores the cell
            // text and row, and resolves the skinned buttonBgColor through SkinUtil each time it
            // is called.
            Column<Object> warehousingDetailOperation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {

                @Override
                protected int getColor(String s, int i) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });
            // Widths are fixed per column in the table library's units, independent of content
            // length.
            orderNumber.setWidth(168);
            productName.setWidth(293);
            numberOfLots.setWidth(179);
            mountOfEntriesIntoTheLibrary.setWidth(193);
            numberOfWarehousingBarrels.setWidth(132);
            // position indexes the same list given to TableData, so a click maps to the record
            // drawn on that row. A check status of 1 opens the input-storage detail, and any other
            // value opens the position edit screen.
            warehousingDetailOperation.setOnColumnItemClickListener((column, value, o, position) -> {
                final Bundle bundle = new Bundle();
                bundle.putLong("id", halfStorages.get(position).getId());
                if (halfStorages.get(position).getCheckStatus() == 1) {
                    getView().jumpHalfInputStorageDetailFragment(bundle);
                } else {
                    getView().jumpHalfPositionEditFragment(bundle);
                }
            });
            // The table title is an empty string, so only the column headers label the data.
            TableData<HalfStorages> tableData = new TableData<>("", halfStorages, orderNumber, productName, numberOfLots, mountOfEntriesIntoTheLibrary, numberOfWarehousingBarrels, warehousingDetailOperation);
            getView().showWarehousingDetailTable(tableData);
        } else {
            getView().showWarehousingDetailTable(null);
        }

    }
}
