/*
 * Builds a vertical icon menu inside a skinnable linear layout and turns taps on its rows into
 * EventBus posts for scanning, toggling the skin, opening a custom page with the logged-in user's
 * details, and adding a help fragment. Every rebuild of the row list picks one of two icon sets
 * from BaseApp.skin_2 and passes acount to the custom row. The click handler chooses the action
 * from the list size, because showSkin(false) drops the skin row and shifts the later positions up
 * by one. The view registers as a skin observer, so a skin change rebuilds the rows with matching
 * icons.
 */
package com.drarovia.resources.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.CloseMenuEvent;
import com.raltelin.asenbase.event.EvenBusAddFragment;
import com.raltelin.asenbase.event.EventOpenCustom;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.event.SkinChange;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.out.User;
import com.drarovia.resources.R;
import com.drarovia.resources.adapter.MenuRightAdapter;
import com.drarovia.resources.bean.FoldingMenuRightBean;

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

public class FoldingMenuRightView extends SkinCompatLinearLayout implements SkinObserver {

    /**
     * Kept from init so later rebuilds can still load drawables.
     */
    private Context   mContext;
    /**
     * Its whole list is swapped through setList on each rebuild instead of being edited in place.
     */
    private MenuRightAdapter mAdapter;
    /**
     * Built on each click while a login bean exists and kept between clicks, so a click with no
     * login sends whatever value was built last, or null if none was built yet.
     */
    private String            expandInfo;
    /**
     * Count passed to the custom row. It stays 0 until setUnReadCount runs, and every later
     * rebuild reuses it.
     */
    private int acount = 0;


    /**
     * Each constructor calls init after super, so the layout, list and click handling are set up
     * the same way whichever inflation path is used.
     */
    public FoldingMenuRightView(Context context) {
        super(context);
        init(context);
    }

