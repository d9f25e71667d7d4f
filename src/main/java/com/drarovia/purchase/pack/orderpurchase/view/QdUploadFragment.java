/*
 * Lets the user manage the contract files of one record: a set of images and a single PDF. The id
 * comes from the arguments, and getData asks the presenter for the current files. The presenter
 * answers through setImageList, setPdf or setPdfAndImageList and shows the finish button. The
 * JndQdView callbacks send add, delete, delete-PDF and preview actions here. New images return in
 * onActivityResult and a picked file returns in onResult; both go to the presenter for upload.
 */
package com.drarovia.purchase.pack.orderpurchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IQdUploadContract;
import com.drarovia.purchase.pack.orderpurchase.presenter.QdUploadPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QdUploadFragment extends JndFragment implements IQdUploadContract.View {

    private IQdUploadContract.Presenter mPresenter;
    private JndQdView mQd;
    /**
     * Replaced by the presenter's list on each update; used only to work out how many more images
     * may be picked.
     */
    private List<String> mImageList = new ArrayList<>();
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new QdUploadPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("上传合同文件");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                back();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_qd;
    }

    @Override
    protected void onView(View view) {
        mQd = view.findViewById(R.id.qdview);
        mQd.setImageAddCall((view1) -> onImageAdd(view1));
        mQd.setImageDeleteCall((p, path) -> onImageDelete(p, path));
        mQd.setShowImageCall((imageList, p) -> onShowImage(imageList, p));
        mQd.setDeletecall(x -> onDelete(x));
        mQd.setFileName("合同文件：");
    }

    private void onDelete(Boolean x) {
        // The confirmation dialog is dismissed only when the presenter calls back after the delete
        // request.
        JNDDialogUtils.showCloseDialog(getContext(), (alterDialog) -> {
            mPresenter.deletePdf((f) -> {
                alterDialog.dismiss();
            });
        });
    }

    private void onShowImage(List<String> imageList, Integer p) {
        Bundle bundle = new Bundle();
        // The cast needs the list from the view to really be an ArrayList, or it throws
        // ClassCastException.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) imageList);
        bundle.putInt("picture_pos", p);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onImageDelete(Integer p, String path) {
        JNDDialogUtils.showCloseDialog(getContext(), (alterDialog) -> {
            mPresenter.deleteImage(p, (f) -> {
                alterDialog.dismiss();
            });
        });
    }

    private void onImageAdd(View view1) {
        // At most 8 images are allowed: with 3 already shown the picker gets 8 - 3 = 5, and with
        // none it gets 8.
        int imageSize = 8;
        if (mImageList.size() > 0) {
            imageSize = 8 - mImageList.size();
        }
        mQd.chooseImage(this, imageSize);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void showButton() {
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "完成")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int index) {
                back();
            }
        });
    }

    @Override
    public void setImageList(List<String> imageList) {
        mQd.setImageList(imageList);
        // Keeps the same list object the view now shows, so the next add counts the current
        // images.
        mImageList = imageList;
    }

    @Override
    public void setPdf(String file) {
        mQd.setPdfPath(file);
    }

    @Override
    public void setPdfAndImageList(String path, List<String> imageList) {
        mQd.setFilePathAndImageList(path, imageList);
        mImageList = imageList;
    }

    @Override
    public void back() {
        removeFragment(this);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 666 carries a FileResult under "file_select_result", whose path is handed to
        // the presenter for upload.
        if (result.code == 666) {
            FileResult fileResult = (FileResult) result.mBundle.getParcelable("file_select_result");
            mPresenter.uploadFile(fileResult.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, for example when the picker is cancelled, is ignored.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List scanFiles = (List) data.getSerializableExtra("data");
            // Only a non-empty list of picked paths is turned into File objects and uploaded.
            if (scanFiles != null && scanFiles.size() >= 1) {
                //将图片转换成File，上传要用
                List<File> fileList = FileUtils.getFileList(scanFiles);
                mPresenter.uploadImage(fileList);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter's event is called before the base class tears the view down.
        mPresenter.event();
        super.onDestroyView();
    }
}
