/*
 * Hosts a two-step form for adding a certificate to a supplier: the name and validity date must be
 * saved first, and only then are the picture grid, the PDF choose, browse and delete controls and
 * the title bar finish button enabled. The presenter reports a saved record through setBaseInfo,
 * which swaps the form for a read-only key/value grid. The modify button swaps the form back.
 * Picture and PDF results come back through setPlantrawSupplierCertificatePicture and
 * setPlantrawSupplierCertificatePdf. Pictures chosen through onActivityResult, and a PDF path
 * delivered through onResult, are passed to the presenter for upload.
 */
package com.drarovia.purchase.material.supplier.view;

import android.Manifest;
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
import com.drarovia.api.purchase.out.PlantrawSupplierCertificate;
import com.drarovia.api.purchase.out.PlantrawSupplierCertificatePicture;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IAddCertificatesContract;
import com.drarovia.purchase.material.supplier.presenter.AddCertificatesPresenterImpl;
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

public class AddCertificatesFragment extends JndFragment implements IAddCertificatesContract.View {
    private IAddCertificatesContract.Presenter mPresenter;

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

    private TitleBarView mTitleBar;

    /**
     * Number of further pictures the picker may return; it is 8 minus the pictures already
     * attached.
     */
    private int maxPickSize = 8;

    /**
     * Supplier id read from the "id" extra; Bundle.getLong yields 0 when the key is missing.
     */
    private Long plantrawSupplierId;
    /**
     * Validity date taken from the date chooser, null when cleared; null or 0 blocks saving.
     */
    private Long certificateValidDate;
    private String certificatePdf;

    /**
     * Image URLs for the grid, kept in the same order as the picture beans below so a grid index
     * also selects the bean whose id is deleted.
     */
    private final List<String> certificatePictures = new ArrayList<>();
    private final List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddCertificatesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;

        titleBarView.setTitle(getString(R.string.purchase_add_certificates));

