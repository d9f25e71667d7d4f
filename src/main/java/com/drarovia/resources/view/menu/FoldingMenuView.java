package com.drarovia.resources.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CloseMenuEvent;
import com.raltelin.asenbase.event.EventOpenCustom;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.Resource;
import com.drarovia.api.system.out.User;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatLinearLayout;

public class FoldingMenuView extends SkinCompatLinearLayout implements SkinObserver {

    private OnMenuListener mOnMenuListener;
    private ImageView mIvHeader;
    private TextView mTvName;
    private OneAdapter mAdapter;
    private final List<Resource> mData = new ArrayList<>();

    public static final String LOGOUT = "退出登录";
    public static final String WORKBENCH = "事务中心";
    /**
     * 存储上次选中资源，因为只选中一个
     */
    private Resource mLastResource;
    private FrameLayout mFlUnread;
    private ImageView mBtnCustom;
    private TextView mTvCustomCount;

    public FoldingMenuView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FoldingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FoldingMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 选中第一级
     *
     * @param androidPath
     */
    public void selectOne(String androidPath) {
        for (int i = 0; i < mData.size(); i++) {
            Resource resource = mData.get(i);
            String aPath = mData.get(i).getAndroidPath();
            if (!TextUtils.isEmpty(aPath) && aPath.contains(androidPath)) {
                handleMenuDataByChange(mData, true, resource.getId(), resource.getLevel());
                resource.isCheck = true;
                mLastResource = resource;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 选中第二集
     */
    public void selectTwo(String androidPath) {
        Long parentId = 0L;
        for (int i = 0; i < mData.size(); i++) {
            Resource resource = mData.get(i);
            // 找到对应的第二级
            parentId = resource.getParentId();
            if (!TextUtils.isEmpty(resource.getAndroidPath()) && resource.getAndroidPath().contains(androidPath)) {
                resource.isCheck = true;
                // 先把其他子菜单隐藏
                handleMenuDataByChange(mData, true, resource.getParentId(), resource.getLevel() - 1);
                mLastResource = resource;
                break;
            }
        }
        for (Resource resource : mData) {
            if (resource.getId() != null && resource.getId().compareTo(parentId) == 0) {
                resource.isCheck = true;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.view_folding_menu2, this);
        mIvHeader = rootView.findViewById(R.id.iv_header);
        mTvName = rootView.findViewById(R.id.tv_name);
        ImageView mBtnClose = rootView.findViewById(R.id.btn_close);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayout mContainer = rootView.findViewById(R.id.container);
        mBtnCustom = rootView.findViewById(R.id.btn_custom);
        mTvCustomCount = rootView.findViewById(R.id.tv_custom_count);
        mAdapter = new OneAdapter(context, R.layout.view_folding_menu_item2, mData);
        mAdapter.onAttachedToRecyclerView(recyclerView);
        mFlUnread = rootView.findViewById(R.id.fl_unread);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 100);
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemViewCacheSize(50);

        recyclerView.setAdapter(mAdapter);

        if (BaseApp.skin_2 == 1) {
            mBtnCustom.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_custom));
        } else {
            mBtnCustom.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_custom_white));
        }

