/*
 * Starts a recipe change for the record in the "id" extra, together with the "record_product_id"
 * extra. onView loads the initial sign task into the signature view. Tapping sign requires a
 * non-empty reason, then opens the signing dialog and hands the reason, both ids and the signature
 * image to the presenter's addChangeRecipe. When the presenter calls
 * jumpProductRecipeChangeDetail, this form is removed and the detail screen is shown with the
 * given bundle.
 */
package com.drarovia.jndsale.productrecipe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.productrecipe.contract.IProductRecipeChangeEditContract;
import com.drarovia.jndsale.productrecipe.presenter.ProductRecipeChangeEditPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

/**
 * 发起变更
 */
public class ProductRecipeChangeEditFragment  extends JndFragment implements IProductRecipeChangeEditContract.View {


    /**
     * Both ids come from the extras, and missing keys give 0.
     */
    private long mId;
    private IProductRecipeChangeEditContract.Presenter mPresenter;
    private JndSignatureNoticeView<Object> mSignature;
    private JndEditTextView mEtReason;
    private long mRecordProductId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductRecipeChangeEditPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("发起配方变更");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.sale_fragment_product_recipe_change_edit;
    }

    @Override
    protected void onView(View view) {
        mSignature = (JndSignatureNoticeView) view.findViewById(R.id.signature);
        mEtReason = view.findViewById(R.id.et_reason);
        initSignatureView();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        mRecordProductId = extras.getLong("record_product_id");
    }

    private void initSignatureView() {
        // Fetches the initial task for a new change and toggles the loading indicator.
        mSignature.initTask("/sell-server/changeRecipe/getInitChangeRecipeTask",isLoading -> {
            showLoading(isLoading);
        });
        mSignature.setOnSignatureClickListener(()->onSignatureClick());
    }

    private void onSignatureClick() {
        // An empty reason only shows an error hint, and no dialog opens.
        if(TextUtils.isEmpty(mEtReason.getText())){
            mEtReason.setErrorHint("请填写变更原因");
            return;
        }
        mSignature.showDialog(getBaseActivity(),(signName, signImage) ->{
            // signName is not used; only the image is sent, with the reason read at confirm time.
            mPresenter.addChangeRecipe(mEtReason.getText(),mId, signImage, mRecordProductId);
        });
    }

    @Override
    public void jumpProductRecipeChangeDetail(Bundle bundle) {
        // Removes this form and adds the detail fragment with the presenter's bundle.
        removeFragmentAndAddFragment(this,new ProductRecipeChangeDetailFragment(),bundle);
    }

}
