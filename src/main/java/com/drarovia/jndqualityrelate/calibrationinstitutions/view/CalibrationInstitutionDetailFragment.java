/*
 * Shows one calibration company, its qualification certificates and its audit and signature panel.
 * The company id comes from the bundle, and getData asks the presenter to load that company; the
 * presenter calls back into setBaseInfo and setQualificationDocuments. setBaseInfo stores the
 * company code and certificate image URL, which the title bar and image click handlers use later.
 * It also builds the title bar buttons from authorization checks and sets up the signature view. A
 * finished signature posts FragmentResult 1509, which the management list listens for, and then
 * reloads this page.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.glide.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.adapter.CalibrationInstitutionCertificatesAdapter;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.ICalibrationInstitutionDetailContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.CalibrationInstitutionDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CalibrationInstitutionDetailFragment extends JndFragment implements ICalibrationInstitutionDetailContract.View {
    private ICalibrationInstitutionDetailContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    private KeyLinerLayoutTextView mKeyText;
    private ImageView mCertificateImg;
    private JndGridLayout mKeyRemark;
    private RecyclerView mRecyclerCertificates;
    private CalibrationInstitutionCertificatesAdapter mAdapter;
    /**
     * Audit and signature panel, set up again on each setBaseInfo call through
     * initInstrumentScrapTask.
     */
    private JndSignatureNoticeView<Object> mAsAuditInformation;
    /**
     * Holds 0 until getBundleExtras runs, and also when the bundle has no "id" key, because
     * Bundle.getLong falls back to 0.
     */
    private long companyId;
    /**
     * Filled by setBaseInfo and passed to ChangeHistoryFragment, so the history button only works
     * once data has loaded.
     */
    private String code;
    /**
     * Stays null until setBaseInfo runs; the image click handler ignores taps while it is empty.
     */
    private String companyCertificateImg;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CalibrationInstitutionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        // Kept so setBaseInfo can add right-hand buttons after the data arrives, which means
        // setBaseInfo relies on this method having run first.
        this.mTitleBar = mTitleBar;
        mTitleBar.setTitle(getString(R.string.qualityrelate_calibration_institution_detail));
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBar.setOnRightClickListener(this::onTitleBarRightClick);
    }

    /**
     * The clicked button is identified by its label text s, compared against the same string
     * resources used to build the buttons; p is not used.
     */
    private void onTitleBarRightClick(String s, int p) {
        Bundle bundle = new Bundle();

        // One bundle serves every branch; each branch puts only the key its target fragment reads.
        if (s.equals(getString(R.string.qualityrelate_modify))) {
            bundle.putLong("id", companyId);
            addFragment(new ModifyCalibrationInstitutionAfterFragment(), bundle);
        } else if (s.equals(getString(R.string.qualityrelate_change_subject_information))) {

            // Asks for a change cause and warns that the current record will become invalid and be
            // cloned; the presenter is only called once the dialog returns a cause.
            JNDDialogUtils.showCauseDialogWithTip("提示", "请输入变更原因", "当前校准机构信息将会失效，并克隆校准机构信息，校准机构信息失效后无法恢复，是否确定？", getContext(), (cause, dialog) -> {
                // The callback gets the id of the new record, not companyId, and only then is the
                // bundle filled and this page replaced by the edit form for that new id.
                mPresenter.changeCalibrationCompany(cause, companyId, id -> {
                    bundle.putLong("id", id);
                    removeFragmentAndAddFragment(this, new ModifyCalibrationInstitutionBeforeFragment(), bundle);
                });
            });
        } else if (s.equals(getString(R.string.qualityrelate_change_history))) {
            // Change history is looked up by company code, not by id.
            bundle.putString("code", code);
            addFragment(new ChangeHistoryFragment(), bundle);
        }
    }

    @Override
    protected void getData() {
        // Reloads the whole page; setBaseInfo and setQualificationDocuments rebuild every view
        // from the response.
        mPresenter.getCalibrationCompanyById(companyId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_calibration_institution_detail;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        mKeyText = view.findViewById(R.id.key_text);
        mCertificateImg = view.findViewById(R.id.certificate_img);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        // The preview uses companyCertificateImg from the company object, not the imgUrl that
        // setBaseInfo loads into this ImageView.
        mCertificateImg.setOnClickListener(view1 -> {
            if (TextUtils.isEmpty(companyCertificateImg)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("imaUrl", companyCertificateImg);
            bundle.putInt("type", 1);
            addFragment(new ShowPictureFragment(), bundle);
        });

        initView();
    }

    private void initView() {
        DividerItemDecoration divider = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable depends on the global skin flag; requireNonNull throws if the
        // drawable resource cannot be resolved.
        if (BaseApp.skin_2 == 1) {
            divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white)));
        } else {
            divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line)));
        }
        mRecyclerCertificates.addItemDecoration(divider);


        mAdapter = new CalibrationInstitutionCertificatesAdapter(true);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // The child listener below only fires for registered view ids, so tbr_browse must be added
        // here.
        mAdapter.addChildClickViewIds(R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);
        // The adapter builds the picture bundle itself; this fragment only opens the viewer with
        // it.
        mAdapter.setDetailCallBack(bundle -> {
            addFragment(new ShowPictureFragment(), bundle);
        });
    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter adapter, View v, int p) {
        CalibrationCompanyCertificate item = mAdapter.getItem(p);
        int id = v.getId();
        if (id == R.id.tbr_browse) {
            // Posts the certificate PDF for a subscriber elsewhere to show, instead of opening a
            // viewer here.
            EventBus.getDefault().post(new ShowPdfEvent(item.getCertificatePdf()));
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        companyId = bundle.getLong("id");
    }

    @Override
    public void setBaseInfo(CalibrationCompany calibrationCompany, String imgUrl, List<KeyValueBean> dataList) {
        // Stored for the image click handler and the history button, which run after this method
        // returns.
        companyCertificateImg = calibrationCompany.getCompanyCertificateImg();
        code = calibrationCompany.getCode();
        // When checkStatus is 3, no right-hand buttons are set at all.
        if (calibrationCompany.getCheckStatus() != 3) {
            // Each slot is null when its permission is missing or, for history, when
            // getRedoHistory is false; the labels created here are the strings
            // onTitleBarRightClick matches against.
            mTitleBar.setRightButton(
                    SystemInfo.isAuthorization("/qualityrelate-server/calibrationCompany/upCalibrationCompanyById")?TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_modify)):null,
                    SystemInfo.isAuthorization("/qualityrelate-server/calibrationCompany/changeCalibrationCompany")?TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_change_subject_information)):null,
                    calibrationCompany.getRedoHistory()?TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.qualityrelate_change_history)):null
            );
        }

        // The signature panel is keyed by the company id and task code, so it is set up again on
        // every reload.
        initInstrumentScrapTask(calibrationCompany.getId(), calibrationCompany.getTaskCode(), calibrationCompany.getCheckStatus());

        ImageLoaderUtil.loadNetImage(this, imgUrl, mCertificateImg);
        mKeyText.setKeyText("校准机构编号：");
        // The status label is derived from the numeric status before it is read two lines below.
        calibrationCompany.setCheckStatusStr(calibrationCompany.getCheckStatus());
        List<TextView> list = new ArrayList<>();
        list.add(mKeyText.getTextView(calibrationCompany.getCode()));
        list.add(mKeyText.addGrayLabel(calibrationCompany.getCheckStatusStr()));
        // Shows the code and the grey status label side by side after the "number" key label.
        mKeyText.addTextView(list.toArray(new TextView[list.size()]));

        mKeyRemark.setData(dataList, 2,0, 43);
    }

    @Override
    public void setQualificationDocuments(List<CalibrationCompanyCertificate> list) {
        mAdapter.setList(list);
    }

    private void initInstrumentScrapTask(long id, String taskCode, int checkStatus) {
        // The panel takes the id as a string, for example 42 becomes "42".
        mAsAuditInformation.setDataId(String.valueOf(id));
        mAsAuditInformation.setTaskCode(taskCode);
        mAsAuditInformation.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",this::showLoading);
        // The task is marked as ended unless checkStatus is 2 or 3; for example, status 1 gives
        // true and status 2 gives false.
        mAsAuditInformation.setEndTask(checkStatus != 2 && checkStatus != 3);
        mAsAuditInformation.setOnSignatureClickListener(this::onSignatureClick);
        // The success flag is ignored: the list is notified and this page reloads in either case.
        mAsAuditInformation.onSignatureExceptionRefresh(success -> {
            EventBus.getDefault().post(new FragmentResult(1509));
            getData();
        });
    }

    private void onSignatureClick() {
        // The list is notified and the page reloads only when signing reports true; a cancelled or
        // failed signature changes nothing.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), signature -> {
            if (signature) {
                EventBus.getDefault().post(new FragmentResult(1509));
                getData();
            }
        });
    }
}
