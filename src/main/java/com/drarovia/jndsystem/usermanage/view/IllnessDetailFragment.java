/*
 * Shows one illness record. getData fetches it by the id from the arguments. The presenter fills
 * the screen through setData with key/value rows, through setRecord with images and a voice path,
 * and through initSignature with signing messages. An image tap inside the JndQdView is routed to
 * onShowImage, which opens a picture viewer at the tapped position.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;
import android.view.View;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IIllnessDetailContract;
import com.drarovia.jndsystem.usermanage.presenter.IllnessDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndQdView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：病情记录记录详情
 *
 */

public class IllnessDetailFragment extends JndFragment implements
        IIllnessDetailContract.View {


    private JndGridLayout mKeyRemark;
    private JndSignatureNoticeView<Object> mSignature;
    private IIllnessDetailContract.Presenter mPresenter;
    private JndQdView mQdview;
    private Long mId;

    public static IllnessDetailFragment getInstance() {
        return new IllnessDetailFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.system_fragment_illness_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        mQdview = (JndQdView) view.findViewById(R.id.qdview);
        // The view's callback hands over the full image list together with the tapped position.
        mQdview.setShowImageCall((list, integer) -> onShowImage(list, integer));
        mSignature = (JndSignatureNoticeView<Object>) view.findViewById(R.id.signature);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new IllnessDetailPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong gives 0 if "id" is absent, and getData then requests that 0.
        mId = extras.getLong("id");
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("病情记录详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getUserIllById(mId);
    }

    @Override
    public void initSignature(List<SigningMessagesBean> data) {
        // Signing data is shown with showLoading as the loading hook; no signature click listener
        // is installed here.
        mSignature.setData(data, this::showLoading);
    }

    @Override
    public void setData(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
    }

    @Override
    public void setRecord(List<String> images, String voice) {
        // The argument order is reversed from this method's own: the voice path comes first, then
        // the image list.
        mQdview.setFilePathAndImageList(voice, images);
    }

    /**
     * The list must be an ArrayList, or the cast throws, and pos must not be null, since putInt
     * unboxes it.
     */
    private void onShowImage(List<String> images, Integer pos) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", (ArrayList<String>) images);
        bundle.putInt("picture_pos", pos);
        addFragment(new ShowPictureFragment(), bundle);
    }
}