    public FoldingMenuRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FoldingMenuRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot set to true, inflate returns this view, so the recycler is looked up
        // inside it.
        View view =
                LayoutInflater.from(context).inflate(R.layout.view_folding_menu_right, this, true);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        List<FoldingMenuRightBean> dataList = new ArrayList<>();
        // A value of 1 picks one icon set and any other value picks the alternate set. The row
        // order scan, skin, custom, help must match the positions 0 to 3 in the click handler.
        if (BaseApp.skin_2 == 1) {
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin_white)));
            // Field initializers run before this constructor body, so the count here is always 0.
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom),acount));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document_white)));
        }else {
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan_white)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom_white),acount));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document)));
        }

        mAdapter = new MenuRightAdapter(mContext, R.layout.view_folding_menu_right_item, dataList);
        mAdapter.onAttachedToRecyclerView(recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {

            List data = adapter.getData();
            // With no login bean this is null, and EventOpenCustom then gets null for the name, id
            // and avatar.
            User loginUser = SystemInfo.getLoginBean() != null ? SystemInfo.getLoginBean().getUserInfo() : null;

            // Assumes that a login bean carries user info with a non-null company, since these
            // chained calls do no null checks.
            if (SystemInfo.getLoginBean() != null){
                //获取公司信息
                String company= SystemInfo.getLoginBean().getUserInfo().getCompany().getName();
                //获取登录用户信息
                User user=SystemInfo.getLoginBean().getUserInfo();
                //获取角色信息
                user.init();
                // Read only after user.init() has run on the same object.
                String role=user.getUnTransientUserRole();
                String mobile=SystemInfo.getLoginBean().getUserInfo().getMobile();
                // LinkedHashMap keeps insertion order, so Gson writes the keys as company, role,
                // mobile.
                Map<String,Object> customFiled=new LinkedHashMap<>();
                customFiled.put("公司名称",company);
                customFiled.put("职位信息",role);
                customFiled.put("手机号码",mobile);
                JSONObject jsonObject=new JSONObject();
                try{
                    // The map becomes JSON, is then URL-encoded as UTF-8, and is stored as a
                    // string. For example, {"a":"b"} is stored as %7B%22a%22%3A%22b%22%7D.
                    jsonObject.put("customField", URLEncoder.encode(new Gson().toJson(customFiled),"UTF-8"));
                }catch (JSONException | UnsupportedEncodingException e){
                    // On failure the object stays empty, so expandInfo becomes "{}" rather than
                    // null.
                    e.printStackTrace();
                }
                expandInfo=jsonObject.toString();
            }

            // Three rows come from showSkin(false): 0 is scan, 1 is custom, 2 is help.
            if (data.size() == 3) {
                if (position == 0) {
                    // Unlike the other rows, scanning posts no CloseMenuEvent.
                    EventBus.getDefault().post(new ScanCodeEvent(false));
                } else if (position == 1) {
                    EventBus.getDefault().post(new EventOpenCustom(loginUser != null ? loginUser.getName() : null, loginUser != null ? String.valueOf(loginUser.getId()) : null, loginUser != null ? loginUser.getAvatarImg() : null, expandInfo));
                    EventBus.getDefault().post(new CloseMenuEvent());
                }else if(position == 2){
                    EventBus.getDefault().post(new EvenBusAddFragment("com.drarovia.jndsystem.document.view.HelpDocumentFragment"));
                    EventBus.getDefault().post(new CloseMenuEvent());
                }
            }else if (data.size() == 4) {
                if (position == 0) {
                    EventBus.getDefault().post(new ScanCodeEvent(false));
                } else if (position == 1) {
                    // (skin_2 + 1) % 2 flips 0 to 1 and 1 to 0. For example, skin_2 = 1 gives (1 +
                    // 1) % 2 = 0.
                    EventBus.getDefault().post(new SkinChange((BaseApp.skin_2 + 1) % 2));
                    EventBus.getDefault().post(new CloseMenuEvent());
                } else if (position == 2) {
                    EventBus.getDefault().post(new EventOpenCustom(loginUser != null ? loginUser.getName() : null, loginUser != null ? String.valueOf(loginUser.getId()) : null, loginUser != null ? loginUser.getAvatarImg() : null, expandInfo));
                    EventBus.getDefault().post(new CloseMenuEvent());
                }  else if (position == 3) {
                    EventBus.getDefault().post(new EvenBusAddFragment("com.drarovia.jndsystem.document.view.HelpDocumentFragment"));
                    EventBus.getDefault().post(new CloseMenuEvent());
                }
            }
        });
        // Also registered again in onAttachedToWindow, and removed only in onDetachedFromWindow.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    public void updateSkin(SkinObservable observable, Object arg) {
        //主题改变
        List<FoldingMenuRightBean> dataList = new ArrayList<>();
        if (BaseApp.skin_2 == 1) {
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin_white)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom),acount));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document_white)));
        }else {
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan_white)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom_white),acount));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document)));
        }
        // The list is replaced with one built from current state, so no stale drawables remain.
        mAdapter.setList(dataList);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observer on detach stops skin callbacks from reaching a view that is no
        // longer shown.
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    /**
     * When isShowSkin is true the menu gets four rows including the skin toggle. When it is false
     * it gets three rows without it, and the click handler reads the list size to map positions.
     */
    public void showSkin(boolean isShowSkin){
        if (isShowSkin){
            List<FoldingMenuRightBean> dataList = new ArrayList<>();
            if (BaseApp.skin_2 == 1) {
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan)));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin_white)));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom),acount));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document_white)));
            }else {
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan_white)));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin)));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom_white),acount));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document)));
            }
            mAdapter.setList(dataList);
        }else {
            List<FoldingMenuRightBean> dataList = new ArrayList<>();
            if (BaseApp.skin_2 == 1) {
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan)));
                // The custom row moves to index 1 here, which matches the three-row branch of the
                // click handler.
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom),acount));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document_white)));
            }else {
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan_white)));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom_white),acount));
                dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document)));
            }
            mAdapter.setList(dataList);
        }
    }
    /**
     * Stores count so later rebuilds keep it, then rebuilds the four-row list with the count on
     * the custom row, even if showSkin(false) had dropped the skin row.
     */
    public void setUnReadCount(int count){
        acount=count;
        List<FoldingMenuRightBean> dataList = new ArrayList<>();
        if (BaseApp.skin_2 == 1) {
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin_white)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom),count));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document_white)));
        }else {
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_scan_white)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.icon_skin)));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext, R.drawable.icon_custom_white),count));
            dataList.add(new FoldingMenuRightBean(ContextCompat.getDrawable(mContext,R.drawable.ic_help_document)));
        }
        mAdapter.setList(dataList);
    }
}
