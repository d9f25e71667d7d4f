/*
 * Drives the edit screen for a disinfection record made after filling. handleData must run first:
 * it puts the filling id on mJoin, creates the two row lists, sends two checkbox tables to the
 * view and sends an unsigned two-role signature view. The two disinfection methods reach mJoin
 * through setEquipment and setWorkStation. The list-based checks are shared by the table formats,
 * the click listeners and checkData. When a signature image arrives, onSignatureSuccess adds it to
 * mJoin and posts the record. A 200 reply with data sends the view to the detail screen.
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
import com.drarovia.jndproduce.filling.contract.IDisinfectionAfterFillingEditContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DisinfectionAfterFillingEditPresenterImpl extends BasePresenterImpl<IDisinfectionAfterFillingEditContract.View> implements IDisinfectionAfterFillingEditContract.Presenter {

    /**
     * The single request body, filled across calls: the id in handleData, the methods through the
     * setters, and the type and signature in onSignatureSuccess.
     */
    private final AddFillingDisinfectJoin mJoin = new AddFillingDisinfectJoin();
    /**
     * The select flag on each row is that row's checkbox state. This list and mCleanList stay null
     * until handleData runs.
     */
    private List<FillingDisinfectionBean> mDisinfectionList;
    private List<FillingDisinfectionBean> mCleanList;

    @Override
    public void handleData(Long mId) {
        mJoin.setFillingInfoId(mId);
        FillingDisinfectionListBean bean = new FillingDisinfectionListBean();
        bean.init();
        // Must be assigned before handleTableData, because the format and listener built there
        // read this list by row position.
        mCleanList = bean.getCleanList();
        handleTableData();

        mDisinfectionList = new ArrayList<>();
        // Four fixed rows, numbered 1 to 4. The list is complete before handleTableData2 indexes
        // it.
        mDisinfectionList.add(new FillingDisinfectionBean(1, "设备维护", "验证机器是否正常运行"));
        mDisinfectionList.add(new FillingDisinfectionBean(2, "操作台维护", "验证操作台无异常"));
        mDisinfectionList.add(new FillingDisinfectionBean(3, "设备清洁消毒", "用清水或者热清水对生产设备进行清洗，清洗至无泡沫和任何产品气味后才可停止"));
        mDisinfectionList.add(new FillingDisinfectionBean(4, "操作台清洁消毒", "用清水或者热清水对操作台进行清洗，清洗至无泡沫和任何产品气味后才可停止"));

        handleTableData2();

        // Each role gets only a name and a role name, with no image or date, so both start
        // unsigned.
        handleSignatureData();
    }

    private void handleSignatureData() {
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean operator = new SigningMessagesBean();
        operator.setName("操作人");
        operator.setRoleName("操作人");
        list.add(operator);

        SigningMessagesBean checker = new SigningMessagesBean();
        checker.setName("复核人");
        checker.setRoleName("复核人");
        list.add(checker);

        getView().initSignatureView(list);
    }

    private void handleTableData() {
        Column<String> indexColumn = new Column<>("序号", "sort");
        Column<String> projectColumn = new Column<>("清场项目", "project");
        Column<String> desColumn = new Column<>("清场需求", "des");
        Column<String> rightColumn = new Column<>("检查结果", "operation");
        indexColumn.setWidth(69);
        projectColumn.setWidth(318);
        desColumn.setWidth(531);
        // The box is drawn from the row's select flag. Because getEnable returns true for every
        // row, every row stays clickable.
        rightColumn.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合") {
            @Override
            protected boolean isCheck(int position) {
                return mCleanList.get(position).isSelect();
            }

            @Override
            public boolean getEnable(Object t, String s, int position) {
                return true;
            }
        });
        // Each click flips the flag of the clicked row, for example false to true, and a second
        // click sets it back to false.
        rightColumn.setOnColumnItemClickListener((column, value, o, position) -> mCleanList.get(position).setSelect(!mCleanList.get(position).isSelect()));
        // The empty string is the table title. The second argument of each Column names the row
        // field that column shows.
        TableData<FillingDisinfectionBean> clearTable = new TableData<>("", mCleanList,
                indexColumn,
                projectColumn,
                desColumn,
                rightColumn
        );
        getView().showTableClear(clearTable);
    }

    private void handleTableData2() {
        Column<String> indexColumn = new Column<>("序号", "sort");
        Column<String> projectColumn = new Column<>("项目", "project");
        Column<String> desColumn = new Column<>("要求", "des");
        Column<String> operationColumn = new Column<>("操作结果", "operation");
        indexColumn.setWidth(69);
        projectColumn.setWidth(224);
        desColumn.setWidth(625);
        operationColumn.setDrawFormat(new CheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "符合", 100) {
            @Override
            protected boolean isCheck(int position) {
                return mDisinfectionList.get(position).isSelect();
            }

            @Override
            public boolean getEnable(Object t, String s, int position) {
                return true;
            }
        });
        operationColumn.setOnColumnItemClickListener((column, value, o, position) -> mDisinfectionList.get(position).setSelect(!mDisinfectionList.get(position).isSelect()));
        TableData<FillingDisinfectionBean> disinfect = new TableData<>("", mDisinfectionList,
                indexColumn,
                projectColumn,
                desColumn,
                operationColumn
        );
        getView().showTableDisinfect(disinfect);
    }

    /**
     * Checks run in a fixed order: every clearance row, then the equipment method, then the
     * workbench method, then every disinfection row. Only the first failure is shown. For example,
     * with all clearance rows ticked and no equipment method chosen, the view gets the equipment
     * message and the method returns false. TextUtils.isEmpty treats both null and "" as empty.
     */
    @Override
    public Boolean checkData() {
        for (FillingDisinfectionBean bean : mCleanList) {
            if (!bean.isSelect()) {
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

        for (FillingDisinfectionBean bean : mDisinfectionList) {
            if (!bean.isSelect()) {
                getView().showMessage("消毒明细中没有勾选符合");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSignatureSuccess(String s) {
        // Type 1 marks the operator signature, as the inline comment says.
        mJoin.setType(1);//操作人
        mJoin.setOperateSignatureImg(s);
        addFillingDisinfect();
    }

    private void addFillingDisinfect() {
        addDisposable(JndProduceApi.addFillingDisinfect(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Progress closes before the body is parsed, so it also closes when the code is
                // not 200.
                getView().closeProgress();
                ResponseData<AddFillingDisinfectOut> responseData = new ResponseData<>(response.body(), AddFillingDisinfectOut.class);
                // Navigation needs both code 200 and non-null data. Any other reply leaves the
                // screen as it is.
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {
                        AddFillingDisinfectOut out = responseData.getData();
                        Bundle bundle = new Bundle();
                        // The detail screen gets the id returned by the server under the key "id".
                        bundle.putLong("id", out.getFillingInfoId());
                        getView().jumpDetail(bundle);
                    }
                }
            }
        }));
    }

    @Override
    public void setEquipment(String data) {
        mJoin.setEquipment(data);
    }

    @Override
    public void setWorkStation(String data) {
        mJoin.setWorkbench(data);
    }
}
