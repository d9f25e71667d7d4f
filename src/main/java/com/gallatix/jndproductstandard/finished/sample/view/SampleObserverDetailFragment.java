/*
 * Shows a saved observation record read-only: its key/value details, sample photos and recorder
 * signature. onView asks the presenter for data using mId and finishedReservedId, so both must
 * already be set from the bundle. The presenter fills the screen through initSignatureView,
 * initContainer and setKeyRemark. The same request runs again whenever a "sample_detail_refresh"
 * event arrives, which SampleObserverAddFragment posts in back().
 */
package com.gallatix.jndproductstandard.finished.sample.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.standard.FinishedReservedObserveImg;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.sample.contract.ISampleObserverDetailContract;
import com.gallatix.jndproductstandard.finished.sample.presenter.SampleObserverDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class SampleObserverDetailFragment extends JndFragment implements ISampleObserverDetailContract.View  {
    private JndGridLayout mKeyRemark;
    private JndLinearImageView mLiImageView;
    private JndSignatureNoticeView<Object> mSignature;
    private String mId;
    /**
     * Read from "half_sample_info_id"; Bundle.getLong gives 0 when that key is absent.
     */
    private Long finishedReservedId;

    private ISampleObserverDetailContract.Presenter mPresenter;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SampleObserverDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("观察明细详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {

            /*
             *点击返回
             * */
            @Override
            public void onTitleLeftClick() {
                removeFragment(SampleObserverDetailFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_observer_detail;
    }

    @Override
    protected void onView(View rootView) {
        mKeyRemark = rootView.findViewById(R.id.key_remark);
        mLiImageView = rootView.findViewById(R.id.li_sample);
        mSignature = rootView.findViewById(R.id.signature);
        // The request goes out before the image view's callback is set; the results come back
        // through the view methods below.
        mPresenter.getData(mId,finishedReservedId);
        initLinearImageView();
    }

    private void initLinearImageView() {
        mLiImageView.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> strings, Integer integer) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("picture_list", (ArrayList<String>) strings);
                bundle.putInt("picture_pos", integer);
                ShowPictureFragment showPictureFragment = new ShowPictureFragment();
                addFragment(showPictureFragment, bundle);
            }
        });
        mLiImageView.setImageTitleByMust("产品样图");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
        finishedReservedId = extras.getLong("half_sample_info_id");
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onFail() {

    }

    @Override
    public void initSignatureView(String signatureImg, Long signTime) {
        List<SigningMessagesBean> checkSingers = new ArrayList<>();
        SigningMessagesBean signatureBean = new SigningMessagesBean();
        signatureBean.setName("记录");
        signatureBean.setRoleName("记录人");
        // The value passed as signatureImg is shown as the signature image.
        signatureBean.setSignatureImg(signatureImg);
        signatureBean.setFinishDate(signTime);
        checkSingers.add(signatureBean);
        mSignature.setData(checkSingers, this::showLoading);
    }

    @Override
    public void initContainer(List<FinishedReservedObserveImg> img) {
        List<String> obseraveImg = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(img)) {
            for (FinishedReservedObserveImg item : img) {
                obseraveImg.add(item.getObserveImg());
            }
            mLiImageView.setData(obseraveImg);
        }
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> detail) {
        // Existing child views are cleared before the new key/value pairs are set.
        mKeyRemark.removeAllViews();
        mKeyRemark.setData(detail);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Other operations are ignored; this one triggers the same request made in onView.
        if ("sample_detail_refresh".equals(event.operation)) {
            mPresenter.getData(mId,finishedReservedId);
        }
    }
}
