/*
 * Shows the detail of one packaging first-piece confirmation and lets the user sign it. The
 * presenter loads the detail for the id taken from the fragment arguments. It then calls back into
 * the view methods to fill the key/remark grid, the base-info grid with its code, the marking-code
 * section and the signature panel. Signing passes the uploaded signature url and the same id to
 * the presenter's save. A signature-error refresh reloads the detail and posts a FragmentResult on
 * the default EventBus, and the tips dialog's callback closes the screen.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmUserSignatureByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IFirstConfirmDetailContract;
import com.drarovia.jndproduce.pack.presenter.FirstConfirmDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstConfirmDetailFragment extends JndFragment implements IFirstConfirmDetailContract.View {

    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mConfirmSignature;
    private IFirstConfirmDetailContract.Presenter mPresenter;

    /**
     * Detail id read from the "id" argument. It is both the key sent to getDetail and the id saved
     * with the signature, and Bundle.getLong yields 0 when the key is absent.
     */
    private long mId;
    private Long mOrderId;
    private TextView mPrefix;
    private TextView mOneBody;
    private TextView mTwoBody;
    private TextView mThreeBody;
    private TextView mSuffix;
    private LinearLayout mLlMark;
    private LinearLayout mLlContent;
    private TextView mMarkContent;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyRemarkBase;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FirstConfirmDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // The title reads "packaging first-piece confirmation detail", and the back arrow removes
        // this fragment instance.
        titleBar.setTitle("包装首件确认详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(FirstConfirmDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Reloads the whole detail. mId must already hold the argument value or the request goes
        // out with 0, and the signature-error refresh calls this again.
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_detail_first;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mConfirmSignature = view.findViewById(R.id.confirm_signature);
        mPrefix = view.findViewById(R.id.prefix);
        mOneBody = view.findViewById(R.id.oneBody);
        mTwoBody = view.findViewById(R.id.twoBody);
        mThreeBody = view.findViewById(R.id.threeBody);
        mSuffix = view.findViewById(R.id.suffix);
        mLlMark = view.findViewById(R.id.ll_mark);
        mLlContent = view.findViewById(R.id.content_spurting_code);
        mMarkContent = view.findViewById(R.id.mark_content);
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemarkBase = view.findViewById(R.id.key_remark_base);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mOrderId = bundle.getLong("order_id");
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> list) {
        // Loading states of the signature panel are routed to this fragment's showLoading. Whether
        // the task counts as ended depends on the user's authorization for the signature-upload
        // endpoint path.
        mConfirmSignature.setData(list, this::showLoading);
        mConfirmSignature.setEndTask(SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoAffirmUserSignatureImgById"));
        mConfirmSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                mConfirmSignature.showDialog(getActivity(), new Action1<String, String>() {
                    @Override
                    public void call(String content, String url) {
                        // Only the signature url is used and the text content passed alongside it
                        // is ignored. The save is keyed on the same mId as the detail.
                        mPresenter.save(url, mId);
                    }
                });
            }
        });
        // The success flag is ignored, so any exception refresh both reloads the detail and posts
        // FragmentResult 2512 on the default EventBus.
        mConfirmSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                getData();
                EventBus.getDefault().post(new FragmentResult(2512));
            }
        });

    }

    @Override
    public void setKeyRemark(List<KeyValueBean> list) {
        // Values are switched to the baseGreen colour before the grid is filled with the list.
        mKeyRemark.setTextColor(R.color.baseGreen);
        mKeyRemark.setData(list, 2);
    }

    @Override
    public void setMarkData(ResponseData<GetPackagingInfoAffirmUserSignatureByIdOut> responseData) {

        // Assumes the response carries data, since the payload is read directly.
        GetPackagingInfoAffirmUserSignatureByIdOut markOut = responseData.getData();

        //不用打喷码就不展示
        if (!markOut.isSmear()) {
            mLlMark.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
            mMarkContent.setVisibility(View.GONE);
            return;
        }

        // Containers are shown again explicitly because an earlier call may have hidden them.
        mLlMark.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.VISIBLE);
        mMarkContent.setVisibility(View.VISIBLE);

        // Each of the five segments is hidden when its value is null or empty and shown otherwise.
        // For example, prefix "" with oneBody "A1" hides the prefix and shows oneBody.
        mPrefix.setVisibility(TextUtils.isEmpty(markOut.getPrefix()) ? View.GONE : View.VISIBLE);
        mPrefix.setText(markOut.getPrefix());
        mOneBody.setVisibility(TextUtils.isEmpty(markOut.getOneBody()) ? View.GONE : View.VISIBLE);
        mOneBody.setText(markOut.getOneBody());
        mTwoBody.setVisibility(TextUtils.isEmpty(markOut.getTwoBody()) ? View.GONE : View.VISIBLE);
        mTwoBody.setText(markOut.getTwoBody());
        mThreeBody.setVisibility(TextUtils.isEmpty(markOut.getThreeBody()) ? View.GONE : View.VISIBLE);
        mThreeBody.setText(markOut.getThreeBody());
        mSuffix.setVisibility(TextUtils.isEmpty(markOut.getSuffix()) ? View.GONE : View.VISIBLE);
        mSuffix.setText(markOut.getSuffix());
    }

    @Override
    public void setBaseInfo(String code, List<KeyValueBean> list) {
        // Grid rows come from the presenter, and only a row whose key equals the
        // produce_key_order_code string reacts to taps.
        mKeyRemarkBase.setData(list);
        mKeyRemarkBase.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int position, int verticalNum, int horizontalNum) {

                if (getContext().getString(R.string.produce_key_order_code).equals(bean.getKey())) {
                    // Auto refresh is turned off before the order detail opens. That fragment is
                    // looked up by class name and gets the presenter's order id under "id", not
                    // mOrderId.
                    setAutoRefresh(false);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mPresenter.getOrderId());
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
        // The code text view is built by the layout view itself and then appended to it.
        mKlCode.addTextView(mKlCode.getTextView(code));
    }

    @Override
    public void displayTipsDialog() {
        // The message says first-piece confirmation is done and a process review task was sent to
        // the patrol inspector. The dialog callback closes the current fragment.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "首件确认完成，已发送过程复核工作任务给巡检员", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                removeCurrentFragment();
            }
        });
    }
}
