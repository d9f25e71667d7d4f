/*
 * Shows one pack collect record and the uses that make up its demand. getDetail fetches the record
 * by id and stores it in mData. handleKeyRemark then fills the key-value header, and
 * handleTableData builds a four-column table whose button column opens one of two detail pages.
 * Both helpers read mData, for its fields and its unit name, so they run only after mData has been
 * assigned.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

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
import com.drarovia.api.purchase.out.pack.GetPackCollectAndUsePackByIdOut;
import com.drarovia.api.purchase.out.pack.UsePack;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.INeedWeightContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class NeedWeightPresenterImpl extends BasePresenterImpl<INeedWeightContract.View> implements INeedWeightContract.Presenter {

    /**
     * Last successful response. It is assigned in getDetail before either helper is called.
     */
    private GetPackCollectAndUsePackByIdOut mData;

    @Override
    public void getDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackCollectAndUsePackById(id, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackCollectAndUsePackByIdOut> result = new ResponseData<>(response.body(), GetPackCollectAndUsePackByIdOut.class);
                // With a code other than 200 or no data, mData and the screen stay as they were,
                // apart from the loading indicator being hidden.
                if (result.getCode() == 200 && result.getData() != null) {
                    mData = result.getData();
                    handleKeyRemark();
                    handleTableData(mData.getUsePacks());
                }
            }
        }));
    }

    private void handleKeyRemark() {
        List<KeyValueBean> beans = new ArrayList<>();
        // init is called before any field is read for the header.
        mData.init();
        beans.add(new KeyValueBean("包材编号：", mData.getBasicPackCode()));
        beans.add(new KeyValueBean("包材名：", mData.getBasicPackName()));
        beans.add(new KeyValueBean("规格：", mData.getSpecification()));
        // intValue drops the fraction, so a quantity of 12.7 shows as 12. The unit name goes into
        // the label rather than the value.
        beans.add(new KeyValueBean("本订单需求数量(" + mData.getUnitName() + ")：", mData.getCollectQuantity().intValue()));

        getView().setKeyRemark(beans);
    }

    private void handleTableData(List<UsePack> list) {
        // An empty use list sets load status 3 and builds no table.
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            UsePack usePack = list.get(i);
            usePack.setSort(i + 1);
            usePack.setOperation("详情");
            // The total and the unit name are joined with a space, so a total of 500 and a unit of
            // kg give "500 kg".
            usePack.setWeightStr(String.format("%s %s", usePack.getTotalQuantity(), mData.getUnitName()));
        }

        Column<String> sort = new Column<>("序号", "sort");
        Column<String> productRemark = new Column<>("产品名", "productRemark");
        Column<String> weightStr = new Column<>("需求数量", "weightStr");

        Column<String> operation = new Column<>("操作", "operation");
        productRemark.setWidth(679);
        weightStr.setWidth(261);

        // Draws the operation cells as round buttons. Their color comes from the skin's button
        // background color, which is looked up each time a cell is drawn.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        // position indexes the captured list, which is the same list given to the table, so each
        // row maps to its own record.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column clickedColumn, String value, Object title, int position) {
                // Use type 0 opens the inner detail page and any other value opens the recipe
                // detail page. Both receive the record id as package_id and the order id as id.
                if (list.get(position).getUseType().intValue() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("package_id", list.get(position).getId());
                    bundle.putLong("id", list.get(position).getOrderId());
                    getView().jumpInnerDetail(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("package_id", list.get(position).getId());
                    bundle.putLong("id", list.get(position).getOrderId());
                    getView().jumpRecipeDetail(bundle);
                }
            }
        });

        TableData<UsePack> tableData = new TableData<>("", list, sort, productRemark, weightStr, operation);
        getView().showTable(tableData);
    }
}
