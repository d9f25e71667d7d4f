/*
 * Shows one health certificate record. getData asks the presenter for the record with the id taken
 * from the arguments. The presenter answers through setData with key/value rows and an image URL,
 * and through initSignature with signing messages. Tapping the image goes to the presenter, which
 * answers with a bundle that showPic uses to open a picture viewer. Signature clicks are switched
 * off unless the user holds the addUserHealth permission.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IHealthCertificateDetailContract;
import com.drarovia.jndsystem.usermanage.presenter.HealthCertificateDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndImageView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.List;

/**
 * 类描述：健康证详情
 */
public class HealthCertificateDetailFragment extends JndFragment implements IHealthCertificateDetailContract.View {

    private JndGridLayout mKeyRemark;
    private JndImageView mCpvHealthCertificate;
    private JndSignatureNoticeView<Object> mSignature;
    private IHealthCertificateDetailContract.Presenter mPresenter;
    private Long mId;

    public static HealthCertificateDetailFragment getInstance() {
        return new HealthCertificateDetailFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_health_certificate_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mCpvHealthCertificate = (JndImageView) view.findViewById(R.id.cpv_health_certificate);
        mSignature = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signature);
        // The click only notifies the presenter; the viewer opens when the presenter calls showPic
        // back.
        mCpvHealthCertificate.setOnClickListener(view1 -> mPresenter.showPic());
        // Without this permission, signature clicks are disabled on the view.
        if (!SystemInfo.isAuthorization("/system-server/userHealth/addUserHealth")) {
            mSignature.setIsSignClick(false);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HealthCertificateDetailPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong yields 0 when "id" is missing, and getData then requests that 0.
        mId = extras.getLong("id");
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("健康证记录详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getUserHealthById(mId);
    }

    @Override
    public void showPic(Bundle bundle) {
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void setData(List<KeyValueBean> keyValueBeans, String imageUrl) {
        mKeyRemark.setData(keyValueBeans);
        // A null or empty URL shows the placeholder instead of loading an image.
        if (TextUtils.isEmpty(imageUrl)) {
            mCpvHealthCertificate.showEmptyView();
        } else {
            mCpvHealthCertificate.hideEmptyView();
            mCpvHealthCertificate.loadImage(getBaseActivity(), imageUrl);
        }
    }

    @Override
    public void initSignature(List<SigningMessagesBean> data) {
        // this::showLoading is passed as the hook the signature view uses for the loading
        // indicator.
        mSignature.setData(data, this::showLoading);
        mSignature.setOnSignatureClickListener(() -> {
            // The signature info from the dialog is ignored; only the record id and the chosen
            // profileId go to the presenter.
            mSignature.showDialog(getActivity(), (signatureInfo, profileId) ->
                    mPresenter.onSignatureSuccess(mId, profileId));
        });
    }
}
