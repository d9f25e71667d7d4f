/*
 * Builds the form for adding an observation record to a sample: two observation checkboxes, a
 * pass/adjust radio pair whose adjust choice reveals a required remark, a list of sample photos
 * and a single recorder signature. A photo is taken with a camera intent that writes to a
 * timestamped file under DCIM. The file then goes through an image editor activity, and the path
 * the editor returns is appended to mImageList and shown. Tapping the signature runs checkData,
 * which fills checkType and mRemark, and only on success opens the signature dialog. signCall then
 * sends mId, the signature, the photos, the pass flag, checkType and the remark to the presenter.
 */
package com.gallatix.jndproductstandard.finished.sample.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleObserverAddContract;
import com.gallatix.jndproductstandard.finished.sample.presenter.SampleObserverAddPresenterImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

import org.greenrobot.eventbus.EventBus;

public class SampleObserverAddFragment extends JndFragment implements ISampleObserverAddContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Compared in onActivityResult to recognise the camera result; it differs from the 1002 used
     * for the editor step.
     */
    public static final int REQUEST_CODE_CAMERA = 0x07d1; // 拍照
    private ContainerLayout mObserverContainer;
    private CheckBox mObserverOne;
    private CheckBox mObserverTwo;
    private ContainerLayout mResultContainer;
    private RadioButton mRadioFine;
    private RadioButton mRadioAdjust;
    private JndEditTextView mEtRemark;
    private JndSignatureNoticeView<Object> mSignature;
    private JndLinearImageView mLiImageView;
    private String mId;
    private List<String> mImageList;
    /**
     * Set just before the camera is launched and read back in onActivityResult, where it becomes
     * both the editor's source and its save path.
     */
    private File currentfile;
    /**
     * Comma-joined codes of the checked observation items, rebuilt by checkData; only "0,1" passes
     * validation.
     */
    private String checkType;
    /**
     * Mirrors the radio pair and starts true, so no remark is required unless the adjust radio has
     * been checked.
     */
    private boolean isOk = true;
    /**
     * Read from the remark field only when isOk is false; it is null until then.
     */
    private String mRemark;
    private ISampleObserverAddContract.Presenter mPresenter;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SampleObserverAddPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加观察明细");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(SampleObserverAddFragment.this);
            }

            @Override
            public void onRightClick(int tag) {

            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_observer_add;
    }

    @Override
    protected void onView(View rootView) {
        mObserverContainer = rootView.findViewById(R.id.observer_container);
        mObserverOne = rootView.findViewById(R.id.observer_one);
        mObserverTwo = rootView.findViewById(R.id.observer_two);
        mResultContainer = rootView.findViewById(R.id.result_container);
        mRadioFine = rootView.findViewById(R.id.radio_fine);
        mRadioAdjust = rootView.findViewById(R.id.radio_adjust);
        mEtRemark = rootView.findViewById(R.id.et_remark);
        mSignature = rootView.findViewById(R.id.signature);
        mLiImageView = rootView.findViewById(R.id.li_sample);
        // Limits the remark field to 500 characters.
        mEtRemark.setMaxLengthFilter(500);
        initSignatureView();
        initLinearImageView();
        // All four buttons share onCheckedChanged, which tells them apart by view id.
        mObserverOne.setOnCheckedChangeListener(this);
        mObserverTwo.setOnCheckedChangeListener(this);
        mRadioFine.setOnCheckedChangeListener(this);
        mRadioAdjust.setOnCheckedChangeListener(this);
    }

    private void initLinearImageView() {
        // Shared by the add and delete callbacks, onActivityResult, checkData and signCall.
        mImageList = new ArrayList<>();
        mLiImageView.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> strings, Integer integer) {
                Bundle bundle = new Bundle();
                // putStringArrayList needs an ArrayList, so the list the view passes is cast.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) strings);
                bundle.putInt("picture_pos", integer);
                ShowPictureFragment showPictureFragment = new ShowPictureFragment();
                addFragment(showPictureFragment, bundle);
            }
        });
        mLiImageView.setAddCallBack(new Action0<View>() {
            @Override
            public void call(View view) {
                // Strips empty-string entries before a new capture; the i-- keeps the index on the
                // element that shifted in, e.g. ["", "", "a"] removes index 0 twice and leaves
                // ["a"].
                for (int i = 0; i < mImageList.size(); i++) {
                    if ("".equals(mImageList.get(i))) {
                        mImageList.remove(i--);
                    }
                }
                currentfile = getTempFile();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // With EXTRA_OUTPUT set, the camera writes the full image to this file rather than
                // returning it in the result intent.
                Uri imageUri = Uri.fromFile(currentfile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                try
                {
                    // If no activity can handle the intent, the exception is caught here and a
                    // toast asks the user to check the camera.
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    BaseApp.getInstance().toast("请检查摄像头是否可用");
                }
            }
        });
        mLiImageView.setDeleteCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer position, String s) {
                // Removes by value, so only the first entry equal to s goes; the view is then
                // re-rendered from the whole list.
                mImageList.remove(s);
                mLiImageView.setData(mImageList);
            }
        });
        mLiImageView.setImageTitleByMust("产品样图");
    }



        /**
     * 创建临时文件
     */
    private  File getTempFile() {
        /**将当前时间转换成时间字符串**/
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern gives a 14-digit timestamp down to the second, so the file name is IMG_ plus
        // those 14 digits plus .jpg.
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        /**拍照返回的图片存储到 DCIM 目录，文件名为 IMG_当前时间.jpg**/
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"IMG_"+date+".jpg");
        return file;
    }

    private void initSignatureView() {
        List<SigningMessagesBean> checkSingers = new ArrayList<>();
        SigningMessagesBean signatureBean = new SigningMessagesBean();
        signatureBean.setName("记录");
        signatureBean.setRoleName("记录人");
        checkSingers.add(signatureBean);
        // One unsigned recorder entry; showLoading is handed over as the view's loading callback.
        mSignature.setData(checkSingers, this::showLoading);
        mSignature.setOnSignatureClickListener(this::signClick);
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {

            @Override
            public void call(Boolean b) {
                // The Boolean is ignored; any signature exception leads to back(), which posts the
                // refresh events and closes the form.
                back();
            }
        });
    }
    private void signClick() {
        // The signature dialog opens only when validation passes, so signCall always sees
        // checkType and mRemark filled by checkData.
        if (checkData()) {
            mSignature.showDialog(getActivity(), this::signCall);
        }
    }
    /**
     * 签名回调
     *
     * @param signName 签名名字
     * @param sign     签名地址
     */
    private void signCall(String signName, String sign) {
        int isQualified;
        // 1 when the fine radio is checked, otherwise 0.
        isQualified = mRadioFine.isChecked() ? 1:0;
        mPresenter.uploadSign(mId, sign, mImageList, isQualified, checkType,mRemark);
    }

    /*
     * 检查数据
     * */
    private boolean checkData() {
        // Reset on every call so an earlier result cannot carry over.
        checkType = "";
        // Observer one maps to "0" and observer two to "1"; both checked gives "0,1".
        if (mObserverOne.isChecked() && mObserverTwo.isChecked()) {
            checkType = "0" + "," + "1";
        } else if (mObserverOne.isChecked() && !mObserverTwo.isChecked()) {
            checkType = "0";
        } else if (!mObserverOne.isChecked() && mObserverTwo.isChecked()) {
            checkType = "1";
        } else {
            checkType = "";
        }

        if (TextUtils.isEmpty(checkType)) {
            showMessage("请选择观察项目");
            return false;
        } else {
            // Any single selection is rejected, so in effect both items must be checked.
            if (!("0" + "," + "1").equals(checkType)) {
                showMessage("请选择所有观察项目");
                return false;
            }
        }
        // The remark is required only after the adjust radio has set isOk to false.
        if (!isOk) {
            mRemark = mEtRemark.getText();
            if (TextUtils.isEmpty(mRemark)) {
                mEtRemark.setErrorHint("不合格描述不能为空");
                return false;
            }
        }


        if (ListUtils.isNullOrEmpty(mImageList)) {
            showMessage("最少上传一张样品照片");
            return false;
        }
        // An empty first entry counts as having no photo at all.
        if (TextUtils.isEmpty(mImageList.get(0))) {
            showMessage("最少上传一张样品照片");
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed camera results are ignored here, so nothing is added to the list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            if (currentfile != null) {
                Intent intent = new Intent(getContext(), IMGEditActivity.class);
                // The same path is given as source and save location, so the edited image is saved
                // over the captured file.
                intent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentfile.getAbsolutePath())));
                intent.putExtra("IMAGE_SAVE_PATH", currentfile.getAbsolutePath());
                startActivityForResult(intent,1002);
            } else {
                BaseApp.getInstance().toast("获取图片失败");
            }
        }
        // The editor step: the path in the "filePathNew" extra is registered with the gallery,
        // appended to the list, and the whole list is shown again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            String newFilePath = data.getStringExtra("filePathNew");
            insertImage(newFilePath);
            mImageList.add(newFilePath);
            mLiImageView.setData(mImageList);
        }
    }

    /**
     * Broadcasts a media-scan request so the file appears in the gallery; any exception, such as a
     * null path making new File throw, is printed and swallowed, so the list update after it still
     * runs.
     */
    private void insertImage(String path) {
        try {
            File file = new File(path);
            //添加图片到系统相册
            Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            media.setData(contentUri);
            getContext().sendBroadcast(media);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The record id later passed to uploadSign.
        mId = extras.getString(Constant.ID);
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.observer_one) {
            mObserverOne.setChecked(isChecked);
        } else if (buttonView.getId() == R.id.observer_two) {
            mObserverTwo.setChecked(isChecked);
        } else if (buttonView.getId() == R.id.radio_fine) {
            if (isChecked) {
                mRadioFine.setChecked(true);
                mRadioAdjust.setChecked(false);
                mEtRemark.setVisibility(View.GONE);
                isOk = true;
            }
        } else {
            if (isChecked) {
                mRadioFine.setChecked(false);
                mRadioAdjust.setChecked(true);
                mEtRemark.setVisibility(View.VISIBLE);
                isOk = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void back() {
        // SampleObserverDetailFragment reloads its data when it receives "sample_detail_refresh";
        // both events are posted before this fragment is removed.
        EventBus.getDefault().post(new FragmentResult("sample_detail_refresh"));
        EventBus.getDefault().post(new FragmentResult("list_refresh"));
        removeFragment(this);
    }

}