        // The finish button only closes the fragment, since uploads are sent to the presenter as
        // they are made; it stays disabled until base info exists.
        titleBarView.setRightButton(new TitleBarRightView[]{
                TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.purchase_finish))});

        titleBarView.setOnLeftClickListener(() -> removeFragment(this));

        titleBarView.setOnRightClickListener((rightViewValue, position) -> onTitleBarRightClick(rightViewValue, position));

        titleBarView.setButtonEnable(false);
    }

    private void onTitleBarRightClick(String rightViewValue, int position) {
        removeFragment(this);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_add_certificates;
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

        initButtonEnable(true);
    }

    private void initView() {
        mLiDetail.setImageTitle("资质文件照片");
        // The chooser's third callback argument is what is stored as the validity date.
        mDcTime.setTimeCallback((start, end, type) -> {
            this.certificateValidDate = type;
        });
        mDcTime.setOnCloseListener(() -> certificateValidDate = null);
        mLiDetail.setAddCallBack(this::onAddCallBack);
        mLiDetail.setDetailCallBack(this::onDetailCall);
        // Deleting asks for confirmation, then resolves the grid index against the bean list to
        // get the server id.
        mLiDetail.setDeleteCallBack((integer, list) -> JNDDialogUtils.showCloseDialog(getContext(), (dialog) -> onDeleteCall(plantrawSupplierCertificatePictures, integer)));
        mTbrChooseFile.setOnClickListener(this::onChooseFileClick);
        mTbrBrowse.setOnClickListener(v -> EventBus.getDefault().post(new ShowPdfEvent(certificatePdf)));
        // PDF deletion also confirms first; the dialog is dismissed from the presenter's
        // completion callback.
        mTbrDelete.setOnClickListener(v -> JNDDialogUtils.showCloseDialog(getContext(), (dialog) -> mPresenter
                .delPlantrawSupplierCertificatePdf((is) -> dialog.dismiss())));
    }

    private void onChooseFileClick(View view) {
        RequestPermissionEvent event = new RequestPermissionEvent();
        // The file search starts only if the storage permissions are granted.
        event.setCallback(aBoolean -> {
            if (aBoolean) {
                //查找文件
                EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        event.setPermissionList(list);
        EventBus.getDefault().post(event);
    }

    private void onAddCallBack(View view) {
        mLiDetail.chooseImage(this, maxPickSize);
    }

    /**
     * true means the editable form with a save button and locked attachments, false means the
     * saved read-only state with a modify button and unlocked attachments. The grid's choose flag
     * and hint follow the same flag.
     */
    private void initButtonEnable(boolean isEnable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(),
                getString(isEnable ? R.string.purchase_save_basic_information : R.string.purchase_modify_basic_information)));

        mContainerBaseInfo.setButtonClickListener(position -> onContainerBaseInfoButtonClick(isEnable));

        mLiDetail.setChooseEnable(!isEnable, isEnable ? "请保存基本信息" : "资质文件照片");

        mLiDetail.setData(certificatePictures);

        mTbrChooseFile.setEnabled(!isEnable);
        mTbrBrowse.setEnabled(!isEnable);
        mTbrDelete.setEnabled(!isEnable);
    }

    private void onDetailCall(List<String> list, Integer integer) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
        bundle.putInt("picture_pos", integer);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onDeleteCall(List<PlantrawSupplierCertificatePicture> list, int position) {
        mPresenter.delPlantrawSupplierCertificatePictureById(list.get(position).getId(), position);
    }

    private void onContainerBaseInfoButtonClick(boolean isEnable) {
        // In the saved state the button means modify, so it returns to the editable form and
        // disables finish again.
        if (!isEnable) {
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);

            initButtonEnable(true);
            return;
        }

        // Both checks always run so every empty field shows its error hint at once, not just the
        // first.
        boolean hasEmpty = false;

        if (TextUtils.isEmpty(mEtName.getText())) {
            mEtName.setErrorHint("资质文件名不能为空");
            hasEmpty = true;
        }

        // A date of 0 counts as unset just like null.
        if (certificateValidDate == null || certificateValidDate == 0) {
            mDcTime.setErrorHint("资质文件有效期不能为空");
            hasEmpty = true;
        }

        if (!hasEmpty) {
            mPresenter.savePlantrawSupplierCertificate(plantrawSupplierId, mEtName.getText(), certificateValidDate);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.plantrawSupplierId = extras.getLong("id");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void setBaseInfo(PlantrawSupplierCertificate plantrawSupplierCertificate, List<KeyValueBean> list) {
        // Called after a successful save; shows the saved fields as key/value pairs and unlocks
        // the attachment controls.
        mKeyRemark.setData(list);
        mKeyRemark.setVisibility(View.VISIBLE);
        mBaseInfoLayout.setVisibility(View.GONE);
        mTitleBar.setButtonEnable(true);
        initButtonEnable(false);
    }

    @Override
    public void setPlantrawSupplierCertificatePicture(List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures) {
        // Both lists are rebuilt from the server's list each time, keeping them parallel and
        // index-aligned.
        certificatePictures.clear();
        this.plantrawSupplierCertificatePictures.clear();
        if (plantrawSupplierCertificatePictures == null || plantrawSupplierCertificatePictures.size() == 0) {
            maxPickSize = 8;
        } else {
            // Example: with 3 pictures attached, the picker may return at most 8 - 3 = 5 more.
            maxPickSize = 8 - plantrawSupplierCertificatePictures.size();
            this.plantrawSupplierCertificatePictures.addAll(plantrawSupplierCertificatePictures);
            for (PlantrawSupplierCertificatePicture picture : plantrawSupplierCertificatePictures) {
                certificatePictures.add(picture.getCertificateImg());
            }
        }
        mTitleBar.setButtonEnable(true);
        initButtonEnable(false);
    }

    @Override
    public void setPlantrawSupplierCertificatePdf(String pdf) {
        this.certificatePdf = pdf;
        // An empty path shows the choose-file button; otherwise the browse and delete row replaces
        // it.
        if (TextUtils.isEmpty(pdf)) {
            mTbrChooseFile.setVisibility(View.VISIBLE);
            mLlPdfDetail.setVisibility(View.GONE);
        } else {
            mTbrChooseFile.setVisibility(View.GONE);
            mLlPdfDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理选图回调
        if (data == null) {
            return;
        }
        // The picker returns its selection as a serializable list under "data"; an empty list
        // triggers no upload.
        if (data.hasExtra("data")) {
            List list = (List) data.getSerializableExtra("data");
            if (list != null && list.size() >= 1) {
                List<File> files = FileUtils.getFileList(list);
                mPresenter.uploadImage(files);
            }
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Result code 666 carries the path from the file search, which is uploaded as the
        // certificate PDF.
        if (result.code == 666) {
            FileResult fileResult = result.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            mPresenter.uploadFile(fileResult.getPath());
        }
    }


}
