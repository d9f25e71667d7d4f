/*
 * Displays a saved hair-dye test record: the standard text, the test requirement link, a free-text
 * result, the judgement and the chosen devices. onView builds a placeholder BlockPhysicsDye from
 * the CellPassBean, sets up the views and asks the presenter to load data. setData then replaces
 * the block, shows its result and devices, and applies its stored judgement. onCheckBoxCheck turns
 * a checkbox choice into a judgement, falling back to undefined when MachineCheckYUtil reports a
 * required device, and remembers the choice in pass for setDeviceParam to re-apply.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics31DyeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics31DyePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics31DyeFragment extends JndFragment implements IPhysics31DyeDetailContract.View {
    
    private IPhysics31DyeDetailContract.Presenter mPresenter;
    //标准要求
    private TextView mTvStandRequest;
    //检验要求
    private TextView mTvTestRequest;
    //检验结果
    private TextView mTvResult;
    //结果判断
    private ResultView mResultView;
    //设备文本框
    private DeviceChooseTextView mCtvDevice;
    //根布局
    private ContainerLayout mRootLayout;
    //当前区块的对象
    private BlockPhysicsDye in;
    //checkbox是否选中
    private Boolean pass;
    /**
     * Cell from the "cell_pass_bean" parcelable; it must be set before onView, which reads its
     * dataId, type, itemId and titles.
     */
    CellPassBean mBean;
    
    
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    
    @Override
    public void initPresenter() {
        mPresenter = new Physics31DyePresenterImpl();
    }
    
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }
    
    @Override
    protected int onLayout() {
        // Reuses the physics 14 fastness detail layout, so every id looked up in onView must exist
        // in it.
        return R.layout.view_physics_14_fastness_detail;
    }
    
    @Override
    protected void onView(View rootView) {
        in = new BlockPhysicsDye();
        // Placeholder defaults until setData: judge 0, no id, and the cell's dataId, type and
        // itemId. A non-numeric dataId makes Long.parseLong throw.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mTvResult = rootView.findViewById(R.id.tvResult);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);

        mCtvDevice.detailMode();
        //检验要求，设置点击
        mTvTestRequest.setOnClickListener(view ->{
            // Opens the requirement page with the cell's request id under Constant.ID.
            Bundle bd = new Bundle();
            bd.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bd);
        });
        mTvTestRequest.setText(mBean.getTestTitle());
        //初始化是否显示CheckBox控件
        initResultJudge();
        //检验要求
        setTestRequest(mBean.getTestTitle());
        //设置检验项目
        setTitle(mBean.getName());
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(false);
        mPresenter.getData(mBean);

        // The standard text is replaced only when the cell has a remark, giving the fixed phrase
        // followed directly by the remark; otherwise the layout's text stays.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String content = "能将头发染至明示的颜色" + mBean.getArgumentRemark();
            mTvStandRequest.setText(content);
        }
    }
    
    //点击回调
    protected void onCheckBoxCheck(boolean isCheck) {
        // pass keeps the last choice for setDeviceParam. A device list that MachineCheckYUtil
        // treats as required forces undefined whatever was ticked, and that branch writes the
        // block directly instead of going through setJudge.
        pass = isCheck;
        //如果是必检设备，结论为待定；否则根据选择结果判定。
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        }
        else if (isCheck) {
            mResultView.setTitle(JudgeResult.PASS.getName());
            setJudge(JudgeResult.PASS.ordinal());
        } else {
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }
    
    //保存检验结果
    protected void setResultParam(String result) {
        // Stores the free-text result in the block only; mTvResult is not changed here.
        in.setResult(result);
    }

    //dataId
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    //type
    protected void setType() {
        in.setType(mBean.getType());
    }

    //获取数据后要显示判定结论
    protected void setJudge(Integer judge) {
        // Stores the raw value even when null; the title changes only for the four JudgeResult
        // ordinals. Not applicable also replaces the result text with "不适用", so in setData it
        // overrides the result shown just before.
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
    
    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 delivers the chosen Instrument list, and the code and name strings derived
        // from it go into the block; other codes are ignored.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }
    
    //设置instrumentNameList和instrumentCodeList
    private void setDeviceParam(String deviceName, String deviceCode) {
        // Stores the lists in the block first, then re-applies a remembered checkbox choice; while
        // pass is still null, no judgement is written. In setData the stored judgement is applied
        // after this call, so it has the last word.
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
        mCtvDevice.setDeviceCode(deviceCode);
        mCtvDevice.setDeviceName(deviceName);
    }
    
    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }
    
    @Override
    public void setData(BlockPhysicsDye dtoData) {
        //当前区块的数据
        this.in = dtoData;
        // After the loaded block is adopted, itemId, dataId and type are taken from the cell
        // again.
        in.setItemId(mBean.getItemId());
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        //设置结果
        mTvResult.setText(dtoData.getResult());
        //设置设备
        setDeviceParam(dtoData.getInstrumentNameList(), dtoData.getInstrumentCodeList());
        //判定
        setJudge(dtoData.getJudge());
    }
    
    //设置标题
    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }
    
    //检验要求
    private void setTestRequest(String title) {
        mTvTestRequest.setText(title);
    }
    
    //设置是否显示checkbok控件
    private void initResultJudge() {
        if (mBean != null) {
            // Asks for the checkbox only when the cell's canInconformity equals
            // CanInconformityAnnotation.CAN.status; a null mBean skips the call.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }
    }
    
    @Override
    protected void getData() {
    
    }
    
}
