/*
 * Edits one supplier qualification certificate: its name, its valid-until date, up to 8 pictures
 * and one PDF. All loading, saving, uploading and deleting go through the presenter, which calls
 * back setBaseInfo, setPlantrawSupplierCertificatePicture and setPlantrawSupplierCertificatePdf to
 * refresh the screen. The screen has two modes chosen by initButtonEnable. In base-info editing
 * mode the name/date form is shown and the picture and PDF controls are disabled. In saved mode a
 * read-only summary grid is shown, the picture and PDF controls are enabled, and the finish button
 * becomes active. The certificate id read from the bundle drives the first load in getData.
 */
package com.drarovia.purchase.material.supplier.view;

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
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IModifyCertificatesContract;
import com.drarovia.purchase.material.supplier.presenter.ModifyCertificatesPresenterImpl;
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

/**
 * 修改资质文件 （因为两个界面类似，所以一个修改一个查看模式）
 */
public class ModifyCertificatesFragment extends JndFragment implements IModifyCertificatesContract.View {

    /**
     * Kept so later mode switches can turn the title bar's finish button on or off.
     */
    private TitleBarView mTitleBar;
    /**
     * 容器布局
     */
    private ContainerLayout mContainerBaseInfo;
    /**
     * Form holding the name and date inputs, shown in editing mode and hidden while the mKeyRemark
     * summary is visible.
     */
    private LinearLayout mBaseInfoLayout;

    /**
     * 资质文件名
     */
    private JndEditTextView mEtName;

    /**
     * 资质文件有效期
     */
    private DateChooseView mDcTime;

    /**
     * 基础信息
     */
    private JndGridLayout mKeyRemark;

    /**
     * 资质文件照片
     */
    private JndLinearImageView mLiDetail;

    /**
     * 选择文件
     */
    private TitleBarRightView mTbrChooseFile;

    /**
     * 查看
     */
    private TitleBarRightView mTbrBrowse;

    /**
     * 删除
     */
    private TitleBarRightView mTbrDelete;

    /**
     * Shown only while a PDF is attached, in place of the choose-file button.
     */
    private LinearLayout mLlPdfDetail;

    /**
     * 最多只能上传8张
     */
    private int maxPickSize = 8;

    /**
     * 已上传图片的地址
     */
    private final List<String> certificatePictures = new ArrayList<>();

    /**
     * 已上传图片的实体类 （删除时使用）
     */
    private final List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures = new ArrayList<>();

    /**
     * 资质文件PDF
     */
    private String certificatePdf;

    /**
     * 有效期
     */
    private Long certificateValidDate;

    /**
     * Read from bundle key "id" and passed to the presenter in getData.
     */
    private Long certificateId;

