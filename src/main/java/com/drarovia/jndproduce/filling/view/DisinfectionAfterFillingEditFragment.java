/*
 * Lets the user edit and sign the post-production clearance and disinfection record whose id
 * arrives in the bundle. getData hands that id to the presenter. showTableClear,
 * showTableDisinfect and initSignatureView are the view callbacks that fill the two tables and the
 * signature area. The equipment and work-station fields send every edit to the presenter, and each
 * field has its own suggestion popup that opens while the field is empty. Signing is allowed only
 * after the presenter's checkData passes, and jumpDetail swaps this screen for the detail
 * fragment.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IDisinfectionAfterFillingEditContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectionAfterFillingEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.popupwindow.SelectDisinfectionWayPopWindow;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 编辑生产后清场消毒
 */
public class DisinfectionAfterFillingEditFragment extends JndFragment implements IDisinfectionAfterFillingEditContract.View {


    /**
     * 签名View
     */
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * presenter
     */
    private IDisinfectionAfterFillingEditContract.Presenter mPresenter;
    /**
     * Suggestion popup for the equipment field; it stays null until the task posted in
     * setPopWindow runs, and the null checks below depend on that.
     */
    private SelectDisinfectionWayPopWindow mSelectDisinfectionWayPopWindowA;
    /**
     * Suggestion popup for the work-station field, null until its posted task runs, like popup A.
     */
    private SelectDisinfectionWayPopWindow mSelectDisinfectionWayPopWindowB;
    private JndEditTextView mEtWorkStationDisinfection;
    private JndEditTextView mEtEquipmentDisinfection;
    /**
     * Record id read from bundle key "id"; getLong gives 0 if the key is absent. getData sends it
     * to the presenter, so getBundleExtras must run before getData.
     */
    private long mId;
    private TableView mTableClear;
    private TableView mTableDisinfect;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectionAfterFillingEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑生产后清场消毒");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.handleData(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfection_after_filling_edit;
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
        // Runs after both edit fields are found above, because setPopWindow attaches listeners to
        // them at once.
        setPopWindow();
    }

    /**
     * Both fields get the same four hooks: a deferred popup build, a text watcher, a focus
     * listener and a click listener on the inner input. A choice picked from a popup is written to
     * the field and also passed to the presenter.
     */
    private void setPopWindow() {
        // Deferred until after layout, because getMeasuredWidth() is 0 before the field is
        // measured and the popup takes this width to match the field. Popup A exists only once
        // this task has run; the listeners below skip it until then.
        mEtEquipmentDisinfection.post(() -> {
            int width = mEtEquipmentDisinfection.getMeasuredWidth();
            mSelectDisinfectionWayPopWindowA = new SelectDisinfectionWayPopWindow(getBaseActivity(), width);
            mSelectDisinfectionWayPopWindowA.onSelectText(text -> {
                mEtEquipmentDisinfection.setText(text);
                // Moves the caret to the end of the chosen text; after picking a 6-character
                // entry, the caret sits at index 6.
                mEtEquipmentDisinfection.getInputText().setSelection(text.length());
                mPresenter.setEquipment(text);
            });
        });
        mEtEquipmentDisinfection.setOnTextChange((s, start, before, count) -> {
            // Every change is forwarded, clearing the field included, so the presenter follows the
            // field's current text.
            mPresenter.setEquipment( s);
            // Clearing the field reopens the suggestions so the user can pick again, and any
            // non-empty text closes them. Both branches do nothing before the popup exists.
            if (mSelectDisinfectionWayPopWindowA != null && TextUtils.isEmpty(s)) {
                mSelectDisinfectionWayPopWindowA.showPopupWindow(mEtEquipmentDisinfection);
            } else if (mSelectDisinfectionWayPopWindowA != null) {
                mSelectDisinfectionWayPopWindowA.dismissPopupWindow();
            }
        });
        mEtEquipmentDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus opens the list only when the field is empty, so the suggestions never
            // cover text already entered.
            if (hasFocus && mSelectDisinfectionWayPopWindowA != null) {
                if (TextUtils.isEmpty(mEtEquipmentDisinfection.getText())) {
                    mSelectDisinfectionWayPopWindowA.showPopupWindow(mEtEquipmentDisinfection);
                }
            }
        });

        // Covers taps on a field that already has focus, where no focus change fires. The
        // isShowing check stops an open popup from being shown a second time.
        mEtEquipmentDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtEquipmentDisinfection.getText())) {
                if (!mSelectDisinfectionWayPopWindowA.isShowing()) {
                    mSelectDisinfectionWayPopWindowA.showPopupWindow(mEtEquipmentDisinfection);
                }
            }
        });

        // Same setup for the work-station field, bound to popup B and to presenter.setWorkStation
        // instead of setEquipment.
        mEtWorkStationDisinfection.post(() -> {
            int width = mEtWorkStationDisinfection.getMeasuredWidth();
            mSelectDisinfectionWayPopWindowB = new SelectDisinfectionWayPopWindow(getBaseActivity(), width);
            mSelectDisinfectionWayPopWindowB.onSelectText(text -> {
                mEtWorkStationDisinfection.setText(text);
                mEtWorkStationDisinfection.getInputText().setSelection(text.length());
                mPresenter.setWorkStation(text);
            });
        });
        mEtWorkStationDisinfection.setOnTextChange((s, start, before, count) -> {
            mPresenter.setWorkStation(s);
            if (mSelectDisinfectionWayPopWindowB != null && TextUtils.isEmpty(s)) {
                mSelectDisinfectionWayPopWindowB.showPopupWindow(mEtWorkStationDisinfection);
            } else if (mSelectDisinfectionWayPopWindowB != null) {
                mSelectDisinfectionWayPopWindowB.dismissPopupWindow();
            }
        });
        mEtWorkStationDisinfection.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mSelectDisinfectionWayPopWindowB != null) {
                if (TextUtils.isEmpty(mEtWorkStationDisinfection.getText())) {
                    mSelectDisinfectionWayPopWindowB.showPopupWindow(mEtWorkStationDisinfection);
                }
            }
        });

        mEtWorkStationDisinfection.getInputText().setOnClickListener(v -> {
            if (TextUtils.isEmpty(mEtWorkStationDisinfection.getText())) {
                if (!mSelectDisinfectionWayPopWindowB.isShowing()) {
                    mSelectDisinfectionWayPopWindowB.showPopupWindow(mEtWorkStationDisinfection);
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }


    /**
     * 初始化签名View
     */
    @Override
    public void initSignatureView(List<SigningMessagesBean> data) {
        // Fills the signature area with the signing entries and gives it showLoading as its
        // loading callback.
        mSignature.setData(data, this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The dialog opens only when checkData returns true; otherwise the tap does nothing
            // here. From the dialog result, only the second argument, the signature, goes to
            // onSignatureSuccess.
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
    public void showTableClear(TableData disinfectionRecordTableData) {
        mTableClear.showTable(disinfectionRecordTableData);
    }

    @Override
    public void showTableDisinfect(TableData disinfectionRecordTableData) {
        mTableDisinfect.showTable(disinfectionRecordTableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Removes this edit fragment and adds the after-filling detail fragment, passing the given
        // bundle on to it.
        removeFragmentAndAddFragment(this,new DisinfectionAfterFillingDetailFragment(),bundle);
    }
}
