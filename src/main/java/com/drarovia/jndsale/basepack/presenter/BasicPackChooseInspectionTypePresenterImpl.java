/*
 * Loads the pack types that match a given packType filter in one request and shows them as a
 * selectable table. Blank remarks become "-", rows are numbered from 1, and each row's 选择 button
 * hands its id, name and code back to the view. Because the whole set arrives at once, paging is
 * marked finished right after the table is built.
 */
package com.drarovia.jndsale.basepack.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.out.PackType;
import com.drarovia.api.exploit.out.PackTypesPageBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.basepack.contract.IBasicPackChooseInspectionTypeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BasicPackChooseInspectionTypePresenterImpl extends BasePresenterImpl<IBasicPackChooseInspectionTypeContract.View>
        implements IBasicPackChooseInspectionTypeContract.Presenter {
    /**
     * Shows progress, then fetches every pack type for the filter; progress closes on any
     * delivered response, before the code check.
     */
    @Override
    public void getAllPackType(String packType) {
        getView().startProgress(true);

        addDisposable(JndExploitApi.getAllPackType(packType, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<PackTypesPageBean> loadPackTypeResp = new ResponseData<>(response.body(), PackTypesPageBean.class);
                if (loadPackTypeResp.getCode() == 200) {
                    PackTypesPageBean pageBean = loadPackTypeResp.getData();
                    // A successful reply without a page body stops here and leaves the view as it
                    // was.
                    if (pageBean == null) return;
                    List<PackType> packTypes = pageBean.getPackTypes();
                    // The total is passed even when the list itself is empty.
                    getView().setTotalCount(pageBean.getTotal());
                    if (packTypes != null && packTypes.size() > 0) {
                        for (PackType packType : packTypes) {
                            // Empty remarks are replaced with "-" so that column never shows a
                            // blank cell.
                            if (TextUtils.isEmpty(packType.getRemark())) packType.setRemark("-");
                        }
                        setTable(packTypes);

                        // Everything came back in one request, so the view is told there is no
                        // more data; both of these calls happen only when rows exist.
                        getView().noMoreData(true);
                        getView().setLoadStatus(1);
                    }
                }
            }
        }));
    }

    // 设置表格
    private void setTable(List<PackType> packTypes) {
        if (packTypes == null || packTypes.size() == 0) return;
        for (int i = 0; i < packTypes.size(); i++) {
            PackType packType = packTypes.get(i);
            // sort is the 1-based position, so the third type gets 3; operation holds the label
            // that the button column draws.
            packType.setSort(i + 1);
            packTypes.get(i).setOperation("选择");
        }
        Column column = new Column<>("序号", "sort");
        Column column1 = new Column<>("类型编号", "code");
        Column column2 = new Column<>("类型名", "name");
        Column column3 = new Column<>("备注", "remark");
        column1.setWidth(260);
        column2.setWidth(293);
        column3.setWidth(402);
        // The button label uses the skin's textColor, and the fill comes from buttonBgColor
        // through getColor on each draw.
        Column column4 = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 71.0F
                , ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // The clicked position indexes packTypes, the same list the table shows, so the selection
        // matches the row.
        column4.setOnColumnItemClickListener((column5, value, o1, position) -> {
            getView().onColumnItemSelectClick(packTypes.get(position).getId(), packTypes.get(position).getName(), packTypes.get(position).getCode());
        });
        TableData<PackType> mTableData = new TableData<>("选择基础包材", packTypes, column, column1, column2, column3, column4);
        getView().showTableData(mTableData);
    }
}
