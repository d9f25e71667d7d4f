/*
 * Loads equipment for a use type and scope, shows it as a checkbox table, and reports the checked
 * equipment back to the caller. The fetch callback fills the shared mEquipments list and marks
 * entries using two comma-separated code strings. setEquipmentTable then formats display fields
 * and builds columns whose checkbox state, enablement and click handler all read and change that
 * same list by row position. onComplete later reads the check flags to build comma-joined name,
 * code and id strings, posts them through EventBus with result code 820, and asks the view to go
 * back.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.ISelectLineEquipmentContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectLineEquipmentPresenterImpl extends BasePresenterImpl<ISelectLineEquipmentContract.View> implements ISelectLineEquipmentContract.Presenter {

    /**
     * Shared state between the network callback, the table's cell drawers and click listener, and
     * onComplete; stays null until a successful response arrives.
     */
    private List<Equipment> mEquipments;

    /**
     * codes lists equipment that is shown as not in use even if the server reports it as used.
     * codesSelect lists equipment that starts out checked. Either may be empty or null, and then
     * that step is skipped.
     */
    @Override
    public void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long useType, Integer scope, String codes, String codesSelect) {
        // Loading is cleared only inside onSuccess, so a failed request leaves the loading state
        // to whatever the base callback does.
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationIdWithStatus(useType, scope, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts.class);
                // A non-200 code or missing data leaves the previous list and table untouched.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mEquipments = ((GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts) responseData.getData()).getGetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts();
                    if (!ListUtils.isNullOrEmpty(mEquipments)) {
                        List<String> codeList = new ArrayList<>();
                        // Codes are split on commas, so "A1,B2" gives ["A1","B2"], while a single
                        // "A1" is added as one item; blank pieces such as those from "A1,,B2"
                        // simply match nothing.
                        if (!TextUtils.isEmpty(codes)) {
                            if (codes.contains(",")) {
                                Collections.addAll(codeList, codes.split(","));
                            } else {
                                codeList.add(codes);
                            }
                            // Every equipment whose code matches is cleared, so duplicate codes in
                            // the list are all affected. This makes those rows toggleable, and
                            // lets onComplete include them when checked.
                            for (String s : codeList) {
                                for (Equipment e : mEquipments) {
                                    if (s.equals(e.getCode())) {
                                        e.setUsed(false);
                                    }
                                }
                            }
                        }

                        // Pre-checks matching rows; a row that is still marked used draws as
                        // checked anyway and is excluded by onComplete.
                        if (!TextUtils.isEmpty(codesSelect)) {
                            List<String> selectList = new ArrayList<>();
                            if (codesSelect.contains(",")) {
                                Collections.addAll(selectList, codesSelect.split(","));
                            } else {
                                selectList.add(codesSelect);
                            }
                            for (String s : selectList) {
                                for (Equipment e : mEquipments) {
                                    if (s.equals(e.getCode())) {
                                        e.setCheck(true);
                                    }
                                }
                            }
                        }
                    }
                    // Runs for any successful response, including an empty list, in which case the
                    // view receives a null table.
                    setEquipmentTable();
                }
            }
        }));
    }


    /**
     * Converts each equipment into display strings and builds the table columns. The checkbox
     * column and its listener index mEquipments by row position, which only lines up because
     * TableData is built from that same list in the same order.
     */
    private void setEquipmentTable() {
        if (ListUtils.isNullOrEmpty(mEquipments)) {
            getView().showEquipmentTable(null);
        } else {
            for (int i = 0; i < mEquipments.size(); i++) {
                Equipment equipment = mEquipments.get(i);
                // compareTo is used instead of equals so that zero with any scale, such as 0.00,
                // also shows "-".
                if (equipment.getValue() == null || equipment.getValue().compareTo(BigDecimal.ZERO) == 0) {
                    equipment.setValueStr("-");
                } else {
                    // Display value is the raw value divided by 1000 through MathUtil, with
                    // trailing zeros stripped.
                    equipment.setValueStr(MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000"))));
                }
                // One-based row number from list order, so the first equipment shows 1.
                equipment.setSort(i + 1);
                equipment.setUpkeepStatusStr(equipment.getUpkeepStatus());
                equipment.setMaintainStatusStr(equipment.getMaintainStatus());
                // The "in use" label here must match R.string.productionrelate_in_use for the
                // usedStr column to highlight it.
                equipment.setUsedStr(equipment.getUsed() ? "使用中" : "正常");
                equipment.setOperation("选择");
                // Blank or null order codes show "-".
                equipment.setOrderCode(TextUtils.isEmpty(equipment.getOrderCode()) ? "-" : equipment.getOrderCode());
            }
            Column<String> sort = new Column<>("序号", "sort");
            Column<String> code = new Column<>("设备编号", "code");
            Column<String> name = new Column<>("设备名称", "name");
            Column<String> specification = new Column<>("型号", "specification");
            // Text is drawn in the skin's fill color only when the cell equals the localized
            // maintain string, otherwise in the normal text color; changing either label breaks
            // the highlight.
            Column<Object> upkeepStatusStr = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(89) {
                @Override
                public int getColor(Object t, String value, int position) {
                    if (getContext().getString(R.string.productionrelate_maintain).equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                    }
                }
            });
            // Same highlight rule as the upkeep column, keyed on the maintenance string.
            Column<Object> maintainStatusStr = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(87) {
                @Override
                public int getColor(Object t, String value, int position) {
                    if (getContext().getString(R.string.productionrelate_maintenance).equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                    }
                }
            });
            // Highlights rows whose usedStr equals the in-use string set above.
            Column<Object> usedStr = new Column<>("使用状态", "usedStr", new TextColorDrawFormat<Object>(87) {
                @Override
                public int getColor(Object t, String value, int position) {
                    if (getContext().getString(R.string.productionrelate_in_use).equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                    }
                }
            });
            Column<String> orderCode = new Column<>("使用订单", "orderCode");
            // Equipment in use is shown checked and cannot be toggled
            Column<Object> operation = new Column<>("选择", "isCheck", new CheckBoxDrawFormat<Object>(BaseApp.getInstance()) {
                // Used rows are forced to draw checked regardless of their own check flag.
                @Override
                protected boolean isCheck(Object t, String value, int position) {
                    if (mEquipments.get(position).getUsed()) {
                        return true;
                    } else {
                        return mEquipments.get(position).isCheck();
                    }
                }

                @Override
                public boolean getEnable(Object t, String value, int position) {
                    // Disables the checkbox for used rows so they cannot be toggled in the table.
                    return !mEquipments.get(position).getUsed();
                }
            });
            code.setWidth(143);
            name.setWidth(252);
            specification.setWidth(150);
            orderCode.setWidth(129);
            // Flips the row's check flag in mEquipments; used rows are ignored here as well,
            // matching getEnable.
            operation.setOnColumnItemClickListener(((column, value, o, position) -> {
                if (mEquipments.get(position).getUsed()) {
                    return;
                }
                mEquipments.get(position).setCheck(!mEquipments.get(position).isCheck());
            }));
            // Column order passed here is the on-screen order, with the checkbox last.
            TableData<Equipment> tableData = new TableData<>("", mEquipments, sort, code, name, specification, upkeepStatusStr, maintainStatusStr, usedStr, orderCode, operation);
            getView().showEquipmentTable(tableData);
        }
    }

    /**
     * Builds the selection result from mEquipments; if no fetch has succeeded yet the list is null
     * and an empty result is posted.
     */
    @Override
    public void onComplete() {
        // With no equipment, empty name, code and id strings are sent so the caller still receives
        // a result.
        if (mEquipments == null || mEquipments.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("name", "");
            bundle.putString("code", "");
            bundle.putString("id", "");
            FragmentResult event = new FragmentResult(820, bundle);
            EventBus.getDefault().post(event);
            getView().goBack(null);
            return;
        }
        StringBuilder stringBuilder1 = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        StringBuilder stringBuilder3 = new StringBuilder();
        for (Equipment equipment : mEquipments) {
            // Only rows that are checked and not used count, so used rows drawn as checked are
            // never returned.
            if (equipment.isCheck() && !equipment.getUsed()) {
                stringBuilder1.append(equipment.getName());
                stringBuilder1.append(",");
                stringBuilder2.append(equipment.getCode());
                stringBuilder2.append(",");
                stringBuilder3.append(equipment.getId());
                stringBuilder3.append(",");
            }
        }
        String names = stringBuilder1.toString();
        String codes = stringBuilder2.toString();
        String ids = stringBuilder3.toString();
        // When nothing qualifies, all three strings are empty and the same empty result is posted.
        if (TextUtils.isEmpty(names) || TextUtils.isEmpty(codes) || TextUtils.isEmpty(ids)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", "");
            bundle.putString("code", "");
            bundle.putString("id", "");
            FragmentResult event = new FragmentResult(820, bundle);
            EventBus.getDefault().post(event);
            getView().goBack(null);
            return;
        }
        // Each builder ends with one trailing comma, so "A,B," becomes "A,B"; the three lists stay
        // aligned by position.
        names = names.substring(0, names.length() - 1);
        codes = codes.substring(0, codes.length() - 1);
        ids = ids.substring(0, ids.length() - 1);
        Bundle bundle = new Bundle();
        bundle.putString("name", names);
        bundle.putString("code", codes);
        bundle.putString("id", ids);
        // The bundle keys "name", "code" and "id" are what the receiver of result code 820 reads.
        FragmentResult event = new FragmentResult(820, bundle);
        EventBus.getDefault().post(event);
        getView().goBack(null);
    }
}
