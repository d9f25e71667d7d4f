/*
 * Shows a read-only detail screen for one hard-particle inspection record and mirrors the loaded
 * values into a BlockPhysicsHardParticle held in mJoin. getBundleExtras stores the incoming
 * CellPassBean. onView seeds mJoin from that bean and builds the header text. getData asks the
 * presenter to load the record, and the presenter hands it back through setData, which fills the
 * instrument chooser, the judgement label and mJoin. mBean must be set before onView or getData
 * run, because both dereference it. showDialog lets the user decide whether the presenter uploads
 * or covers local data.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics6HardDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics6HardDetailPresenterImpl;

import java.util.List;

public class Physics6HardParticleDetailFragment extends JndFragment implements IPhysics6HardDetailContract.View {

    /**
     * Created in initPresenter and returned to the base class through getPresenter; getData and
     * the dialog callback assume it is non-null.
     */
    private IPhysics6HardDetailContract.Presenter mPresenter;
    private CellPassBean mBean;
    private LinearLayout mCheckBoxLayout;
    private TextResultView mResult;
    private SpannableTextView mSpannable;
    /**
     * Working copy of the record: onView seeds it from mBean, setData overwrites it with loaded
     * values, and checkData rewrites its judge and result.
     */
    private BlockPhysicsHardParticle mJoin;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private TextView mTestRequest;
    /**
     * Gates onResult so that an instrument list is applied only while this flag is true; it is
     * reset as soon as one result is consumed, so a later result with the same code is ignored.
     */
    private boolean isClickChoose = false;




    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics6HardDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics6HardParticleDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_2_turbid_detail;
    }

    /**
     * checkData maps this tag to the label: 0 gives "未定义", 1 gives "符合", and any other value gives
     * "不符合"; the tag is also stored as mJoin's judge.
     */
    private int mCheckTag = 0;
    private String mCheckValue;

    @Override
    protected void onView(View view) {
        mJoin = new BlockPhysicsHardParticle();
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mChoose.detailMode();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not
        // numeric, so the bean must carry a numeric id.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null until setData copies the loaded entity's id in.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);
        }

        // The fixed text is followed by at most one remark, and display() is called only after
        // every slice has been added.
        mSpannable.addSlice(new Slice.Builder("玻璃无划痕")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        List<String> argumentRemarks = mBean.getArgumentRemarkList();
        // Only the first remark is shown; a null or empty list adds nothing.
        if (argumentRemarks != null && argumentRemarks.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(argumentRemarks.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The bean's request id is passed under Constant.ID to the requirement screen.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });


    }


    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The instrument list is read from the bundle under the key "Instrument", the simple
            // class name, and the cast is unchecked.
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            checkData();
        }
    }

    /**
     * Example: with mCheckTag 2 the label reads "不符合" and mJoin gets judge 2 with mCheckValue as
     * its result.
     */
    private void checkData() {
        if (mCheckTag == 0) {
            mResult.setText("未定义");
        } else if (mCheckTag == 1) {
            mResult.setText("符合");
        } else {
            mResult.setText("不符合");
        }
        mJoin.setJudge(mCheckTag);
        mJoin.setResult(mCheckValue);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsHardParticle entity) {

        mJoin.setId(entity.getId());


        String instrumentCodeList = entity.getInstrumentCodeList();
        String instrumentNameList = entity.getInstrumentNameList();
        // Null or empty strings are skipped, so the chooser and mJoin keep whatever they already
        // held.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }
        Integer judge = entity.getJudge();
        if (judge != null) {
            //判定
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            textView.setTextSize(15f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(entity.getResult());

            // Any non-zero judge adds the text view. A value matching none of the three statuses
            // leaves mResult unchanged but still shows the result text.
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
                    textView.setText("不适用");
                }
                mCheckBoxLayout.addView(textView);
            }else {
                mResult.setText("未定义");
            }
            // mJoin ends up holding the entity's raw judge, which replaces the 1, 2 or 3 set in
            // the branches above.
            mJoin.setJudge(entity.getJudge());
        } else {
            // A missing judge is stored as 0.
            mJoin.setJudge(0);
        }
    }

    @Override
    public void showDialog() {
        // A true answer calls uploadData and false calls coverLocalData; what each does is decided
        // by the presenter.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isCover) {
                if (isCover) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }
}
