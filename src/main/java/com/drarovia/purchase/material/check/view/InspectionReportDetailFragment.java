/*
 * Shows one raw-material inspection report as a list of detail rows, with a header holding two
 * key-value grids and a result picture, and a footer holding the conclusion, reserved-sample
 * fields, remark and an audit signature view. Bundle extras decide which presenter query getData
 * runs. The presenter then pushes results back through the set* methods, picks the title-bar
 * buttons through showBtn, and requests navigation through the jump* methods. Title-bar and grid
 * clicks are routed back to the presenter. onView must have found the header and footer views
 * before any set* call, because those methods write straight into them.
 */
package com.drarovia.purchase.material.check.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.adapter.InspectionReportDetailAdapter;
import com.drarovia.purchase.material.check.contract.IInspectionReportDetailContract;
import com.drarovia.purchase.material.check.presenter.InspectionReportDetailPresenterImpl;
import com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InspectionReportDetailFragment extends JndFragment implements IInspectionReportDetailContract.View {

    /**
     * Created in initPresenter. Every button, grid click and signature dialog result is delegated
     * to it.
     */
    private IInspectionReportDetailContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private InspectionReportDetailAdapter mAdapter;

    //页头
    private JndGridLayout mKeyRemarkA;
    private JndGridLayout mKeyRemarkB;
    private JndImageView mCpvPic;
    //页脚
    private TextView mTvCheckStatus;//检测结论
    private KeyLinerLayoutTextView mKlReservedWeight;//留样量
    private KeyLinerLayoutTextView mKlReservedPos;//存放位置
    private KeyLinerLayoutTextView mKlRemark;//备注
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    private  ContainerLayout mResultContainerA;
    private ContainerLayout mResultContainerB;

    /**
     * Zero means no report id was given. getBundleExtras then falls back to the scan id.
     */
    private long mId = 0;//Bundle
    /**
     * When nonzero, this takes precedence over mId in getData.
     */
    private long mPlantrawId = 0;//Bundle

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_inspection_report_detail_title));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        // Buttons are matched by their displayed text, so these strings must match the labels
        // added in showBtn. Each check is a separate if, and a label matching none of them does
        // nothing.
        titleBarView.setOnRightClickListener((rightText, tag) -> {
            if (rightText.equals(getString(R.string.purchase_renewal)))
                mPresenter.clickRenewalBtn();
            if (rightText.equals(getString(R.string.purchase_renewal_history)))
                mPresenter.clickRenewalHistoryBtn();
            if (rightText.equals(getString(R.string.purchase_sample_label)))
                mPresenter.clickSampleLabelBtn();
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_inspection_report_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new InspectionReportDetailAdapter();
        // The header and footer are inflated without a parent because the adapter attaches them as
        // its header and footer rows.
        View headerView = getLayoutInflater().inflate(R.layout.purchase_view_inspection_report_detail_header, null);
        View footerView = getLayoutInflater().inflate(R.layout.purchase_view_inspection_report_detail_footer, null);

        mKeyRemarkA = headerView.findViewById(R.id.key_remark_a);
        mKeyRemarkB = headerView.findViewById(R.id.key_remark_b);
        mCpvPic = headerView.findViewById(R.id.cpv_pic);

        mTvCheckStatus = footerView.findViewById(R.id.tv_check_status);
        mKlReservedWeight = footerView.findViewById(R.id.kl_reserved_weight);
        mKlReservedPos = footerView.findViewById(R.id.kl_reserved_pos);
        mKlRemark = footerView.findViewById(R.id.kl_remark);
        mAuditSignatureView = footerView.findViewById(R.id.signature);
        mResultContainerA = footerView.findViewById(R.id.cla);
        mResultContainerB = footerView.findViewById(R.id.clb);

        // The header and footer are registered before the adapter is set on the RecyclerView, so
        // the first layout already includes them.
        mAdapter.addHeaderView(headerView);
        mAdapter.addFooterView(footerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 for a missing key, which is what triggers the scan-id fallback
        // below.
        mId = extras.getLong("id");
        //扫描
        if (mId == 0) mId = extras.getLong("qrcode_scan_id");
        this.mPlantrawId = extras.getLong("plantrawId");
    }

    @Override
    protected void getData() {
       // For example, a plantrawId of 57 loads by put-in info id and ignores mId. Only a
       // plantrawId of 0 loads by report id.
       if (this.mPlantrawId !=0){
          this.mPresenter.getPlantrawCheckReportByPlantrawPutInfoId(this.mPlantrawId);
       }else {
           mPresenter.getPlantrawCheckReportById(mId);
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
    public void setReturnRecordInfo(List<KeyValueBean> data) {
        mKeyRemarkA.setData(data);
        // The clicked item is identified by comparing its key with localized label strings. Keys
        // other than these two are ignored.
        mKeyRemarkA.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean item, int viewId, int viewId2, int position) {
                if (getContext().getString(R.string.purchase_key_factory_raw_material_number).equals(item.getKey()))
                    mPresenter.onFactoryRawMaterialNumber();
                else if (getContext().getString(R.string.purchase_key_return_batch_code).equals(item.getKey()))
                    mPresenter.clickReturnNo();
            }
        });

    }

    @Override
    public void setSamplingInfo(List<KeyValueBean> data, String remark) {
        mKeyRemarkB.setData(data);
        mKlRemark.addTextView(mKlRemark.getTextView(remark));
    }

    @Override
    public void setReservedSampleInfo(String reservedSampleWeight, String preservePosition) {
        mKlReservedWeight.addTextView(mKlReservedWeight.getTextView(reservedSampleWeight));
        mKlReservedPos.addTextView(mKlReservedPos.getTextView(preservePosition));
    }

    @Override
    public void setInspectionItem(String resultPictureUrl, List<PlantrawCheckReportDetail> data, String status) {
        // A null or empty URL shows the no-picture placeholder instead of loading an image.
        if (TextUtils.isEmpty(resultPictureUrl)) {
            mCpvPic.showEmptyView();//暂无图片
        } else {
            mCpvPic.hideEmptyView();
            mCpvPic.loadImage(getBaseActivity(), resultPictureUrl);
        }
        mAdapter.setList(data);


        //检测状态，鉴定是否合格
        mTvCheckStatus.setText(status);
        // status must be non-null. The qualified case hides the remark and colours the text green.
        // Any other text hides both result containers, shows the remark and colours the text red.
        if (status.equals(getString(R.string.purchase_qualified))) {
            mKlRemark.setVisibility(View.GONE);
            // The colour goes through SkinUtil, so the active skin decides the actual resource.
            mTvCheckStatus.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        } else {
            mResultContainerA.setVisibility(View.GONE);
            mResultContainerB.setVisibility(View.GONE);
            mKlRemark.setVisibility(View.VISIBLE);
            mTvCheckStatus.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
        }
    }

    @Override
    public void showRenewalDialog() {
        // Only the entered reason text is forwarded to the presenter's renewal call. The dialog
        // argument is not used here.
        JNDDialogUtils.showCauseDialogWithTip(getString(R.string.purchase_tips),
                getString(R.string.purchase_input_renewal_reason),
                getString(R.string.purchase_renewal_warning_a), getContext(),
                (String s, Dialog dialog) -> mPresenter.renewal(s)
        );
    }

    @Override
    public void jumpRenewalHistory(Bundle bundle) {
        addFragment(new RenewalHistoryFragment(), bundle);
    }

    @Override
    public void jumpSampleLabel(Bundle bundle) {
        addFragment(new RawMaterialLabelPrintFragment(), bundle);
    }

    @Override
    public void jumpShowPic(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void jumpReturnRecordDetail(Bundle bundle) {
        addFragment(new ReturnRecordDetailFragment(), bundle);
    }

    @Override
    public void jumpFactoryRawMaterialDetail(Bundle bundle) {
        // The target fragment is referenced only by its class-name string, not by an import.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"), bundle);
    }

    @Override
    public void initSignature(Boolean isEndTask, Long dataId, String taskCode) {
        // dataId goes through String.valueOf(Object), so a null Long becomes the text "null".
        mAuditSignatureView.setDataId(String.valueOf(dataId));
        mAuditSignatureView.setTaskCode(taskCode);
        mAuditSignatureView.setEndTask(isEndTask);
        // The presenter's showLoading is passed as the loading callback for the task-detail
        // request.
        mAuditSignatureView.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", mPresenter::showLoading);

        mAuditSignatureView.setOnSignatureClickListener(() ->
                //去签字
                mAuditSignatureView.showDialogGoSign(getActivity(), (Boolean dialogAuditSuccess) -> {
                    // Only a successful signing reloads the report and posts a FragmentResult with
                    // code 795 on EventBus for any subscribers.
                    if (dialogAuditSuccess) {
                        //刷新数据
                        getData();
                        EventBus.getDefault().post(new FragmentResult(795));
                    }
                }));


        //signature  错误刷新点击
        mAuditSignatureView.onSignatureExceptionRefresh(dialogAuditSuccess -> getData());
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // The editor is added and then this fragment is removed, so this detail screen does not
        // stay in the stack behind the editor.
        addFragment(new EditInspectionReportFragment(), bundle);
        removeFragment(this);
    }

    @Override
    public void showBtn(Integer status, Boolean isRenewal) {
        List<TitleBarRightView> viewList = new ArrayList<>();

        // status and isRenewal are unboxed and must be non-null. For example, status 1 with
        // authorization and isRenewal true gives renewal, history and label buttons. Status 2
        // gives history (if isRenewal) and label. Status 3 adds no buttons.
        if (status != 2 &&  status != 3 && SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/renewalPlantrawCheckReport"))
            viewList.add(TitleBarRightView.getRedButton(getContext(), getString(R.string.purchase_renewal)));

        if (  isRenewal && status != 3) {
            viewList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_renewal_history)));
        }
        if (status != 3)
            viewList.add(TitleBarRightView.getBlueButton(getContext(), getString(R.string.purchase_sample_label)));
        // The list is converted to an array of exactly its size for setRightButton.
        getTitleBar().setRightButton(viewList.toArray(new TitleBarRightView[viewList.size()]));
    }
}