    private IModifyCertificatesContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyCertificatesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;
        titleBarView.setTitle(getString(R.string.purchase_modify_certificates));
        // Finish button starts disabled and is enabled only after setBaseInfo runs with isEdit
        // true.
        titleBarView.setRightButton(TitleBarRightView.getBlueButton(titleBarView.getContext(),
                getString(R.string.purchase_finish)));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
        titleBarView.setOnRightClickListener((title, pos) -> onTitleBarRightClick(title, pos));
        titleBarView.setButtonEnable(false);

    }

    /**
     * Title and position are ignored; finishing only closes the fragment, because each change was
     * already sent to the presenter when it was made.
     */
    private void onTitleBarRightClick(String title, int pos) {
        // 完成
        removeFragment(this);
    }

    @Override
    protected void getData() {
        // false asks the presenter to fill the editable form; the flag comes back as isEdit in
        // setBaseInfo.
        mPresenter.getPlantrawSupplierCertificateById(certificateId, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_modify_certificates;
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
        // Starts in editing mode, with picture and file actions locked until base info is saved.
        initButtonEnable(true);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mLiDetail.setImageTitle("资质文件照片");

        // The chosen date lives only in certificateValidDate; closing the picker clears it, so
        // saving is then blocked by validation.
        mDcTime.setTimeCallback((mTime, mOptions, mValidDate) -> certificateValidDate = mValidDate);
        mDcTime.setOnCloseListener(() -> certificateValidDate = null);

        mLiDetail.setAddCallBack(this::onAddCallBack);
        mLiDetail.setDetailCallBack(this::onDetailCall);
        // Asks for confirmation first; pos indexes plantrawSupplierCertificatePictures, which is
        // filled in the same order as the URLs shown.
        mLiDetail.setDeleteCallBack((pos, url) -> JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> onDeleteCall(plantrawSupplierCertificatePictures, pos)));
        mTbrChooseFile.setOnClickListener(this::onChooseFileClick);

        // certificatePdf is the value last given to setPlantrawSupplierCertificatePdf.
        mTbrBrowse.setOnClickListener(view -> EventBus.getDefault().post(new ShowPdfEvent(certificatePdf)));

        // The presenter deletes the PDF and the dialog is dismissed in its result callback.
        mTbrDelete.setOnClickListener(view -> JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> mPresenter.delPlantrawSupplierCertificatePdf(result -> dialog.dismiss())));

    }

    /**
     * Requests storage read and write permissions through an event; the file search starts only if
     * they are granted, and the chosen file returns through onResult.
     */
    private void onChooseFileClick(View view) {
        RequestPermissionEvent requestPermissionEvent = new RequestPermissionEvent();
        requestPermissionEvent.setCallback(granted -> {
            if (granted) {
                EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermissionEvent.setPermissionList(list);
        EventBus.getDefault().post(requestPermissionEvent);
    }

    private void onAddCallBack(View view) {
        // maxPickSize is the remaining slots, e.g. with 3 pictures uploaded only 5 more can be
        // picked; picked images come back in onActivityResult.
        mLiDetail.chooseImage(this, maxPickSize);
    }

    /**
     * true means editing mode: the button reads "save", and picture/PDF controls are disabled with
     * a hint. false means saved mode: the button reads "modify" and the controls are enabled. The
     * click listener captures the same flag, so each call rebinds what the button does.
     */
    private void initButtonEnable(boolean enable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(),
                enable ? getString(R.string.purchase_save_basic_information) : getString(R.string.purchase_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener(pos -> onContainerBaseInfoButtonClick(enable));

        mLiDetail.setChooseEnable(!enable, enable ? "请保存基本信息" : "资质文件照片");

        mTbrChooseFile.setEnabled(!enable);
        mTbrBrowse.setEnabled(!enable);
        mTbrDelete.setEnabled(!enable);
    }

    private void onDetailCall(List<String> urlList, Integer pos) {
        Bundle bundle = new Bundle();
        // The bundle needs an ArrayList, so the list from mLiDetail is cast to one.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) urlList);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * 删除图片
     */
    private void onDeleteCall(List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures, int pos) {
        // Sends the server id of the picture at pos, together with pos, to the presenter.
        mPresenter.delPlantrawSupplierCertificatePictureById(plantrawSupplierCertificatePictures.get(pos).getId(), pos);
    }
    /**
     * In saved mode (enable false) a click returns to the form and disables finish. In editing
     * mode it validates, and canSave set to true marks a failed check. The update is sent only
     * when the name is non-empty and the date is non-zero; e.g. name "A" with no date shows the
     * date hint and sends nothing.
     */
    private void onContainerBaseInfoButtonClick(boolean enable) {
        if (!enable) {
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);

            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);
        } else {
            boolean canSave = false;
            if (TextUtils.isEmpty(mEtName.getText())) {
                mEtName.setErrorHint("资质文件名不能为空");
                canSave = true;
            }

            // A zero date is treated like no date.
            if (certificateValidDate == null || certificateValidDate == 0L) {
                mDcTime.setErrorHint("资质文件有效期不能为空");
                canSave = true;
            }

            if (!canSave) {
                mPresenter.upPlantrawSupplierCertificateById(mEtName.getText(), certificateValidDate);
            }
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong yields 0 when the key is absent.
        certificateId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(PlantrawSupplierCertificate plantrawSupplierCertificate, boolean isEdit) {
        // Taken first so both modes and the save check start from the loaded date.
        certificateValidDate = plantrawSupplierCertificate.getCertificateValidDate();
        certificatePictures.clear();
        plantrawSupplierCertificatePictures.clear();
        // After a save the summary grid shows the name and the formatted date, or "-" when the
        // date is null or 0.
        if (isEdit) {
            List<KeyValueBean> list = new ArrayList<>();
            list.add(new KeyValueBean("资质文件名：", plantrawSupplierCertificate.getCertificateName()));
            list.add(new KeyValueBean("资质文件有效期：", plantrawSupplierCertificate.getCertificateValidDate() == null
                    || plantrawSupplierCertificate.getCertificateValidDate() == 0 ? "-"
                    : DateUtil.getDateYYYYMMDD_java(plantrawSupplierCertificate.getCertificateValidDate())));
            mKeyRemark.setData(list);
            mKeyRemark.setVisibility(View.VISIBLE);
            mBaseInfoLayout.setVisibility(View.GONE);
            mTitleBar.setButtonEnable(true);

            initButtonEnable(false);
        } else {
            mEtName.setText(plantrawSupplierCertificate.getCertificateName());
            // A date the utility rejects is dropped, so the user must pick one before saving.
            if (DateUtil.isValidDate(plantrawSupplierCertificate.getCertificateValidDate())) {
                mDcTime.setDate(plantrawSupplierCertificate.getCertificateValidDate());
            } else {
                certificateValidDate = null;
            }
        }

        setPlantrawSupplierCertificatePdf(plantrawSupplierCertificate.getCertificatePdf());
        setPlantrawSupplierCertificatePicture(plantrawSupplierCertificate.getPlantrawSupplierCertificatePictures());
    }

    @Override
    public void setPlantrawSupplierCertificatePicture(List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures) {
        // Both lists are rebuilt together so a delete position matches the shown image.
        certificatePictures.clear();
        this.plantrawSupplierCertificatePictures.clear();
        if (plantrawSupplierCertificatePictures != null && plantrawSupplierCertificatePictures.size() != 0) {
            // e.g. 3 existing pictures leave 8 - 3 = 5 picks.
            maxPickSize = 8 - plantrawSupplierCertificatePictures.size();
            this.plantrawSupplierCertificatePictures.addAll(plantrawSupplierCertificatePictures);
            for (PlantrawSupplierCertificatePicture item : plantrawSupplierCertificatePictures) {
                certificatePictures.add(item.getCertificateImg());
            }
        } else {
            maxPickSize = 8;
        }
        mLiDetail.setData(certificatePictures);
    }

    @Override
    public void setPlantrawSupplierCertificatePdf(String certificatePdf) {
        this.certificatePdf = certificatePdf;
        // A null or empty PDF shows the choose-file button and hides the PDF actions.
        if (TextUtils.isEmpty(certificatePdf)) {
            mTbrChooseFile.setVisibility(View.VISIBLE);
            mLlPdfDetail.setVisibility(View.GONE);
        } else {
            mTbrChooseFile.setVisibility(View.GONE);
            mLlPdfDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 界面返回的时候
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked images arrive as a serializable list under "data"; a missing or empty list
        // uploads nothing.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List photoList = (List) data.getSerializableExtra("data");
            if (photoList == null || photoList.size() < 1) {
                return;
            }
            List<File> uploadFileList = FileUtils.getFileList(photoList);
            mPresenter.uploadImage(uploadFileList);
        }
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Base handling runs first; only results with code 666 are treated as file selections
        // here.
        super.onResult(event);
        //返回的是文件
        if (event.code == 666) {
            // The selected file's path is read from "file_select_result" and handed to the
            // presenter for upload.
            FileResult fileResult = event.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            mPresenter.uploadFile(fileResult.getPath());
        }
    }
}
