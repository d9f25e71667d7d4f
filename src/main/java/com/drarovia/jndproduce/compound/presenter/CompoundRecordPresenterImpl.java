/*
 * Drives the compound record screen for one ConfectInfo. getConfectInfoById caches the record and
 * its production batches in fields, then pushes a basic info list, a batch table and a step table
 * to the view. The step table's click handler routes by row position and record status to an edit
 * or detail screen. For rows 1, 5 and 6 it first sends another request (disinfection record of
 * type 0 or 1, or half-storage entries) and chooses the screen from that reply. Those handlers
 * read the cached fields, so the record must have loaded successfully before any row is tapped.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.ConfectInfoStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.StandardPreparationProcedure;
import com.drarovia.api.produce.compound.out.ConfectDisinfect;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.bean.HalfStorageListBean;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.ICompoundRecordContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompoundRecordPresenterImpl extends BasePresenterImpl<ICompoundRecordContract.View>
        implements ICompoundRecordContract.Presenter {

    /**
     * Set from the last successful getConfectInfoById; read when routing to warehousing and to
     * decide the working hours merge flag.
     */
    private List<ProductBatch> productionBatches;
    /**
     * Null until the first successful load; the step handlers and the warehousing callback read
     * its code, status and weight.
     */
    private ConfectInfo confectInfo;

    @Override
    public void getConfectInfoById(Long id) {
        getView().showLoading(true);

        addDisposable(JndProduceApi.getConfectInfoById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw data element is checked before typed parsing, so a 200 reply whose data
                // is JSON null posts NullJsonEvent and returns instead of building an empty
                // ConfectInfo.
                JsonElement jsonElement = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                if (OkGoJsonUtil.getIntToJson(response.body(),"code") == 200 && "null".equals(jsonElement.toString())) {
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData rd = new ResponseData(response.body(), ConfectInfo.class);

                if (rd.getCode() == 200) {
                    // Fields are stored before the tables are built, because the click handlers
                    // created below read them later.
                    confectInfo = (ConfectInfo) rd.getData();
                    productionBatches = ((ConfectInfo) rd.getData()).getProductionBatches();
                    setBasicInfo((ConfectInfo) rd.getData());
                    setProductBatchDetailTable(((ConfectInfo) rd.getData()).getProductionBatches());
                    setCompoundStepTable(((ConfectInfo) rd.getData()).getStatus(), ((ConfectInfo) rd.getData()).getRealityExistWeight(), id);
                }
            }
        }));
    }

    /**
     * type picks which disinfection record is fetched and which screen pair is used; only 0 and 1
     * have a case, so any other value fetches but navigates nowhere.
     */
    private void getConfectDisinfectByConfectInfoIdAndType(Long confectInfoId, int type) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectDisinfectByConfectInfoIdAndType(confectInfoId, type, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData rd = new ResponseData(response.body(), ConfectDisinfect.class);
                if (rd.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    // Bundle.putLong takes a primitive, so a null id would fail on unboxing; when
                    // the record has no id the bundle carries only confectInfo_Id.
                    if (((ConfectDisinfect) rd.getData()).getId() != null)
                        bundle.putLong("id", ((ConfectDisinfect)rd.getData()).getId());
                    bundle.putLong("confectInfo_Id", confectInfoId);
                    switch (type) {
                        case 0:
                            // No operator signature image means the record is still unsigned, so
                            // the edit screen opens; otherwise the detail screen opens.
                            if (TextUtils.isEmpty(((ConfectDisinfect)rd.getData()).getOperateSignatureImg()))
                                getView().jumpEditClearDisinfectionBeforeFragment(bundle);
                            else
                                getView().jumpClearDisinfectionBeforeDetailFragment(bundle);
                            break;
                        case 1:
                            if (TextUtils.isEmpty(((ConfectDisinfect)rd.getData()).getOperateSignatureImg()))
                                getView().jumpEditClearDisinfectionAfterFragment(bundle);
                            else
                                getView().jumpClearDisinfectionAfterDetailFragment(bundle);
                            break;
                    }
                }
            }
        }));
    }

    /**
     * Reads confectInfo and productionBatches in the callback, so it relies on getConfectInfoById
     * having succeeded first.
     */
    private void getAllHalfPutStorageByConfectInfoId(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllHalfPutStorageByConfectInfoId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData rd = new ResponseData(response.body(), HalfStorageListBean.class);
                if (rd.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("confectInfo_Id", confectInfoId);
                    bundle.putInt("confectInfo_status", confectInfo.getStatus());
                    // A null or empty half-storage list opens the edit screen with the batches and
                    // actual weight attached; any existing entry opens the detail screen with only
                    // id and status.
                    if (((HalfStorageListBean)rd.getData()).getHalfStorages() == null ||
                            ((HalfStorageListBean)rd.getData()).getHalfStorages().size() == 0) {
                        //预入库空的时候
                        bundle.putSerializable("Production_Batche", (Serializable) productionBatches);
                        bundle.putSerializable("Reality_Exist_Weight", confectInfo.getRealityExistWeight());
                        getView().jumpEditWarehousingFragment(bundle);
                    } else {
                        getView().jumpWarehousingDetailFragment(bundle);
                    }
                }
            }
        }));
    }

    private void setBasicInfo(ConfectInfo confectInfo) {
        // init() runs before any getter is read, because the status and weight strings below come
        // from the same object.
        confectInfo.init();
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        KeyValueBean keyValueBean = new KeyValueBean("配制编号：", confectInfo.getCode());
        keyValueBeans.add(keyValueBean);
        // Two empty pairs fill the second and third slots of the list, so the entries after them
        // start at index 3.
        KeyValueBean keyValueBean0 = new KeyValueBean("", "");
        keyValueBeans.add(keyValueBean0);
        KeyValueBean keyValueBean1 = new KeyValueBean("", "");
        keyValueBeans.add(keyValueBean1);
        KeyValueBean keyValueBean2 = new KeyValueBean("设备编号：", confectInfo.getEquipmentCode());
        keyValueBeans.add(keyValueBean2);
        // Equipment weight is divided by 1000 through MathUtil before display under the kg label.
        KeyValueBean keyValueBean3 = new KeyValueBean("锅最大配制重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getEquipmentWeight(), new BigDecimal("1000"))));
        keyValueBeans.add(keyValueBean3);
        // A null or zero planned total shows the stock-use text instead of a weight; otherwise it
        // is divided by 1000 like the equipment weight.
        KeyValueBean keyValueBean4 = new KeyValueBean("总预配制重量(kg)：",
                confectInfo.getTotalPlanConfectWeight() == null || confectInfo.getTotalPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ?
                        "使用库存" : MathUtil.stripTrailingZeros(MathUtil.divide(confectInfo.getTotalPlanConfectWeight(), new BigDecimal("1000"))));
        keyValueBeans.add(keyValueBean4);
        KeyValueBean keyValueBean5 = new KeyValueBean("状态：", confectInfo.getStatusStr());
        keyValueBeans.add(keyValueBean5);
        KeyValueBean keyValueBean6 = new KeyValueBean("实际出锅重量(kg)：", confectInfo.getRealityExistWeightStr());
        keyValueBeans.add(keyValueBean6);


        getView().setBasicInfo(confectInfo, keyValueBeans);
    }

    private void setProductBatchDetailTable(List<ProductBatch> productionBatches) {
        // A null or empty batch list sends a null table to the view and stops before any columns
        // are built.
        if (productionBatches == null || productionBatches.size() == 0) {
            getView().showProductBatchDetailTable(null);
            return;
        }

        for (ProductBatch productBatch : productionBatches) {
            productBatch.init();
            // Every batch gets the same operation text, which the button column below draws as its
            // label.
            productBatch.setOperation("详情");
        }

        Column orderCode = new Column<>("订单号", "orderCode");
        Column orderName = new Column<>("订单名", "orderName");
        Column productName = new Column<>("产品名", "productName");
        Column planConfectWeight = new Column<>("预配制重量(kg)", "planConfectWeightStr");
        // The button color comes from the current skin's resource for buttonBgColor on every row.
        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(
                                BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        orderCode.setWidth(206);
        orderName.setWidth(304);
        productName.setWidth(273);
        planConfectWeight.setWidth(163);
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the list passed in, which is the same list the table draws, so the
            // tapped row maps to its batch id.
            bundle.putLong("id", productionBatches.get(position).getId());
            getView().jumpProductBatchDetailFragment(bundle);
        });

        TableData<ProductBatch> tableData = new TableData<>("", productionBatches,
                orderCode, orderName, productName, planConfectWeight, operation);
        getView().showProductBatchDetailTable(tableData);
    }

    /**
     * Rows come from StandardPreparationProcedure for this status and weight; both the colors and
     * the click routing assume rows 0 to 7 in the order handled by the switch below.
     */
    private void setCompoundStepTable(Integer status, BigDecimal realityExistWeight, Long confectInfoId) {
        List<StandardPreparationProcedure> standardPreparationProcedures =
                StandardPreparationProcedure.getStandardPreparationProcedure(status, realityExistWeight);
        Column sort = new Column<>("序号", "sort");
        Column step = new Column<>("步骤名", "step");
        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                // A scrapped record colors each row by its enabled flag alone, skipping the status
                // comparison.
                if (status == ConfectInfoStatus.HAVE_BEEN_SCRAPPED.status) {
                    if (standardPreparationProcedures.get(position).isEnable())
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        BaseApp.getInstance(), R.color.buttonBgColor));
                    else
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        BaseApp.getInstance(), R.color.buttonDisableColor));
                }

                if (standardPreparationProcedures.get(position).isEnable()) {
                    // Otherwise an enabled row is treated as reached when status >= position + 1;
                    // with status 3, rows 0 to 2 get the button color and enabled rows from 3 on
                    // get the fill color.
                    if (status >= position + 1) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(
                                        BaseApp.getInstance(), R.color.fillColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(
                                    BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });

        sort.setWidth(81);
        step.setWidth(857);
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // Taps on disabled rows are ignored, so their color is the only feedback.
            if (!standardPreparationProcedures.get(position).isEnable()) {
                return;
            }

            // Every branch gets the record id, code and status; the code is read from the cached
            // confectInfo field.
            Bundle bundle = new Bundle();
            bundle.putLong("confectInfo_Id", confectInfoId);
            bundle.putString("confectInfo_Code", confectInfo.getCode());
            bundle.putInt("confectInfo_status", status);
            switch (position) {
                case 0:
                    // Staff registration opens read-only once the record is at the working hours
                    // or scrapped status, and editable before that.
                    if (status == ConfectInfoStatus.STATISTIC_WORKING_HOURS.status ||
                            status == ConfectInfoStatus.HAVE_BEEN_SCRAPPED.status)
                        getView().jumpStaffRegistrationDetailFragment(bundle);
                    else
                        getView().jumpEditStaffRegistrationFragment(bundle);
                    break;
                case 1:
                    // Rows 1 and 5 can't choose a screen here; the disinfection fetch for type 0
                    // or 1 picks edit or detail from the signature in its reply.
                    getConfectDisinfectByConfectInfoIdAndType(confectInfoId, 0);
                    break;
                case 2:
                    // Each of rows 2 to 4 is editable only at the single status named in its check
                    // and opens the detail screen at every other status.
                    if (status == ConfectInfoStatus.BEFORE_PRODUCTION.status)
                        getView().jumpEditOperationProcessFragment(bundle);
                    else
                        getView().jumpOperationProcessDetailFragment(bundle);
                    break;
                case 3:
                    if (status == ConfectInfoStatus.PREPARATION_OPERATION.status)
                        getView().jumpEditSelfInspectionFragment(bundle);
                    else
                        getView().jumpSelfInspectionDetailFragment(bundle);
                    break;
                case 4:
                    if (status == ConfectInfoStatus.SELF_INSPECTION.status){
                        // Only the material balance edit screen receives the whole cached record.
                        bundle.putSerializable("confectInfo", confectInfo);
                        getView().jumpEditMaterialBalanceFragment(bundle);
                    }
                    else
                        getView().jumpMaterialBalanceDetailFragment(bundle);
                    break;
                case 5:
                    getConfectDisinfectByConfectInfoIdAndType(confectInfoId, 1);
                    break;
                case 6:
                    // Warehousing depends on whether half-storage entries already exist, so the
                    // choice is made in the callback.
                    getAllHalfPutStorageByConfectInfoId(confectInfoId);
                    break;
                case 7:
                    if (status == ConfectInfoStatus.STATISTIC_WORKING_HOURS.status ||
                            status == ConfectInfoStatus.HAVE_BEEN_SCRAPPED.status)
                        getView().jumpStatisticOfWorkingHoursDetailFragment(bundle);
                    else {
                        // merge is true only with more than one batch: two batches give true,
                        // while one batch or a null list gives false.
                        bundle.putBoolean("merge", productionBatches != null && productionBatches.size() > 1);
                        getView().jumpStatisticOfWorkingHoursFragment(bundle);
                    }
                    break;
            }
        });

        TableData<StandardPreparationProcedure> simpleStandardPreparation =
                new TableData<>("", standardPreparationProcedures, sort, step, operation);

        getView().showCompoundStepTable(simpleStandardPreparation);
    }
}
