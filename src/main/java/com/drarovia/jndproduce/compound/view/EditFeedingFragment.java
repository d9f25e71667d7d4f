/*
 * Runs a screen for editing one feeding step of a compound recipe flow. It loads the step through
 * the presenter and fills the parameter fields, start and end times, feeding table and remind
 * text, then sends the edited values back when the user leaves or completes. Edits to temperature,
 * speed, pressure, other text and the end time rebuild one combined result string, which is shown
 * and sent. A Chronometer counts up from the stored start time until an end time arrives. Scanned
 * QR codes come in through EventBus and must match the table row remembered in position before
 * that row is confirmed.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.CodeJumpEvent;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.bean.scan.ScaleMaterialQrCodeBean;
import com.drarovia.api.produce.compound.in.UpConfectRecipeFlowByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditFeedingContract;
import com.drarovia.jndproduce.compound.dialog.RemindTaskDialog;
import com.drarovia.jndproduce.compound.presenter.EditFeedingPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFeedingFragment extends JndFragment implements IEditFeedingContract.View {

    private TitleBarRightView mCompoundEditCreateStartDateBtn;
    private TitleBarRightView mCompoundEditCreateEndDateBtn;
    private JndEditTextView mCompoundEditCreateTemp;
    private JndEditTextView mCompoundEditCreateSpeed;
    private JndEditTextView mCompoundEditCreatePa;
    private JndEditTextView mCompoundEditCreateStartDate;
    private JndEditTextView mCompoundEditCreateEndDate;
    private IEditFeedingContract.Presenter mPresenter;
    private Chronometer mTimer;
    private JndGridLayout mKeyRemark;
    private TableView mTableFeeding;
    private TextView mCompoundEditCreateInfo;
    private JndEditTextView mOtherOperating;
    private TextView mRemindDescription;
    /**
     * Row index of the feeding table set by the last scan or confirm click; check() reads it to
     * find the row a scanned code must match.
     */
    private int position;

    /**
     * Epoch-millisecond strings, empty or null while not taken; they are parsed with
     * Long.parseLong when timing, saving and building the result.
     */
    private String createStartDate;
    private String createEndDate;
    private String remindDescription;
    /**
     * Filled from the loaded step or parsed from the remind dialog's first value, and sent
     * unchanged on save.
     */
    private Integer durations;
    private Long recipeFlowId;
    private Long confectInfoId;
    /**
     * Starts empty so that onBack treats a step with no entered result as unfinished.
     */
    private String lastResult = "";
    private Long productionOrganizationId;
    /**
     * Step description from the loaded data, handed to RemindTaskDialog when a start time is
     * taken.
     */
    private String description;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditFeedingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_edit_feeding));
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.produce_complete)));
        titleBarView.setOnLeftClickListener(() -> onBack(false));
        titleBarView.setOnRightClickListener((titleBarRightView, i) -> onBack(true));

    }
    /**
     * Runs three checks in order. Every table row must have cast status 1. A start time needs an
     * end time. A result string must exist. The first check that fails opens the exit-confirm
     * dialog instead of saving. Only when all three pass and isValid accepts the fields does it
     * save, and it saves as a completion when isComplete is true.
     */
    private void onBack(boolean isComplete) {
        if (mTableFeeding.getItems() != null && mTableFeeding.getItems().size() != 0) {
            for (ConfectPlantraw feeding : (List<ConfectPlantraw>) mTableFeeding.getItems()) {
                if (feeding.getCastStatus() != 1) {
                    showDialog();
                    return;
                }
            }
        }
        // A start without an end means the step's timing is still open.
        if (!TextUtils.isEmpty(createStartDate) && TextUtils.isEmpty(createEndDate)) {
            showDialog();
            return;
        }
        if (TextUtils.isEmpty(lastResult)) {
            showDialog();
            return;
        }
        // isValid has already shown its own hints, so this returns without a dialog.
        if (!isValid()) {
            return;
        }
        upConfectRecipeFlowById(isComplete);
    }


    /**
     * Returns true when the input passes. An empty field passes. A typed value
     * equal to zero, such as "0" or "-0.00", fails and shows a hint. Both fields are checked so
     * both hints can appear together.
     */
    private Boolean isValid() {
        boolean bool = true;
        if (!TextUtils.isEmpty(mCompoundEditCreateTemp.getText()) && isZero(mCompoundEditCreateTemp.getText())) {
            mCompoundEditCreateTemp.setErrorHint("温度不能为0");
            bool = false;
        }
        if (!TextUtils.isEmpty(mCompoundEditCreatePa.getText()) && isZero(mCompoundEditCreatePa.getText())) {
            mCompoundEditCreatePa.setErrorHint("压力不能为0");
            bool = false;
        }
        return bool;
    }

    /**
     * BigDecimal.compareTo ignores scale, so any zero spelling counts as zero here, while equals
     * would not. Text that is not a number, such as a lone "-" or "." typed mid-edit, throws and
     * counts as nonzero, so isValid lets it pass.
     */
    private boolean isZero(String text) {
        try {
            return new BigDecimal(text).abs().compareTo(BigDecimal.ZERO) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Runs isValid before the unfinished-exit prompt, so a zero temperature or pressure blocks
     * leaving until it is corrected. Confirming saves with is_accomplish false, which is a plain
     * save and not a completion.
     */
    private void showDialog() {
        if (!isValid()) {
            return;
        }
        JNDDialogUtils.showCloseDialog(getContext(), "本步骤存在未完成的工作是否确定退出？", dialog -> {
            upConfectRecipeFlowById(false);
            dialog.dismiss();
        });
    }

    /**
     * When confectInfoId is null nothing is sent and the fragment closes through the success
     * callback. Otherwise the request is built from the cached times, durations and remind text
     * plus the current text of the fields.
     */
    private void upConfectRecipeFlowById(boolean is_accomplish) {
        if (confectInfoId == null) {
            upConfectRecipeFlowByIdSuccessful();
        } else {
            UpConfectRecipeFlowByIdJoin upConfectRecipeFlowByIdJoin = new UpConfectRecipeFlowByIdJoin();
            upConfectRecipeFlowByIdJoin.setId(recipeFlowId);
            // An empty start or end time is sent as null rather than parsed.
            upConfectRecipeFlowByIdJoin.setBeginDate(TextUtils.isEmpty(createStartDate) ? null : Long.parseLong(createStartDate));
            upConfectRecipeFlowByIdJoin.setConfectInfoId(confectInfoId);
            List<Long> ids = new ArrayList<>();
            // Only rows with cast status 1 and isFeeding() true contribute ids; an empty table
            // sends an empty list.
            if (mTableFeeding.getItems() != null && mTableFeeding.getItems().size() != 0) {
                for (ConfectPlantraw feeding : (List<ConfectPlantraw>) mTableFeeding.getItems()) {
                    if (feeding.getCastStatus() == 1 && feeding.isFeeding()) {
                        ids.add(feeding.getId());
                    }
                }
            }
            upConfectRecipeFlowByIdJoin.setConfectPlantrawIds(ids);
            upConfectRecipeFlowByIdJoin.setDurations(durations);
            upConfectRecipeFlowByIdJoin.setEndDate(TextUtils.isEmpty(createEndDate) ? null : Long.parseLong(createEndDate));
            upConfectRecipeFlowByIdJoin.setLastResult(lastResult);
            upConfectRecipeFlowByIdJoin.setOther(mOtherOperating.getText());
            upConfectRecipeFlowByIdJoin.setPressure(mCompoundEditCreatePa.getText());
            upConfectRecipeFlowByIdJoin.setRemindDescription(remindDescription);
            upConfectRecipeFlowByIdJoin.setSpeed(mCompoundEditCreateSpeed.getText());
            upConfectRecipeFlowByIdJoin.setTemperature(mCompoundEditCreateTemp.getText());
            // Completion asks for a second confirmation because, per its prompt, the step can't be
            // edited afterwards. A plain save goes straight to the presenter.
            if (is_accomplish) {
                JNDDialogUtils.showCloseDialog(getContext(), "完成后将不允许修改，是否确定完成？",
                        dialog -> {
                            dialog.dismiss();
                            mPresenter.upConfectRecipeFlowAccomplishById(upConfectRecipeFlowByIdJoin);
                        });
            } else {
                mPresenter.upConfectRecipeFlowById(upConfectRecipeFlowByIdJoin);
            }
        }
    }

    @Override
    protected void getData() {
        // Also called after a successful confirm, so the step is requested again with the same
        // three ids and the table's cast statuses are reloaded.
        mPresenter.getConfectRecipeFlowCastById(recipeFlowId, confectInfoId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_feeding;
    }

    @Override
    protected void onView(View view) {
        // Refresh and load-more are turned off on this screen.
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableFeeding = view.findViewById(R.id.table_feeding);
        mCompoundEditCreateTemp = view.findViewById(R.id.compound_edit_create_temp);
        mCompoundEditCreateSpeed = view.findViewById(R.id.compound_edit_create_speed);
        mCompoundEditCreatePa = view.findViewById(R.id.compound_edit_create_pa);
        mCompoundEditCreateStartDate = view.findViewById(R.id.compound_edit_create_start_date);
        mCompoundEditCreateStartDateBtn = view.findViewById(R.id.compound_edit_create_start_date_btn);
        mCompoundEditCreateEndDate = view.findViewById(R.id.compound_edit_create_end_date);
        mCompoundEditCreateEndDateBtn = view.findViewById(R.id.compound_edit_create_end_date_btn);
        mTimer = view.findViewById(R.id.timer);
        mRemindDescription = view.findViewById(R.id.remindDescription);
        mOtherOperating = view.findViewById(R.id.otherOperating);
        mCompoundEditCreateInfo = view.findViewById(R.id.compound_edit_create_info);
        // Runs after every findViewById above, because initView dereferences these fields.
        initView();
    }

    private void initView() {
        // Range arguments go to the input filters: temperature -999 to 999 and pressure -9999 to
        // 9999, each with 2 as the last argument; speed is limited to 1 to 9999.
        mCompoundEditCreateTemp.getInputText().setMinmumFilterIntFilter(-999, 999, 2);
        // Each field edit rebuilds lastResult, so the summary follows the current inputs.
        mCompoundEditCreateTemp.setOnTextChange((text, start, lengthBefore, lengthAfter) -> setLastResult());
        mCompoundEditCreateSpeed.getInputText().setValueRangeIntFilter(1, 9999);
        mCompoundEditCreateSpeed.setOnTextChange((text, start, lengthBefore, lengthAfter) -> setLastResult());
        mCompoundEditCreatePa.getInputText().setMinmumFilterIntFilter(-9999, 9999, 2);
        mCompoundEditCreatePa.setOnTextChange((text, start, lengthBefore, lengthAfter) -> setLastResult());
        mOtherOperating.setOnTextChange((text, start, lengthBefore, lengthAfter) -> setLastResult());
        // The date fields are read-only and change only through the two buttons.
        mCompoundEditCreateStartDate.setEnabled(false);
        mCompoundEditCreateEndDate.setEnabled(false);
        // Retaking an existing start time needs confirmation. It first clears the end time, which
        // also stops the timer and rebuilds the result, and then requests the system time with 0.
        mCompoundEditCreateStartDateBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(createStartDate)) {
                JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定？", dialog -> {
                    setCompoundEditCreateEndDate("");
                    mPresenter.getSystemTime(0);
                });
            } else {
                mPresenter.getSystemTime(0);
            }
        });
        // The end button refuses until a start time exists, and otherwise requests the system time
        // with 1.
        mCompoundEditCreateEndDateBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(createStartDate)) {
                showMessage("请先获取开始时间");
            } else {
                mPresenter.getSystemTime(1);
            }
        });
        // The timer text color follows BaseApp.skin: value 1 picks the white text color, anything
        // else the default.
        if (BaseApp.skin == 1) {
            mTimer.setTextColor(ContextCompat.getColor(mTimer.getContext(), R.color.textColor_white));
        } else {
            mTimer.setTextColor(ContextCompat.getColor(mTimer.getContext(), R.color.textColor));
        }
    }

    @Override
    public boolean handleBackPhysics() {
        // Returns true so the system back press is consumed; onBack decides whether to save, warn
        // or stay.
        onBack(false);
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so absent extras become 0 and never null.
        // setBasciInfo later replaces confectInfoId with the server value.
        recipeFlowId = bundle.getLong("id");
        confectInfoId = bundle.getLong("confectInfo_Id");
        productionOrganizationId = bundle.getLong("organization_id");
    }

    @Override
    public void setBasciInfo(ConfectRecipeFlow data, List<KeyValueBean> mKeyValueBeans) {
        // Old views are cleared because getData can run again after each confirm.
        mKeyRemark.removeAllViews();
        confectInfoId = data.getConfectInfoId();
        description = data.getDescription();
        mKeyRemark.setData(mKeyValueBeans, 2);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView view, KeyValueBean keyValueBean) {
                // Only the step-number row gets extra gray labels. A scales or cast status of 0
                // shows the not-finished label, and any other value shows the finished label.
                if (getString(R.string.produce_step_number).equals(keyValueBean.getKey())) {
                    view.setKeyText(keyValueBean.getKey());
                    view.addTextView(view.getTextView(keyValueBean.getValue()), view.addGrayLabel(data.getScalesStatus() == 0 ? "称料未完成" : "称料已完成"), view.addGrayLabel(data.getCastStatus() == 0 ? "投料未完成" : "投料已完成"));
                }
            }
        });
        if (!TextUtils.isEmpty(data.getTemperature())) mCompoundEditCreateTemp.setText(data.getTemperature());
        if (!TextUtils.isEmpty(data.getSpeed())) mCompoundEditCreateSpeed.setText(data.getSpeed());
        if (!TextUtils.isEmpty(data.getPressure())) mCompoundEditCreatePa.setText(data.getPressure());
        // A begin date of 0 is treated the same as null, and the timer starts only for a real
        // start time.
        if (data.getBeginDate() != null && data.getBeginDate() != 0) {
            createStartDate = String.valueOf(data.getBeginDate());
            mCompoundEditCreateStartDate.setText(DateUtil.getDateYYYYMMDDhhmmss_java(data.getBeginDate()));
            setTimer();
        }
        // A stored end time stops and hides the timer, so a finished step shows no running count.
        if (data.getEndDate() != null && data.getEndDate() != 0) {
            createEndDate = String.valueOf(data.getEndDate());
            mCompoundEditCreateEndDate.setText(DateUtil.getDateYYYYMMDDhhmmss_java(data.getEndDate()));
            mTimer.stop();
            mTimer.setVisibility(View.INVISIBLE);
        }
        // With no remind text the label is hidden but keeps its space (INVISIBLE).
        if (!TextUtils.isEmpty(data.getRemindDescription())) {
            remindDescription = data.getRemindDescription();
            mRemindDescription.setText(data.getRemindDescription());
            mRemindDescription.setVisibility(View.VISIBLE);
        } else {
            mRemindDescription.setVisibility(View.INVISIBLE);
        }
        durations = data.getDurations();
        if (!TextUtils.isEmpty(data.getOther())) mOtherOperating.setText(data.getOther());
        // The server's result replaces lastResult only when it is nonempty.
        if (!TextUtils.isEmpty(data.getLastResult())) {
            lastResult = data.getLastResult();
            mCompoundEditCreateInfo.setText(data.getLastResult());
        }
    }

    @Override
    public void jumpFeedingDetailFragment() {
        // Passes the same three keys that getBundleExtras reads, so the detail screen gets the
        // same step.
        Bundle bundle = new Bundle();
        bundle.putLong("id", recipeFlowId);
        bundle.putLong("confectInfo_Id", confectInfoId);
        bundle.putLong("organization_id", productionOrganizationId);

        addFragment(new FeedingDetailFragment(), bundle);
    }

    @Override
    public void showFeedingTable(TableData mTableData) {
        mTableFeeding.setMinTableWidth10dp();
        mTableFeeding.showTable(mTableData);
    }

    @Override
    public void onSweepYardFeedingClick(int position) {
        // Remembers the row and then posts a scan request; the scanned result comes back through
        // check().
        this.position = position;
        EventBus.getDefault().post(new ScanCodeEvent(true));
    }

    @Override
    public void onConfirmFeedingClick(int position) {
        this.position = position;
        // Sends the row's plantraw id and confect info id with this step's flow id. On success it
        // reloads so the row's cast status updates; on failure it only shows a message.
        ConfectPlantraw inventory = (ConfectPlantraw) mTableFeeding.getItem(position);
        mPresenter.upConfectPlantrawByPlantrawIdAndRecipeFlowId(inventory.getPlantrawId(), recipeFlowId,
                inventory.getConfectInfoId()
                , is_success -> {
                    if (is_success) {
                        showMessage("投料成功");
                        getData();
                    } else {
                        showMessage("投料失败");
                    }
                });
    }

    @Override
    public void setCompoundEditCreateStartDate(String date) {
        // Stores the raw millis string first so setTimer, onBack and setLastResult see the new
        // start.
        createStartDate = date;
        if (!TextUtils.isEmpty(date)) {
            mCompoundEditCreateStartDate.setText(DateUtil.getDateYYYYMMDDhhmmss_java(Long.parseLong(date)));
            // If the dialog's first value is empty, the timer starts here. Otherwise that value is
            // parsed as an integer into durations and a remind task is added; the timer is not
            // started on that path, and setRemindDescription starts it.
            RemindTaskDialog.showDialog(getContext(), description, (remindTaskName, remindDescription1, executionRole) -> {
                if (TextUtils.isEmpty(remindTaskName)) {
                    setTimer();
                } else {
                    durations = Integer.parseInt(remindTaskName);
                    mPresenter.addRemindtaskByConfectRecipeFlowId(date, confectInfoId, executionRole, remindTaskName, recipeFlowId, remindDescription1);
                }
            });
        } else {
            // An empty date only clears the text; no dialog or timer change happens.
            mCompoundEditCreateStartDate.setText("");
        }
    }

    @Override
    public void setCompoundEditCreateEndDate(String date) {
        // An empty date also stops and hides the timer, which the start retake relies on before a
        // new start restarts it.
        createEndDate = date;
        if (!TextUtils.isEmpty(date)) {
            mCompoundEditCreateEndDate.setText(DateUtil.getDateYYYYMMDDhhmmss_java(Long.parseLong(date)));
        } else {
            mCompoundEditCreateEndDate.setText("");
        }
        mTimer.stop();
        mTimer.setVisibility(View.INVISIBLE);
        // Rebuilds the result so the operation-time part appears or disappears with the end time.
        setLastResult();
    }

    @Override
    public void setRemindDescription(String remindDescription) {
        // Shows the remind text and starts the timer from the stored start time.
        this.remindDescription = remindDescription;
        mRemindDescription.setText(remindDescription);
        mRemindDescription.setVisibility(View.VISIBLE);
        setTimer();
    }

    @Override
    public void upConfectRecipeFlowByIdSuccessful() {
        removeFragment(this);
    }

    @Override
    public void showWorkTaskDialog() {
        // The dialog is null-checked before dismiss; the fragment is removed either way.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "配制过程结束，我们已发送出锅检验工作任务给出锅检验员", dialog -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            removeCurrentFragment();
        });
    }

    /**
     * 设置计时器显示时间等
     */
    private void setTimer() {
        // Chronometer counts from a base in elapsedRealtime, so the base is moved back by the time
        // since the start epoch. Example: a start taken 90000 ms ago gives base =
        // elapsedRealtime() - 90000, and the display opens at 01:30. A start in the future makes
        // between zero or negative, and the count starts from zero instead.
        if (!TextUtils.isEmpty(createStartDate) && !"0".equals(createStartDate)) {
            mTimer.setVisibility(View.VISIBLE);
            mTimer.setFormat("累计时间：%s");
            long between = System.currentTimeMillis() - Long.parseLong(createStartDate);
            if (between > 0) {
                mTimer.setBase(SystemClock.elapsedRealtime() - between);
            } else {
                mTimer.setBase(SystemClock.elapsedRealtime());
            }
            mTimer.start();
        }
    }

    /**
     * 设置本步骤结果，自动拼接
     */
    private void setLastResult() {
        // Pieces are joined in a fixed order, and a separator is added only when the buffer
        // already holds text, so the result never starts with one. Example: temperature 25, speed
        // 300, empty pressure, no end time and empty other text give "温度：25℃，转速：300".
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(mCompoundEditCreateTemp.getText())) {
            stringBuffer.append("温度：");
            stringBuffer.append(mCompoundEditCreateTemp.getText());
            stringBuffer.append("℃");
        }
        if (!TextUtils.isEmpty(mCompoundEditCreateSpeed.getText())) {
            if (stringBuffer.length() != 0) stringBuffer.append("，");
            stringBuffer.append("转速：");
            stringBuffer.append(mCompoundEditCreateSpeed.getText());
        }
        if (!TextUtils.isEmpty(mCompoundEditCreatePa.getText())) {
            if (stringBuffer.length() != 0) stringBuffer.append("，");
            stringBuffer.append("压力：");
            stringBuffer.append(mCompoundEditCreatePa.getText());
            stringBuffer.append("MPa");
        }
        // The operation time is added only when both start and end exist.
        if (!TextUtils.isEmpty(createStartDate) && !TextUtils.isEmpty(createEndDate)) {
            if (stringBuffer.length() != 0) stringBuffer.append("，");
            stringBuffer.append("操作时间：");
            stringBuffer.append(DateUtil.getDateYYYYMMDDhhmmss_java(Long.parseLong(createStartDate)));
            stringBuffer.append(" - ");
            stringBuffer.append(DateUtil.getDateYYYYMMDDhhmmss_java(Long.parseLong(createEndDate)));
        }
        if (!TextUtils.isEmpty(mOtherOperating.getText())) {
            if (stringBuffer.length() != 0) stringBuffer.append("，");
            stringBuffer.append(mOtherOperating.getText());
        }
        lastResult = stringBuffer.toString();
        mCompoundEditCreateInfo.setText(lastResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void check(CodeJumpEvent codeJumpEvent) {
        // Only events of type 5 are handled; their payload d is cast to ScaleMaterialQrCodeBean.
        if (codeJumpEvent.type == 5) {
            ScaleMaterialQrCodeBean mStoreQrCodeBean = (ScaleMaterialQrCodeBean) codeJumpEvent.d;
            ConfectPlantraw inventory = (ConfectPlantraw) mTableFeeding.getItem(position);
            // The scan must match the remembered row: getI() is compared with the row's plantraw
            // id and getF() with its recipe flow id. On a match the row is confirmed as if tapped,
            // and a null row counts as a mismatch.
            if (inventory != null && mStoreQrCodeBean.getI().equals(inventory.getPlantrawId()) && mStoreQrCodeBean.getF().equals(inventory.getRecipeFlowId())) {
                onConfirmFeedingClick(position);
            } else {
                showMessage("原料不匹配，请扫本步骤相应的原料。");
            }
        } else {
            showMessage("二维码不匹配");
        }
    }
}
