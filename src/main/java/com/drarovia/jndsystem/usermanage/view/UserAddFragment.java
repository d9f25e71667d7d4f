/*
 * Creates or edits a user record: the base-info fields are gathered into an AddUserJoin, checked,
 * and any locally picked avatar or ID-card images are uploaded to OSS before the presenter saves
 * the record (no id yet) or updates it (id set). The presenter answers through the View methods:
 * unLockUi turns the base form read-only and opens the education, work, family and attachment
 * sections, setIdent fills fields from ID-card recognition, and the show and delete methods draw
 * tables and confirm removals. Shared state is mJoin (the record being built), isEdit (whether
 * base fields can be edited) and three image strings that hold either a local path or a server
 * URL, told apart by "http". Picker and camera results come back through onActivityResult: request
 * code 10001 is the avatar, 10002 the front of the ID card and 10003 the back, and any other code
 * is treated as attachment photos.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.base.tools.common.VerifyUtil;
import com.base.tools.file.FileUtils;
import com.base.tools.luban.LubanUtils;
import com.bin.david.form.data.table.TableData;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FileResult;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.system.in.AddUserJoin;
import com.drarovia.api.system.out.UrlBean;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserAddContract;
import com.drarovia.jndsystem.usermanage.presenter.UserAddPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.certificatecamera.CameraActivity;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新增、编辑用户界面
 * 保存基本信息后，将 id 注入到 data 中
 */
public class UserAddFragment extends JndFragment implements IUserAddContract.View {

    /**
     * Made in initPresenter and handed to the base class by getPresenter; every network action and
     * every check result goes through it.
     */
    private IUserAddContract.Presenter mPresenter;
    /**
     * Record sent to save or update. It is made new in onView, so it has no id until unLockUi
     * stores the one returned by a save; from then on setImages and upImages call upUserInfo
     * instead of saveUserInfo.
     */
    private AddUserJoin mJoin;
    //视图
    private MyNestedScrollView mRoot;
    /**
     * Base-section button whose label switches between save and edit; the mClBase listener in
     * setListener handles its clicks.
     */
    private TitleBarRightView mBtnAdd;
    /**
     * Title-bar complete button, made in initTitleBar and kept disabled until unLockUi; lockUi
     * checks it for null before touching it.
     */
    private TitleBarRightView mBtnComplete;
    private ContainerLayout mClBase;
    private ContainerLayout mClEducationExperience;
    private TableView mTvEducationExperience;
    private ContainerLayout mClWorkExperience;
    private TableView mTvWorkExperience;
    private ContainerLayout mClFamilyMember;
    private TableView mTvFamilyMember;


    /**
     * In the click handlers, a visible delete button on these picture views is what marks that an
     * image is present, so a click opens a preview instead of a picker.
     */
    private ChoosePictureView mCpvIdForce;
    private ChoosePictureView mCpvIdBack;

    private SingleChooseView mCtNation;
    private SingleChooseView mCtGender;
    private JndEditTextView mEtAddress;
    private DateChooseView mCtDate;
    private JndEditTextView mEtHome;
    private DateChooseView mCtInDate;
    private JndEditTextView mEtDep;
    private JndEditTextView mEtStation;
    private JndEditTextView mEtJobNumber;
    private SingleChooseView mCtMatrimony;
    private JndEditTextView mEtHeight;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtExigencyMobile;
    private JndEditTextView mEtRemark;
    private JndEditTextView mEtIdentity;
    private JndEditTextView mEtEmail;
    private JndEditTextView mEtMobile;
    private JndEditTextView mEtName;
    private JndQdView mQdView;
    private ChoosePictureView mChoosePictureView;

    /**
     * True while the base fields can be edited. It starts true, unLockUi sets it false, and the
     * base button sets it back to true. The image pickers open only while it is true.
     */
    private boolean isEdit = true;

    //头像及身份证正反面图片，本地路径或服务端地址
    private String mAvatarImg;
    private String mIdentImgForce;
    private String mIdentImgBack;

    /**
     * Copy of the attachment photo list last sent by the presenter; onImageAdd uses its size to
     * keep the total at 8.
     */
    private List<String> mImageList = new ArrayList<>();

    /**
     * Takes no arguments, so the fragment always starts with a record that has no id.
     */
    public static UserAddFragment getInstance() {
        return new UserAddFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_user_add;
    }

