/*
 * Drives the screen that creates a raw-material receipt from production batches. The fetch call
 * caches the server's raw-material list and batch list in fields, then builds a checkbox table of
 * batches. Each tick toggles a batch and rebuilds a second table, whose need weights are the
 * ticked batches' total planned weight split by each material's ratio. The save call turns the
 * batches and the material rows handed in by the view into one receipt request, then passes the
 * new receipt id back to the view. Weights are divided by 1000 for the kg shown and multiplied by
 * 1000 again when saved.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ReceiveProductionBatch;
import com.drarovia.api.produce.compound.out.PlantrawStorage;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.in.AddPlantrawReceiveDetailJoin;
import com.drarovia.api.storage.plantraw.in.AddScrapPlantrawReceiveJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IAddBatchPlantrawReceiveContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddBatchPlantrawReceivePresenterImpl extends BasePresenterImpl<IAddBatchPlantrawReceiveContract.View> implements IAddBatchPlantrawReceiveContract.Presenter {

    /**
     * 待保存的领料单信息
     */
    private List<PlantrawStorage> plantrawStorageDetails;

    /**
     * 待保存的生产批次信息
     */
    private List<ProductBatch> productionBatches;

    @Override
    public void getAllNotReceiveProductionBatchByProductProductionIdAndRecipeId(Long productProductionId, Long recipeId) {
        // The loading indicator is cleared in onSuccess whatever the code. Only a 200 response
        // replaces the two cached lists and rebuilds the batch table; any other code leaves the
        // earlier lists and table in place.
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllNotReceiveProductionBatchByProductProductionIdAndRecipeId(productProductionId, recipeId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ReceiveProductionBatch> responseData = new ResponseData<>(response.body(), ReceiveProductionBatch.class);
                if (responseData.getCode() == 200) {
                    // These rows get their need weights later in setReceiveDetailTable, from each
                    // row's ratio and the ticked batches.
                    plantrawStorageDetails = responseData.getData().getPlantrawStorageDetails();
                    productionBatches = responseData.getData().getProductionBatches();
                    setChooseReceiveDetailTable(responseData.getData().getProductionBatches());
                }
            }
        }));
    }

    @Override
    public void addPlantrawReceive(List<PlantrawStorage> plantrawStorages, String signatureImg, Long organizationId, String operationUserName) {
        // Header fields are copied from the first batch in the list even when it is not ticked,
        // while only ticked batches contribute ids. With no batches cached, a fresh ProductBatch
        // supplies the header values and the id list stays empty.
        AddScrapPlantrawReceiveJoin addScrapPlantrawReceiveJoin = new AddScrapPlantrawReceiveJoin();
        ProductBatch batch = new ProductBatch();
        List<Long> productionBatchIds = new ArrayList<>();
        if (productionBatches == null || productionBatches.size() == 0) {
        } else {
            batch = productionBatches.get(0);
            for (ProductBatch productionBatch : productionBatches) {
                if (productionBatch.isCheck()) {
                    productionBatchIds.add(productionBatch.getId());
                }
            }
        }
        addScrapPlantrawReceiveJoin.setProductionBatchIds(productionBatchIds);
        addScrapPlantrawReceiveJoin.setOrderCode(batch.getOrderCode());
        addScrapPlantrawReceiveJoin.setOrganizationId(organizationId);
        addScrapPlantrawReceiveJoin.setProductName(batch.getProductName());
        addScrapPlantrawReceiveJoin.setProductProductionId(batch.getProductProductionId());
        addScrapPlantrawReceiveJoin.setSignatureImg(signatureImg);
        addScrapPlantrawReceiveJoin.setType(batch.getType());
        List<AddPlantrawReceiveDetailJoin> plantrawReceiveDetailJoins = new ArrayList<>();
        for (PlantrawStorage plantrawStorage : plantrawStorages) {
            AddPlantrawReceiveDetailJoin addPlantrawReceiveDetailJoin = new AddPlantrawReceiveDetailJoin();
            addPlantrawReceiveDetailJoin.set_private(plantrawStorage.getPrivate());
            // needWeightStr holds kg as shown in the table, so it is scaled by 1000 back to the
            // stored unit: "2.5" becomes 2500. A null or non-numeric string makes new BigDecimal
            // throw before any request is sent.
            addPlantrawReceiveDetailJoin.setNeedWeight(MathUtil.multiply(new BigDecimal(plantrawStorage.getNeedWeightStr()), new BigDecimal("1000")));
            addPlantrawReceiveDetailJoin.setPlantrawCode(plantrawStorage.getPlantrawCode());
            addPlantrawReceiveDetailJoin.setPlantrawDescription(plantrawStorage.getPlantrawDescription());
            addPlantrawReceiveDetailJoin.setPlantrawId(plantrawStorage.getPlantrawId());
            addPlantrawReceiveDetailJoin.setPlantrawName(plantrawStorage.getPlantrawName());
            plantrawReceiveDetailJoins.add(addPlantrawReceiveDetailJoin);
        }
        addScrapPlantrawReceiveJoin.setPlantrawReceiveDetailJoins(plantrawReceiveDetailJoins);
        // Only a 200 response shows the success message and passes the new receipt id to the view.
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPlantrawReceive(addScrapPlantrawReceiveJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceive> responseData = new ResponseData<>(response.body(), PlantrawReceive.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_add_successful));
                    getView().addPlantrawReceiveSuccessful(responseData.getData().getId());
                }
            }
        }));
    }

    /**
     * Fills the display strings of every batch and builds the selectable batch table. A null or
     * empty list sends null, so the view gets no batch table.
     */
    private void setChooseReceiveDetailTable(List<ProductBatch> productionBatches) {
        if (productionBatches == null || productionBatches.size() == 0) {
            getView().showChooseReceiveDetailTable(null);
        } else {
            for (ProductBatch productionBatch : productionBatches) {
                if (productionBatch.getPlanConfectWeight() != null && productionBatch.getPlanConfectWeight().compareTo(BigDecimal.ZERO) != 0) {
                    // A planned weight of 2500 shows as 2.5. A null or zero planned weight is
                    // shown as the stock label instead of a number.
                    productionBatch.setPlanConfectWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(productionBatch.getPlanConfectWeight(), new BigDecimal("1000"))));
                } else {
                    productionBatch.setPlanConfectWeightStr("使用库存");
                }
                // Type 0 is labelled a normal batch and any other value an extra batch.
                if (productionBatch.getType() == 0) {
                    productionBatch.setTypeStr("正常批次");
                } else {
                    productionBatch.setTypeStr("额外批次");
                }
            }
            Column planWeightColumn = new Column<>("预配制重量(kg)", "planConfectWeightStr");
            Column typeColumnColumn = new Column<>("批次类型", "typeStr");
            Column receiveStatusColumn = new Column<>("领料状态", "receiveStatusStr");
            // The checkbox state is read from the list by row position, so the TableData rows must
            // stay in the same order as this list.
            Column checkColumn = new Column<>("选择", "isCheck", new CheckBoxDrawFormat<Object>(BaseApp.getInstance(), 70) {
                @Override
                protected boolean isCheck(Object o, String s, int position) {
                    return productionBatches.get(position).isCheck();
                }
            });
            planWeightColumn.setWidth(319);
            typeColumnColumn.setWidth(360);
            receiveStatusColumn.setWidth(268);
            // A tap flips the batch's check flag in place and recomputes the material table from
            // all ticked batches, so the ticked state lives on the ProductBatch objects
            // themselves.
            checkColumn.setOnColumnItemClickListener((column, value, o, position) -> {
                ProductBatch batch = productionBatches.get(position);
                batch.setCheck(!batch.isCheck());
                setReceiveDetailTable(productionBatches);
            });
            TableData<ProductBatch> tableData = new TableData<>("", productionBatches, planWeightColumn, typeColumnColumn, receiveStatusColumn, checkColumn);
            getView().showChooseReceiveDetailTable(tableData);
        }
    }

    /**
     * Sums the planned weights of the ticked batches in kg, builds the formula title and splits
     * the total over the cached raw materials by ratio.
     */
    private void setReceiveDetailTable(List<ProductBatch> productionBatches) {
        BigDecimal totalWeight = BigDecimal.ZERO;
        StringBuffer title = new StringBuffer("总配制重量：");
        // k counts only ticked batches, so ticking the 1st and 3rd of three batches labels them 1
        // and 2.
        for (int i = 0, k = 1; i < productionBatches.size(); i++) {
            ProductBatch batch = productionBatches.get(i);
            if (batch.isCheck()) {
                title.append(String.format(" 第%s批%skg +", k, MathUtil.stripTrailingZeros(MathUtil.divide(batch.getPlanConfectWeight(), new BigDecimal("1000")))));
                totalWeight = MathUtil.add(totalWeight, MathUtil.divide(batch.getPlanConfectWeight(), new BigDecimal("1000")));
                k++;
            }
        }

        // Drops the trailing plus and appends the total: ticked batches of 2000 and 3000 give "
        // 第1批2kg + 第2批3kg " followed by "= 5kg".
        title = new StringBuffer(title.substring(0, title.length() - 1) + String.format("= %skg", MathUtil.stripTrailingZeros(totalWeight)));

        // With no cached materials or a zero total, for example after every box is unticked, both
        // the table and the title are cleared.
        if (plantrawStorageDetails == null || plantrawStorageDetails.size() == 0 || totalWeight == null || totalWeight.compareTo(BigDecimal.ZERO) == 0) {
            getView().showReceiveDetailTable(null, null);
        } else {
            // The new list holds the same PlantrawStorage objects, so need weights written below
            // also change the rows in plantrawStorageDetails.
            List<PlantrawStorage> plantrawChooseReceiveDetails = new ArrayList<>(plantrawStorageDetails);
            for (PlantrawStorage plantrawChooseReceiveDetail : plantrawChooseReceiveDetails) {
                // Need weight is total kg times ratio over 100: a 5 kg total and a 40% ratio give
                // 2.
                plantrawChooseReceiveDetail.setNeedWeightStr(MathUtil.stripTrailingZeros(MathUtil.multiply(totalWeight, MathUtil.divide(plantrawChooseReceiveDetail.getRatio(), new BigDecimal("100")))));
                plantrawChooseReceiveDetail.init();
            }
            Column pPlantrawNumColumn = new Column<>("工厂原料编号", "plantrawCode");
            Column commodityColumn = new Column<>("商品名", "plantrawNameStr");
            Column prefixedStandardNameColumn = new Column<>("标准中文名", "plantrawDescriptionStr");
            Column pRatioColumn = new Column<>("配比(%)", "ratioStr");
            Column needNumColumn = new Column<>("需求重量(kg)", "needWeightStr");
            Column residueColumn = new Column<>("库存重量(kg)", "residueWeightStr");

            pPlantrawNumColumn.setWidth(183);
            commodityColumn.setWidth(230);
            prefixedStandardNameColumn.setWidth(247);
            pRatioColumn.setWidth(106);
            needNumColumn.setWidth(125);
            residueColumn.setWidth(129);

            TableData<PlantrawStorage> tableData = new TableData<>("", plantrawChooseReceiveDetails, pPlantrawNumColumn, commodityColumn, prefixedStandardNameColumn, pRatioColumn, needNumColumn, residueColumn);
            getView().showReceiveDetailTable(tableData, title.toString());
        }
    }
}
