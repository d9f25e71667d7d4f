/*
 * Loads the packing-material statistics for one order packaging and turns the response into four
 * tables for the view: material usage, pick records, return records and scrap records. getDetail
 * stores a successful response in mData and fills every table from it. Each table builder numbers
 * its rows, and the three record tables also get a detail button that opens the clicked row by id.
 * The navigation methods hand the view an empty Bundle. onOrderNumberPick reads mData, so it needs
 * a successful getDetail first.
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
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.out.GetPackReceiveStatisticsByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.finish.out.GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.api.storage.out.PackReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IOutPackManager;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * @Description: OutPackManagerPresenterImpl
 */

public class OutPackManagerPresenterImpl extends BasePresenterImpl<IOutPackManager.View> implements IOutPackManager.Presenter {


    /**
     * Holds the last response whose code was 200; a later non-200 response leaves it untouched.
     * onOrderNumberPick dereferences it, so it must be set before that call.
     */
    private ResponseData<GetPackReceiveStatisticsByOrderIdAndPackTypeOut> mData;

    /**
     * Id passed to the most recent getDetail call.
     */
    private long mOrderPackingId;

    @Override
    public void onOrderNumberPick() {
        // When getNotResidueReceive is false, the view shows its dialog and no pick screen opens.
        // Only a true value goes on to jumpOrderPick.
        if (!mData.getData().getNotResidueReceive()) {
            //弹 提示框
            getView().displayDialog();//主界面提示框调用
            return;
        } else {
            jumpOrderPick();//领料界面
        }
    }

    private void jumpOrderPick() {
        // The Bundle passed on carries no extras, as with the other navigation methods below.
        Bundle bundle = new Bundle();
        getView().jumpOrderPick(bundle);
    }

    @Override
    public void onScrapPick() {//领料界面
        Bundle bundle = new Bundle();
        getView().jumpPickByScrap(bundle);
    }

    @Override
    public void jumpAddReturn() {//添加退料界面
        Bundle bundle = new Bundle();
        getView().jumpAddReturn(bundle);
    }

    @Override
    public void jumpAddScrap() {
        Bundle bundle = new Bundle();
        getView().jumpAddScrap(bundle);
    }

