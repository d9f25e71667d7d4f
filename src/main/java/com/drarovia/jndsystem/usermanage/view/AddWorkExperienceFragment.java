/*
 * Lets the user fill in one work-experience entry for the user whose id arrives in the bundle,
 * then checks it and passes it to the presenter. onView builds a single AddUserWordJoin request
 * that every listener writes into: the date pickers set its dates as soon as they are picked,
 * while the text fields are copied only when confirm is pressed. setListener keeps the end-date
 * picker locked until a start date exists, then bounds it between that start date and the current
 * time. The photo picker fills mFile and mFilepath, and onDeletePic clears them. getData is empty,
 * so no existing record is loaded.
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
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.AddUserWordJoin;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IAddWorkExperienceContract;
import com.drarovia.jndsystem.usermanage.presenter.AddWorkExperiencePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddWorkExperienceFragment extends JndFragment implements IAddWorkExperienceContract.View, View.OnClickListener {
    /**
     * Filled from the "id" extra in getBundleExtras. onView copies it into mJoin, so the extras
     * must already have been read by then.
     */
    private Long mId;
    private CardView mBtnConfirm;
    private DateChooseView mDcEnd;
    private DateChooseView mDcStart;
    private JndEditTextView mEtLeaveReason;
    private JndEditTextView mEtPosition;
    private JndEditTextView mEtResponsibility;
    private JndEditTextView mEtWorkDep;
    private MyNestedScrollView mNestedScrollView;
    private ChoosePictureView mCpvAvatar;
    /**
     * Picked photo as a File. Confirm sends its absolute path, and it is null when no photo is
     * chosen or after onDeletePic.
     */
    private File mFile;
    /**
     * Path of the picked photo, used for the Glide preview and the full-screen viewer. onDeletePic
     * resets it to an empty string.
     */
    private String mFilepath;
    /**
     * Last chosen end date in milliseconds, or null when cleared. The start-date callback compares
     * against it so it can drop an end date that falls before a new start.
     */
    private Long mEnd;
    private IAddWorkExperienceContract.Presenter mPresenter;


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("增加工作经历");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);

    }


    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_add_work_experience;
    }

    /**
     * One request object per view creation, shared by the picker callbacks, the delete callback
     * and the confirm button. Dates reach it immediately; text fields reach it only on confirm.
     */
    AddUserWordJoin mJoin ;
    @Override
    protected void onView(View view) {
        mJoin  = new AddUserWordJoin();
        mJoin.setUserId(mId);
        setRefreshAndLoadMoreEnable(false);
        mNestedScrollView = (MyNestedScrollView) view.findViewById(R.id.nested_scroll_view);

        //工作单位
        mEtWorkDep = (JndEditTextView) view.findViewById(R.id.et_work_dep);
        //职位
        mEtPosition = (JndEditTextView) view.findViewById(R.id.et_position);
        //职责简述
        mEtResponsibility = (JndEditTextView) view.findViewById(R.id.et_responsibility);
        //离职原因
        mEtLeaveReason = (JndEditTextView) view.findViewById(R.id.et_leave_reason);

        //开始时间
        mDcStart = (DateChooseView) view.findViewById(R.id.dc_start);
        //结束时间
        mDcEnd = (DateChooseView) view.findViewById(R.id.dc_end);
        // The end date cannot be picked before a start date exists. Both bounds start at the
        // current time and are widened once a start date is chosen.
        mDcEnd.disEnable();
        Calendar instance=Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        mDcEnd.setStartDate(instance);
        mDcEnd.setEndDate(instance);

        //图片
        mCpvAvatar = (ChoosePictureView) view.findViewById(R.id.cpv_avatar);
        mCpvAvatar = (ChoosePictureView) view.findViewById(R.id.cpv_avatar);
        // The delete button's visibility also serves as the "has a photo" flag that the click
        // listener below tests.
        mCpvAvatar.setButDelete(View.GONE);
        mCpvAvatar.setOnClickListener(v -> {
            // With a photo present, a tap opens the viewer; otherwise it opens the picker.
            if (mCpvAvatar.getButDelete().getVisibility() == View.VISIBLE) {
                List<String> list = new ArrayList<>();
                list.add(mFilepath);
                Bundle bundle = new Bundle();
                // The viewer gets a one-element list and starts at position 0.
                bundle.putStringArrayList("picture_list", (ArrayList) list);
                bundle.putInt("picture_pos", 0);
                addFragment(new ShowPictureFragment(), bundle);
            } else {
                chooseImage();
            }
        });

        ViewClickUtil.onClick(mCpvAvatar.getButDelete(), new Action0<View>() {
            @Override
            public void call(View view) {
                // Deletion goes through a confirmation dialog and then to the presenter. The local
                // state is reset in onDeletePic, not here.
                JNDDialogUtils.showCloseDialog(mCpvAvatar.getContext(), getString(R.string.system_delete_pic_warning),
                        dialog -> mPresenter.deleteImage());
            }
        });


        mBtnConfirm = (CardView) view.findViewById(R.id.btn_confirm);
        ViewClickUtil.onClick(mBtnConfirm, new Action0<View>() {
            @Override
            public void call(View view) {
                // checkData marks every empty field, not only the first, so all errors appear at
                // once.
                boolean success=checkData();
                if (success) {
                    mJoin.setCompanyName(mEtWorkDep.getText());
                    mJoin.setPosition(mEtPosition.getText());
                    mJoin.setDecription(mEtResponsibility.getText());
                    mJoin.setLeaveCause(mEtLeaveReason.getText());
                    // When no photo is picked, leaveImg keeps whatever it already holds, which is
                    // null after onDeletePic.
                    if (mFile!=null) {
                        mJoin.setLeaveImg(mFile.getAbsolutePath());
                    }
                    // The whole request goes through uploadImage even when no photo is attached.
                    mPresenter.uploadImage(mJoin);
                }
            }
        });
        setListener();

    }

    private void setListener() {
        //开始时间
        mDcStart.setTimeCallback((time, FormatTime, FormatMillonTime) -> {
            mJoin.setBeginDate(FormatMillonTime);
            if (mEnd!=null) {
                // If the end date is 1000 ms and the new start is 2000 ms, the end date is cleared
                // in mEnd, mJoin and the picker text. A new start of 500 ms keeps it.
                if (FormatMillonTime> mEnd) {
                    mEnd = null;
                    mJoin.setEndDate(null);
                    mDcEnd.setText("",null);
                }
            }
            // Each start pick re-enables the end picker and resets its range to run from the new
            // start date to the current time.
            mDcEnd.enable();
            Calendar instance=Calendar.getInstance();
            instance.setTimeInMillis(FormatMillonTime);
            mDcEnd.setStartDate(instance);
            Calendar instance1=Calendar.getInstance();
            instance1.setTimeInMillis(System.currentTimeMillis());
            mDcEnd.setEndDate(instance1);

        });
        mDcStart.setOnCloseListener(new DateChooseView.OnCloseListener() {
            @Override
            public void onClose() {
                // Clearing the start date only nulls beginDate. The end picker stays enabled with
                // its last range, and any end date is kept.
                mJoin.setBeginDate(null);
            }
        });
        mDcEnd.setTimeCallback((time, FormatTime, FormatMillonTime) -> {
            // mEnd and mJoin's end date are always updated together, so the start callback's
            // comparison matches what will be sent.
            mEnd =FormatMillonTime;
            mJoin.setEndDate(FormatMillonTime);
        });
        mDcEnd.setOnCloseListener(() -> {
            mEnd = null;
            mJoin.setEndDate(null);
        });
    }

    @Override
    protected void getBundleExtras(Bundle bd) {
        // Bundle.getLong returns 0 when the key is missing.
        mId = bd.getLong("id");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddWorkExperiencePresenterImpl();

    }

    /**
     * Returns early when the fragment has no context, because the colors below need one.
     */
    private void chooseImage() {
        if (getContext()==null) {
            return;
        }
        int actionBarcolor;
        int statusBarcolor;
        // skin_2 equal to 1 selects the normal action-bar and status-bar colors; any other value
        // selects the dark ones.
        if (BaseApp.skin_2==1) {
            actionBarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarcolor = ContextCompat.getColor(getContext(),R.color.statusBarcolor_color);
        }else{
            actionBarcolor = ContextCompat.getColor(getContext(),R.color.actionbar_color_dark);
            statusBarcolor = ContextCompat.getColor(getContext(),R.color.statusBarcolor_color_dark);
        }
        // Configures a single-pick gallery limited to one image, with a camera option and no crop.
        // The picked path is read back in onActivityResult from the "data" extra.
        new PickConfig.Builder(this)
                .maxPickSize(1)
                .isneedcamera(true)
                .spanCount(4)
                .isSqureCrop(true)
                .actionBarcolor(actionBarcolor)
                .statusBarcolor(statusBarcolor)
                .isneedcrop(false)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any result carrying a non-empty "data"
        // list replaces the photo.
        if (data == null) {
            return;
        }

        if (data.hasExtra("data")) {
            List<String> selectImgList = (List<String>) data.getSerializableExtra("data");
            if (selectImgList == null || selectImgList.size() < 1) {
                return;
            }
            // Only the first path is used. It feeds both the preview (mFilepath) and the upload
            // (mFile).
            mFilepath = selectImgList.get(0).toString();
            // Turns drawing back on, which onDeletePic switches off to hide the old image.
            mCpvAvatar.getIvPicture().setWillNotDraw(false);
            Glide.with(this).load(mFilepath).into(mCpvAvatar.getIvPicture());
            mCpvAvatar.setButDelete(View.VISIBLE);
            mFile = new File(selectImgList.get(0).toString());
        }
    }

    @Override
    public void onDeletePic() {
        // The reset is posted to the UI thread so the view changes run there whatever thread calls
        // back.
        getActivity().runOnUiThread(() -> {
            mFile = null;
            mFilepath = "";
            // Clearing leaveImg stops a later confirm from sending the deleted photo's path.
            mJoin.setLeaveImg(null);
            mCpvAvatar.setButDelete(View.GONE);
            mCpvAvatar.getIvPicture().setWillNotDraw(true);
        });
    }

    /**
     * Fields are checked from work unit down to end date. Each failing field gets an error hint
     * and only the first failure sets me, which picks the scroll target. For example, if position
     * and end date are empty, me becomes 4 and the view scrolls to the position field.
     */
    private boolean checkData() {
        boolean isSuccess = true;
        //记录第一个未通过校验的控件，用于滚动定位
        int me = -1;
        if (TextUtils.isEmpty(mEtWorkDep.getText())) {
            mEtWorkDep.setErrorHint("请输入工作单位");
            isSuccess = false;
            me = 5;
        }
        if (TextUtils.isEmpty(mEtPosition.getText())) {
            mEtPosition.setErrorHint("请输入职位");
            isSuccess = false;
            if (me==-1) {
                me = 4;
            }
        }
        if (TextUtils.isEmpty(mEtResponsibility.getText())) {
            mEtResponsibility.setErrorHint("请输入职责简述");
            isSuccess = false;
            if (me==-1) {
                me = 3;
            }
        }
        if (TextUtils.isEmpty(mEtLeaveReason.getText())) {
            mEtLeaveReason.setErrorHint("请输入离职原因");
            isSuccess = false;
            if (me==-1) {
                me = 2;
            }
        }
        // Dates are checked through mJoin, which only the picker callbacks fill, not through the
        // pickers' displayed text.
        if (mJoin.getBeginDate()==null) {
            mDcStart.setErrorHint("请选择开始时间");
            isSuccess = false;
            if (me==-1) {
                me = 1;
            }
        }
        if (mJoin.getEndDate()==null) {
            mDcEnd.setErrorHint("请选择结束时间");
            isSuccess = false;
            if (me==-1) {
                me = 0;
            }
        }
        if (me>-1) {
            switch (me) {
                case 0:
                    mNestedScrollView.setScrollViewscrollTo(mDcEnd);
                    break;
                case 1:
                    mNestedScrollView.setScrollViewscrollTo(mDcStart);
                    break;
                case 2:
                    mNestedScrollView.setScrollViewscrollTo(mEtLeaveReason);
                    break;
                case 3:
                    mNestedScrollView.setScrollViewscrollTo(mEtResponsibility);
                    break;
                case 4:
                    mNestedScrollView.setScrollViewscrollTo(mEtPosition);
                    break;
                case 5:
                    mNestedScrollView.setScrollViewscrollTo(mEtWorkDep);
                    break;
            }
        }
        return isSuccess;
    }
}
