/*
 * Builds the edit screen for one inspection report, loading it by the id read in getBundleExtras
 * and wiring every input to listeners supplied by the presenter. The presenter pushes data and
 * state back through the view callbacks: header info, weight limits, inspection items, saved
 * values, errors and mode switches. Editing runs in stages: save the inspection content, then edit
 * and save the sample-keeping info, then sign. Each save* and set*Edit pair flips which controls
 * are enabled. A shared mRvCanScrollVertically flag decides whether the item list or the outer
 * scroll view takes vertical drags.
 */
package com.drarovia.purchase.material.check.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.data.table.TableData;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawCheckReportDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.adapter.EditInspectionReportAdapter;
import com.drarovia.purchase.material.check.contract.IEditInspectionReportContract;
import com.drarovia.purchase.material.check.presenter.EditInspectionReportPresenterImpl;
import com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.wq.photo.widget.PickConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 检验报告编辑页
 *
 */
public class EditInspectionReportFragment extends JndFragment implements IEditInspectionReportContract.View {

    /**
     * 表格控件
     */
    private TableView mTableView;

    /**
     * 根布局滚动控件
     */
    private MyNestedScrollView mRoot;

    /**
     * 退货记录
     */
    private JndGridLayout mKeyRemarkA;
    /**
     * 抽取数量
     */
    private KeyLinerLayoutTextView mKlCheckNumber;
    /**
     * 抽样重量
     */
    private JndEditTextView mEtCheckWeight;

    /**
     * 检验分析
     */
    private RecyclerView mRecyclerView;

    /**
     * Holds two choices; fillEdit maps stored value 2 to mRadioButtonA and 1 to mRadioButtonB,
     * while setRadioCheck works with the view ids instead.
     */
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButtonA;
    private RadioButton mRadioButtonB;
    private JndEditTextView mEtRemark;
    private ChoosePictureView mCpvPic;
    /**
     * Container for the save/edit sample-info button; its button is swapped by adding a new
     * TitleBarRightView whenever the label must change.
     */
    private ContainerLayout mKeepExample;
    /**
     * 保存检验内容
     */
    private TitleBarRightView mBtnSaveCheck;
    /**
     * Release area, shown or hidden together with mKeepExample by showBottom.
     */
    private ContainerLayout mRelease;
    private JndEditTextView mEtKeepWeight;
    private JndEditTextView mEtPosition;
    /**
     * Signature panel; signing stays disabled until the presenter calls setSignEnabled, and every
     * edit mode turns it off again.
     */
    private JndSignatureNoticeView<Object> mAuditSignatureView;
    private EditInspectionReportAdapter mAdapter;

    /**
     * Created in initPresenter and used throughout onView, so it must exist before the view is
     * built.
     */
    private IEditInspectionReportContract.Presenter mPresenter;

    /**
     * 报告id
     */
    private long mId = 0L;

