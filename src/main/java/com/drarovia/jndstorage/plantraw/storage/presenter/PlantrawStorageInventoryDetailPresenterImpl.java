/*
 * Loads one storage detail entry and turns it into info rows plus five tables: locations,
 * put-storage records, issues, returns and scraps. A single request feeds all six builders, each
 * of which receives one list from the same response. Each table builder runs init on every row,
 * defines columns that name the row field they read, and hands the view a TableData, or null when
 * its list is null or empty. Operation-column colours and click listeners look rows up by position
 * in the same list the table shows, so row order must not change between building and clicking.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawPutStorageStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawGrant;
import com.drarovia.api.storage.plantraw.out.PlantrawPutStorage;
import com.drarovia.api.storage.plantraw.out.PlantrawReturn;
import com.drarovia.api.storage.plantraw.out.PlantrawReturnDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageInventoryDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PlantrawStorageInventoryDetailPresenterImpl
 * @Description 工厂原料库存明细实现
 */
public class PlantrawStorageInventoryDetailPresenterImpl extends BasePresenterImpl<IPlantrawStorageInventoryDetailContract.View> implements IPlantrawStorageInventoryDetailContract.Presenter {

    /**
     * Nothing is sent to the view unless the response code is 200; then the builders run in a
     * fixed order, info rows first.
     */
    @Override
    public void getPlantrawStorageDetailById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawStorageDetailById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageDetail> result = new ResponseData<>(response.body(), PlantrawStorageDetail.class);
                if (result.getCode() == 200) {
                    setBacisInfo(result.getData());
                    setLocationTable(result.getData().getPlantrawStorageDetailLocations());
                    setInventoryRecordTable(result.getData().getPlantrawPutStorages());
                    setIssueRecordTable(result.getData().getPlantrawGrants());
                    setReturnRecordTable(result.getData().getPlantrawReturns());
                    setScrapRecordTable(result.getData().getPlantrawStorageDetailScraps());
                }
            }
        }));
    }

    /**
     * 设置基本信息
     */
    private void setBacisInfo(PlantrawStorageDetail plantrawStorageDetail) {
        // init runs first so the formatted string getters used below have their values.
        plantrawStorageDetail.init();
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("工厂原料编号：", plantrawStorageDetail.getPlantrawCode()));
        list.add(new KeyValueBean("商品名：", plantrawStorageDetail.getPlantrawName()));
        list.add(new KeyValueBean("标准中文名：", plantrawStorageDetail.getPlantrawDescription()));
        list.add(new KeyValueBean("供应商编号：", plantrawStorageDetail.getSupplierCode()));
        list.add(new KeyValueBean("供应商名称：", plantrawStorageDetail.getSupplierName()));
        // Weights arrive already formatted by the entity, unlike the outer presenter, which
        // divides by 1000 itself.
        list.add(new KeyValueBean("共入库重量(kg)：",plantrawStorageDetail.getWeightCountStr()));
        list.add(new KeyValueBean("库存重量(kg)：",plantrawStorageDetail.getResidueWeightStr()));
        list.add(new KeyValueBean("有效期：", plantrawStorageDetail.getExpirationDateStr()));
        list.add(new KeyValueBean("回料批号：", plantrawStorageDetail.getBatchCode()));
        //回调
        getView().setBacisInfo(plantrawStorageDetail, list);
    }

    /**
     * 设置库位表格
     */
    private void setLocationTable(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
        // A null or empty list hands the view a null table rather than an empty one.
        if (null != plantrawStorageDetailLocations && plantrawStorageDetailLocations.size() != 0) {
            for (PlantrawStorageDetailLocation plantrawStorageDetailLocation : plantrawStorageDetailLocations) {
                plantrawStorageDetailLocation.init();
            }
            // Each Column's second argument is the row field name the table library reads for that
            // cell.
            Column<String> warehouseName = new Column<>("仓库名", "warehouseName");
            Column<String> warehouseAreaName = new Column<>("分区名", "warehouseAreaName");
            Column<String> location = new Column<>("位置", "location");
            // The three columns share width evenly, 339 each.
            warehouseName.setWidth(339);
            warehouseAreaName.setWidth(339);
            location.setWidth(339);
            TableData<PlantrawStorageDetailLocation> tableData = new TableData<>("", plantrawStorageDetailLocations, warehouseName, warehouseAreaName, location);
            getView().showLocationTable(tableData);
        } else {
            getView().showLocationTable(null);
        }
    }

    /**
     * 设置入库记录表格
     */
    private void setInventoryRecordTable(List<PlantrawPutStorage> plantrawPutStorages) {
        if (null != plantrawPutStorages && plantrawPutStorages.size() != 0) {
            for (PlantrawPutStorage plantrawPutStorage : plantrawPutStorages) {
                plantrawPutStorage.init();
            }
            Column<String> code = new Column<>("入库单号", "code");
            Column<String> cc002SignatureDateStr = new Column<>("入库日期", "cc002SignatureDateStr");
            Column<String> statusStr = new Column<>("入库状态", "statusStr");
            // Cell colour is decided per row; the 120 is handed to ButtonColorDrawFormat's
            // constructor.
            Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(120) {
                @Override
                protected int getColor(String value, int position) {
                    // Unstored entries show the fill colour when the user holds the update
                    // permission and the disabled colour when not; all other statuses use the
                    // normal button colour.
                    if (plantrawPutStorages.get(position).getStatus() == PlantrawPutStorageStatus.NOT_STORAGE.status) {
                        if (SystemInfo.isAuthorization("/storage-server/plantrawPutStorage/upPlantrawPutStorageById")) {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                        } else {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                        }
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }
                }
            });
            code.setWidth(304);
            cc002SignatureDateStr.setWidth(304);
            statusStr.setWidth(304);
            // Click handling repeats the colour rules, checking the same status and permission
            // path, so an enabled-looking button opens the edit page, a disabled one only shows
            // "暂无权限", and stored entries open the read-only detail page.
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                // The put-storage record's own id is what the target pages receive.
                bundle.putLong("id", plantrawPutStorages.get(position).getId());//原料入库id
                if (plantrawPutStorages.get(position).getStatus() == PlantrawPutStorageStatus.NOT_STORAGE.status) {
                    if (SystemInfo.isAuthorization("/storage-server/plantrawPutStorage/upPlantrawPutStorageById")) {
                        getView().jumpGodownEntryEditFragment(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    getView().jumpGodownEntryDetailFragment(bundle);
                }
            });
            // The table rows are the same list the listener indexes, so `position` maps straight
            // to an entry.
            TableData<PlantrawPutStorage> tableData = new TableData<>("", plantrawPutStorages, code, cc002SignatureDateStr, statusStr, operation);
            getView().showInventoryRecordTable(tableData);
        } else {
            getView().showInventoryRecordTable(null);
        }
    }

    /**
     * 设置领料记录
     */
    private void setIssueRecordTable(List<PlantrawGrant> plantrawGrants) {
        if (null != plantrawGrants && plantrawGrants.size() != 0) {
            for (PlantrawGrant plantrawGrant : plantrawGrants) {
                plantrawGrant.init();
            }
            Column<String> issueWeightStr = new Column<>("发料重量(kg)", "issueWeightStr");
            Column<String> createDateStr = new Column<>("发料日期", "createDateStr");
            // Issue rows have no status rule; every button uses the normal colour.
            Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(120) {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });
            // The two data columns split the width 454 and 456.
            issueWeightStr.setWidth(454);
            createDateStr.setWidth(456);
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                // The id sent is the grant's receive id, not the grant's own id, because the
                // target page shows the receive record.
                bundle.putLong("id", plantrawGrants.get(position).getPlantrawReceiveId());//原料领料id
                getView().jumpPlantrawReceiveDetailFragment(bundle);
            });
            TableData<PlantrawGrant> tableData = new TableData<>("", plantrawGrants, issueWeightStr, createDateStr, operation);
            getView().showIssueRecordTable(tableData);
        } else {
            getView().showIssueRecordTable(null);
        }
    }

    /**
     * 设置退料记录
     */
    private void setReturnRecordTable(List<PlantrawReturn> plantrawReturns) {
        if (null != plantrawReturns && plantrawReturns.size() != 0) {
            // Rows are copied into a new list in input order, so listener positions still match
            // the original order.
            List<PlantrawReturn> plantrawReturnList = new ArrayList<>();
            for (PlantrawReturn plantrawReturn : plantrawReturns) {
                plantrawReturn.init();
                // Return weight is summed over the entry's detail lines, e.g. details of 300 and
                // 450 give 750, shown as 0.75 kg after dividing by 1000.
                BigDecimal weight = BigDecimal.ZERO;
                for (PlantrawReturnDetail plantrawReturnDetail : plantrawReturn.getPlantrawReturnDetails()) {
                    weight = MathUtil.add(plantrawReturnDetail.getReturnWeight(), weight);
                }
                plantrawReturn.setReturnWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(weight, new BigDecimal(1000))));
                // The button text for each row is set here, since the operation column reads this
                // field.
                plantrawReturn.setOperation("查看退料单");
                plantrawReturnList.add(plantrawReturn);
            }
            Column<String> returnWeightStr = new Column<>("退料重量(kg)", "returnWeightStr");
            Column<String> createDateStr = new Column<>("退料日期", "createDateStr");
            Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(120) {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });
            returnWeightStr.setWidth(454);
            createDateStr.setWidth(456);
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                // Lookup uses the copied list, the one backing the table.
                bundle.putLong("id", plantrawReturnList.get(position).getId());//原料退料id
                getView().jumpPlantrawReturnDetailFragment(bundle);
            });
            TableData<PlantrawReturn> tableData = new TableData<>("", plantrawReturnList, returnWeightStr, createDateStr, operation);
            getView().showReturnRecordTable(tableData);
        } else {
            getView().showReturnRecordTable(null);
        }
    }

    /**
     * 设置报废记录
     */
    private void setScrapRecordTable(List<PlantrawStorageDetailScrap> plantrawStorageDetailScraps) {
        if (null != plantrawStorageDetailScraps && plantrawStorageDetailScraps.size() != 0) {
            for (PlantrawStorageDetailScrap plantrawStorageDetailScrap : plantrawStorageDetailScraps) {
                plantrawStorageDetailScrap.init();
            }
            Column<String> code = new Column<>("报废单号", "code");
            Column<String> scrapWeightStr = new Column<>("报废重量(kg)", "scrapWeightStr");
            Column<String> reason = new Column<>("原因", "reason");
            Column<String> checkStatusStr = new Column<>("审核状态", "checkStatusStr");
            Column<String> createDateStr = new Column<>("报废日期", "createDateStr");
            // Scrap buttons are drawn with 80 instead of 120, matching the narrower layout of six
            // columns.
            Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
                @Override
                protected int getColor(String value, int position) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            });
            // The reason column gets the widest share at 362; the others take 131 to 161.
            code.setWidth(151);
            scrapWeightStr.setWidth(131);
            reason.setWidth(362);
            checkStatusStr.setWidth(161);
            createDateStr.setWidth(151);
            operation.setOnColumnItemClickListener((column, value, o, position) -> {
                Bundle bundle = new Bundle();
                // The scrap record's own id is sent to its detail page.
                bundle.putLong("id", plantrawStorageDetailScraps.get(position).getId());//原料报废id
                getView().jumpPlantrawWarehouseScrapDetailFragment(bundle);
            });
            TableData<PlantrawStorageDetailScrap> tableData = new TableData<>("", plantrawStorageDetailScraps, code, scrapWeightStr, reason, checkStatusStr, createDateStr, operation);
            getView().showScrapRecordTable(tableData);
        } else {
            getView().showScrapRecordTable(null);
        }
    }

}
