/*
 * Edits one supplier qualification certificate: its name, validity date, up to eight photos and
 * one PDF. The id comes from the bundle, getData asks the presenter to load that record, and
 * loaded data arrives through the contract's setBaseInfo. That method switches between an editable
 * form and a read-only summary. Photo and PDF controls stay disabled while the form is open.
 * Saves, deletions and uploads of picked images or files are all passed to the presenter.
 * Permission requests, file search and PDF viewing go out as EventBus events.
 */
package com.drarovia.purchase.pack.supplier.view;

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
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IModifyCertificatesContract;
import com.drarovia.purchase.pack.supplier.presenter.ModifyCertificatesPresenterImpl;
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

/*
 *修改资质文件页面
* */
public class ModifyCertificatesFragment extends JndFragment implements IModifyCertificatesContract.View {


    /**
     * Record id read from the bundle key "id"; Bundle.getLong gives 0 when the key is absent.
     */
    private Long id;
    private TitleBarView mTitleBar;
    private IModifyCertificatesContract.Presenter mPresenter;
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
     * Current PDF reference of the certificate; an empty value means there is no PDF, so the
     * choose-file button is shown instead of the PDF actions.
     */
    private String certificatePdf;
    /**
     * Validity date kept in step with the date picker; save validation treats both null and 0 as
     * not set.
     */
    private Long certificateValidDate;
    /**
     * Remaining photo slots, which caps how many images the picker allows; with 3 existing
     * pictures it becomes 8 - 3 = 5.
     */
    private int maxPickSize = 8;
    /**
     * URLs shown by mLiDetail, kept in the same order as packSupplierCertificatePictures so a
     * position in the view maps to a picture id.
     */
    private final List<String> certificatePictures = new ArrayList<>();
    private final List<PackSupplierCertificatePicture> packSupplierCertificatePictures = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyCertificatesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        mTitleBar.setTitle(getString(R.string.purchase_modify_certificates));
        TitleBarRightView rightView = TitleBarRightView.getBlueButton(mTitleBar.getContext(),
                getString(R.string.purchase_finish));
        mTitleBar.setRightButton(new TitleBarRightView[]{rightView});
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
        mTitleBar.setOnRightClickListener((str, index) -> onTitleBarRightClick(str, index));
        // The finish button stays disabled until setBaseInfo shows the record in read-only mode.
        mTitleBar.setButtonEnable(false);
    }

    /**
     * Finishing only closes the page; saving happens through the base-info container button.
     */
    private void onTitleBarRightClick(String str, int index) {
        removeFragment(this);
    }

    @Override
    protected void getData() {
        mPresenter.getPackSupplierCertificateById(id, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_certificates;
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
        // Starts in form mode, so photo and PDF controls are locked until the basic information is
        // saved.
        initButtonEnable(true);
    }

    private void initView() {
        mLiDetail.setImageTitle("资质文件照片");
        // Picking a date stores it, and closing the picker clears it, so a cleared date fails save
        // validation.
        mDcTime.setTimeCallback((type, name, date) -> certificateValidDate = date);
        mDcTime.setOnCloseListener(() -> certificateValidDate = null);
        mLiDetail.setAddCallBack(this::onAddCallBack);
        mLiDetail.setDetailCallBack(this::onDetailCall);
        // The view's delete position indexes packSupplierCertificatePictures, whose order matches
        // the URL list given to mLiDetail.
        mLiDetail.setDeleteCallBack((pos, url) -> JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> onDeleteCall(packSupplierCertificatePictures, pos)));
        mTbrChooseFile.setOnClickListener(this::onChooseFileClick);
        mTbrBrowse.setOnClickListener(v -> EventBus.getDefault().post(new ShowPdfEvent(certificatePdf)));
        // After confirmation the presenter deletes the PDF; the dialog is dismissed when the
        // callback runs, whatever the success flag says.
        mTbrDelete.setOnClickListener(v -> JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> mPresenter.delPackSupplierCertificatePdf(success -> dialog.dismiss())));
    }

    /**
     * 选择文件
     */
    private void onChooseFileClick(View v) {
        // Storage permissions are requested through an event, and the file search is posted only
        // if the callback reports them granted.
        RequestPermissionEvent event = new RequestPermissionEvent();
        event.setCallback(isGranted -> {
            if (isGranted) {
                EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        event.setPermissionList(list);
        EventBus.getDefault().post(event);
    }

    /**
     * 添加图片
     */
    private void onAddCallBack(View v) {
        // The picker is limited to the slots left, so the total can stay within eight photos.
        mLiDetail.chooseImage(this, maxPickSize);
    }

    /**
     * 设置编辑按钮是否可操作
     */
    private void initButtonEnable(boolean isEdit) {
        // In form mode the container button reads save, otherwise modify.
        TitleBarRightView rightView = TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(),
                getString(isEdit ? R.string.purchase_save_basic_information : R.string.purchase_modify_basic_information));
        mContainerBaseInfo.addButton(rightView);
        // The listener captures isEdit, so a click acts on the mode that was current when the
        // listener was set.
        mContainerBaseInfo.setButtonClickListener(buttonPos -> onContainerBaseInfoButtonClick(isEdit));

        // Photo and PDF controls are usable only outside form mode; in form mode the hint asks the
        // user to save the basic information first.
        mLiDetail.setChooseEnable(!isEdit, isEdit ? "请保存基本信息" : "资质文件照片");
        mTbrChooseFile.setEnabled(!isEdit);
        mTbrBrowse.setEnabled(!isEdit);
        mTbrDelete.setEnabled(!isEdit);
    }

    /**
     * 查看照片详情
     */
    private void onDetailCall(List<String> imageList, Integer integer) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imageList);
        bundle.putInt("picture_pos", integer);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * 删除照片
     */
    private void onDeleteCall(List<PackSupplierCertificatePicture> imageList, int pos) {
        // pos must lie within packSupplierCertificatePictures; the picture's id and its position
        // go to the presenter.
        mPresenter.delPackSupplierCertificatePictureById(imageList.get(pos).getId(), pos);
    }

    /**
     * 处理 修改 编辑
     */
    private void onContainerBaseInfoButtonClick(boolean isEdit) {
        // Not editing means the summary is showing: reopen the form, lock the finish button and
        // switch controls back to form mode.
        if (!isEdit) {
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);
        } else {
            // Both fields are checked before returning, so every error hint is shown at once; the
            // update is sent only when neither check fails.
            boolean error = false;
            if (TextUtils.isEmpty(mEtName.getText())) {
                mEtName.setErrorHint("资质文件名不能为空");
                error = true;
            }
            if (certificateValidDate == null || certificateValidDate == 0) {
                mDcTime.setErrorHint("资质文件有效期不能为空");
                error = true;
            }
            if (!error) {
                mPresenter.upPackSupplierCertificateById(mEtName.getText(),
                        certificateValidDate);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        id = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(PackSupplierCertificate packSupplierCertificate, boolean isEdit) {
        // Both cached lists are cleared here and refilled below by
        // setPackSupplierCertificatePicture.
        certificateValidDate = packSupplierCertificate.getCertificateValidDate();
        certificatePictures.clear();
        packSupplierCertificatePictures.clear();
        if (isEdit) {
            // 收起编辑框，显示详情
            List<KeyValueBean> list = new ArrayList<>();
            list.add(new KeyValueBean("资质文件名：", packSupplierCertificate.getCertificateName()));
            // A null or 0 date is shown as "-" rather than formatted.
            list.add(new KeyValueBean("资质文件有效期：", packSupplierCertificate.getCertificateValidDate() == null
                    || packSupplierCertificate.getCertificateValidDate() == 0 ? "-"
                    : DateUtil.getDateYYYYMMDD_java(packSupplierCertificate.getCertificateValidDate())));
            mKeyRemark.setData(list);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
            mTitleBar.setButtonEnable(true);
            // Read-only mode enables the finish button and unlocks the photo and PDF controls.
            initButtonEnable(false);
        } else {
            mEtName.setText(packSupplierCertificate.getCertificateName());
            // Only a date that DateUtil accepts is preloaded into the picker; otherwise the cached
            // date is cleared so saving requires a new one.
            if (DateUtil.isValidDate(packSupplierCertificate.getCertificateValidDate())) {
                mDcTime.setDate(packSupplierCertificate.getCertificateValidDate());
            } else {
                certificateValidDate = null;
            }
        }
        // PDF and picture state are refreshed in both modes.
        setPackSupplierCertificatePdf(packSupplierCertificate.getCertificatePdf());
        setPackSupplierCertificatePicture(packSupplierCertificate.getPackSupplierCertificatePictures());
    }

    @Override
    public void setPackSupplierCertificatePicture(List<PackSupplierCertificatePicture> packSupplierCertificatePictureList) {
        certificatePictures.clear();
        packSupplierCertificatePictures.clear();
        // A null or empty list leaves all eight slots free.
        if (packSupplierCertificatePictureList == null || packSupplierCertificatePictureList.size() == 0) {
            maxPickSize = 8;
        } else {
            // Slots shrink by the number of existing pictures, and their URLs are collected in the
            // same order for display.
            maxPickSize = 8 - packSupplierCertificatePictureList.size();
            packSupplierCertificatePictures.addAll(packSupplierCertificatePictureList);
            for (PackSupplierCertificatePicture packSupplierCertificatePicture : packSupplierCertificatePictureList) {
                certificatePictures.add(packSupplierCertificatePicture.getCertificateImg());
            }
        }
        mLiDetail.setData(certificatePictures);
    }

    @Override
    public void setPackSupplierCertificatePdf(String certificatePdf) {
        this.certificatePdf = certificatePdf;
        // An empty reference shows the choose-file button; otherwise the PDF detail row with
        // browse and delete replaces it.
        if (TextUtils.isEmpty(certificatePdf)) {
            mTbrChooseFile.setVisibility(View.VISIBLE);
            mLlPdfDetail.setVisibility(View.GONE);
        } else {
            mTbrChooseFile.setVisibility(View.GONE);
            mLlPdfDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an intent is ignored; requestCode and resultCode are not checked.
        if (data == null) {
            return;
        }
        // Any intent with a "data" extra is taken as a gallery selection.
        if (data.hasExtra("data")) {// 图库
            List list = (List) data.getSerializableExtra("data");
            if (list == null || list.size() < 1) {
                return;
            }
            // The raw selection is turned into files by FileUtils and uploaded in a single
            // presenter call.
            List<File> fileList = FileUtils.getFileList(list);
            mPresenter.uploadImage(fileList);
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // The base class handles the result first, then this page looks only at its own code.
        super.onResult(result);
        if (result.code == 666) {//选择pdf文件
            // The chosen file arrives as a FileResult under "file_select_result"; a missing result
            // aborts, otherwise its path is uploaded.
            FileResult fileResult = (FileResult) result.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            mPresenter.uploadFile(fileResult.getPath());
        }
    }

}
