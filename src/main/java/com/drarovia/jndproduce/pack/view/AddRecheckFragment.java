/*
 * Records a recheck for the item whose id comes from the bundle key "id". The recheck part needs
 * all six checkboxes ticked and a fine/adjusted choice, and a remark only when adjusted. It then
 * sends a result code, the remark and the id to the presenter. The reminder part validates
 * minutes, name and description before calling saveMissionData. The presenter calls back
 * showDetail to switch to a read-only view, and lockCl, unLockCl and lockCheck to enable or
 * disable parts of the screen.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.PackagingCheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IAddRecheckContract;
import com.drarovia.jndproduce.pack.presenter.AddRecheckPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;

public class AddRecheckFragment extends JndFragment implements IAddRecheckContract.View {
    /**
     * Created in initPresenter and returned from getPresenter; every save and mission request goes
     * through it.
     */
    private IAddRecheckContract.Presenter mPresenter;

    private CheckBox mCbEditInternalCheck;
    private CheckBox mCbEditAppearanceCheck;
    private CheckBox mCbEditWeightCheck;
    private CheckBox mCbEditSetCheck;
    private CheckBox mCbEditPartCheck;
    private CheckBox mCbEditMarkingCheck;
    private ContainerLayout mClRecheck;
    private RadioButton mRadioFine;
    private RadioButton mRadioAdjust;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtName;
    private JndEditTextView mEtDesc;
    private JndEditTextView mEtRemind;
    private ContainerLayout mClMission;

    /**
     * Only lockCl sets this and nothing here clears it, so once a reminder is set, unLockCl keeps
     * the mission button disabled.
     */
    private boolean isSetMission = false;
    /**
     * Kept in step with the two radio buttons by their click listeners; onSave sends it as 1 when
     * adjusted and 0 when fine.
     */
    private boolean mIsAdjust = false;

    private TitleBarRightView saveButton;

    private LinearLayout mLlEdit;
    private LinearLayout mLlDetail;
    private KeyLinerLayoutTextView mKlResult;
    private KeyLinerLayoutTextView mKlRemark;
    /**
     * These fields are filled from the inputs during validation and then passed to the presenter,
     * so they hold the last values checked.
     */
    private String mRemark;
    private String mRemindDate;
    private String mRemindDesc;
    private String mRemindName;
    /**
     * Read from the bundle with getLong, so it is 0 if the "id" key is missing.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddRecheckPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加复核记录");
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(getContext(), "完成"));
        // The title-bar button starts disabled and only unLockCl enables it.
        titleBarView.setButtonEnable(false);
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(AddRecheckFragment.this);
            }

            @Override
            public void onRightClick(int index) {
                // The right button closes the fragment just like the left one; it saves nothing.
                AddRecheckFragment.this.removeFragment(AddRecheckFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_add_recheck;
    }

    @Override
    protected void onView(View view) {
        mCbEditInternalCheck = view.findViewById(R.id.cb_edit_internal_check);
        mCbEditAppearanceCheck = view.findViewById(R.id.cb_edit_appearance_check);
        mCbEditWeightCheck = view.findViewById(R.id.cb_edit_weight_check);
        mCbEditSetCheck = view.findViewById(R.id.cb_edit_set_check);
        mCbEditPartCheck = view.findViewById(R.id.cb_edit_part_check);
        mCbEditMarkingCheck = view.findViewById(R.id.cb_edit_marking_check);
        mClRecheck = view.findViewById(R.id.cl_recheck);
        mRadioFine = view.findViewById(R.id.radio_fine);
        mRadioAdjust = view.findViewById(R.id.radio_adjust);
        mEtRemark = view.findViewById(R.id.et_remark);
        mClMission = view.findViewById(R.id.cl_mission);
        mEtRemind = view.findViewById(R.id.et_remind);
        mEtName = view.findViewById(R.id.et_name);
        mEtDesc = view.findViewById(R.id.et_desc);
        mLlEdit = view.findViewById(R.id.ll_edit);
        mLlDetail = view.findViewById(R.id.ll_detail);
        mKlResult = view.findViewById(R.id.kl_result);
        mKlRemark = view.findViewById(R.id.kl_remark);
        // Listeners, buttons and filters are set up only after every view has been looked up
        // above.
        initRadioButton();

        initContainerLayout();

        initInputMax();
    }

    private void initInputMax() {
        // Minutes field: at most 4 characters, and its value is capped at 1440 by the maximum
        // filter below.
        mEtRemind.setMaxLengthFilter(4);
        mEtRemark.setMaxLengthFilter(500);
        mEtDesc.setMaxLengthFilter(500);
        mEtName.setMaxLengthFilter(50);
        mEtRemind.setMaxmumFilter(new BigDecimal("1440"), 0);
    }

    private void initContainerLayout() {
        // Kept in a field so showDetail and onUpdate can relabel this button and rebind its click
        // handler.
        saveButton = TitleBarRightView.getBlueButton(getContext(), "保存工作信息");
        mClRecheck.addButton(saveButton);
        mClRecheck.setButtonClickListener(this::onSave);

        mClMission.addButton(TitleBarRightView.getBlueButton(getContext(), "设置提醒任务"));
        mClMission.setButtonClickListener(index -> {
            if (checkMissionData()) {
                mPresenter.saveMissionData(mRemindDate, mRemindName, mRemindDesc, mId);
            }
        });
        // Stays disabled until the presenter calls unLockCl.
        mClMission.setButtonEnable(false);
    }

    private void onSave(int i) {
        if (checkRecheckData()) {
            // For example, a recheck marked adjusted with remark "x" sends (1, "x", mId).
            mPresenter.saveRecheckData(mIsAdjust ? 1 : 0, mRemark, mId);
        }
    }

    /**
     * All three checks run without an early return, so every empty field shows its own error hint
     * in one pass.
     */
    private boolean checkMissionData() {
        mRemindDate = mEtRemind.getText();
        mRemindDesc = mEtDesc.getText();
        mRemindName = mEtName.getText();
        boolean result = true;
        if (TextUtils.isEmpty(mRemindDesc)) {
            mEtDesc.setErrorHint("提醒任务描述不能为空");
            result = false;
        }
        if (TextUtils.isEmpty(mRemindName)) {
            mEtName.setErrorHint("提醒任务名不能为空");
            result = false;
        }
        if (TextUtils.isEmpty(mRemindDate)) {
            mEtRemind.setErrorHint("几分钟后提醒不能为空");
            result = false;
        } else if (new BigDecimal(mRemindDate).compareTo(new BigDecimal("0")) == 0) {
            mEtRemind.setErrorHint("几分钟后提醒不能为0");

            result = false;
        }
        return result;
    }

    private boolean checkData() {
        // Starts true only if the appearance box is ticked, and any unticked box below turns it
        // false; one message covers all of them.
        boolean result = !mCbEditAppearanceCheck.isChecked() ? false : true;
        result = !mCbEditInternalCheck.isChecked() ? false : result;
        result = !mCbEditMarkingCheck.isChecked() ? false : result;
        result = !mCbEditPartCheck.isChecked() ? false : result;
        result = !mCbEditSetCheck.isChecked() ? false : result;
        result = !mCbEditWeightCheck.isChecked() ? false : result;

        if (!result) {
            showMessage("复核内容需检查完毕");
        }
        return result;
    }

    private boolean checkRecheckData() {
        mRemark = mEtRemark.getText();

        // The checkbox check runs first, so its message shows even when the remark is also
        // missing.
        boolean result = checkData();

        // A remark is required only for the adjusted result; a fine result may leave it empty.
        if (mIsAdjust && TextUtils.isEmpty(mRemark)) {
            mEtRemark.setErrorHint("已调整必须填写备注");
            result = false;
        }

        return result;
    }

    /**
     * Each click sets both buttons and mIsAdjust explicitly, so exactly one is shown as checked
     * and the flag matches it.
     */
    private void initRadioButton() {
        mRadioFine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioFine.setChecked(true);
                mRadioAdjust.setChecked(false);
                mIsAdjust = false;
            }
        });

        mRadioAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioFine.setChecked(false);
                mRadioAdjust.setChecked(true);
                mIsAdjust = true;
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void showDetail(Integer result, String remark) {
        mLlEdit.setVisibility(View.GONE);
        mLlDetail.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(remark)) {
            remark = "-";
        }

        // The result is compared with PackagingCheckStatus.ADJUSTED.status to choose between the
        // two labels, and the text colour is taken from the current skin.
        mKlResult.addTextView(mKlResult.getTextView(result == PackagingCheckStatus.ADJUSTED.status ? "已调整" : "良好", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));
        mKlRemark.addTextView(mKlResult.getTextView(remark, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))));

        saveButton.setText("修改基本信息");
        // After this, the same button opens editing through onUpdate instead of saving.
        mClRecheck.setButtonClickListener(this::onUpdate);
    }

    /**
     * Reverses showDetail: it shows the edit form again and points the button back at onSave.
     */
    private void onUpdate(int index) {
        mLlEdit.setVisibility(View.VISIBLE);
        mLlDetail.setVisibility(View.GONE);
        saveButton.setText("保存基本信息");
        mClRecheck.setButtonClickListener(this::onSave);
    }

    @Override
    public void unLockCl() {
        // The mission button is enabled only if no reminder has been set; the title-bar button is
        // enabled in either case.
        if (isSetMission)
            mClMission.setButtonEnable(false);
        else
            mClMission.setButtonEnable(true);
        getTitleBar().setButtonEnable(true);
    }

    @Override
    public void lockCl() {
        // Set before disabling the fields, so a later unLockCl will not re-enable the mission
        // button.
        isSetMission = true;

        mClMission.setButtonEnable(false);
        mEtName.setEnabled(false);
        mEtDesc.setEnabled(false);
        mEtRemind.setEnabled(false);
    }

    @Override
    public void lockCheck() {
        // Each checkbox is disabled and given the ticked-looking drawable, so the checks appear
        // done and can no longer be changed.
        mCbEditAppearanceCheck.setEnabled(false);
        mCbEditAppearanceCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditInternalCheck.setEnabled(false);
        mCbEditInternalCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditMarkingCheck.setEnabled(false);
        mCbEditMarkingCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditPartCheck.setEnabled(false);
        mCbEditPartCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditSetCheck.setEnabled(false);
        mCbEditSetCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
        mCbEditWeightCheck.setEnabled(false);
        mCbEditWeightCheck.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checkbox_pitchon_enable, 0, 0, 0);
    }
}
