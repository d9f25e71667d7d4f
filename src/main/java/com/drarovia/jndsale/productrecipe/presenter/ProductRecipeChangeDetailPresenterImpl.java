/*
 * Drives the recipe change detail screen. getChangeRecipeById fetches the record, renders it
 * through handleData, and keeps its id and task code. updateProductRecipe and removeRecipe set or
 * clear the chosen replacement recipe; checkData tests that recipe, and getDataBean turns it into
 * submission parameters together with the stored id and task code. invalidChangeRecipe voids the
 * record on the server and then reloads it through getChangeRecipeById.
 */
package com.drarovia.jndsale.productrecipe.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.Recipe;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetChangeRecipeByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsale.productrecipe.contract.IProductRecipeChangeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductRecipeChangeDetailPresenterImpl extends BasePresenterImpl<IProductRecipeChangeDetailContract.View> implements IProductRecipeChangeDetailContract.Presenter {

    /**
     * Id of the loaded record, zero until getChangeRecipeById succeeds; getDataBean sends it as
     * "id".
     */
    private long mId;
    /**
     * Task code of the loaded record; getDataBean sends it as "taskCode".
     */
    private String mTaskCode;
    /**
     * Replacement recipe chosen by the user; it is null until updateProductRecipe runs and null
     * again after removeRecipe, and getDataBean reads it without a check.
     */
    private Recipe mLaterRecipe;
    /**
     * Recipe id handed to the recipe picker; handleData fills it from the record's before-recipe
     * id.
     */
    private long mAfterRecipeId;

    @Override
    public void getChangeRecipeById(final Long id) {
        // The progress shown here is closed at the start of onSuccess, before the response code is
        // checked, so a non-200 reply still hides it.
        getView().startProgress(true);
        addDisposable(JndSaleApi.getChangeRecipeById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetChangeRecipeByIdOut> responseData = new ResponseData<>(response.body(), GetChangeRecipeByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    final GetChangeRecipeByIdOut data = responseData.getData();
                    handleData(data);
                    mId = data.getId();
                    mTaskCode = data.getTaskCode();
                    // A check status of 0 or 1 gives showButton true for the signature view, and 2
                    // or higher gives false; the view's showButton then receives the raw status.
                    boolean showButton = data.getCheckStatus() < 2;
                    getView().initSignatureView(showButton, data.getId(), data.getTaskCode());
                    getView().showButton(data.getCheckStatus());
                }
            }
        }));
    }

    private void handleData(GetChangeRecipeByIdOut data) {
        if (data == null) {
            return;
        }

        // init runs before any getter is read, matching the init call that updateProductRecipe
        // makes on a picked Recipe.
        data.init();

        List<KeyValueBean> infoList = new ArrayList<>();
        infoList.add(new KeyValueBean("产品名：", data.getRecordProductName()));
        infoList.add(new KeyValueBean("客户名：", data.getClientName()));
        infoList.add(new KeyValueBean("品牌名：", data.getBrandName()));
        getView().showInfo(infoList);

        getView().showReason(data.getChangecause());

        List<KeyValueBean> beforeList = new ArrayList<>();
        // The before-recipe id is saved here and later passed under "id" to the recipe picker by
        // jumpSelectRecipeByChangeRecipe.
        mAfterRecipeId = data.getBeforeRecipeId();
        beforeList.add(new KeyValueBean("配方名：", data.getBeforeRecipeName()));
        beforeList.add(new KeyValueBean("产品标准号：", data.getBeforeStandardCode()));
        beforeList.add(new KeyValueBean("产品标准名：", data.getBeforeStandardName()));
        beforeList.add(new KeyValueBean("产品标准状态：", data.getBeforeStandardStatusStr()));
        beforeList.add(new KeyValueBean("创建人：", data.getBeforeEditUserName()));
        beforeList.add(new KeyValueBean("创建时间：", data.getBeforeEditDateStr()));
        getView().showRecipeBefore(data.getBeforeRecipeId(), data.getBeforeRecipeCode(), beforeList);

        List<KeyValueBean> afterList = new ArrayList<>();
        afterList.add(new KeyValueBean("配方名：", data.getLaterRecipeName()));
        afterList.add(new KeyValueBean("产品标准号：", data.getLaterStandardCode()));
        afterList.add(new KeyValueBean("产品标准名：", data.getLaterStandardName()));
        afterList.add(new KeyValueBean("产品标准状态：", data.getLaterStandardStatusStr()));
        afterList.add(new KeyValueBean("创建人：", data.getLaterEditUserName()));
        afterList.add(new KeyValueBean("创建时间：", data.getLaterEditDateStr()));
        getView().showRecipeAfter(data.getLaterRecipeId(), data.getLaterRecipeCode(), afterList);
    }

    @Override
    public Boolean checkData() {
        // True only after updateProductRecipe and before removeRecipe; loading a record alone
        // leaves it false, because handleData never sets mLaterRecipe.
        return mLaterRecipe != null;
    }

    @Override
    public Map<String, String> getDataBean() {
        // Precondition: checkData must be true, or the mLaterRecipe getters throw. The map gets
        // eight entries, and mId becomes "0" if no record was loaded.
        Map<String, String> params = new HashMap<>(5);
        params.put("id", String.valueOf(mId));
        params.put("taskCode", mTaskCode);
        params.put("laterRecipeCode", mLaterRecipe.getCode());
        params.put("laterRecipeId", String.valueOf(mLaterRecipe.getId()));
        params.put("laterRecipeName", mLaterRecipe.getName());
        params.put("laterStandardSystemCode", mLaterRecipe.getStandardSystemCode());
        params.put("laterStandardName", mLaterRecipe.getStandardName());
        params.put("laterStandardCode", mLaterRecipe.getStandardCode());
        return params;
    }

    @Override
    public void updateProductRecipe(Recipe productRecipe) {
        // Storing the recipe makes checkData true and supplies every later-recipe parameter that
        // getDataBean sends.
        mLaterRecipe = productRecipe;
        mLaterRecipe.init();

        List<KeyValueBean> afterList = new ArrayList<>();
        afterList.add(new KeyValueBean("配方名：", productRecipe.getName()));
        afterList.add(new KeyValueBean("产品标准号：", productRecipe.getStandardCode()));
        afterList.add(new KeyValueBean("产品标准名：", productRecipe.getStandardName()));
        afterList.add(new KeyValueBean("产品标准状态：", productRecipe.getStandardStatusStr()));
        afterList.add(new KeyValueBean("创建人：", productRecipe.getEditUserName()));
        afterList.add(new KeyValueBean("创建时间：", productRecipe.getEditDateStr()));
        getView().showRecipeAfter(productRecipe.getId(), productRecipe.getCode(), afterList);
    }

    @Override
    public void removeRecipe() {
        // Clearing it makes checkData false; the view gets a null id and "-" in every row of the
        // after section.
        mLaterRecipe = null;

        List<KeyValueBean> afterList = new ArrayList<>();
        afterList.add(new KeyValueBean("配方名：", "-"));
        afterList.add(new KeyValueBean("产品标准号：", "-"));
        afterList.add(new KeyValueBean("产品标准名：", "-"));
        afterList.add(new KeyValueBean("产品标准状态：", "-"));
        afterList.add(new KeyValueBean("创建人：", "-"));
        afterList.add(new KeyValueBean("创建时间：", "-"));
        getView().showRecipeAfter(null, "-", afterList);
    }

    @Override
    public void jumpSelectRecipeByChangeRecipe() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mAfterRecipeId);
        getView().jumpSelectRecipeByChangeRecipe(bundle);
    }

    @Override
    public void invalidChangeRecipe(final Long id) {
        getView().startProgress(true);
        addDisposable(JndSaleApi.invalidChangeRecipe(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // The body is parsed with a null data type, so only the response code is examined.
                ResponseData<GetChangeRecipeByIdOut> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode()==200){
                    // On success, a FragmentResult carrying 812 is posted on the default EventBus
                    // for its subscribers, and then the same record is fetched again so the view
                    // shows its new state.
                    EventBus.getDefault().post(new FragmentResult(812));
                    getChangeRecipeById(id);
                }
            }
        }));
    }
}
