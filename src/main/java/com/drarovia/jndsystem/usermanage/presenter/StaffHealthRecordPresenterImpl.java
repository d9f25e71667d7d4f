/*
 * Loads a staff member's health certificates and illness records from the system API and turns
 * each list into table data for the view. Each getter shows loading, starts an asynchronous
 * request whose handle is registered with addDisposable, then on success hides loading and parses
 * the body. The handler runs only when the code is 200 and the payload is non-null. The handlers
 * number the rows and build columns whose colours and click actions look items up in that same
 * list by row position. They then pass the resulting TableData, or null for an empty list, to the
 * view.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.system.UserExpired;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetUserHealthByUserIdItemOut;
import com.drarovia.api.system.out.GetUserHealthByUserIdOut;
import com.drarovia.api.system.out.GetUserIllByUserIdOut;
import com.drarovia.api.system.out.UserIll;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IStaffHealthRecordContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class StaffHealthRecordPresenterImpl extends BasePresenterImpl<IStaffHealthRecordContract.View>
        implements IStaffHealthRecordContract.Presenter {

    @Override
    public void getUserHealthByUserId(Long userId) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserHealthByUserId(userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parses the raw response body into the typed wrapper, which exposes the status
                // code and the payload.
                ResponseData<GetUserHealthByUserIdOut> responseToData = new ResponseData<>(response.body(), GetUserHealthByUserIdOut.class);
                GetUserHealthByUserIdOut data = responseToData.getData();
                // Any other code, or a missing payload, leaves the certificate table as it was.
                if (responseToData.getCode() == 200 && data != null) {
                    handleHealthCertificate(data.getUserHealths());
                }
            }
        }));
    }

    @Override
    public void getUserIllByUserId(Long userId) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserIllByUserId(userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetUserIllByUserIdOut> responseToData = new ResponseData<>(response.body(), GetUserIllByUserIdOut.class);
                GetUserIllByUserIdOut data = responseToData.getData();
                // As with certificates, a non-200 code or null payload skips the illness table
                // update entirely.
                if (responseToData.getCode() == 200 && data != null) {
                    handleIllness(data.getIllList());
                }
            }
        }));
    }

    private void handleHealthCertificate(List<GetUserHealthByUserIdItemOut> usersList) {
        // A null or empty list sends null to the view and skips all column setup.
        if (usersList == null || usersList.size() == 0) {
            getView().showHealthCertificateTableData(null);
            return;
        }
        for (int i = 0; i < usersList.size(); i++) {
            GetUserHealthByUserIdItemOut userHealth = usersList.get(i);
            // Row numbers are 1-based and written into the items themselves, so three certificates
            // get sort values 1, 2 and 3. Each item's init() runs before the table reads it.
            userHealth.setSort(i + 1);
            usersList.get(i).init();
        }
        // The second Column argument names the item field to display, so "sort" shows the number
        // set above.
        Column sort = new Column("序号", "sort");
        Column healthCode = new Column("健康证编号", "healthCode");
        Column beginDateStr = new Column("发放日期", "beginDateStr");
        healthCode.setWidth(447);
        beginDateStr.setWidth(255);
        // The colour is chosen per row from the item at the same index in usersList. EXPIRED gives
        // red, NO_EXPIRED gives yellow and any other status gives the normal text colour. Table
        // rows must therefore stay in list order.
        Column endDateStr = new Column("失效日期", "endDateStr", new TextColorDrawFormat(255.0F) {
            @Override
            public int getColor(Object value, String valueInTable, int position) {
                if (usersList.get(position).getExpired().intValue() == UserExpired.EXPIRED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseRed));
                } else if (usersList.get(position).getExpired().intValue() == UserExpired.NO_EXPIRED.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                }
            }
        });
        // Every operation button uses buttonBgColor, whatever the row holds.
        Column operation = new Column("操作", "operation", new ButtonColorDrawFormat(5, 63.0F,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // Clicking a row's button passes that item's id under the "id" key to the certificate
        // detail screen.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id",usersList.get(position).getId());
            getView().jumpHealthCertificateDetail(bundle);
        });
        // The columns appear left to right in the order they are passed here.
        TableData<GetUserHealthByUserIdItemOut> tableData = new TableData<>("", usersList, sort, healthCode, beginDateStr, endDateStr, operation);
        getView().showHealthCertificateTableData(tableData);
    }

    private void handleIllness(List<UserIll> usersList) {
        if (usersList == null || usersList.size() == 0) {
            getView().showIllnessTableData(null);
            return;
        }
        for (int i = 0; i < usersList.size(); i++) {
            UserIll userHealth = usersList.get(i);
            userHealth.setSort(i + 1);
            // Same 1-based numbering and init() pass as for certificates, applied to illness
            // items.
            usersList.get(i).init();
        }
        Column sort = new Column("序号", "sort");
        Column fbrq = new Column("发病日期", "beginDateStr");
        Column zzms = new Column("症状描述", "decription");
        Column cljg = new Column("处理结果", "dispose");
        fbrq.setWidth(198);
        zzms.setWidth(399);
        cljg.setWidth(172);
        Column operation = new Column("操作", "operation", new ButtonColorDrawFormat(5, 80.0F,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            // A row without a checker signature is coloured fillColor when the user holds the
            // addUserIll permission and buttonDisableColor otherwise. A signed row uses
            // buttonBgColor.
            @Override
            protected int getColor(String value, int position) {
                //未审批才可以修改编辑
                if (TextUtils.isEmpty(usersList.get(position).getCheckUserSignatureImg())) {
                    if (SystemInfo.isAuthorization("/system-server/userIll/addUserIll")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });
        // These three outcomes mirror the colour rules in getColor. An unsigned row with
        // permission opens the edit screen, an unsigned row without permission shows a message,
        // and a signed row opens the detail screen. Both methods need changing together to keep
        // the button's look and behaviour matched.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id",usersList.get(position).getId());
            if (TextUtils.isEmpty(usersList.get(position).getCheckUserSignatureImg())) {
                if (SystemInfo.isAuthorization("/system-server/userIll/addUserIll")) {
                    getView().jumpIllnessEdit(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpIllnessDetail(bundle);
            }
        });
        // The table has four data columns followed by the operation column.
        TableData<UserIll> tableData = new TableData<>("", usersList, sort, fbrq, zzms, cljg, operation);
        getView().showIllnessTableData(tableData);
    }
}
