/*
 * Displays one proofing record and the actions on it. getBundleExtras picks the record id, getData
 * asks the presenter for it, and the presenter answers through setBaseInfo. That callback stores
 * the Specimen, derives the recipe fields and free photo slots, then rebuilds the title-bar
 * buttons, the recipe button, the key/value grid and the signature task view. When the signature
 * task loads, onGetTaskCallBack decides how the photo list is shown. A recipe chosen elsewhere
 * (code 1504) and picked image files return through onResult and onActivityResult, and several
 * actions post FragmentResult 1500 after changing data.
 */
package com.drarovia.jndsale.proofing.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.exploit.out.Recipe;
import com.drarovia.api.sale.bean.RecipeBean;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.sale.out.SpecimenPicture;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IProofingDetailContract;
import com.drarovia.jndsale.proofing.presenter.ProofingDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 打样详情
 */

public class ProofingDetailFragment extends JndFragment implements IProofingDetailContract.View {

    /**
     * Copied from the loaded specimen in setBaseInfo and passed as "init_id" when the
     * repeat-proofing history is opened.
     */
    private Long initId;
    /**
     * Stays null until the specimen carries a non-zero recipe id or a recipe is chosen; both null
     * and 0 count as "no recipe" in every check below.
     */
    private Long recipeId;
    private Long specimenId;

    private IProofingDetailContract.Presenter mPresenter;

    private ContainerLayout mContainerBaseInfo;
    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLiDetail;

    /**
     * Its task list (getData) drives photo editability in onGetTaskCallBack and is handed to the
     * sample label screen.
     */
    private JndSignatureNoticeView<Object> mAsSignature;

    /**
     * Null until setBaseInfo runs, which is why setTitleBarRightButton returns early without it.
     */
    private Specimen specimen;
    private TitleBarView mTitleBar;
    /**
     * 区分入口来源，为 true 时隐藏打样操作按钮
     */
    private boolean isDistinguishResource = true;

    /**
     * Holds the recipe id, code and name, used as fallback text in the grid and passed to the
     * signing dialog.
     */
    private final RecipeBean recipeBean = new RecipeBean();

