/*
 * Shows a stored turbidity inspection for one cell. The standard line joins the first argument
 * value, the fixed text "℃水质清晰，不浑浊" and the first remark. getData asks the presenter for the
 * record, and the presenter's setData callback copies its id, devices and judge into mJoin and
 * shows the verdict. A device list returned with code 1507 is applied only while isClickChoose is
 * true.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics2TurbidDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics2TurbidDetailPresenterImpl;

import java.util.List;

public class Physics2TurbidDetailFragment extends JndFragment implements IPhysics2TurbidDetailContract.View {


    private ContainerLayout mTitle;
    private TextView mTestRequest;
    private CellPassBean mBean;
    private LinearLayout mCheckBoxLayout;

    private IPhysics2TurbidDetailContract.Presenter mPresenter;
    /**
     * Working record. It holds this cell's identity fields plus the id, devices and judge copied
     * from the loaded record.
     */
    private BlockPhysicsTurbid mJoin;
    private SpannableTextView mSpannable;
    /**
     * onResult applies a device result only while this is true, and resets it after one use.
     */
    private boolean isClickChoose = false;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics2TurbidDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics2TurbidDetailFragment.this);
            }
        });
    }


    @Override
    protected void getData() {
        // Result arrives through setData.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_2_turbid_detail;
    }


    @Override
    protected void onView(View inflate) {
        // mJoin must exist before setData can run. mBean must already be set by getBundleExtras.
        mJoin = new BlockPhysicsTurbid();
        mTitle = inflate.findViewById(R.id.title);
        mSpannable = inflate.findViewById(R.id.spannable);
        mTestRequest = inflate.findViewById(R.id.test_request);
        mCheckBoxLayout = inflate.findViewById(R.id.check_box_layout);
        mResult = inflate.findViewById(R.id.result);
        mChoose = inflate.findViewById(R.id.choose);

        // Defaults until data loads: judge 0 and no id. Long.parseLong throws
        // NumberFormatException if the data id is not numeric.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mChoose.detailMode();
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mBean.getCompanyItemOptions();

        // Requires at least one company argument, because get(0) on an empty list throws
        // IndexOutOfBoundsException. The + "" concatenation turns a null value into the text
        // "null".
        mSpannable.addSlice(
                new Slice.Builder(mBean.getCompanyItemArguments().get(0).getValue() + "")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
        mSpannable.addSlice(
                new Slice.Builder("℃水质清晰，不浑浊")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
        // Only the first remark is shown, and only when the list is non-null and non-empty.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mSpannable.addSlice(
                    new Slice.Builder(argumentRemarkList.get(0))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
        }

        // Renders the slices added above. Nothing here clears earlier slices first.
        mSpannable.display();
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Both the 1507 code and the isClickChoose flag are required. The chooser is updated, but
        // mJoin's device fields are not.
        if (result.code == 1507) {
            if (isClickChoose) {
                isClickChoose = false;
                List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(instrumentList);
            }
        }
    }


    /**
     * Passes the current device name and code strings under "instrumentName" and "instrumentCode".
     * The chooser fragment is resolved from its class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle b = new Bundle();
        b.putString("instrumentName", mChoose.getDeviceName());
        b.putString("instrumentCode", mChoose.getDeviceCode());
        String deviceChoose = "com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment";
        addFragment(getFragment(deviceChoose), b);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean) bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsTurbid blockPhysicsTurbid) {
        // Keeps the loaded id so mJoin refers to the stored row.
        mJoin.setId(blockPhysicsTurbid.getId());

        String code = blockPhysicsTurbid.getInstrumentCodeList();
        String name = blockPhysicsTurbid.getInstrumentNameList();

        // The chooser shows the loaded strings even when they are empty, but mJoin takes only
        // non-empty ones and otherwise keeps what it had.
        mChoose.setDeviceCode(code);
        mChoose.setDeviceName(name);


        if (!TextUtils.isEmpty(code)) {
            mJoin.setInstrumentCodeList(code);
        }

        if (!TextUtils.isEmpty(name)) {
            mJoin.setInstrumentNameList(name);
        }

        // A null judge gives mJoin 0 and adds no view. A zero judge shows "未定义" and adds no view.
        Integer judge = blockPhysicsTurbid.getJudge();
        if (judge != null) {
            // The extra line shows the record's result text. For the NOT_APPLICABLE case it is
            // replaced with "不适用".
            TextView tv = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            tv.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(blockPhysicsTurbid.getResult());
            // A non-zero judge matching QUALIFIED, UN_QUALIFIED or NOT_APPLICABLE sets the label
            // and sets mJoin to 1, 2 or 3. An unmatched non-zero judge still adds the line and
            // leaves the label as it was.
            if (judge != 0) {
                if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                    mJoin.setJudge(1);
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                    mJoin.setJudge(2);
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    mJoin.setJudge(3);
                    tv.setText("不适用");
                }
                mCheckBoxLayout.addView(tv);
            } else {
                mResult.setText("未定义");
            }
            // Runs after the branches, so mJoin's judge always ends up equal to the loaded value,
            // whichever branch ran.
            mJoin.setJudge(blockPhysicsTurbid.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }
}