    /**
     * Views are looked up first because setListener and lockUi both work on them; lockUi runs last
     * so the form opens with the base fields editable and the dependent sections disabled.
     */
    @Override
    protected void onView(View rootView) {
        setAutoRefresh(true);
        mJoin = new AddUserJoin();
        mRoot = rootView.findViewById(R.id.root);
        mClBase = rootView.findViewById(R.id.cl_base);
        mClEducationExperience = rootView.findViewById(R.id.cl_education_experience);
        mTvEducationExperience = rootView.findViewById(R.id.tv_education_experience);
        mClWorkExperience = rootView.findViewById(R.id.cl_work_experience);
        mTvWorkExperience = rootView.findViewById(R.id.tv_work_experience);
        mClFamilyMember = rootView.findViewById(R.id.cl_family_member);
        mTvFamilyMember = rootView.findViewById(R.id.tv_family_member);

        mTvEducationExperience.setMinTableWidth10dp();
        mTvWorkExperience.setMinTableWidth10dp();
        mTvFamilyMember.setMinTableWidth10dp();


        mCpvIdForce = rootView.findViewById(R.id.cpv_id_force);
        mCpvIdBack = rootView.findViewById(R.id.cpv_id_back);

        mCtNation = rootView.findViewById(R.id.ct_nation);
        mCtGender = rootView.findViewById(R.id.ct_gender);
        mEtAddress = rootView.findViewById(R.id.et_address);
        mCtDate = rootView.findViewById(R.id.ct_date);
        mEtHome = rootView.findViewById(R.id.et_home);
        mCtInDate = rootView.findViewById(R.id.ct_in_date);
        mEtDep = rootView.findViewById(R.id.et_dep);
        mEtStation = rootView.findViewById(R.id.et_station);
        mEtJobNumber = rootView.findViewById(R.id.et_job_number);
        mCtMatrimony = rootView.findViewById(R.id.ct_matrimony);
        mEtHeight = rootView.findViewById(R.id.et_height);
        mEtLinkman = rootView.findViewById(R.id.et_linkman);
        mEtExigencyMobile = rootView.findViewById(R.id.et_exigency_mobile);
        // Emergency and main mobile inputs both get the phone-number filter; the ID input gets the
        // character filter watcher defined at the end of the class.
        mEtExigencyMobile.getInputText().setTelFilter();
        mEtRemark = rootView.findViewById(R.id.et_remark);
        mEtIdentity = rootView.findViewById(R.id.et_identity);
        mEtIdentity.getInputText()
                .addTextChangedListener(mEditIdTextWatcher);
        mEtEmail = rootView.findViewById(R.id.et_email);
        mEtMobile = rootView.findViewById(R.id.et_mobile);
        mEtMobile.getInputText().setTelFilter();
        mEtName = rootView.findViewById(R.id.et_name);
        mQdView = rootView.findViewById(R.id.qdview);
        mChoosePictureView = rootView.findViewById(R.id.cpv_avatar);

        // No avatar exists yet, so the delete button is hidden; its visibility later decides
        // whether a click previews the avatar or picks a new one.
        mChoosePictureView.setButDelete(View.GONE);

        mBtnAdd = TitleBarRightView.getBlueButton(getContext(), "保存基本信息");
        mClBase.addButton(mBtnAdd);


        mClEducationExperience.addButton(TitleBarRightView.getBlueButton(getContext(), "添加教育经历"));
        mClWorkExperience.addButton(TitleBarRightView.getBlueButton(getContext(), "添加工作经历"));
        mClFamilyMember.addButton(TitleBarRightView.getBlueButton(getContext(), "添加家庭成员"));
        // Attachment area callbacks: adding picks photos, deleting and removing the PDF ask for
        // confirmation first, and showing opens the preview fragment.
        mQdView.setImageAddCall(this::onImageAdd);
        mQdView.setImageDeleteCall(this::onImageDelete);
        mQdView.setShowImageCall(this::onShowImage);
        mQdView.setDeletecall(this::onDelete);

        mQdView.setImageTitle("资料照片");
        mQdView.setFileName("资料文件：");

        setRefreshAndLoadMoreEnable(false);
        setListener();
        lockUi();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserAddPresenterImpl();
    }

    @Override
    public void setError(List<Integer> viewIDList, List<String> errorList) {
        for (int i = 0; i < viewIDList.size(); i++) {
            if (viewIDList.get(i) == R.id.et_name) {
                mEtName.setErrorHint(errorList.get(i));
            } else if (viewIDList.get(i) == R.id.et_mobile) {
                mEtMobile.setErrorHint(errorList.get(i));
            } else if (viewIDList.get(i) == R.id.et_email) {
                mEtEmail.setErrorHint(errorList.get(i));
            } else if (viewIDList.get(i) == R.id.et_identity) {
                mEtIdentity.setErrorHint(errorList.get(i));
            }
        }
    }

