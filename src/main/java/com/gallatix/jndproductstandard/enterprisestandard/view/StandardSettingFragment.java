/*
 * Configures one inspection item: it loads either a saved company item (when a nonzero id is
 * passed) or a template block (by block id), then builds a preview view chosen by the block code.
 * It also fills the name, title, remark and rich-text fields, and shows the judge-parameter and
 * result-option sections. Text listeners mirror every edit into the preview view, so setData must
 * build mView and mRemarkList before any of them fire. The presenter feeds tables and request rows
 * back through the view callbacks. Finish validates and saves through the presenter, and the back
 * button either leaves or asks for confirmation. canInconformity is kept up to date from an
 * EventBus event and passed to the check and the save.
 */
package com.gallatix.jndproductstandard.enterprisestandard.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.chinalwb.are.AREditor;
import com.raltelin.asenbase.event.CanInconformityEvent;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.MaxRemarkStandardUtil;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.OptionStatus;
import com.drarovia.api.annotate.product_stander.UseInstrumentAnnotation;
import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.api.productstandard.enterprise_standard.out.GetCompanyItemByIdOut;
import com.drarovia.api.productstandard.standard.BlockRequireArgument;
import com.drarovia.api.productstandard.standard.entity.Block;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.adapter.StandardSettingAdapter;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IStandardSettingContract;
import com.gallatix.jndproductstandard.enterprisestandard.presenter.StandardSettingPresenterImpl;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;
import com.gallatix.jndproductstandard.standardview.factory.StandardViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：新增检测项目
 */
