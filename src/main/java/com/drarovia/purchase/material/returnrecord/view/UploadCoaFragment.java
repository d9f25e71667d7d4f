/*
 * Shows a screen for attaching COA images and one COA file to the record whose id comes in the
 * fragment arguments, and passes every load, upload, delete and back action to the presenter. The
 * JndQdView callbacks registered in onView are the entry points. Picked images arrive in
 * onActivityResult and a picked file arrives in onResult, and both are forwarded for upload. The
 * presenter then pushes the state back through setImageList, setPdf or setPdfAndImageList. These
 * also replace mImageList, which onImageAdd uses to limit how many more images may be picked.
 */
package com.drarovia.purchase.material.returnrecord.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IUploadCoaContract;
import com.drarovia.purchase.material.returnrecord.presenter.UploadCoaPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadCoaFragment extends JndFragment implements IUploadCoaContract.View {

	private IUploadCoaContract.Presenter mPresenter;
	private JndQdView mQdview;
	/**
	 * Holds the list most recently given to the view, not a copy, so its size tracks what is
	 * currently shown; it starts empty before the detail loads.
	 */
	private List<String> mImageList = new ArrayList<>();
	/**
	 * Read from the "id" argument; Bundle.getLong gives 0 when the key is absent, and getData
	 * sends this value to the presenter.
	 */
	private long mId;
	private TitleBarRightView mBtnFinish;

	@Override
	protected void initTitleBar(TitleBarView titleBar) {
		titleBar.setTitle(getString(R.string.purchase_upload_coa));
		mBtnFinish = TitleBarRightView.getBlueButton(getContext(), getString(com.drarovia.purchase.R.string.purchase_finish));
		// Stays disabled until the presenter calls showButton.
		mBtnFinish.setEnabled(false);
		titleBar.setRightButton(mBtnFinish);

		titleBar.setOnLeftClickListener(() -> mPresenter.back());
		// The right button does the same as the left one: both hand back handling to the
		// presenter.
		titleBar.setOnRightClickListener((s, i) -> mPresenter.back());
	}

	@Override
	protected int onLayout() {
		return R.layout.purchase_fragment_upload_coa;
	}

	@Override
	protected void onView(View view) {
		setRefreshAndLoadMoreEnable(false);
		mQdview = view.findViewById(R.id.qdview);
		mQdview.setImageAddCall(this::onImageAdd);
		mQdview.setImageDeleteCall(this::onImageDelete);

		mQdview.setShowImageCall(this::onShowImage);
		mQdview.setDeletecall(this::onDelete);

		mQdview.setImageTitle("COA图片");
		mQdview.setFileName("COA文件：");
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		mId = extras.getLong("id");
	}

	@Override
	protected void getData() {
		mPresenter.getDetail(mId);
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void initPresenter() {
		mPresenter = new UploadCoaPresenterImpl();
	}

	/**
	 * The isDelete flag is not read; after the user confirms, the presenter deletes the file and
	 * the dialog closes in its callback whatever Boolean it reports.
	 */
	private void onDelete(Boolean isDelete) {
		JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
			mPresenter.deletePdf(aBoolean -> {
				dialog.dismiss();
			});
		});
	}


	private void onShowImage(List<String> imageUrlList, Integer pos) {
		Bundle bundle = new Bundle();
		// The cast needs the view to pass an ArrayList; any other List type throws
		// ClassCastException here.
		bundle.putStringArrayList("picture_list", (ArrayList<String>) imageUrlList);
		bundle.putInt("picture_pos", pos);
		addFragment(new ShowPictureFragment(), bundle);
	}

	private void onImageDelete(Integer pos, String s) {
		JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
			// pos tells the presenter which image to remove; the dialog is dismissed only once the
			// presenter calls back.
			mPresenter.deleteImage(pos, aBoolean -> {
				dialog.dismiss();
			});
		});
	}

	private void onImageAdd(View view) {
		// The limit is 8 images in total; for example, with 3 shown, can = 8 - 3 = 5, and with 8
		// or more shown it becomes 0 or negative.
		int can = 8;
		if (mImageList.size() > 0) {
			can = 8 - mImageList.size();
		}
		//拍照完成回调onActivityResult里
		mQdview.chooseImage(this, can);
	}


	@Override
	public void showButton() {
		mBtnFinish.setEnabled(true);
	}

	@Override
	public void setImageList(List<String> imageList) {
		mQdview.setImageList(imageList);
		// Keeping the reference lets onImageAdd count the images now on screen.
		mImageList = imageList;
	}

	@Override
	public void setPdf(String pdfPath) {
		mQdview.setPdfPath(pdfPath);
	}

	@Override
	public void setPdfAndImageList(String pdfPath, List<String> imagePathList) {
		mQdview.setFilePathAndImageList(pdfPath, imagePathList);
		mImageList = imagePathList;
	}

	@Override
	public void back() {
		removeFragment(this);
	}


	@Override
	protected void setPhysicalBack(Action0<Boolean> back) {
		// The back action argument is not invoked; physical back goes through the same presenter
		// path as the title bar buttons.
		mPresenter.back();
	}

	@Override
	protected void onResult(FragmentResult result) {
		// Code 666 marks a file-selection result, whose FileResult is read under
		// "file_select_result"; a null parcelable would throw on getPath.
		if (result.code == 666) {
			FileResult fileResult = (FileResult) result.mBundle.getParcelable("file_select_result");
			mPresenter.uploadFile(fileResult.getPath());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No intent means nothing was returned, so there is nothing to upload.
		if (null == data) {
			return;
		}
		//图片选择返回
		if (data.hasExtra("data")) {
			List imgInfoList = (List) data.getSerializableExtra("data");
			// A null or empty selection is skipped, so uploadImage is called only with at least
			// one file.
			if (imgInfoList != null && imgInfoList.size() >= 1) {
				List<File> fileList = FileUtils.getFileList(imgInfoList);
				mPresenter.uploadImage(fileList);
			}
		}
	}

	@Override
	public void deletePdfSuccess() {
		// Clears the file shown in the view once the presenter reports that deletePdf succeeded.
		mQdview.onDeletePdf();
	}
}
