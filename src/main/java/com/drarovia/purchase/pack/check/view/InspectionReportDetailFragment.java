/*
 * Shows a packaging-material inspection report as a list of inspection items. The list sits
 * between a header and a footer: the header holds two key-value grids and two rows of AQL, accept
 * and reject values, and the footer holds the check status, a remark and an audit signature.
 * getBundleExtras stores the two ids, getData asks the presenter for the report, and the presenter
 * calls back the set* methods to fill the views and showBtn to build the title-bar buttons. Clicks
 * go to the presenter, which answers through the jump* methods that push other screens. A
 * successful signature reloads the report and posts a FragmentResult on EventBus.
 */
package com.drarovia.purchase.pack.check.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.pack.PackCheckReportDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.adapter.InspectionReportDetailAdapter;
import com.drarovia.purchase.pack.check.contract.IInspectionReportDetailContract;
import com.drarovia.purchase.pack.check.presenter.InspectionReportDetailPresenterImpl;
import com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：包材检验报告详情界面
 */
public class InspectionReportDetailFragment extends JndFragment implements IInspectionReportDetailContract.View {

    /**
     * Created in initPresenter; every load and click is routed through it, and it answers by
     * calling this view's interface methods.
     */
    private IInspectionReportDetailContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private InspectionReportDetailAdapter mAdapter;
    private KeyLinerLayoutTextView mKlRemark;
    private KeyLinerLayoutTextView mKlCheckStatus;
    /**
     * Header grids: A receives the return record fields and reacts to taps, B receives the
     * sampling fields.
     */
    private JndGridLayout mKeyRemarkA, mKeyRemarkB;
    /**
     * Header text views for the A and B judgment rows, written only by setJudge in matching
     * parameter pairs.
     */
    private TextView aqlA, acceptCountA, rejectCountA, aqlB, acceptCountB, rejectCountB;
    private JndSignatureNoticeView<Object> mAuditSignatureView;

