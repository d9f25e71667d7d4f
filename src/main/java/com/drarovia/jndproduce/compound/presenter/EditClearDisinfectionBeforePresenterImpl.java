/*
 * Presenter for the screen that edits the clean-and-disinfect record before work. It mirrors the
 * after-work presenter, except that it always sends the fixed value 0 to
 * JndProduceApi.addConfectDisinfect and navigates through
 * jumpClearDisinfectionBeforeDetailFragment. On code 200 the server's new record id and the
 * caller's confectInfoId go into a Bundle for the detail fragment. The two table builders bind a
 * checkbox column to the ClearDisinfection row list they create. Each row's select flag is both
 * what the checkbox draws and what a click toggles, so the rows themselves carry the checklist
 * answers.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ClearDisinfection;
import com.drarovia.api.produce.compound.out.ConfectDisinfect;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IEditClearDisinfectionBeforeContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EditClearDisinfectionBeforePresenterImpl extends BasePresenterImpl<IEditClearDisinfectionBeforeContract.View>
        implements IEditClearDisinfectionBeforeContract.Presenter {

    @Override
    public void addConfectDisinfect(Long confectInfoId, String equipment, String workbench, String operateSignatureImg) {
        // Shown here and hidden only when onSuccess runs.
        getView().showLoading(true);
        addDisposable(JndProduceApi.addConfectDisinfect(confectInfoId, 0, equipment, workbench, operateSignatureImg, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectDisinfect> data = new ResponseData<>(response.body(), ConfectDisinfect.class);
                // Codes other than 200 produce no navigation; the screen stays as it is.
                if (data.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    // "id" receives the id returned by the server, and "confectInfo_Id" receives
                    // the id that was passed in.
                    bundle.putLong("id", data.getData().getId());
                    bundle.putLong("confectInfo_Id", confectInfoId);
                    getView().jumpClearDisinfectionBeforeDetailFragment(bundle);
                }
            }
        }));
    }

    @Override
    public TableData getSiteClearingTableData() {
        // The list is captured by isCheck and by the click listener, so both act on the same row
        // objects by position.
        final List<ClearDisinfection> siteClearings = ClearDisinfection.getSiteClearing();
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> project = new Column<>("清场项目", "project");
        Column<String> des = new Column<>("清场需求", "des");
        Column<String> operation = new Column<>("检查结果",
                "operation", new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合", 100) {
            @Override
            protected boolean isCheck(int position) {
                // Drawing reads the row's select flag, so the box shows whatever the listener last
                // set.
                return siteClearings.get(position).isSelect();
            }
        });
        // Widths 69 + 318 + 531 give 918 in total, the same sum the disinfect table uses.
        sort.setWidth(69);
        project.setWidth(318);
        des.setWidth(531);
        // A click inverts the row's flag, so two clicks on one row restore its original state.
        operation.setOnColumnItemClickListener((column, value, t, position) -> siteClearings.get(position).setSelect(!siteClearings.get(position).isSelect()));
        return new TableData<>("", siteClearings, sort, project, des, operation);
    }

    @Override
    public TableData getDisinfectTableData() {
        // Built like the site table but from ClearDisinfection.getDisinfect(), despite the local
        // variable's name.
        final List<ClearDisinfection> siteClearings = ClearDisinfection.getDisinfect();
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> project = new Column<>("项目", "project");
        Column<String> des = new Column<>("要求", "des");
        Column<String> operation = new Column<>("操作结果",
                "operation", new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合", 100) {
            @Override
            protected boolean isCheck(int position) {
                return siteClearings.get(position).isSelect();
            }
        });
        sort.setWidth(69);
        // 69 + 224 + 625 = 918, so this table is as wide as the site table.
        project.setWidth(224);
        des.setWidth(625);
        operation.setOnColumnItemClickListener((column, value, t, position) -> siteClearings.get(position).setSelect(!siteClearings.get(position).isSelect()));
        return new TableData<>("", siteClearings, sort, project, des, operation);
    }

    @Override
    public List<SigningMessagesBean> getSigningMessagesBean() {
        // A fresh two-entry list on every call, operator first and reviewer second.
        List<SigningMessagesBean> messagesBeans = new ArrayList<>();
        SigningMessagesBean operator = new SigningMessagesBean();
        operator.setName("操作人");
        operator.setRoleName("操作人");
        messagesBeans.add(operator);
        SigningMessagesBean review = new SigningMessagesBean();
        review.setName("复核人");
        review.setRoleName("复核人");
        messagesBeans.add(review);
        return messagesBeans;
    }
}
