/*
 * Displays one stored use-property test record and keeps a working BlockPhysicsUseProperty object
 * in step with the screen. onView needs mBean from getBundleExtras. It seeds a record from mBean
 * and wires the test-requirement and device-chooser navigation. It then sets the checkbox
 * visibility and asks the presenter to load. setData replaces the record, rewrites itemId, dataId
 * and type from mBean, and shows the stored result text, device and judge. A device choice returns
 * through onResult and re-applies the last checkbox state. clearUi rebuilds the record keeping
 * only its id.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsUseProperty;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics16UsePropertyDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics16UsePropertyDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

public class Physics16UsePropertyDetailFragment extends JndFragment implements IPhysics16UsePropertyDetailContract.View {


    private ContainerLayout mRootLayout;
    private TextView mTvStandRequest;
    private TextView mTvTestRequest;
    private DeviceChooseTextView mCtvDevice;


    private IPhysics16UsePropertyDetailContract.Presenter mPresenter;
    private TextView mTvResult;
    private ResultView mResultView;

    /**
     * Stays null until onCheckBoxCheck runs, and clearUi sets it back to null. setDeviceParam
     * re-applies a judge only when it is non-null.
     */
    private Boolean pass;

    CellPassBean mBean;

    /**
     * This working record is replaced by setData and rebuilt by clearUi, so callers must read it
     * again rather than keep a reference.
     */
    private BlockPhysicsUseProperty in;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics16UsePropertyDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }


    @Override
    protected int onLayout() {
        return R.layout.view_physics_16_use_property_detail;
    }

    @Override
    protected void onView(View view) {

        in = new BlockPhysicsUseProperty();
        // The seed judge stays until setData or a checkbox change overwrites it. Long.parseLong
        // throws NumberFormatException when dataId is null or not numeric.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);

        mTvResult = view.findViewById(R.id.tvResult);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);


        mTvTestRequest.setOnClickListener(v -> {
            //跳转到测试要求
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Opens the instrument chooser with the currently shown device names and codes as its
        // starting selection.
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        setTestRequest(mBean.getTestTitle());
        // The checkbox is shown only when mBean's canInconformity equals the CAN status.
        initResultJudge();

        //标题
        setTitle(mBean.getName());
        //不显示测试方法替换
        mResultView.showCheckBox(false);
        setTestRequest(mBean.getTestTitle());
        mCtvDevice.detailMode();

        // The loaded record comes back asynchronously through setData.
        mPresenter.getData(mBean);



        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // The standard text is set only when a remark exists. With an empty remark, the view keeps
        // whatever text the layout gives it.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String standText = "输芯性能良好；笔芯涂抹效果良好" + mBean.getArgumentRemark();
            mTvStandRequest.setText(standText);
        }

    }

    /*页面的显示*/

    /**
     * @param isCheck 复选框是否选中
     */
    protected void onCheckBoxCheck(boolean isCheck) {
        pass = isCheck;
        // When isMachineMust reports that the current instrument codes require a machine check,
        // the judge is forced to UNDEFINED whatever isCheck is. The checkbox state is still
        // remembered in pass.
        if(MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        }else if (isCheck) {
            //通过
            mResultView.setTitle(JudgeResult.PASS.getName());
            setJudge(JudgeResult.PASS.ordinal());
        } else {
            //不通过
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    protected void setResultParam(String result) {
        in.setResult(result);
    }


    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }


    private void setTestRequest(String testRequest) {
        mTvTestRequest.setText(testRequest);
    }

    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        //设备选择后的回调
        if (result.code == 1507) {
            setDeviceParam(result.mBundle.getString("instrumentName"), result.mBundle.getString("instrumentCode"));
        }
    }

    /**
     * 设置设备相关的
     *
     * @param deviceName 设备实际名称
     * @param deviceCode 设备code
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        // The codes and names are stored as given. The remembered pass state is then re-applied
        // directly, without the machine-required check used in onCheckBoxCheck.
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
        if (pass != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }


    @Override
    protected void getData() {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }



    /*=================================跳转fragment=======================================*/

    private void jumpDeviceChooseFragment(){
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());

        // The chooser fragment is looked up by class name. onResult handles code 1507 with the
        // same two bundle keys sent here.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    /*=====================对外接口=========================*/
    public void clearUi() {
        //保存需要的字段
        Long id = in.getId();
        //清空
        in = new BlockPhysicsUseProperty();
        // Only the id carries over from the old record. itemId, judge, dataId and type are set
        // again below. Resetting pass stops later device choices from re-applying an old judge.
        in.setId(id);

        pass = null;
        in.setItemId(mBean.getItemId());
        // The device view is blanked so it matches the empty instrument lists in the new record.
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");

        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    protected void setJudge(Integer judge) {
        // The record is written even when the judge is null. Only NOT_APPLICABLE also overwrites
        // the result text. The other branches leave mTvResult as it was.
        in.setJudge(judge);
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mTvResult.setText("不适用");
            } else if (judge == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (judge == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());

            } else if (judge == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    @Override
    public void setData(BlockPhysicsUseProperty item) {

        // dataId and type are forced to mBean's values, and itemId is written too, so the loaded
        // item cannot point the record elsewhere.
        this.in = item;
        this.in.setItemId(mBean.getItemId());
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());

        // A null result leaves the result view's previous text in place.
        if (item.getResult() != null) {
            selectCheckbox(item.getResult());
        }


        String instrumentNameList = item.getInstrumentNameList();
        String instrumentCodeList = item.getInstrumentCodeList();
        // The device view is updated only when the names are non-empty. The codes are copied even
        // when they are empty.
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mCtvDevice.setDeviceCode(instrumentCodeList);
            mCtvDevice.setDeviceName(instrumentNameList);
        }

        Integer judge = item.getJudge();
        // Runs last so the ResultView title, and the text for NOT_APPLICABLE, match the loaded
        // judge.
        setJudge(judge);
    }

    private void selectCheckbox(String value) {
        // Only writes the given value into the result TextView. It changes no checkbox state and
        // does not touch the record.
        mTvResult.setText(value);
    }


}