    /**
     * Both ids start at 0, which Bundle.getLong also returns for a missing key; getData treats a 0
     * mPackPutInfoId as not set.
     */
    private long mId = 0L;
    private long mPackPutInfoId = 0L;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_inspection_report_detail_title));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
        // Buttons are told apart by their label text, so these strings must match the labels built
        // in showBtn; a label matching neither does nothing.
        titleBar.setOnRightClickListener((leftName, buttonNo) -> {
            if (leftName.equals(getString(R.string.purchase_renewal))) {
                mPresenter.clickRenewalBtn();
            }
            if (leftName.equals(getString(R.string.purchase_renewal_history))) {
                mPresenter.clickRenewalHistoryBtn();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_edit_inspection_report_pack;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new InspectionReportDetailAdapter();

        // Header and footer are inflated without a parent and given to the adapter, so they scroll
        // with the item rows rather than staying fixed.
        View viewPackDetailHeader = getLayoutInflater().inflate(R.layout.purchase_pack_view_inspection_report_detail_header, null);
        View viewPackDetailFooter = getLayoutInflater().inflate(R.layout.purchase_pack_view_inspection_report_detail_footer, null);
        mKeyRemarkA = viewPackDetailHeader.findViewById(R.id.key_remark_a);
        mKeyRemarkB = viewPackDetailHeader.findViewById(R.id.key_remark_b);

        aqlA = viewPackDetailHeader.findViewById(R.id.a_aql);
        acceptCountA = viewPackDetailHeader.findViewById(R.id.a_ac);
        rejectCountA = viewPackDetailHeader.findViewById(R.id.a_re);
        aqlB = viewPackDetailHeader.findViewById(R.id.b_aql);
        acceptCountB = viewPackDetailHeader.findViewById(R.id.b_ac);
        rejectCountB = viewPackDetailHeader.findViewById(R.id.b_re);


        mKlRemark = viewPackDetailFooter.findViewById(R.id.kl_remark);
        mKlCheckStatus = viewPackDetailFooter.findViewById(R.id.kl_check_status);
        mAuditSignatureView = viewPackDetailFooter.findViewById(R.id.signature);

        mAdapter.addHeaderView(viewPackDetailHeader);
        mAdapter.addFooterView(viewPackDetailFooter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mPackPutInfoId = extras.getLong("PackPutInfoById");
    }

    @Override
    protected void getData() {
        // The pack-put-info id wins when present: extras with id 12 and PackPutInfoById 34 load by
        // 34, while extras with only id 12 load by 12.
        if (mPackPutInfoId != 0L) {
            mPresenter.getPackCheckReportByPackPutInfoId(mPackPutInfoId);
        } else {
            mPresenter.getPackCheckReportById(mId);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new InspectionReportDetailPresenterImpl();
    }

    @Override
    public void setReturnRecordInfo(List<KeyValueBean> keyRemarkList, Integer checkStatus) {
        mKeyRemarkA.setData(keyRemarkList);
        // Only the basic pack code and return batch code cells react, matched by comparing the
        // cell key with string resources; other cells ignore taps.
        mKeyRemarkA.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean valueBean, int row, int col, int index) {
                if (getContext().getString(R.string.purchase_key_basic_pack_code).equals(valueBean.getKey())) {
                    mPresenter.onBasicPackCodeClick();
                } else if (getContext().getString(R.string.purchase_key_return_batch_code).equals(valueBean.getKey())) {
                    mPresenter.clickReturnNo();
                }
            }
        });

        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Status 2 shows qualified in green, 1 shows disqualified in red, and any other value
        // shows checking in the default text color; the remark row is visible only for 1.
        if (checkStatus == 2) {
            //合格
            textView.setText(getContext().getString(R.string.purchase_qualified));
            textView.setTextColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseGreen)));
            mKlRemark.setVisibility(View.GONE);
        } else if (checkStatus == 1) {
            //不合格
            textView.setText(getContext().getString(R.string.purchase_disqualification));
            textView.setTextColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseRed)));
            mKlRemark.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            textView.setText(getContext().getString(R.string.purchase_checking));
            mKlRemark.setVisibility(View.GONE);
        }
        // The status text is added without a click handler, so this footer cell is display-only.
        mKlCheckStatus.addTextViewWithoutClick(textView);
    }

    @Override
    public void setSamplingInfo(List<KeyValueBean> keyRemarkList, String remark) {
        mKeyRemarkB.setData(keyRemarkList);

        // Fills the remark row only; whether that row is visible is decided by setReturnRecordInfo
        // from the check status.
        mKlRemark.addTextView(mKlRemark.getTextView(remark));
    }

    @Override
    public void setInspectionItem(List<PackCheckReportDetail> checkReportDetailList) {
        mAdapter.setList(checkReportDetailList);
    }

    @Override
    public void showRenewalDialog() {
        // The reason typed into the dialog is passed to the presenter's renewal, with a warning
        // text shown beside the prompt.
        JNDDialogUtils.showCauseDialogWithTip(getString(R.string.purchase_tips),
                getString(R.string.purchase_input_renewal_reason),
                getString(R.string.purchase_renewal_warning_a),
                getContext(), (content, dialog) ->
                        mPresenter.renewal(content)
        );
    }

    @Override
    public void jumpRenewalHistory(Bundle extras) {
        addFragment(new RenewalHistoryFragment(), extras);
    }

    @Override
    public void jumpReturnRecordDetail(Bundle extras) {
        addFragment(new ReturnRecordDetailFragment(), extras);
    }

    @Override
    public void jumpBasicPackDetail(Bundle extras) {
        // The base pack detail screen is obtained by class name through getFragment instead of
        // being constructed directly.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), extras);
    }

    @Override
    public void initSignature(Boolean flag, Long id, String taskCode) {
        // The task is identified by the report id as a string plus the task code, and flag is
        // passed on as the end-task setting.
        mAuditSignatureView.setDataId(String.valueOf(id));
        mAuditSignatureView.setTaskCode(taskCode);
        mAuditSignatureView.setEndTask(flag);
        // initTask loads the task detail from this server path and uses the presenter's loading
        // indicator while it runs.
        mAuditSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);
        mAuditSignatureView.setOnSignatureClickListener(() ->
                mAuditSignatureView.showDialogGoSign(getActivity(), isSuccess -> {
                    // After a successful signing the report is reloaded and a FragmentResult with
                    // code 795 is posted for other screens listening on EventBus; a failed signing
                    // changes nothing.
                    if (isSuccess) {
                        getData();
                        EventBus.getDefault().post(new FragmentResult(795));
                    }
                }));
        // After a signature exception the report is reloaded whatever the flag value.
        mAuditSignatureView.onSignatureExceptionRefresh(isException -> getData());

    }

    @Override
    public void jumpEdit(Bundle extras) {
        // This fragment is removed after the edit screen is pushed, so the detail screen does not
        // stay beneath the editor.
        addFragment(new EditInspectionReportFragment(), extras);
        removeFragment(this);
    }

    @Override
    public void setJudge(String aqlA, String acceptCountA, String rejectCountA, String aqlB, String acceptCountB, String rejectCountB) {
        this.aqlA.setText(aqlA);
        this.acceptCountA.setText(acceptCountA);
        this.rejectCountA.setText(rejectCountA);
        this.aqlB.setText(aqlB);
        this.acceptCountB.setText(acceptCountB);
        this.rejectCountB.setText(rejectCountB);
    }

    @Override
    public void showBtn(Integer checkStatus, Boolean isEdit) {
        List<TitleBarRightView> titleBarRightViewList = new ArrayList<>();
        // Renewal needs a status other than 2 or 3 and permission for the renewal path, and
        // history needs isEdit with a status other than 3. For example, status 1 with permission
        // and isEdit true gives both buttons, status 2 with isEdit true gives only history, and
        // status 3 gives none.
        if (checkStatus != 2 && checkStatus != 3 && SystemInfo.isAuthorization("/purchase-server/packCheckReport/renewalPackCheckReport")) {
            titleBarRightViewList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.purchase_renewal)));
        }
        if (isEdit && checkStatus != 3) {
            titleBarRightViewList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_renewal_history)));
        }
        getTitleBar().setRightButton(titleBarRightViewList.toArray(new TitleBarRightView[titleBarRightViewList.size()]));
    }

}