    @Override
    public void getDetail(long mOrderPackingId) {

        this.mOrderPackingId = mOrderPackingId;

        getView().showLoading(true);
        // The second argument is fixed at 1 for every request made here.
        addDisposable(JndStorageApi.getPackReceiveStatisticsByDataIdAndPackType(mOrderPackingId, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden as soon as any response arrives, before the code is checked,
                // so an error response still clears the loading state.
                getView().showLoading(false);

                ResponseData<GetPackReceiveStatisticsByOrderIdAndPackTypeOut> data =
                        new ResponseData<>(response.body(), GetPackReceiveStatisticsByOrderIdAndPackTypeOut.class);

                // Only a 200 response replaces mData and redraws the screen. Other codes leave the
                // tables, the buttons and mData as they were.
                if (data.getCode() == 200) {
                    mData = data;

                    // Each of the four builders takes one list from the same response and reports
                    // its own table to the view, so one empty list hides only its own table.
                    handleOutPackTableData(mData.getData().getUsePacks());
                    handlePickTableData(mData.getData().getPackReceives());
                    handleReturnTableData(mData.getData().getPackReturns());
                    handleScrapTableData(mData.getData().getPackOperationScraps());

                    // Sets the button state. The first two flags are the negations of notResidue
                    // and broughtOut, and the third is the scrap receive status passed unchanged.
                    getView().showButton(!mData.getData().getNotResidue(), !mData.getData().getBroughtOut(), mData.getData().getScrapReceiveStatus());


                }

            }
        }));
    }

    //包材统计数量列表
    private void handleOutPackTableData(List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> list) {
        // A null or empty list sends null to the view rather than a table with no rows.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showOutPackTable(null);
            return;
        }

        // Sort numbers are the 1-based positions in the list as received; for example, three
        // materials are numbered 1, 2 and 3.
        for (int index = 0; index < list.size(); index++) {
            list.get(index).setSort(index + 1);
            list.get(index).init();
        }

        // Each column's second argument names the bean property read for its cells. The sequence
        // column keeps its default width, and this table has no button column.
        Column<String> sortA = new Column<>("序号", "sort");
        Column<String> materialCodeA = new Column<>("包材编号", "basicPackCode");
        Column<String> materialNameA = new Column<>("包材名", "basicPackName");
        Column<String> specA = new Column<>("规格", "specification");
        Column<Integer> repertoryA = new Column<>("库存数量", "residueQuantityStr");
        Column<Integer> needA = new Column<>("需求数量", "orderQuantityStr");
        Column<Integer> reservedA = new Column<>("备用数量", "spareQuantityStr");
        Column<Integer> pickingA = new Column<>("已领料数量", "receiveQuantityStr");
        Column<Integer> scrapingA = new Column<>("已报废数量", "scrapQuantityStr");

        materialCodeA.setWidth(205);
        materialNameA.setWidth(191);
        specA.setWidth(129);
        repertoryA.setWidth(104);
        reservedA.setWidth(99);
        pickingA.setWidth(99);
        scrapingA.setWidth(99);
        needA.setWidth(102);

        TableData<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> tableData = new TableData<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut>("", list, sortA, materialCodeA, materialNameA,
                specA, repertoryA, needA, reservedA, pickingA, scrapingA);

        getView().showOutPackTable(tableData);
    }

    private void handlePickTableData(List<PackReceive> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showPickTableData(null);
            return;
        }


        // init runs before the sort number is set here. The operation text is set to the detail
        // label so that the button column has a label to draw.
        for (int index = 0; index < list.size(); index++) {
            list.get(index).init();
            list.get(index).setSort(index + 1);
            list.get(index).setOperation("详情");
        }

        Column<String> sort = new Column<>("序号", "sort");
        Column<String> codeA = new Column<>("领料单号", "code");
        Column<String> decideDateA = new Column<>("领料时间", "decideDateStr");
        Column<String> typeA = new Column<>("领料类型", "typeStr");
        Column<String> statusA = new Column<>("状态", "checkStatusStr");
        Column<String> isMoreReceiveA = new Column<>("是否多发料", "beyondStr");
        Column<String> isSurplusA = new Column<>("是否剩余", "residueStatusStr");
        Column<String> operation = new Column<>("操作", "operation");


        codeA.setWidth(220);
        decideDateA.setWidth(205);
        typeA.setWidth(137);
        statusA.setWidth(127);
        isMoreReceiveA.setWidth(133);
        isSurplusA.setWidth(121);

        // Every button in this table gets the same normal colour, whatever the row or label.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int index) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The listener keeps a reference to this list, so position indexes the rows as they were
        // when the table was built.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpPickDetail(bundle);
            }
        });

        TableData<PackReceive> tableData = new TableData<PackReceive>("", list, sort, codeA, decideDateA, typeA,
                statusA, isMoreReceiveA, isSurplusA, operation);

        getView().showPickTableData(tableData);
    }

    private void handleReturnTableData(List<PackReturn> list) {
        // Follows the pick table's pattern: an empty list sends null to the view, otherwise the
        // rows are numbered and each gets a detail button.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showReturnTable(null);
            return;
        }

        for (int index = 0; index < list.size(); index++) {
            list.get(index).init();
            list.get(index).setSort(index + 1);
            list.get(index).setOperation("详情");
        }


        Column<String> sort = new Column<>("序号", "sort");
        Column<String> codeA = new Column<>("退料单号", "code");
        Column<String> reasonA = new Column<>("退料原因", "reason");
        Column<String> dateA = new Column<>("退料日期", "returnDateStr");
        Column<String> statusA = new Column<>("状态", "checkStatusStr");
        Column<String> operation = new Column<>("操作", "operation");


        codeA.setWidth(205);
        reasonA.setWidth(469);
        dateA.setWidth(147);
        statusA.setWidth(117);
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int index) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // A click opens the return detail for that row's id.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpReturnDetail(bundle);
            }
        });

        TableData<PackReturn> tableData = new TableData<PackReturn>("", list, sort, codeA, reasonA, dateA,
                statusA, operation);

        getView().showReturnTable(tableData);
    }

    private void handleScrapTableData(List<PackOperationScrap> list) {
        // Built the same way as the return table, with the same widths, but the date column reads
        // createDateStr.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showScrapTable(null);
            return;
        }

        for (int index = 0; index < list.size(); index++) {
            list.get(index).init();
            list.get(index).setSort(index + 1);
            list.get(index).setOperation("详情");
        }


        Column<String> sort = new Column<>("序号", "sort");
        Column<String> codeA = new Column<>("报废单号", "code");
        Column<String> reasonA = new Column<>("报废原因", "reason");
        Column<String> dateA = new Column<>("报废日期", "createDateStr");
        Column<String> statusA = new Column<>("状态", "checkStatusStr");
        Column<String> operation = new Column<>("操作", "operation");


        codeA.setWidth(205);
        reasonA.setWidth(469);
        dateA.setWidth(147);
        statusA.setWidth(117);
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int index) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // A click opens the scrap detail for that row's id.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpScrapDetail(bundle);
            }
        });

        TableData<PackOperationScrap> tableData = new TableData<PackOperationScrap>("", list, sort, codeA, reasonA, dateA,
                statusA, operation);

        getView().showScrapTable(tableData);
    }

}
