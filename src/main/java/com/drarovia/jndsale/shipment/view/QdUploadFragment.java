/*
 * Collects signed-receipt attachments for one record (the "id" argument): photos and one picked
 * file, all shown in a JndQdView whose add, delete, preview and file-delete callbacks are wired to
 * this fragment. Each image or file goes to the presenter as soon as it is picked or removed,
 * while mImageList keeps the local File list that setLlImage mirrors into the view. The title Save
 * button calls save(true); the back arrow and the hardware back key both call save(false). The
 * presenter can ask for a confirmation dialog before onSave, and back() posts FragmentResult 2512
 * before removing the fragment.
 */
package com.drarovia.jndsale.shipment.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.shipment.contract.IQdUploadContract;
import com.drarovia.jndsale.shipment.presenter.QdUploadPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QdUploadFragment extends JndFragment implements IQdUploadContract.View {

    private IQdUploadContract.Presenter mPresenter;

    /**
     * Local image files in display order; setLlImage builds the view's list in this same order, so
     * view indexes map straight onto it.
     */
    private List<File> mImageList = new ArrayList<>();
    private long mId;
    private JndQdView mQd;
    /**
     * Path of the picked signed file, or null after it is deleted.
     */
    private String mFile;

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        // mId is copied into the presenter when this runs, so the presenter holds whatever
        // getBundleExtras has set by then.
        this.mPresenter = new QdUploadPresenterImpl(mId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("上传签收文件");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // Same call as handleBackPhysics, with false where the Save button passes true.
                mPresenter.save(false);
            }
        });
    }

    /**
     * Nothing is loaded on entry; content comes only from what the user picks here.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_qd;
    }

    @Override
    protected void onView(View view) {
        mQd = view.findViewById(R.id.qdview);
        mQd.setImageAddCall(this::onImageAdd);
        mQd.setImageDeleteCall(this::onImageDelete);
        mQd.setShowImageCall(this::onShowImage);
        mQd.setDeletecall(this::onDelete);
        mQd.setFileName("签收文件：");
        mQd.setImageTitle("选择签收照片");
        showButton();
    }

    private void onDelete(Boolean isSign) {
        // Runs only after the user confirms: the presenter is told first, then the local path and
        // the view are reset.
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
            mPresenter.deletePdf();
            mFile = null;
            mQd.setPdfPath("");
        });
    }

    private void onShowImage(List<String> list, Integer pos) {
        //转到图片浏览
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onImageDelete(Integer index, String image) {
        JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
            // The File is read before removal so its path can still go to the presenter. The (int)
            // cast selects List.remove(int index); with the boxed Integer, remove(Object) would be
            // chosen, and no File equals an Integer.
            File file = this.mImageList.get(index);
            this.mImageList.remove((int) index);
            mPresenter.deleteImage(file.getAbsolutePath());
            setLlImage();
        });
    }

    private void onImageAdd(View view) {
        this.mImageList.remove("");

        // Eight in total: with 3 images already listed the picker gets 8 - 3 = 5; with none it
        // stays 8.
        int maxSelectNum = 8;

        if (this.mImageList.size() > 0) {
            maxSelectNum = 8 - this.mImageList.size();
        }

        mQd.chooseImage(this, maxSelectNum);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.mId = bundle.getLong("id");
    }

    @Override
    public void showButton() {
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(), "保存"));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                mPresenter.save(true);
            }
        });
    }

    @Override
    public void back() {
        EventBus.getDefault().post(new FragmentResult(2512));
        removeFragment(this);
    }

    @Override
    public void displayDialog() {
        // The text warns that the signed file cannot be changed after upload; onSave runs only if
        // the user confirms.
        JNDDialogUtils.showCloseDialog(getContext(), "签收文件上传后无法更改，是否确认保存？", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                mPresenter.onSave();
            }
        });
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only code 666 is handled; its bundle carries a FileResult under "file_select_result",
        // whose path is uploaded, kept in mFile and shown in the view.
        if (result.code == 666) {
            FileResult fileResult = result.mBundle.getParcelable("file_select_result");
            mPresenter.uploadFile(fileResult.getPath());
            mFile = fileResult.getPath();
            mQd.setPdfPath(mFile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when there is no data, or when the "data" extra is null or empty, so
        // nothing is uploaded or shown.
        if (data == null) {
            return;
        }

        if (data.hasExtra("data")) {
            List<String> images = (List<String>) data.getSerializableExtra("data");
            if (images == null || images.size() < 1) {
                return;
            }
            List<File> filesList = FileUtils.getFileList(images);
            // New files are uploaded, appended after the existing ones, and then the view is
            // redrawn from the full list.
            mPresenter.uploadImage(filesList);

            this.mImageList.addAll(filesList);

            setLlImage();
        }
    }

    /**
     * 设置图片
     */
    private void setLlImage() {
        // A fresh path list is passed each time; an empty list clears the images in the view.
        if (!ListUtils.isNullOrEmpty(this.mImageList)) {
            List<String> images = new ArrayList<>();
            for (File file : this.mImageList) {
                images.add(file.getAbsolutePath());
            }
            mQd.setImageList(images);
        } else {
            mQd.setImageList(new ArrayList<>());
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter's event hook runs before the base class tears the view down.
        mPresenter.event();
        super.onDestroyView();
    }

    @Override
    public boolean handleBackPhysics() {
        mPresenter.save(false);
        // Returning true consumes the back key, so leaving the screen goes through save(false).
        return true;
    }
}
