/*
 * Builds a form that adds one health certificate record for the user whose id arrives in the
 * bundle extras. The inputs gather in a single AddUserHealthJoin. The start and end date pickers
 * write their dates into it as they change. The certificate number, the picture path in mFilepath
 * and the user id are copied in only when the signature row is tapped and checkData passes. The
 * end picker stays locked until a start date is picked, and picking one also proposes an end one
 * year later. After the recorder signs, the filled object goes to the presenter, and jumpDetail
 * swaps this form for the detail fragment.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.in.AddUserHealthJoin;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IAddHealthCertificateContract;
import com.drarovia.jndsystem.usermanage.presenter.AddHealthCertificatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.wq.photo.widget.PickConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 描述：添加健康证fragment
 */

public class AddHealthCertificateFragment extends JndFragment implements IAddHealthCertificateContract.View {


    /**
     * Created in initPresenter; it receives deleteImage on confirmed deletion and
     * onSignatureSuccess with the filled request.
     */
    private IAddHealthCertificateContract.Presenter mPresenter;
    private MyNestedScrollView mRoot;
    private JndEditTextView mEtHealthCertificate;
    private DateChooseView mDcStart;
    private DateChooseView mDcEnd;
    private ChoosePictureView mCpvHealthCertificate;
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    /**
     * Request object shared by every callback below; it is created anew in onView, so it holds
     * only what this view instance collected.
     */
    private AddUserHealthJoin mAddUserHealthJoin;
    /**
     * Local path of the chosen picture; null or empty means no picture, which checkData rejects.
     */
    private String mFilepath;

    //用户id
    private Long mId;
    //健康证结束日期
    private Long mHealthCertificateEnd;