    @Override
    public void showIsRegisterDialog(String message, Long userId) {
        showRegisterDialog(message, userId);
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.system_add_user));
        mTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
        mBtnComplete = TitleBarRightView.getBlueButton(getContext(), "完成");
        mTitleBar.setRightButton(new TitleBarRightView[]{mBtnComplete});
        mBtnComplete.setEnabled(false);
        mTitleBar.setOnRightClickListener((id, text) -> mPresenter.jumpDetail());
    }

    @Override
    protected void getData() {
        if (mJoin != null && mJoin.getId() != null) {
            mPresenter.getUserInfoById(mJoin.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, as after a cancelled picker, changes nothing.
        if (data == null) return;
        if (data.hasExtra("data")) {
            List<String> select = (List<String>) data.getSerializableExtra("data");
            // An empty selection returns before the camera block below.
            if (select == null || select.size() < 1) {
                return;
            }

            if (requestCode == 10001) {
                //头像
                mAvatarImg = select.get(0).toString();
                mChoosePictureView.getIvPicture().setWillNotDraw(false);
                Glide.with(this).load(mAvatarImg).into(mChoosePictureView.getIvPicture());
                mChoosePictureView.setButDelete(View.VISIBLE);
            } else if (requestCode == 10002) {
                // Compression finishes asynchronously, so the front image is set only when the
                // callback runs with the compressed file.
                LubanUtils.compress500kb(getContext(), select.get(0).toString(), new Action0<File>() {
                    @Override
                    public void call(File file) {
                        setForce(file.getAbsolutePath());
                    }
                });
            } else if (requestCode == 10003) {
                LubanUtils.compress500kb(getContext(), select.get(0).toString(), new Action0<File>() {
                    @Override
                    public void call(File file) {
                        setBack(file.getAbsolutePath());
                    }
                });
            } else {
                //资料照片
                List<File> file = FileUtils.getFileList(select);

                mPresenter.uploadImage(file);
            }
        }

        //身份证正面、反面拍照返回
        if (requestCode == 10002) {
            setForce(getResult(data));
        } else if (requestCode == 10003) {
            setBack(getResult(data));
        }

    }

    /**
     * Stores and shows the front image, then sends it for recognition along with the current id,
     * which is null before the first save. Recognized fields come back through setIdent, and
     * canGoNext later asks isIdForce whether recognition succeeded.
     */
    private void setForce(String path) {
        if (!TextUtils.isEmpty(path)) {
            mIdentImgForce = path;
            mCpvIdForce.getIvPicture().setWillNotDraw(false);
            Glide.with(this).load(mIdentImgForce).into(mCpvIdForce.getIvPicture());
            mCpvIdForce.setButDelete(View.VISIBLE);
            //上传图片 进行识别
            mPresenter.distinguishUserIdCard(new File(mIdentImgForce), mJoin.getId());
        }

    }

    /**
     * Works like setForce for the back of the card; canGoNext checks the result through isIdBack.
     */
    private void setBack(String path) {
        if (!TextUtils.isEmpty(path)) {
            mIdentImgBack = path;
            mCpvIdBack.getIvPicture().setWillNotDraw(false);
            Glide.with(this).load(mIdentImgBack).into(mCpvIdBack.getIvPicture());
            mCpvIdBack.setButDelete(View.VISIBLE);
            mPresenter.distinguishReverseUserIdCard(new File(mIdentImgBack), mJoin.getId());
        }
    }

    /**
     * Returns "" for a null intent, and otherwise the "result" extra, which is null when that
     * extra is missing.
     */
    public static String getResult(Intent data) {
        if (data != null) {
            return data.getStringExtra("result");
        }
        return "";
    }


    /**
     * Opens the picker for a single image, with the result sent to onActivityResult under the
     * given request code. The toolbar colours follow BaseApp.skin_2: 1 selects the light pair and
     * any other value the dark pair. Nothing opens when the fragment has no context.
     */
    final void chooseImage(int pictureIdPhoto, boolean isneedcamera) {
        int color1, color2;

        if (getContext() == null) return;
        if (BaseApp.skin_2 == 1) {
            color1 = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            color2 = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            color1 = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            color2 = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }

        new PickConfig.Builder(this)
                .maxPickSize(1)      //最多选择图片数
                .isneedcamera(isneedcamera)   //第一个是否显示相机
                .spanCount(4)       //列表每行显示个数
                .isSqureCrop(true)   //正方形截图
                .actionBarcolor(color1) //标题颜色
                .statusBarcolor(color2) //状态栏颜色

                .isneedcrop(false)   //是否需要截图
                .pickMode(PickConfig.MODE_SINGLE_PICK) //picker模式
                .setRequestCode(pictureIdPhoto) //回调码
                .build();
    }

    /**
     * Dates are written into mJoin as soon as they are picked and reset to 0 when the picker's
     * close action runs; canGoNext treats a null or 0 birthday as missing.
     */
    private void setListener() {
        mCtInDate.setTimeCallback((date, text, time) -> mJoin.setEntryDate(time));
        mCtDate.setTimeCallback((date, text, time) -> mJoin.setBirthdayDate(time));
        mCtInDate.setOnCloseListener(() -> {
            mJoin.setEntryDate(0L);
        });
        mCtDate.setOnCloseListener(() -> mJoin.setBirthdayDate(0L));

        // Nation ids run from 1 in array order, so the third entry gets id 3. Only the chosen name
        // is stored in mJoin.
        String[] strings = getResources().getStringArray(R.array.system_nation_arr);
        List<ChooseBaseBean> nations = new ArrayList<>();
        int i = 0;
        for (String string : strings) {
            i++;
            nations.add(new ChooseBaseBean(string, i));
        }
        mCtNation.setData(nations, new Action1<ChooseBaseBean, ChooseBaseBean>() {
            @Override
            public void call(ChooseBaseBean beanJndChooseBean, ChooseBaseBean beanJndChooseBean2) {
                mJoin.setNation(beanJndChooseBean2.getSingleChooseName());
            }
        });
        List<ChooseBaseBean> matrimony = new ArrayList<>();
        // Marriage ids are 1 for unmarried and 2 for married; gender ids are 0 for female and 1
        // for male, the same mapping setIdent uses.
        matrimony.add(new ChooseBaseBean("未婚", 1L));
        matrimony.add(new ChooseBaseBean("已婚", 2L));
        mCtMatrimony.setData(matrimony, new Action1<ChooseBaseBean, ChooseBaseBean>() {
            @Override
            public void call(ChooseBaseBean beanJndChooseBean, ChooseBaseBean beanJndChooseBean2) {
                mJoin.setMarriage((int) beanJndChooseBean2.getSingleChooseId());
            }
        });
        List<ChooseBaseBean> gender = new ArrayList<>();
        gender.add(new ChooseBaseBean("女", 0L));
        gender.add(new ChooseBaseBean("男", 1L));
        mCtGender.setData(gender, new Action1<ChooseBaseBean, ChooseBaseBean>() {
            @Override
            public void call(ChooseBaseBean beanJndChooseBean, ChooseBaseBean beanJndChooseBean2) {
                mJoin.setGender((int) beanJndChooseBean2.getSingleChooseId());
            }
        });

        //编辑框
        mEtMobile.setOnTextChange((text, start, before, count) -> mPresenter.checkMobile(text));
        mEtIdentity.setOnTextChange((text, start, before, count) -> mPresenter.verifyByIdentity(text));

        // Avatar click: if an avatar is shown, open it in the preview; otherwise open the picker
        // with camera, but only in edit mode.
        mChoosePictureView.setOnClickListener(view -> {
            if (mChoosePictureView.getButDelete().getVisibility() == View.VISIBLE) {
                Bundle mBundle = new Bundle();
                mBundle.putString("imaUrl", mAvatarImg);
                addFragment(new ShowPictureFragment(), mBundle);
            } else {
                if (isEdit) {
                    chooseImage(10001, true);
                }
            }
        });
        // After confirmation, a server URL is deleted through the presenter, whose success
        // callback delUserAvatarImgSuccess clears the view. A local path is cleared at once.
        mChoosePictureView.getButDelete().setOnClickListener(view -> {
            JNDDialogUtils.showCloseDialog(mChoosePictureView.getContext(),
                    getString(R.string.system_delete_pic_warning),
                    dialog -> {
                        if (mAvatarImg.startsWith("http")) {
                            mPresenter.delUserAvatarImgById();
                        } else {
                            removeAvatar();
                        }
                    });
        });
        //点击正面
        ViewClickUtil.onClick(mCpvIdForce, view -> {
            if (mCpvIdForce.getButDelete().getVisibility() == View.VISIBLE) {
                Bundle mBundle = new Bundle();
                mBundle.putString("imaUrl", mIdentImgForce);
                addFragment(new ShowPictureFragment(), mBundle);
            } else {
                if (isEdit) {
                    JNDDialogUtils.showSelectPicWayDialog(getContext(), new Action0<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            if (integer == 0) {
                                Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 10002);
                            } else {
                                chooseImage(10002, false);
                            }
                        }
                    });

                }
            }
        });
        //删除正面
        mCpvIdForce.getButDelete().setOnClickListener(view ->
                JNDDialogUtils.showCloseDialog(mChoosePictureView.getContext(),
                        getString(R.string.system_delete_pic_warning),
                        dialog -> {
                            if (mIdentImgForce.contains("http")) {
                                mPresenter.delUserIdCardImgById(true);
                            } else {
                                removeCardFrontImg();
                            }
                        })
        );
        //点击反面
        ViewClickUtil.onClick(mCpvIdBack, view -> {
            if (mCpvIdBack.getButDelete().getVisibility() == View.VISIBLE) {
                Bundle mBundle = new Bundle();
                mBundle.putString("imaUrl", mIdentImgBack);
                addFragment(new ShowPictureFragment(), mBundle);
            } else {
                if (isEdit) {
                    JNDDialogUtils.showSelectPicWayDialog(getContext(), new Action0<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            if (integer == 0) {
                                Intent intent = new Intent(getBaseActivity(), CameraActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 2);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 10003);
                            } else {
                                chooseImage(10003, false);
                            }
                        }
                    });
                }
            }
        });
        //删除反面
        mCpvIdBack.getButDelete().setOnClickListener(v ->
                JNDDialogUtils.showCloseDialog(mChoosePictureView.getContext(),
                        getString(R.string.system_delete_pic_warning),
                        dialog -> {
                            mCpvIdBack.setButDelete(View.GONE);
                            mCpvIdBack.getIvPicture().setWillNotDraw(true);
                            mJoin.setCardReverseImg("");
                            if (mIdentImgBack.contains("http")) {
                                mPresenter.delUserIdCardImgById(false);
                            } else {
                                removeCardReverseImg();
                            }

                        })
        );

        //基础信息
        mClBase.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {
                if (!isEdit) {
                    lockUi();
                    isEdit = true;
                    return;
                }

                //判断是否存在相同的身份证等
                if (mPresenter.isRegister()) {
                    showRegisterDialog(getContext().getString(R.string.system_is_register), mPresenter.getRegisterUserId());
                    return;
                }

                if (canGoNext()) {
                    mJoin.setName(mEtName.getText());
                    mJoin.setIdentity(mEtIdentity.getText());
                    mJoin.setPermanentAddress(mEtAddress.getText());
                    mJoin.setMobile(mEtMobile.getText());
                    mJoin.setPresentAddress(mEtHome.getText());
                    mJoin.setDepartment(mEtDep.getText());
                    mJoin.setPosition(mEtStation.getText());
                    mJoin.setWorkerNumber(mEtJobNumber.getText());
                    mJoin.setEmail(mEtEmail.getText());
                    // An empty height is stored as 0; a non-empty one is parsed with
                    // Integer.valueOf.
                    if (!TextUtils.isEmpty(mEtHeight.getText())) {
                        Integer height = Integer.valueOf(mEtHeight.getText());
                        mJoin.setStature(height);
                    } else {
                        mJoin.setStature(0);
                    }
                    mJoin.setUrgencyName(mEtLinkman.getText());
                    mJoin.setUrgencyMobile(mEtExigencyMobile.getText());
                    mJoin.setRemark(mEtRemark.getText());
                    setImages();
                }
            }
        });
        //教育经历
        mClEducationExperience.setButtonClickListener(position -> mPresenter.jumpAddEducationExperience());
        //工作经历
        mClWorkExperience.setButtonClickListener(position -> mPresenter.jumpAddWorkExperience());
        //家庭成员
        mClFamilyMember.setButtonClickListener(position -> mPresenter.jumpAddFamilyMember());
    }

    /**
     * Gathers only non-empty values that do not start with "http", in the order avatar, front,
     * back. For example, with a server-URL avatar and a local front image it collects just the
     * front path. With nothing to upload it saves (no id) or updates (id) right away.
     */
    private void setImages() {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(mAvatarImg) && !mAvatarImg.startsWith("http")) {
            images.add(mAvatarImg);
        }
        if (!TextUtils.isEmpty(mIdentImgForce) && !mIdentImgForce.startsWith("http")) {
            images.add(mIdentImgForce);
        }
        if (!TextUtils.isEmpty(mIdentImgBack) && !mIdentImgBack.startsWith("http")) {
            images.add(mIdentImgBack);
        }

        if (images.size() > 0) {
            upImages(images);
        } else {
            if (mJoin.getId() == null) {
                mPresenter.saveUserInfo(mJoin);
            } else {
                mPresenter.upUserInfo(mJoin);
            }
        }
    }


    /**
     * The save runs only when the upload returns as many results as were sent, and at least one.
     * Each UrlBean is matched back by its file path to the avatar, front or back field, which then
     * swaps its local path for the URL and writes it into mJoin. For example, for [a.jpg, b.jpg],
     * a bean with filePath b.jpg that matches mIdentImgForce turns it into that URL.
     */
    private void upImages(List<String> images) {
        OssServiceUtil.getInstance().upImages(OSSFolderEnum.IMG, images)
                .subscribe(urlBeans -> {
                    if (urlBeans.size() != 0 && urlBeans.size() == images.size()) {
                        for (UrlBean urlBean : urlBeans) {
                            if (!TextUtils.isEmpty(mAvatarImg) && mAvatarImg.equals(urlBean.getFilePath())) {
                                mAvatarImg = urlBean.getUrl();
                                mJoin.setAvatarImg(urlBean.getUrl());
                            } else if (!TextUtils.isEmpty(mIdentImgForce) && mIdentImgForce.equals(urlBean.getFilePath())) {
                                mIdentImgForce = urlBean.getUrl();
                                mJoin.setCardFrontImg(urlBean.getUrl());
                            } else if (!TextUtils.isEmpty(mIdentImgBack) && mIdentImgBack.equals(urlBean.getFilePath())) {
                                mIdentImgBack = urlBean.getUrl();
                                mJoin.setCardReverseImg(urlBean.getUrl());
                            }
                        }
                        if (mJoin.getId() == null) {
                            mPresenter.saveUserInfo(mJoin);
                        } else {
                            mPresenter.upUserInfo(mJoin);
                        }
                    } else {
                        showMessage("图片上传失败，请重新上传");
                    }
                }, throwable -> {
                    // On an upload error nothing is saved; the user sees the same retry message as
                    // for a count mismatch.
                    throwable.fillInStackTrace();
                    showMessage("图片上传失败，请重新上传");
                });
    }


    @Override
    public void lockUi() {
        if (mBtnComplete != null) {
            mBtnComplete.setEnabled(false);
        }
        mBtnAdd.setText("保存基本信息");
        mChoosePictureView.setButDeleteEnable(true);
        mCpvIdForce.setButDeleteEnable(true);
        mCpvIdBack.setButDeleteEnable(true);
        mEtRemark.setEnabled(true);
        mEtIdentity.setEnabled(true);
        mEtEmail.setEnabled(true);
        mEtMobile.setEnabled(true);
        mEtName.setEnabled(true);
        mCtNation.enable();
        mCtGender.enable();
        mCtMatrimony.enable();
        mEtAddress.setEnabled(true);
        mEtHome.setEnabled(true);
        mEtDep.setEnabled(true);
        mEtStation.setEnabled(true);
        mEtJobNumber.setEnabled(true);
        mEtExigencyMobile.setEnabled(true);
        mEtHeight.setEnabled(true);
        mEtLinkman.setEnabled(true);
        mCtDate.enable();
        mCtInDate.enable();
        mClEducationExperience.setButtonEnable(false);
        mClWorkExperience.setButtonEnable(false);
        mClFamilyMember.setButtonEnable(false);
        mTvEducationExperience.setButtonEnable(false);
        mTvWorkExperience.setButtonEnable(false);
        mTvFamilyMember.setButtonEnable(false);
        mQdView.setEnable(false, "请先保存基本信息");
    }

    /**
     * Asks for confirmation, then has the presenter delete the attached PDF; deletePdfSuccess
     * clears it from the view.
     */
    private void onDelete(Boolean delete) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？",
                delete1 -> {
                    if (delete1) mPresenter.deletePdf();
                });
    }

    /**
     * The cast needs the caller to pass an ArrayList; any other List type throws
     * ClassCastException.
     */
    private void onShowImage(List<String> images, Integer position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) images);
        bundle.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle);
    }

    /**
     * Asks for confirmation and deletes the photo at the given index through the presenter.
     */
    private void onImageDelete(Integer index, String path) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？",
                delete -> {
                    if (delete) mPresenter.deleteImage(index);
                });
    }

    /**
     * Keeps the total number of attachment photos at 8: with 3 already stored, up to 5 more can be
     * picked, and with 8 stored the limit passed is 0.
     */
    private void onImageAdd(View view) {
        int maxSize = 8;
        if (mImageList.size() > 0) {
            maxSize = maxSize - mImageList.size();
        }
        mQdView.chooseImage(this, maxSize);
    }


    @Override
    public void unLockUi(Long id) {
        mBtnComplete.setEnabled(true);
        isEdit = false;
        mJoin.setId(id);
        mBtnAdd.setText("编辑基本信息");
        mChoosePictureView.setButDeleteEnable(false);
        mCpvIdForce.setButDeleteEnable(false);
        mCpvIdBack.setButDeleteEnable(false);
        mEtRemark.setEnabled(false);
        mEtIdentity.setEnabled(false);
        mEtEmail.setEnabled(false);
        mEtMobile.setEnabled(false);
        mEtName.setEnabled(false);
        mCtNation.disEnable();
        mCtGender.disEnable();
        mCtMatrimony.disEnable();
        mEtAddress.setEnabled(false);
        mEtHome.setEnabled(false);
        mEtDep.setEnabled(false);
        mEtStation.setEnabled(false);
        mEtJobNumber.setEnabled(false);
        mEtExigencyMobile.setEnabled(false);
        mEtHeight.setEnabled(false);
        mEtLinkman.setEnabled(false);
        mCtDate.disEnable();
        mCtInDate.disEnable();
        mClEducationExperience.setButtonEnable(true);
        mClWorkExperience.setButtonEnable(true);
        mClFamilyMember.setButtonEnable(true);
        mTvEducationExperience.setButtonEnable(true);
        mTvWorkExperience.setButtonEnable(true);
        mTvFamilyMember.setButtonEnable(true);
        mQdView.setEnable(true, "资料照片");
    }

    /**
     * ID-card recognition failures stop the check at once with a message. The field checks after
     * that all run, so every error is shown together, while idFocus keeps the index (0 to 7, in
     * field order) of the first failing field. For example, with a name present, an invalid
     * identity and a bad email, idFocus is 1. Email is optional and checked only when filled in,
     * and mobile is checked here only for being present.
     */
    private boolean canGoNext() {
        boolean canGoNext = true;
        if (!TextUtils.isEmpty(mIdentImgForce) && !mPresenter.isIdForce()) {
            showMessage("身份证正面不正常，请重新上传");
            return false;
        }
        if (!TextUtils.isEmpty(mIdentImgBack) && !mPresenter.isIdBack()) {
            showMessage("身份证反面不正常，请重新上传");
            return false;
        }

        int idFocus = -1;
        if (TextUtils.isEmpty(mEtName.getText())) {
            idFocus = 0;
            canGoNext = false;
            mEtName.setErrorHint("请输入姓名");
        }

        if (TextUtils.isEmpty(mEtIdentity.getText())) {
            canGoNext = false;
            idFocus = idFocus == -1 ? 1 : idFocus;
            mEtIdentity.setErrorHint("请输入身份证");
        } else {
            if (!VerifyUtil.isIdCard(mEtIdentity.getText())) {
                canGoNext = false;
                idFocus = idFocus == -1 ? 1 : idFocus;
                mEtIdentity.setErrorHint("请输入正确的身份证");
            }
        }


        if (TextUtils.isEmpty(mJoin.getNation())) {
            canGoNext = false;
            idFocus = idFocus == -1 ? 2 : idFocus;
            mCtNation.setErrorHint("请选择民族");
        }
        if (mJoin.getGender() == null) {
            canGoNext = false;
            idFocus = idFocus == -1 ? 3 : idFocus;
            mCtGender.setErrorHint("请选择性别");
        }
        if (TextUtils.isEmpty(mEtAddress.getText())) {
            canGoNext = false;
            idFocus = idFocus == -1 ? 4 : idFocus;
            mEtAddress.setErrorHint("请输入户籍地址");
        }
        if (mJoin.getBirthdayDate() == null || mJoin.getBirthdayDate() == 0) {
            canGoNext = false;
            idFocus = idFocus == -1 ? 5 : idFocus;
            mCtDate.setErrorHint("请选择出生日期");
        }
        if (TextUtils.isEmpty(mEtMobile.getText())) {
            idFocus = idFocus == -1 ? 6 : idFocus;
            canGoNext = false;
            mEtMobile.setErrorHint("请输入手机号码");
        }
        if (!TextUtils.isEmpty(mEtEmail.getText()) && !VerifyUtil.isValidEmailAddress(mEtEmail.getText())) {
            canGoNext = false;
            idFocus = idFocus == -1 ? 7 : idFocus;
            mEtEmail.setErrorHint("邮箱格式不正确");
        }

        pointToError(idFocus);
        return canGoNext;
    }

    /**
     * Scrolls only for index 7, bringing the email field into view; every other index leaves the
     * scroll position unchanged.
     */
    private void pointToError(int i) {
        if (i == 7) {
            mRoot.setScrollViewscrollTo(mEtEmail);
        }
    }

    /**
     * On confirmation this fragment is replaced by the detail screen of the user already
     * registered under that id, with is_from_menu set to false.
     */
    private void showRegisterDialog(String content, long id) {
        JNDDialogUtils.showTipsDialog(getContext(), content, delete -> {
            if (delete) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putBoolean("is_from_menu", false);
                removeFragmentAndAddFragment(this, new UserDetailFragment(), bundle);
            }
        });
    }


    @Override
    public void jumpAddEducationExperience(Bundle bundle) {
        addFragment(new AddEducationExperienceFragment(), bundle);
    }

    @Override
    public void jumpAddWorkExperience(Bundle bundle) {
        addFragment(new AddWorkExperienceFragment(), bundle);
    }

    @Override
    public void jumpAddFamilyMember(Bundle bundle) {
        addFragment(new AddFamilyMemberFragment(), bundle);
    }

    @Override
    public void showEducationExperience(TableData data) {
        mTvEducationExperience.showTable(data);
    }

    @Override
    public void showWorkExperience(TableData data) {
        mTvWorkExperience.showTable(data);
    }

    @Override
    public void showFamilyMember(TableData data) {
        mTvFamilyMember.showTable(data);
    }

    @Override
    public void deleteEducationExperience(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？",
                delete -> {
                    if (delete) mPresenter.deleteEducationExperience(id);
                });
    }

    @Override
    public void deleteWorkExperience(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？",
                delete -> {
                    if (delete) mPresenter.deleteWorkExperience(id);
                });
    }

    @Override
    public void deleteFamilyMember(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？",
                delete -> {
                    if (delete) mPresenter.deleteFamilyMember(id);
                });
    }

    @Override
    public void setIdent(String permanentAddress, String birthdayDate, String identity, String name, String nation, String gender) {

        if (!TextUtils.isEmpty(permanentAddress)) {
            mJoin.setPermanentAddress(permanentAddress);
            mEtAddress.setText(permanentAddress);
        }
        if (!TextUtils.isEmpty(birthdayDate) && birthdayDate.contains("年")) {
            String date = birthdayDate.replace("年", "-")
                    .replace("月", "-")
                    .replace("日", "");
            Long aLong = DateUtil.date2TimeStampLong(date);
            mJoin.setBirthdayDate(aLong);
            mCtDate.setText(date, aLong);
        }

        if (!TextUtils.isEmpty(identity)) {
            mJoin.setIdentity(identity);
            mEtIdentity.setText(identity);
        }

        if (!TextUtils.isEmpty(name)) {
            mJoin.setName(name);
            mEtName.setText(name);
        }
        if (!TextUtils.isEmpty(nation)) {
            if (!nation.endsWith("族")) nation += "族";
            mJoin.setNation(nation);
            String[] strings = getResources().getStringArray(R.array.system_nation_arr);
            ChooseBaseBean beanJndChooseBean = null;
            for (String string : strings) {
                if (nation.equals(string)) {
                    beanJndChooseBean = new ChooseBaseBean(string, 1);
                    break;
                }
            }
            if (beanJndChooseBean != null) {
                mCtNation.setSelectItem(beanJndChooseBean);
            }
        }
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals("女")) {
                mJoin.setGender(0);
            } else if (gender.equals("男")) {
                mJoin.setGender(1);
            }
            if (gender.equals("女")) {
                ChooseBaseBean beanJndChooseBean = new ChooseBaseBean("女", 0L);
                mCtGender.setSelectItem(beanJndChooseBean);
            } else if (gender.equals("男")) {
                ChooseBaseBean beanJndChooseBean = new ChooseBaseBean("男", 1L);
                mCtGender.setSelectItem(beanJndChooseBean);
            }
        }
    }

    @Override
    public void setPdf(String path) {
        mQdView.setPdfPath(path);
    }

    @Override
    public void deletePdfSuccess() {
        mQdView.onDeletePdf();
    }

    @Override
    public void setImageList(List<String> images) {
        mImageList.clear();
        mImageList.addAll(images);
        mQdView.setImageList(images);
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 666) {
            FileResult fileResult = result.mBundle.getParcelable("file_select_result");
            mPresenter.uploadFile(fileResult.getPath());
        }
    }

    @Override
    public void delUserAvatarImgSuccess() {
        removeAvatar();
    }

    /**
     * Clears both the shown image and the stored values, using "" rather than null, and hides the
     * delete button so the next click opens the picker again.
     */
    private void removeAvatar() {
        mChoosePictureView.setButDelete(View.GONE);
        mChoosePictureView.getIvPicture().setWillNotDraw(true);
        mAvatarImg = "";
        mJoin.setAvatarImg("");
    }

    @Override
    public void delUserIdCardImgSuccess(Boolean b) {
        if (b) removeCardFrontImg();
        else removeCardReverseImg();
    }

    private void removeCardFrontImg() {
        mCpvIdForce.setButDelete(View.GONE);
        mCpvIdForce.getIvPicture().setWillNotDraw(true);
        mIdentImgForce = "";
        mJoin.setCardFrontImg("");
    }

    private void removeCardReverseImg() {
        mCpvIdBack.setButDelete(View.GONE);
        mCpvIdBack.getIvPicture().setWillNotDraw(true);
        mIdentImgBack = "";
        mJoin.setCardReverseImg("");
    }

    @Override
    public void setImgs(String avatarImg, String identityCardFrontImg, String identityCardReverseImg) {
        if (!TextUtils.isEmpty(avatarImg)) {
            mAvatarImg = avatarImg;
        }
        if (!TextUtils.isEmpty(identityCardFrontImg)) {
            mIdentImgForce = identityCardFrontImg;
        }
        if (!TextUtils.isEmpty(identityCardReverseImg)) {
            mIdentImgBack = identityCardReverseImg;
        }
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        removeFragmentAndAddFragment(this, new UserDetailFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    //身份证输入过滤：满18位时允许X，否则只保留数字
    private final TextWatcher mEditIdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputData = mEtIdentity.getInputText().getText().toString();

            String reg = inputData.length() == 18 ? "[^0-9Xx]" : "[^0-9]";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(inputData);
            String str = matcher.replaceAll("").trim();
            // setText fires this watcher again, so the text is rewritten only when filtering
            // changed it; the second pass then finds nothing to change and stops. The cursor is
            // moved to the end after the rewrite.
            if (!inputData.equals(str)) {
                mEtIdentity.getInputText().setText(str);
                mEtIdentity.getInputText().setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
