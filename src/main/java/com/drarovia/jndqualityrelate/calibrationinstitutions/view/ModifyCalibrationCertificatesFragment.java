/*
 * Edits one calibration certificate. Its id comes from the bundle and the presenter loads it. The
 * presenter then calls back setBaseInfo, setCalibrationCompanyCertificatePicture and
 * setCalibrationCompanyCertificatePdf to fill the screen. The screen switches between an editable
 * name/valid-date form and a read-only key/value summary, and the picture and PDF controls are
 * enabled only in the summary state. certificateValidDate is shared by the date chooser callbacks,
 * setBaseInfo and the save check. Chosen pictures come back through onActivityResult and chosen
 * files through onResult, and both go to presenter uploads.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tools.common.DateUtil;
import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FileStartSearchEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificate;
import com.drarovia.api.qualityrelate.out.CalibrationCompanyCertificatePicture;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IModifyCalibrationCertificatesContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.ModifyCalibrationCertificatesPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyCalibrationCertificatesFragment extends JndFragment implements IModifyCalibrationCertificatesContract.View {

    private TitleBarView mTitleBar;
    private ContainerLayout mContainerBaseInfo;
    private LinearLayout mBaseInfoLayout;
    private JndEditTextView mEtName;
    private DateChooseView mDcTime;
    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLiDetail;
    private TitleBarRightView mTbrChooseFile;
    private TitleBarRightView mTbrBrowse;
    private TitleBarRightView mTbrDelete;
    private LinearLayout mLlPdfDetail;
    /**
     * data
     */
    private Long certificateId;
    /**
     * Remaining picture slots passed to the image chooser. setCalibrationCompanyCertificatePicture
     * recomputes it as 8 minus the loaded count, so 3 existing pictures leave 5.
     */
    private int maxPickSize = 8;
    /**
     * Null means no date chosen. The save check treats 0 the same as null.
     */
    private Long certificateValidDate;
    /**
     * Kept parallel to calibrationCompanyCertificatePictures: both are cleared and filled in the
     * same order, so a position from the image view maps to the matching entity and its id.
     */
    private final List<String> certificatePictures = new ArrayList<>();
    private final List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures = new ArrayList<>();
    /**
     * presenter
     */
    private IModifyCalibrationCertificatesContract.Presenter mPresenter;
    /**
     * Current PDF reference. When it is empty, the choose-file button is shown instead of the PDF
     * detail row. The browse button posts this value.
     */
    private String certificatePdf;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyCalibrationCertificatesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;
        titleBarView.setTitle(getString(R.string.qualityrelate_modify_certificates));
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(
                titleBarView.getContext(), getString(R.string.qualityrelate_complete))});//传入按钮文字
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
        // Starts disabled; setBaseInfo enables it only when it shows the read-only summary.
        titleBarView.setButtonEnable(false);
    }

    /**
     * Only closes the fragment. Saving happens through the basic-info container button, not here.
     */
    private void onTitleBarRightClick(String button, int position) {
        removeFragment(this);
    }

    @Override
    protected void getData() {
        mPresenter.getCalibrationCompanyCertificateById(certificateId, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_calibration_certificates;
    }

    @Override
    protected void onView(View view) {
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mBaseInfoLayout = view.findViewById(R.id.base_info_layout);
        mEtName = view.findViewById(R.id.et_name);
        mDcTime = view.findViewById(R.id.dc_time);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mLiDetail = view.findViewById(R.id.li_detail);
        mTbrChooseFile = view.findViewById(R.id.tbr_choose_file);
        mTbrBrowse = view.findViewById(R.id.tbr_browse);
        mTbrDelete = view.findViewById(R.id.tbr_delete);
        mLlPdfDetail = view.findViewById(R.id.ll_pdfDetail);
        initView();
        // Starts in save mode, with the form editable and the picture/PDF controls disabled until
        // basic info is saved.
        initButtonEnable(true);
    }

    private void initView() {
        mLiDetail.setImageTitle("资质文件照片");
        // Keeps the raw date value from the chooser so the save check and the presenter call can
        // use it.
        mDcTime.setTimeCallback((time, text, data) -> {
            certificateValidDate = data;
        });
        // Closing the chooser clears the date, which makes the next save fail the validation.
        mDcTime.setOnCloseListener(() -> certificateValidDate = null);
        mLiDetail.setAddCallBack(this::onAddCallBack);
        mLiDetail.setDetailCallBack(this::onDetailCall);
        // Deletion runs only after the confirm dialog. The position indexes
        // calibrationCompanyCertificatePictures to find the picture id.
        mLiDetail.setDeleteCallBack((position, path) -> JNDDialogUtils.showCloseDialog(getContext(), dialog -> onDeleteCall(calibrationCompanyCertificatePictures, position)));
        mTbrChooseFile.setOnClickListener(this::onChooseFileClick);
        mTbrBrowse.setOnClickListener(view -> EventBus.getDefault().post(new ShowPdfEvent(certificatePdf)));
        // The dialog is dismissed inside the presenter callback, whatever isOk holds.
        mTbrDelete.setOnClickListener(view -> JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delCalibrationCompanyCertificatePdf(isOk -> dialog.dismiss())));
    }


    /**
     * 选择文件
     *
     * @param view view
     */
    private void onChooseFileClick(View view) {
        // Asks for storage read/write permission through an event. The file search event is posted
        // only if the callback reports the permission as granted.
        RequestPermissionEvent requestPermissionEvent = new RequestPermissionEvent();
        requestPermissionEvent.setCallback(permissionGranted -> {
            if (permissionGranted) {
                EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermissionEvent.setPermissionList(permissionList);
        EventBus.getDefault().post(requestPermissionEvent);
    }

    /**
     * 添加call
     *
     * @param view view
     */
    private void onAddCallBack(View view) {
        // Limits the chooser to the slots still free.
        mLiDetail.chooseImage(this, maxPickSize);
    }

    /**
     * save=true shows the "save" button and disables pictures (with a hint), choose-file, browse
     * and delete. save=false shows the "modify" button and enables them.
     */
    private void initButtonEnable(boolean save) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(save ? R.string.qualityrelate_save_basic_information : R.string.qualityrelate_modify_basic_information)));
        // The listener captures the current save flag, so one click toggles or saves according to
        // the mode set last.
        mContainerBaseInfo.setButtonClickListener(index -> onContainerBaseInfoButtonClick(save));
        mLiDetail.setChooseEnable(!save, save ? "请保存基本信息" : "资质文件照片");
        mTbrChooseFile.setEnabled(!save);
        mTbrBrowse.setEnabled(!save);
        mTbrDelete.setEnabled(!save);
    }

    /**
     * 点击图片
     *
     * @param imageUrlList 显示图片List
     * @param pos          图片当前位置
     */
    private void onDetailCall(List<String> imageUrlList, Integer pos) {
        Bundle bundle = new Bundle();
        // The cast requires the list handed over by the image view to be an ArrayList.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imageUrlList);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * 删除图片
     *
     * @param imageUrlList 图片List
     * @param pos          图片当前位置
     */
    private void onDeleteCall(List<CalibrationCompanyCertificatePicture> imageUrlList, int pos) {
        // pos must be inside the entity list. Both the picture id and pos go to the presenter.
        mPresenter.delCalibrationCompanyCertificatePictureById(imageUrlList.get(pos).getId(), pos);
    }

    private void onContainerBaseInfoButtonClick(boolean save) {
        // The "modify" click hides the summary, shows the form, disables the complete button and
        // returns to save mode.
        if (!save) {
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);
        } else {
            // Both checks always run, so both error hints can show at once before returning.
            boolean empty = false;
            if (TextUtils.isEmpty(mEtName.getText())) {
                mEtName.setErrorHint("资质文件名不能为空");
                empty = true;
            }
            if (certificateValidDate == null || certificateValidDate == 0) {
                mDcTime.setErrorHint("资质文件有效期不能为空");
                empty = true;
            }
            if (!empty) {
                mPresenter.upCalibrationCompanyCertificateById(mEtName.getText(), certificateValidDate);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when "id" is absent.
        certificateId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(CalibrationCompanyCertificate company, boolean read) {
        // Taken before the mode branch, so read mode also keeps the loaded date.
        certificateValidDate = company.getCertificateValidDate();
        certificatePictures.clear();
        calibrationCompanyCertificatePictures.clear();
        if (read) {
            List<KeyValueBean> keyValueBeans = new ArrayList<>();
            keyValueBeans.add(new KeyValueBean("资质文件名：", company.getCertificateName()));
            // Prints the formatted date, or "-" when it is null or 0.
            keyValueBeans.add(new KeyValueBean("资质文件有效期：", company.getCertificateValidDate() != null && company.getCertificateValidDate() != 0 ? DateUtil.getDateYYYYMMDD_java(company.getCertificateValidDate()) : "-"));
            keyValueBeans.add(new KeyValueBean("", ""));
            mKeyRemark.setData(keyValueBeans);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
            mTitleBar.setButtonEnable(true);
            initButtonEnable(false);
        } else {
            mEtName.setText(company.getCertificateName());
            // An invalid date is not put into the chooser and is reset to null, so saving demands
            // a new date.
            if (DateUtil.isValidDate(company.getCertificateValidDate())) {
                mDcTime.setDate(company.getCertificateValidDate());
            } else {
                certificateValidDate = null;
            }
        }

        // Runs in both modes, which keeps the PDF and picture state in step with each load.
        setCalibrationCompanyCertificatePdf(company.getCertificatePdf());
        setCalibrationCompanyCertificatePicture(company.getCalibrationCompanyCertificatePictures());
    }

    @Override
    public void setCalibrationCompanyCertificatePicture(List<CalibrationCompanyCertificatePicture> data) {
        certificatePictures.clear();
        calibrationCompanyCertificatePictures.clear();
        // Null or empty data leaves all 8 slots free. Otherwise both lists are refilled from data
        // in its order.
        if (data == null || data.size() == 0) {
            maxPickSize = 8;
        } else {
            maxPickSize = 8 - data.size();
            calibrationCompanyCertificatePictures.addAll(data);
            for (CalibrationCompanyCertificatePicture datum : data) {
                certificatePictures.add(datum.getCertificateImg());
            }
        }
        mLiDetail.setData(certificatePictures);
    }

    @Override
    public void setCalibrationCompanyCertificatePdf(String data) {
        certificatePdf = data;
        if (TextUtils.isEmpty(data)) {
            mTbrChooseFile.setVisibility(View.VISIBLE);
            mLlPdfDetail.setVisibility(View.GONE);
        } else {
            mTbrChooseFile.setVisibility(View.GONE);
            mLlPdfDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取选择的图片
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @SuppressWarnings("all")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying a "data" extra (chosen pictures) are handled; a null intent or an
        // empty selection is ignored.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {//是选择的图片
            List localMediaList = (List) data.getSerializableExtra("data");
            if (localMediaList == null || localMediaList.size() < 1) {
                return;
            }
            // Converts the returned media list to files and uploads them all in one presenter
            // call.
            List<File> imageFileList = FileUtils.getFileList(localMediaList);
            mPresenter.uploadImage(imageFileList);
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        super.onResult(fragmentResult);
        // Code 666 carries the file chooser result under "file_select_result". A missing result is
        // ignored; otherwise its path is uploaded.
        if (fragmentResult.code == 666) {
            FileResult parcelable = fragmentResult.mBundle.getParcelable("file_select_result");
            if (parcelable == null) {
                return;
            }
            mPresenter.uploadFile(parcelable.getPath());
        }
    }
}
