/*
 * Loads one material collect record with its per-product requirement rows, then shows a four-line
 * summary and a table whose last column holds a button for each row. getDetail fetches the data;
 * on a 200 reply with data it stores mData, builds the summary, then hands the detail list to
 * handleTableData. Clicking a row's button sends that row's product and instruct ids to the view
 * to open a recipe detail.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetProductPlantrawCollectAndProductPlantrawDetailByIdOut;
import com.drarovia.api.purchase.out.ProductPlantrawDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.INeedWeightContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class NeedWeightPresenterImpl extends BasePresenterImpl<INeedWeightContract.View> implements INeedWeightContract.Presenter {
    /**
     * Set only on getDetail's success path; handleKeyRemark reads it, so it must not run before
     * that.
     */
    private GetProductPlantrawCollectAndProductPlantrawDetailByIdOut mData;

    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        mData.init();
        list.add(new KeyValueBean("工厂原料编号：", mData.getPlantrawCode()));
        list.add(new KeyValueBean("商品名：", mData.getGoodsName()));
        list.add(new KeyValueBean("标准中文名：", mData.getChineseName()));
        list.add(new KeyValueBean("本订单需求重量(kg)：", mData.getCollectWeightStr()));
        getView().setKeyRemark(list);
    }

    private void handleTableData(List<ProductPlantrawDetail> list) {
        // An empty detail list shows load status 3 and builds no table.
        if (list.size() == 0) {
            getView().setLoadStatus(3);
        } else {
            for (int i = 0; i < list.size(); i++) {
                ProductPlantrawDetail bean = list.get(i);
                bean.init();
                bean.setSort(i + 1);
                // Each row is numbered from 1 and given the button text as its operation value,
                // which the fourth column draws.
                bean.setOperation("详情");
            }
            Column<String> mColumn1 = new Column<>("序号", "sort");
            Column<String> mColumn2 = new Column<>("产品名", "productName");
            Column<String> mColumn3 = new Column<>("需求重量(kg)", "weightStr");
            Column<String> mColumn4 = new Column<>("操作", "operation");
            // The sort and operation columns keep the library's default width.
            mColumn2.setWidth(679);
            mColumn3.setWidth(261);
            mColumn4.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
                @Override
                protected int getColor(String value, int row) {
                    // The colour is looked up from the current skin each time a button cell is
                    // drawn, the same for every row.
                    return ContextCompat.getColor(NeedWeightPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            });
            mColumn4.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes the same list the table was built from, so the table's row
                    // order matches the list.
                    bundle.putLong("id", list.get(position).getInstructProductId());
                    bundle.putLong("instruct_id", list.get(position).getInstructId());
                    getView().jumpRecipeDetail(bundle);
                }
            });

            TableData<ProductPlantrawDetail> tableData = new TableData<>("", list, mColumn1, mColumn2, mColumn3, mColumn4);
            getView().showTable(tableData);
        }
    }

    @Override
    public void getDetail(long instructProductId, long collectId, long purchaseId) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getProductPlantrawCollectAndProductPlantrawDetailById(instructProductId, collectId, purchaseId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductPlantrawCollectAndProductPlantrawDetailByIdOut> responseData = new ResponseData<>(response.body(), GetProductPlantrawCollectAndProductPlantrawDetailByIdOut.class);
                // Other codes or missing data only hide the loading state and leave the summary
                // and table as they were.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mData = responseData.getData();
                    handleKeyRemark();
                    handleTableData(mData.getProductPlantrawDetails());
                }
            }
        }));
    }
}
