/*
 * Edits a calibration company's contact details. The presenter loads the company by companyId and
 * calls back setBaseInfo and setQualificationDocuments. Code, name, address, license date and
 * check status are shown read-only, while the linkman, linkman phone and company phone fields are
 * editable. setBaseInfo also sets up the audit/signature view from the company's id, task code and
 * check status. The certificates list opens a PDF on its browse button, and the save button
 * validates the required fields before the presenter updates the company and the fragment closes.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.common.DateUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.adapter.CalibrationInstitutionCertificatesAdapter;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IModifyCalibrationInstitutionAfterContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.ModifyCalibrationInstitutionAfterPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ModifyCalibrationInstitutionAfterFragment extends JndFragment implements IModifyCalibrationInstitutionAfterContract.View {
    private KeyLinerLayoutTextView mKeyText;
    private ImageView mCertificateImg;
    private KeyLinerLayoutTextView mKeyName;
    private JndEditTextView mEtLinkman;
    private KeyLinerLayoutTextView mKeyAddress;
    private JndEditTextView mEtLinkmanPhone;
    private KeyLinerLayoutTextView mCertificateValidDate;
    private JndEditTextView mEtCompanyPhone;
    private RecyclerView mRecyclerCertificates;
    private JndSignatureNoticeView<Object> mAsAuditInformation;

    /**
     * Read from the "id" bundle extra and used by getData to load the company. getLong gives 0 if
     * the extra is absent.
     */
    private long companyId;
    private IModifyCalibrationInstitutionAfterContract.Presenter mPresenter;

    private CalibrationInstitutionCertificatesAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyCalibrationInstitutionAfterPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.qualityrelate_modify_calibration_institution));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getCalibrationCompanyById(companyId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_calibration_institution_after;
    }

    @Override
    protected void onView(View view) {
        setAutoRefresh(true);
        mKeyText = view.findViewById(R.id.key_text);
        mCertificateImg = view.findViewById(R.id.certificate_img);
        mKeyName = view.findViewById(R.id.key_name);
        mEtLinkman = view.findViewById(R.id.et_linkman);
        mKeyAddress = view.findViewById(R.id.key_address);
        mEtLinkmanPhone = view.findViewById(R.id.et_linkman_phone);
        mCertificateValidDate = view.findViewById(R.id.certificate_valid_date);
        mEtCompanyPhone = view.findViewById(R.id.et_company_phone);
        ContainerLayout containerBaseInfo = view.findViewById(R.id.container_base_info);
        mRecyclerCertificates = view.findViewById(R.id.recycler_certificates);
        mAsAuditInformation = view.findViewById(R.id.as_audit_information);
        initView();
        // The single save button; its index is ignored by the click handler.
        containerBaseInfo.addButton(TitleBarRightView.getBlueButton(containerBaseInfo.getContext(), getString(R.string.qualityrelate_save_basic_information)));
        containerBaseInfo.setButtonClickListener(this::onContainerBaseInfoButtonClick);
    }

    /**
     * 初始化view
     */
    private void initView() {
        DividerItemDecoration divider = new DividerItemDecoration(mRecyclerCertificates.getContext(), DividerItemDecoration.VERTICAL);
        // Skin 1 uses the white divider drawable and any other skin uses the default one.
        // requireNonNull makes a missing drawable fail right away instead of passing null to
        // setDrawable.
        if (BaseApp.skin == 1) {
            Drawable dividerDrawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line_white);
            Objects.requireNonNull(dividerDrawable);
            divider.setDrawable(dividerDrawable);
        } else {
            Drawable dividerDrawable = ContextCompat.getDrawable(mRecyclerCertificates.getContext(), R.drawable.background_table_title_line);
            Objects.requireNonNull(dividerDrawable);
            divider.setDrawable(dividerDrawable);
        }
        mRecyclerCertificates.addItemDecoration(divider);
        mAdapter = new CalibrationInstitutionCertificatesAdapter(true);
        mRecyclerCertificates.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCertificates.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerCertificates.getContext()));
        // BaseQuickAdapter only reports child clicks for ids registered here, so the browse
        // handler depends on this line.
        mAdapter.addChildClickViewIds(R.id.tbr_browse);
        mAdapter.setOnItemChildClickListener(this::onCertificatesAdapterItemChildClick);
        mAdapter.setDetailCallBack(bundle -> addFragment(new ShowPictureFragment(), bundle));
    }

    private void onCertificatesAdapterItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is read before the id check; only the browse view is acted on, by posting its
        // PDF for display.
        CalibrationCompanyCertificate item = mAdapter.getItem(position);
        if (view.getId() == R.id.tbr_browse) {
            EventBus.getDefault().post(new ShowPdfEvent(item.getCertificatePdf()));
        }
    }

    private void onContainerBaseInfoButtonClick(int index) {
        // Both checks always run so each empty required field shows its own hint. Company phone is
        // optional.
        boolean valid = true;
        if (TextUtils.isEmpty(mEtLinkman.getText())) {
            mEtLinkman.setErrorHint("联系人姓名不能为空");
            valid = false;
        }
        if (TextUtils.isEmpty(mEtLinkmanPhone.getText())) {
            mEtLinkmanPhone.setErrorHint("联系人手机号不能为空");
            valid = false;
        }
        if (valid) {
            // The fragment is removed inside the presenter callback, so it stays open until that
            // callback runs.
            mPresenter.upCalibrationCompanyById(mEtLinkman.getText(), mEtLinkmanPhone.getText(), mEtCompanyPhone.getText(), isOk -> {
                removeFragment(this);
            });
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        companyId = extras.getLong("id");
    }


    @Override
    public void setBaseInfo(CalibrationCompany company) {
        // The check status is unboxed with intValue here and below, so the company must carry a
        // non-null status.
        initInstrumentScrapTask(company.getId(), company.getTaskCode(), company.getCheckStatus());
        ImageLoaderUtil.loadNetImage(this, company.getCompanyCertificateImg(), mCertificateImg);
        mKeyText.setKeyText("校准机构编号：");
        // Derives the status label from the numeric status so the next lines can show it as a gray
        // tag beside the code.
        company.setCheckStatusStr(company.getCheckStatus().intValue());
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(mKeyText.getTextView(company.getCode()));
        textViewList.add(mKeyText.addGrayLabel(company.getCheckStatusStr()));
        // The code and the status label go into the same key row as two text views.
        mKeyText.addTextView(textViewList.toArray(new TextView[]{}));
        mKeyName.setKeyText("公司名：");
        mKeyName.addTextView(mKeyName.getTextView(company.getName()));
        mKeyAddress.setKeyText("公司地址：");
        mKeyAddress.addTextView(mKeyAddress.getTextView(company.getAddress()));
        mCertificateValidDate.setKeyText("营业执照有效日期：");
        // A null or 0 license date is shown as "长期" instead of a formatted date.
        mCertificateValidDate.addTextView(mCertificateValidDate.getTextView(company.getCompanyCertificateValidDate() != null && company.getCompanyCertificateValidDate() != 0 ? DateUtil.getDateYYYYMMDD_java(company.getCompanyCertificateValidDate()) : "长期"));
        mEtLinkman.setText(company.getLinkman());
        mEtLinkmanPhone.setText(company.getLinkmanphone());
        mEtCompanyPhone.setText(company.getCompanyPhone());
    }

    @Override
    public void setQualificationDocuments(List<CalibrationCompanyCertificate> data) {
        mAdapter.setList(data);
    }

    /**
     * 任务签名
     */
    private void initInstrumentScrapTask(long companyId, String code, int status) {
        // The notice view is keyed by the company id as a string plus the task code, then loaded
        // from the given task-detail endpoint while showing loading.
        mAsAuditInformation.setDataId(String.valueOf(companyId));
        mAsAuditInformation.setTaskCode(code);
        mAsAuditInformation.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // Statuses 2 and 3 mark the task as still running; any other status, such as 1, marks it
        // ended.
        mAsAuditInformation.setEndTask(status != 2 && status != 3);//是否已结束
        mAsAuditInformation.setOnSignatureClickListener(this::onSignatureClick);
        // On a signature error the whole company is reloaded through getData.
        mAsAuditInformation.onSignatureExceptionRefresh(b -> getData());
    }

    /**
     * 跳转电子签名
     */
    private void onSignatureClick() {
        // Only a true result from the sign dialog posts FragmentResult code 1509 and closes this
        // fragment; false leaves the screen as it is.
        mAsAuditInformation.showDialogGoSign(getBaseActivity(), aBoolean -> {
            if (aBoolean) {
                EventBus.getDefault().post(new FragmentResult(1509));
                removeFragment(this);
            }
        });
    }
}
