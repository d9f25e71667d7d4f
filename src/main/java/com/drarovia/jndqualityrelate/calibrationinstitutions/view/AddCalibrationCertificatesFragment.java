/*
 * Runs a screen for adding a calibration company's certificate in two phases. First the user
 * enters a name and a validity date and saves them through the presenter. Then the user can attach
 * photos and one PDF. The presenter calls setBaseInfo, setCalibrationCompanyCertificatePicture and
 * setCalibrationCompanyCertificatePdf, which switch the form between editing mode and saved mode
 * through initButtonEnable. Chosen images come back through onActivityResult and a chosen PDF
 * through onResult, and both are handed to the presenter for upload.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.IAddCalibrationCertificatesContract;
import com.drarovia.jndqualityrelate.calibrationinstitutions.presenter.AddCalibrationCertificatesPresenterImpl;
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

public class AddCalibrationCertificatesFragment extends JndFragment implements IAddCalibrationCertificatesContract.View {
    /**
     * Number of photos that may still be picked, out of a total of 8;
     * setCalibrationCompanyCertificatePicture recomputes it, so with 3 stored photos it becomes 8
     * - 3 = 5.
     */
    private int maxPickSize = 8;
    /**
     * 资质文件图片vo
     */
    private final List<String> certificatePictures = new ArrayList<>();
    /**
     * 资质文件图片Id集合 (用于删除不传url 传id)
     */
    private final List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures = new ArrayList<>();

    /**
     * 主键Id
     */
    private Long calibrationCompanyId;

    /**
     * 资质文件有效期
     */
    private Long certificateValidDate;
    /**
     * 资质文件pdf路径
     */
    private String certificatePdf;
    /**
     * P层
     */
    private IAddCalibrationCertificatesContract.Presenter mPresenter;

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

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddCalibrationCertificatesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        mTitleBar = title;

        title.setTitle(getString(R.string.qualityrelate_add_certificates));
        // Only one title-bar button is added, so onTitleBarRightClick ignores the text and index
        // it receives.
        title.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(title.getContext(), getString(R.string.qualityrelate_complete))});

        title.setOnLeftClickListener(() -> removeFragment(AddCalibrationCertificatesFragment.this));
        title.setOnRightClickListener((text, index) -> onTitleBarRightClick(text, index));


        // The complete button stays disabled until the presenter reports saved base info or a
        // picture list.
        title.setButtonEnable(false);
    }

    /**
     * Closes the fragment and submits nothing itself; saving happens through the base-info button.
     */
    private void onTitleBarRightClick(String text, int index) {
        removeFragment(AddCalibrationCertificatesFragment.this);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_calibration_certificates;
    }

    @Override
    protected void onView(View rootView) {
        mContainerBaseInfo = rootView.findViewById(R.id.container_base_info);
        mBaseInfoLayout = rootView.findViewById(R.id.base_info_layout);
        mEtName = rootView.findViewById(R.id.et_name);
        mDcTime = rootView.findViewById(R.id.dc_time);
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mLiDetail = rootView.findViewById(R.id.li_detail);
        mTbrChooseFile = rootView.findViewById(R.id.tbr_choose_file);
        mTbrBrowse = rootView.findViewById(R.id.tbr_browse);
        mTbrDelete = rootView.findViewById(R.id.tbr_delete);
        mLlPdfDetail = rootView.findViewById(R.id.ll_pdfDetail);

        initView();
        // The screen opens in editing mode, where photo and PDF controls are disabled until the
        // base info is saved.
        initButtonEnable(true);
    }

    private void initView() {
        mLiDetail.setImageTitle("资质文件照片");
        // Keeps the third callback value as the validity date; the close listener below resets it
        // to null so validation treats it as empty.
        mDcTime.setTimeCallback((longForm, strForm, data) -> {
            certificateValidDate = data;
        });
        mDcTime.setOnCloseListener(() -> certificateValidDate = null);

        mLiDetail.setAddCallBack((v) -> onAddCallBack(v));
        mLiDetail.setDetailCallBack((pictures, position) -> onDetailCall(pictures, position));
        mLiDetail.setDeleteCallBack((position, picture) -> {
            // Asks for confirmation first, then deletes by position, which relies on the two
            // picture lists being index-aligned.
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> onDeleteCall(calibrationCompanyCertificatePictures, position));
        });


        mTbrChooseFile.setOnClickListener(view -> {
            onChooseFileClick(view);
        });
        mTbrBrowse.setOnClickListener(view -> {
            EventBus.getDefault().post(new ShowPdfEvent(certificatePdf));
        });
        mTbrDelete.setOnClickListener(view -> {
            // The dialog is dismissed whatever result the presenter passes back.
            JNDDialogUtils.showCloseDialog(getContext(), (dialog) -> mPresenter.delCalibrationCompanyCertificatePdf((result) -> {
                dialog.dismiss();
            }));
        });
    }

    /**
     * Requests the storage read and write permissions through an event and starts the file search
     * only if they are granted; the chosen file returns through onResult with code 666.
     */
    private void onChooseFileClick(View view) {
        RequestPermissionEvent event = new RequestPermissionEvent();
        event.setCallback((result) -> {
            if (result) {
                EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        event.setPermissionList(permissionList);
        EventBus.getDefault().post(event);
    }

    private void onAddCallBack(View view) {
        // Passing this fragment makes the picked images arrive in onActivityResult, limited to
        // maxPickSize.
        mLiDetail.chooseImage(AddCalibrationCertificatesFragment.this, maxPickSize);
    }

    /**
     * With enable true the base info is editable: the button reads save and the photo and PDF
     * controls are disabled with a hint. With false it reads modify and those controls turn on.
     * The click listener captures enable, so a click acts in the mode that was set when it was
     * bound.
     */
    private void initButtonEnable(boolean enable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(enable ? R.string.qualityrelate_save_basic_information : R.string.qualityrelate_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener((v) -> onContainerBaseInfoButtonClick(enable));
        mLiDetail.setChooseEnable(!enable, enable ? "请保存基本信息" : "资质文件照片");
        mLiDetail.setData(certificatePictures);
        mTbrChooseFile.setEnabled(!enable);
        mTbrBrowse.setEnabled(!enable);
        mTbrDelete.setEnabled(!enable);

    }

    /**
     * Opens the picture viewer on the tapped image, passing the full URL list and the start
     * position in the bundle.
     */
    private void onDetailCall(List<String> pictures, Integer position) {
        //详情点击
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) pictures);
        bundle.putInt("picture_pos", position);

        ShowPictureFragment fragment = new ShowPictureFragment();
        addFragment(fragment, bundle);
    }

    /**
     * Deletes by the stored picture's id rather than its URL, and passes the position along to the
     * presenter.
     */
    private void onDeleteCall(List<CalibrationCompanyCertificatePicture> imageList, int position) {
        //删除点击
        mPresenter.delCalibrationCompanyCertificatePictureById(imageList.get(position).getId(), position);
    }


    /**
     * In saved mode a click reopens the form and disables complete. In editing mode both fields
     * are checked before saving, so every error hint shows at once, and the save is sent with
     * calibrationCompanyId only when neither check fails.
     */
    private void onContainerBaseInfoButtonClick(boolean enable) {
        if (!enable) {
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);
        } else {
            boolean isErr = false;
            if (TextUtils.isEmpty(mEtName.getText())) {
                mEtName.setErrorHint("资质文件名不能为空");
                isErr = true;
            }
            // A date of 0 counts as missing, the same as null.
            if ((null == certificateValidDate || certificateValidDate == 0)) {
                mDcTime.setErrorHint("资质文件有效期不能为空");
                isErr = true;
            }
            if (!isErr) {
                mPresenter.saveCalibrationCompanyCertificate(calibrationCompanyId, mEtName.getText(), certificateValidDate);
            }
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * Bundle.getLong returns 0 when "id" is absent, so calibrationCompanyId is then 0 rather than
     * null.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        //主键ID
        calibrationCompanyId = bundle.getLong("id");
    }


    /**
     * Replaces the form with the key-value summary and switches to saved mode.
     */
    @Override
    public void setBaseInfo(CalibrationCompanyCertificate data, List<KeyValueBean> list) {
        mKeyRemark.setData(list);
        mKeyRemark.setVisibility(View.VISIBLE);
        mBaseInfoLayout.setVisibility(View.GONE);
        mTitleBar.setButtonEnable(true);
        initButtonEnable(false);
    }

    /**
     * Rebuilds both picture lists from the presenter data in the same order. Null or empty data
     * resets maxPickSize to 8. The page then switches to saved mode, which reloads the photo view
     * from certificatePictures.
     */
    @Override
    public void setCalibrationCompanyCertificatePicture(List<CalibrationCompanyCertificatePicture> data) {
        certificatePictures.clear();
        calibrationCompanyCertificatePictures.clear();
        if (data != null && data.size() != 0) {
            maxPickSize = 8 - data.size();
            calibrationCompanyCertificatePictures.addAll(data);
            for (CalibrationCompanyCertificatePicture obj : data) {
                certificatePictures.add(obj.getCertificateImg());
            }
        } else {
            maxPickSize = 8;
        }
        mTitleBar.setButtonEnable(true);
        initButtonEnable(false);
    }

    /**
     * An empty path shows the choose-file button; otherwise the PDF row with browse and delete
     * shows, and browse posts the stored path.
     */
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

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        if (data.hasExtra("data")) {
            List uriList = (List) data.getSerializableExtra("data");
            if (uriList == null || uriList.size() < 1) {
                return;
            }
            List<File> imgList = FileUtils.getFileList(uriList);
            mPresenter.uploadImage(imgList);
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        super.onResult(fragmentResult);
        // Code 666 carries the file-selection result; its FileResult is read from
        // "file_select_result", and a null result is ignored.
        if (fragmentResult.code == 666) {
            FileResult fileResult = (FileResult) fragmentResult.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            // 文件路径
            mPresenter.uploadFile(fileResult.getPath());
        }
    }
}
