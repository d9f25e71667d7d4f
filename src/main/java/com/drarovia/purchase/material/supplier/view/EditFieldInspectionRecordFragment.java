/*
 * Screen for filling in one inspection record. It shows an item table whose result column toggles
 * on tap, an overall pass/fail radio group, a photo strip, one PDF report and a reviewer
 * signature. User edits are forwarded to the presenter, which calls back into the View methods
 * here to redraw each part. The record id read from the bundle is the only input. After a
 * successful submission the screen replaces itself with the read-only detail screen for the same
 * id.
 */
package com.drarovia.purchase.material.supplier.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.base.tools.file.FileUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FileStartSearchEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.purchase.PurchaseConformStatus;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordPicture;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IEditFieldInspectionRecordContract;
import com.drarovia.purchase.material.supplier.presenter.EditFieldInspectionRecordPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑现场考察记录，按 bundle 中的 "id" 加载。签名提交后换成详情界面。
 */
public class EditFieldInspectionRecordFragment extends JndFragment implements IEditFieldInspectionRecordContract.View {

    private TableView mTable;
    private RadioGroup mRgResult;
    private JndLinearImageView mLiDetail;
    private TitleBarRightView mTbrChooseFile, mTbrBrowse, mTbrDelete;
    private LinearLayout mLlPdfDetail;
    private JndSignatureNoticeView<Object> mSignView;

    /**
     * Created in initPresenter and returned from getPresenter; every action on this screen goes
     * through it.
     */
    private IEditFieldInspectionRecordContract.Presenter mPresenter;

    /**
     * Read from the bundle in getBundleExtras; used for loading and for opening the detail screen
     * after submission.
     */
    private long checkRecordId;
    /**
     * Copy of the presenter's report URL, kept so the browse button can post it.
     */
    private String checkPdf;

    /**
     * 已上传图片，删除时按位置取 id
     */
    private final List<PlantrawSupplierCheckRecordPicture> checkRecordPictures = new ArrayList<>();

    /**
     * 最多只能上传8张
     */
    private int maxPickSize = 8;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditFieldInspectionRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑现场考察记录");
        // Going back simply removes this fragment; unsubmitted edits are not saved.
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Loads with the id that getBundleExtras stored.
        mPresenter.getPlantrawSupplierCheckRecordById(checkRecordId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_edit_field_inspection_record;
    }