    /**
     * Free photo slots out of 4, recomputed in setBaseInfo; with 1 stored picture it becomes 3.
     */
    private int maxPickSize = 4;
    /**
     * URLs of the stored pictures, rebuilt on every setBaseInfo and handed to the photo view once
     * the signature task loads.
     */
    private final List<String> specimenImg = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProofingDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        mTitleBar = titleBarView;
        mTitleBar.setTitle("打样详情");
        mTitleBar.setOnRightClickListener(this::onRightClick);
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    /**
     * 设置 右边按钮
     */
    private void setTitleBarRightButton() {
        // Clears old buttons first because this runs again after a recipe is chosen, so buttons
        // are rebuilt rather than stacked.
        mTitleBar.removeButton();
        if (specimen == null) {
            return;
        }
        // Four slots in order: re-proof, clone, print label, proofing assistant; a null slot shows
        // no button. Example: deliveryStatus 3, both permissions, isDistinguishResource false and
        // recipeId 0 give only re-proof and clone. Clicks are dispatched by button text in
        // onRightClick, not by position.
        mTitleBar.setRightButton(
                //打样已取消 可以再打样
                specimen.getDeliveryStatus() == 3
                        && SystemInfo.isAuthorization("/sell-server/specimen/recurSpecimen")
                        //供应链详情 非供应商查看 样品时 区分
                        && !isDistinguishResource
                        ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.sale_proofing_again)) : null
                , SystemInfo.isAuthorization("/sell-server/specimen/cloneSpecimen")
                        //供应链详情 非供应商查看 样品时 区分
                        && !isDistinguishResource
                        ? TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.sale_order_detail_clone)) : null
                , recipeId == null || recipeId == 0
                        ? null
                        : TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.sale_print_sample_label))
                , recipeId == null
                        || recipeId == 0
                        || !SystemInfo.isAuthorization("/sell-server/specimen/disposeSpecimenTaskBySubmitSample")
                        //供应链详情  非供应商查看 样品时 区分
                        || isDistinguishResource
                        ? null
                        : TitleBarRightView.getBlueButton(mTitleBar.getContext(), getString(R.string.sale_proofing_assistant))
        );
    }

    /**
     * TitleBar 右侧按钮监听
     *
     * @param view     按钮文字
     * @param position 按钮位置
     */
    private void onRightClick(String view, int position) {
        // Buttons are matched by their label text, so labels must stay identical to the strings
        // used in setTitleBarRightButton.
        if (view.equals(getString(R.string.sale_proofing_again))) {
            JNDDialogUtils.showCloseDialog(getContext(), "将克隆当前打样单，有关打样单总打样次数将加1，是否确定？"
                    , dialog -> {
                        // On success the new record id comes back; the list screens are notified
                        // with 1500 and this screen is replaced by the edit screen for the new
                        // record.
                        mPresenter.recurSpecimen(specimenId
                                , id -> {
                                    EventBus.getDefault().post(new FragmentResult(1500));
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("id", id);
                                    removeFragmentAndAddFragment(this, new ModificationFragment(), bundle);
                                }

                        );

                    }
            );
        } else if (view.equals(getString(R.string.sale_order_detail_clone))) {
            JNDDialogUtils.showCloseDialog(getContext(), "克隆当前打样单，是否确定？"
                    , dialog -> {
                        // Same flow as re-proofing, but through the clone call and with its own
                        // confirmation text.
                        mPresenter.cloneSpecimen(specimenId, id -> {
                            EventBus.getDefault().post(new FragmentResult(1500));
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", id);
                            removeFragmentAndAddFragment(this, new ModificationFragment(), bundle);
                        });

                    }
            );
        } else if (view.equals(getString(R.string.sale_print_sample_label))) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("specimen_info", specimen);
            // Sends the current signature task list along with the specimen so the label screen
            // can show both.
            bundle.putSerializable("specimen_signature_info", (Serializable) mAsSignature.getData());
            addFragment(new SampleIdentificationCardFragment(), bundle);
        } else if (view.equals(getString(R.string.sale_proofing_assistant))) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", recipeId);
            // The assistant screen is created from its class name and opened for the current
            // recipe.
            addFragment(getFragment("com.drarovia.jndexploit.recipe.view.ProofingHelperFragment"), bundle);
        }
    }

    @Override
    protected void getData() {
        // Called on first load and after signing events; the answer arrives through setBaseInfo.
        mPresenter.getSpecimenById(specimenId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_proofing_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mContainerBaseInfo = view.findViewById(R.id.container_base_info);
        mKeyRemark = view.findViewById(R.id.key_remark);

        mLiDetail = view.findViewById(R.id.li_detail);

        mAsSignature = view.findViewById(R.id.as_signature);
        // Tapping add opens the image chooser limited to the current maxPickSize.
        mLiDetail.setAddCallBack(this::onAddCallBack);
        mLiDetail.setImageTitle("样品照片");

    }

    /**
     * 选择 添加图片
     *
     * @param view 点击的视图
     */
    private void onAddCallBack(View view) {
        mLiDetail.chooseImage(this, maxPickSize);

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        //判断是否是扫码跳转来的
        specimenId = extras.getLong("id");
        if (specimenId ==0){
            specimenId = extras.getLong("qrcode_scan_id");
        }
        // The flag is only overridden when the caller supplied it; otherwise buttons stay hidden
        // by the default true.
        if (extras.get("DISTINGUISH_RESOURCE") != null) {
            isDistinguishResource = extras.getBoolean("DISTINGUISH_RESOURCE");
        }

    }

    @Override
    public void setBaseInfo(Specimen specimen, List<KeyValueBean> data) {
        this.specimen = specimen;
        initId = specimen.getInitId();
        // Only a non-zero recipe id fills recipeId and recipeBean; otherwise earlier values are
        // kept.
        if (specimen.getRecipeId() != null && specimen.getRecipeId() != 0) {
            recipeId = specimen.getRecipeId();
            recipeBean.setRecipeId(specimen.getRecipeId());
            recipeBean.setRecipeCode(specimen.getRecipeCode());
            recipeBean.setRecipeName(specimen.getRecipeName());
        }


        // Cleared first so a reload does not append the same URLs twice.
        specimenImg.clear();
        if (specimen.getSpecimenPictures() == null || specimen.getSpecimenPictures().size() <= 0) {
            maxPickSize = 4;
        } else {
            // Slots left after the stored pictures; for example 2 stored pictures leave 2.
            maxPickSize = 4 - specimen.getSpecimenPictures().size();
            for (SpecimenPicture specimenPicture : specimen.getSpecimenPictures()) {
                specimenImg.add(specimenPicture.getSpecimenImg());
            }

            // Preview and delete callbacks are only installed when stored pictures exist.
            mLiDetail.setDetailCallBack(this::onDetailCall);

            // Deletion asks for confirmation, then deletes the picture at position p of the
            // specimen's picture list.
            mLiDetail.setDeleteCallBack((p, i) -> JNDDialogUtils.showCloseDialog(getContext()
                    , dialog -> onDeleteCall(specimen.getSpecimenPictures(), p)
            ));
        }
        // Buttons are built only after the specimen and recipeId are stored, since both feed their
        // conditions.
        setTitleBarRightButton();
        //设置 配方按钮
        setFormulaButton();

        mKeyRemark.setData(data);
        // The repeat-proofing label opens the history list for this record's init id and current
        // id.
        mKeyRemark.setOnLabelClickListener((v, tag) -> {
            if (getString(R.string.sale_repeat_proofing).equals(tag)) {
                Bundle b = new Bundle();
                b.putLong("init_id", initId);
                b.putLong("id", specimenId);
                addFragment(new ProofingHistoryListFragment(), b);
            }
        });
        // Each grid row is passed through onRenderListener with the loaded specimen for custom
        // rendering.
        mKeyRemark.setOnRenderListener((v, keyValueBean) -> onRenderListener(v, keyValueBean, specimen));

        // Binds the signature task to this specimen's id, task code and delivery status.
        initInstrumentScrapTask(specimen.getId(), specimen.getTaskCode(), specimen.getDeliveryStatus(), specimen.getXs002UserId());
    }

    /**
     * 预览图片
     *
     * @param s        图片列表
     * @param position 点击位置
     */
    private void onDetailCall(List<String> s, Integer position) {
        Bundle b = new Bundle();
        b.putStringArrayList("picture_list", (ArrayList<String>) s);
        b.putInt("picture_pos", position);
        addFragment(new ShowPictureFragment(), b);
    }

    /**
     * 删除 图片回调
     *
     * @param s        列表 图片
     * @param position 删除 图片位置
     */
    private void onDeleteCall(List<SpecimenPicture> s, int position) {
        // The position indexes the specimen picture list, which matches specimenImg because that
        // list was built from it in the same order.
        mPresenter.delSpecimenPictureById(s.get(position).getId(), specimenId);
    }

    /**
     * 展示 订单状态和配方点击
     *
     * @param keyLinerLayoutTextView 渲染的视图
     * @param keyValueBean           键值数据
     * @param specimenInfo           打样单
     */
    private void onRenderListener(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean keyValueBean, Specimen specimenInfo) {
        // Keys are matched as exact labels including the full-width colon; other keys get no
        // special rendering here.
        switch (keyValueBean.getKey()) {
            case "配方编号：":
                keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                TextView codeTextView;
                // An empty value falls back to recipeBean, which holds the recipe chosen on this
                // screen after onResult.
                if (!TextUtils.isEmpty(keyValueBean.getValue())) {
                    codeTextView = keyLinerLayoutTextView.getTextView(keyValueBean.getValue());
                } else {
                    codeTextView = keyLinerLayoutTextView.getTextView(recipeBean.getRecipeCode());
                }

                // The code is clickable and opens the recipe detail only when a recipe exists and
                // the user has the recipe page permission.
                if (recipeId != null && recipeId != 0 && SystemInfo.isAuthorization("/exploit-server/recipe/getRecipePage")) {
                    codeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textClickableColor));
                    keyLinerLayoutTextView.addTextView(codeTextView);
                    codeTextView.setOnClickListener(v -> {
                        final Bundle bundle = new Bundle();
                        bundle.putLong("id", recipeId);
                        addFragment(getFragment("com.drarovia.jndexploit.recipe.view.RecipeDetailFragment"), bundle);
                    });

                } else {
                    keyLinerLayoutTextView.addTextView(codeTextView);
                }
                break;
            case "配方名：":
                keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                if (!TextUtils.isEmpty(keyValueBean.getValue())) {
                    keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
                } else {
                    keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(recipeBean.getRecipeName()));
                }
                break;
            case "促单状态：":
                keyLinerLayoutTextView.setKeyText(keyValueBean.getKey());
                // The status gets an edit label only at deliveryStatus 3 with the update
                // permission.
                if (specimenInfo.getDeliveryStatus()==3&&SystemInfo.isAuthorization("/sell-server/specimen/upSpecimenOrderStatusById")) {
                    keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()), keyLinerLayoutTextView.addBlueLabel("修改"));
                    keyLinerLayoutTextView.setOnItemClick(this::onRrderStatusClick);
                } else {
                    keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView(keyValueBean.getValue()));
                }
                break;
        }
    }

    /**
     * 设置  配方相关 的按钮
     */
    private void setFormulaButton() {
        // The "选择配方" button appears only at deliveryStatus 1 with the submit-sample permission;
        // the chosen recipe returns as FragmentResult 1504 in onResult.
        if (specimen.getDeliveryStatus() == 1&&SystemInfo.isAuthorization("/sell-server/specimen/disposeSpecimenTaskBySubmitSample")) {
            mContainerBaseInfo.addButton(TitleBarRightView.getYellowButton(getContext(), "选择配方"));
            mContainerBaseInfo.setButtonClickListener(this::onFormulaChooseClick);
        } else {
            mContainerBaseInfo.removerButton();
        }
    }

    /**
     * 选择配方 点击
     *
     * @param i 按钮位置
     */
    private void onFormulaChooseClick(int i) {
        //添加选择配方
        addFragment(getFragment("com.drarovia.jndexploit.recipe.view.SelectRecipeByProofingFragment"));

    }

    /**
     * 修改订单状态 回调
     *
     * @param view     点击的视图
     * @param position 点击位置
     */
    private void onRrderStatusClick(final TextView view, final Integer position) {
        // The picked index (0 to 2) in this array is what the presenter receives as the new
        // status.
        final String[] items = {"未促单", "已促单", "放弃"};
        //固定值未促单 已促单 放弃
        JNDDialogUtils.showOptionsPickerView(getContext(),
                (option1, option2, option3, v) -> mPresenter.upSpecimenOrderStatusById(specimenId, option1)
                , "促单状态修改").setPicker(Arrays.asList(items));
    }

    /**
     * 设置 任务
     * 签收回调
     *
     * @param taskRoleCode          数据 id
     * @param taskCode              任务编码
     * @param instrumentScrapStatus 打样状态
     * @param userId                用户 id
     */
    private void initInstrumentScrapTask(long taskRoleCode, String taskCode, int instrumentScrapStatus, Long userId) {
        // The task is looked up by the specimen id as text together with the task code.
        mAsSignature.setDataId(String.valueOf(taskRoleCode));
        mAsSignature.setTaskCode(taskCode);
        mAsSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mAsSignature.initTaskSuccess(this::onGetTaskCallBack);
        /** 结束任务 */
        if (instrumentScrapStatus == 3 || instrumentScrapStatus == 4) {
            // Delivery status 3 or 4 sets the end-task flag to false; every other status sets it
            // to true.
            mAsSignature.setEndTask(false);
        } else {
            mAsSignature.setEndTask(true);
        }
        mAsSignature.setOnSignatureClickListener(this::onSignatureClick);
        // After a signature error the record is reloaded and the list screens are notified.
        mAsSignature.onSignatureExceptionRefresh(b -> {
            getData();
            EventBus.getDefault().post(new FragmentResult(1500));
        });
    }

    /**
     * 设置 图片是否可以删除
     *
     * @param s 任务是否加载成功
     */
    private void onGetTaskCallBack(Boolean s) {
        // If the task failed to load, the photo list is never filled.
        if (!s) {
            return;
        }

        //设置 签收人的 动作有  图片删除和 新增
        if (getString(R.string.sale_yf002).equals((mAsSignature.getData().get(mAsSignature.getSignatureIndex()).getRoleCode()))
                && (mAsSignature.getData().get(mAsSignature.getSignatureIndex()).isCanHandle())) {
            // The one-argument form is used when the current signature step has the sale_yf002
            // role and can be handled; all other cases use the form flagged true.
            mLiDetail.setData(specimenImg);
        } else {
            mLiDetail.setData(true, specimenImg);
        }
    }

    /**
     * 在线签收点击
     */
    private void onSignatureClick() {
        // Signing needs recipe data, so it is blocked until a recipe is set.
        if (recipeId == null || recipeId == 0) {
            showMessage("请选择配方");
            return;
        }
        /** 签收需要配方相关信息 */
        //签收成功后刷新列表
        mAsSignature.showDialogGoSignJson(getBaseActivity(), recipeBean, isSignature -> {
            // Only a successful signature reloads this record and notifies the list screens.
            if (isSignature) {
                getData();
                EventBus.getDefault().post(new FragmentResult(1500));
            }
        });
    }

    /**
     * 监听 回调
     *
     * @param result 回传结果
     */
    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Results without content are ignored after the base class has seen them.
        if (result == null) {
            return;
        }
        Bundle bundle = result.mBundle;
        // Code 1504 carries the recipe picked on the recipe selection screen.
        if (result.code == 1504) {
            // 接收查询配方 结果
            Recipe recipe = (Recipe) bundle.getSerializable("recipe_detail");
            if (recipe == null) {
                return;
            }
            // recipeId is set before the title bar is rebuilt because the print and assistant
            // buttons depend on it.
            recipeId = recipe.getId();
            // 刷新标题按钮
            setTitleBarRightButton();
            //配方名 绑定
            recipeBean.setRecipeCode(recipe.getCode());
            recipeBean.setRecipeId(recipe.getId());
            recipeBean.setRecipeName(recipe.getName());
            // The specimen is updated too, so a later label print sends the chosen recipe.
            specimen.setRecipeCode(recipe.getCode());
            specimen.setRecipeId(recipe.getId());
            specimen.setRecipeName(recipe.getName());
            setUsingTheFormula();
        }
    }

    private void setUsingTheFormula() {
        // Redrawing the grid re-runs onRenderListener, which reads the updated recipeBean.
        mKeyRemark.notifyDataSetChanged();
    }

    /**
     * 选择图片回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked: any result carrying a "data" extra is treated as picked
        // image files.
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            List files = (List) data.getSerializableExtra("data");
            if (files == null || files.size() < 1) {
                return;
            }
            // The raw list is converted to files and uploaded for this record; an empty list
            // uploads nothing.
            List<File> fileList = FileUtils.getFileList(files);
            mPresenter.uploadImage(fileList, specimenId);
        }

    }
}
