/*
 * Shows one product recipe change record, identified by the "id" extra. getData asks the presenter
 * to load it, and the presenter fills the screen through showInfo, showReason, showRecipeBefore,
 * showRecipeAfter, showButton and initSignatureView. The signature view loads the sign-off task.
 * onTaskSuccess then finds the first signer who has not signed; when that signer's role is YF002
 * it sets mIsRole and may add a select-recipe button. The chosen recipe comes back through
 * onResult, and a successful signature reloads the record and posts results 812 and 809.
 */
package com.drarovia.jndsale.productrecipe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.exploit.out.Recipe;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.productrecipe.contract.IProductRecipeChangeDetailContract;
import com.drarovia.jndsale.productrecipe.presenter.ProductRecipeChangeDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品配方变更详情
 */
public class ProductRecipeChangeDetailFragment  extends JndFragment implements IProductRecipeChangeDetailContract.View {

    /**
     * Created in initPresenter; every load, void, recipe choice and check on this screen goes
     * through it.
     */
    IProductRecipeChangeDetailContract.Presenter mPresenter;
    /**
     * Used both to load the record and to void it.
     */
    long mId;
    private KeyLinerLayoutTextView mKlReason;
    private JndGridLayout mKeyInfo;
    private KeyLinerLayoutTextView mKlCode;
    private JndGridLayout mKeyBefore;
    private KeyLinerLayoutTextView mKlCodeAfter;
    private JndGridLayout mKeyAfter;
    private JndSignatureNoticeView<Object> mSignature;
    /**
     * True only when the first unsigned signer has role YF002, and then signing is blocked until
     * the presenter's checkData passes.
     */
    private boolean mIsRole = false;
    private ContainerLayout mContainerLayout;
    /**
     * Kept from initSignatureView so that onTaskSuccess can decide whether the select-recipe
     * button may appear.
     */
    private Boolean mIsShowBtn = true;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductRecipeChangeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("产品配方变更详情");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
        //作废
        titleBarView.setOnRightClickListener((view,position)-> JNDDialogUtils.showTipsDialog(getContext(), "作废产品变更配方，是否确定？", new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
                    mPresenter.invalidChangeRecipe(mId);
                }
            }
        }));
    }

    @Override
    protected void getData() {
        // Also called after a successful signature, so the record and task are read again by mId.
        mPresenter.getChangeRecipeById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_recipe_change_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyInfo = view.findViewById(R.id.key_info);
        mKlReason = view.findViewById(R.id.kl_reason);
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyBefore = (JndGridLayout) view.findViewById(R.id.key_before);
        mKlCodeAfter = view.findViewById(R.id.kl_code_after);
        mKeyAfter = (JndGridLayout) view.findViewById(R.id.key_after);
        mSignature = (JndSignatureNoticeView) view.findViewById(R.id.signature);
        mContainerLayout = view.findViewById(R.id.container_layout);

        //选择配方
        mContainerLayout.setButtonClickListener(strId ->{
            mPresenter.jumpSelectRecipeByChangeRecipe();
        });


    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong gives 0 when the key is absent, so mId is then 0.
        mId = extras.getLong("id");
    }


    @Override
    public void showInfo(List<KeyValueBean> infoAttributes) {
        mKeyInfo.setData(infoAttributes);

    }

    @Override
    public void showReason(String changeReason) {
        mKlReason.addTextView(mKlReason.getTextView(changeReason));
    }

    @Override
    public void showRecipeBefore(Long recipeId,String recipeCode, List<KeyValueBean> recipeBefore) {
        TextView recipeBeforeCode = mKlCode.getTextView(recipeCode);
        // Uses the skin's clickable colour, and tapping opens that recipe through jumpDetail.
        recipeBeforeCode.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        recipeBeforeCode.setOnClickListener(v -> {
            jumpDetail(recipeId);
        });
        mKlCode.addTextViewWithoutClick(recipeBeforeCode);
        mKeyBefore.setData(recipeBefore);

    }

    @Override
    public void showRecipeAfter(Long recipeId,String recipeCode, List<KeyValueBean> recipeAfter) {
        TextView recipeAfterCode = mKlCodeAfter.getTextView(recipeCode);
        recipeAfterCode.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        recipeAfterCode.setOnClickListener(v -> {
            jumpDetail(recipeId);
        });
        mKlCodeAfter.addTextViewWithoutClick(recipeAfterCode);
        mKeyAfter.setData(recipeAfter);
    }

    private void jumpDetail(Long recipeId) {
        // A null or 0 id means there is no recipe to open, so the tap does nothing.
        if (recipeId == null || recipeId == 0) {
            return;
        }
        // Opening the recipe needs permission for this recipe-page path; otherwise only a
        // no-permission message is shown.
        if (SystemInfo.isAuthorization("/exploit-server/recipe/getRecipePage")) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", recipeId);
            addFragment(getFragment("com.drarovia.jndexploit.recipe.view.RecipeDetailFragment"),bundle);
        }else {
            showMessage("暂无权限");
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1504 carries the chosen Recipe under "recipe_detail" for the presenter to apply;
        // code 1505 asks the presenter to remove the recipe.
        if (result.code == 1504) {
            Recipe recipe = (Recipe) result.mBundle.getSerializable("recipe_detail");
            mPresenter.updateProductRecipe(recipe);
        }
        if (result.code == 1505) {
            mPresenter.removeRecipe();
        }
    }

    @Override
    public void initSignatureView(Boolean isShowBtn, Long businessId,String taskCode) {
        // Stored for the initTaskSuccess callback registered below, which reads it in
        // onTaskSuccess.
        mIsShowBtn = isShowBtn;
        mSignature.setDataId(String.valueOf(businessId));
        mSignature.setTaskCode(taskCode);
        // Loads the signer list for businessId and taskCode from this endpoint, showing loading
        // while it runs.
        mSignature.initTask("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", this::showLoading);
        mSignature.setEndTask(isShowBtn);

        mSignature.initTaskSuccess(success -> {
            onTaskSuccess(success);
        });
        mSignature.setOnSignatureClickListener(() -> {
            // When a YF002 signer is next, checkData must pass before the signing dialog opens.
            if (mIsRole && !mPresenter.checkData()) {
                showMessage("请先选择配方");
                return;
            }
            mSignature.showDialogGoSignJson(getActivity(), mPresenter.getDataBean(), isSuccess ->{
                if (isSuccess) {
                    // Reloads this record and broadcasts codes 812 and 809; the manage list
                    // refreshes on 812.
                    getData();
                    EventBus.getDefault().post(new FragmentResult(812));
                    EventBus.getDefault().post(new FragmentResult(809));
                }
            });
        });
    }

    private void onTaskSuccess(boolean success) {
        if (!success) {
            return;
        }
        // Reset before the scan so that a reloaded task with no pending YF002 signer clears the
        // flag.
        mIsRole = false;
        //查找第一个尚未签名的人员
        List<SigningMessagesBean> data = mSignature.getData();
        if (ListUtils.isNullOrEmpty(data)) {
            return;
        }
        // Runs after the empty check, so an empty signer list leaves any earlier button in place;
        // otherwise the button is rebuilt from scratch.
        mContainerLayout.removerButton();
        // Only the first entry without a signature image is examined, and the loop breaks there
        // whatever its role. With A signed, B unsigned (other role) and C unsigned (YF002), the
        // scan stops at B and mIsRole stays false.
        for (SigningMessagesBean dataBean : data) {
            if (TextUtils.isEmpty(dataBean.getSignatureImg())) {
                //待研发人员签名
                if ("YF002".equals(dataBean.getRoleCode())) {
                    mIsRole = true;
                    //变更配方
                    if (mIsShowBtn && SystemInfo.isAuthorization("/sell-server/changeRecipe/upChangeRecipeById")) {
                        mContainerLayout.addButton(TitleBarRightView.getBlueButton(getContext(),"选择配方"));
                    }
                }
                break;
            }
        }

    }

    @Override
    public void jumpSelectRecipeByChangeRecipe(Bundle bundle) {
        // The bundle comes from the presenter; the selection returns here through onResult.
        addFragment(getFragment("com.drarovia.jndexploit.recipe.view.SelectRecipeByOrderRecipeFragment"), bundle);
    }

    @Override
    public void showButton(Integer status) {
        // Old buttons are cleared first so repeated calls don't stack them; the void button
        // appears only while status is below 2 and the void permission is held.
        getTitleBar().removeButton();
        //作废
        if (status < 2 && SystemInfo.isAuthorization("/sell-server/changeRecipe/invalidChangeRecipe")) {
            getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getRedButton(getContext(),"作废")});
        }


    }

}
