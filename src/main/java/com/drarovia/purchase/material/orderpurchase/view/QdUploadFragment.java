/*
 * Manages a contract's attachments: one PDF and at most 8 images, for the record whose long "id"
 * comes from the arguments bundle. The JndQdView callbacks are routed here: add opens the image
 * chooser, delete asks for confirmation and then calls the presenter, and show opens a picture
 * viewer. Picked files come back in two ways, a FragmentResult with code 666 for the PDF and
 * onActivityResult for images, and each is passed to the presenter for upload. The presenter
 * pushes the refreshed lists back through setImageList, setPdf and setPdfAndImageList. mImageList
 * tracks the current images so the chooser can be capped.
 */
package com.drarovia.purchase.material.orderpurchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IQdUploadContract;
import com.drarovia.purchase.material.orderpurchase.presenter.QdUploadPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传合同
 */
public class QdUploadFragment extends JndFragment implements IQdUploadContract.View {

    private JndQdView mQd;

    private IQdUploadContract.Presenter mPresenter;

    private long mId;

    /**
     * Starts empty and is replaced by each list the presenter supplies, and its size decides how
     * many more images may be chosen.
     */
    private List<String> mImageList = new ArrayList<>();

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
    protected void onView(View v) {
        mQd = v.findViewById(R.id.qdview);
        mQd.setImageAddCall(this::onImageAdd);
        mQd.setImageDeleteCall(this::onImageDelete);
        mQd.setShowImageCall(this::onShowImage);
        mQd.setDeletecall(this::onDelete);
        mQd.setFileName("合同文件：");
    }

    /**
     * The Boolean argument is unused. The PDF is deleted only after the user confirms, and the
     * dialog is closed in the presenter's callback, whatever the result.
     */
    private void onDelete(Boolean aBoolean) {
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.deletePdf(result -> dialog.dismiss()));
    }

    private void onShowImage(List<String> strings, Integer integer) {
        Bundle data = new Bundle();
        // The bundle carries the whole list plus the tapped index, so the viewer can open at that
        // picture.
        data.putStringArrayList("picture_list", (ArrayList) strings);
        data.putInt("picture_pos", integer);
        addFragment(new ShowPictureFragment(), data);
    }

    private void onImageDelete(Integer integer, String s) {
        // The image is identified by its index; the path argument s is not used.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.deleteImage(integer, result -> dialog.dismiss()));
    }

    private void onImageAdd(View view) {
        // Remaining slots are 8 minus the current count, so with 3 images shown the chooser allows
        // 5 more.
        int count = 8;
        if (mImageList.size() > 0) {
            count = count - mImageList.size();
        }
        mQd.chooseImage(this, count);
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mId = data.getLong("id");
    }

    @Override
    public void showButton() {
        // Adds a single "完成" button, and any right-side click simply closes the screen.
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "完成")});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String str, int tag) {
                back();
            }
        });
    }

    @Override
    public void setImageList(List<String> imageList) {
        mQd.setImageList(imageList);
        this.mImageList = imageList;
    }

    @Override
    public void setPdf(String url) {
        mQd.setPdfPath(url);
    }

    @Override
    public void setPdfAndImageList(String pdf, List<String> imageList) {
        mQd.setFilePathAndImageList(pdf, imageList);
        this.mImageList = imageList;
    }

    @Override
    public void back() {
        removeFragment(this);
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Only code 666 is handled: the FileResult parcel under "file_select_result" supplies the
        // path that is uploaded.
        if (result.code == 666) {
            FileResult o = result.mBundle.getParcelable("file_select_result");
            mPresenter.uploadFile(o.getPath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any returned intent with a non-empty "data"
        // list is treated as picked images.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List result = (List) data.getSerializableExtra("data");
            if (result != null && result.size() >= 1) {
                //获取选择的照片
                List<File> files = FileUtils.getFileList(result);
                mPresenter.uploadImage(files);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Calls the presenter's event() while the view still exists, and only then runs the base
        // teardown.
        mPresenter.event();
        super.onDestroyView();
    }
}
