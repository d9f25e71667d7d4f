/*
 * Edits the handling result of an illness record whose id arrives in the bundle. getData asks the
 * presenter for the record, and the presenter pushes back key/value rows (setData), signature
 * entries (initSignature), images and a PDF (setRecord, setImageList, setPdf). Images picked
 * through JndQdView come back in onActivityResult, and a selected file comes back in onResult with
 * code 666; both are handed to the presenter for upload. Signing requires a non-empty result text,
 * and jumpDetail then swaps this screen for IllnessDetailFragment.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IEditIllnessContract;
import com.drarovia.jndsystem.usermanage.presenter.EditIllnessPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditIllnessFragment extends JndFragment implements IEditIllnessContract.View {
    private Long mId;
    private JndEditTextView mEtResult;
    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mSignature;
    private JndQdView mQdview;
    private MyNestedScrollView mSc;
    private IEditIllnessContract.Presenter mPresenter;
    public static EditIllnessFragment getInstance() {
        return new EditIllnessFragment();
    }
    @Override
    protected int onLayout() {
        return R.layout.system_fragment_edit_illness;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mEtResult  = (JndEditTextView) view.findViewById(R.id.et_result);
        mKeyRemark =  view.findViewById(R.id.key_remark);
        mQdview =  view.findViewById(R.id.qdview);
        mSignature =  view.findViewById(R.id.signature);
        mSc =  view.findViewById(R.id.sc);
        mQdview.setImageAddCall(v -> onImageAdd(v));
        mQdview.setImageDeleteCall((view1, view11) -> onImageDelete(view1, view11));
        mQdview.setShowImageCall((view1, view11) -> onShowImage(view1, view11));
        mQdview.setDeletecall(v -> onDelete(v));
        mQdview.setImageTitle("资料照片");
        mQdview.setFileName("资料文件：");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditIllnessPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("编辑处理结果");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }


    @Override
    protected void getData() {
        mPresenter.getUserIllById(mId);
    }

    @Override
    public void setData(List<KeyValueBean> bean) {
        mKeyRemark.setData(bean, 2);
    }

    @Override
    public void initSignature(List<SigningMessagesBean> bean) {
        // showLoading is passed in as the callback the signature view uses while it loads.
        mSignature.setData(bean, this::showLoading);
        mSignature.setOnSignatureClickListener(() ->  {

            // Signing is blocked until a result text is entered. The field is marked and scrolled
            // into view instead.
            if (TextUtils.isEmpty(mEtResult.getText())) {
                mEtResult.setErrorHint("请输入处理结果");
                mSc.setScrollViewscrollTo(mEtResult);
            }else {
                // Only the second callback argument, the signature file path, is sent, together
                // with the record id and the current result text.
                mSignature.showDialog(getActivity(),(path, filepath) -> mPresenter.onSignatureSuccess(mId, mEtResult.getText(), filepath));
            }
        });



    }
    /**
     * The Boolean argument is ignored. The PDF is deleted only when the dialog reports a confirm.
     */
    private void onDelete(Boolean view) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) mPresenter.deletePdf();
        });
    }

    /**
     * Opens the full-screen viewer on the tapped image index.
     */
    private void onShowImage(List<String> mList, Integer view1) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) mList);
        bundle.putInt("picture_pos", view1);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * Only the image index goes to the presenter; the text argument is unused.
     */
    private void onImageDelete(Integer view, String text) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) mPresenter.deleteImage(view);
        });
    }
    /**
     * Local copy of the current images, replaced wholesale by setImageList and setRecord. It is
     * used only to count how many more images may be picked.
     */
    private List<String> mImageList = new ArrayList<>();

    @Override
    public void setPdf(String path) {
        mQdview.setPdfPath(path);
    }
    private void onImageAdd(View v) {
        // At most eight images in total. With 3 already present the picker allows 5 more; with
        // none it allows 8.
        int abs = mImageList.size() > 0 ? (8 - mImageList.size()) : 8;
        mQdview.chooseImage(this, abs);
    }


    @Override
    public void deletePdfSuccess() {
        mQdview.onDeletePdf();
    }

    @Override
    public void setImageList(List<String> mList) {
        mImageList.clear();
        mImageList.addAll(mList);
        mQdview.setImageList(mList);
    }
    @Override
    protected void onResult(FragmentResult result) {
        // Code 666 carries the chosen file as a FileResult under "file_select_result", and its
        // path is uploaded.
        if (result.code == 666) {
            FileResult fileResult = result.mBundle.getParcelable("file_select_result");
            mPresenter.uploadFile(fileResult.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        if (data.hasExtra("data")) {
            List<String> selectImgList = (List<String>) data.getSerializableExtra("data");
            if (selectImgList == null || selectImgList.size() < 1) {
                return;
            }
            // All selected paths are turned into files and uploaded in one presenter call.
            List<File> files = FileUtils.getFileList(selectImgList);
            mPresenter.uploadImage(files);
        }
    }

    @Override
    public void setRecord(List<String> list, String pdfurl) {
        mImageList.clear();
        mImageList.addAll(list);
        mQdview.setFilePathAndImageList(pdfurl,list);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // This fragment is removed as the detail screen is opened, so going back does not return
        // to the editor.
        removeFragmentAndAddFragment(this,new IllnessDetailFragment(),bundle);
    }
}
