/*
 * Fetches pack-material statistics for one production record and turns the four lists in the
 * response into form-table TableData objects: packs in use, pick/receive orders, return orders and
 * scrap orders. It also works out residue flags and button visibility from the same response. Each
 * list handler hands the view a null table when its list is empty. Row clicks build a Bundle and
 * call a jump method on the view. mProductionStatus is captured from the response and later read
 * by the disinfect click handler. mProductProductionId is set on its own through
 * setProductProductionId and is used only by the add-return and add-scrap navigation.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.DisinfectStatus;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.annotate.storage.PackReceiveStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackReceiveStatisticsByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.api.storage.out.PackReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IInPackManagerContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class InPackManagerPresenterImpl extends BasePresenterImpl<IInPackManagerContract.View> implements IInPackManagerContract.Presenter {
    /**
     * This field is 0 until setProductProductionId is called; jumpAddReturn and jumpAddScrap send
     * whatever value it holds at that moment.
     */
    private long mProductProductionId;//生产管理主键id
    /**
     * This is null until the first successful load; it is assigned in the load callback before the
     * pick table is built, so the disinfect click reads the status from the same response that
     * produced the rows.
     */
    private Integer mProductionStatus;//生产管理/投料生产/灌装生产的状态

    /**
     * @param id 灌装生产id
     */
    @Override
    public void getPackReceiveStatisticsByOrderIdAndPackType(Long id) {
        getView().startProgress(true);

        // The pack type is always sent as 0 for this screen.
        int packType = 0;

        addDisposable(JndStorageApi.getPackReceiveStatisticsByDataIdAndPackType(id, packType, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData responseData = new ResponseData<>(response.body(),
                        GetPackReceiveStatisticsByOrderIdAndPackTypeOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetPackReceiveStatisticsByOrderIdAndPackTypeOut out = (GetPackReceiveStatisticsByOrderIdAndPackTypeOut) responseData.getData();

                    // The status is stored before the tables are built because the pick table's
                    // disinfect click handler reads it later.
                    mProductionStatus = out.getProductionStatus();

                    handleInPackTableData(out.getUsePacks());

                    handlePickTableData(out.getPackReceives());

                    handleReturnTableData(out.getPackReturns());

                    handleScrapTableData(out.getPackOperationScraps());

                    // Residue is shown only when the response says notResidue is false and
                    // production is not STOP; for example, notResidue=false with status STOP gives
                    // false.
                    boolean isResidue = !out.getNotResidue() && out.getProductionStatus() != ProductionStatus.STOP.status;
                    //包材表头的剩余
                    getView().setResidue(isResidue);

                    getView().setResidueReceive(out.getNotResidueReceive());

                    // A null scrapReceiveStatus gives false outright; otherwise creation is
                    // allowed only when it is true and production is not stopped.
                    boolean isCreate = out.getScrapReceiveStatus() != null ? out.getScrapReceiveStatus() && out.getProductionStatus() != ProductionStatus.STOP.status : false;
                    // Fetching the filling pack is offered only while the pack has not been
                    // brought out and production is not stopped.
                    boolean isGetFillingPack = !out.getBroughtOut() && out.getProductionStatus() != ProductionStatus.STOP.status;

                    getView().showButton(isCreate, isGetFillingPack);

                }
            }
        }));
    }

    /**
     * 转型处理包材列表
     *
     * @param data
     */
    private void handleInPackTableData(List<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> data) {
        // A null or empty list clears the table in the view, and no columns are built.
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showInPackTable(null);
            return;
        }

        // Each bean is initialised, and then its 1-based display index is set, so the first row
        // shows 1.
        for (int i = 0; i < data.size(); i++) {
            GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut bean = data.get(i);
            bean.init();

            bean.setSort(i + 1);
        }

        // The second Column argument names the bean property the cell reads, so it must match a
        // field of the row type.
        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> quantityColumn50 = new Column<>("产品", "productRemark");

        Column<String> quantityColumn51 = new Column<>("包材编号", "basicPackCode");
        Column<String> quantityColumn52 = new Column<>("包材名", "basicPackName");
        Column<String> quantityColumn53 = new Column<>("规格", "specification");
        Column<String> quantityColumn1 = new Column<>("库存数量", "residueQuantityStr");
        Column<String> quantityColumn2 = new Column<>("需求数量", "orderQuantityStr");
        Column<String> quantityColumn3 = new Column<>("备用数量", "spareQuantityStr");
        Column<String> quantityColumn4 = new Column<>("已领料数量", "receiveQuantityStr");
        Column<String> quantityColumn5 = new Column<>("已报废数量", "scrapQuantityStr");

        // The widths are fixed per column; sortColumn keeps the table's default width.
        quantityColumn50.setWidth(171);
        quantityColumn51.setWidth(171);
        quantityColumn52.setWidth(159);
        quantityColumn53.setWidth(107);
        quantityColumn1.setWidth(90);
        quantityColumn2.setWidth(84);
        quantityColumn3.setWidth(81);
        quantityColumn4.setWidth(81);
        quantityColumn5.setWidth(81);

        // The column arguments are given in display order, and the table title is empty.
        TableData<GetPackReceiveStatisticsByOrderIdAndPackTypeUsePackOut> tableData =
                new TableData("", data, sortColumn, quantityColumn50, quantityColumn51, quantityColumn52,
                        quantityColumn53, quantityColumn1,
                        quantityColumn2, quantityColumn3, quantityColumn4, quantityColumn5);


        getView().showInPackTable(tableData);
    }

    /**
     * 转型领料列表
     *
     * @param data
     */
    private void handlePickTableData(final List<PackReceive> data) {
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showPickTableData(null);
            return;
        }

        // Every row gets fixed labels in its two button fields: "详情" for the details button and
        // "消毒" for the disinfect button.
        for (int i = 0; i < data.size(); i++) {
            PackReceive bean = data.get(i);
            bean.init();
            bean.setSort(i + 1);
            bean.setOperation("详情");
            bean.setDisinfect("消毒");
        }

        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> quantityColumn50 = new Column<>("领料单号", "code");
        Column<String> quantityColumn1 = new Column<>("领料时间", "editDateStr");
        Column<String> quantityColumn2 = new Column<>("领料类型", "typeStr");
        Column<String> quantityColumn3 = new Column<>("状态", "checkStatusStr");
        Column<String> quantityColumn4 = new Column<>("是否多发料", "beyondStr");
        Column<String> quantityColumn5 = new Column<>("是否剩余", "residueStatusStr");
        Column<String> quantityColumn6 = new Column<>("消毒有效时间", "disinfectExpirationDateStr");
        // The text colour is resolved through SkinUtil, so it follows the current skin's textColor
        // resource.
        int textColor = ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        // The details button's background is buttonBgColor for every row, whatever the value or
        // position.
        ButtonColorDrawFormat buttonColorDrawFormat = new ButtonColorDrawFormat(5, 58, textColor) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        };

        Column<String> column = new Column<>("", "operation", buttonColorDrawFormat);
        // position indexes the same data list the table was built from. An order whose status is
        // NO_RECEIVED opens the pick detail page, and every other status opens the received-detail
        // page; both get the row id under "id".
        column.setOnColumnItemClickListener((column1, value, value2, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            if (data.get(position).getCheckStatus() == PackReceiveStatus.NO_RECEIVED.status) {
                getView().jumpPickDetail(bundle);
            } else {
                getView().jumpPickHasReceiveDetail(bundle);
            }
        });

        int textColor2 = ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        ButtonColorDrawFormat buttonColorDrawFormat2 = new ButtonColorDrawFormat(5, 58, textColor2) {
            @Override
            protected int getColor(String value, int position) {
                // The colour is chosen per row. A status other than GETED gives
                // buttonDisableColor. A GETED row that is already disinfected gives buttonBgColor.
                // A GETED row that is not yet disinfected keeps fillColor, the clickable colour.
                int color = ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));//按钮可以点击的颜色

                if (data.get(position).getCheckStatus() != PackReceiveStatus.GETED.status) {
                    color = ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                } else if (data.get(position).getDisinfectStatus() == DisinfectStatus.HAVE_DISINFECT.status) {
                    color = ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
                return color;
            }
        };

        Column<String> column2 = new Column<>("", "disinfect", buttonColorDrawFormat2);
        column2.setOnColumnItemClickListener((column1, value, value2, position) -> {
            // Clicks on rows whose status is not GETED do nothing, which matches their disabled
            // colour.
            if (data.get(position).getCheckStatus() == PackReceiveStatus.GETED.status) {
                Bundle bundle = new Bundle();
                // The same row id is put under both "filling_info_id" and "id", along with the
                // row's residue status and the production status saved from the response.
                bundle.putLong("filling_info_id", data.get(position).getId());
                bundle.putLong("id", data.get(position).getId());
                bundle.putInt("residue_status", data.get(position).getResidueStatus());
                bundle.putInt("production_status", mProductionStatus);
                //领料-消毒
                getView().jumpPickDisinfect(bundle);
            }
        });

        // This parent column groups the details and disinfect columns under one "操作" header, and
        // its width applies to the group.
        Column<String> quantityColumn15 = new Column<>("操作", column, column2);

        quantityColumn50.setWidth(170);
        quantityColumn1.setWidth(150);
        quantityColumn2.setWidth(100);
        quantityColumn3.setWidth(90);
        quantityColumn4.setWidth(90);
        quantityColumn5.setWidth(90);
        quantityColumn6.setWidth(150);
        quantityColumn15.setWidth(129);

        TableData<PackReceive> tableData = new TableData<>("", data, sortColumn,
                quantityColumn50, quantityColumn1,
                quantityColumn2, quantityColumn3, quantityColumn4, quantityColumn5, quantityColumn6, quantityColumn15);


        getView().showPickTableData(tableData);
    }

    /**
     * 转型退料列表
     *
     * @param data
     */
    private void handleReturnTableData(List<PackReturn> data) {
        // A null or empty list clears the return table in the view.
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showReturnTable(null);
            return;
        }

        // Every row gets the "详情" label, which the operation column draws as a button.
        for (int i = 0; i < data.size(); i++) {
            PackReturn bean = data.get(i);
            bean.init();
            bean.setOperation("详情");

            bean.setSort(i + 1);
        }

        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> quantityColumn1 = new Column<>("退料单号", "code");
        Column<String> quantityColumn2 = new Column<>("退料原因", "reason");
        Column<String> quantityColumn3 = new Column<>("退料日期", "createDateStr");
        Column<String> quantityColumn4 = new Column<>("状态", "checkStatusStr");
        Column<String> quantityColumn5 = new Column<>("操作", "operation");

        // Only the code, reason, date and status columns get fixed widths; the sort and operation
        // columns keep the defaults.
        quantityColumn1.setWidth(205);
        quantityColumn2.setWidth(469);
        quantityColumn3.setWidth(147);
        quantityColumn4.setWidth(128);

        // The button colour is buttonBgColor for every row; the resource name is looked up with
        // the application instance rather than getContext().
        quantityColumn5.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 69) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });


        // A click opens the return detail page with the clicked row's id.
        quantityColumn5.setOnColumnItemClickListener((column, value, value2, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpReturnDetail(bundle);
        });

        TableData<PackReturn> tableData =
                new TableData("", data, sortColumn,
                        quantityColumn1, quantityColumn2, quantityColumn3,
                        quantityColumn4, quantityColumn5);

        getView().showReturnTable(tableData);
    }

    /**
     * 转型报废列表
     *
     * @param data
     */
    private void handleScrapTableData(List<PackOperationScrap> data) {
        // A null or empty list clears the scrap table in the view.
        if (ListUtils.isNullOrEmpty(data)) {
            getView().showScrapTable(null);
            return;
        }

        // No operation label is set in this loop, so the operation button column shows whatever
        // operation value each bean holds after init().
        for (int i = 0; i < data.size(); i++) {
            PackOperationScrap bean = data.get(i);
            bean.init();

            bean.setSort(i + 1);
        }

        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> quantityColumn1 = new Column<>("报废单号", "code");
        Column<String> quantityColumn2 = new Column<>("报废原因", "reason");
        Column<String> quantityColumn3 = new Column<>("报废日期", "createDateStr");
        Column<String> quantityColumn4 = new Column<>("状态", "checkStatusStr");
        Column<String> quantityColumn5 = new Column<>("操作", "operation");

        quantityColumn1.setWidth(205);
        quantityColumn2.setWidth(469);
        quantityColumn3.setWidth(147);
        quantityColumn4.setWidth(128);

        quantityColumn5.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 69) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });


        // A click opens the scrap detail page with the clicked row's id.
        quantityColumn5.setOnColumnItemClickListener((column, value, value2, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpScrapDetail(bundle);
        });

        TableData<PackOperationScrap> quantityTableData3 = new TableData<>("", data, sortColumn,
                quantityColumn1, quantityColumn2,
                quantityColumn3,
                quantityColumn4, quantityColumn5);

        getView().showScrapTable(quantityTableData3);
    }

    @Override
    public void jumpAddReturn() {
        // The bundle carries the production id set through setProductProductionId, not the id used
        // for the statistics load.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mProductProductionId);
        getView().jumpAddReturn(bundle);
    }

    @Override
    public void jumpAddScrap() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mProductProductionId);
        getView().jumpAddScrap(bundle);
    }

    @Override
    public void setProductProductionId(Long id) {
        // This stores the id used by both add-navigation methods; it must be called before either
        // of them to avoid sending 0.
        this.mProductProductionId = id;
    }
}
