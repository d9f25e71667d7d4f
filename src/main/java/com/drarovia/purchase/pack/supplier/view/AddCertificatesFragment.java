/*
 * Lets the user add one certificate for a supplier, in two stages. In the first stage the user
 * enters a name and a validity date, and the presenter saves them under the supplier ID from the
 * arguments. Once the presenter calls setBaseInfo, the form becomes a read-only summary, and the
 * picture grid, PDF buttons and Finish button are enabled. Pictures come back through
 * onActivityResult and the PDF through onResult with code 666; both are handed to the presenter to
 * upload. The presenter then reports the saved state back through
 * setPackSupplierCertificatePicture and setPackSupplierCertificatePdf.
 */
package com.drarovia.purchase.pack.supplier.view;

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
import com.drarovia.api.purchase.out.pack.PackSupplierCertificate;
import com.drarovia.api.purchase.out.pack.PackSupplierCertificatePicture;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IAddCertificatesContract;
import com.drarovia.purchase.pack.supplier.presenter.AddCertificatesPresenterImpl;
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
     * Read from the "id" argument; Bundle.getLong gives 0 if the key is absent.
     */
    private Long packSupplierId;  //供应商ID

    //资质文件有效期
    private Long certificateValidDate;

    /**
     * Null or empty means no PDF is attached. It is also the path posted in ShowPdfEvent when the
     * user browses.
     */
    private String certificatePdf;

    /**
     * Free picture slots out of 8. setPackSupplierCertificatePicture recomputes it; for example, 3
     * saved pictures leave 5.
     */
    private int maxPickSize = 8;

    //资质照片列表
    private final List<String> certificatePictures = new ArrayList<>();
    /**
     * Kept in the same order as certificatePictures, so a grid position indexes both lists;
     * deletion takes the picture id from here.
     */
    private final List<PackSupplierCertificatePicture> packSupplierCertificatePictures = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new AddCertificatesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        mTitleBar = titleBar;
        titleBar.setTitle(getString(R.string.purchase_add_certificates));
        // The single Finish button only closes the fragment; saving happens through the base-info
        // container button.
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.purchase_finish))});
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setOnRightClickListener((title, id) -> onTitleBarRightClick(title, id));
        // Stays disabled until the base info has been saved.
        titleBar.setButtonEnable(false);
    }

    private void onTitleBarRightClick(String title, int id) {
        removeFragment(this);
    }

    @Override
    protected void getData() {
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
        // Starts in editing mode, with the picture and PDF controls locked.
        initButtonEnable(true);
    }

    private void initView() {
        mLiDetail.setImageTitle("资质文件照片");
        mDcTime.setTimeCallback((title, id, timer) -> {
            // Holds the chosen timestamp until the save check reads it.
            certificateValidDate = timer;
        });
        mDcTime.setOnCloseListener(() -> {
            // Clearing the date resets it to null, so a later save fails validation.
            certificateValidDate = null;
        });
        mLiDetail.setAddCallBack(this::onAddCallBack);
        mLiDetail.setDetailCallBack((list, position) -> onDetailCall(list, position));
        // Asks for confirmation first, then deletes by the server id of the picture at that
        // position.
        mLiDetail.setDeleteCallBack((position, path) ->
                JNDDialogUtils.showCloseDialog(getContext(), n -> {
                    onDeleteCall(packSupplierCertificatePictures, position);
                }));
        mTbrChooseFile.setOnClickListener(this::onChooseFileClick);
        mTbrBrowse.setOnClickListener(v -> EventBus.getDefault().post(new ShowPdfEvent(certificatePdf)));
        mTbrDelete.setOnClickListener(v -> {
                    JNDDialogUtils.showCloseDialog(getContext(), n -> {
                        // The confirmation dialog is dismissed only when the presenter runs the
                        // callback.
                        mPresenter.delPackSupplierCertificatePdf(m -> {
                            n.dismiss();
                        });
                    });
                }
        );
    }

    private void onChooseFileClick(View v) {
        // Requests both storage permissions through the event bus and posts FileStartSearchEvent
        // only if they are granted. The chosen file later arrives in onResult.
        RequestPermissionEvent event = new RequestPermissionEvent();
        event.setCallback((back) -> {
            if (back) {
                EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });
        List<String> list = new ArrayList<>();
        list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        list.add("android.permission.READ_EXTERNAL_STORAGE");
        event.setPermissionList(list);
        EventBus.getDefault().post(event);
    }

    private void onAddCallBack(View v) {
        // Limits the picker to the remaining slots, so the total stays within 8.
        mLiDetail.chooseImage(this, maxPickSize);
    }

    /**
     * When true, the base info is editable and the picture/PDF controls are disabled with a "save
     * basic info first" hint. When false, the info is saved and those controls are enabled.
     */
    private void initButtonEnable(boolean enable) {
        mContainerBaseInfo.addButton(TitleBarRightView.getBlueButton(mContainerBaseInfo.getContext(), getString(enable ? R.string.purchase_save_basic_information : R.string.purchase_modify_basic_information)));
        mContainerBaseInfo.setButtonClickListener(operation ->
                onContainerBaseInfoButtonClick(enable));
        mLiDetail.setChooseEnable(!enable, enable ? "请保存基本信息" : "资质文件照片");
        // Refreshes the grid from the current picture paths.
        mLiDetail.setData(certificatePictures);
        mTbrChooseFile.setEnabled(!enable);
        mTbrBrowse.setEnabled(!enable);
        mTbrDelete.setEnabled(!enable);
    }

    //-------------------图片相关--------------------
    private void onDetailCall(List<String> mList, Integer pos) {
        Bundle bundle = new Bundle();
        // Passes the paths and the tapped index to the picture viewer under these keys.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) mList);
        bundle.putInt("picture_pos", pos);
        ShowPictureFragment showPictureFragment = new ShowPictureFragment();
        addFragment(showPictureFragment, bundle);
    }

    private void onDeleteCall(List<PackSupplierCertificatePicture> mList, int position) {
        // The position comes from the grid; the second argument lets the presenter identify which
        // item to remove.
        mPresenter.delPackSupplierCertificatePictureById(mList.get(position).getId(), position);
    }

    private void onContainerBaseInfoButtonClick(boolean enable) {
        // In saved mode the button means "modify": show the form again, hide the summary and
        // disable Finish.
        if (!enable) {
            mKeyRemark.setVisibility(View.GONE);
            mBaseInfoLayout.setVisibility(View.VISIBLE);
            mTitleBar.setButtonEnable(false);
            initButtonEnable(true);
        } else {
            // All errors are collected before deciding, so both hints can appear on one click.
            boolean flag = false;
            if (TextUtils.isEmpty(mEtName.getText())) {
                flag = true;
                mEtName.setErrorHint("资质文件名不能为空");
            }
            // A timestamp of 0 counts as missing, the same as null.
            if (certificateValidDate == null || certificateValidDate == 0) {
                flag = true;
                mDcTime.setErrorHint("资质文件有效期不能为空");
            }
            if (!flag) {
                // The presenter is called only when both fields pass validation.
                mPresenter.savePackSupplierCertificate(packSupplierId, mEtName.getText(), certificateValidDate);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        packSupplierId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(PackSupplierCertificate packSupplierCertificate, List<KeyValueBean> keyValueBeans) {
        // The key/value summary replaces the form, and the fragment enters saved mode.
        mKeyRemark.setData(keyValueBeans);
        mKeyRemark.setVisibility(View.VISIBLE);
        mBaseInfoLayout.setVisibility(View.GONE);
        mTitleBar.setButtonEnable(true);
        initButtonEnable(false);
    }

    @Override
    public void setPackSupplierCertificatePicture(List<PackSupplierCertificatePicture> packSupplierCertificatePictures) {
        // Both lists are cleared and refilled in the same order. A null or empty list leaves them
        // empty and restores all 8 slots.
        certificatePictures.clear();
        this.packSupplierCertificatePictures.clear();
        if (packSupplierCertificatePictures == null || packSupplierCertificatePictures.size() == 0) {
            maxPickSize = 8;
        } else {
            maxPickSize = 8 - packSupplierCertificatePictures.size();
            this.packSupplierCertificatePictures.addAll(packSupplierCertificatePictures);
            for (PackSupplierCertificatePicture packSupplierCertificatePicture : packSupplierCertificatePictures) {
                certificatePictures.add(packSupplierCertificatePicture.getCertificateImg());
            }
        }
        // Receiving picture data also puts the fragment in saved mode and enables Finish.
        mTitleBar.setButtonEnable(true);
        initButtonEnable(false);
    }

    @Override
    public void setPackSupplierCertificatePdf(String packSupplierCertificatePdf) {
        this.certificatePdf = packSupplierCertificatePdf;
        // Null or "" shows the choose-file button; otherwise the PDF detail row with browse and
        // delete is shown.
        if (TextUtils.isEmpty(certificatePdf)) {
            mTbrChooseFile.setVisibility(View.VISIBLE);
            mLlPdfDetail.setVisibility(View.GONE);
        } else {
            mTbrChooseFile.setVisibility(View.GONE);
            mLlPdfDetail.setVisibility(View.VISIBLE);
        }
    }

    //--------------------选择图片-----------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent means nothing was picked; requestCode and resultCode are not checked.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List mListUri = (List) data.getSerializableExtra("data");
            // An empty selection is ignored. Otherwise the URIs are converted to files and
            // uploaded in one call.
            if (mListUri == null || mListUri.size() < 1) {
                return;
            }
            List<File> fileList = FileUtils.getFileList(mListUri);
            mPresenter.uploadImage(fileList);
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        super.onResult(fragmentResult);
        // Code 666 marks a file-selection result. A missing FileResult means no file was chosen,
        // so nothing is uploaded.
        if (fragmentResult.code == 666) {
            FileResult fileResult = (FileResult) fragmentResult.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            mPresenter.uploadFile(fileResult.getPath());
        }
    }

}