        mAdapter.setOnItemClickListener((adapter, view, position1) -> {
            Resource resource = mData.get(position1);
            List<Resource> menuResource = resource.getMenuResource();
            boolean isCheck = resource.isCheck();
            // 如果没有子节点，直接跳转
            if (ListUtils.isNullOrEmpty(menuResource)) {
                // 如果是退出登录，则不判断能是否选中，都进行回调，防止用户重复点击退出登录，导致无法退出登录
                if ((LOGOUT.equals(resource.getName()) || !isCheck) && mOnMenuListener != null) {
                    resource.setCheck(true);    // 选中本item
                    mOnMenuListener.onItemClick(resource, position1);
                    if (mLastResource != null) {
                        mLastResource.setCheck(false);
                    }
                    mLastResource = resource;
                    if (WORKBENCH.equals(resource.getName()) || LOGOUT.equals(resource.getName())) {
                        if (isCheck) {
                            // 隐藏子数据，不展示
                            handleMenuDataByChange(mData, false, resource.getId(), resource.getLevel());
                            resource.setCheck(false);
                            if (LOGOUT.equals(resource.getName())) {
                                resource.setCheck(true);
                            }
                        } else {
                            // 显示子数据，进行展示
                            handleMenuDataByChange(mData, true, resource.getId(), resource.getLevel());
                            resource.setCheck(true);
                        }
                    }
                }
            } else {
                if (isCheck) {
                    handleMenuDataByChange(mData, false, resource.getId(), resource.getLevel());
                    resource.setCheck(false);
                } else {
                    handleMenuDataByChange(mData, true, resource.getId(), resource.getLevel());
                    resource.setCheck(true);
                }
                // 因为点击后会显示多级，意味着mLastResource没有选中为null，所以匹配时必然不相等
                mLastResource = null;
            }
            adapter.notifyDataSetChanged();
        });

