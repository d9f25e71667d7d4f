/*
 * Fragment that shows either the service agreement or the privacy policy in a WebView. codeF, read
 * from the arguments, picks the title and which field of the fetched agreement is shown.
 * initPresenter creates the presenter, getData asks it for the agreement, and setAgreement renders
 * the chosen text as HTML.
 */
package com.drarovia.jndsystem.resgister.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.Agreement;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.resgister.contract.IAgreementAndPrivacyPolicyContract;
import com.drarovia.jndsystem.resgister.presenter.AgreementAndPrivacyPolicyPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 服务协议(codeF 1) / 隐私保护政策(codeF 2)
 */
public class AgreementAndPrivacyPolicyFragment extends JndFragment implements IAgreementAndPrivacyPolicyContract.View {

    private IAgreementAndPrivacyPolicyContract.Presenter mPresenter;
    private WebView mWebview;
    /**
     * Only 2 selects the privacy policy, and any other value shows the agreement. For example,
     * codeF 3 still gets the agreement title and the serve text.
     */
    private int codeF = 1;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AgreementAndPrivacyPolicyPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key keeps the default of 1.
        codeF = bundle.getInt("codeF", 1);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(codeF == 2 ? "隐私保护政策" : "服务协议");
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setOnLeftClickListener(() -> removeFragment(AgreementAndPrivacyPolicyFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_agreement_and_privacy_policy;
    }

    @Override
    protected void onView(android.view.View view) {
        mWebview = view.findViewById(R.id.webview);
    }

    @Override
    protected void getData() {
        mPresenter.getAgreement();
    }

    @Override
    public void setAgreement(Agreement agreement) {
        // A null result leaves the WebView as it was.
        if (agreement == null) return;
        String content = codeF == 2 ? agreement.getPrivacy() : agreement.getServe();
        // The stored markup is wrapped in a minimal page, and a null field renders an empty body.
        // loadDataWithBaseURL takes the markup as is, without the escaping loadData needs for
        // characters such as '#'.
        mWebview.loadDataWithBaseURL(null, "<html><body>" + (content == null ? "" : content) + "</body></html>",
                "text/html", "UTF-8", null);
    }
}
