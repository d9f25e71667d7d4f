/*
 * Shows the details of one spray-code (mark) change: the order and batch remark grids, the old and
 * new code lines with the change reason, and a signature/process entry. getBundleExtras stores the
 * change id and batch id in mId and mBatchId. getData passes both to the presenter, and the
 * contract's view methods then fill each section. The same two ids are reused to reload the page
 * after a completed signature. mId also serves as the signature view's data id. In both code
 * blocks an empty line is hidden rather than shown blank, while each prefix is always written.
 */
package com.drarovia.jndproduce.mark.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.mark.contract.IMarkChangeDetailContract;
import com.drarovia.jndproduce.mark.presenter.MarkChangeDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarkChangeDetailFragment extends JndFragment implements IMarkChangeDetailContract.View {

    private IMarkChangeDetailContract.Presenter mPresenter;

    private JndGridLayout mKeyOrderRemark; //订单备注信息
    private JndGridLayout mKeyBatchRemark; //生产批次备注信息
    private TextView mTvPrefix; //喷码前缀
    private TextView mTvOne;    //喷码第一行
    private TextView mTvTwo;    //喷码第二行
    private TextView mTvThree;    //喷码第三行
    private TextView mTvSuffix; //喷码后缀

    private TextView mTvNewPrefix; //变更后喷码前缀
    private TextView mTvNewOne;   //变更后喷码第一行
    private TextView mTvNewTwo;   //变更后喷码第二行
    private TextView mTvNewThree;   //变更后喷码第三行
    private TextView mTvNewSuffix; //变更后喷码后缀

    /**
     * Entry to the approval or signature flow of this change; its data id is set from mId in
     * initSignatureView.
     */
    private JndSignatureNoticeView<Object> mSignature;//流程查看入口

    /**
     * Holds the change reason; setNewMark adds it through getTextView and addTextView rather than
     * setText.
     */
    private KeyLinerLayoutTextView mKlReason;

    /**
     * Both are filled from the arguments in getBundleExtras; mId is the change record id and
     * mBatchId the production batch id.
     */
    private Long mId,mBatchId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MarkChangeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("变更喷码详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // Sends the ids stored by getBundleExtras; the signature callback below repeats this exact
        // call to reload the page.
        mPresenter.getData(mId,mBatchId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_mark_change_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyOrderRemark = view.findViewById(R.id.key_order_remark);
        mKeyBatchRemark = view.findViewById(R.id.key_batch_remark);
        mTvPrefix = view.findViewById(R.id.tv_prefix);
        mTvOne = view.findViewById(R.id.tv_one);
        mTvTwo = view.findViewById(R.id.tv_two);
        mTvThree = view.findViewById(R.id.tv_three);
        mTvSuffix = view.findViewById(R.id.tv_suffix);

        mTvNewPrefix = view.findViewById(R.id.tv_new_prefix);
        mTvNewOne = view.findViewById(R.id.tv_new_one);
        mTvNewTwo = view.findViewById(R.id.tv_new_two);
        mTvNewThree = view.findViewById(R.id.tv_new_three);
        mTvNewSuffix = view.findViewById(R.id.tv_new_suffix);

        mSignature = view.findViewById(R.id.signature);
        mKlReason = view.findViewById(R.id.kl_reason);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 for a missing key, so both fields hold 0 rather than null when
        // the caller omitted an id.
        mId = bundle.getLong("id");
        mBatchId = bundle.getLong("Product_Batch_Id");
    }

    @Override
    public void showBatchRemark(List<KeyValueBean> keyValueBeans,String unitName,Long ProductBatchId) {
        mKeyBatchRemark.setData(keyValueBeans);
        mKeyBatchRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int position, int row, int column) {
                // The key is compared with the localized string resource, so only the
                // production-batch cell opens a detail page; clicks on any other cell do nothing.
                if (getContext().getString(R.string.produce_key_production_batch).equals(bean.getKey())) {//生产批次
                    Bundle bundle = new Bundle();
                    // Uses the ProductBatchId argument of this call, captured by the listener, not
                    // the mBatchId field read from the arguments.
                    bundle.putLong("id",ProductBatchId);
                    addFragment(new ProductBatchDetailFragment(), bundle);
                }
            }
        });
        mKeyBatchRemark.setOnImageClickListener(new JndGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(String value, int position, int row, int column) {
                // The resource is formatted with unitName, so the tip dialog only opens when the
                // value was built from that same resource and argument.
                if (getContext().getString(R.string.produce_key_total_filling_number,unitName).equals(value)) {//总灌装数量
                    displayTipDialog();
                }
            }
        });
    }

    @Override
    public void showOrderRemark(List<KeyValueBean> keyValueBeans,Long orderId) {
        mKeyOrderRemark.setData(keyValueBeans);
        mKeyOrderRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int position, int row, int column) {
                // Only the order-code cell reacts; its click carries orderId under the key "id".
                if (getContext().getString(R.string.produce_key_order_code).equals(bean.getKey())) {//订单编号
                    Bundle bundle = new Bundle();
                    bundle.putLong("id",orderId);
                    // The order detail page is created by getFragment from its fully qualified
                    // class name string rather than by a direct constructor call.
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
    }

    @Override
    public void setMark(String prefix, String one, String two, String three, String suffix) {
        // The prefix is written unconditionally, so an empty prefix leaves a blank view instead of
        // hiding it.
        mTvPrefix.setText(prefix);
        // Each line sets its visibility explicitly in both branches, so a line hidden by an
        // earlier call shows again once it has text; for example one = "A1" and two = "" shows the
        // first line as A1 and hides the second.
        if(!TextUtils.isEmpty(one)){
            mTvOne.setText(one);
            mTvOne.setVisibility(View.VISIBLE);
        }else{
            mTvOne.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(two)){
            mTvTwo.setText(two);
            mTvTwo.setVisibility(View.VISIBLE);
        }else {
            mTvTwo.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(three)){
            mTvThree.setText(three);
            mTvThree.setVisibility(View.VISIBLE);
        }else {
            mTvThree.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(suffix)){
            mTvSuffix.setText(suffix);
            mTvSuffix.setVisibility(View.VISIBLE);
        }else {
            mTvSuffix.setVisibility(View.GONE);
        }

    }

    @Override
    public void setNewMark(String newPrefix, String newOne, String newTwo, String newThree, String newSuffix,String changeReason) {
        // Mirrors setMark for the changed code, with the same hide-when-empty rule for lines one
        // to three and the suffix.
        mTvNewPrefix.setText(newPrefix);
        mKlReason.addTextView(mKlReason.getTextView(changeReason));

        if(!TextUtils.isEmpty(newOne)){
            mTvNewOne.setText(newOne);
            mTvNewOne.setVisibility(View.VISIBLE);
        }else{
            mTvNewOne.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(newTwo)){
            mTvNewTwo.setText(newTwo);
            mTvNewTwo.setVisibility(View.VISIBLE);
        }else {
            mTvNewTwo.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(newThree)){
            mTvNewThree.setText(newThree);
            mTvNewThree.setVisibility(View.VISIBLE);
        }else{
            mTvNewThree.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(newSuffix)){
            mTvNewSuffix.setText(newSuffix);
            mTvNewSuffix.setVisibility(View.VISIBLE);
        }else {
            mTvNewSuffix.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSignatureView(Long taskId, String taskCode, Integer taskStatus) {
        // The data id is the change record id mId, converted to a string.
        mSignature.setDataId(String.valueOf(mId));
        mSignature.setTaskCode(taskCode);
        // showLoading is passed as a method reference, so the view can show the fragment's loading
        // state while it fetches task details from that path.
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode",this::showLoading);
        // setEndTask gets false only when taskStatus equals 2 and true for every other value.
        mSignature.setEndTask(taskStatus != 2);
        mSignature.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The dialog reports back through Action0. A true result reloads the page with the
                // same ids, and any other result leaves the page as it is.
                mSignature.showDialogGoSign(getActivity(), new Action0<Boolean>() {
                    @Override

                    public void call(Boolean aBoolean) {
                        //签字完成后重新请求数据
                        if(aBoolean) {
                            mPresenter.getData(mId,mBatchId);
                        }
                    }
                });
            }
        });
        //流程异常时通知列表刷新并关闭当前页面
        mSignature.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean b) {
                EventBus.getDefault().post(new FragmentResult(2512));
                Bundle bundle = new Bundle();
                bundle.putLong("id",mId);
                // Closes this page right after the refresh event is posted, so the list receiving
                // FragmentResult 2512 refreshes while this detail goes away.
                removeCurrentFragment();
            }
        });
    }

    /**
     * Opened only by the total-filling-quantity image in the batch grid; the tip says the batch
     * maximum equals actual prepared weight divided by unit weight.
     */
    private void displayTipDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(),"本批次最大可灌装数量 = 实际配制重量 ÷ 单品重量");
    }
}
