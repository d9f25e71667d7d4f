/*
 * Edits one shipment vehicle: freight company, plate number, remark, photos of the vehicle, and an
 * allow-loading checkbox, then saves through a signature. getBundleExtras stores the id, onView
 * binds the views and asks the presenter to load that id, and the presenter calls back into
 * initSignatureView and showCarTable. A photo is taken in two stages: the camera writes to a
 * timestamped DCIM file, that file goes through an image editor, and the edited path is added to
 * imageList and shown in mLiCar. A signature click first runs checkData, which fills mCom, mCode
 * and mRemark, and then opens the sign dialog whose callback hands those fields and imageList to
 * the presenter.
 */
package com.drarovia.jndstorage.finishproduct.shipment.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.VerifyUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.storage.finish.bean.CarBean;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.shipment.contract.IEditCarContract;
import com.drarovia.jndstorage.finishproduct.shipment.presenter.EditCarPresenterImpl;
import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

public class EditCarFragment extends JndFragment implements IEditCarContract.View {
    private IEditCarContract.Presenter mPresenter;
    private JndLinearImageView mLiCar;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * Set only in getBundleExtras and sent to the presenter both when loading and when saving; if
     * the bundle has no "id" it stays 0.
     */
    private long mId;
    private JndEditTextView mEtCom;
    private JndEditTextView mEtCode;
    private JndEditTextView mEtRemark;
    /**
     * mCom, mCode and mRemark hold the text as read by checkData just before the sign dialog
     * opens, so the signature callback sends the values that passed validation.
     */
    private String mCom;
    private String mCode;
    private String mRemark;
    private TableView mCarTable;
    private CheckBox mCbAllow;
    private ContainerLayout mClCar;
    private MyNestedScrollView mNestedScrollView;
    /**
     * Backing list for the photo strip; mLiCar only shows paths built from it in setLlImage, and
     * mLiCar's delete positions index into it, so both must keep the same order.
     */
    private List<File> imageList;
    /**
     * Target file of the camera capture in progress, read back in onActivityResult when the camera
     * returns.
     */
    private File currentfile;
    private final static int REQUEST_CODE_CAMERA = 2001;

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("编辑车辆信息");
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_edit_car;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        mEtCom = view.findViewById(R.id.et_com);
        mEtCode = view.findViewById(R.id.et_code);
        mEtRemark = view.findViewById(R.id.et_remark);
        mCarTable = view.findViewById(R.id.car_table);
        mCbAllow = view.findViewById(R.id.cb_allow);
        mLiCar = view.findViewById(R.id.li_car);
        mSignature = view.findViewById(R.id.signature);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mClCar = view.findViewById(R.id.cl_car);
        mCarTable.setMinTableWidth10dp();
        initLinearImageView();
        // Caps the field lengths: company 100 characters, remark 500, plate 8.
        mEtCom.setMaxLengthFilter(100);
        mEtRemark.setMaxLengthFilter(500);
        mEtCode.setMaxLengthFilter(8);
        // Gives early error hints when the plate field loses focus; checkData repeats the same two
        // checks because the user may never leave the field.
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mCode = mEtCode.getText();
                    if (TextUtils.isEmpty(mCode)) {
                        mEtCode.setErrorHint("车牌号不能为空");
                    } else if (!VerifyUtil.isCarCode(mCode)) {
                        mEtCode.setErrorHint("车牌号格式不正确");
                    }
                }
            }
        });
        // mId must already be set by getBundleExtras and mPresenter created by initPresenter
        // before this call.
        mPresenter.setInfo(mId);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditCarPresenterImpl();
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> list) {
        mSignature.setData(list, this::showLoading);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // A failed check returns before any dialog, after checkData has shown its hints
                // and scrolled to the problem.
                if (!checkData()) {
                    return;
                }
                if (getContext() != null) {
                    mSignature.showSignDialog(getActivity(), new Action1<String, String>() {
                        @Override
                        public void call(String data, String signature) {
                            // Uses the fields captured by the checkData call above, not a fresh
                            // read of the edit texts.
                            mPresenter.onSignatureSuccess(signature, mCode, mCom, mRemark, imageList, mId);
                        }
                    }, new JndDialog.Builder(getContext())
                            .setAutoCloseDialog(true)
                            .setLeftButtonText("取消")
                            .setRightButtonText("确定")
                            .setMessage("签名后将无法更改，是否确认保存车辆信息？")
                    );
                }
            }
        });
    }

    private void initLinearImageView() {
        mLiCar.setAddCallBack(this::onAddCall);
        mLiCar.setDeleteCallBack(this::onDeleteCall);
        mLiCar.setDetailCallBack(this::onDetailCall);
        mLiCar.setImageTitle("车辆照片");
        // The list is created here in onView, so it exists before any add, delete or
        // activity-result callback can touch it.
        imageList = new ArrayList<>();
    }

    private void onDetailCall(List<String> data, Integer position) {
       Bundle bundle = new Bundle();
        // The cast only works when mLiCar hands over an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList("picture_list", (ArrayList<String>) data);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    private void onDeleteCall(Integer pos, String data) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否删除？", new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
                    // The (int) cast selects remove(int index); remove(Integer) would look for an
                    // equal element in a list of File and remove nothing.
                    imageList.remove((int) pos);
                    setLlImage();
                }
            }
        });

    }

    private void onAddCall(View data) {
        chooseImage();
    }

    private void chooseImage() {
        imageList.remove("");
        currentfile = getTempFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo straight to currentfile instead of returning a
        // thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            // Throws when no app can handle the capture intent; the exception is caught and the
            // user is told to check the camera.
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApp.getInstance().toast("请检查摄像头是否可用");
        }
    }

    private File getTempFile() {
        // Names the file by the current time to the second, so names differ only between captures
        // at least one second apart.
        String format = "yyyyMMddHHmmss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        format = dateFormat.format(new Date(System.currentTimeMillis()));
        File outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_" + format + ".jpg");
        return outputImage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // First stage: the raw capture is sent to the image editor with request code 1002, and the
        // editor's save path is the same file.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            if (currentfile != null) {
                Intent intent = new Intent(getContext(), IMGEditActivity.class);
                Uri uri = Uri.fromFile(new File(currentfile.getAbsolutePath()));
                intent.putExtra("IMAGE_URI", uri);
                intent.putExtra("IMAGE_SAVE_PATH", currentfile.getAbsolutePath());
                startActivityForResult(intent, 1002);
            } else {
                BaseApp.getInstance().toast("获取图片失败");
            }
        }
        // Second stage: the editor returns its output path under "filePathNew", which is scanned,
        // appended to imageList and shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            String paths = data.getStringExtra("filePathNew");
            insertImage(paths);
            imageList.add(new File(paths));
            setLlImage();
        }
    }

    private void insertImage(String path) {
        try {
            File file = new File(path); //path是图片的全路径,如/sdcard/demo/imgs/test.jpg
            // Broadcasts a media-scan request so the gallery indexes the new file; any failure is
            // printed and otherwise ignored.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(file));
            getContext().sendBroadcast(scannerIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Converts each file to its absolute path for mLiCar; a null or empty list clears the strip
     * with an empty list.
     */
    private void setLlImage() {
        if (!ListUtils.isNullOrEmpty(imageList)) {
            List<String> temp = new ArrayList<>(imageList.size());
            for (File file : imageList) {
                temp.add(file.getAbsolutePath());
            }
            mLiCar.setData(temp);
        } else {
            mLiCar.setData(new ArrayList());
        }
    }

    @Override
    public void showCarTable(TableData<CarBean> data) {
        mCarTable.showTable(data);
    }

    @Override
    public void jumpToDetail(Bundle bundle) {
        // Swaps this fragment for the detail screen with the bundle the presenter built.
        removeFragmentAndAddFragment(this, new CarDetailFragment(), bundle);
    }

    /**
     * Checks in three stages and stops at the first that fails: text fields (scroll to top), the
     * presenter's vehicle table check, then the checkbox (both scroll to the height of mClCar).
     * Within the text stage isPass accumulates, so company and plate errors show together.
     */
    private boolean checkData() {
        mCom = mEtCom.getText();
        mCode = mEtCode.getText();
        mRemark = mEtRemark.getText();

        boolean isPass = true;
        if (TextUtils.isEmpty(mCom)) {
            mEtCom.setErrorHint("货运公司不能为空");
            isPass = false;
        }
        if (TextUtils.isEmpty(mCode)) {
            mEtCode.setErrorHint("车牌号不能为空");
            isPass = false;
        } else if (!VerifyUtil.isCarCode(mCode)) {
            mEtCode.setErrorHint("车牌号格式不正确");
            isPass = false;
        }
        if (!isPass) {
            mNestedScrollView.smoothScrollTo(0, 0);
            return false;
        }
        boolean isPassBean = mPresenter.checkData();
        if (!isPassBean) {
            mNestedScrollView.smoothScrollTo(0, mClCar.getHeight());
            return false;
        }
        if (!mCbAllow.isChecked()) {
            showMessage("如车辆合格请勾选允许装车");
            mNestedScrollView.smoothScrollTo(0, mClCar.getHeight());
            return false;
        }
        return true;
    }
}
