/*
 * Lets the user edit and sign the pre-production clearance and disinfection record whose id comes
 * from the bundle. getData passes that id to the presenter's handleData. showTableClear,
 * showTableDisinfect and initSignatureView fill the clearance table, the disinfection table and
 * the signature area. The equipment and work-station fields report every change to the presenter,
 * each with a suggestion popup built after layout and shown while the field is empty. The
 * signature dialog opens only after checkData passes, and jumpDetail replaces this screen with the
 * pre-production detail fragment.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectionBeforeFillingEditContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectionBeforeFillingEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.popupwindow.SelectDisinfectionWayPopWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 编辑生产前清场消毒
 */
public class DisinfectionBeforeFillingEditFragment extends JndFragment implements IDisinfectionBeforeFillingEditContract.View {


    /**
     * 签名View
     */
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * presenter
     */
    private IDisinfectionBeforeFillingEditContract.Presenter mPresenter;
    /**
     * Record id from bundle key "id", 0 if absent; getBundleExtras must run before getData sends
     * it.
     */
    private long mId;
    private TableView mTableClear;
    private TableView mTableDisinfect;
    /**
     * Equipment suggestion popup, null until the task posted in setPopWindow has run.
     */
    private SelectDisinfectionWayPopWindow selectDisinfectionWayPopWindowA;
    /**
     * Work-station suggestion popup, null until its posted task has run.
     */
    private SelectDisinfectionWayPopWindow selectDisinfectionWayPopWindowB;
    private JndEditTextView mEtEquipmentDisinfection;
    private JndEditTextView mEtWorkStationDisinfection;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionBeforeFillingEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑生产前清场消毒");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.handleData(mId);


    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfection_before_filling_edit;
    }

    @Override
    protected void onView(View inflate) {
        mEtEquipmentDisinfection = inflate.findViewById(R.id.et_equipment_disinfection);
        mEtWorkStationDisinfection = inflate.findViewById(R.id.et_work_station_disinfection);
        mTableClear = inflate.findViewById(R.id.table_clear);
        mTableDisinfect = inflate.findViewById(R.id.table_disinfect);
        // 签名
        mSignature = inflate.findViewById(R.id.signature);
        //  用来设置表格最小宽度
        mTableClear.setMinTableWidth10dp();
        mTableDisinfect.setMinTableWidth10dp();
        // Called only after both edit fields are found, because setPopWindow attaches listeners to
        // them right away.
        setPopWindow();
    }

    private void setPopWindow() {
        // Built in a posted task so getMeasuredWidth returns the laid-out width, which the popup
        // takes to match the field. Before that, getMeasuredWidth would be 0.
        mEtEquipmentDisinfection.post(() -> {
            int width = mEtEquipmentDisinfection.getMeasuredWidth();
            selectDisinfectionWayPopWindowA = new SelectDisinfectionWayPopWindow(getBaseActivity(), width);
            selectDisinfectionWayPopWindowA.onSelectText(text -> {
                mEtEquipmentDisinfection.setText(text);
                // Puts the caret after the chosen text; a 4-character choice leaves it at index 4.
                mEtEquipmentDisinfection.getInputText().setSelection(text.length());
                mPresenter.setEquipment(text);
            });
        });
        mEtEquipmentDisinfection.setOnTextChange((s, start, before, count) -> {
            // Each change, including clearing the field, goes to the presenter, so it follows what
            // the field shows.
            mPresenter.setEquipment(s);
            // Empty text shows the suggestions and non-empty text hides them. Neither branch does
            // anything while the popup is still null.
            if (selectDisinfectionWayPopWindowA != null && TextUtils.isEmpty(s)) {
                selectDisinfectionWayPopWindowA.showPopupWindow(mEtEquipmentDisinfection);
            } else if (selectDisinfectionWayPopWindowA != null) {
                selectDisinfectionWayPopWindowA.dismissPopupWindow();
            }
        });
        mEtEquipmentDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus opens the list only when the field is empty, so text already entered
            // is left uncovered.
            if (hasFocus && selectDisinfectionWayPopWindowA != null) {
                if (TextUtils.isEmpty(mEtEquipmentDisinfection.getText())) {
                    selectDisinfectionWayPopWindowA.showPopupWindow(mEtEquipmentDisinfection);
                }
            }
        });

        // Handles a tap on a field that already has focus, where no focus change fires. isShowing
        // keeps an open popup from being shown again.
        mEtEquipmentDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtEquipmentDisinfection.getText())) {
                if (!selectDisinfectionWayPopWindowA.isShowing()) {
                    selectDisinfectionWayPopWindowA.showPopupWindow(mEtEquipmentDisinfection);
                }
            }
        });

        // Mirrors the equipment setup for the work-station field, using popup B and
        // presenter.setWorkStation.
        mEtWorkStationDisinfection.post(() -> {
            int width = mEtWorkStationDisinfection.getMeasuredWidth();
            selectDisinfectionWayPopWindowB = new SelectDisinfectionWayPopWindow(getBaseActivity(), width);
            selectDisinfectionWayPopWindowB.onSelectText(text -> {
                mEtWorkStationDisinfection.setText(text);
                mEtWorkStationDisinfection.getInputText().setSelection(text.length());
                mPresenter.setWorkStation(text);
            });
        });
        mEtWorkStationDisinfection.setOnTextChange((s, start, before, count) -> {
            mPresenter.setWorkStation(s);
            if (selectDisinfectionWayPopWindowB != null && TextUtils.isEmpty(s)) {
                selectDisinfectionWayPopWindowB.showPopupWindow(mEtWorkStationDisinfection);
            } else if (selectDisinfectionWayPopWindowB != null) {
                selectDisinfectionWayPopWindowB.dismissPopupWindow();
            }
        });
        mEtWorkStationDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && selectDisinfectionWayPopWindowB != null) {
                if (TextUtils.isEmpty(mEtWorkStationDisinfection.getText())) {
                    selectDisinfectionWayPopWindowB.showPopupWindow(mEtWorkStationDisinfection);
                }
            }
        });

        mEtWorkStationDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtWorkStationDisinfection.getText())) {
                if (!selectDisinfectionWayPopWindowB.isShowing()) {
                    selectDisinfectionWayPopWindowB.showPopupWindow(mEtWorkStationDisinfection);
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }


    @Override
    public void showTableClear(TableData disinfectionRecordTableData) {
        mTableClear.showTable(disinfectionRecordTableData);
    }

    @Override
    public void showTableDisinfect(TableData disinfectionRecordTableData) {
        mTableDisinfect.showTable(disinfectionRecordTableData);
    }

    /**
     * 初始化签名View
     */
    @Override
    public void initSignatureView(List<SigningMessagesBean> data) {
        // Fills the signature area with the signing entries and hands it showLoading as its
        // loading callback.
        mSignature.setData(data, this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The dialog opens only if checkData returns true. Only the dialog's second argument,
            // the signature, is passed to onSignatureSuccess.
            if (mPresenter.checkData()) {
                // 判断以上必填内容是否填写完毕
                // 显示签名dialog
                mSignature.showDialog(getActivity(), (s, s2) ->
                    // 调用签名成功接口
                    mPresenter.onSignatureSuccess(s2));
            }
        });
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Removes this edit fragment and adds the pre-production detail fragment with the given
        // bundle.
        removeFragmentAndAddFragment(this,new DisinfectionBeforeFillingDetailFragment(),bundle);
    }
}
