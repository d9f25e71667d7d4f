/*
 * Drives the screen for receiving raw materials to cover scrapped stock for one production. The
 * fetch call caches the stock list and shows the unreceived scrap records as a checkbox table.
 * Each tick rebuilds a detail table that merges the ticked records' materials into one row per
 * material, with the weights summed and the current stock weight looked up from the cache. The
 * save call turns the chosen records and the detail rows handed in by the view into one receipt
 * request of type 1, then passes the new receipt id back to the view.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawOperationScrapListBean;
import com.drarovia.api.storage.plantraw.in.AddPlantrawReceiveDetailJoin;
import com.drarovia.api.storage.plantraw.in.AddScrapPlantrawReceiveJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrapDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.api.storage.plantraw.out.PlantrawStorage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IAddScrapPlantrawReceiveContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddScrapPlantrawReceivePresenterImpl extends BasePresenterImpl<IAddScrapPlantrawReceiveContract.View> implements IAddScrapPlantrawReceiveContract.Presenter {

    /**
     * 原料库存信息
     */
    private List<PlantrawStorage> plantrawStorages;

    @Override
    public void getAllNotReceiveStatusPlantrawOperationScrapByProductProductionId(Long productProductionId) {
        // The loading flag is cleared in onSuccess for any code. Only a 200 response replaces the
        // cached stock list and rebuilds the scrap table.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllNotReceiveStatusPlantrawOperationScrapByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawOperationScrapListBean> responseData = new ResponseData<>(response.body(), PlantrawOperationScrapListBean.class);
                if (responseData.getCode() == 200) {
                    // setReceiveDetailTable searches this list for each material's stock weight,
                    // so it has to be set before any box is ticked.
                    plantrawStorages = responseData.getData().getPlantrawStorages();
                    setScrapPlantrawReceiveTable(responseData.getData().getPlantrawOperationScraps());
                }
            }
        }));
    }

    @Override
    public void addScrapPlantrawReceive(List<PlantrawOperationScrap> plantrawOperationScraps, List<PlantrawOperationScrapDetail> receiveDetails, String signatureImg, Long productProductionId, Long organizationId, String operationUserName) {
        // Order code and product name come from the first scrap record, ticked or not, and only
        // ticked records give ids. With no records, a fresh PlantrawOperationScrap supplies those
        // two values and the id list is empty.
        AddScrapPlantrawReceiveJoin addScrapPlantrawReceiveJoin = new AddScrapPlantrawReceiveJoin();
        PlantrawOperationScrap plantrawOperationScrap = new PlantrawOperationScrap();
        List<Long> operationScrapIds = new ArrayList<>();
        if (plantrawOperationScraps == null || plantrawOperationScraps.size() == 0) {
        } else {
            plantrawOperationScrap = plantrawOperationScraps.get(0);
            for (PlantrawOperationScrap scrap : plantrawOperationScraps) {
                if (scrap.isCheck()) {
                    operationScrapIds.add(scrap.getId());
                }
            }
        }
        addScrapPlantrawReceiveJoin.setOperationScrapIds(operationScrapIds);
        addScrapPlantrawReceiveJoin.setOrderCode(plantrawOperationScrap.getOrderCode());
        addScrapPlantrawReceiveJoin.setOrganizationId(organizationId);
        addScrapPlantrawReceiveJoin.setProductName(plantrawOperationScrap.getProductName());
        // Unlike the header fields above, the production id comes from the caller.
        addScrapPlantrawReceiveJoin.setProductProductionId(productProductionId);
        addScrapPlantrawReceiveJoin.setSignatureImg(signatureImg);
        // The type is always 1 for this request, whichever records are chosen.
        addScrapPlantrawReceiveJoin.setType(1);
        List<AddPlantrawReceiveDetailJoin> addPlantrawReceiveDetailJoins = new ArrayList<>();
        // receiveDetails must not be null, since the for-each would throw before the request is
        // built.
        for (PlantrawOperationScrapDetail scrapDetail : receiveDetails) {
            AddPlantrawReceiveDetailJoin addPlantrawReceiveDetailJoin = new AddPlantrawReceiveDetailJoin();
            addPlantrawReceiveDetailJoin.set_private(scrapDetail.get_private());
            // The detail's scrap weight is sent unchanged; no scaling is applied here.
            addPlantrawReceiveDetailJoin.setNeedWeight(scrapDetail.getScrapWeight());
            addPlantrawReceiveDetailJoin.setPlantrawCode(scrapDetail.getPlantrawCode());
            addPlantrawReceiveDetailJoin.setPlantrawDescription(scrapDetail.getPlantrawDescription());
            addPlantrawReceiveDetailJoin.setPlantrawId(scrapDetail.getPlantrawId());
            addPlantrawReceiveDetailJoin.setPlantrawName(scrapDetail.getPlantrawName());
            addPlantrawReceiveDetailJoins.add(addPlantrawReceiveDetailJoin);
        }
        addScrapPlantrawReceiveJoin.setPlantrawReceiveDetailJoins(addPlantrawReceiveDetailJoins);
        getView().showLoading(true);
        // Only a 200 response passes the success message and the new receipt id to the view.
        addDisposable(JndStorageApi.addScrapPlantrawReceive(addScrapPlantrawReceiveJoin, new StringCallback() {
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
     * Builds the selectable scrap table. init runs on every record before the columns read their
     * fields, and a null or empty list sends null to the view.
     */
    private void setScrapPlantrawReceiveTable(List<PlantrawOperationScrap> plantrawOperationScraps) {
        if (plantrawOperationScraps == null || plantrawOperationScraps.size() == 0) {
            getView().showScrapPlantrawReceiveTable(null);
        } else {
            for (PlantrawOperationScrap plantrawOperationScrap : plantrawOperationScraps) {
                plantrawOperationScrap.init();
            }
            Column scrapCodeColumn = new Column<>("报废单号", "code");
            Column scrapTimeColumn = new Column<>("报废日期", "createDateStr");
            Column scrapReasonColumn = new Column<>("报废原因", "reason");
            // The checkbox state is read from the list by row position, so the table rows must
            // keep this list's order.
            Column checkColumn = new Column<>("选择", "isCheck", new CheckBoxDrawFormat<Object>(BaseApp.getInstance(), 70) {
                @Override
                protected boolean isCheck(Object o, String s, int position) {
                    return plantrawOperationScraps.get(position).isCheck();
                }
            });
            scrapCodeColumn.setWidth(319);
            scrapTimeColumn.setWidth(360);
            scrapReasonColumn.setWidth(268);
            // A tap flips the record's check flag in place and rebuilds the merged detail table
            // from all ticked records.
            checkColumn.setOnColumnItemClickListener((column, value, o, position) -> {
                PlantrawOperationScrap plantrawOperationScrap = plantrawOperationScraps.get(position);
                plantrawOperationScrap.setCheck(!plantrawOperationScrap.isCheck());
                setReceiveDetail(plantrawOperationScraps);
            });
            TableData<PlantrawOperationScrap> tableData = new TableData<>("", plantrawOperationScraps, scrapCodeColumn, scrapTimeColumn, scrapReasonColumn, checkColumn);
            getView().showScrapPlantrawReceiveTable(tableData);
        }
    }

    /**
     * Copies the ticked records, merges their details by material and shows the result. No
     * records, or none ticked, clears the detail table.
     */
    private void setReceiveDetail(List<PlantrawOperationScrap> plantrawOperationScraps) {
        if (plantrawOperationScraps == null || plantrawOperationScraps.size() == 0) {
            getView().showReceiveDetailTable(null);
        } else {
            List<PlantrawOperationScrap> plantrawOperationScraps1 = new ArrayList<>();
            for (PlantrawOperationScrap scrap : plantrawOperationScraps) {
                if (scrap.isCheck() == true) {
                    try {
                        // A record whose clone throws CloneNotSupportedException is only logged
                        // and left out of the merge.
                        plantrawOperationScraps1.add((PlantrawOperationScrap) scrap.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (plantrawOperationScraps1.size() == 0) {
                getView().showReceiveDetailTable(null);
            } else {
                // 按原料合并报废重量
                List<PlantrawOperationScrapDetail> details = new ArrayList<>();
                for (PlantrawOperationScrap plantrawOperationScrap : plantrawOperationScraps1) {
                    // Records with a null or empty detail list add nothing.
                    if (plantrawOperationScrap.getPlantrawOperationScrapDetails() == null || plantrawOperationScrap.getPlantrawOperationScrapDetails().size() == 0) {
                    } else {
                        for (PlantrawOperationScrapDetail detail : plantrawOperationScrap.getPlantrawOperationScrapDetails()) {
                            // The first detail seen is cloned, so the sums below are written to
                            // the copy and not to the record's own detail.
                            if (details.size() == 0) {
                                try {
                                    details.add((PlantrawOperationScrapDetail) detail.clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Searches the merged list for the same plantrawId. A match gets
                                // the weight added; if the last entry is reached with no match, a
                                // clone is appended. For example, record A with p1 200 and p2 100
                                // plus record B with p1 50 give p1 250 and p2 100.
                                for (PlantrawOperationScrapDetail operationScrapDetail : details) {
                                    if (operationScrapDetail.getPlantrawId().equals(detail.getPlantrawId())) {
                                        operationScrapDetail.setScrapWeight(MathUtil.add(operationScrapDetail.getScrapWeight(), detail.getScrapWeight()));
                                        break;
                                    } else {
                                        if (details.size() - 1 == details.indexOf(operationScrapDetail)) {
                                            try {
                                                details.add((PlantrawOperationScrapDetail) detail.clone());
                                            } catch (CloneNotSupportedException e) {
                                                e.printStackTrace();
                                            }
                                            // The break ends the loop right after the list grows,
                                            // so the for-each never advances over the changed list
                                            // and no ConcurrentModificationException is thrown.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                setReceiveDetailTable(details);
            }
        }
    }

    /**
     * Expects a non-null list, as setReceiveDetail always passes one.
     */
    private void setReceiveDetailTable(List<PlantrawOperationScrapDetail> detailList) {
        if (detailList.size() == 0) {
            getView().showReceiveDetailTable(null);
        } else {
            for (PlantrawOperationScrapDetail detail : detailList) {
                detail.init();
                // Each merged detail is matched to the cached stock by plantrawId. If several
                // stock rows match, the last one's weight stays; with none, the residue fields
                // keep their earlier values.
                for (PlantrawStorage plantrawStorage : plantrawStorages) {
                    if (detail.getPlantrawId().equals(plantrawStorage.getPlantrawId())) {
                        detail.setResidueWeight(plantrawStorage.getResidueWeight());
                        // The raw stock weight is kept, and a kg string is added beside it: 1500
                        // is shown as 1.5.
                        detail.setResidueWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(plantrawStorage.getResidueWeight(), new BigDecimal("1000"))));
                    }
                }
            }
            Column pPlantrawNumColumn = new Column<>("工厂原料编号", "plantrawCode");
            Column commodityColumn = new Column<>("商品名", "plantrawNameStr");
            Column prefixedStandardNameColumn = new Column<>("标准中文名", "plantrawDescriptionStr");
            // The need weight column shows the merged scrap weight string.
            Column needNumColumn = new Column<>("需求重量(kg)", "scrapWeightStr");
            Column residueColumn = new Column<>("库存重量(kg)", "residueWeightStr");

            pPlantrawNumColumn.setWidth(183);
            commodityColumn.setWidth(230);
            prefixedStandardNameColumn.setWidth(247);
            needNumColumn.setWidth(106);
            residueColumn.setWidth(129);

            TableData<PlantrawOperationScrapDetail> tableData = new TableData<>("", detailList, pPlantrawNumColumn, commodityColumn, prefixedStandardNameColumn, needNumColumn, residueColumn);
            getView().showReceiveDetailTable(tableData);
        }
    }
}