        mBtnClose.setOnClickListener(view -> {
            // 全收缩
            if (mOnMenuListener != null) {
                mOnMenuListener.onBack();
            }
        });
        mBtnCustom.setOnClickListener(v -> {
            if (SystemInfo.getLoginBean() != null) {
                final String companyName = SystemInfo.getLoginBean().getUserInfo().getCompany().getName();
                final User userInfo = SystemInfo.getLoginBean().getUserInfo();
                userInfo.init();
                final String unTransientUserRole = userInfo.getUnTransientUserRole();
                final String mobile = SystemInfo.getLoginBean().getUserInfo().getMobile();
                final Map<String, String> customMap = new LinkedHashMap<>();
                customMap.put("公司名称", companyName);
                customMap.put("职位信息", unTransientUserRole);
                customMap.put("手机号码", mobile);
                final JSONObject jsonObject = new JSONObject();
                final String customField = "customField";
                try {
                    jsonObject.put(customField, URLEncoder.encode(new Gson().toJson(customMap), "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String customInfo = jsonObject.toString();
                EventBus.getDefault().post(new EventOpenCustom(SystemInfo.getLoginBean().getUserInfo().getName(), String.valueOf(SystemInfo.getLoginBean().getUserInfo().getId()), SystemInfo.getLoginBean().getUserInfo().getAvatarImg(), customInfo));
                EventBus.getDefault().post(new CloseMenuEvent());
            }
        });
        SkinCompatManager.getInstance().addObserver(this);
    }

    /**
     * 如果点击本级，则收缩其他菜单之下的所有下级，然后才是显示本级的直属下级
     *
     * @param data      需要处理的集合
     * @param isInvalid 匹配到的下级是否显示
     * @param parentId  匹配的父ID
     * @param level     当前级别
     */
    private void handleMenuDataByChange(List<Resource> data, boolean isInvalid, Long parentId, int level) {
        if (!ListUtils.isNullOrEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                Resource resource = data.get(i);
                if (resource.getParentId() != null && parentId != null && resource.getParentId().compareTo(parentId) == 0) {
                    resource.setShow(isInvalid);
                } else {
                    // 若不相等，则取消选中，并隐藏比当前级别更深的菜单
                    resource.setCheck(false);
                    if (resource.getLevel() > level) {
                        resource.setShow(false);
                    }
                }
                handleMenuDataByChange(resource.getMenuResource(), isInvalid, parentId, level);
            }
        }
    }

    public void setData(List<Resource> data) {
        mData.clear();
        final Resource myTask = new Resource();
        myTask.setName(WORKBENCH);
        myTask.setAndroidPath("com.drarovia.jndsystem.transactioncenter.view.TransactionCenterFragment");
        myTask.isCheck = true;
        myTask.setShow(true);
        myTask.setLevel(1);
        final int value = Math.abs(ScreenShotUtil.dip2px(getContext(), 30) * (myTask.getLevel() - 1) == 0 ? ScreenShotUtil.dip2px(getContext(), 8) : ScreenShotUtil.dip2px(getContext(), 30) * (myTask.getLevel() - 1));
        myTask.setMargin(value);
        myTask.setMenuResource(null);
        mData.add(myTask);
        handleMenuData(data, 1);
        final Resource loginOutMenu = new Resource();
        loginOutMenu.setName(LOGOUT);
        loginOutMenu.isCheck = false;
        loginOutMenu.setShow(true);
        loginOutMenu.setLevel(1);
        final int value2 = Math.abs(ScreenShotUtil.dip2px(getContext(), 30) * (loginOutMenu.getLevel() - 1) == 0 ? ScreenShotUtil.dip2px(getContext(), 8) : ScreenShotUtil.dip2px(getContext(), 30) * (loginOutMenu.getLevel() - 1));
        loginOutMenu.setMargin(value2);
        mData.add(loginOutMenu);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 按照层级，递归关系数据
     *
     * @param data 需要处理的集合
     * @param i    当前级别
     */
    private void handleMenuData(List<Resource> data, int i) {
        if (!ListUtils.isNullOrEmpty(data)) {
            for (int ii = 0; ii < data.size(); ii++) {
                Resource resource = data.get(ii);
                resource.setLevel(i);
                final int value = Math.abs(ScreenShotUtil.dip2px(getContext(), 30) * (i - 1) == 0 ? ScreenShotUtil.dip2px(getContext(), 8) : ScreenShotUtil.dip2px(getContext(), 30) * (i - 1));
                resource.setMargin(value);
                Long parentId = resource.getParentId();
                resource.setShow(parentId == null || parentId == 0);
                mData.add(resource);
                handleMenuData(resource.getMenuResource(), i + 1);
            }
        }
    }

    private String headerPath;

    public void setHeaderData(User user) {
        mTvName.setText(user.getName());
        this.headerPath = user.getAvatarImg();
        Glide.with(getContext()).load(TextUtils.isEmpty(headerPath) ? SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle) : headerPath)
                .placeholder(SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mIvHeader);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public void setHeaderImage(String url) {
        this.headerPath = url;
        Glide.with(getContext()).load(TextUtils.isEmpty(headerPath) ? SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle) : headerPath)
                .placeholder(SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(SkinUtil.getInstance().getDrawableResourceName(mIvHeader.getContext(), R.drawable.icon_account_circle))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mIvHeader);
    }

    public void setTitleText(String title) {
        mTvName.setText(title);
    }

    public void notifyAllByOpen() {
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemChildClick(OnMenuListener onMenuListener) {
        this.mOnMenuListener = onMenuListener;
    }

    public void clearData() {
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public interface OnMenuListener {
        /**
         * 点击item
         *
         * @param resource
         * @param position
         */
        void onItemClick(Resource resource, Integer position);

        /**
         * 点击item控件
         */
        void onItemChildClick(Resource resourceTwo, Integer positionTwo, Resource resourceThree, Integer positionThree);

        /**
         * 关闭菜单
         */
        void onBack();
    }

    @Override
    public void updateSkin(SkinObservable observable, Object arg) {
        if (TextUtils.isEmpty(headerPath)) {
            setHeaderImage(headerPath);
        }
        if (BaseApp.skin_2 == 1) {
            mBtnCustom.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_custom));
        } else {
            mBtnCustom.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_custom_white));
        }
    }

    public void setUnReadCount(Integer count) {
        if (count == null || count == 0) {
            mFlUnread.setVisibility(GONE);
        } else {
            mFlUnread.setVisibility(VISIBLE);
            if (count > 99) {
                mTvCustomCount.setText("99+");
            } else {
                mTvCustomCount.setText(count + "");
            }
        }
    }

    public void hideCustomIcon() {
        mFlUnread.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinCompatManager.getInstance().deleteObserver(this);
    }
}