    @Override
    protected void onView(View view) {
        // Pull-to-refresh and load-more are turned off; data loads only through getData.
        setRefreshAndLoadMoreEnable(false);
        mTable = view.findViewById(R.id.table);
        mRgResult = view.findViewById(R.id.rg_result);
        mLiDetail = view.findViewById(R.id.li_detail);
        mTbrChooseFile = view.findViewById(R.id.tbr_choose_file);
        mTbrBrowse = view.findViewById(R.id.tbr_browse);
        mTbrDelete = view.findViewById(R.id.tbr_delete);
        mLlPdfDetail = view.findViewById(R.id.ll_pdfDetail);
        mSignView = view.findViewById(R.id.sign_view);

        mLiDetail.setImageTitle("考察照片");
        // maxPickSize is read at click time, so the picker limit reflects the photos already
        // attached.
        mLiDetail.setAddCallBack(v -> mLiDetail.chooseImage(this, maxPickSize));
        mLiDetail.setDetailCallBack((urlList, pos) -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("picture_list", (ArrayList<String>) urlList);
            bundle.putInt("picture_pos", pos);
            addFragment(new ShowPictureFragment(), bundle);
        });
        // After confirmation, the picture id is taken from checkRecordPictures at the strip's
        // position, and that position is passed on so the presenter can drop the same index from
        // its list.
        mLiDetail.setDeleteCallBack((pos, url) -> JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> mPresenter.delPlantrawSupplierCheckRecordPictureById(checkRecordPictures.get(pos).getId(), pos)));

        mTbrChooseFile.setText("选择文件");
        mTbrBrowse.setText("查看");
        mTbrDelete.setText("删除");
        mTbrChooseFile.setOnClickListener(this::onChooseFileClick);
        mTbrBrowse.setOnClickListener(v -> EventBus.getDefault().post(new ShowPdfEvent(checkPdf)));
        // The confirm dialog is dismissed only through the presenter's callback, which runs only
        // after a successful delete.
        mTbrDelete.setOnClickListener(v -> JNDDialogUtils.showCloseDialog(getContext(),
                dialog -> mPresenter.delPlantrawSupplierCheckRecordPdf(result -> dialog.dismiss())));

        // Signing starts with validation; the presenter opens the sign dialog through
        // showSignDialog only if every check passes.
        mSignView.setOnSignatureClickListener(() -> mPresenter.validationData(getCheckStatus()));
    }

    /**
     * Maps the checked radio button to a status; with neither button checked it returns null,
     * which validationData rejects.
     */
    private Integer getCheckStatus() {
        if (mRgResult.getCheckedRadioButtonId() == R.id.rb_qualified) {
            return PurchaseConformStatus.QUALIFIED;
        } else if (mRgResult.getCheckedRadioButtonId() == R.id.rb_disqualification) {
            return PurchaseConformStatus.DISQUALIFICATION;
        }
        return null;
    }

    /**
     * Asks for storage read and write permission through an event. The file search is posted only
     * when permission is granted, and the chosen file comes back in onResult with code 666.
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

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when "id" is absent.
        checkRecordId = bundle.getLong("id");
    }

    @Override
    public void showPlantrawSupplierCheckRecordDetailTable(TableData tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void setPlantrawSupplierCheckRecordPicture(List<PlantrawSupplierCheckRecordPicture> pictures) {
        // Replaced, not appended, so index pos in the delete callback names the same picture the
        // strip shows at pos.
        checkRecordPictures.clear();
        List<String> urls = new ArrayList<>();
        if (pictures != null) {
            checkRecordPictures.addAll(pictures);
            for (PlantrawSupplierCheckRecordPicture picture : pictures) {
                urls.add(picture.getCheckImg());
            }
        }
        // Whatever is left of the eight slots; for example, 3 pictures leave room to pick 5 more.
        maxPickSize = 8 - urls.size();
        mLiDetail.setData(urls);
    }

    @Override
    public void setCheckPdf(String checkPdf) {
        this.checkPdf = checkPdf;
        // Only one report at a time: with no URL the choose button shows, and with a URL the view
        // and delete row shows instead.
        if (TextUtils.isEmpty(checkPdf)) {
            mTbrChooseFile.setVisibility(View.VISIBLE);
            mLlPdfDetail.setVisibility(View.GONE);
        } else {
            mTbrChooseFile.setVisibility(View.GONE);
            mLlPdfDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSignViewData(List<SigningMessagesBean> data) {
        mSignView.setData(data, this::showLoading);
        // Signing is enabled only if the user is authorized for the submit endpoint's path.
        mSignView.setIsSignClick(SystemInfo.isAuthorization("/purchase-server/plantrawSupplierCheckRecord/disposePlantrawSupplierCheckRecord"));
    }

    @Override
    public void showSignDialog() {
        // The check status is read again at the moment of signing, and the value the dialog
        // returns is submitted as the signature image.
        mSignView.showDialog(getActivity(), (type, value) -> mPresenter.disposePlantrawSupplierCheckRecord(getCheckStatus(), value));
    }

    @Override
    public void disposeSuccessful() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", checkRecordId);
        // Swaps this screen for the detail screen with the same id, so going back does not return
        // to the edit form.
        removeFragmentAndAddFragment(this, new FieldInspectionRecordDetailFragment(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the image picker. It returns early if there is no "data" extra or the list is
        // empty, so nothing is uploaded.
        if (data == null || !data.hasExtra("data")) {
            return;
        }
        List photoList = (List) data.getSerializableExtra("data");
        if (photoList == null || photoList.size() < 1) {
            return;
        }
        // The picker's entries are converted to files, and the presenter uploads them all in one
        // batch.
        List<File> uploadFileList = FileUtils.getFileList(photoList);
        mPresenter.uploadImage(uploadFileList);
    }

    @Override
    protected void onResult(FragmentResult event) {
        super.onResult(event);
        // 666 是选择文件的返回
        if (event.code == 666) {
            // The path of the chosen file is uploaded as the report; a missing result is ignored.
            FileResult fileResult = event.mBundle.getParcelable("file_select_result");
            if (fileResult == null) {
                return;
            }
            mPresenter.uploadFile(fileResult.getPath());
        }
    }
}
