/*
 * Shows one half-product rework record and runs its signing flow. getData loads the record by the
 * bundle id. The View methods fill the two remark grids and set up the signature view with the
 * task code and the sign flag. After the task list loads, onTaskSuccess checks whether the first
 * unsigned signer has the CX002 role. Only in that case are the description and date range
 * required and sent with the signature. A successful signature posts result 815 and requests the
 * record again; a signing error posts 2512 and then 815.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IHalfReworkDetailContract;
import com.drarovia.jndstorage.half.storage.presenter.HalfReworkDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HalfReworkDetailFragment extends JndFragment implements IHalfReworkDetailContract.View {
    private IHalfReworkDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private JndEditTextView mEtDes;
    private JndSignatureNoticeView<Object> mSignature;
    private long mId;
    private LinearLayout mLlDes;
    private DateChooseView mDcStartDate;
    private DateChooseView mDcEndDate;
    /**
     * 0 means no date has been picked; both the sign checks and the start-date callback rely on
     * this.
     */
    private long mStartDate=0;
    private long mEndDate=0;
    private JndGridLayout mReworkKeyRemark;
    private boolean needInput = false;//当前签字人是否需要填写返工信息

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReworkDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品返工详情");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
        mPresenter.getHalfReworkById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.storage_fragment_half_detail_rework;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mReworkKeyRemark = view.findViewById(R.id.rework_key_remark);
        mEtDes = view.findViewById(R.id.et_des);
        mLlDes = view.findViewById(R.id.ll_des);
        mSignature = view.findViewById(R.id.signature);
        mDcStartDate = view.findViewById(R.id.dc_start_date);
        mDcEndDate = view.findViewById(R.id.dc_end_date);

        // The date callbacks are wired as soon as the views are found, before any record data
        // arrives.
        initDateChoose();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyValueList) {
        mKeyRemark.setData(keyValueList);
    }

    @Override
    public void initSignatureView(Boolean canSign, String taskCode, Long id) {
        // The data id and task code are set before initTask is called with the task-detail
        // endpoint.
        mSignature.setDataId(String.valueOf(id));
        mSignature.setTaskCode(taskCode);
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",this::showLoading);
        mSignature.setEndTask(canSign);
        // onTaskSuccess runs with the load result and decides whether the current signer must fill
        // in the rework fields.
        mSignature.initTaskSuccess(this::onTaskSuccess);

        mSignature.setOnSignatureClickListener(()->{

            // The map stays empty when no input is needed, and the signature request is then sent
            // with an empty map.
            Map map = new HashMap<>(3);

            // Each check returns at the first missing value, so one hint shows per tap. For
            // example, an empty description hides a missing start date until it is filled.
            if(needInput){
                if(TextUtils.isEmpty(mEtDes.getText())){
                    mEtDes.setErrorHint("请填写返工描述");
                    return;
                }

                if(mStartDate == 0){
                    mDcStartDate.setErrorHint("返工开始时间不能为空");
                    return;
                }

                if(mEndDate == 0){
                    mDcEndDate.setErrorHint("返工结束时间不能为空");
                    return;
                }

                map.put("description",mEtDes.getText());
                map.put("beginDate",mStartDate);
                map.put("endDate",mEndDate);
            }


            // On success, result 815 is posted on EventBus and the record is requested again.
            mSignature.showDialogGoSignJson(getActivity(),map,success->{
                if (success) {
                    //事件传递
                    EventBus.getDefault().post(new FragmentResult(815));
                    getData();
                }

            });
        });

        // On a signing error, codes 2512 and 815 are posted and no reload is started here.
        mSignature.onSignatureExceptionRefresh(refresh->{
            EventBus.getDefault().post(new FragmentResult(2512));
            EventBus.getDefault().post(new FragmentResult(815));
        });

    }

    private void onTaskSuccess(boolean success) {
        if(!success){
            return;
        }

        // Reset before each scan so the flag reflects only the latest task list.
        needInput = false;
        List<SigningMessagesBean> data = mSignature.getData();
        if(ListUtils.isNullOrEmpty(data)){
            return;
        }else{
            // 只看第一个尚未签字的人
            for(SigningMessagesBean signDataBean :data){
                // A signer with no signature image counts as unsigned. The break stops at the
                // first such signer whatever its role, so if that signer has another role, later
                // CX002 signers do not turn input on.
                if(TextUtils.isEmpty(signDataBean.getSignatureImg())){
                    if("CX002".equals(signDataBean.getRoleCode())){
                        needInput = true;
                        mLlDes.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setReworkKeyRemark(List<KeyValueBean> detailKeyValue,String decsription) {
        // A non-empty description means one was already saved. The input area is hidden and the
        // text is added to the passed list in place as an extra row.
        if(!TextUtils.isEmpty(decsription)){
            //新增了返工描述
            mLlDes.setVisibility(View.GONE);
            detailKeyValue.add(new KeyValueBean("返工描述：",decsription));
        }
        mReworkKeyRemark.setData(detailKeyValue);
    }

    private void initDateChoose() {
        mDcStartDate.setTimeCallback((time, date, dateTime) -> {
            mStartDate = dateTime;
            //清空后面的
            if(mStartDate>mEndDate){
                mEndDate = 0;
                mDcEndDate.setText("",0L);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mStartDate);
                mDcEndDate.setStartDate(calendar);
            }
        });

        mDcEndDate.setTimeCallback((time, date, dateTime) -> {
            // The end date is stored as picked and is not compared with the start here.
            mEndDate = dateTime;
        });
    }

}
