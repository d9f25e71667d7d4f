/*
 * Shows one instrument with its code, status, remarks and calibration table. It offers scrap,
 * delete, modify and clone actions in the title bar, plus a button for adding a calibration
 * record. getData loads the instrument. setBaseInfo then rebuilds the title-bar buttons from the
 * user's permissions and the instrument's state, and it records the calibration mode and whether
 * calibration records exist, which later clicks read. Title-bar clicks are routed by comparing the
 * clicked title with string resources, so each button's label and its handler must use the same
 * resource. Other screens open through the contract's jump methods with the bundle they are given.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IInstrumentDetailContract;
import com.drarovia.jndqualityrelate.instrument.presenter.InstrumentDetaiPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 仪器详情
 *
 */
public class InstrumentDetailFragment extends JndFragment implements IInstrumentDetailContract.View {

    private IInstrumentDetailContract.Presenter mPresenter;

    private KeyLinerLayoutTextView mKeyText;
    private JndGridLayout mKeyRemark;
    private TableView mTableView;
    private ContainerLayout mConatainerCalibrationRecord;
    private TitleBarView mTitleBar;

    private long instrumentId;
    /**
     * Stays null until setBaseInfo copies the instrument's mode, and that mode may itself be null.
     */
    private Integer calibrationMode;
    /**
     * True when the loaded instrument has at least one calibration record; it decides which modify
     * screen opens.
     */
    private boolean isCalibrations;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new InstrumentDetaiPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // Kept so that setBaseInfo and the clone dialog can reach the title bar later, which means
        // this must run before setBaseInfo.
        this.mTitleBar = titleBarView;
        titleBarView.setTitle(getString(R.string.qualityrelate_instrument_detail));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((title, pos) -> onTitleBarRightClick(title, pos));
    }

    private void onTitleBarRightClick(String title, int pos) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", instrumentId);
        // Titles are matched with String.equals against each resource, so a title that matches
        // none of them does nothing.
        if (title.equals(getString(R.string.qualityrelate_scrap))) {
            //报废
            addFragment(new EditInstrumentScrapFragment(), bundle);
        } else if (title.equals(getString(R.string.qualityrelate_delete))) {
            //删除
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delInstrumentById(instrumentId, bool -> {
                if (bool) {
                    dialog.dismiss();
                    removeFragment(this);
                }
            }));

        } else if (title.equals(getString(R.string.qualityrelate_modify))) {
            //修改
            if (!isCalibrations) {
                addFragment(new ModifyInstrumentFragment(), bundle);
            } else {
                addFragment(new ModifyInstrumentCalibrationFragment(), bundle);
            }
        } else if (title.equals(getString(R.string.qualityrelate_clone))) {
            //克隆
            JNDDialogUtils.showInputCloneDialog(mTitleBar.getContext(), getString(R.string.qualityrelate_clone_instrument_dilog_hint), getString(R.string.qualityrelate_instrument_code),
                    false, (text, dialog, editText) -> cloneInstrumentDialogBack(text, dialog, editText));
        }
    }

    private void cloneInstrumentDialogBack(String text, Dialog dialog, JndEditTextView editText) {
        // The code is first checked for uniqueness, with null passed as the first argument; false
        // means the code is already taken, and the dialog stays open with an error hint.
        mPresenter.verificationInstrumentByCode(null, text, bool -> {
            if (!bool) {
                editText.setErrorHint("仪器编号已存在");
            } else {
                mPresenter.cloneInstrument(instrumentId, text, id -> {
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", id);
                    // After cloning, this detail screen is replaced by the modify screen for the
                    // new copy's id, so the edit applies to the clone.
                    removeFragmentAndAddFragment(InstrumentDetailFragment.this, new ModifyInstrumentFragment(), bundle);
                });
            }

        });
    }

    @Override
    protected void getData() {
        mPresenter.getInstrumentById(instrumentId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_instrument_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        setRefreshAndLoadMoreEnable(false);

        mKeyText = view.findViewById(R.id.key_text);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableView = view.findViewById(R.id.table_view);
        mConatainerCalibrationRecord = view.findViewById(R.id.conatainer_calibration_record);
        initView();
    }

    private void initView() {
        // The add button appears only with permission, but the click listener below is attached
        // either way, and the clicked position is not used.
        if (SystemInfo.isAuthorization("/qualityrelate-server/instrumentCalibration/addInstrumentCalibration")) {
            mConatainerCalibrationRecord.addButton(TitleBarRightView.getBlueButton(mConatainerCalibrationRecord.getContext(), getString(R.string.qualityrelate_add_calibration_record)));
        }
        mConatainerCalibrationRecord.setButtonClickListener(pos -> onConatainerCalibrationRecordClick(pos));
        mTableView.setMinTableWidth10dp();
    }

    private void onConatainerCalibrationRecordClick(int pos) {
        //添加校准记录
        Bundle bundle = new Bundle();
        bundle.putLong("id", instrumentId);
        // calibrationMode is unboxed here, so nothing opens until setBaseInfo has set a value.
        if (calibrationMode == null) {
            return;
        }
        bundle.putInt("calibrationMode", calibrationMode);
        addFragment(new AddCalibrationRecordFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        instrumentId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(Instrument instrument, List<KeyValueBean> data) {
        calibrationMode = instrument.getCalibrationMode();
        // A null list and an empty list both count as having no records.
        isCalibrations = instrument.getInstrumentCalibrations() != null && instrument.getInstrumentCalibrations().size() > 0;
        // One slot per action, in the order scrap, delete, modify, clone. A slot is null when the
        // user lacks that permission, and delete also requires an instrument with no calibration
        // records.
        mTitleBar.setRightButton(SystemInfo.isAuthorization("/qualityrelate-server/instrumentScrap/publishInstrumentScrapTask") ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_scrap)) : null,
                (SystemInfo.isAuthorization("/qualityrelate-server/instrument/delInstrumentById") && (instrument.getInstrumentCalibrations() == null || instrument.getInstrumentCalibrations().size() == 0) ? TitleBarRightView.getRedButton(mTitleBar.getContext(), getString(R.string.qualityrelate_delete)) : null),
                (SystemInfo.isAuthorization("/qualityrelate-server/instrument/upInstrumentById") ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_modify)) : null),
                (SystemInfo.isAuthorization("/qualityrelate-server/instrument/cloneInstrument") ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_clone)) : null));
        mKeyText.setKeyText("仪器编号：");
        List<TextView> list = new ArrayList<>();
        list.add(mKeyText.getTextView(instrument.getCode()));
        // Status 0 and status 1 keep the permission-based buttons; any other status is treated as
        // scrapped.
        if (instrument.getStatus() == 0) {
            list.add(mKeyText.addGrayLabel("正常"));
        } else if (instrument.getStatus() == 1) {
            list.add(mKeyText.addGrayLabel("待校准"));
        } else {
            list.add(mKeyText.addBlueLabel("已报废"));
            // For a scrapped instrument the buttons set above are discarded and only clone is put
            // back, and the add-calibration button is removed, so from this screen a scrapped
            // instrument can only be cloned.
            mTitleBar.getmContainerRight().removeAllViews();
            if (SystemInfo.isAuthorization("/qualityrelate-server/instrument/cloneInstrument")) {
                mTitleBar.setRightButton(TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_clone)));
            }
            mConatainerCalibrationRecord.removerButton();
        }
        mKeyText.addTextView(list.toArray(new TextView[list.size()]));
        // Only an item whose text equals the have-been-scrapped string opens the scrap detail;
        // clicks on the code and other labels are ignored.
        mKeyText.setOnItemClick((view, integer) -> {
            if (getString(R.string.qualityrelate_have_been_scrapped).equals(view.getText().toString())) {
                onScrapClick();
            }
        });
        mKeyRemark.setData(data);
    }

    private void onScrapClick() {
        Bundle bundle = new Bundle();
        // The scrap detail receives this instrument's id under key instrumentId, not id.
        bundle.putLong("instrumentId", instrumentId);
        addFragment(new InstrumentScrapDetailFragment(), bundle);
    }

    @Override
    public void showInstrumentCalibrationTable(TableData data) {
        // The table data arrives already built; this method only hands it to the table view.
        mTableView.showTable(data);
    }

    @Override
    public void jumpModifyCalibrationRecordFragment(Bundle bundle) {
        // The bundle is passed through unchanged to the screen for modifying a calibration record.
        addFragment(new ModifyCalibrationRecordFragment(), bundle);
    }

    @Override
    public void jumpCalibrationRecordDetailFragment(Bundle bundle) {
        addFragment(new CalibrationRecordDetailFragment(), bundle);
    }
}
