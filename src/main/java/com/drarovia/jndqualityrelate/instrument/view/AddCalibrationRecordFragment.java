/*
 * Screen for adding a calibration record to one instrument, done in two stages. First the
 * calibration institution and date are entered and saved as base information. After that,
 * certificate photos (up to 8) and a certificate PDF can be attached. The presenter reports back
 * through setBaseInfo, setLinearImageData and setQdViewPdfPath, and inintMutex switches the
 * base-info button and the attachment area between the two stages. Picked institutions, images and
 * PDFs come back through onResult and onActivityResult.
 */
package com.drarovia.jndqualityrelate.instrument.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.api.qualityrelate.out.InstrumentCalibrationPicture;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.view.SelectCalibrationInstitutionFragment;
import com.drarovia.jndqualityrelate.instrument.contract.IAddCalibrationRecordContract;
import com.drarovia.jndqualityrelate.instrument.presenter.AddCalibrationRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCalibrationRecordFragment extends JndFragment implements IAddCalibrationRecordContract.View {

    private SingleChooseView<ChooseBaseBean> mCtCalibrationCompany;
    private DateChooseView mCtCalibrationDate;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mContainerBaseInfo;
    private LinearLayout mLlBaseInfo;
    private JndQdView mQdView;

    private IAddCalibrationRecordContract.Presenter mPresenter;
    private long instrumentId;
    /**
     * Stays 0 when the company is fixed to the internal lab in calibration mode 0.
     */
    private long calibrationCompanyId;
    private String calibrationCompanyName;
    /**
     * Null or 0 means no date is chosen; clearing the date view sets it back to null.
     */
    private Long calibrationDate;
    /**
     * Number of photos that can still be picked. 8 means none has been uploaded yet.
     */
    private int maxPickSize = 8;
    /**
     * Set once the presenter returns saved base info through setBaseInfo.
     */
    private boolean isCalibrationRecords = false;
    private Integer calibrationMode;
    private String certificatePdf;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Takes instrumentId as it stands when this runs; before getBundleExtras has run it is
        // still 0.
        mPresenter = new AddCalibrationRecordPresenterImpl(instrumentId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.qualityrelate_add_calibration_record));
        titleBar.setRightButton(TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.qualityrelate_save)));
        titleBar.setOnLeftClickListener(this::onBack);
        // The save button only leaves the screen, through the same check as back. The data itself
        // is saved through the base-info button and the uploads.
        titleBar.setOnRightClickListener((content, plus) -> onBack());
    }

    private void onBack() {
        // Asks for confirmation only when the base info is saved but there are no photos
        // (maxPickSize still 8) and no PDF. In every other case it leaves at once.
        if (isCalibrationRecords && maxPickSize == 8 && TextUtils.isEmpty(certificatePdf)) {
            JNDDialogUtils.showCloseDialog(getContext(),
                    getString(R.string.qualityrelate_add_calibration_record_back_hint), dialog -> removeFragment(this));
        } else {
            removeFragment(this);
        }
    }

    @Override
    protected void getData() {
        // Calibration mode 0 uses the fixed internal lab, so the most recent institution is
        // fetched only for other modes.
        if (calibrationMode != 0) {
            mPresenter.getCalibrationCompanyByLately(instrumentId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_calibration_record;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mCtCalibrationCompany = view.findViewById(R.id.ct_calibration_company);
        mCtCalibrationDate = view.findViewById(R.id.ct_calibration_date);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mLlBaseInfo = view.findViewById(R.id.ll_base_info);
        mQdView = view.findViewById(R.id.qd_view);

        initview();
        inintMutex(true);
    }

    /**
     * When isSave is true it shows the save-base-info button and disables the attachment area with
     * a "save basic info first" hint. When false it removes the button and enables attachments.
     * The click listener is re-bound each time, so a click always acts on the current stage.
     */
    private void inintMutex(boolean isSave) {
        if (isSave) {
            mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(R.string.qualityrelate_save_basic_information)));
        } else {
            mContainerBaseInfo.removerButton();
        }
        mContainerBaseInfo.setButtonClickListener(integer -> onContainerBaseInfoButtonClick(isSave));

        mQdView.setEnable(!isSave, isSave ?
                getString(R.string.qualityrelate_first_save_basic_information) :
                getString(R.string.qualityrelate_certificate_photos));
    }


    /**
     * Both checks run before bailing out, so an empty institution and an empty date show their
     * errors together. In the saved stage the button instead reopens the edit form.
     */
    private void onContainerBaseInfoButtonClick(boolean isSave) {
        if (isSave) {
            boolean pass = !TextUtils.isEmpty(calibrationCompanyName);
            if (!pass) {
                mCtCalibrationCompany.setErrorHint("校准机构不能为空");
            }

            // A time of 0 is treated as unset, the same as null.
            if (calibrationDate == null || calibrationDate == 0) {
                pass = false;
                mCtCalibrationDate.setErrorHint("校准日期不能为空");
            }

            if (pass) {
                mPresenter.addInstrumentCalibration(calibrationCompanyId, calibrationCompanyName, calibrationDate, instrumentId);
            }
        } else {
            mKeyRemark.setVisibility(View.GONE);
            mLlBaseInfo.setVisibility(View.VISIBLE);
            inintMutex(true);
        }
    }

    private void initview() {
        mQdView.setFileName(getString(R.string.qualityrelate_proof_file_pdf));
        // Mode 0 fixes the institution to the internal lab and disables the picker, so the name
        // check in onContainerBaseInfoButtonClick always passes.
        if (calibrationMode == 0) {
            calibrationCompanyName = "内部实验室";
            mCtCalibrationCompany.setText("内部实验室");
            mCtCalibrationCompany.disEnable();
        }
        mCtCalibrationCompany.setOnClick(view -> addFragment(new SelectCalibrationInstitutionFragment()));
        mCtCalibrationDate.setTimeCallback((date, dateStr, time) -> calibrationDate = time);
        mCtCalibrationDate.setOnCloseListener(() -> calibrationDate = null);
        mKeyRemark.setVisibility(View.GONE);
        // maxPickSize is read at each click, so the picker limit follows the latest count from
        // setLinearImageData.
        mQdView.setImageAddCall(view -> mQdView.chooseImage(this, maxPickSize));
        // Deletion runs only after the confirmation dialog. The index handed over by the view is
        // passed to the presenter.
        mQdView.setImageDeleteCall((integer, url) -> JNDDialogUtils.showCloseDialog(mQdView.getContext(),
                dialog -> mPresenter.delInstrumentCalibrationPictureById((integer))));
        mQdView.setShowImageCall((urls, position) -> {
            Bundle extras = new Bundle();
            extras.putStringArrayList("picture_list", (ArrayList<String>) urls);
            extras.putInt("picture_pos", position);
            addFragment(new ShowPictureFragment(), extras);
        });
        mQdView.setDeletecall(aBoolean -> JNDDialogUtils.showCloseDialog(mQdView.getContext(),
                dialog -> mPresenter.delInstrumentCalibrationCertificatePdfById()));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        instrumentId = extras.getLong("id", 0);
        // getInt returns 0 when the key is missing, which selects the internal-lab mode.
        calibrationMode = extras.getInt("calibrationMode");
    }

    @Override
    public void setCalibrationCompany(CalibrationCompany calibrationCompany) {
        calibrationCompanyId = calibrationCompany.getId();
        calibrationCompanyName = calibrationCompany.getName();
        mCtCalibrationCompany.setText(calibrationCompany.getName());
    }

    /**
     * Switches to the saved stage. The form is hidden, the saved values are shown as key/value
     * rows, and attachments are enabled.
     */
    @Override
    public void setBaseInfo(List<KeyValueBean> result) {
        isCalibrationRecords = true;
        mKeyRemark.setVisibility(View.VISIBLE);
        mLlBaseInfo.setVisibility(View.GONE);

        mKeyRemark.setData(result);
        inintMutex(false);
    }

    /**
     * Remaining slots are 8 minus the photos already attached. With 3 photos maxPickSize becomes
     * 5, and a null list resets it to 8.
     */
    @Override
    public void setLinearImageData(List<String> paths, List<InstrumentCalibrationPicture> urls) {
        if (paths == null) {
            maxPickSize = 8;
        } else {
            maxPickSize = 8 - paths.size();
        }
        mQdView.setImageList(paths);
        mQdView.onDeleteImage(paths);
    }

    @Override
    public void setQdViewPdfPath(String pdfPath) {
        if (!TextUtils.isEmpty(pdfPath)) {
            mQdView.setPdfPath(pdfPath);
            certificatePdf = pdfPath;
        } else {
            mQdView.onDeletePdf();
            certificatePdf = null;
        }
    }

    /**
     * Handles the image picker result: a serializable list under "data" is turned into files and
     * uploaded. A missing or empty list is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;
        if (data.hasExtra("data")) {
            List result = (List) data.getSerializableExtra("data");
            if (result == null || result.size() < 1) return;
            List<File> files = FileUtils.getFileList(result);
            mPresenter.uploadImage(files);
        }
    }

    /**
     * 1510 carries the picked institution. 666 carries the picked file, which is uploaded as the
     * certificate PDF. Null payloads are ignored.
     */
    @Override
    protected void onResult(FragmentResult result) {
        // 1510: calibration institution picked
        if (result.code == 1510) {
            CalibrationCompany value = (CalibrationCompany) result.mBundle.getSerializable("calibrationCompany");
            if (value == null) return;
            mCtCalibrationCompany.setText(value.getName());
            calibrationCompanyId = value.getId();
            calibrationCompanyName = value.getName();
        } else if (result.code == 666) {
            // 666: PDF file picked
            FileResult result1 = result.mBundle.getParcelable("file_select_result");
            if (result1 == null) return;
            mPresenter.uploadFile(result1.getPath());
        }
    }
}