public class StandardSettingFragment extends JndFragment
        implements IStandardSettingContract.View {

    private MyNestedScrollView nestedScrollView;

    private StandardSettingAdapter mAdapter;

    /**
     * 数据
     */
    private GetCompanyItemByIdOut mItem;

    /**
     * 判定参数部分
     */
    private ContainerLayout mClJudge;

    /**
     * 设置部分
     */
    private ContainerLayout mClSetting;

    /**
     * 名称部分
     */
    private ContainerLayout mClName;

    private RecyclerView mRecyclerView;

    /**
     * 表格控件
     */
    private TableView mTable;

    /**
     * 黑板内容
     */
    private FrameLayout mFrameLayout;

    private JndEditTextView mEtName;

    private JndEditTextView mEtTitle;

    private JndEditTextView mEtRemark;

    /**
     * Block id from the bundle; used for loading only when mId is 0 or null.
     */
    private Long mBlockId;

    /**
     * Template block; used as the data source wherever mItem is null.
     */
    private Block mBlockItem;

    private AREditor mArEditor;

    /**
     * A nonzero value means an existing company item is being edited; Bundle.getLong yields 0 when
     * the key is absent.
     */
    private Long mId;

    private Long mCompanyStandardId;

    private IStandardSettingContract.Presenter mPresenter;

    private int type;

    /**
     * Starts as NOT and is replaced only by a CanInconformityEvent; sent unchanged to both the
     * presenter check and the save.
     */
    private int canInconformity = CanInconformityAnnotation.NOT.status;

    /**
     * Preview view created in initBlackView; it is null until setData runs, so the callbacks that
     * call it assume data has already loaded.
     */
    private BaseStandardView mView;

    /**
     * A single list reused by the remark listener, which clears and refills it on every change.
     */
    private List<String> mRemarkList;

    private TextView mTvError;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StandardSettingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The local check runs first and short-circuits, so the presenter's check is
                // reached only when it passes. For an existing item the local check returns true
                // at once. If either check fails, the user must confirm before leaving.
                if (checkData(true) &&
                        mPresenter.checkData(mEtName.getText(),
                                mEtTitle.getText(),
                                mEtRemark.getText(),
                                mArEditor.getHtml(),
                                type,
                                mCompanyStandardId,
                                canInconformity)) {
                    removeCurrentFragment();
                } else {
                    JNDDialogUtils.showCloseDialog(getContext(), "未完成退出将新增检验项目失败，是否确定？", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog s) {

                            removeCurrentFragment();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void getData() {

        // Chooses between loading by item id and loading by block id; a null or zero id means a
        // new item built from a block.
        if (mId != null && mId != 0) {
            mPresenter.getDetail(mId);
        } else {
            mPresenter.getDetailByBlockId(mBlockId);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_standard_setting;
    }

    @Override
    protected void onView(View superView) {

        mFrameLayout = superView.findViewById(R.id.frame_layout);
        mClSetting = superView.findViewById(R.id.cl_setting);
        mTable = superView.findViewById(R.id.table);
        mEtName = superView.findViewById(R.id.et_name);
        mRecyclerView = superView.findViewById(R.id.recycler_view);
        mEtRemark = superView.findViewById(R.id.et_remark);
        mEtTitle = superView.findViewById(R.id.et_title);
        mClJudge = superView.findViewById(R.id.cl_judge);
        mArEditor = superView.findViewById(R.id.areditor);
        mTvError = superView.findViewById(R.id.tv_error);
        nestedScrollView = superView.findViewById(R.id.nested);
        mClName = superView.findViewById(R.id.cl_name);

        mArEditor.setFragment(this);
        // Remark and name are limited to 100 characters and the title to 200.
        mEtRemark.setMaxLengthFilter(100);
        mEtName.setMaxLengthFilter(100);
        mEtTitle.setMaxLengthFilter(200);

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled later through setRecyclerView; it holds the
        // presenter so it can use it.
        mAdapter = new StandardSettingAdapter(getContext(), new ArrayList<>(),mPresenter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initJudgeParam() {
        // With a loaded item, the arguments come from the item; otherwise they come from the
        // block's required arguments. This branch assumes mBlockItem is set whenever mItem is
        // null. An empty or null list hides the judge section.
        if (mItem != null) {
            List<CompanyItemArgument> companyItemArgument = mItem.getCompanyItemArguments();
            if (ListUtils.isNullOrEmpty(companyItemArgument)) {
                mClJudge.setVisibility(View.GONE);
            } else {
                mClJudge.setVisibility(View.VISIBLE);
                mPresenter.handleJudgeParam(companyItemArgument);
            }
        } else {
            List<BlockRequireArgument> companyItemArgument = mBlockItem.getBlockRequireArguments();
            if (ListUtils.isNullOrEmpty(companyItemArgument)) {
                mClJudge.setVisibility(View.GONE);
            } else {
                mClJudge.setVisibility(View.VISIBLE);
                mPresenter.handleJudgeParamByBlock(companyItemArgument);
            }
        }

    }

    private void initCheckResultConfig() {
        if (mItem != null) {
            List<CompanyItemOption> checkResultConfig = mItem.getCompanyItemOptions();
            // An option status of NOT hides the result-settings section. Otherwise the section is
            // shown, and for an item its saved options go to the presenter only when there are
            // any. A block never supplies options.
            if (mItem.getOptionStatus() == OptionStatus.NOT.status) {
                mClSetting.setVisibility(View.GONE);
            } else {
                mClSetting.setVisibility(View.VISIBLE);
                if (!ListUtils.isNullOrEmpty(checkResultConfig)) {
                    mPresenter.handleCheckResultData(checkResultConfig);
                }
            }
        } else {

            if (mBlockItem.getOptionStatus() == OptionStatus.NOT.status) {
                mClSetting.setVisibility(View.GONE);
            } else {
                mClSetting.setVisibility(View.VISIBLE);
            }

        }

    }

    private void initTextChange() {
        Block block;
        // The block is chosen by the id rather than by mItem, matching the choice made in getData.
        if (mId != null && mId != 0) {
            block = mItem.getBlock();
        } else {
            block = mBlockItem;
        }

        mEtName.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String content, int start, int lengthBefore, int lengthAfter) {
                mView.setTitle(content);
                mView.setContainerTitle(content);
            }
        });


        mEtRemark.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String content, int start, int lengthBefore, int lengthAfter) {
                // For codes known to MaxRemarkStandardUtil, each "-----" segment becomes its own
                // preview remark, and empty text yields five blank remarks. Other codes get a
                // single remark with the segments joined. For example, "a-----b" gives ["a","b"]
                // in the first case and ["ab"] in the second.
                String moduleCode = block.getCode();

                // The list is cleared first because the same instance is rebuilt on every change
                // and handed to the preview again.
                mRemarkList.clear();

                if (TextUtils.isEmpty(content)) {

                    if (MaxRemarkStandardUtil.isContainCode(moduleCode)) {
                        for (int index = 0; index < 5; index++) {
                            mRemarkList.add("");
                        }
                        mView.setRemark(mRemarkList);
                    } else {
                        mRemarkList.add("");
                        mView.setRemark(mRemarkList);
                    }
                } else {

                    String[] remarks = content.split("-----");
                    if (MaxRemarkStandardUtil.isContainCode(moduleCode)) {

                        Collections.addAll(mRemarkList, remarks);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (String remark : remarks) {
                            sb.append(remark);
                        }
                        mRemarkList.add(sb.toString());
                    }
                    mView.setRemark(mRemarkList);
                }
            }
        });

        mEtTitle.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String content, int start, int lengthBefore, int lengthAfter) {
                mView.setRequestTitle(content);
            }
        });

        mArEditor.getARE().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit of the rich text hides the "content required" error shown by checkData.
                mTvError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The name comes from the item when one is loaded and from the block otherwise; title and
        // remark are filled only for an existing item.
        if (mItem != null) {
            mEtName.setText(mItem.getName());
        } else {
            String blockName = block.getName();
            mEtName.setText(blockName);
        }

        if (mItem != null) {
            String subTitle = mItem.getTestTitle();
            mEtTitle.setText(subTitle);
            mEtRemark.setText(mItem.getArgumentRemark());
        }


    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

        // Missing long keys come back as 0, which getData treats as "no item id".
        mId = bundle.getLong("id");
        type = bundle.getInt("standard_type");
        mBlockId = bundle.getLong("block_id");
        mCompanyStandardId = bundle.getLong("company_standard_id");
    }

    /**
     * 初始化黑板内容
     */
    private void initBlackView() {
        Block block;
        if (mId != null && mId != 0) {
            block = mItem.getBlock();
        } else {
            block = mBlockItem;
        }
        // The preview type depends only on the block code; the view is added to the frame, and its
        // title starts as the block name.
        mView = StandardViewFactory.getView(block.getCode(), getContext());
        mFrameLayout.addView(mView);
        mView.setContainerTitle(block.getName());


        if (mItem != null) {
            getTitleBar().setTitle(String.format("配置%s", mItem.getName()));
        } else {
            getTitleBar().setTitle(String.format("配置%s", block.getName()));
        }

        // The not-applicable option is shown only for blocks that allow inconformity. An existing
        // item also restores its saved choice, but the local canInconformity field is not changed
        // here.
        if (block.getInconformity() == CanInconformityAnnotation.CAN.status) {

            mView.showNotApplicable();

            if (mItem != null) {
                Integer canInconformity = mItem.getCanInconformity();
                mView.setCanInconformity(canInconformity);
            }
        }

        // The three instrument states map to the machine chooser: hidden, shown, or shown with
        // setCanUseMachine applied; any other value leaves it untouched.
        if (block.getUseInstrument() == UseInstrumentAnnotation.NOT_USE.status) {
            mView.setChooseMachineGone();
        } else if (block.getUseInstrument() == UseInstrumentAnnotation.USE.status) {
            mView.setChooseMachineVisibly();
        } else if (block.getUseInstrument() == UseInstrumentAnnotation.CAN_NOT_USE.status) {
            mView.setChooseMachineVisibly();
            mView.setCanUseMachine();
        }

    }


    @Override
    public void showTable(TableData<ResultBean> tableData, List<ResultBean> list) {
        // The same result list feeds both the table and the preview view.
        mTable.setMinTableWidth10dp();
        mTable.showTable(tableData);
        mView.setResultData(list);
    }

    @Override
    public void setRecyclerView(List<RequestBean> requestBean) {

        // New request rows update both the adapter and the preview; onRequestValueChange below
        // updates only the preview, since the adapter already holds the edited rows.
        mAdapter.setList(requestBean);
        mView.setRequestData(requestBean);

    }

    @Override
    public void onRequestValueChange(List<RequestBean> requestBean) {
        mView.setRequestData(requestBean);
    }

    @Override
    public void showButton() {

        // The settings section gets an "add result" button, and each tap opens a
        // CheckResultDialogFragment.
        mClSetting.addButton(TitleBarRightView.getBlueButton(getContext(), getString(R.string.btn_add_result)));

        mClSetting.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int index) {
                addFragment(new CheckResultDialogFragment());// 检测结果
            }
        });

        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), getString(R.string.title_finish))});
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int position) {


                // Finish validates with error hints shown; the save runs only when name, title and
                // rich text are all filled.
                if (checkData(false)) {
                    mPresenter.saveCompanyItem(mEtName.getText(),
                            mEtTitle.getText(),
                            mEtRemark.getText(),
                            mArEditor.getHtml(),
                            type,
                            mCompanyStandardId,
                            canInconformity);
                }
            }
        });
    }

    /**
     * 校验
     */
    private boolean checkData(boolean isBack) {
        // Failures are collected rather than returned early, so every empty field gets its hint in
        // one pass. When isBack is true, hints and scrolling are suppressed and only the boolean
        // matters.
        boolean flag = true;
        //当点击左边返回按钮时，如果已经有数据
        if (isBack && mItem != null) {
            return true;
        }
        String title = mEtTitle.getText();
        String name = mEtName.getText();

        if (TextUtils.isEmpty(title)) {
            if (!isBack) {
                mEtTitle.setErrorHint("试验要求标题不能为空");
            }

            flag = false;
        }

        if (TextUtils.isEmpty(name)) {
            if (!isBack) {
                mEtName.setErrorHint("检测项目名不能为空");
                nestedScrollView.smoothScrollTo(0, nestedScrollView.getHeight() + 10000);
            }
            flag = false;
        }

        // An editor with no content produces exactly this HTML string, so only that output counts
        // as empty; any other output, even whitespace, counts as content.
        if (TextUtils.equals("<html><body></body></html>", mArEditor.getHtml())) {
            if (!isBack) {
                mTvError.setVisibility(View.VISIBLE);
                mTvError.setText("试验要求内容不能为空");
                nestedScrollView.smoothScrollTo(0, nestedScrollView.getHeight() + 10000);
            }
            flag = false;
        } else {
            if (!isBack) {
                mTvError.setVisibility(View.GONE);
            }
        }
        return flag;
    }

    @Override
    public void displayDeleteDialog(int position) {
        // Only a confirmed dialog asks the presenter to remove the result at this position.
        JNDDialogUtils.showCloseDialog(getContext(), new Action0<Dialog>() {
            @Override
            public void call(Dialog s) {
                mPresenter.onDeleteResultBean(position);
            }
        });
    }

    @Override
    public void setData(GetCompanyItemByIdOut item) {
        // initRecyclerView and initBlackView run first, so mAdapter and mView exist before later
        // steps or presenter callbacks use them. mRemarkList is created before initTextChange
        // registers the listener that clears it.
        this.mItem = item;
        initRecyclerView();
        initBlackView();
        mRemarkList = new ArrayList<>();
        initTextChange();
        initCheckResultConfig();
        initJudgeParam();
        showButton();
    }

    @Override
    public void setData(Block item) {
        // The same sequence runs for a block; mItem stays null here, so every init step takes its
        // block branch.
        this.mBlockItem = item;
        initRecyclerView();
        initBlackView();
        mRemarkList = new ArrayList<>();
        initTextChange();
        initCheckResultConfig();
        initJudgeParam();
        showButton();
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setTestContent(String htmlContent) {
        mArEditor.fromHtml(htmlContent);
    }

    @Override
    public void scrollToParam() {

        // The target offset is the sum of the preview frame, settings and name section heights,
        // which scrolls past all three.
        int height = mFrameLayout.getHeight() + mClSetting.getHeight() + mClName.getHeight();
        nestedScrollView.smoothScrollTo(0, height);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only code 2528 is handled: its "add_result" ResultBean is passed to the presenter, and
        // other codes are ignored.
        if (result.code == 2528) {
            ResultBean resultBean = result.mBundle.getParcelable("add_result");
            mPresenter.addResultBean(resultBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Activity results go to the rich-text editor, which handles its own request codes.
        mArEditor.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Runs on the main thread and only stores the value; it takes effect on the next back check or
     * save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResult(CanInconformityEvent event) {
        canInconformity = event.getCanInconformity();
    }
}
