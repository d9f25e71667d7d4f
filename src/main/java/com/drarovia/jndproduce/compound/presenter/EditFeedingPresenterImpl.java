/*
 * Presenter for the screen that edits one feeding step of a recipe flow. Loading a step either
 * sends the view to the feeding detail screen, when castStatus is 1, or fills the step's basic
 * info and builds a feeding table of raw materials. The scanConfectStatus value from that load is
 * passed into each row's init before the columns read the rows. The table's operation column
 * compares each cell's label with string resources: the match picks the button colour and routes a
 * click to the sweep-yard or confirm handler on the view. Other methods submit step updates,
 * submit completion, fetch server time for the start or end field, create a remind task, and
 * report single-material feeding through a callback.
 */
package com.drarovia.jndproduce.compound.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.CommonApi;
import com.drarovia.api.bean.RemindDescription;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.in.UpConfectRecipeFlowByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.UpConfectRecipeFlowAccomplishByIdOut;
import com.drarovia.api.sale.bean.SystemTime;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditFeedingContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EditFeedingPresenterImpl extends BasePresenterImpl<IEditFeedingContract.View>
        implements IEditFeedingContract.Presenter {
    /**
     * Written only in the non-cast branch of getConfectRecipeFlowCastById and passed straight to
     * setFeedingTable.
     */
    private Integer scanConfectStatus;

    @Override
    public void getConfectRecipeFlowCastById(Long confectInfoId, Long employeesId, Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectRecipeFlowCastById(confectInfoId, employeesId, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectRecipeFlow> data = new ResponseData<>(response.body(), ConfectRecipeFlow.class);
                if (data.getCode() == 200) {
                    // With castStatus 1 nothing is built, and the view switches to the detail
                    // fragment. Null data does nothing beyond hiding the loading indicator.
                    if (data.getData() != null && data.getData().getCastStatus() == 1) {
                        getView().jumpFeedingDetailFragment();
                    } else if (data.getData() != null) {
                        // Stored before setFeedingTable runs, since row init needs it.
                        scanConfectStatus = data.getData().getScanConfectStatus();
                        setBasciInfo(data.getData());
                        setFeedingTable(data.getData().getConfectPlantraws(), scanConfectStatus);
                    }
                }
            }
        }));
    }

    @Override
    public void upConfectRecipeFlowById(UpConfectRecipeFlowByIdJoin joinBody) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upConfectRecipeFlowById(joinBody, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given, so only the code is used from the response.
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                // Codes 200 and 105111 lead to the same success call on the view. Any other code
                // only hides the loading indicator.
                if (data.getCode() == 200) {
                    getView().upConfectRecipeFlowByIdSuccessful();
                } else if (data.getCode() == 105111) {
                    getView().upConfectRecipeFlowByIdSuccessful();
                }
            }
        }));
    }

    @Override
    public void upConfectRecipeFlowAccomplishById(UpConfectRecipeFlowByIdJoin joinBody) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upConfectRecipeFlowAccomplishById(joinBody, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UpConfectRecipeFlowAccomplishByIdOut> data = new ResponseData<>(response.body()
                        , UpConfectRecipeFlowAccomplishByIdOut.class);
                // The same two codes are accepted here. The returned send flag then decides: true
                // opens the work task dialog, and false reports plain success.
                if (data.getCode() == 200 || data.getCode() == 105111) {
                    if (data.getData().getSend()) {
                        getView().showWorkTaskDialog();
                    } else {
                        getView().upConfectRecipeFlowByIdSuccessful();
                    }
                }
            }
        }));
    }

    @Override
    public void getSystemTime(int type) {
        // The type picks the target field: 0 sets the start date, and any other value, for example
        // 1, sets the end date. If the response is not a success, the server's message is shown as
        // a toast.
        addDisposable(CommonApi.goGetSystemTime(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SystemTime> data = new ResponseData<>(response.body(), SystemTime.class);
                if (data.isSuccess()) {
                    if (type == 0) {
                        getView().setCompoundEditCreateStartDate(data.getData().getTime());
                    } else {
                        getView().setCompoundEditCreateEndDate(data.getData().getTime());
                    }

                } else {
                    BaseApp.getInstance().toast(data.getMessage());
                }
            }
        }));
    }

    @Override
    public void addRemindtaskByConfectRecipeFlowId(String event, Long eventId, String tableName, String fieldName
            , Long remindUserId, String remindDescription) {
        getView().showLoading(true);
        // All six arguments are forwarded unchanged. On code 200 the view receives the remind
        // description text that the server returns.
        addDisposable(JndProduceApi.addRemindtaskByConfectRecipeFlowId(event, eventId, tableName, fieldName, remindUserId, remindDescription, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<RemindDescription> data = new ResponseData<>(response.body(), RemindDescription.class);
                if (data.getCode() == 200) {
                    getView().setRemindDescription(data.getData().getRemindDescription());
                }
            }
        }));
    }

    @Override
    public void upConfectPlantrawByPlantrawIdAndRecipeFlowId(Long id, Long confectRecipeFlowId, Long employeesId
            , Action0<Boolean> action0) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upConfectPlantrawByPlantrawIdAndRecipeFlowId(id, confectRecipeFlowId, employeesId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // The callback fires only on code 200, and always with true. On any other code
                    // the caller's action0 is never invoked.
                    action0.call(true);
                }
            }
        }));
    }

    private void setBasciInfo(ConfectRecipeFlow confectRecipeFlow) {
        // init() runs before any getter is read, so the four values below come from the prepared
        // object.
        confectRecipeFlow.init();
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        // The view receives four label/value pairs in this fixed order, together with the flow
        // object itself.
        keyValueBeans.add(new KeyValueBean("步骤序号：", confectRecipeFlow.getSort()));
        keyValueBeans.add(new KeyValueBean("相：", confectRecipeFlow.getPhenomenaName()));
        keyValueBeans.add(new KeyValueBean("是否关键：", confectRecipeFlow.getCruxStatusStr()));
        keyValueBeans.add(new KeyValueBean("步骤描述：", confectRecipeFlow.getDescription()));
        getView().setBasciInfo(confectRecipeFlow, keyValueBeans);
    }

    private void setFeedingTable(List<ConfectPlantraw> confectPlantraws, int scanStatus) {
        // A null or empty list sends the view a null table, and no columns are built.
        if (confectPlantraws == null || confectPlantraws.size() == 0) {
            getView().showFeedingTable(null);
            return;
        }
        for (ConfectPlantraw data : confectPlantraws) {
            // Every row is initialised with the scan status before the columns read fields such as
            // plantrawNameStr and weightStr.
            data.init(scanStatus);
        }
        Column<String> plantrawCode = new Column<>("工厂原料编号", "plantrawCode");
        Column<String> plantrawName = new Column<>("商品名", "plantrawNameStr");
        Column<String> plantrawDescription = new Column<>("标准中文名", "plantrawDescriptionStr");
        Column<String> weightStr = new Column<>("应投重量(kg)", "weightStr");
        // Green is used only when the cell's label equals produce_has_been_feeding. Every other
        // label gets fillColor. Both colours are resolved through SkinUtil, so they follow the
        // active skin.
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<String>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext().getString(R.string.produce_has_been_feeding).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });
        // The four text columns total 201 + 270 + 284 + 176 = 931, with the 80-wide button format
        // on the operation column.
        plantrawCode.setWidth(201);
        plantrawName.setWidth(270);
        plantrawDescription.setWidth(284);
        weightStr.setWidth(176);
        // A click is routed by the cell's label. The sweep-yard label calls
        // onSweepYardFeedingClick, and the confirm label calls onConfirmFeedingClick. Any other
        // label, such as the already-fed one, is ignored. The position is the row's index in
        // confectPlantraws.
        operation.setOnColumnItemClickListener((column, value, t, position) -> {
            if (getContext().getString(R.string.produce_sweep_yard_feeding).equals(value)) {
                getView().onSweepYardFeedingClick(position);
            } else if (getContext().getString(R.string.produce_confirm_the_feeding).equals(value)) {
                getView().onConfirmFeedingClick(position);
            }
        });
        // The table is backed by the same initialised list, so click positions line up with the
        // entries the view indexes.
        TableData<ConfectPlantraw> tableData = new TableData<>("", confectPlantraws, plantrawCode, plantrawName, plantrawDescription,
                weightStr, operation);
        getView().showFeedingTable(tableData);
    }
}
