/*
 * Shows the operation steps of one confect record as a table, together with its video and photos,
 * and routes to the edit or view pages for feeding and scale-material steps. getData asks the
 * presenter for all recipe flows by confectInfo id and organization id. The presenter fills the
 * table through showOperationProcessDetailTable and the media through setVideoPhotoViewData. When
 * the bundle carries page_location, the first table load with data opens the matching step's page,
 * and the field is then cleared. Each jump method appends the ids the target page reads to a
 * bundle the caller supplies.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IOperationProcessDetailContract;
import com.drarovia.jndproduce.compound.presenter.OperationProcessDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndVideoPhotoView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.VideoFragment;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作过程细节 -- 修改批量配料 生产页面页面
 */
public class OperationProcessDetailFragment extends JndFragment implements IOperationProcessDetailContract.View {

    private JndVideoPhotoView mVideoPhotoView;
    private TableView mTableOperationProcessDetail;
    private IOperationProcessDetailContract.Presenter mPresenter;

    private Long confectInfoId, productionOrganizationId;
    /**
     * Holds a row id as a string, matched against each ConfectRecipeFlow id. Null or empty means
     * no automatic jump.
     */
    private String pageLocation;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OperationProcessDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_operation_process_detail));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllConfectRecipeFlowByConfectInfoId(confectInfoId, productionOrganizationId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_operation_process_detail;
    }

    @Override
    protected void onView(View rootView) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mTableOperationProcessDetail = rootView.findViewById(R.id.table_operation_process_detail);
        mVideoPhotoView = rootView.findViewById(R.id.video_photo_view);
        initView();
    }

    private void initView() {
        //点击图片
        mVideoPhotoView.setPhotoDetailCallBack((pos, data) -> {
            Bundle bundle = new Bundle();
            //显示的图片列表
            bundle.putStringArrayList("picture_list", (ArrayList<String>) data);
            //显示图片的下标
            bundle.putInt("picture_pos", pos);
            addFragment(new ShowPictureFragment(), bundle);
        });
        //点击视频
        mVideoPhotoView.setVideoDetailCallBack((pos, data) -> {
            Bundle bundle = new Bundle();
            //视频地址
            bundle.putString("url", data);

            addFragment(new VideoFragment(), bundle);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        confectInfoId = extras.getLong("confectInfo_Id");
        productionOrganizationId = extras.getLong("organization_id");
        // Absent ids read back as 0 from Bundle.getLong, and page_location stays null when absent.
        pageLocation = extras.getString("page_location");
    }

    @Override
    public void showOperationProcessDetailTable(TableData tableData) {
        mTableOperationProcessDetail.setMinTableWidth10dp();
        mTableOperationProcessDetail.showTable(tableData);

        // Items are cast to ConfectRecipeFlow rows. A cast status of 1 opens the read-only feeding
        // page, and any other status opens the editable one.
        if (!TextUtils.isEmpty(pageLocation) && tableData != null) {
            for (ConfectRecipeFlow confectRecipeFlow : (List<ConfectRecipeFlow>) mTableOperationProcessDetail.getItems()) {
                if (!pageLocation.equals(String.valueOf(confectRecipeFlow.getId()))) {
                    continue;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("id", confectRecipeFlow.getId());
                if (confectRecipeFlow.getCastStatus() == 1) {
                    jumpFeedingDetailFragment(bundle);
                } else {
                    jumpEditFeedingFragment(bundle);
                }
            }
            // Cleared after one pass so that a later refresh does not navigate again.
            pageLocation = null;
        }
    }

    @Override
    public void setVideoPhotoViewData(String videoAddress, String videoDoAddress, List<String> photoList) {
        mVideoPhotoView.setData(videoAddress, videoDoAddress, photoList);
        mVideoPhotoView.setIsDetail(true);
    }

    @Override
    public void jumpEditScaleMaterialFragment(Bundle bundle) {
        //跳转到 修改熬煮产出物页面
        bundle.putLong("organization_id", productionOrganizationId);
        bundle.putLong("confectInfo_Id", confectInfoId);
        addFragment(new EditScaleMaterialFragment(), bundle);
    }

    @Override
    public void jumpScaleMaterialDetailFragment(Bundle bundle) {
        //跳转到 查看熬煮产出物页面
        bundle.putLong("organization_id", productionOrganizationId);
        // Unlike the other jumps, only the organization id is added here.
        addFragment(new ScaleMaterialDetailFragment(), bundle);
    }

    @Override
    public void jumpEditFeedingFragment(Bundle bundle) {
        //跳转到 修改熬煮加料页面
        bundle.putLong("organization_id", productionOrganizationId);
        bundle.putLong("confectInfo_Id", confectInfoId);
        addFragment(new EditFeedingFragment(), bundle);
    }

    @Override
    public void jumpFeedingDetailFragment(Bundle bundle) {
        //跳转到 查看熬煮加料页面
        bundle.putLong("confectInfo_Id", confectInfoId);
        bundle.putLong("organization_id", productionOrganizationId);
        addFragment(new FeedingDetailFragment(), bundle);
    }
}
