/*
 * Builds a compound form view for one test item. On construction it inflates a shared frame
 * holding a title container, a machine row, the item name, a request area and a result area. It
 * then inflates two layouts chosen by the subclass into the request and result areas and passes
 * each to the subclass so it can bind its own widgets. Subclasses fill in data through the
 * abstract setters, while the setters here change only the shared widgets. A subclass may later
 * replace the whole content with a third layout through requestOtherLayout. Toggling the
 * not-applicable checkbox posts a status event on the default EventBus.
 */
package com.gallatix.jndproductstandard.standardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.asenbase.event.CanInconformityEvent;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.widget.SkinCompatLinearLayout;

public abstract class BaseStandardView extends SkinCompatLinearLayout {
    private Context mContext;

    private ContainerLayout mTitle;

    private TextView mTvMachine;
    private TextView mTvItemName;
    private RelativeLayout mRlRequestLayout;
    private TextView mTestRequest;
    private LinearLayout mLlResultLayout;
    private ResultView mResult;
    private RelativeLayout mRlMachineLayout;
    private DeviceChooseTextView mChoose;

    /**
     * Runs from every constructor, so the abstract hooks called here execute before any subclass
     * field initializer or constructor body. When getRequestLayout returns -1, nothing is inflated
     * and every widget field stays null, so the setters that touch those fields must not be called
     * on such a view. Only mContext is set in that case, and onInitFinish still runs.
     */
    private void init(Context context) {
        if (getRequestLayout() != -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.base_standard_view, this);

            mTitle = (ContainerLayout) view.findViewById(R.id.title);

            mTvMachine = (TextView) view.findViewById(R.id.tv_machine);
            mTvItemName = (TextView) view.findViewById(R.id.tv_item_name);
            mRlRequestLayout = (RelativeLayout) view.findViewById( R.id.rl_request_layout );
            mTestRequest = (TextView) view.findViewById(R.id.test_request);
            mLlResultLayout = (LinearLayout) view.findViewById( R.id.ll_result_layout );
            mResult = (ResultView) view.findViewById(R.id.result);

            mRlMachineLayout = (RelativeLayout) view.findViewById( R.id.rl_machine_layout );
            mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);

            // The embedded newline splits the result view's title over two lines.
            mResult.setTitle( "  符合\n不符合" );

            // Both layouts are inflated with a null parent and attached by the addView calls
            // below, so they never become children of anything else.
            View requestView = LayoutInflater.from(context).inflate(getRequestLayout(), null);
            View resultView = LayoutInflater.from(context).inflate(getCheckResultLayout(), null);

            mRlRequestLayout.addView( requestView );
            mLlResultLayout.addView( resultView );

            // Called only after both layouts are attached, so a subclass can look up views in
            // either one from either hook.
            onFindRequestView(requestView);
            onFindResultView(resultView);
        }
        // Stored after inflation because requestOtherLayout needs it to inflate the alternate
        // layout.
        this.mContext = context;

        onInitFinish();
    }
    protected void onInitFinish() {

    }

    /**
     * 切换布局
     */
    public void requestOtherLayout() {
        // Removes the shared frame and both subclass layouts. The old widget fields still point at
        // the detached views. A subclass that calls this must override getOtherLayout to return a
        // real layout id, because the default value 0 names no resource.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(getOtherLayout(), this);
        onFindAllView(view);
    }

    public BaseStandardView(Context context) {
        super(context);
        init(context);
    }

    public BaseStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseStandardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /***
     * 获取主布局资源文件
     */
    public abstract int getCheckResultLayout();

    /**
     * Returning -1 makes init skip all inflation and all view binding.
     */
    public abstract int getRequestLayout();

    /**
     * 不需要显示请求结果布局的时候，获取其他布局资源文件
     */
    protected int getOtherLayout() {
        return 0;
    }

    /**
     * 布局初始化
     *
     * @param view
     */
    public abstract void onFindRequestView(View view);

    public abstract void onFindResultView(View view);

    /**
     * 其他布局中view初始化
     *
     * @param view
     */
    protected void onFindAllView(View view) {

    }


    /**
     * 设置数据
     */
    public abstract void setRequestData(List<RequestBean> data);

    public abstract void setResultData(List<ResultBean> data);

    public abstract void setRemark(List<String> data);

    /**
     * 项目名称
     *
     * @param title
     */
    public void setTitle(String title) {
        mTvItemName.setText( title );
    }

    /**
     * 检测要求
     *
     * @param title
     */
    public void setRequestTitle(String title) {
        mTestRequest.setText(title);
    }

    /**
     * title 选择仪器的 可见
     */
    public void setChooseMachineVisibly() {
        // The chooser ends up disabled here and in setChooseMachineGone alike; the two differ only
        // in visibility.
        mTvMachine.setVisibility(VISIBLE);
        mRlMachineLayout.setVisibility( VISIBLE );
        mChoose.setEnabled(false);
    }

    /**
     * title 选择仪器的 隐藏
     */
    public void setChooseMachineGone() {
        mTvMachine.setVisibility( GONE );
        mRlMachineLayout.setVisibility(GONE);
        mChoose.setEnabled(false);
    }

    /**
     * 添加通用的仪器
     */
    public void setCanUseMachine() {
        mChoose.setCanUnSelect(2);
        mChoose.setEnabled( false );
    }

    /**
     * 显示不适用（选中这种的时候就是不适用）
     */
    public void showNotApplicable() {
        mResult.showCheckBox( true, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box maps to CAN.status and an unchecked box to NOT.status. For
                // example, unchecking posts a CanInconformityEvent carrying NOT.status to every
                // subscriber on the default bus.
                int status = isChecked? CanInconformityAnnotation.CAN.status:CanInconformityAnnotation.NOT.status;
                EventBus.getDefault().post( new CanInconformityEvent( status ));
            }
        });
    }

    /**
     * 设置Title
     */
    public void setContainerTitle(String title) {
        mTitle.setTitleText(title);
    }

    /**
     * 设置定不适用选项动作
     *
     * @param canInconformity
     */
    public void setCanInconformity(Integer canInconformity) {
        // Unboxes the Integer, so null throws a NullPointerException. Any value other than
        // CAN.status, including NOT.status, leaves the box unchecked.
        mResult.setCheckBoxChecked(canInconformity.intValue() == CanInconformityAnnotation.CAN.status);
    }
}