    /**
     * Left title-bar action closes this fragment without saving anything.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_edit_inspection_report_title));
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_edit_inspection_report;
    }

    /**
     * Builds the view tree and attaches presenter listeners. The adapter must be created before
     * initView, because initView adds the header view to it.
     */
    @Override
    protected void onView(View view) {
        //不执行刷新和加载
        setRefreshAndLoadMoreEnable(false);
        mRoot = (MyNestedScrollView) view.findViewById(R.id.root);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new EditInspectionReportAdapter(mPresenter);
        //初始化控件
        initView(view);
        //保存示例超链接样式
        TitleBarRightView buttonTwo = new TitleBarRightView(getActivity(), getString(R.string.purchase_save_example_info));
        mKeepExample.addButton(buttonTwo);
        mKeepExample.setButtonClickListener(mPresenter.onKeepExampleClick());
        // Saving sample info is off until saveCheckSuccess enables it, so sample data cannot be
        // saved before the inspection content.
        mKeepExample.setButtonEnable(false);
        //包装说明备注输入监听
        mEtRemark.setOnTextChange(mPresenter.onRemarkTextChange());
        //保存检验内容按钮
        mBtnSaveCheck.setOnClickListener(mPresenter.onSaveCheckClick());
        //留样重量
        mEtKeepWeight.setOnTextChange(mPresenter.onKeepWeightTextChange());
        // Sample weight and position start read-only and are enabled only by setSaveExampleEdit.
        mEtKeepWeight.setEnabled(false);
        // Focusing an edit box turns off list scrolling so the outer scroll view keeps the field
        // in view while typing. Touching the list turns list scrolling back on.
        mEtKeepWeight.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                //让recyclerview不可以滑动
                mRvCanScrollVertically = false;
            }
        });
        //留样位置
        mEtPosition.setOnTextChange(mPresenter.onKeepPosTextChange());
        mEtPosition.setEnabled(false);
        mEtPosition.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                //让recyclerview不可以滑动
                mRvCanScrollVertically = false;
            }
        });
        //是否可以点击
        mAuditSignatureView.setIsSignClick(false);
        //添加radioButton监听
        mRadioGroup.setOnCheckedChangeListener(mPresenter.onCheckedChangeListener());
        mRadioGroup.setOnClickListener(mPresenter.onRadioGroupClick());
        // The radio group starts enabled; saveCheckSuccess and setSaveCheckEdit toggle it and both
        // buttons together.
        mRadioGroup.setEnabled(true);

        //创建线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            //重写该方法 当父View不需要recyclerview滑动的时候不滑动
            public boolean canScrollVertically() {
                return mRvCanScrollVertically;
            }
        };
        //recyclerview可以滑动
        mRecyclerView.setOnTouchListener((v, event) -> {
            mRvCanScrollVertically = true;
            return false;
        });
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        //抽取重量输入监听
        mEtCheckWeight.setOnTextChange(mPresenter.onTakeWeightTextChange());
        //图片隐藏删除按钮
        mCpvPic.setButDelete(View.GONE);
        // 调用添加图片按钮事件
        mCpvPic.setOnClickListener(view1 -> {
            //调用照片包含选取本地图片和相机拍照
            chooseImage();
        });
        // 隐藏图片
        mCpvPic.getIvPicture().setVisibility(View.GONE);
        //图片预览
        mCpvPic.getIvPicture().setOnClickListener(mPresenter.onPicClick());
        // 删除图片
        mCpvPic.getButDelete().setOnClickListener(view1 -> JNDDialogUtils.showCloseDialog(getContext(), getString(R.string.purchase_delete_pic_warning), dialog -> mPresenter.deleteImage()));

        //保存示例不可点击
        mKeepExample.setButtonEnable(false);

        // The release check starts disabled; only setRelease can enable it, based on the
        // presenter's pass state.
        setCheckBoxEnabled(false);
    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    private void initView(View view) {
        // The header holds the return record grid, sampling count, sample weight and picture. It
        // is inflated without a parent and added to the adapter as a list header, so these views
        // scroll with the inspection items.
        View headerView = getLayoutInflater().inflate(R.layout.purchase_view_edit_inspection_report_header, null);
        mKeyRemarkA = headerView.findViewById(R.id.key_remark_a);
        mKlCheckNumber = headerView.findViewById(R.id.kl_check_number);
        mEtCheckWeight = (JndEditTextView) headerView.findViewById(R.id.et_check_weight);
        mCpvPic = headerView.findViewById(R.id.cpv_pic);
        mEtRemark = (JndEditTextView) view.findViewById(R.id.et_remark);
        mBtnSaveCheck = (TitleBarRightView) view.findViewById(R.id.btn_save_check);
        mRelease = (ContainerLayout) view.findViewById(R.id.release);
        mKeepExample = (ContainerLayout) view.findViewById(R.id.save_example);
        mEtKeepWeight = (JndEditTextView) view.findViewById(R.id.et_save_weight);
        mEtPosition = (JndEditTextView) view.findViewById(R.id.et_position);
        mTableView = view.findViewById(R.id.table);
        //设置table最小宽度
        mTableView.setMinTableWidth10dp();
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        mRadioButtonA = (RadioButton) view.findViewById(R.id.a);
        mRadioButtonB = (RadioButton) view.findViewById(R.id.b);
        mAuditSignatureView = (JndSignatureNoticeView) view.findViewById(R.id.signature);
        // Requires mAdapter to be set already; onView creates it just before calling initView.
        mAdapter.addHeaderView(headerView);
    }

    /**
     * 设置放行按钮是否可以点击
     *
     * @param isEnable true---可以点击 false---不可以点击
     */
    private void setCheckBoxEnabled(boolean isEnable) {
        // The enabled state lives in the presenter rather than on a widget, so every change goes
        // through this call.
        mPresenter.setCheckEnable(isEnable);
    }

    @Override
    public void showTable(TableData tableData) {
        mTableView.showTable(tableData);
    }

    /**
     * 调用照相机查看本地图片
     */
    private void chooseImage() {

        // Picks the picker's bar colors from the app skin: skin 1 uses the light colors, and any
        // other value uses the dark ones.
        int actionbarColor;
        int actionbarSecondarycolor;
        if (BaseApp.skin_2 == 1) {
            actionbarColor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            actionbarSecondarycolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            actionbarColor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            actionbarSecondarycolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        // Configures a single-pick picker limited to one image, with camera enabled and four
        // columns. The chosen path is read in onActivityResult.
        new PickConfig.Builder(this)
                .maxPickSize(1)//最大选择数量
                .isneedcamera(true)//开启相机
                .spanCount(4)//显示列数
                .actionBarcolor(actionbarColor)//标题栏背景颜色
                .statusBarcolor(actionbarSecondarycolor)//状态栏颜色
                .pickMode(PickConfig.MODE_SINGLE_PICK)//单选模式
                .build();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Creates a fresh presenter each time it is called; onView and the other methods then work
     * through this one instance.
     */
    @Override
    public void initPresenter() {
        mPresenter = new EditInspectionReportPresenterImpl();
    }

    @Override
    protected void onResult(FragmentResult data) {
        // Only result code 1507 is handled; its bundle is passed to the presenter as the
        // instrument selection. Every other result code is ignored.
        if(data.code == 1507){
            mPresenter.setInstruments(data.mBundle);
        }
    }

    @Override
    protected void getData() {
        // Also called again when the signature panel reports an exception, which reloads the whole
        // report.
        mPresenter.getPlantrawCheckReportById(mId);
    }


    /**
     * Reads the report id from the arguments; if "id" is missing, Bundle.getLong returns 0, and
     * that id is what getData requests.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        //获取报告id
        mId = extras.getLong("id");
    }

    /**
     * Shared scroll switch. It is cleared when the sample weight or position field gains focus,
     * and set again when the list is touched or a sample-weight error is shown.
     */
    private boolean mRvCanScrollVertically = true;

    @Override
    public void showReturnRecordInfo(List<KeyValueBean> remarkA, String qcNumber) {
        // Fills the return record grid and sets the sample weight range from the quality check
        // count.
        this.mKeyRemarkA.setData(remarkA);
        // Grid taps are told apart by comparing the tapped key with localized label strings. Only
        // the raw material number and return batch code keys do anything; other keys are ignored.
        this.mKeyRemarkA.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean data, int index, int rowNum, int columnIndex) {
                if (getContext().getString(R.string.purchase_key_factory_raw_material_number).equals(data.getKey())) {
                    mPresenter.onFactoryRawMaterialNumber();
                } else if (getContext().getString(R.string.purchase_key_return_batch_code).equals(data.getKey())) {
                    mPresenter.clickReturnNo();
                }
            }
        });

        //重量上限 数量乘以1000
        BigDecimal mMaxWeight = new BigDecimal(qcNumber).multiply(new BigDecimal(1000));
        //抽样最大值只能是1513480489517997
        BigDecimal mMaxWeightStr = new BigDecimal("1513480489517997");
        //编辑框只能录入5位的小数
        int digit = 5;

        // The weight cap is the check count times 1000, limited to the fixed ceiling. For qcNumber
        // "2.5" the cap is 2500, which is below the ceiling, so it is kept. A qcNumber that is
        // null or not numeric makes the BigDecimal constructor throw.
        if (mMaxWeight.compareTo(mMaxWeightStr) > 0) {
            mMaxWeight = mMaxWeightStr;
        }

        // Allows values from 0.00001 up to the cap with at most 5 decimals, so zero cannot be
        // entered.
        mEtCheckWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.00001"), mMaxWeight, digit);
    }

    @Override
    public void setKeepWeightLimit(BigDecimal keepWeight) {
        // Existing filters are cleared first so that a new limit replaces the old range instead of
        // stacking on top of it.
        mEtKeepWeight.getInputText().removeAllFilters();
        mEtKeepWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.00001"), keepWeight, 5);
    }

    @Override
    public void setSamplingNumber(String samplingNumber) {
        // Each call adds another text view to the sampling count row.
        mKlCheckNumber.addTextViewWithoutClick(mKlCheckNumber.getTextView(samplingNumber));
    }

    @Override
    public void setInspectionItem(List<PlantrawCheckReportDetail> inspectionItem) {
        mAdapter.setList(inspectionItem);
    }

    @Override
    public void jumpReturnRecordDetail(Bundle bundle) {
        // Opens the return record detail on top of this screen; this fragment stays in place.
        addFragment(new ReturnRecordDetailFragment(),bundle);
    }

    @Override
    public void jumpFactoryRawMaterialDetail(Bundle bundle) {
        // Loads the raw material detail fragment by class name, so it is found at run time rather
        // than imported here.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"),bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //接收intent传过来的图片
        if (data == null) {
            return;
        }
        // Only the first path of the serialized "data" list is used. Both the request and result
        // codes are ignored, so any returned intent carrying this extra is treated as a picked
        // image.
        if (data.hasExtra("data")) {
            // An empty or null list returns without touching the picture or the presenter.
            List paths = (List) data.getSerializableExtra("data");
            if (paths == null || paths.size() < 1) {
                return;
            }
            //把按钮设置为可见
            mCpvPic.setButDelete(View.VISIBLE);
            //把imageview设置为可见
            mCpvPic.getIvPicture().setVisibility(View.VISIBLE);
            //避免多次onDraw
            mCpvPic.getIvPicture().setWillNotDraw(false);
            //使用glide加载图片
            Glide.with(getContext()).load(paths.get(0).toString()).into(mCpvPic.getIvPicture());
            //设置图片文件给到presenter
            mPresenter.setPicFile(new File(paths.get(0).toString()));
        }
    }

    @Override
    public void onDeletePic(Boolean aBoolean, String msg) {
        //删除成功
        if (aBoolean) {
            // The updates are posted to the UI thread, so this callback works from any thread.
            // Nothing changes on the screen when the deletion fails.
            getActivity().runOnUiThread(() -> {
                //删除按钮隐藏
                mCpvPic.setButDelete(View.GONE);
                //隐藏显示图片的ImageView;
                mCpvPic.getIvPicture().setVisibility(View.GONE);
                // 界面有变化，才能动态加载图片，否则无法动态加载图片
                mCpvPic.getIvPicture().setWillNotDraw(true);
            });
        }
    }

    @Override
    public void showError(Integer value) {
        // Matches field view ids. For sample weight, list scrolling is turned back on before
        // scrolling the root to the list so the header field can be reached.
        if (value == R.id.et_check_weight) {
            mRvCanScrollVertically = true;
            mRoot.setScrollViewscrollTo(mRecyclerView);
            mEtCheckWeight.setErrorHint("请输入抽样重量");
        }
        if (value == R.id.et_save_weight) {
            mEtKeepWeight.setErrorHint("请输入留样重量");
        }

        if (value == R.id.et_position) {
            mEtPosition.setErrorHint("请输入留样位置");
        }
        if (value == R.id.cpv_pic) {
            mRoot.setScrollViewscrollTo(mRecyclerView);
            showMessage("请上传包装完整性图片");
        }
    }

    @Override
    public void showErrors(List<Integer> errors) {
        // Unlike showError, the batch form marks only the sample weight and position fields and
        // does not scroll; other ids in the list are ignored.
        for (Integer error : errors) {
            if (error == R.id.et_save_weight) {
                mEtKeepWeight.setErrorHint("请输入留样重量");
            }
            if (error == R.id.et_position) {
                mEtPosition.setErrorHint("请输入留样位置");
            }
        }
    }

    @Override
    public void initSignature(Boolean isPass, Long id, String taskCode) {
        // The data id and task code are set before initTask, which uses them to load the signing
        // task and reports progress through the presenter's loading indicator.
        mAuditSignatureView.setDataId(String.valueOf(id));
        mAuditSignatureView.setTaskCode(taskCode);
        mAuditSignatureView.initTask("/purchase-server/plantrawCheckReport/getInitPlantrawCheckReportTask", mPresenter::showLoading);
        // After a successful signature the presenter is told first, then a FragmentResult with
        // code 795 is posted on the EventBus so other screens can react.
        mAuditSignatureView.setOnSignatureClickListener(() -> {
            mAuditSignatureView.showDialogGoSign(getActivity(), isSuccess -> {
                mPresenter.onSignatureSuccess();
                EventBus.getDefault().post(new FragmentResult(795));
            });
        });
        mAuditSignatureView.onSignatureExceptionRefresh(isSuccess -> getData());
    }

    @Override
    public void jumpSelectInstrument(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"),bundle);
    }

    @Override
    public void fillEdit(String samplingNumber, String fileUrl, Integer radioId, String remark, String keepWeight, String keepPosition) {
        // Empty or null strings leave the current field values unchanged, so reloading does not
        // wipe what is already shown.
        if (!TextUtils.isEmpty(samplingNumber)) {
            mEtCheckWeight.setText(samplingNumber);
        }
        //不为空图片回填
        if (!TextUtils.isEmpty(fileUrl)) {
            //把按钮设置为可见
            mCpvPic.setButDelete(View.VISIBLE);
            //把imageview设置为可见
            mCpvPic.getIvPicture().setVisibility(View.VISIBLE);
            //避免多次onDraw
            mCpvPic.getIvPicture().setWillNotDraw(false);
            //使用glide加载图片
            Glide.with(getContext()).load(fileUrl).into(mCpvPic.getIvPicture());
        }
        // Value 2 selects A and hides the remark; value 1 selects B and shows it. Any other value
        // leaves the radios and remark as they are. INVISIBLE hides the remark but keeps its space
        // in the layout.
        if (radioId == 2) {
            mRadioButtonA.setChecked(true);
            mRadioButtonB.setChecked(false);
            mEtRemark.setVisibility(View.INVISIBLE);
        } else if (radioId == 1) {
            mRadioButtonA.setChecked(false);
            mRadioButtonB.setChecked(true);
            mEtRemark.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(remark)) {
            mEtRemark.setText(remark);
        }
        if (!TextUtils.isEmpty(keepWeight)) {
            mEtKeepWeight.setText(keepWeight);
        }
        if (!TextUtils.isEmpty(keepPosition)) {
            mEtPosition.setText(keepPosition);
        }
    }

    @Override
    public void setSignEnabled(Boolean isSignSuccess) {
        mAuditSignatureView.setIsSignClick(isSignSuccess);
    }

    /**
     * A passing result only allows the release check to be enabled; it does not select anything.
     */
    @Override
    public void setRelease(Boolean isPass) {
        //设置放行是否可点击
        setCheckBoxEnabled(isPass);
    }

    /**
     * Switches to read-only mode after the inspection content is saved and lets sample info be
     * saved next. Sample fields and the signature are not changed here.
     */
    @Override
    public void saveCheckSuccess() {
        //编辑检验内容
        mBtnSaveCheck.setText("编辑检验内容");
        //保存示例状态
        mKeepExample.setButtonEnable(true);
        //编辑操作不可点击
        mAdapter.setEditEnable(false);
        // The delete button is hidden even when a picture is shown, so the picture cannot be
        // removed while the content is read-only.
        mCpvPic.setEnabled(false);
        mCpvPic.getButDelete().setVisibility(View.GONE);
        mRadioGroup.setEnabled(false);
        mRadioButtonA.setEnabled(false);
        mRadioButtonB.setEnabled(false);
        mEtCheckWeight.setEnabled(false);
        mEtRemark.setEnabled(false);
    }

    @Override
    public void setSaveCheckEdit(String fileUrl) {
        // Goes back to editing the inspection content. Sample info, signing and release are all
        // disabled, because they depend on the saved content.
        mBtnSaveCheck.setText("保存检验内容");
        //保存示例状态
        mKeepExample.setButtonEnable(false);
        mAuditSignatureView.setIsSignClick(false);

        //检验内容可以编辑
        mAdapter.setEditEnable(true);
        mCpvPic.setEnabled(true);
        mRadioGroup.setEnabled(true);
        // The delete button is shown again only when a stored picture URL exists.
        if (!TextUtils.isEmpty(fileUrl)) {
            mCpvPic.getButDelete().setVisibility(View.VISIBLE);
        }
        mRadioButtonA.setEnabled(true);
        mRadioButtonB.setEnabled(true);
        mEtCheckWeight.setEnabled(true);
        mEtRemark.setEnabled(true);
        mEtKeepWeight.setEnabled(false);
        mEtPosition.setEnabled(false);
        //放行不可点击
        setCheckBoxEnabled(false);

    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Opens the detail page and then removes this editor, so Back does not return to it.
        addFragment(new InspectionReportDetailFragment(),bundle);
        removeFragment(this);
    }

    /**
     * The position is the adapter index of the failing item.
     */
    @Override
    public void showResultError(Integer position) {
        //滑动到出错位置
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void notifyItem(Integer position) {
        // Redraws one inspection row after the presenter changes its data.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showBottom(Boolean isPass) {
        // The sample-keeping and release sections appear together only when the report passes.
        if (isPass) {
            mKeepExample.setVisibility(View.VISIBLE);
            mRelease.setVisibility(View.VISIBLE);
        } else {
            mKeepExample.setVisibility(View.GONE);
            mRelease.setVisibility(View.GONE);
        }
    }

    @Override
    public void jumpShowPic(Bundle bundle) {
        //跳转到显示图片页面
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void saveExampleSuccess() {
        // Locks the sample fields and relabels the container button to edit, replacing the save
        // label.
        mEtKeepWeight.setEnabled(false);
        mEtPosition.setEnabled(false);
        //按钮改为编辑示例信息
        TitleBarRightView buttonTwo = new TitleBarRightView(getActivity(), getString(R.string.purchase_edit_example_info));
        mKeepExample.addButton(buttonTwo);
    }

    @Override
    public void setSaveExampleEdit() {
        // Puts the save label back and unlocks the sample fields. Signing stays off until the
        // presenter enables it again.
        TitleBarRightView buttonTwo = new TitleBarRightView(getActivity(), getString(R.string.purchase_save_example_info));
        mKeepExample.addButton(buttonTwo);
        mEtKeepWeight.setEnabled(true);
        mEtPosition.setEnabled(true);
        //编辑留样信息时签名不可点击
        mAuditSignatureView.setIsSignClick(false);
    }

    /**
     * Works with the radio view ids R.id.a and R.id.b; any other id leaves the remark visibility
     * unchanged.
     */
    @Override
    public void setRadioCheck(Integer checkId) {

        //选中a项隐藏备注
        if (checkId == R.id.a) {
            mEtRemark.setVisibility(View.INVISIBLE);
        }
        //选中b项显示备注
        if (checkId == R.id.b) {
            mEtRemark.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is cleared when the fragment is destroyed; onView creates a new one if the
        // view is built again.
        mAdapter = null;
    }
}
