/*
 * Shows the packing-process recheck of one packing record: base info in a key/value grid, the
 * operator name, signatures, a check table and an optional video and photo block. getData sends
 * the packaging info id to the presenter, which fills the screen through setBaseInfo,
 * initSignatureView, showTable and setVideoAndPhoto. Taps lead to other fragments: the order code
 * cell opens the order detail, and photos and the video open their viewers. jumpRecheckDetail, or
 * a non-empty page location, opens RecheckDetailFragment. The recheck record id mId is only
 * forwarded to that detail screen; this screen itself loads by packInfoId.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.bean.PackagingCheck;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IProcessRecheckDetailContract;
import com.drarovia.jndproduce.pack.presenter.ProcessRecheckDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.drarovia.resources.view.ContainerLayout;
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

public class ProcessRecheckDetailFragment extends JndFragment implements IProcessRecheckDetailContract.View {

    private IProcessRecheckDetailContract.Presenter mPresenter;
    private JndSignatureNoticeView<Object>                    mSignature;
    private ContainerLayout                         mClRecheck; // 包装过程复检
    private TableView                                     mTable;     // 表格
    private JndVideoPhotoView                                  mVideoPhotoView;  // 图片视频
    private View                                               mEmpty;           // 图片视频空板块
    private KeyLinerLayoutTextView                             mKlCode;
    private JndGridLayout                                mKeyRemark;
    private long                                               mId;        // id
    private String                                             pageLocation;     // 跳转地址。
    private Long packInfoId, mOrderId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProcessRecheckDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("包装过程复核详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(ProcessRecheckDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // The screen is loaded by packInfoId alone; mId is not part of this request and only
        // travels on to RecheckDetailFragment.
        mPresenter.getDetail(packInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_process_recheck_detail;
    }

    @Override
    protected void onView(View view) {
        mClRecheck = view.findViewById(R.id.cl_recheck);
        mTable = view.findViewById(R.id.table);
        mSignature = view.findViewById(R.id.signature);
        mVideoPhotoView = view.findViewById(R.id.vpv);
        mEmpty = view.findViewById(R.id.view_empty);
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        initVideoPhotoView();
        mTable.setMinTableWidth10dp();
        // A one-shot global layout listener runs once the view has first been laid out, so the
        // automatic jump opens the record detail on top of a screen that already exists.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // pageLocation 有值时直接打开复核记录详情
                if (!TextUtils.isEmpty(pageLocation)) {
                    // These are the same two keys that RecheckDetailFragment.getBundleExtras
                    // reads: the record id and the packaging info id.
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    bundle.putLong("packaging_info_if", packInfoId);
                    addFragment(new RecheckDetailFragment(), bundle);
                }
                // Removing the listener inside its own callback keeps it to a single run; left
                // attached, every later layout pass would add another RecheckDetailFragment.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle argument) {
        // getLong gives 0 for a missing key, so packInfoId and mOrderId hold a boxed 0 rather than
        // null in that case.
        mId = argument.getLong("id");
        packInfoId = argument.getLong("packaging_info_if");
        pageLocation = argument.getString("page_location");
        mOrderId = argument.getLong("order_id");
    }

    @Override
    public void setBaseInfo(String modeUserName, List<KeyValueBean> data) {
        mKeyRemark.setData(data);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean bean, int row, int column, int position) {
                // Cells are matched by comparing their key label with the order-code string, so
                // only that row responds and taps on other cells do nothing.
                if (getContext().getString(R.string.produce_key_order_code).equals(bean.getKey())) { // 订单编号
                    setAutoRefresh(false);
                    Bundle bundle = new Bundle();
                    // The order id comes from the presenter's loaded data, not from the order_id
                    // argument stored in mOrderId.
                    bundle.putLong("id", mPresenter.getOrderId());
                    addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"), bundle);
                }
            }
        });
        mKlCode.addTextView(mKlCode.getTextView(modeUserName));
    }

    @Override
    public void initSignatureView(List<SigningMessagesBean> data) {
        mSignature.setData(data, this::showLoading);
    }

    @Override
    public void showTable(TableData<PackagingCheck> data) {
        mTable.showTable(data);
    }

    @Override
    public void jumpRecheckDetail(Bundle bundle) {
        addFragment(new RecheckDetailFragment(), bundle);
    }

    /**
     * 视频照片板块列表设置
     */
    private void initVideoPhotoView() {
        mVideoPhotoView.setPhotoDetailCallBack(new Action1<Integer, List<String>>() {
            @Override
            public void call(Integer pos, List<String> list) {
                Bundle bundle = new Bundle();
                // putStringArrayList accepts only an ArrayList, hence the cast of the list handed
                // over by the photo view.
                bundle.putStringArrayList("picture_list", (ArrayList<String>) list);
                bundle.putInt("picture_pos", pos);
                addFragment(new ShowPictureFragment(), bundle);
            }
        });

        mVideoPhotoView.setVideoDetailCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer pos, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);

                addFragment(new VideoFragment(), bundle);
            }
        });

    }

    @Override
    public void setVideoAndPhoto(String videoUrl, List<String> video, String coverImageUrl) {
        // The placeholder is shown only when the video URL is empty and the video list is also
        // null or empty; the cover image is not checked. Example: an empty URL with one entry in
        // the video list still shows the media block.
        if (TextUtils.isEmpty(videoUrl) && ListUtils.isNullOrEmpty(video)){
            mEmpty.setVisibility(View.VISIBLE);
            mVideoPhotoView.setVisibility(View.GONE);
        }else {
            mEmpty.setVisibility(View.GONE);
            mVideoPhotoView.setVisibility(View.VISIBLE);
        }
        // setData runs in both branches, so the view's content is replaced even while it is
        // hidden.
        mVideoPhotoView.setData(videoUrl,coverImageUrl,video);
    }
}
