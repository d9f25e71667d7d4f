/*
 * Android fragment that edits one staff member's profile. It loads the record by id through the
 * presenter and fills the form in setBaseInfo. On save it validates the form, uploads any locally
 * picked avatar or ID-card photos to object storage, and sends the filled AddUserJoin to either
 * the self-update or the general update call. mJoin is the request object shared by every handler:
 * pickers, ID-card recognition and the loaded record write into it as they change, while the plain
 * text fields are copied into it only at save time. The form switches between an editable mode
 * (lockUi, isEdit true) and a read-only mode (unLockUi), and only the read-only mode enables the
 * education, work, family and document sections and the title bar's finish button.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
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
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.in.AddUserJoin;
import com.drarovia.api.system.out.GetUserByIdOut;
import com.drarovia.api.system.out.UrlBean;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserEditContract;
import com.drarovia.jndsystem.usermanage.presenter.UserEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.util.certificatecamera.CameraActivity;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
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
import java.util.regex.Pattern;

public class UserEditFragment extends JndFragment implements IUserEditContract.View {
    /**
     * Expected length of a full identity number. The identity text watcher allows the letters X
     * and x only once the input is exactly this long; any other length keeps digits only.
     */
    private static final int IDENTITY_LEN = 18;
    /**
     * True while the base-info form is editable. It starts true and is set false by unLockUi. It
     * decides whether tapping an empty picture slot opens a picker, and whether a loaded image
     * shows its delete button in setBaseInfo.
     */
    private boolean isEdit = true;
    private MyNestedScrollView mRoot;
    private KeyLinerLayoutTextView mKeyAccount;
    private TableView mTvEducationExperience;
    private TableView mTvWorkExperience;
    private TableView mTvFamilyMember;
    private ContainerLayout mClBase;
    private ContainerLayout mClEducationExperience;
    private ContainerLayout mClWorkExperience;
    private ContainerLayout mClFamilyMember;
    private ChoosePictureView mCpvIdForce;
    private ChoosePictureView mCpvIdBack;
    private SingleChooseView mCtNation;
    private SingleChooseView mCtGender;
    private SingleChooseView mCtMatrimony;
    private JndEditTextView mEtName;
    private JndEditTextView mEtIdentity;
    private JndEditTextView mEtAddress;
    private DateChooseView mCtDate;
    private JndEditTextView mEtMobile;
    private JndEditTextView mEtEmail;
    private JndEditTextView mEtDep;
    private DateChooseView mCtInDate;
    private JndEditTextView mEtHome;
    private JndEditTextView mEtStation;
    private JndEditTextView mEtJobNumber;
    private JndEditTextView mEtHeight;
    private JndEditTextView mEtLinkman;
    private JndEditTextView mEtExigencyMobile;

    private JndEditTextView mEtRemark;

    private ChoosePictureView mChoosePictureView;
    /**
     * Avatar source in one of three states: a local file path after a pick, a value starting with
     * "http" when loaded from the server, or empty after removal. setImages uploads only the local
     * form.
     */
    private String mAvatarImg;
    /**
     * Front ID-card image, with the same local-path, http or empty states as the avatar. A
     * non-empty value also makes canGoNext require the presenter's isIdForce check to pass before
     * saving.
     */
    private String mIdentImgForce;
    /**
     * Back ID-card image. A non-empty value makes canGoNext require isIdBack to pass.
     */
    private String mIdentImgBack;

    private IUserEditContract.Presenter mPresenter;
    private Long mId;
    /**
     * Request object shared by all handlers. Pickers, recognition and setBaseInfo write into it as
     * values change. The plain text fields are copied in only when the base-info button saves.
     */
    private AddUserJoin mJoin;
    private TitleBarRightView mBtnAdd;
    private TitleBarRightView mBtnComplete;
    private JndQdView mQdView;
    /**
     * Mirror of the current document photo list, kept in step by setImageList and
     * setPdfAndImageList so onImageAdd can work out how many more photos may be picked.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * True when the edited user is the logged-in user. It decides between upUserSelfById and
     * upUserInfo when the data is sent.
     */
    public boolean mIsSelf = false;

    public static UserEditFragment getInstance() {
        return new UserEditFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_user_edit;
    }

    @Override
    protected void onView(View view) {
        // mJoin must exist before setListener and lockUi run, because the listeners write into it
        // and getData later sets its id.
        mJoin = new AddUserJoin();
        mRoot = view.findViewById(R.id.root);
        mKeyAccount = view.findViewById(R.id.key_account);
        mClBase = view.findViewById(R.id.cl_base);
        mClEducationExperience = view.findViewById(R.id.cl_education_experience);
        mTvEducationExperience = view.findViewById(R.id.tv_education_experience);
        mClWorkExperience = view.findViewById(R.id.cl_work_experience);
        mTvWorkExperience = view.findViewById(R.id.tv_work_experience);
        mClFamilyMember = view.findViewById(R.id.cl_family_member);
        mTvFamilyMember = view.findViewById(R.id.tv_family_member);
        // Each experience table gets the same minimum width setting before any data is shown.
        mTvEducationExperience.setMinTableWidth10dp();
        mTvWorkExperience.setMinTableWidth10dp();
        mTvFamilyMember.setMinTableWidth10dp();

        mCpvIdForce = view.findViewById(R.id.cpv_id_force);
        mCpvIdBack = view.findViewById(R.id.cpv_id_back);
        mCtNation = view.findViewById(R.id.ct_nation);
        mCtGender = view.findViewById(R.id.ct_gender);
        mEtAddress = view.findViewById(R.id.et_address);
        mCtDate = view.findViewById(R.id.ct_date);
        mEtHome = view.findViewById(R.id.et_home);
        mCtInDate = view.findViewById(R.id.ct_in_date);
        mEtDep = view.findViewById(R.id.et_dep);
        mEtStation = view.findViewById(R.id.et_station);
        mEtJobNumber = view.findViewById(R.id.et_job_number);
        mCtMatrimony = view.findViewById(R.id.ct_matrimony);
        mEtHeight = view.findViewById(R.id.et_height);
        mEtLinkman = view.findViewById(R.id.et_linkman);
        mEtExigencyMobile = view.findViewById(R.id.et_exigency_mobile);
        //设置输入手机号，符合手机号格式才能输入
        mEtExigencyMobile.getInputText().setTelFilter();
        mEtRemark = view.findViewById(R.id.et_remark);

        mEtIdentity = view.findViewById(R.id.et_identity);
        // The watcher rewrites the identity text to allowed characters. The separate
        // setOnTextChange in setListener passes each change to presenter.verifyByIdentity.
        mEtIdentity.getInputText().addTextChangedListener(mEditIdTextWatcher);
        mEtEmail = view.findViewById(R.id.et_email);
        mEtMobile = view.findViewById(R.id.et_mobile);
        //设置输入手机号，符合手机号格式才能输入
        mEtMobile.getInputText().setTelFilter();
        mEtName = view.findViewById(R.id.et_name);
        mQdView = view.findViewById(R.id.qdview);
        mChoosePictureView = view.findViewById(R.id.cpv_avatar);
        // The avatar slot starts with its delete button hidden. The click handlers later use that
        // button's visibility to choose between previewing the picture and picking a new one.
        mChoosePictureView.setButDelete(View.GONE);

        // Clicks on this button are handled by mClBase's listener in setListener. unLockUi and
        // lockUi swap its label between edit and save.
        mBtnAdd = TitleBarRightView.getBlueButton(getContext(), "保存基本信息");
        mClBase.addButton(mBtnAdd);


        mClEducationExperience.addButton(TitleBarRightView.getBlueButton(getContext(), "添加教育经历"));
        mClWorkExperience.addButton(TitleBarRightView.getBlueButton(getContext(), "添加工作经历"));
        mClFamilyMember.addButton(TitleBarRightView.getBlueButton(getContext(), "添加家庭成员"));

        // The document view reports photo adds, photo deletes, previews and file deletes back to
        // these handlers. They confirm with the user and forward to the presenter.
        mQdView.setImageAddCall(this::onImageAdd);
        mQdView.setImageDeleteCall(this::onImageDelete);
        mQdView.setShowImageCall(this::onShowImage);
        mQdView.setDeletecall(this::onDelete);
        mQdView.setImageTitle("资料照片");
        mQdView.setFileName("资料文件：");

        // Pull-to-refresh and load-more are turned off because the form is loaded once through
        // getData.
        setRefreshAndLoadMoreEnable(false);
        setListener();
        // Starts in editable mode: lockUi enables the base fields and disables the section buttons
        // until unLockUi switches the form to read-only.
        lockUi();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserEditPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Target user id. Bundle.getLong gives 0 when there is no "id" entry.
        mId = bundle.getLong("id");
        Long userId = null;
        // Both null checks are needed. With no login bean or user info, userId stays null and
        // mIsSelf is false.
        if (SystemInfo.getLoginBean() != null && SystemInfo.getLoginBean().getUserInfo() != null) {
            userId = SystemInfo.getLoginBean().getUserInfo().getId();
        }
        mIsSelf = userId != null && userId.equals(mId);
    }

    @Override
    public void setError(List<Integer> viewID, List<String> tips) {
        // viewID and tips are parallel lists. Each entry routes its tip to the matching field, and
        // IDs for any other field are ignored.
        for (int i = 0; i < viewID.size(); i++) {
            if (viewID.get(i) == R.id.et_name) {
                mEtName.setErrorHint(tips.get(i));
            }
            else if (viewID.get(i) == R.id.et_mobile) {
                mEtMobile.setErrorHint(tips.get(i));
            }
            else if (viewID.get(i) == R.id.et_email) {
                mEtEmail.setErrorHint(tips.get(i));
            }
            else if (viewID.get(i) == R.id.et_identity) {
                //身份证ID校验
                mEtIdentity.setErrorHint(tips.get(i));
            }
        }
    }

    @Override
    public void showIsRegisterDialog(String msg, Long mRegisterUserId) {
        // Delegates to the same dialog the save path uses when the presenter reports the identity
        // as registered.
        showRegisterDialog(msg, mRegisterUserId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("修改职员信息");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        mBtnComplete = TitleBarRightView.getBlueButton(getContext(), "完成");
        titleBarView.setRightButton(new TitleBarRightView[]{mBtnComplete});
        // Finish stays disabled until unLockUi enables it. Both finish and the back arrow simply
        // close the fragment.
        mBtnComplete.setEnabled(false);

        titleBarView.setOnRightClickListener((btn, index) -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
        // The id goes into mJoin before the request, so ID-card recognition calls and later saves
        // carry it.
        mJoin.setId(mId);
        mPresenter.getUserInfoById(mId);
    }

    /**
     * 拍照返回结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Gallery picks come back from the picker as a list under "data". For the three fixed
        // request codes only the first entry is used, matching chooseImage's single pick.
        if (data.hasExtra("data")) {
            //选择图片
            List result = (List) data.getSerializableExtra("data");
            if (result == null || result.size() < 1) {
                return;
            }
            // 10001 is the avatar code used in setListener. The picture is shown at once but
            // uploaded only on save, through setImages.
            if (requestCode == 10001) {
                mAvatarImg = result.get(0).toString();
                mChoosePictureView.getIvPicture().setWillNotDraw(false);
                Glide.with(this).load(mAvatarImg).into(mChoosePictureView.getIvPicture());
                mChoosePictureView.setButDelete(View.VISIBLE);
            }
            else if (requestCode == 10002) {
                // A gallery pick for an ID card is compressed first. The compressed file's path
                // becomes the card image, which setForce also sends for recognition.
                LubanUtils.compress500kb(getContext(), result.get(0).toString(), new Action0<File>() {
                    @Override
                    public void call(File file) {
                        setForce(file.getAbsolutePath());
                    }
                });
            }
            else if (requestCode == 10003) {
                LubanUtils.compress500kb(getContext(), result.get(0).toString(), new Action0<File>() {
                    @Override
                    public void call(File file) {
                        setBack(file.getAbsolutePath());
                    }
                });
            }
            else {
                // Any other request code is treated as document photos: every returned file goes
                // to the presenter for upload.
                List<File> files = FileUtils.getFileList(result);
                mPresenter.uploadImage(files);
            }
        }
        // CameraActivity shots return the path under "result" instead of "data". When that extra
        // is absent, getResult yields null or empty and setForce and setBack ignore it.
        if (requestCode == 10002) {
            String result = getResult(data);
            setForce(result);
        } else if (requestCode == 10003) {
            String result = getResult(data);
            setBack(result);
        }
    }

    /**
     * Shows a chosen front ID-card image, records its path and asks the presenter to recognise it.
     * setIdent is the view method that fills recognised fields into the form.
     */
    private void setForce(String result) {
        if (!TextUtils.isEmpty(result)) {
            mIdentImgForce = result;
            // setWillNotDraw(false) undoes the setWillNotDraw(true) applied when an image is
            // removed, so the new picture is drawn again.
            mCpvIdForce.getIvPicture().setWillNotDraw(false);
            Glide.with(this).load(mIdentImgForce).into(mCpvIdForce.getIvPicture());
            mCpvIdForce.setButDelete(View.VISIBLE);

            // Recognition uses mJoin's id, which getData set, so this depends on getData having
            // run first.
            mPresenter.distinguishUserIdCard(new File(mIdentImgForce), mJoin.getId());
        }
    }

    private void setBack(String result) {
        if (!TextUtils.isEmpty(result)) {
            mIdentImgBack = result;
            mCpvIdBack.getIvPicture().setWillNotDraw(false);
            Glide.with(this).load(mIdentImgBack).into(mCpvIdBack.getIvPicture());
            mCpvIdBack.setButDelete(View.VISIBLE);

            // Back-side recognition has its own presenter call. Its outcome is what isIdBack later
            // reports to canGoNext.
            mPresenter.distinguishReverseUserIdCard(new File(mIdentImgBack), mJoin.getId());
        }
    }

    /**
     * Returns the "result" extra, or an empty string when data is null. A missing extra on a
     * non-null Intent gives null.
     */
    public static String getResult(Intent data) {
        String isIdCard = "";
        if (data != null) {
            isIdCard = data.getStringExtra("result");
        }
        return isIdCard;
    }


    /**
     * Opens the single-pick gallery, and the choice returns to onActivityResult under req.
     * isneedcamera is true for the avatar and false for the ID-card gallery path, which offers
     * CameraActivity separately.
     */
    final void chooseImage(int req, boolean isneedcamera) {
        if (getContext() == null) {
            return;
        }
        int actionBarcolor;
        int statusBarcolor;
        // Toolbar colours follow BaseApp.skin_2: the value 1 selects the normal colours and any
        // other value the dark ones.
        if (BaseApp.skin_2 == 1) {
            actionBarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);

        } else {
            actionBarcolor = ContextCompat.getColor(getContext(),
                    R.color.actionbar_color_dark);
            statusBarcolor = ContextCompat.getColor(getContext(),
                    R.color.statusBarcolor_color_dark);

        }
        new com.wq.photo.widget.PickConfig.Builder(this)
                .maxPickSize(1).isneedcamera(isneedcamera)
                .spanCount(4).isSqureCrop(true)
                .actionBarcolor(actionBarcolor)
                .statusBarcolor(statusBarcolor)
                .isneedcrop(false).pickMode(PickConfig.MODE_SINGLE_PICK)
                .setRequestCode(req).build();
    }

    private void setListener() {
        // Date pickers write the chosen time into mJoin. Closing a picker resets the value to 0L,
        // which canGoNext treats as an unset birthday.
        mCtInDate.setTimeCallback((startTime, endTimeString, endTime) -> mJoin.setEntryDate(endTime));
        mCtDate.setTimeCallback((startTime, endTimeString, endTime) -> mJoin.setBirthdayDate(endTime));
        mCtInDate.setOnCloseListener(() -> mJoin.setEntryDate(0L));
        mCtDate.setOnCloseListener(() -> mJoin.setBirthdayDate(0L));


        // Nation options get ids 1, 2, 3 and so on in array order. Only the name is stored in
        // mJoin.
        String[] stringArray = getResources().getStringArray(R.array.system_nation_arr);
        List nationlist = new ArrayList<>();
        int index = 0;
        for (String item : stringArray) {
            index++;
            nationlist.add(new ChooseBaseBean(item, index));
        }
        mCtNation.setData(nationlist, (view, o) -> {
            ChooseBaseBean bean = (ChooseBaseBean) o;
            mJoin.setNation(bean.getSingleChooseName());
        });

        // Marriage ids are stored as-is: 1 for unmarried and 2 for married, the same values
        // setBaseInfo maps back to picker items.
        List mrlist = new ArrayList<>();
        mrlist.add(new ChooseBaseBean("未婚", 1L));
        mrlist.add(new ChooseBaseBean("已婚", 2L));
        mCtMatrimony.setData(mrlist, (view, o) -> {
            ChooseBaseBean bean = (ChooseBaseBean) o;
            mJoin.setMarriage((int) bean.getSingleChooseId() );
        });

        // Gender ids are 0 for female and 1 for male, the values setIdent and setBaseInfo also
        // use.
        List singlelist = new ArrayList<>();
        singlelist.add(new ChooseBaseBean("女", 0L));
        singlelist.add(new ChooseBaseBean("男", 1L));
        mCtGender.setData(singlelist, (view, o) -> {
            ChooseBaseBean bean =
                    (ChooseBaseBean) o;
            mJoin.setGender((int)bean.getSingleChooseId());
        });


        //校验手机
        mEtMobile.setOnTextChange((s, start, before, count) -> mPresenter.checkMobile(s));
        mEtIdentity.setOnTextChange((s, start, before, count) -> {
            mPresenter.verifyByIdentity(s);
        });

        // A visible delete button means an image is present, so a tap previews it. Otherwise a tap
        // picks one, but only in editable mode.
        mChoosePictureView.setOnClickListener(view -> {
            if (mChoosePictureView.getButDelete().getVisibility() == View.VISIBLE) {
                Bundle bundle = new Bundle();
                bundle.putString("imaUrl", mAvatarImg);
                addFragment(new ShowPictureFragment(), bundle);
            } else {
                if (isEdit) {
                    chooseImage(10001, true);
                }
            }
        });

        // An avatar starting with "http" is already on the server, so deletion goes through the
        // presenter and the local clear waits for delUserAvatarImgSuccess. A local pick is just
        // cleared.
        mChoosePictureView.getButDelete().setOnClickListener(view -> JNDDialogUtils.showCloseDialog(mChoosePictureView.getContext(),
                getString(R.string.system_delete_pic_warning), b -> {
                    if (mAvatarImg.startsWith("http")) {
                        mPresenter.delUserAvatarImgById(mId);
                    } else {
                        removeAvatar();
                    }

                }));
        // Same preview-or-pick logic for the front ID card. Picking offers a choice: option 0
        // opens CameraActivity with type 1 under code 10002, and any other option opens the
        // gallery with the same code.
        ViewClickUtil.onClick(mCpvIdForce, view -> {
            if (mCpvIdForce.getButDelete().getVisibility() == View.VISIBLE) {
                Bundle bundle = new Bundle();
                bundle.putString("imaUrl", mIdentImgForce);
                addFragment(new ShowPictureFragment(), bundle);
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

        // A front image containing "http" is deleted on the server through the presenter with
        // isFront true. The slot is then cleared in delUserIdCardImgSuccess.
        mCpvIdForce.getButDelete().setOnClickListener(view -> JNDDialogUtils.showCloseDialog(mChoosePictureView.getContext(),
                getString(R.string.system_delete_pic_warning), b -> {
                    if (mIdentImgForce.contains("http")) {
                        mPresenter.delUserIdCardImgById(mId, true);
                    } else {
                        removeCardFrontImg();
                    }

                }));
        // The back ID card mirrors the front, using type 2 and request code 10003.
        ViewClickUtil.onClick(mCpvIdBack, view -> {
            if (mCpvIdBack.getButDelete().getVisibility() == View.VISIBLE) {
                Bundle bundle = new Bundle();
                bundle.putString("imaUrl", mIdentImgBack);
                addFragment(new ShowPictureFragment(), bundle);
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
        // Back-card delete passes isFront false, so the success callback clears the reverse slot.
        mCpvIdBack.getButDelete().setOnClickListener(view -> JNDDialogUtils.showCloseDialog(mChoosePictureView.getContext(),
                getString(R.string.system_delete_pic_warning), b -> {
                    if (mIdentImgBack.contains("http")) {
                        mPresenter.delUserIdCardImgById(mId, false);
                    } else {
                        removeCardReverseImg();
                    }

                }));

        // The base button toggles. In read-only mode it returns to editing; in editable mode it
        // tries to save.
        mClBase.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int dex) {
                //将进行的编辑和解锁
                if (!isEdit) {
                    lockUi();
                    isEdit = true;
                } else {
                    // A save is blocked while the presenter reports the identity as registered.
                    // The dialog offers to open that user's detail page instead.
                    if (mPresenter.isRegister()) {
                        showRegisterDialog(getContext().getString(R.string.system_is_register), mPresenter.getRegisterUserId());
                    } else if (canGoNext()) {
                        // Text fields are copied into mJoin here, after validation, because their
                        // views do not write to mJoin while typing.
                        mJoin.setName(mEtName.getText());
                        mJoin.setIdentity(mEtIdentity.getText());
                        mJoin.setPermanentAddress(mEtAddress.getText());
                        mJoin.setMobile(mEtMobile.getText());
                        mJoin.setPresentAddress(mEtHome.getText());
                        mJoin.setDepartment(mEtDep.getText());
                        mJoin.setPosition(mEtStation.getText());
                        mJoin.setWorkerNumber(mEtJobNumber.getText());
                        mJoin.setEmail(mEtEmail.getText());

                        // Height is optional, and empty text stores 0, which setBaseInfo skips
                        // when reloading. Integer.valueOf throws on text that is not a whole
                        // number.
                        if (!TextUtils.isEmpty(mEtHeight.getText())) {
                            Integer stature = Integer.valueOf(mEtHeight.getText());
                            mJoin.setStature(stature);
                        } else {
                            mJoin.setStature(0);
                        }
                        mJoin.setUrgencyName(mEtLinkman.getText());
                        mJoin.setUrgencyMobile(mEtExigencyMobile.getText());
                        mJoin.setRemark(mEtRemark.getText());


                        // setImages finishes the save: it uploads any local images first, then
                        // sends mJoin.
                        setImages();
                    }
                }
            }
        });

        mClEducationExperience.setButtonClickListener(dex -> mPresenter.jumpAddEducationExperience());

        mClWorkExperience.setButtonClickListener(dex -> mPresenter.jumpAddWorkExperience());

        mClFamilyMember.setButtonClickListener(dex -> mPresenter.jumpAddFamilyMember());
    }

    /**
     * 需要上传的图片
     */
    private void setImages() {
        //获取图片
        List<String> localImgList = new ArrayList<>();
        // Only values not starting with "http" are local files that need uploading. For example, a
        // new avatar pick plus a server-loaded front card gives a one-item list.
        if (!TextUtils.isEmpty(mAvatarImg) && !mAvatarImg.startsWith("http")) {
            localImgList.add(mAvatarImg);
        }
        if (!TextUtils.isEmpty(mIdentImgForce) && !mIdentImgForce.startsWith("http")) {
            localImgList.add(mIdentImgForce);
        }
        if (!TextUtils.isEmpty(mIdentImgBack) && !mIdentImgBack.startsWith("http")) {
            localImgList.add(mIdentImgBack);
        }
        // With nothing to upload, mJoin already holds the server URLs set by setBaseInfo, so it is
        // sent directly.
        if (localImgList.size() > 0) {
            //请求上传图片
            upImages(localImgList);
        } else {
            //无新图片
            if (mIsSelf) {
                mPresenter.upUserSelfById(mJoin);
            } else {
                mPresenter.upUserInfo(mJoin);
            }
        }
    }

    /**
     * Uploads go to the IMG folder. The save continues only when the number of returned URLs
     * equals the number of files sent; otherwise a failure message is shown and nothing is sent.
     */
    private void upImages(List<String> localImgList) {
        //请求上传图片
        OssServiceUtil.getInstance().upImages(OSSFolderEnum.IMG, localImgList).subscribe(urlBeans -> {
            if (urlBeans.size() == 0 || urlBeans.size() != localImgList.size()) {
                showMessage("图片上传失败，请重新上传");
            } else {
                // Each returned bean is matched back to its slot by original file path, and that
                // URL replaces the path in mJoin. The fields such as mAvatarImg keep the local
                // path.
                for (UrlBean bean : urlBeans) {
                    //遍历服务器返回的url和原url,将原url改为新url
                    if (!TextUtils.isEmpty(mAvatarImg) && mAvatarImg.equals(bean.getFilePath())) {
                        mJoin.setAvatarImg(bean.getUrl());
                    } else if (!TextUtils.isEmpty(mIdentImgForce) && mIdentImgForce.equals(bean.getFilePath())) {
                        mJoin.setCardFrontImg(bean.getUrl());
                    } else if (!TextUtils.isEmpty(mIdentImgBack) && mIdentImgBack.equals(bean.getFilePath())) {
                        mJoin.setCardReverseImg(bean.getUrl());
                    }
                }
                // The update call is made only after all URLs are mapped, so mJoin never carries a
                // local path for an uploaded image.
                if (mIsSelf) {
                    mPresenter.upUserSelfById(mJoin);
                } else {
                    mPresenter.upUserInfo(mJoin);
                }
            }
        }, throwable -> showMessage("图片上传失败，请重新上传"));
    }


    /**
     * Puts the form in editable mode: base fields, pickers and delete buttons are turned on. The
     * finish button, section buttons, tables and document view are turned off, with the document
     * view asking the user to save first.
     */
    @Override
    public void lockUi() {
        // mBtnComplete is null when this runs from onView before initTitleBar has created it.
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
     * 删除资料文件
     *
     * @param isImage isImage
     */
    private void onDelete(Boolean isImage) {
        // After confirmation, asks the presenter to delete the document file. deletePdfSuccess
        // later clears it from the view.
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) {
                mPresenter.deletePdf();
            }
        });


    }

    /**
     * 点击查看图片
     *
     * @param imagelist imagelist
     * @param position  position
     */
    private void onShowImage(List<String> imagelist, Integer position) {
        // Opens a full-screen preview of the document photos starting at the tapped position.
        Bundle bundle1 = new Bundle();
        bundle1.putStringArrayList("picture_list", (ArrayList<String>) imagelist);
        bundle1.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), bundle1);
    }

    /**
     * 删除资料照片
     *
     * @param position position
     * @param id       id
     */
    private void onImageDelete(Integer position, String id) {
        // After confirmation, asks the presenter to delete the photo at this position.
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) {
                mPresenter.deleteImage(position);
            }
        });
    }

    /**
     * 添加资料照片
     *
     * @param view view
     */
    private void onImageAdd(View view) {
        // Eight photos at most. With 3 already present the picker allows 5; with none it allows
        // the full 8.
        int countHave = 8;//最多添加8张图片
        if (mImageList.size() > 0) {
            countHave = 8 - mImageList.size();
        }
        mQdView.chooseImage(this, countHave);
    }

    @Override
    public void unLockUi(Long addid) {
        // Read-only mode: stores the saved id in mJoin, disables the base fields and pickers, and
        // enables finish, the section buttons, the tables and the document view.
        mBtnComplete.setEnabled(true);
        isEdit = false;
        mJoin.setId(addid);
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
     * 校验基本信息，标出所有错误并滚动到第一个错误处
     *
     * @return boolean
     */
    private boolean canGoNext() {
        // first records which check failed first, from 0 for name to 7 for email. Only 7 currently
        // leads to a scroll.
        int first = -1;

        // ID-card image checks run first and return at once. While an uploaded card is flagged as
        // invalid, no field errors are marked.
        if (!TextUtils.isEmpty(mIdentImgForce) && !mPresenter.isIdForce()) {
            //身份证正面照不正常
            showMessage("身份证正面不正常，请重新上传");
            return false;
        }

        if (!TextUtils.isEmpty(mIdentImgBack) && !mPresenter.isIdBack()) {
            //身份证反面不正常
            showMessage("身份证反面不正常，请重新上传");
            return false;
        }

        boolean checkOK = true;
        // The remaining checks do not stop at the first failure, so every invalid field gets its
        // hint in one pass.
        if (TextUtils.isEmpty(mEtName.getText())) {
            checkOK = false;
            mEtName.setErrorHint("请输入姓名");
            first = 0;
        }

        // Identity must be present and must pass VerifyUtil.isIdCard. Either failure marks the
        // same field.
        if (TextUtils.isEmpty(mEtIdentity.getText())) {
            checkOK = false;
            mEtIdentity.setErrorHint("请输入身份证");
            if (first == -1) {
                first = 1;
            }
        } else if (!VerifyUtil.isIdCard(mEtIdentity.getText())) {
            checkOK = false;
            mEtIdentity.setErrorHint("请输入正确的身份证");
            if (first == -1) {
                first = 1;
            }
        }

        // Nation, gender and birthday are read from mJoin rather than the views, because their
        // pickers store values there.
        if (TextUtils.isEmpty(mJoin.getNation())) {
            checkOK = false;
            mCtNation.setErrorHint("请选择民族");
            if (first == -1) {
                first = 2;
            }
        }

        if (mJoin.getGender() == null) {
            checkOK = false;
            mCtGender.setErrorHint("请选择性别");
            if (first == -1) {
                first = 3;
            }
        }

        if (TextUtils.isEmpty(mEtAddress.getText())) {
            checkOK = false;
            mEtAddress.setErrorHint("请输入户籍地址");
            if (first == -1) {
                first = 4;
            }
        }

        // 0 counts as unset because closing the date picker writes 0L.
        if (mJoin.getBirthdayDate() == null || mJoin.getBirthdayDate() == 0) {
            checkOK = false;
            mCtDate.setErrorHint("请选择出生日期");
            if (first == -1) {
                first = 5;
            }
        }


        if (TextUtils.isEmpty(mEtMobile.getText())) {
            checkOK = false;
            mEtMobile.setErrorHint("请输入手机号码");
            if (first == -1) {
                first = 6;
            }
        }


        // Email is optional: only a non-empty value that fails the format check is an error.
        if (!TextUtils.isEmpty(mEtEmail.getText()) && !VerifyUtil.isValidEmailAddress(mEtEmail.getText())) {
            checkOK = false;
            mEtEmail.setErrorHint("邮箱格式不正确");
            if (first == -1) {
                first = 7;
            }
        }


        // Scrolling happens whether or not the check passed; with no error first stays -1 and
        // nothing moves.
        scrollToTips(first);
        return checkOK;
    }

    /**
     * 滚动到错误提示处，目前只处理邮箱
     *
     * @param code code
     */
    private void scrollToTips(int code) {
        //跳转到第一个错误提示
        switch (code) {
            // Only the email error scrolls that field into view; every other code does nothing.
            case 7:
                mRoot.setScrollViewscrollTo(mEtEmail);
            default:
                break;

        }
    }

    /**
     * On confirm, replaces this fragment with the detail page for the given user id, marked as not
     * opened from the menu.
     */
    private void showRegisterDialog(String tips, long id) {
        JNDDialogUtils.showTipsDialog(getContext(), tips, isGo -> {
            if (isGo) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", id);
                bundle.putBoolean("is_from_menu", false);
                removeFragmentAndAddFragment(UserEditFragment.this, new UserDetailFragment(), bundle);
            }
        });
    }

    /**
     * Filters identity input in place. At 18 characters, digits plus X or x are kept; at any other
     * length, only digits are kept. For example, "12a3" becomes "123".
     */
    private final TextWatcher mEditIdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String clean = mEtIdentity.getInputText().getText().toString();

            String str;
            if (clean.length() == IDENTITY_LEN) {
                str = "[^0-9Xx]";
            } else {
                str = "[^0-9]";
            }
            clean = Pattern.compile(str)
                    .matcher(clean).replaceAll("").trim();

            // Setting the text fires this watcher again, but the cleaned text then matches and is
            // not rewritten, which stops the recursion. The cursor is moved to the end.
            if (!clean.equals(s.toString())) {
                mEtIdentity.getInputText().setText(clean);
                mEtIdentity.getInputText().setSelection(clean.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void jumpAddEducationExperience(Bundle bundle) {
        // The presenter builds the bundle; this only pushes the add page on top of the current
        // fragment.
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
    public void showEducationExperience(TableData mTableData) {
        // Tables are refilled from presenter-built data each time, for example after getData
        // reloads the record.
        mTvEducationExperience.showTable(mTableData);
    }

    @Override
    public void showWorkExperience(TableData mTableData) {
        mTvWorkExperience.showTable(mTableData);
    }

    @Override
    public void showFamilyMember(TableData mTableData) {
        mTvFamilyMember.showTable(mTableData);
    }

    @Override
    public void deleteEducationExperience(Long id) {
        // Called for a row's delete action; the presenter removes the entry by id only after the
        // user confirms.
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) {
                mPresenter.deleteEducationExperience(id);
            }
        });
    }

    @Override
    public void deleteWorkExperience(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) {
                mPresenter.deleteWorkExperience(id);
            }
        });
    }

    @Override
    public void deleteFamilyMember(Long id) {
        JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否确定删除？", b -> {
            if (b) {
                mPresenter.deleteFamilyMember(id);
            }
        });
    }

    /**
     * 图片识别成功，取出数据
     * 身份证图片识别，返回的身份证信息
     *
     * @param address 户籍地址
     * @param issue   出生日期
     * @param person  身份证号
     * @param middle  姓名
     * @param valid   民族
     * @param sign    性别
     */
    @Override
    public void setIdent(String address, String issue, String person, String middle, String valid, String sign) {
        // Fills fields from ID-card recognition. Each value is applied only when non-empty, so a
        // partial result leaves other fields as they were.
        if (!TextUtils.isEmpty(address)) {
            mJoin.setPermanentAddress(address);
            mEtAddress.setText(address);
        }
        // A date such as "1990年1月2日" becomes "1990-1-2" before conversion to a timestamp. Text
        // without 年 is ignored.
        if (!TextUtils.isEmpty(issue) && issue.contains("年")) {
            String dateStr = issue.replace("年", "-").replace("月", "-").replace("日", "");
            Long time =  DateUtil.date2TimeStampLong(dateStr);
            mJoin.setBirthdayDate(time);
            mCtDate.setText(dateStr, time);
        }

        if (!TextUtils.isEmpty(person)) {
            mJoin.setIdentity(person);
            mEtIdentity.setText(person);
        }

        if (!TextUtils.isEmpty(middle)) {
            mJoin.setName(middle);
            mEtName.setText(middle);
        }

        if (!TextUtils.isEmpty(valid)) {
            // The 族 suffix is added when missing so the value can match the nation array. mJoin
            // gets the value even when no entry matches, but the picker is updated only on a
            // match.
            if (!valid.endsWith("族")) {
                valid = valid+"族";
            }
            mJoin.setNation(valid);
            String[] stringArray = getResources().getStringArray(R.array.system_nation_arr);
            ChooseBaseBean bean = null;
            for (String nation :
                    stringArray) {

                if (valid.equals(nation)) {
                    bean = new ChooseBaseBean(nation, 1);

                    break;
                }
            }

            if (bean != null) {
                mCtNation.setSelectItem(bean);
            }
        }

        // Only exactly "女" or "男" set gender. Any other text leaves both mJoin and the picker
        // unchanged.
        if (!TextUtils.isEmpty(sign)) {
            if (sign.equals("女")) {
                mJoin.setGender(0);
            } else if (sign.equals("男")) {
                mJoin.setGender(1);
            }
            ChooseBaseBean bean;
            if (sign.equals("女")) {
                bean = new ChooseBaseBean("女", 0L);
                mCtGender.setSelectItem(bean);

            } else if (sign.equals("男")) {
                bean = new ChooseBaseBean("男", 1L);
                mCtGender.setSelectItem(bean);
            }
        }
    }

    @Override
    public void setPdf(String pdf) {
        // Shows the document file path returned by the presenter.
        mQdView.setPdfPath(pdf);
    }

    @Override
    public void deletePdfSuccess() {
        mQdView.onDeletePdf();
    }

    @Override
    public void setImageList(List<String> imageList) {
        // Copied into mImageList so that onImageAdd's limit reflects the current count.
        mImageList.clear();
        mImageList.addAll(imageList);
        mQdView.setImageList(imageList);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Code 666 carries a selected document file, which is uploaded by path. Code 824 reloads
        // the whole record.
        if (event.code == 666) {
            FileResult result = (FileResult) event.mBundle.getParcelable("file_select_result");
            mPresenter.uploadFile(result.getPath());

        }
        if (event.code == 824) {
            getData();
        }

    }

    @Override
    public void setBaseInfo(GetUserByIdOut departmentOut) {
        // Fills the form from the loaded record. Picker-backed values and image URLs go straight
        // into mJoin. Text fields only reach the views and are copied into mJoin on save.
        departmentOut.initForEdit();
        // The account is shown as read-only text and is not part of mJoin.
        mKeyAccount.addTextView(new TextView[]{mKeyAccount.getTextView(departmentOut.getAccount())});

        if (!TextUtils.isEmpty(departmentOut.getAvatarImg())) {
            mJoin.setAvatarImg(departmentOut.getAvatarImg());
            mAvatarImg = departmentOut.getAvatarImg();
            // In editable mode, a loaded image shows its delete button, which also switches the
            // slot's tap from picking to previewing.
            if (isEdit) {
                mChoosePictureView.setButDelete(View.VISIBLE);
                mChoosePictureView.setButDeleteEnable(true);
            }

            Glide.with(this).load(departmentOut.getAvatarImg()).into(mChoosePictureView.getIvPicture());
        }

        if (!TextUtils.isEmpty(departmentOut.getCardFrontImg())) {
            mJoin.setCardFrontImg(departmentOut.getCardFrontImg());
            if (isEdit) {
                mCpvIdForce.setButDelete(View.VISIBLE);
                mCpvIdForce.setButDeleteEnable(true);
            }
            mIdentImgForce = departmentOut.getCardFrontImg();
            Glide.with(this).load(departmentOut.getCardFrontImg()).into(mCpvIdForce.getIvPicture());
        }

        if (!TextUtils.isEmpty(departmentOut.getCardReverseImg())) {
            mJoin.setCardReverseImg(departmentOut.getCardReverseImg());
            if (isEdit) {
                mCpvIdBack.setButDelete(View.VISIBLE);
                mCpvIdBack.setButDeleteEnable(true);
            }
            mIdentImgBack = departmentOut.getCardReverseImg();
            Glide.with(this).load(departmentOut.getCardReverseImg()).into(mCpvIdBack.getIvPicture());
        }

        if (!TextUtils.isEmpty(departmentOut.getName())) {
            mEtName.setText(departmentOut.getName());
        }

        if (!TextUtils.isEmpty(departmentOut.getIdentity())) {
            mEtIdentity.setText(departmentOut.getIdentity());
        }

        if (!TextUtils.isEmpty(departmentOut.getNation())) {
            mJoin.setNation(departmentOut.getNation());
            String[] stringArray = getResources().getStringArray(R.array.system_nation_arr);
            ChooseBaseBean bean = null;
            for (String nation :
                    stringArray) {

                if (departmentOut.getNation().equals(nation)) {
                    bean = new ChooseBaseBean(nation, 1);

                    break;
                }
            }

            if (bean != null) {
                mCtNation.setSelectItem(bean);
            }
        }

        if (departmentOut.getGender() != null) {
            mJoin.setGender(departmentOut.getGender());
            ChooseBaseBean bean;
            // Any gender value other than 0 is shown as male.
            if (departmentOut.getGender() == 0) {
                bean = new ChooseBaseBean("女", 0L);
                mCtGender.setSelectItem(bean);

            } else {
                bean = new ChooseBaseBean("男", 1L);
                mCtGender.setSelectItem(bean);
            }
        }

        if (!TextUtils.isEmpty(departmentOut.getPermanentAddress())) {
            mEtAddress.setText(departmentOut.getPermanentAddress());
        }

        // A zero timestamp means no date, matching the 0L the date pickers write on close.
        if (departmentOut.getBirthdayDate() != null && departmentOut.getBirthdayDate() != 0) {
            mJoin.setBirthdayDate(departmentOut.getBirthdayDate());
            mCtDate.setText(DateUtil.getDateByFormat(departmentOut.getBirthdayDate(), "yyyy-MM-dd") , departmentOut.getBirthdayDate());
        }

        if (!TextUtils.isEmpty(departmentOut.getMobile())) {
            mEtMobile.setText(departmentOut.getMobile());
        }

        if (!TextUtils.isEmpty(departmentOut.getDepartment())) {
            mEtDep.setText(departmentOut.getDepartment());
        }

        if (!TextUtils.isEmpty(departmentOut.getPresentAddress())) {
            mEtHome.setText(departmentOut.getPresentAddress());
        }

        if (departmentOut.getEntryDate() != null && departmentOut.getEntryDate() != 0) {
            mJoin.setEntryDate(departmentOut.getEntryDate());
            mCtInDate.setText(DateUtil.getDateByFormat(departmentOut.getEntryDate(), "yyyy-MM-dd") , departmentOut.getEntryDate());
        }

        if (!TextUtils.isEmpty(departmentOut.getEmail())) {
            mEtEmail.setText(departmentOut.getEmail());
        }

        if (!TextUtils.isEmpty(departmentOut.getPosition())) {
            mEtStation.setText(departmentOut.getPosition());
        }

        if (!TextUtils.isEmpty(departmentOut.getWorkerNumber())) {
            mEtJobNumber.setText(departmentOut.getWorkerNumber());
        }

        if (!TextUtils.isEmpty(departmentOut.getUrgencyName())) {
            mEtLinkman.setText(departmentOut.getUrgencyName());
        }

        if (!TextUtils.isEmpty(departmentOut.getUrgencyMobile())) {
            mEtExigencyMobile.setText(departmentOut.getUrgencyMobile());
        }

        // A stored height of 0 is left blank, the same 0 the save writes for an empty height
        // field.
        if (departmentOut.getStature() != null && departmentOut.getStature() != 0) {
            mEtHeight.setText(String.valueOf(departmentOut.getStature()));
        }

        if (departmentOut.getMarriage() != null) {
            mJoin.setMarriage(departmentOut.getMarriage());
            ChooseBaseBean bean;
            // Marriage values other than 1 or 2 are kept in mJoin but leave the picker unselected.
            if (departmentOut.getMarriage() == 1) {
                bean = new ChooseBaseBean("未婚", 1L);
                mCtMatrimony.setSelectItem(bean);

            } else if (departmentOut.getMarriage() == 2) {
                bean = new ChooseBaseBean("已婚", 2L);
                mCtMatrimony.setSelectItem(bean);
            }
        }

        if (departmentOut.getRemark() != null) {
            mEtRemark.setText(String.valueOf(departmentOut.getRemark()));
        }
    }

    @Override
    public void setPdfAndImageList(String path, List<String> imgList) {
        // Replaces the mirror list and the view together, keeping onImageAdd's count accurate.
        mImageList.clear();
        mImageList.addAll(imgList);
        mQdView.setFilePathAndImageList(path, imgList);
    }

    @Override
    public void delUserAvatarImgSuccess() {
        removeAvatar();
    }

    /**
     * Clears the avatar slot: hides delete, stops drawing the old picture, and empties both the
     * field and mJoin so a later save sends an empty avatar.
     */
    private void removeAvatar() {
        mChoosePictureView.setButDelete(View.GONE);
        mChoosePictureView.getIvPicture().setWillNotDraw(true);
        mAvatarImg = "";
        mJoin.setAvatarImg("");
    }

    @Override
    public void delUserIdCardImgSuccess(Boolean isFront) {
        if (isFront) {
            removeCardFrontImg();
        } else {
            removeCardReverseImg();
        }
    }

    /**
     * Empties the front card in both the field and mJoin. canGoNext then skips its recognition
     * check, since that check applies only to a non-empty image.
     */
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

}
