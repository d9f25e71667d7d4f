/*
 * Shows the detail of a filling process recheck: header code, key grid, a video/photo strip, a
 * table of check rows and signatures. The presenter loads the record by the id from the arguments
 * and fills the view through the contract methods. Taps on media open a picture viewer or video
 * player, and taps on the batch or order value go through the presenter to the jump methods. When
 * the arguments carry a page_location, the fragment opens the matching recheck record after its
 * first layout pass.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment;
import com.drarovia.jndproduce.filling.contract.IFillingProcessRecheckDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingProcessRecheckDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndVideoPhotoView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.VideoFragment;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;

import java.util.ArrayList;
import java.util.List;

public class FillingProcessRecheckDetailFragment extends JndFragment implements IFillingProcessRecheckDetailContract.View {

    private IFillingProcessRecheckDetailContract.Presenter  mPresenter;
    private long                                            mId;
    /**
     * Optional id of a recheck record to open on arrival, kept as a string from the arguments.
     * Null, empty or the literal "null" means none, and it is cleared once used.
     */
    private String                                          mPageLocation;
    private JndVideoPhotoView                               mVideoPhotoView;
    private TableView                                       mTable;
    private JndSignatureNoticeView<Object>                  mSignature;
    private KeyLinerLayoutTextView                          mKlCode;
    private JndGridLayout                                   mKeyInfo;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingProcessRecheckDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("灌装过程复核详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Only mId is sent; mPageLocation is handled in the layout listener set up in onView, not
        // by the presenter.
        mPresenter.getFillingInfoEditCheckDataById(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_process_recheck_detail;
    }

    @Override
    protected void onView(View rootView) {
        mVideoPhotoView = (JndVideoPhotoView) rootView.findViewById(R.id.vpv);
        mTable = (TableView) rootView.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();
        mSignature = (JndSignatureNoticeView) rootView.findViewById(R.id.signature);
        mKlCode = (KeyLinerLayoutTextView) rootView.findViewById(R.id.kl_code);
        mKeyInfo = (JndGridLayout) rootView.findViewById(R.id.key_info);
        // Media callbacks are attached here, before any data arrives through setVideoAndPhoto.
        initVideoPhotoView();

        //页面全部完成加载后执行
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, page_location "42" with mId 7 gives a bundle with filling_info_id 7
                // and id 42, the keys FillingRecheckDetailFragment reads. The string must parse as
                // a long, or Long.valueOf throws NumberFormatException.
                if (!TextUtils.isEmpty(mPageLocation) && !"null".equals(mPageLocation)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("filling_info_id", mId);
                    bundle.putLong("id", Long.valueOf(mPageLocation));
                    addFragment(new FillingRecheckDetailFragment(), bundle);
                    mPageLocation = null;
                }

                // The listener removes itself after the first pass whether or not a record was
                // opened, so later layouts do nothing here.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initVideoPhotoView() {
        mVideoPhotoView.setPhotoDetailCallBack((position, imgs) -> {
            Bundle bundle = new Bundle();
            // putStringArrayList takes an ArrayList, so the list from the callback is cast and
            // must be an ArrayList at runtime; picture_pos carries the tapped index.
            bundle.putStringArrayList("picture_list", (ArrayList<String>) imgs);
            bundle.putInt("picture_pos", position);
            addFragment(new ShowPictureFragment(), bundle);
        });
        mVideoPhotoView.setVideoDetailCallBack((position, video) -> {
            Bundle bundle = new Bundle();
            // The video URL string is passed under "url" to the video player fragment.
            bundle.putString("url", video);
            addFragment(new VideoFragment(), bundle);
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        // Bundle.getString returns null when page_location is absent, which the layout check
        // treats as no record to open.
        mPageLocation = bundle.getString("page_location");
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> signingMessagesBeans) {
        // No signature click listener or permission check is set up here, unlike the first-piece
        // confirmation screen.
        mSignature.setData(signingMessagesBeans, this::showLoading);
    }

    @Override
    public void showTable(TableData table) {
        mTable.showTable(table);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Opens one recheck record with the bundle the caller supplies;
        // FillingRecheckDetailFragment reads "id" and "filling_info_id" from it.
        addFragment(new FillingRecheckDetailFragment(), bundle);
    }

    @Override
    public void setVideoAndPhoto(String video, String cover, List<String> imgs) {
        mVideoPhotoView.setData(video, cover, imgs);
    }

    @Override
    public void setFillingInfo(String code, List<KeyValueBean> keyValueBeans) {
        mKlCode.addTextView(mKlCode.getTextView(code));
        mKeyInfo.setData(keyValueBeans);
        mKeyInfo.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int i1, int i2, int position) {
                // Same key matching as the confirmation screen: only the batch and order labels
                // reach the presenter.
                if (getContext().getString(R.string.produce_key_production_batch).equals(keyValueBean.getKey())) {
                    mPresenter.clickBatchCode();
                } else if (getContext().getString(R.string.produce_key_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.clickOrderCode();
                }
            }
        });
    }

    @Override
    public void jumpProductBatchDetail(Bundle bundle) {
        addFragment(new ProductBatchDetailFragment(), bundle);
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
    }
}
