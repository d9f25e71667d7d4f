/*
 * Edits one packaging disinfection record whose id arrives in the bundle under "id": getData asks
 * the presenter to load it, and the presenter pushes back the code, remarks, detail rows, staff
 * table, working-hour rows and signature data through the View callbacks. The screen runs in two
 * modes held in isEditTime. In edit mode the detail and hour adapters, the staff buttons and the
 * one-key button are enabled and signing is blocked. setSignClick switches to sign mode, and the
 * second button of the time section switches back. Staff picked in SelectStaffFragment come back
 * through onResult and are turned into working-hour rows sent to the presenter.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.storage.in.AddPackDisinfectManhourJoin;
import com.drarovia.api.storage.in.AddRemindtaskByPackDisinfectIdJoin;
import com.drarovia.api.storage.out.GetPackDisinfectByIdPackDisinfectDetailOut;
import com.drarovia.api.storage.out.PackDisinfectManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.dialog.RemindTaskDialog;
import com.drarovia.jndproduce.compound.view.SelectStaffFragment;
import com.drarovia.jndproduce.filling.adapter.DisinfectRecordEditAdapter;
import com.drarovia.jndproduce.filling.adapter.DisinfectWarkingHourAdapter;
import com.drarovia.jndproduce.filling.contract.IDisinfectRecordEditContract;
import com.drarovia.jndproduce.filling.presenter.DisinfectRecordEditPresenterImpl;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.CustomLinearLayoutManager;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter created in initPresenter is also handed to the detail adapter, so adapter rows can
 * call it directly as well as through this View.
 */
public class DisinfectRecordEditFragment extends JndFragment implements IDisinfectRecordEditContract.View {

    /**
     * Record id read from the bundle key "id"; it drives loading, is passed to the staff picker
     * and is stamped on every new working-hour row.
     */
    private long mId;

