/*
 * Form screen for adding an education record for the user whose id arrives in the bundle. Text
 * fields, two single-choice lists and two date pickers write into fragment fields and into an
 * AddUserEducationJoin built in onView. A picked certificate picture arrives in onActivityResult
 * and is removed again through the presenter and onDeletePic. Confirm runs checkData, which marks
 * every missing field and scrolls to the topmost one, then copies the remaining values into the
 * join and hands it to the presenter.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.AddUserEducationJoin;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IAddEducationExperienceContract;
import com.drarovia.jndsystem.usermanage.presenter.AddEducationExperiencePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddEducationExperienceFragment extends JndFragment
        implements IAddEducationExperienceContract.View, View.OnClickListener {

    private CardView mBtnConfirm;
    private JndEditTextView mEtSchool, mEtMajor;
    private SingleChooseView mScEducation, mScType;
    private DateChooseView mDcStart, mDcEnd;
    private ChoosePictureView mCpvAvatar;
    private IAddEducationExperienceContract.Presenter mPresenter;
    /**
     * Null until the matching list gets a selection; checkData treats null as missing.
     */
    private Integer mEducation, mType;
    private AddUserEducationJoin mJoin;
    /**
     * mEnd mirrors the chosen end date in milliseconds, with null meaning none is chosen; mId is
     * the user id from the bundle.
     */
    private Long mEnd, mId;
    /**
     * Set together with mFilepath when a picture is picked; null means no certificate path is
     * copied on confirm.
     */
    private File mFile;
    private String mFilepath;
    private MyNestedScrollView mNestedScrollView;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddEducationExperiencePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("增加教育经历");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_add_education_experience;
    }

    @Override
    protected void onView(View view) {
        mJoin = new AddUserEducationJoin();
        // mId must already be set by getBundleExtras here, otherwise the join carries a null user
        // id.
        mJoin.setUserId(mId);
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = view.findViewById(R.id.nested_scroll_view);
        mEtSchool = view.findViewById(R.id.et_school);
        mEtMajor = view.findViewById(R.id.et_major);
        mScEducation = view.findViewById(R.id.sc_education);
        mScType = view.findViewById(R.id.sc_type);
        mDcStart = view.findViewById(R.id.dc_start);
        mDcEnd = view.findViewById(R.id.dc_end);
        // The end picker stays disabled until a start date is chosen.
        mDcEnd.disEnable();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Until a start is picked, both bounds of the end picker are today.
        mDcEnd.setStartDate(instance);
        mDcEnd.setEndDate(instance);
        mCpvAvatar = view.findViewById(R.id.cpv_avatar);
        mCpvAvatar = view.findViewById(R.id.cpv_avatar);
        // The delete button's visibility doubles as the flag for whether a picture is picked,
        // which the click listener below reads.
        mCpvAvatar.setButDelete(View.GONE);
        // Show the picked picture if there is one, otherwise open the picker
        mCpvAvatar.setOnClickListener(v -> {
            if (mCpvAvatar.getButDelete().getVisibility() == View.VISIBLE) {
                List<String> list = new ArrayList<>();
                list.add(mFilepath);
                Bundle bundle = new Bundle();
                // The cast holds because list was created as an ArrayList.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", 0);
                addFragment(new ShowPictureFragment(), bundle);
            } else {
                chooseImage();
            }
        });
        ViewClickUtil.onClick(mCpvAvatar.getButDelete(), new Action0<View>() {
            @Override
            public void call(View v) {
                // Confirming only asks the presenter to delete; the view state is cleared later in
                // onDeletePic.
                JNDDialogUtils.showCloseDialog(mCpvAvatar.getContext(), getString(R.string.system_delete_pic_warning),
                        dialog -> mPresenter.deleteImage());
            }
        });
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        ViewClickUtil.onClick(mBtnConfirm, new Action0<View>() {
            @Override
            public void call(View view) {
                // Dates are not copied here because the date callbacks already write them straight
                // into mJoin.
                if (checkData()) {
                    mJoin.setSchoolName(mEtSchool.getText());
                    mJoin.setSpecialty(mEtMajor.getText());
                    mJoin.setEducation(mEducation);
                    mJoin.setType(mType);
                    // Without a picked file the certificate image keeps its current value, which
                    // is null after onDeletePic.
                    if (mFile != null) {
                        mJoin.setCertificateImg(mFile.getAbsolutePath());
                    }
                    mPresenter.addUserEducation(mJoin);
                }
            }
        });
        setListener();
    }

    private void setListener() {
        String[] arr = getResources().getStringArray(R.array.system_user_education_arr);
        List<ChooseBaseBean> educations = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            // Education ids are 1-based positions in the resource array, so the third entry gets
            // id 3.
            educations.add(new ChooseBaseBean(arr[i], i + 1));
        }
        List<ChooseBaseBean> types = new ArrayList<>();
        // Type ids are fixed: 1 for the first entry, 2 for the second.
        types.add(new ChooseBaseBean("统招", 1L));
        types.add(new ChooseBaseBean("自考", 2L));

        mScEducation.setData(educations, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                // The id is narrowed to int; the ids built above are at most the array length, so
                // the value is kept.
                mEducation = (int) chooseBaseBean.getSingleChooseId();
            }
        });
        mScType.setData(types, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mType = (int) chooseBaseBean.getSingleChooseId();
            }
        });
        // The end date must lie between the chosen start date and today
        mDcStart.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mJoin.setBeginDate(aLong);
                // A new start later than the chosen end clears the end picker's text and mEnd.
                // mJoin's end date is cleared with them.
                if (mEnd != null && aLong > mEnd) {
                    mEnd = null;
                    mJoin.setEndDate(null);
                    mDcEnd.setText("", mEnd);
                }
                // Once a start exists, the end picker is enabled and bounded from that start to
                // today, so an end earlier than the start cannot be picked.
                mDcEnd.enable();
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(aLong);
                mDcEnd.setStartDate(instance);
                // A fresh Calendar is built for the end bound so the object passed as the start
                // bound is not changed.
                instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                mDcEnd.setEndDate(instance);
            }
        });
        // Closing the start picker clears only the begin date; the end picker stays enabled with
        // its old bounds.
        mDcStart.setOnCloseListener(() -> mJoin.setBeginDate(null));
        mDcEnd.setTimeCallback((date, s, aLong) -> {
            // Kept in mEnd so a later start date can be compared against it.
            mEnd = aLong;
            mJoin.setEndDate(mEnd);
        });
        mDcEnd.setOnCloseListener(() -> {
            mEnd = null;
            mJoin.setEndDate(null);
        });
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getLong returns 0 when the key is absent, so mId is never null after this runs.
        mId = bundle.getLong("id");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {

        }
    }

    private void chooseImage() {
        // Without a context the colours cannot be resolved, so no picker opens.
        if (getContext() == null) {
            return;
        }
        int action = 0;
        int statusbar = 0;
        // skin_2 equal to 1 selects the non-dark bar colours; any other value selects the dark
        // ones.
        if (BaseApp.skin_2 == 1) {
            action = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusbar = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            action = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusbar = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        // Single pick with camera and no crop; the picked path is read in onActivityResult from
        // the "data" extra.
        new PickConfig.Builder(this)
                .maxPickSize(1)
                .isneedcamera(true)
                .spanCount(4).isSqureCrop(true)
                .actionBarcolor(action).statusBarcolor(statusbar).isneedcrop(false)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any result carrying a "data" list is
        // taken as the picked picture.
        if (data == null) {
            return;
        }

        if (data.hasExtra("data")) {
            List<Object> datas = (List<Object>) data.getSerializableExtra("data");
            if (datas != null && datas.size() >= 1) {
                // Only the first entry is used, matching the single-pick limit.
                mFilepath = datas.get(0).toString();
                // Undoes the setWillNotDraw(true) from onDeletePic so the loaded image is drawn.
                mCpvAvatar.getIvPicture().setWillNotDraw(false);
                Glide.with(this).load(mFilepath).into(mCpvAvatar.getIvPicture());
                // A visible delete button now marks a picture as picked for the click listener.
                mCpvAvatar.setButDelete(View.VISIBLE);
                mFile = new File(datas.get(0).toString());
            }
        }

    }

    @Override
    public void onDeletePic() {
        // Posted to the UI thread before touching views; clearing the join's image keeps a later
        // confirm from sending the deleted picture.
        getActivity().runOnUiThread(() -> {
            mFile = null;
            // The path becomes empty rather than null; it is only read while the delete button is
            // visible, which is no longer the case.
            mFilepath = "";
            mCpvAvatar.setButDelete(View.GONE);
            mCpvAvatar.getIvPicture().setWillNotDraw(true);
            mJoin.setCertificateImg(null);
        });
    }

    /**
     * Every field is checked rather than stopping at the first, so all errors show at once. Each
     * later check sets position only if none is set yet, so the first failure in check order wins.
     * For example, with the school filled but major and type empty, position becomes 4 and the
     * view scrolls to the major field.
     */
    private boolean checkData() {
        // Index of the topmost invalid field, used to scroll it into view
        int position = -1;
        boolean ret = true;
        if (TextUtils.isEmpty(mEtSchool.getText())) {
            ret = false;
            mEtSchool.setErrorHint("请输入学院名");
            position = 5;
        }
        if (TextUtils.isEmpty(mEtMajor.getText())) {
            ret = false;
            mEtMajor.setErrorHint("请输入专业");
            if (position == -1) {
                position = 4;
            }
        }
        if (mEducation == null) {
            ret = false;
            mScEducation.setErrorHint("请选择学历");
            if (position == -1) {
                position = 3;
            }
        }
        if (mType == null) {
            ret = false;
            mScType.setErrorHint("请选择类型");
            if (position == -1) {
                position = 2;
            }
        }
        // Dates are read from mJoin rather than the pickers, because the date callbacks and close
        // listeners keep mJoin current.
        if (mJoin.getBeginDate() == null) {
            ret = false;
            mDcStart.setErrorHint("请选择开始时间");
            if (position == -1) {
                position = 1;
            }
        }
        if (mJoin.getEndDate() == null) {
            ret = false;
            mDcEnd.setErrorHint("请选择结束时间");
            if (position == -1) {
                position = 0;
            }
        }

        // Positions map back to fields: 5 school, 4 major, 3 education, 2 type, 1 start date, 0
        // end date.
        if (position > -1) {

            switch (position) {
                case 0:
                    mNestedScrollView.setScrollViewscrollTo(mDcEnd);
                    break;
                case 1:
                    mNestedScrollView.setScrollViewscrollTo(mDcStart);
                    break;
                case 2:
                    mNestedScrollView.setScrollViewscrollTo(mScType);
                    break;
                case 3:
                    mNestedScrollView.setScrollViewscrollTo(mScEducation);
                    break;
                case 4:
                    mNestedScrollView.setScrollViewscrollTo(mEtMajor);
                    break;
                case 5:
                    mNestedScrollView.setScrollViewscrollTo(mEtSchool);
                    break;
                default:
                    break;
            }
        }
        return ret;
    }
}
