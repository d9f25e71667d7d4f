/*
 * Shows a finished-product rework record and lets the current signer sign it. getData asks the
 * presenter for the record by the id from the bundle, and the presenter fills the view through
 * setKeyRemark, setReworkKeyRemark, setDes and initSignatureView. Once the signature task loads,
 * onTaskSuccess decides whether the rework description and date fields can be edited, which sets
 * isPack. checkData then validates those fields before the signing dialog sends them inside a
 * PackReworkJoin. A successful signature reloads the record.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.FinishedReworkCheckStatus;
import com.drarovia.api.storage.finish.in.PackReworkJoin;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishReworkDetailContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.FinishReworkDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FinishReworkDetailFragment extends JndFragment implements IFinishReworkDetailContract.View {
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtDes;
    private DateChooseView mDcStartDate;
    private DateChooseView mDcEndDate;
    private JndGridLayout mReworkKeyRemark;
    private JndSignatureNoticeView<Object> mSignature;

    /**
     * Record id taken from the bundle key "id" in getBundleExtras; getData passes it to the
     * presenter.
     */
    private long mId;
    private IFinishReworkDetailContract.Presenter mPresenter;
    /**
     * Chosen rework start and end as epoch milliseconds; 0 means not chosen, which checkData
     * reports as missing. Any change of the start resets mEndDate to 0.
     */
    private long mStartDate = 0;
    private long mEndDate = 0;
    private MyNestedScrollView mRoot;
    private LinearLayout mEditRoot;
    /**
     * True only while the first unsigned entry in the signature list has role code CX004; it
     * switches on date entry, validation, and sending of the description and dates.
     */
    private boolean isPack = false;
    /**
     * Description taken by checkData, later copied into the PackReworkJoin.
     */
    private String mDes;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FinishReworkDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品返工详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(FinishReworkDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_finish_detail_rework;
    }

    @Override
    protected void onView(View mView) {
        mKeyRemark = mView.findViewById(R.id.key_remark);
        mEtDes = mView.findViewById(R.id.et_des);
        mDcStartDate = mView.findViewById(R.id.dc_start_date);
        mDcEndDate = mView.findViewById(R.id.dc_end_date);
        mReworkKeyRemark = mView.findViewById(R.id.rework_key_remark);
        mSignature = mView.findViewById(R.id.signature);
        mRoot = mView.findViewById(R.id.root);
        mEditRoot = mView.findViewById(R.id.edit_root);
        // Caps the rework description at 500 characters.
        mEtDes.setMaxLengthFilter(500);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> datas) {
        mKeyRemark.setData(datas);
    }

    @Override
    public void initSignatureView(String taskCode, long id, int status) {
        // Data id and task code identify the signature task, which is loaded from the given path
        // with showLoading handed over as the loading callback.
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        // onTaskSuccess runs after the task loads and decides which edit fields appear.
        mSignature.initTaskSuccess(this::onTaskSuccess);
        // setEndTask receives false for FINISH and true for every other status.
        mSignature.setEndTask(status != FinishedReworkCheckStatus.FINISH.status);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                if (checkData()) {
                    // When isPack is false the join object is sent with no fields set; only the
                    // CX004 signer supplies a description and dates.
                    PackReworkJoin reworkJoin = new PackReworkJoin();
                    if (isPack) {
                        reworkJoin.setDescription(mDes);
                        reworkJoin.setBeginDate(mStartDate);
                        reworkJoin.setEndDate(mEndDate);
                    }
                    mSignature.showDialogGoSignJson(getActivity(), reworkJoin, new Action0<Boolean>() {
                        @Override
                        public void call(Boolean isSignatureSuccess) {
                            if (isSignatureSuccess) {
                                showMessage("签名成功");
                                // Reloads the record so the panel and fields reflect the new
                                // signature.
                                getData();
                            }
                        }
                    });
                }
            }
        });
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                getData();
                // After a signature error the record is reloaded and a FragmentResult with code
                // 2512 is posted on the default EventBus for its subscribers.
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });
    }

    /**
     * 检测数据完整性
     *
     * @return true 数据正常
     */
    private boolean checkData() {
        // Every rule is checked instead of stopping at the first failure, so all bad fields show
        // their error hints at once.
        boolean result = true;
        if (isPack) {
            mDes = mEtDes.getText();
            if (TextUtils.isEmpty(mDes)) {
                mEtDes.setErrorHint("返工描述不能为空");
                result = false;
            }
            if (mStartDate == 0) {
                mDcStartDate.setErrorHint("返工开始日期不能为空");
                result = false;
            } else if (DateUtil.getStartDate(mStartDate) < DateUtil.getStartDate(System.currentTimeMillis())){
                mDcStartDate.setErrorHint("返工开始日期必须大于等于当前日期");
                result = false;
            }

            if (mEndDate == 0) {
                mDcEndDate.setErrorHint("返工结束日期不能为空");
                result = false;
            } else if (mStartDate != 0 && DateUtil.getStartDate(mEndDate) < DateUtil.getStartDate(mStartDate)){
                mDcEndDate.setErrorHint("结束日期必须大于等于开始日期");
                result = false;
            }

            if (!result) {
                // Scrolls to the top so the error hints are visible.
                mRoot.smoothScrollTo(0, 0);
            }
        }
        return result;
    }

    private void onTaskSuccess(boolean aBoolean) {
        // Reset first, so a failed or empty load turns off validation and sending of the edit
        // fields.
        isPack = false;
        if (!aBoolean) {
            return;
        }
        List<SigningMessagesBean> datas = mSignature.getData();

        if (ListUtils.isNullOrEmpty(datas)) {
            return;
        }

        // Entries are walked in list order. Signed CX004 entries show the description but hide the
        // dates. The first unsigned entry ends the loop; if that entry is CX004, the description
        // and both date pickers become visible and isPack is set. Example: signed A, signed CX004,
        // unsigned B shows the description only and leaves isPack false.
        for (SigningMessagesBean data : datas) {
            if (TextUtils.isEmpty(data.getSignatureImg())) {
                if ("CX004".equals(data.getRoleCode())) {
                    isPack = true;
                    mEtDes.setVisibility(View.VISIBLE);
                    mDcEndDate.setVisibility(View.VISIBLE);
                    mDcStartDate.setVisibility(View.VISIBLE);
                    mEditRoot.setVisibility(View.VISIBLE);
                    initDateChoose();
                }
                return;
            } else if ("CX004".equals(data.getRoleCode())) {
                mEtDes.setVisibility(View.VISIBLE);
                mDcEndDate.setVisibility(View.GONE);
                mDcStartDate.setVisibility(View.GONE);
                mEditRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initDateChoose() {
        mDcStartDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mStartDate = aLong;
                // A new start date also becomes the earliest date the end picker offers.
                setDcEndDateRange(aLong);
            }
        });

        mDcEndDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mEndDate = aLong;
            }
        });
    }

    private void setDcEndDateRange(Long minTime) {
        Calendar minhour = Calendar.getInstance();
        Date mindate = new Date(minTime);
        minhour.setTime(mindate);
        // Clears the end date in both the picker and mEndDate, so an end chosen for an earlier
        // start cannot remain; the end must be picked again after each start change.
        mDcEndDate.setText("", 0L);
        mEndDate = 0;
        mDcEndDate.setStartDate(minhour);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // Opens the order detail screen by class name through getFragment, passing the presenter's
        // bundle.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }

    @Override
    public void setReworkKeyRemark(List<KeyValueBean> datas) {
        mReworkKeyRemark.setData(datas);
    }

    @Override
    public void setDes(String des) {
        // A non-empty saved description is shown disabled; an empty one leaves the field editable
        // for entry.
        if (!TextUtils.isEmpty(des)) {
            mEtDes.setEnabled(false);
        } else {
            mEtDes.setEnabled(true);
        }
        mEtDes.setText(des);
    }
}
