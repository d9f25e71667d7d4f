/*
 * Builds and submits a pre-filling clear-out and disinfection check with an operator signature.
 * handleData puts the filling id into the request and builds two checkbox tables plus two
 * signature slots. Each table's draw format and click listener read and flip the select flag on
 * the list the presenter holds, so the table and checkData share one state. The view passes the
 * two chosen disinfection methods through setEquipment and setWorkStation. checkData gates on
 * those and on every row being ticked, and onSignatureSuccess sends the request built up so far.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.FillingDisinfectionBean;
import com.drarovia.api.produce.bean.FillingDisinfectionListBean;
import com.drarovia.api.produce.in.AddFillingDisinfectJoin;
import com.drarovia.api.produce.out.AddFillingDisinfectOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IDisinfectionBeforeFillingEditContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionBeforeFillingEditPresenterImpl extends BasePresenterImpl<IDisinfectionBeforeFillingEditContract.View> implements IDisinfectionBeforeFillingEditContract.Presenter {

    /**
     * Request body filled across several calls: the filling id in handleData, the two methods in
     * the setters, and the type and signature in onSignatureSuccess; it is the object posted on
     * submit.
     */
    private final AddFillingDisinfectJoin mJoin = new AddFillingDisinfectJoin();
    /**
     * Clear-out rows; the same list instance backs the first table's TableData, so taps made in
     * the table change these beans directly.
     */
    private List<FillingDisinfectionBean> mCleanList;
    /**
     * Disinfection rows, filled with four fixed entries numbered 1 to 4.
     */
    private List<FillingDisinfectionBean> mDisinfectionList;

    @Override
    public void handleData(Long id) {
        mJoin.setFillingInfoId(id);

        // The clear-out rows come from FillingDisinfectionListBean after init(); the field must be
        // assigned before handleTableData runs, because that table's draw and click callbacks read
        // this field.
        FillingDisinfectionListBean clean = new FillingDisinfectionListBean();
        clean.init();
        mCleanList = clean.getCleanList();
        handleTableData();

        mDisinfectionList = new ArrayList<>();
        mDisinfectionList.add(new FillingDisinfectionBean(1,"设备维护","验证机器是否正常运行"));
        mDisinfectionList.add(new FillingDisinfectionBean(2,"操作台维护","验证操作台无异常"));
        mDisinfectionList.add(new FillingDisinfectionBean(3,"设备清洁消毒","用清水或者热清水对生产设备进行清洗，清洗至无泡沫和任何产品气味后才可停止"));
        mDisinfectionList.add(new FillingDisinfectionBean(4,"操作台清洁消毒","用清水或者热清水对操作台进行清洗，清洗至无泡沫和任何产品气味后才可停止"));
        handleTableData2();

        handleSignatureData();
    }

    /**
     * Offers two signature slots, each using the same text as both name and role name.
     */
    private void handleSignatureData() {
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("操作人");
        bean.setRoleName("操作人");
        list.add(bean);

        SigningMessagesBean bean2 = new SigningMessagesBean();
        bean2.setName("复核人");
        bean2.setRoleName("复核人");
        list.add(bean2);

        getView().initSignatureView(list);
    }

    private void handleTableData() {
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> project = new Column<>("清场项目", "project");
        Column<String> des = new Column<>("清场需求", "des");
        Column<Integer> operation = new Column<>("检查结果", "operation");

        // The three fixed widths add up to 69 + 318 + 531 = 918, the same total as the
        // disinfection table (69 + 224 + 625), so both tables line up; the result column keeps its
        // default width.
        sort.setWidth(69);
        project.setWidth(318);
        des.setWidth(531);

        // The result cell draws a checkbox whose state comes from the row's select flag by
        // position, not from the cell value.
        operation.setDrawFormat(new CheckBoxTextDrawEnableFormat<Integer>(BaseApp.getInstance(), "符合", 100.0F) {
            @Override
            protected boolean isCheck(int position) {
                return mCleanList.get(position).isSelect();
            }

            @Override
            public boolean getEnable(Integer t, String value, int position) {
                // Every row's checkbox is enabled, whatever its value.
                return true;
            }
        });
        // A tap flips the row's flag and the next draw reads it through isCheck, so tapping twice
        // leaves a row unchecked again.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            mCleanList.get(position).setSelect(!mCleanList.get(position).isSelect());
        });

        // Empty title; each column binds to the bean field named in its constructor.
        TableData<FillingDisinfectionBean> tableData = new TableData<>("", mCleanList, sort, project, des, operation);

        getView().showTableClear(tableData);
    }

    /**
     * Same layout as handleTableData, but over the disinfection rows and with a wider requirement
     * column; the result goes to showTableDisinfect.
     */
    private void handleTableData2() {
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> project = new Column<>("项目", "project");
        Column<String> des = new Column<>("要求", "des");
        Column<Integer> operation = new Column<>("操作结果", "operation");

        sort.setWidth(69);
        project.setWidth(224);
        des.setWidth(625);

        operation.setDrawFormat(new CheckBoxTextDrawEnableFormat<Integer>(BaseApp.getInstance(), "符合", 100.0F) {
            @Override
            protected boolean isCheck(int position) {
                return mDisinfectionList.get(position).isSelect();
            }

            @Override
            public boolean getEnable(Integer t, String value, int position) {
                return true;
            }
        });
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            mDisinfectionList.get(position).setSelect(!mDisinfectionList.get(position).isSelect());
        });

        TableData<FillingDisinfectionBean> tableData = new TableData<>("", mDisinfectionList, sort, project, des, operation);

        getView().showTableDisinfect(tableData);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own message: every
     * clear-out row ticked, equipment method non-empty, workbench method non-empty, every
     * disinfection row ticked. An empty row list passes its loop. For example, with all rows
     * ticked but no workbench method chosen, it returns false at the third check.
     */
    @Override
    public Boolean checkData() {
        for (int i = 0; i < mCleanList.size(); i++) {
            if (!mCleanList.get(i).isSelect()) {
                getView().showMessage("清场明细中没有勾选符合");
                return false;
            }
        }
        if (TextUtils.isEmpty(mJoin.getEquipment())) {
            getView().showMessage("请选择设备消毒方式");
            return false;
        }
        if (TextUtils.isEmpty(mJoin.getWorkbench())) {
            getView().showMessage("请选择操作台消毒方式");
            return false;
        }
        for (int i = 0; i < mDisinfectionList.size(); i++) {
            if (!mDisinfectionList.get(i).isSelect()) {
                getView().showMessage("消毒明细中没有勾选符合");
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the signature with type 0 and submits at once; it does not call checkData itself.
     */
    @Override
    public void onSignatureSuccess(String signature) {
        mJoin.setType(0);
        mJoin.setOperateSignatureImg(signature);
        addFillingDisinfect();
    }

    private void addFillingDisinfect() {
        // On a 200 reply with data, opens the detail screen using the filling id the server
        // returns; any other reply only closes the progress indicator.
        addDisposable(JndProduceApi.addFillingDisinfect(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddFillingDisinfectOut> responseData = new ResponseData<>(response.body(), AddFillingDisinfectOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    AddFillingDisinfectOut data = responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", data.getFillingInfoId());
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }

    /**
     * Stored as given; checkData treats null or empty as not chosen.
     */
    @Override
    public void setEquipment(String equipment) {
        mJoin.setEquipment(equipment);
    }

    /**
     * Stored as the workbench method, under the same empty rule in checkData.
     */
    @Override
    public void setWorkStation(String work) {
        mJoin.setWorkbench(work);
    }
}
