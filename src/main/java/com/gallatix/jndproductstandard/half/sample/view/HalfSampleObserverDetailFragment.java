/*
 * Shows one saved observation of a semi-finished sample: key fields, the recorder's signature with
 * its date, and the photo, which opens full-screen when tapped. getBundleExtras reads both ids,
 * onView asks the presenter for data with them, and the presenter fills the screen through
 * setKeyRemark, initSignatureView and initContainer. onResult repeats the same request when
 * "sample_detail_refresh" arrives.
 */
package com.gallatix.jndproductstandard.half.sample.view;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfSampleObserverDetailContract;
import com.gallatix.jndproductstandard.half.sample.presenter.HalfSampleObserverDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 半成品留样观察明细
 */
public class HalfSampleObserverDetailFragment extends JndFragment implements IHalfSampleObserverDetailContract.View {

    private JndGridLayout mKeyRemark;
    private JndSignatureView mSignature;
    private ChoosePictureView mCp;
    /**
     * Read from Constant.ID and sent with halfReservedId on each load and reload.
     */
    private String mId;
    /**
     * Bundle.getLong returns 0 when "half_sample_info_id" is absent, so a caller that omits it
     * sends 0 to the presenter.
     */
    private long halfReservedId;
    private IHalfSampleObserverDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfSampleObserverDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("观察明细详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(HalfSampleObserverDetailFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_half_observer_detail;
    }

    @Override
    protected void onView(View view) {
        mKeyRemark = view.findViewById(R.id.key_remark);
        mSignature = view.findViewById(R.id.signature);
        mCp = view.findViewById(R.id.cp);

        // The same request is repeated by onResult, so both ids must stay as getBundleExtras set
        // them.
        mPresenter.getData(mId, halfReservedId);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getString(Constant.ID);
        halfReservedId = bundle.getLong("half_sample_info_id");
    }

    @Override
    public void initSignatureView(String signatureImg, Long finishDate) {
        List<SigningMessagesBean> signs = new ArrayList<>();

        SigningMessagesBean mSignBean = new SigningMessagesBean();

        mSignBean.setName("记录");
        mSignBean.setRoleName("记录人");
        // Unlike the add screen, the bean carries the stored signature image and finish date, so
        // the view shows the saved signature.
        mSignBean.setSignatureImg(signatureImg);
        mSignBean.setFinishDate(finishDate);
        signs.add(mSignBean);

        mSignature.setData(mSignBean, true, false);
    }

    @Override
    public void initContainer(String imgUrl) {
        // The click listener captures this imgUrl, so a later initContainer call replaces both the
        // image and what a tap opens.
        Glide.with(getContext()).load(imgUrl).into(mCp.getIvPicture());
        mCp.getIvPicture().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage(imgUrl);
            }
        });
    }

    private void clickImage(String imgUrl) {
        // The viewer gets a one-element list, so position 0 is its only valid index.
        ArrayList<String> mList = new ArrayList<>();
        mList.add(imgUrl);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picture_list", mList);
        bundle.putInt("picture_pos", 0);
        addFragment(new ShowPictureFragment(), bundle);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemarks) {
        // Clearing the grid first means a reload after onResult starts from an empty grid before
        // the new list is set.
        mKeyRemark.removeAllViews();
        mKeyRemark.setData(keyRemarks);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if ("sample_detail_refresh".equals(fragmentResult.operation)) {
            mPresenter.getData(mId, halfReservedId);
        }
    }

    @Override
    public void onFail() {

    }
}
