/*
 * Loads one production filling record by id and turns it into a basic-info list, in-pack counts, a
 * production-batch table and a half-receive table for the view, then routes button and table
 * clicks to view navigation. getProductProductionFillingById must succeed first, because it stores
 * mId, mData, mOrganizationId and the status fields that the click handlers, the operation column
 * and clickReturn/clickScrap read. Starting a filling goes through setClick, which stores the
 * chosen batch in mOrderBatchCode, mOrderBatchId and mUnCompleteMap. checkConfectInfoCode later
 * compares a code against that stored batch code before addFillingInfo creates a record on the
 * server.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.FillingCheckStatus;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.annotate.produce.ScanConfectStatus;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.AddFillingInfoOut;
import com.drarovia.api.produce.out.GetProductProductionFillingByIdOut;
import com.drarovia.api.produce.out.HalfReceive;
import com.drarovia.api.produce.out.ProductionBatchDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IProdutFillingDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductFillingDetailPresenterImpl extends BasePresenterImpl<IProdutFillingDetailContract.View> implements IProdutFillingDetailContract.Presenter {
    /**
     * Id of the last requested filling record; set before the request is sent and put into the
     * bundles for the return, scrap, add-receive and record-list screens.
     */
    private long mId;
    /**
     * Last successful response; the operation column and its click handler read its production
     * status, and return/scrap pass it on as a Parcelable.
     */
    private GetProductProductionFillingByIdOut mData;
    private long mOrganizationId;
    /**
     * Batch chosen by the last fillable row click; checkConfectInfoCode compares a code against it
     * and passes it with mOrderBatchId to addFillingInfo.
     */
    private String mOrderBatchCode;
    private Long mOrderBatchId;
    /**
     * Unfinished filling records of the chosen batch, keyed by user id; the value for the
     * logged-in user's id is opened as a filling record id.
     */
    private Map<Long, Long> mUnCompleteMap;
    /**
     * Read by the batch table, the operation column and setClick to treat the whole filling as
     * finished; it is set in the load callback before the tables are built.
     */
    private Integer mFillingStatus;
    private Integer mProductionStatus;
    /**
     * May be null; setClick checks it for null before comparing it with NO_NEED.
     */
    private Integer mScanConfectStatus;
    /**
     * Both flags come from the response and are passed unchanged as "Is_Show" to the return and
     * scrap screens.
     */
    private Boolean mReturnButton;
    private Boolean mScraptButton;

    @Override
    public void getProductProductionFillingById(Long id) {
        // Stored before the request, so the navigation methods have the id even while the response
        // is pending.
        mId = id;
        getView().startProgress(true);
        addDisposable(JndProduceApi.getProductProductionFillingById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetProductProductionFillingByIdOut> data =
                        new ResponseData<>(response.body(), GetProductProductionFillingByIdOut.class);
                // Only code 200 with non-null data updates state; any other response only closes
                // the progress and keeps the previous fields.
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        GetProductProductionFillingByIdOut out = data.getData();
                        mProductionStatus = data.getData().getProductionStatus();
                        mData = data.getData();
                        mOrganizationId = mData.getProductionOrganizationId();
                        mScanConfectStatus = mData.getScanConfectStatus();
                        ProductFillingDetailPresenterImpl.this.handleRemarkData(out);
                        // Must be set before handleProductionBatchDetailTableData runs, since the
                        // row marking and the operation column compare against it.
                        mFillingStatus = out.getFillingStatus();
                        // The view gets true for every status except FILLED.
                        getView().setButton(mFillingStatus !=FillingStatus.FILLED.status);
                        ProductFillingDetailPresenterImpl.this.handleInPackData(out);
                        ProductFillingDetailPresenterImpl.this.handleProductionBatchDetailTableData(out.getProductionBatchDetails(), out.getUnitName(), out.getDisFillingNum());
                        ProductFillingDetailPresenterImpl.this.handleHalfReceiveTableData(out.getHalfReceives());
                        if (ListUtils.isNullOrEmpty(out.getHalfReceives())) {
                            //半包领料记录内没有数据，不允许退回，报废
                            getView().setBtnReturnEnable(false);
                            getView().setBtnScrapEnable(false);
                        } else {
                            getView().setBtnReturnEnable(true);
                            getView().setBtnScrapEnable(true);
                        }
                        mReturnButton = out.getReturnButton();
                        mScraptButton = out.getScraptButton();
                        // A null flag counts as disabled, and a stopped production plan disables
                        // the button even when the flag is true.
                        getView().setBtnAddReceiveEnable(out.getAddReceiveButton() != null &&
                                out.getAddReceiveButton() && data.getData().getProductionStatus() != ProductionStatus.STOP.status);
                    }
                }
            }
        }));
    }

    /**
     * Builds label/value rows for the basic info block; unit labels take the response's unit name
     * through String.format.
     */
    private void handleRemarkData(GetProductProductionFillingByIdOut out) {
        // Called before any getter is read, so the values shown are the ones present after init.
        out.init();
        String unitName = out.getUnitName();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产品名：", out.getProductName()));
        // intValue drops any fraction, so a total of 12.7 is shown as 12.
        list.add(new KeyValueBean(String.format("产品数量(%s)：", unitName), out.getTotalQuantity().intValue()));
        list.add(new KeyValueBean(String.format("最小包装数量(%s)：", unitName), out.getElementQuantity().intValue()));
        list.add(new KeyValueBean("规格：", out.getSpecification()));
        list.add(new KeyValueBean("产品要求：", out.getOrderRequire()));
        list.add(new KeyValueBean("单品重量(g)：", MathUtil.stripTrailingZeros(out.getSimpleWeight())));
        // Loss and total weight are divided by 1000 to show kg, which always terminates exactly;
        // 2500 becomes 2.5 once trailing zeros are stripped.
        list.add(new KeyValueBean("损耗(kg)：", MathUtil.stripTrailingZeros(out.getLoss().divide(new BigDecimal(1000)))));
        list.add(new KeyValueBean("总重量(kg)：", MathUtil.stripTrailingZeros(out.getTotalWeight().divide(new BigDecimal(1000)))));
        // The status string, not the numeric status, picks the color: green when it equals the
        // FILLED name, yellow otherwise.
        int stateColor = out.getFillingStatusStr().equals(FillingStatus.FILLED.name) ?  R.color.green : R.color.baseYellow;
        list.add(new KeyValueBean("灌装状态：", out.getFillingStatusStr(),stateColor));
        getView().showBasicInfo(list);
    }

    private void handleInPackData(GetProductProductionFillingByIdOut out) {
        // String.valueOf turns a null value into the text "null" instead of failing.
        String allFillingNum = String.valueOf(out.getAllFillingNum());
        String disFillingNum = String.valueOf(out.getDisFillingNum());
        getView().showInPack(allFillingNum, disFillingNum, out.getUnitName());
    }

    /**
     * Fills per-row display fields, sums the filled counts and builds the batch table; an empty or
     * null list sends a null table with count 0.
     */
    private void handleProductionBatchDetailTableData(List<ProductionBatchDetail> list, String unitName, Integer disFillingNum) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showBatchTableData(null, 0);
            return;
        } else {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                ProductionBatchDetail detail = list.get(i);
                // The sum of every row's fillingNum goes to the view as the table total; rows 3, 4
                // and 0 give 7.
                count += detail.getFillingNum();
                // The unit name is set before init so the row has it when init runs; sort is
                // 1-based.
                detail.setUnitName(unitName);
                detail.init();
                detail.setSort(i + 1);
                // When the whole filling is FILLED every row is marked finished, whatever its own
                // counts.
                if (mFillingStatus == FillingStatus.FILLED.status)
                    detail.setOperation("已完成");
                // A row is also finished when both counts are positive and equal: max 10 and
                // filled 10 marks it, max 10 and filled 7 leaves it as is.
                if (detail.getMaxFillingNum().compareTo(0)>0&&detail.getFillingNum().compareTo(0)>0&&detail.getMaxFillingNum().compareTo(detail.getFillingNum())==0)
                    detail.setOperation("已完成");
            }
            Column sort = new Column<Integer>("序号", "sort");
            Column orderBatchCode = new Column<String>("生产批号", "orderBatchCode", new TextColorDrawFormat<String>(150) {
                @Override
                public int getColor(final Object obj, final String value, final int position) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(
                                    getContext(),
                                    R.color.textClickableColor
                            )
                    );
                }
            });
            // Position indexes the same list the table was built from, so the clicked row's
            // orderBatchId opens that batch's detail.
            orderBatchCode.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getOrderBatchId());
                getView().jumpProductBatchDetail(bundle);
            });
            // CHECKING maps to fillColor, QUALIFIED to baseGreen, DISQUALIFIED to textColor, and
            // any other status returns color value 0.
            Column checkStatusStr = new Column<Integer>("检验结果", "checkStatusStr", new TextColorDrawFormat<Integer>(105) {
                @Override
                public int getColor(final Object obj, final String value, final int position) {
                    if (list.get(position).getCheckStatus() == FillingCheckStatus.CHECKING.status)
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.fillColor
                                )
                        );
                    if (list.get(position).getCheckStatus() == FillingCheckStatus.QUALIFIED.status)
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.baseGreen
                                )
                        );
                    if (list.get(position).getCheckStatus() == FillingCheckStatus.DISQUALIFIED.status)
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                        );
                    else {
                        return 0;
                    }
                }
            });

            Column confectWeightStr = new Column<String>("实际出锅重量(kg)", "confectWeightStr");

            Column maxFillingNumStr = new Column<String>("本批次最大可灌装数量", "maxFillingNumStr");


            Column totalReceiveWeightStr = new Column<String>("共已领料重量(kg)", "totalReceiveWeightStr");


            Column fillingNumStr = new Column<String>("共已灌装数量", "fillingNumStr");

            Column residueWeightStr = new Column<String>("领料剩余重量(kg)", "residueWeightStr");

            // Fixed widths for the numeric columns; the other columns keep the table's default
            // width.
            confectWeightStr.setWidth(124);
            maxFillingNumStr.setWidth(160);
            totalReceiveWeightStr.setWidth(119);
            fillingNumStr.setWidth(112);
            residueWeightStr.setWidth(115);

            // The operation column carries both the button color rules and the click routing for
            // each row.
            Column operation = getColumn(list, disFillingNum);
            TableData<ProductionBatchDetail> tableData = new TableData<ProductionBatchDetail>(
                    "", list, sort, orderBatchCode, checkStatusStr,confectWeightStr, maxFillingNumStr,totalReceiveWeightStr,fillingNumStr,residueWeightStr,operation);

            getView().showBatchTableData(tableData, count);

        }
    }

    /**
     * Builds the operation button column; getColor mirrors the branches of setClick so a row's
     * color shows what a click will do.
     */
    private Column getColumn(List<ProductionBatchDetail> list, Integer disFillingNum) {
        // The button text is drawn in textColor; only the background comes from getColor.
        Column operation = new Column<String>("操作", "operation", new ButtonColorDrawFormat(5, 85.0f,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                // Except for the two early returns, every check below overwrites color, so the
                // last check that matches wins.
                int color;
                //默认颜色（黄色）
                color = ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().getColorResourceName(
                                getContext(),
                                R.color.baseYellow
                        )
                );
                //灌装完成
                if (mFillingStatus == FillingStatus.FILLED.status)
                    color = ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(
                                    getContext(),
                                    R.color.buttonBgColor
                            )
                    );
                else {
                    //没有权限（灰色）
                    if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo"))
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonDisableColor
                                )
                        );
                    //生产计划已停产（灰色）
                    if (mData.getProductionStatus() == ProductionStatus.STOP.status)
                        return ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonDisableColor
                                )
                        );
                    //该生产批次无领料记录或者领料重量为0（灰色）
                    if (list.get(position).getTotalReceiveWeight() == null || list.get(position).getTotalReceiveWeight().compareTo(new BigDecimal(0)) == 0)
                        color = ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonDisableColor
                                )
                        );
                    //该生产批次已没有最大可灌装数量（灰色）
                    if (list.get(position).getMaxFillingNum() == null || list.get(position).getFillingNum() == null || list.get(position).getMaxFillingNum() - list.get(position).getFillingNum() <= 0)
                        color = ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonDisableColor
                                )
                        );
                    //disFillingNum 为空或为0（灰色）
                    if (disFillingNum == null || disFillingNum == 0)
                        color = ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonDisableColor
                                )
                        );
                    //批次剩余重量为0（灰色）
                    if (list.get(position).getResidueWeight() == null || list.get(position).getResidueWeight().compareTo(new BigDecimal(0)) == 0)
                        color = ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonDisableColor
                                )
                        );
                    // Placed last so that a finished row shows buttonBgColor: with max 10 and
                    // filled 10 the earlier capacity check sets gray (10 - 10 <= 0), and this
                    // check sets it back.
                    if (list.get(position).getMaxFillingNum().compareTo(0) > 0 && list.get(position).getFillingNum().compareTo(0) > 0 && list.get(position).getMaxFillingNum().compareTo(list.get(position).getFillingNum()) == 0)
                        color = ContextCompat.getColor(
                                getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        getContext(),
                                        R.color.buttonBgColor
                                )
                        );
                }
                // A row that passes every check keeps the default yellow.
                return color;
            }
        });
        // Click routing receives the same list and disFillingNum that getColor uses.
        setClick(operation, list, disFillingNum);
        return operation;
    }


    /**
     * Routes an operation click: a finished filling or finished row opens the record list, and a
     * fillable row starts or resumes a filling; rows that are neither do nothing.
     */
    private void setClick(Column operation, List<ProductionBatchDetail> list, Integer disFillingNum) {
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            if (mFillingStatus == FillingStatus.FILLED.status) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                bundle.putLong("organization_id", mOrganizationId);
                bundle.putLong("order_batch_id", list.get(position).getOrderBatchId());
                bundle.putString("order_batch_code", list.get(position).getOrderBatchCode());
                // The flag tells the record list whether this batch can still be filled, using
                // check, which skips the residue-weight test.
                bundle.putBoolean("flag", check(list.get(position), disFillingNum));
                bundle.putSerializable("unCompleteMap", (Serializable) list.get(position).getUnCompleteMap());
                bundle.putSerializable("residue_weight",list.get(position).getResidueWeight());
                bundle.putInt("production_status", mProductionStatus);
                bundle.putInt("scanConfectStatus", mScanConfectStatus);
                getView().jumpFillingRecordList(bundle);
            } else {
                if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                    // Permission and stopped production are checked before row state, as in
                    // getColumn; a stopped plan ignores the click silently.
                    getView().showMessage("暂无权限");
                } else if (mData.getProductionStatus() == ProductionStatus.STOP.status) {
                    return;
                } else if (list.get(position).getMaxFillingNum() != null && list.get(position).getFillingNum() != null &&
                        list.get(position).getMaxFillingNum().compareTo(0) > 0 && list.get(position).getFillingNum().compareTo(0) > 0 && list.get(position).getMaxFillingNum().compareTo(list.get(position).getFillingNum()) == 0) {
                    // A finished row opens the record list with flag false, so no further filling
                    // is offered there.
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    bundle.putLong("organization_id", mOrganizationId);
                    bundle.putLong("order_batch_id", list.get(position).getOrderBatchId());
                    bundle.putString("order_batch_code", list.get(position).getOrderBatchCode());
                    bundle.putBoolean("flag", false);
                    bundle.putSerializable("residue_weight", list.get(position).getResidueWeight());
                    bundle.putInt("production_status", mProductionStatus);
                    bundle.putInt("scanConfectStatus", mScanConfectStatus);
                    getView().jumpFillingRecordList(bundle);
                } else if (list.get(position).getTotalReceiveWeight() != null && list.get(position).getTotalReceiveWeight().compareTo(new BigDecimal(0)) != 0 && list.get(position).getMaxFillingNum() != null && list.get(position).getFillingNum() != null &&
                        list.get(position).getMaxFillingNum() - list.get(position).getFillingNum() > 0 && disFillingNum != null && disFillingNum != 0 && list.get(position).getResidueWeight() != null && list.get(position).getResidueWeight().compareTo(new BigDecimal(0)) != 0) {
                    // The chosen batch is stored before any scan so that checkConfectInfoCode can
                    // compare a code against it.
                    mOrderBatchCode = list.get(position).getOrderBatchCode();
                    mOrderBatchId = list.get(position).getOrderBatchId();
                    mUnCompleteMap = list.get(position).getUnCompleteMap();
                    if (list.get(position).getUnCompleteMap() == null || list.get(position).getUnCompleteMap().isEmpty()) {
                        // When no scan is needed the stored code is passed to
                        // checkConfectInfoCode, so its equality test holds and a new record is
                        // created; otherwise a ScanCodeEvent is posted on the EventBus.
                        if (mScanConfectStatus != null && mScanConfectStatus == ScanConfectStatus.NO_NEED.status) {
                            checkConfectInfoCode(mOrderBatchCode);
                        } else {
                            EventBus.getDefault().post(new ScanCodeEvent(true));
                        }
                    } else {
                        // If the logged-in user already has an unfinished record on this batch, it
                        // is reopened rather than a second one created.
                        Long id = SystemInfo.getLoginBean().getUserInfo().getId();
                        if (list.get(position).getUnCompleteMap().containsKey(id)) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", list.get(position).getUnCompleteMap().get(id));
                            bundle.putLong("organization_id", mOrganizationId);
                            getView().jumpFillingRecord(bundle);
                        } else {
                            // Unfinished records that belong only to other users make the view
                            // show tips with the batch and scan status, not create a record.
                            getView().showTips(list.get(position).getOrderBatchCode(), list.get(position).getOrderBatchId(),
                                    mScanConfectStatus);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same criteria as the fillable branch of setClick minus the residue-weight test; received 5
     * kg, max 10, filled 4 and disFillingNum 6 gives true.
     */
    private boolean check(ProductionBatchDetail detail, Integer disFillingNum){
        //该生产批次有领料重量且仍有可灌装数量
        return detail.getTotalReceiveWeight() != null && detail.getTotalReceiveWeight().compareTo(new BigDecimal(0)) != 0 && detail.getMaxFillingNum() != null && detail.getFillingNum() != null &&
                detail.getMaxFillingNum() - detail.getFillingNum() > 0 && disFillingNum != null && disFillingNum != 0;
    }

    /**
     * Builds the half-receive table, or sends null for an empty list; every row gets a 1-based
     * sort and the same operation text.
     */
    private void handleHalfReceiveTableData(List<HalfReceive> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showHalfTableData(null);
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                HalfReceive halfReceive = list.get(i);
                halfReceive.init();
                halfReceive.setSort(i + 1);
                halfReceive.setOperation("详情");
            }
            Column sort = new Column<Integer>("序号", "sort");
            Column code = new Column<String>("领料单号", "code");
            Column decideDateStr = new Column<String>("领料时间", "decideDateStr");
            Column checkStatusStr = new Column<String>("状态", "checkStatusStr");
            Column beyondStr = new Column<String>("是否多发料", "beyondStr");
            code.setWidth(265);
            decideDateStr.setWidth(247);
            checkStatusStr.setWidth(218);
            beyondStr.setWidth(229);

            // Every row's button uses buttonBgColor; the half-receive state only changes which
            // screen the click opens.
            Column operation = new Column<String>("操作", "operation", new ButtonColorDrawFormat(5, 65.0f,
                    ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))  {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().getColorResourceName(
                                    getContext(),
                                    R.color.buttonBgColor
                            )
                    );
                }
            });
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                // Relies on the numeric order of the statuses: RECEIVED or any higher status opens
                // the received detail, lower ones open the pending detail.
                if (list.get(position).getCheckStatus() >= HalfReceiveStatus.RECEIVED.status) {
                    getView().jumpHalfHasReceiveDetail(bundle);
                } else getView().jumpHalfReceiveDetail(bundle);
            });
            TableData<HalfReceive> tableData = new TableData<HalfReceive>("", list, sort, code, decideDateStr, checkStatusStr, beyondStr, operation);

            getView().showHalfTableData(tableData);

        }
    }

    //退回
    @Override
    public void clickReturn() {
        // Must run after a successful load, since mData and the unboxed mReturnButton come from
        // the response.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putParcelable("data", mData);
        bundle.putBoolean("Is_Show",mReturnButton);
        getView().jumpReturn(bundle);
    }

    //报废
    @Override
    public void clickScrap() {
        // Like clickReturn, but passes mScraptButton as the visibility flag.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putParcelable("data", mData);
        bundle.putBoolean("Is_Show",mScraptButton);
        getView().jumpScrap(bundle);

    }

    //补充领料
    @Override
    public void clickAddReceive() {
        // Only the filling id is needed; the add-receive screen gets nothing else from this
        // presenter.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpAddReceive(bundle);
    }

    //灌装
    @Override
    public void addFillingInfo(String orderBatchCode, Long orderBatchId) {
        // Creates a filling record for the batch on the server and opens it; a non-200 code or
        // empty data only closes the progress.
        getView().startProgress(true);
        addDisposable(JndProduceApi.addFillingInfo(orderBatchCode, orderBatchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddFillingInfoOut> data =
                        new ResponseData<>(response.body(), AddFillingInfoOut.class);
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        AddFillingInfoOut addFillingInfoOut = data.getData();
                        Bundle bundle = new Bundle();
                        // The new record's id from the response is opened together with the
                        // organization of the loaded filling.
                        bundle.putLong("id", addFillingInfoOut.getId());
                        bundle.putLong("organization_id", mOrganizationId);
                        getView().jumpFillingRecord(bundle);
                    }
                }
            }
        }));
    }

    @Override
    public void jumpFillingRecordList() {
        // Opens the record list for the whole filling, without the batch fields, flag or residue
        // weight that the per-row route adds.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putLong("organization_id", mOrganizationId);
        bundle.putInt("scanConfectStatus", mScanConfectStatus);
        bundle.putInt("production_status", mProductionStatus);
        getView().jumpFillingRecordList(bundle);
    }

    @Override
    public void checkConfectInfoCode(String orderBatchCode) {
        // mOrderBatchCode is set only by a fillable row click in setClick, so this check is
        // meaningful only after one; a code that differs shows the scan error tips.
        if (mOrderBatchCode.equals(orderBatchCode)) {
            if (mUnCompleteMap == null || mUnCompleteMap.isEmpty()) {
                addFillingInfo(mOrderBatchCode, mOrderBatchId);
            } else {
                Long id = SystemInfo.getLoginBean().getUserInfo().getId();
                // Reopens the user's own unfinished record; if only other users have unfinished
                // records a new one is created, unlike setClick, which shows tips in that case.
                if (mUnCompleteMap.containsKey(id)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mUnCompleteMap.get(id));
                    bundle.putLong("organization_id", mOrganizationId);
                    getView().jumpFillingRecord(bundle);
                } else addFillingInfo(mOrderBatchCode, mOrderBatchId);
            }
        } else {
            getView().showScanErrorTips();
        }
    }
}
