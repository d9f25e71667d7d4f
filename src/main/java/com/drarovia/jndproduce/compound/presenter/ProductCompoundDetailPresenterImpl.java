/*
 * Loads one production record by id and turns it into what a detail screen shows: a basic-info
 * key/value list, a statistics list, a batch table and a material-receipt table.
 * getProductProductionById shows a loading indicator, requests the record and, when the response
 * code is 200, passes the parsed record through the four builder methods in turn. It then keeps
 * the organization and recipe identifiers in fields. The batch table's status-button handler reads
 * those fields when a row is tapped, so they hold values only after a successful load. Weights
 * shown under kg labels are divided by 1000 before display.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductBatchWhetherConfectStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.PlantrawReceive;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.produce.compound.out.ProductProduction;
import com.drarovia.api.system.out.UserLogging;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IProductCompoundDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 配制明细 页面
 */
public class ProductCompoundDetailPresenterImpl extends BasePresenterImpl<IProductCompoundDetailContract.View> implements IProductCompoundDetailContract.Presenter {
    /**
     * Assigned only in the success callback, after the tables are built. The status click listener
     * reads them later, when the user taps a row.
     */
    private Long productionOrganizationId;
    private Long recipeId;
    private String recipeName;
    private String recipeCode;

    @Override
    public void getProductProductionById(Long productProductionId) {
        // The indicator is hidden again at the start of onSuccess, before the response code is
        // checked.
        getView().showLoading(true);
        // The request handle is passed to addDisposable from the base presenter.
        addDisposable(JndProduceApi.getProductProductionById(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parses the raw response body into a ResponseData that wraps a ProductProduction.
                ResponseData<ProductProduction> data = new ResponseData<>(response.body(), ProductProduction.class);
                // Only code 200 fills the screen. For any other code the indicator is hidden and
                // nothing else changes.
                if (data.getCode() == 200) {
                    // setBasicInfo runs first because it calls init() on the record. The later
                    // builders then receive that same initialised object.
                    setBasicInfo(data.getData());
                    setStatisticalCommpoundInfo(data.getData());
                    // The whole record is passed along with its batches because the status click
                    // handler needs its total weight and standard codes.
                    setProductBatchDetailTable(data.getData().getProductBatchs(), data.getData());
                    setReceiveRecordTable(data.getData().getPlantrawReceives());

                    productionOrganizationId = data.getData().getProductionOrganizationId();
                    recipeId = data.getData().getRecipeId();
                    recipeName = data.getData().getRecipeName();
                    recipeCode = data.getData().getRecipeCode();
                }
            }
        }));
    }

    /**
     * 设置基本信息
     */
    private void setBasicInfo(ProductProduction data) {
        // init() runs before any getter is read here, and the record is shared with the statistics
        // and batch builders that follow.
        data.init();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("产品名：", data.getProductName()));
        // intValue() drops the fractional part, so a total quantity of 12.7 is shown as 12.
        list.add(new KeyValueBean(String.format("产品数量(%s)：", data.getUnitName()), data.getTotalQuantity().intValue()));
        list.add(new KeyValueBean("规格：", data.getSpecification()));
        list.add(new KeyValueBean("产品要求：", data.getOrderRequire()));
        list.add(new KeyValueBean("配方编号：", data.getRecipeCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("配方名：", data.getRecipeName()));
        // Loss is divided by 1000 and trailing zeros are stripped, so 2500 is shown as 2.5.
        list.add(new KeyValueBean("损耗重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getLoss(), new BigDecimal(1000)))));
        // Single-item weight is shown without scaling, matching its gram label.
        list.add(new KeyValueBean("单品重量(g)：", MathUtil.stripTrailingZeros(data.getSimpleWeight())));
        list.add(new KeyValueBean(getContext().getString(R.string.produce_key_total_weight), MathUtil.stripTrailingZeros(MathUtil.divide(data.getTotalWeight(), new BigDecimal(1000))), true));
        // The status is yellow when its text equals the not-prepared or partly-prepared string
        // resource. Any other text is green, including a null status, because equals(null) is
        // false.
        list.add(new KeyValueBean("配制状态：", data.getConfectStatusStr(), getContext().getString(R.string.produce_not_prepared).equals(data.getConfectStatusStr()) || getContext().getString(R.string.produce_part_of_the_preparation).equals(data.getConfectStatusStr()) ? R.color.baseYellow : R.color.baseGreen));
        getView().setBasicInfo(data, list);
    }

    /**
     * 设置配制统计信息
     */
    private void setStatisticalCommpoundInfo(ProductProduction data) {
        // Each of the four totals is divided by 1000 for display, so 15000 is shown as 15.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("正在配制总重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getInProgressConfectWeightCount(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("正在检验总重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getCheckingWeightCount(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("总入库半成品总重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getPutWeightCount(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("报废半成品总重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(data.getScrapWeightCount(), new BigDecimal(1000)))));
        getView().setStatisticalCommpoundInfo(list);
    }

    /**
     * Builds the batch table, its two weight sums and the click handling for both button columns.
     */
    private void setProductBatchDetailTable(List<ProductBatch> list, ProductProduction data) {
        // For a null or empty list the view gets three nulls, and no sums or listeners are
        // created.
        if (list == null || list.size() == 0) {
            getView().showProductBatchDetailTable(null, null, null);
            return;
        }
        // Totals in kg of planned and stored weights
        BigDecimal planWeightSum = BigDecimal.ZERO, confectWeightSum = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            ProductBatch batch = list.get(i);
            // The row number is 1-based and feeds the 序号 column. It is set before init() on each
            // batch.
            batch.setSort(i + 1);
            batch.init();
            // Batches with a null weight are skipped in the sum. Planned weights of 3000 and null
            // give 3.
            if (batch.getPlanConfectWeight() != null) {
                planWeightSum = planWeightSum.add(MathUtil.divide(batch.getPlanConfectWeight(), new BigDecimal(1000)));
            }
            if (batch.getConfectWeight() != null) {
                confectWeightSum = confectWeightSum.add(MathUtil.divide(batch.getConfectWeight(), new BigDecimal(1000)));
            }
        }


        // The second Column argument names the row property whose value fills the cell.
        Column<Object> sort = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("生产批号", "confectInfoCodeStr");
        Column<Object> type = new Column<>("批次类型", "typeStr");
        Column<Object> planConfectWeight = new Column<>("预配制重量(kg)", "planConfectWeightStr");
        Column<Object> status = new Column<>("配制状态", "confectStatusStr");
        Column<Object> confectWeight = new Column<>("入库重量(kg)", "confectWeightStr");
        Column<Object> confectRealDate = new Column<>("配制完成日期", "confectRealDateStr");
        // Result text 合格 is drawn green and 不合格 red. Any other text uses the default text colour.
        Column<Object> checkoutStatus = new Column<>("半成品检验结果", "checkoutStatusStr", new TextColorDrawFormat<Object>(128) {
            @Override
            public int getColor(Object t, String value, int position) {
                if (value.equals("合格")) {
                    // Each colour resource is mapped through SkinUtil for the current skin before
                    // ContextCompat resolves it.
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else if (value.equals("不合格")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        // This button's colour depends only on the batch-update permission, not on the row.
        Column<Object> operation = new Column<>("", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (SystemInfo.isAuthorization("/production-server/productionBatch/upProductionBatchById")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                }
            }
        });
        // 已配制 always gets the normal button colour and 料不足 the disabled one. Only other texts fall
        // through to the add-confect permission check, so the order of these checks matters.
        Column<Object> status1 = new Column<>("", "status", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (value.equals("已配制")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
                if (value.equals("料不足")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                }
                if (SystemInfo.isAuthorization("/production-server/confectInfo/addConfectInfo")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                }
            }
        });
        // Nests the two button columns under one 操作 header.
        Column<Object> group = new Column<>("操作", operation, status1);

        // Fixed widths apply only to the plain columns. The result column and the button group
        // keep their default widths.
        sort.setWidth(50);
        code.setWidth(140);
        type.setWidth(90);
        planConfectWeight.setWidth(110);
        status.setWidth(90);
        confectWeight.setWidth(120);
        confectRealDate.setWidth(120);


        // The tapped position indexes the original list, so rows must stay in list order. 修改 edits
        // the batch; any other button text opens the batch detail.
        operation.setOnColumnItemClickListener((column1, value, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            bundle.putInt("product_type", list.get(position).getType());
            bundle.putString("product_weight", list.get(position).getPlanConfectWeightStr());
            if (value.equals("修改")) {
                // A batch that has already received materials cannot be edited, whatever the
                // user's permissions are.
                if (list.get(position).getReceiveStatus()) {
                    getView().showMessage("该生产批次已领料，不允许修改删除");
                    return;
                }
                if (SystemInfo.isAuthorization("/production-server/productionBatch/upProductionBatchById")) {
                    getView().jumpModifyProductBatchFragment(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
                return;
            }
            getView().jumpProductBatchDetailFragment(bundle);
        });
        // Acts on three status texts. Any other value, such as 料不足, does nothing on tap.
        status1.setOnColumnItemClickListener((column1, value, item, position) -> {
            Bundle bundle = new Bundle();
            if (value.equals(ProductBatchWhetherConfectStatus.NOT_PREPARED.name)) {
                if (SystemInfo.isAuthorization("/production-server/confectInfo/addConfectInfo")) {
                    // Organization and recipe values come from the fields saved after the record
                    // loaded.
                    bundle.putLong("Production_Organization_Id", productionOrganizationId);
                    bundle.putLong("recipeId", recipeId);
                    bundle.putString("recipe_Name", recipeName);
                    bundle.putString("recipe_code", recipeCode);
                    bundle.putSerializable("Product_Batch", list.get(position));
                    // The record's total weight is added as a Serializable BigDecimal.
                    bundle.putSerializable("totalWeight", data.getTotalWeight());
                    bundle.putString("standard_System_Code", data.getStandardSystemCode());
                    bundle.putString("standard_Code", data.getStandardCode());
                    getView().jumpSelectPanEquipmentFragment(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else if (value.equals(ProductBatchWhetherConfectStatus.CONTINUE.name)) {
                if (SystemInfo.isAuthorization("/production-server/confectInfo/addConfectInfo")) {
                    bundle.putLong("id", list.get(position).getConfectInfoId());
                    UserLogging loginBean = SystemInfo.getLoginBean();
                    // If the logged-in user started this preparation, the app goes straight to the
                    // record. Otherwise a dialog names the user who started it.
                    if (loginBean != null && loginBean.getUserInfo() != null && loginBean.getUserInfo().getId().equals(list.get(position).getConfectUserId())) {
                        getView().jumpCompoundRecordFragment(bundle);
                    } else {
                        getView().showContinueDialog(bundle, list.get(position).getConfectUserName());
                    }
                } else {
                    getView().showMessage("暂无权限");
                }

            } else if (value.equals(ProductBatchWhetherConfectStatus.HAVE_BEEN_PREPARED.name)) {
                // Viewing a finished preparation record needs no permission check.
                bundle.putLong("id", list.get(position).getConfectInfoId());
                getView().jumpCompoundRecordFragment(bundle);
            }
        });

        // The title is empty, and columns appear in the order given, with the button group last.
        TableData objectTableData = new TableData<>("", list, sort, code, type, planConfectWeight, status, confectWeight, confectRealDate, checkoutStatus, group);
        getView().showProductBatchDetailTable(objectTableData, planWeightSum, confectWeightSum);
    }

    /**
     * Builds the receipt table and a flag for whether any receipt has residueStatus 1.
     */
    private void setReceiveRecordTable(List<PlantrawReceive> list) {
        // A null or empty list gives the view a null table and a false flag.
        if (list == null || list.size() == 0) {
            getView().showReceiveRecordTable(null, false);
            return;
        }
        boolean doubleApplier = false;

        // init() runs on every receipt. Once a residue is found, the flag is not checked again.
        for (PlantrawReceive receive : list) {
            receive.init();
            if (!doubleApplier) {
                if (receive.getResidueStatus() == 1) {
                    doubleApplier = true;
                }
            }
        }

        Column<Object> code = new Column<>("领料单号", "code");
        Column<Object> applyDate = new Column<>("领料时间", "editDateStr");
        Column<Object> type = new Column<>("领料类型", "typeStr");
        Column<Object> batch = new Column<>("生产批次", "productionBatchCodesStr");
        Column<Object> status = new Column<>("状态", "checkStatusStr");
        Column<Object> double_apply = new Column<>("是否多发料", "beyondStr");
        Column<Object> residueStatus = new Column<>("是否剩余", "residueStatusStr");
        // The detail button keeps one colour for every row.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        code.setWidth(186);
        applyDate.setWidth(150);
        type.setWidth(107);
        batch.setWidth(206);
        status.setWidth(107);
        double_apply.setWidth(102);
        residueStatus.setWidth(101);

        // Any tap opens that receipt's detail, using its id.
        operation.setOnColumnItemClickListener((column1, value, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawReceiveDetailFragment(bundle);
        });
        // The flag goes to the view together with the table.
        TableData objectTableData = new TableData<>("", list, code, applyDate, type, batch, status, double_apply, residueStatus, operation);
        getView().showReceiveRecordTable(objectTableData, doubleApplier);
    }
}