    private DisinfectRecordEditAdapter mAdapter;

    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewTime;
    private TitleBarRightView mDeal;
    private TitleBarRightView mSave;
    private IDisinfectRecordEditContract.Presenter mPresenter;
    private JndSignatureNoticeView<Object> mSignature;
    private TableView mTvWorker;
    private ContainerLayout mClBooking;
    private ContainerLayout mClDetail;
    private ContainerLayout mClTime;
    private TextView mTvTotal;
    private DisinfectWarkingHourAdapter mDisinfectWarkingHourAdapter;
    /**
     * True while the record is editable and false after setSignClick. It decides whether the
     * second time-section button saves or re-enters edit mode, and the signature view accepts taps
     * only while it is false.
     */
    private boolean isEditTime = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DisinfectRecordEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑消毒记录");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getPackDisinfectById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_disinfect_record_edit;
    }

    @Override
    protected void onView(View view) {
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerViewTime = view.findViewById(R.id.recycler_view_time);
        mSignature = view.findViewById(R.id.signature);
        mClBooking = view.findViewById(R.id.cl_booking);
        mClDetail = view.findViewById(R.id.cl_detail);
        mClTime = view.findViewById(R.id.cl_time);

        List<TitleBarRightView> titleBarRightViewList = new ArrayList<>();

        mDeal = TitleBarRightView.getBlueButton(getContext(), "一键处理");
        mSave = TitleBarRightView.getBlueButton(getContext(), "保存");
        titleBarRightViewList.add(mDeal);
        titleBarRightViewList.add(mSave);
        // Button order fixes the click positions: the one-key button is position 0 and the
        // save/edit button is position 1 in the time-section listener below.
        mClTime.addButton(titleBarRightViewList.toArray(new TitleBarRightView[titleBarRightViewList.size()]));

        mTvWorker = view.findViewById(R.id.tv_worker);
        mTvWorker.setMinTableWidth10dp();

        mClBooking.addButton(TitleBarRightView.getBlueButton(getContext(), "添加工作人员"));
        // Opens the staff picker with the record id; onResult handles a returned list of picked
        // staff under result code 1537.
        mClBooking.setButtonClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putLong(" disinfect_id", mId);
            addFragment(new SelectStaffFragment(), bundle);
        });

        mClBooking.setTitleLeftText(
                "备注：作业过程中需要有人复核，所以至少添加两名工作人员",
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));

        mClTime.setButtonClickListener(position -> {
            if (position == 0) {
                // 一键处理
                mPresenter.onOneKeyHandle();
            } else if (position == 1) {
                // In edit mode position 1 saves; otherwise it reverses every change made by
                // setSignClick, restoring the save label, enabling the one-key button, both
                // adapters and the staff buttons, and blocking signature taps again.
                if (isEditTime) {
                    // 保存
                    mPresenter.onEnter();
                } else {
                    isEditTime = true;
                    mSave.setText("保存");
                    mDeal.setEnabled(true);
                    mAdapter.setEnable(true);
                    mDisinfectWarkingHourAdapter.setEnable(true);
                    mClBooking.setButtonEnable(true);
                    mTvWorker.setButtonEnable(true);
                    mSignature.setIsSignClick(false);
                }
            }
        });

        mTvTotal = view.findViewById(R.id.tv_total);
        // Tapping the total shows a tip that the total runs from the preparation start to now and
        // is not the working hours the operator must enter.
        mTvTotal.setOnClickListener(v -> displayTotalHourDialog());
        initRecyclerView();
        initRecyclerViewTime();
    }

    private void displayTotalHourDialog() {
        String tips = "总用时 =  当前时间 - 配制开始时间\n但不代表生产实际使用工时，实际的正常工时与加班工时需操作员按实际生产用时自行核定填写！";
        JNDDialogUtils.showSingleTipsDialog(getContext(), tips);
    }

    private void initRecyclerViewTime() {
        // Starts empty; rows arrive later through setRecyclerList.
        ArrayList<PackDisinfectManhour> data = new ArrayList<>();
        mDisinfectWarkingHourAdapter = new DisinfectWarkingHourAdapter(data);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerViewTime.setLayoutManager(layoutManager);
        mRecyclerViewTime.setAdapter(mDisinfectWarkingHourAdapter);
        //优化
        mRecyclerViewTime.setItemViewCacheSize(20);
        RecyclerView.RecycledViewPool recycledViewPool = mRecyclerViewTime.getRecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 50);
    }

    @Override
    public void setRecyclerList(List<PackDisinfectManhour> manhourList) {
        mDisinfectWarkingHourAdapter.setList(manhourList);
    }

    private void initRecyclerView() {
        // The adapter receives the presenter, so initPresenter must already have run when onView
        // calls this; passing a null presenter would leave the adapter without one.
        mAdapter = new DisinfectRecordEditAdapter(getBaseActivity(), mPresenter);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        //优化
        RecyclerView.RecycledViewPool recycledViewPool = mRecyclerView.getRecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 50);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void setCode(String code) {
        // Builds a text view for the code in the skin's text colour and adds it to the key line.
        TextView textViewCode = mKlCode.getTextView(code, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        mKlCode.addTextView(textViewCode);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyValueBeanList) {
        mKeyRemark.setData(keyValueBeanList);
    }

    @Override
    public void setList(List<GetPackDisinfectByIdPackDisinfectDetailOut> data) {
        mAdapter.setList(data);
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessagesList) {
        // showLoading is handed to the signature view as its loading callback.
        mSignature.setData(signingMessagesList, this::showLoading);
        // Signing is allowed only outside edit mode, so a load that arrives after setSignClick
        // keeps the view signable.
        mSignature.setIsSignClick(!isEditTime);
        mSignature.setOnSignatureClickListener(() -> {
            // The presenter's checkData must pass before the signature dialog opens; the signed
            // value from the dialog goes to onSignatureSuccess.
            if (mPresenter.checkData()) {
                mSignature.showDialog(getActivity(), (json, val) -> mPresenter.onSignatureSuccess(val));
            }
        });
        // After a signature failure the whole record is reloaded through getData.
        mSignature.onSignatureExceptionRefresh(isRefresh -> getData());
    }

    @Override
    public void showRemindDialog(Long userId, Integer packDisinfectId, Long endTime, String userName) {
        RemindTaskDialog.showDialog(
                getContext(),
                "灌装包材消毒完成",
                "30",
                userName,
                (confirmBoolean, time, taskName, content) -> {
                    // Cancel exits with no request; then duration, task name and description are
                    // checked in that order and the first empty one stops with a message, so a
                    // task is sent only when all three are filled.
                    if (!confirmBoolean) {
                        return;
                    }
                    if (TextUtils.isEmpty(time)) {
                        showMessage("请填写操作时长");
                        return;
                    }
                    if (TextUtils.isEmpty(taskName)) {
                        showMessage("请填写提醒任务名");
                        return;
                    }
                    if (TextUtils.isEmpty(content)) {
                        showMessage("请填写提醒任务描述");
                        return;
                    }

                    // The request's id is set to the user id and its begin date to the
                    // disinfection end time, while the record id goes to the presenter as a
                    // separate argument; the duration text is converted with Integer.valueOf.
                    AddRemindtaskByPackDisinfectIdJoin addRemindtaskByPackDisinfectIdJoin = new AddRemindtaskByPackDisinfectIdJoin();
                    addRemindtaskByPackDisinfectIdJoin.setId(userId);
                    addRemindtaskByPackDisinfectIdJoin.setBeginDate(endTime);
                    addRemindtaskByPackDisinfectIdJoin.setDurations(Integer.valueOf(time));
                    addRemindtaskByPackDisinfectIdJoin.setName(taskName);
                    addRemindtaskByPackDisinfectIdJoin.setDescription(content);
                    mPresenter.addRemindTaskByPackDisinfectId(packDisinfectId, addRemindtaskByPackDisinfectIdJoin);
                }
        );
    }

    @Override
    public void jumpDisinfectRecordDetail(Bundle bundle) {
        // Replaces this fragment with the detail fragment instead of stacking the detail on top of
        // it.
        removeFragmentAndAddFragment(this, new DisinfectRecordDetailFragment(), bundle);
    }

    @Override
    public void refresh(Integer position) {
        // Redraws only the one detail row at the position the presenter reports.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void hide() {
        mAdapter.hide(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapter cleanup runs after the superclass has torn down the view.
        mAdapter.onDestroy();
    }

    @Override
    public void showWorkerTable(TableData tableData) {
        // The detail container is hidden when there is no table or the table data holds fewer than
        // two entries; the staff table receives the data in both cases.
        if (tableData == null || tableData.getT().size() < 2) {
            mClDetail.setVisibility(View.GONE);
        } else {
            mClDetail.setVisibility(View.VISIBLE);
        }
        mTvWorker.showTable(tableData);
    }

    @Override
    public void delPackDisinfectManhourById(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "移除后不可恢复，是否确定移除？", confirmBoolean -> {
            if (confirmBoolean) {
                mPresenter.delPackDisinfectManhourById(id);
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        if (1537 == result.code) {
            // The selection is read as a serialized list keyed by the simple class name, with an
            // unchecked cast; a missing or empty list sends nothing.
            List<CompanyOrganizationBean> companyOrganizationBeanList = (List<CompanyOrganizationBean>) result.mBundle.getSerializable(CompanyOrganizationBean.class.getSimpleName());
            if (companyOrganizationBeanList != null && companyOrganizationBeanList.size() > 0) {
                AddPackDisinfectManhourJoin addPackDisinfectManhourJoin = new AddPackDisinfectManhourJoin();
                List<PackDisinfectManhour> packDisinfectManhourList = new ArrayList<>();
                // Each picked person becomes one working-hour row holding only the record id, user
                // id and user name; a person listed twice produces two rows.
                for (CompanyOrganizationBean companyOrganizationBeanItem : companyOrganizationBeanList) {
                    PackDisinfectManhour packDisinfectManhourItem = new PackDisinfectManhour();
                    packDisinfectManhourItem.setPackDisinfectId(mId);
                    packDisinfectManhourItem.setUserId(companyOrganizationBeanItem.getUserId());
                    packDisinfectManhourItem.setUserName(companyOrganizationBeanItem.getUserName());
                    packDisinfectManhourList.add(packDisinfectManhourItem);
                }
                addPackDisinfectManhourJoin.setPackDisinfectManhourList(packDisinfectManhourList);
                mPresenter.addPackDisinfectManhour(addPackDisinfectManhourJoin);
            }
        }
    }

    @Override
    public void setTimeVisiable(Boolean visiable) {
        // False uses GONE, so the time section also gives up its space in the layout.
        mClTime.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSignClick() {
        // Locks editing for signing: clears the mode flag, relabels the save button as edit,
        // disables the one-key button, both adapters and the staff buttons, and enables signature
        // taps; the second time-section button undoes each of these.
        isEditTime = false;
        mSave.setText("编辑");
        mDeal.setEnabled(false);
        mAdapter.setEnable(false);
        mDisinfectWarkingHourAdapter.setEnable(false);
        mClBooking.setButtonEnable(false);
        mTvWorker.setButtonEnable(false);
        mSignature.setIsSignClick(true);
    }
}