    public static AddHealthCertificateFragment getInstance() {
        return new AddHealthCertificateFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_add_health_certificate;
    }


    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);

        mAddUserHealthJoin = new AddUserHealthJoin();
        mRoot = (MyNestedScrollView) rootView.findViewById(R.id.root);
        mEtHealthCertificate = (JndEditTextView) rootView.findViewById(R.id.et_health_certificate);
        mDcStart = (DateChooseView) rootView.findViewById(R.id.dc_start);
        mDcEnd = (DateChooseView) rootView.findViewById(R.id.dc_end);
        // Locked until a start date is chosen; the start callback enables it.
        mDcEnd.disEnable();
        //开始时间选择回调
        mDcStart.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String dateStr, Long dateLong) {

                // The begin date is stored at once, and every start change below overwrites the
                // end date with a fresh default.
                mAddUserHealthJoin.setBeginDate(dateLong);

                //如果设置的健康证到期时间早于健康证发布日期的话，把结束日期清空
                if (null != mHealthCertificateEnd && dateLong > mHealthCertificateEnd) {
                    // Clears the end field when the stored end falls before the newly picked
                    // start.
                    mHealthCertificateEnd = null;
                    mDcEnd.setText("", mHealthCertificateEnd);
                }

                //设置截止日期可用
                mDcEnd.enable();


                //如果选择的日期小于当前时间的话，截止日期从明天开始选择
                if (dateLong < System.currentTimeMillis()) {
                    // Only the minimum selectable end moves forward. A start a month in the past
                    // makes the earliest end now plus 86,400,000 ms (one day), while the proposed
                    // end below still uses the picked date.
                    dateLong = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
                }


                //默认截止日期为开始日期后一年
                Calendar startCalendar = new GregorianCalendar();
                // The default end is computed from the picked date, not the adjusted dateLong, so
                // a start picked a month ago proposes an end eleven months from now.
                startCalendar.setTime(date);
                startCalendar.add(Calendar.YEAR, 1);

                // Both the request and the field get the default, so the form needs no end pick. A
                // start picked more than a year ago gives a default end already past, which
                // checkData rejects.
                mAddUserHealthJoin.setEndDate(startCalendar.getTimeInMillis());
                mDcEnd.setText(DateUtil.parseTimeYYYYMMDD(startCalendar.getTimeInMillis()), null);

                //设置截止选择日期最小值
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateLong);
                // The end picker cannot go earlier than the later of the picked start and
                // tomorrow.
                mDcEnd.setStartDate(calendar);
            }
        });
        mDcStart.setOnCloseListener(new DateChooseView.OnCloseListener() {
            @Override
            public void onClose() {
                // Clearing the start empties only the begin date; any end date already set stays.
                mAddUserHealthJoin.setBeginDate(null);
            }
        });
        //结束时间选择回调
        mDcEnd.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String dateStr, Long dateLong) {
                // A manual end pick replaces the one-year default.
                mAddUserHealthJoin.setEndDate(dateLong);
            }
        });

        mDcEnd.setOnCloseListener(new DateChooseView.OnCloseListener() {
            @Override
            public void onClose() {
                // Clearing the end nulls the request's end date so checkData flags it.
                mHealthCertificateEnd = null;
                mAddUserHealthJoin.setEndDate(null);
            }
        });

        mCpvHealthCertificate = (ChoosePictureView) rootView.findViewById(R.id.cpv_health_certificate);
        mAuditSignatureView = (JndSignatureNoticeView) rootView.findViewById(R.id.signature);

        // Runs after the signature view is looked up, because it configures that view.
        initSignature();

        //点击图片：已有图片时预览，否则选择图片；删除按钮提醒后删除
        mCpvHealthCertificate.setButDelete(View.GONE);
        // Delete button visibility serves as the has-picture flag. When visible, a tap opens a
        // one-entry preview at position 0; when hidden, it opens the picker.
        mCpvHealthCertificate.setOnClickListener(v -> {
            if (mCpvHealthCertificate.getButDelete().getVisibility() == View.VISIBLE) {
                List<String> list = new ArrayList<>();
                list.add(mFilepath);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", 0);
                addFragment(new ShowPictureFragment(), bundle);
            } else {
                chooseImage();
            }
        });
        // Deletion goes through a confirm dialog before the presenter is asked; the visual reset
        // lives in onDeletePic.
        mCpvHealthCertificate.getButDelete().setOnClickListener(v -> {
            JNDDialogUtils.showCloseDialog(mCpvHealthCertificate.getContext(),
                    getString(R.string.system_delete_pic_warning), dialog -> mPresenter.deleteImage());
        });
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AddHealthCertificatePresenterImpl();
    }

    @Override
    protected void getData() {

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when the key is absent, so mId is then 0 rather than null.
        mId = extras.getLong("id");
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加健康证记录");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 初始化签名控件
     */

    private void initSignature() {
        // Two signature rows, recorder then reviewer.
        List<SigningMessagesBean> data = new ArrayList<>();

        SigningMessagesBean messagesBean = new SigningMessagesBean();
        messagesBean.setName("记录人");
        messagesBean.setRoleName("记录人");
        data.add(messagesBean);
        messagesBean = new SigningMessagesBean();
        messagesBean.setName("审核人");
        messagesBean.setRoleName("审核人");
        data.add(messagesBean);
        mAuditSignatureView.setData(data, this::showLoading);

        mAuditSignatureView.setOnSignatureClickListener(() -> {
            // Nothing is copied or shown unless every check passes, and checkData has already
            // marked the failing fields.
            if (checkData()) {
                mAddUserHealthJoin.setUserId(mId);
                mAddUserHealthJoin.setHealthCode(mEtHealthCertificate.getText());
                mAddUserHealthJoin.setCertificateImg(mFilepath);

                // Only the second callback value is stored, as the recorder's signature image,
                // together with the current time before the request goes to the presenter.
                mAuditSignatureView.showDialog(getActivity(), (s, s1) -> {
                    mAddUserHealthJoin.setRecordUserSignatureImg(s1);
                    mAddUserHealthJoin.setRecordUserSignatureDate(System.currentTimeMillis());
                    mPresenter.onSignatureSuccess(mAddUserHealthJoin);
                });
            }
        });
    }

    /**
     * 选择图片
     */
    private void chooseImage() {
        // Needed because ContextCompat.getColor below requires a context.
        if (getContext() == null) {
            return;
        }
        int actionBarcolor;
        int statusBarcolor;
        // The plain colors are used when skin_2 is 1, and the _dark variants otherwise.
        if (BaseApp.skin_2 == 1) {
            actionBarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            actionBarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }

        // Single pick of at most one image, camera allowed, no crop; onActivityResult reads the
        // picked path back.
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
    public void onDeletePic() {
        // An empty path makes checkData refuse to sign until a new picture is chosen.
        mFilepath = "";
        // The UI changes are posted to the UI thread. setWillNotDraw(true) hides the old image
        // instead of removing it, and onActivityResult turns drawing back on.
        getActivity().runOnUiThread(() -> {
            mCpvHealthCertificate.setButDelete(View.GONE);
            mCpvHealthCertificate.getIvPicture().setWillNotDraw(true);
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns without change for a missing intent, a missing "data" extra, or an empty list.
        if (data == null) return;
        if (data.hasExtra("data")) {
            List<String> result = (List<String>) data.getSerializableExtra("data");
            if (result == null || result.size() < 1) return;


            // Only the first entry is used, which matches maxPickSize(1).
            mFilepath = result.get(0).toString();
            mCpvHealthCertificate.getIvPicture().setWillNotDraw(false);
            Glide.with(this).load(mFilepath).into(mCpvHealthCertificate.getIvPicture());
            mCpvHealthCertificate.setButDelete(View.VISIBLE);
            mFilepath = result.get(0).toString();
        }
    }

    /**
     * 检查所有必填项是否已填写
     */
    private boolean checkData() {
        // Every check runs even after one fails, so each bad field gets its hint. Each failure
        // scrolls, so the last failing field in check order is where the view stops: end date,
        // then start, then number.
        boolean ret = true;
        if (TextUtils.isEmpty(mEtHealthCertificate.getText())) {
            mEtHealthCertificate.setErrorHint("请填写健康证编号");
            ret = false;
            mRoot.setScrollViewscrollTo(mEtHealthCertificate);
        }

        if (mAddUserHealthJoin.getBeginDate() == null) {
            mDcStart.setErrorHint("请选择健康证发放日期");
            ret = false;
            mRoot.setScrollViewscrollTo(mDcStart);
        }

        if (mAddUserHealthJoin.getEndDate() == null) {
            mDcEnd.setErrorHint("请选择健康证失效日期");
            ret = false;
            mRoot.setScrollViewscrollTo(mDcEnd);
        } else if (mAddUserHealthJoin.getEndDate() < System.currentTimeMillis()) {
            // An end earlier than now is refused even when picked by hand.
            mDcEnd.setErrorHint("结束时间必须大于今天");
            ret = false;
            mRoot.setScrollViewscrollTo(mDcEnd);
        }

        // The picture has no field to scroll to, so a message is shown instead.
        if (TextUtils.isEmpty(mFilepath)) {
            ret = false;
            showMessage("请上传健康证正面");
        }
        return ret;
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Replaces this form with the detail fragment and passes the bundle through.
        removeFragmentAndAddFragment(this, new HealthCertificateDetailFragment(), bundle);
    }
}
