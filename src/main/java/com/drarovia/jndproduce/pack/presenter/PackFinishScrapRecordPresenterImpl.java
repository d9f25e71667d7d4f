/*
 * Lists every scrap record of one packaging info and sets an action button's enabled state.
 * getScrapList fetches the records. On code 200 with data it builds the table first and then
 * computes the button state. On any other result it only clears the table, and the button is left
 * unchanged. Each row's operation cell is a button; clicking it puts that record's id in a Bundle
 * under "id" and calls jumpScrapDetail.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.storage.PackagingScrapCheckStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingScrap;
import com.drarovia.api.produce.pack.out.GetBrowsePackagingScrapPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackFinishScrapRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PackFinishScrapRecordPresenterImpl extends BasePresenterImpl<IPackFinishScrapRecordContract.View> implements IPackFinishScrapRecordContract.Presenter {

    @Override
    public void getScrapList(Long packingInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingScrapByPackagingInfoId(packingInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBrowsePackagingScrapPageOut> data = new ResponseData<>(response.body(), GetBrowsePackagingScrapPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleTable(data.getData());
                    handleButton(data.getData());
                } else {
                    // Unlike the success path, the button state is not recomputed here.
                    getView().showTable(null);
                }

            }
        }));
    }

    // The button is enabled only when no scrap is still unchecked and the minimum scrap number is not 0
    private void handleButton(GetBrowsePackagingScrapPageOut data) {
        List<PackagingScrap> list = data.getPackagingScraps();
        boolean enable = true;
        // A null or empty list does not disable the button; only minScrapNum can.
        if (!ListUtils.isNullOrEmpty(list)) {
            // The loop stops at the first UNCHECK record. For statuses [checked, UNCHECK,
            // checked], enable becomes false at the second item.
            for (PackagingScrap packagingScrap : list) {
                if (packagingScrap.getCheckStatus() == PackagingScrapCheckStatus.UNCHECK.status) {
                    enable = false;
                    break;
                }
            }
        }
        // A null minScrapNum is ignored. With no unchecked records and minScrapNum null, the
        // button is enabled; with minScrapNum 0 it is disabled.
        if (data.getMinScrapNum() != null && data.getMinScrapNum() == 0) {
            enable = false;
        }
        getView().setButtonEnable(enable);
    }

    private void handleTable(GetBrowsePackagingScrapPageOut data) {
        // Null data, a null list or an empty list all clear the table with showTable(null).
        if (data == null || data.getPackagingScraps() == null || data.getPackagingScraps().size() == 0) {
            getView().showTable(null);
            return;
        }
        List<PackagingScrap> usePacks = data.getPackagingScraps();
        // Each record gets init() and then a 1-based sort number before the columns bind to fields
        // such as createDateStr and statusStr.
        for (int i = 0; i < usePacks.size(); i++) {
            PackagingScrap param = usePacks.get(i);
            param.init();
            param.setSort(i + 1);
        }
        Column<Integer> col1 = new Column<>("序号", "sort");
        Column<String> col2 = new Column<>("报废单号", "code");
        Column<String> col3 = new Column<>("报废原因", "reason");
        Column<String> col4 = new Column<>("报废日期", "createDateStr");
        Column<String> col5 = new Column<>("状态", "statusStr");
        Column<String> col6 = new Column<>("操作", "operation");
        col2.setWidth(204);
        col3.setWidth(470);
        col4.setWidth(148);
        col5.setWidth(128);
        // Every operation button is drawn in the skin's buttonBgColor, whatever the row value.
        col6.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        col6.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // position indexes usePacks, the same list given to TableData, so the clicked row
                // maps straight to its record.
                Long id = usePacks.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                getView().jumpScrapDetail(bundle);
            }
        });
        TableData<PackagingScrap> table = new TableData<>("", usePacks, col1, col2, col3, col4, col5, col6);
        getView().showTable(table);
    }

}
