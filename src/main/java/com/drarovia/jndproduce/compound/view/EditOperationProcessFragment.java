/*
 * Shows a batch's operation process as a table, with one video and a set of photos attached to the
 * batch, and routes each process step to its edit or detail screen. getData asks the presenter for
 * the recipe flow table. The presenter returns it through showOperationProcessDetailTable, which
 * also switches the media view to read-only when the batch is finished. Media add, upload and
 * delete actions in JndVideoPhotoView call presenter methods keyed by confectInfoId, and camera or
 * picker results are forwarded to that view through onActivityResult.
 */
package com.drarovia.jndproduce.compound.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectImg;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IEditOperationProcessContract;
import com.drarovia.jndproduce.compound.presenter.EditOperationProcessPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndVideoPhotoView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.VideoFragment;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

public class EditOperationProcessFragment extends JndFragment implements IEditOperationProcessContract.View {

    private TableView mTableOperationProcessDetail;

    private IEditOperationProcessContract.Presenter mPresenter;

    private Long confectInfoId;
    /**
     * Optional id of a recipe flow step to open on the first table load. It is cleared after use
     * so later refreshes do not navigate again.
     */
    private String pageLocation;
    private Long productionOrganizationId;

    private JndVideoPhotoView mVideoPhotoView;
    /**
     * Photo records returned with the photo URLs. The delete callback maps a photo's list position
     * to its id here, so this list must stay in the same order as the URLs given to
     * mVideoPhotoView.
     */
    private List<ConfectImg> confectImgList = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EditOperationProcessPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_edit_operation_process));

        titleBarView.setOnLeftClickListener(() ->
                removeFragment(this)
        );
    }

    @Override
    protected void getData() {
        mPresenter.getAllConfectRecipeFlowByConfectInfoId(confectInfoId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_edit_operation_process;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);

        mTableOperationProcessDetail = (TableView) rootView.findViewById(R.id.table_operation_process_detail);
        mVideoPhotoView = (JndVideoPhotoView) rootView.findViewById(R.id.video_photo_view);

        initView();
    }

    private void initView() {
        // Each media action is passed to the presenter with confectInfoId. Deleting the video
        // sends an empty URL instead of calling a delete method.
        mVideoPhotoView.showLoading(this::showLoading);
        mVideoPhotoView.setAddVideoCallBack(v -> {
            mVideoPhotoView.getVideo(this);
        });
        mVideoPhotoView.setVideoUpLoadCallBack(url -> {
            mPresenter.upVideoById(confectInfoId, url);
        });
        mVideoPhotoView.setVideoDeleteCallBack((position, url) -> {
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                dialog.dismiss();
                mPresenter.upVideoById(confectInfoId, "");
            });
        });
        mVideoPhotoView.setAddPhotoCallBack(v -> {
            mVideoPhotoView.sendStarCamera(this);
        });
        mVideoPhotoView.setPhotoUpLoadCallBack(url -> {
            mPresenter.addConfectImg(confectInfoId, url);
        });
        mVideoPhotoView.setPhotoDeleteCallBack((position, url) -> {
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> {
                dialog.dismiss();
                mPresenter.delConfectImgById(confectInfoId, confectImgList.get(position).getId());
            });
        });
        mVideoPhotoView.setPhotoDetailCallBack((position, urlList) -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("picture_list", (ArrayList<String>) urlList);
            bundle.putInt("picture_pos", position);
            addFragment(new ShowPictureFragment(), bundle);
        });
        mVideoPhotoView.setVideoDetailCallBack((position, url) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            addFragment(new VideoFragment(), bundle);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getLong returns 0 when a key is absent, so both ids are non-null 0 rather than
        // null in that case.
        confectInfoId = extras.getLong("confectInfo_Id");
        pageLocation = extras.getString("page_location");
        productionOrganizationId = extras.getLong("organization_id");
    }

    @Override
    public void showOperationProcessDetailTable(TableData tableData, boolean isfinish) {
        mTableOperationProcessDetail.setMinTableWidth10dp();

        mTableOperationProcessDetail.showTable(tableData);

        mVideoPhotoView.setIsDetail(isfinish);

        // Opens the step whose id matches pageLocation, choosing the feeding detail when its cast
        // status is 1 and the feeding editor otherwise. pageLocation is then reset so the
        // navigation happens once.
        if (!TextUtils.isEmpty(pageLocation) && tableData != null) {
            for (ConfectRecipeFlow confectRecipeFlow : (List<ConfectRecipeFlow>) mTableOperationProcessDetail.getItems()) {
                if (pageLocation.equals(String.valueOf(confectRecipeFlow.getId()))) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", confectRecipeFlow.getId());
                    if (confectRecipeFlow.getCastStatus() == 1) {
                        jumpFeedingDetailFragment(bundle);
                    } else {
                        jumpEditFeedingFragment(bundle);
                    }
                }
            }
            pageLocation = null;
        }
    }

    @Override
    public void jumpEditScaleMaterialFragment(Bundle bundle) {
        // Each jump adds the organization id, and all except the scale-material detail also add
        // the batch id, before opening the target fragment.
        bundle.putLong("organization_id", productionOrganizationId);
        bundle.putLong("confectInfo_Id", confectInfoId);
        addFragment(new EditScaleMaterialFragment(), bundle);
    }

    @Override
    public void jumpScaleMaterialDetailFragment(Bundle bundle) {
        bundle.putLong("organization_id", productionOrganizationId);
        addFragment(new ScaleMaterialDetailFragment(), bundle);
    }

    @Override
    public void jumpEditFeedingFragment(Bundle bundle) {
        bundle.putLong("organization_id", productionOrganizationId);
        bundle.putLong("confectInfo_Id", confectInfoId);
        addFragment(new EditFeedingFragment(), bundle);
    }

    @Override
    public void jumpFeedingDetailFragment(Bundle bundle) {
        bundle.putLong("organization_id", productionOrganizationId);
        bundle.putLong("confectInfo_Id", confectInfoId);
        addFragment(new FeedingDetailFragment(), bundle);
    }

    @Override
    public void setVideoPhotoViewData(String title, String videoUrl, List<String> photoUrlList, List<ConfectImg> confectImgList) {
        mVideoPhotoView.setData(title, videoUrl, photoUrlList);
        // Keeps the photo records so a later delete can look up the id at a given position.
        this.confectImgList = confectImgList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and video picker results to the media view, which started those requests
        // with this fragment.
        mVideoPhotoView.onActivityResult(requestCode, resultCode, data);
    }
}
