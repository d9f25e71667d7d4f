/*
 * A picture grid that either lets the user choose images or shows them read-only, depending on
 * isDetail. setData copies the caller's URLs, appends an add-marker while fewer than imageNumber
 * images are present in choose mode, and pads to at least one full row with placeholders. It then
 * builds one ChoosePictureView per grid cell. Each cell is wired by its entry: the add cell calls
 * the add callback, placeholders are invisible, and image cells load through Glide and carry
 * delete and preview callbacks. Callbacks, titles, the enable flag and the toast text live in
 * fields and are read when a cell is clicked, so setters take effect without rebuilding;
 * setImageNumber and setIsDetail only apply on the next setData.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.base.tools.ListUtils;
import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bumptech.glide.Glide;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.wq.photo.widget.PickConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多张图片选择控件类
 */
public class JndLinearImageView extends GridLayout {

    /**
     * Markers stored in mList next to real URLs; the click handler strips them before calling the
     * preview callback.
     */
    private static final String ADD="add";//加号占位
    private static final String PLACE_HOLDER="placeholder";//空位置占位


    private Action1<Integer, String> mDeleteCall;//删除图片回调
    private Action0<View> mAddCall;//新增图片回调
    private Action1<List<String>, Integer> mDetailCall;//图片展示回调
    /**
     * Read from XML in init and overwritten by setData(boolean, List).
     */
    private boolean isDetail;//是否为图片展示  true   为图片展示 false 为图片选择

    /**
     * In choose mode the add cell is shown only while the number of images is below this value.
     */
    private int imageNumber = 4;//最大数目
    private int columnCount = 4;
    private int rowCount = 1;

    private String mTitle;
    private String mToastString;
    /**
     * When false, clicks on add, delete or preview cells show a toast instead of calling back.
     */
    private boolean mEnable = true;
    private SpannableString mSpannableTitle;
    private List<String> mList;

    /**
     * Views created by the last initView, kept so title changes can be pushed to existing cells
     * through resetTitle.
     */
    private List<ChoosePictureView> choosePictureViewList = new ArrayList<>();
    public JndLinearImageView(Context context) {
        this(context, null);
    }

    public JndLinearImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JndLinearImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Missing attributes fall back to choose mode and a maximum of four images.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JndLinearImageView);
        isDetail = ta.getBoolean(R.styleable.JndLinearImageView_isDetail, false);
        imageNumber = ta.getInteger(R.styleable.JndLinearImageView_imageNumber, 4);
        ta.recycle();
        setPadding(ScreenShotUtil.dip2px(getContext(), 10), 0, 0, ScreenShotUtil.dip2px(getContext(), 10));
        // Builds the initial grid: an add cell plus three placeholders in choose mode, or the
        // empty view in detail mode.
        setData(new ArrayList<String>());

    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<String> list) {

        // Any previous grid is discarded before rebuilding; a null list is treated as empty.
        removeAllViews();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Only detail mode with no images shows the empty view; choose mode always builds the grid
        // so the add cell is available.
        if (isDetail && ListUtils.isNullOrEmpty(list)) {
            addEmptyView();
        } else {
            LogUtil.e("dev", "initView ");
            initView(list);
        }
    }

    /**
     * 设置数据
     *
     * @param isDetail 是否预览的数据
     * @param list
     */
    public void setData(boolean isDetail, List<String> list) {
        this.isDetail = isDetail;
        setData(list);
    }


    /**
     * 添加可以为空的占位图
     */
    private void addEmptyView() {
        View mEmptyView = EmptyUtils.getEmptyView(getContext());
        // Row and column specs both start at index 0 with weight 1, so the empty view fills the
        // first cell and takes the spare space.
        Spec spec1 = GridLayout.spec(0, 1, 1f);//占1格
        Spec spec2 = GridLayout.spec(0, 1, 1f);//占1格
        LayoutParams params = new LayoutParams(spec1, spec2);
        params.setMargins(0, ScreenShotUtil.dip2px(getContext(), 10), 0, 0);
        addView(mEmptyView, params);
    }

    private void initView(List<String> list) {

        //用来判断列表是否有加号add
        mList = new ArrayList<>();
        // Collections.copy needs a destination at least as long as the source, so the list is
        // first filled with list.size() nulls.
        Collections.addAll(mList, new String[list.size()]);
        Collections.copy(mList, list);
        choosePictureViewList.clear();
        if (!isDetail) {
            // Example: 2 images with imageNumber 4 gives [img, img, add], which is then padded to
            // four cells with one placeholder.
            if(mList==null || mList.size()==0 || mList.size()<imageNumber){
                if(mList==null){
                    mList=new ArrayList<>();
                }
                mList.add(ADD);//不是展示列表 则判断是否需要添加加号
            }
        }
        // Only this branch recomputes rowCount; the shorter list is padded up to one full row.
        if (mList.size() < columnCount) {
            //如果列表总数小于列数
            int addNum = columnCount - mList.size();
            for (int i = 0; i < addNum; i++) {//添加空缺的占位
                mList.add(PLACE_HOLDER);
            }
        } else {
            // Divides with rounding mode 0 (round up), so 5 entries over 4 columns gives 2 rows.
            rowCount = new BigDecimal(mList.size()).divide(new BigDecimal(columnCount), 0).intValue();
        }


        removeAllViews();
        setColumnCount(columnCount);//列数默认为4
        setRowCount(rowCount);

        //设置行列数
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                ChoosePictureView mPickImageView = new ChoosePictureView(getContext());

                ImageView image = mPickImageView.getIvPicture();//获取图片控件
                choosePictureViewList.add(mPickImageView);
                //获取数据源下标
                int index = columnCount * i + j;

                // Example: 5 entries in 2 rows of 4; index 5 stops the whole build, so cells after
                // the last entry are never created.
                if (index >= mList.size()) {
                    return;
                }

                handleData(mPickImageView, image, index, mList.get(index));
                setView(mPickImageView, image, i, j);


            }
        }
    }

    private void setView(ChoosePictureView view, ImageView image, int i, int j) {
        // Every picture is 256dp high and fills its cell's width.
        image.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 256)));
        Spec spec1 = GridLayout.spec(i, 1, GridLayout.UNDEFINED);//占1格
        Spec spec2 = GridLayout.spec(j, 1, GridLayout.UNDEFINED);//占1格
        LayoutParams params = new LayoutParams(spec1, spec2);
        int margin = ScreenShotUtil.dip2px(getContext(), 10);
        // Zero width lets the grid's column sizing decide the cell width instead of the child's
        // measured width.
        params.width = 0;
        params.setMargins(0, ScreenShotUtil.dip2px(getContext(), 10), margin, 0);
        addView(view, params);
    }

    private void handleData(ChoosePictureView view, ImageView image, int index, String s) {
        handleTitle(view);
        // Null or empty entries clear the recycled cell state instead of loading anything.
        if (!TextUtils.isEmpty(s)) {
            if (s.equals(ADD)) {//数据源中的标记
                image.setOnClickListener(v -> {
                    if (mAddCall != null && mEnable) {
                        mAddCall.call(v);
                    }else if(!mEnable){
                        if(TextUtils.isEmpty(mToastString)){
                            BaseApp.getInstance().toast(mTitle);
                        }else{
                            BaseApp.getInstance().toast(mToastString);
                        }
                    }
                });
            } else if (s.equals(PLACE_HOLDER)) {//数据源中的标记
                // INVISIBLE rather than GONE keeps the cell's space, so the row keeps its full
                // column count.
                view.setVisibility(View.INVISIBLE);
            } else {
                // Real images hide the title that handleTitle has just set.
                view.hideTitle();
                handleDelete(view, index, s);
                handleImage(image, index, s);

            }
        } else {
            view.reset();
            image.setImageDrawable(null);
        }
    }

    private void handleTitle(ChoosePictureView view) {
        // The plain title wins; the spannable's text is used only when no plain title is set.
        if (TextUtils.isEmpty(mTitle) && mSpannableTitle != null && !TextUtils.isEmpty(mSpannableTitle.toString())) {
            view.setTitle(mSpannableTitle.toString());
        } else {
            view.setTitle(mTitle);
        }

    }

    private void handleDelete(ChoosePictureView view, int index, String s) {
        ImageView delete = view.getButDelete();
        // Delete is shown only in choose mode; the callback receives the cell's index in mList and
        // its URL.
        if (!isDetail && !s.equals(ADD)) {
            delete.setVisibility(View.VISIBLE);
            ViewClickUtil.onClick(delete, new Action0<View>() {
                @Override
                public void call(View view) {
                    if (mDeleteCall != null && mEnable) {
                        mDeleteCall.call(index, s);
                    } else if (!mEnable) {
                        if (TextUtils.isEmpty(mToastString)) {
                            BaseApp.getInstance().toast(mTitle);
                        } else {
                            BaseApp.getInstance().toast(mToastString);
                        }
                    }
                }
            });

        } else {
            delete.setVisibility(View.GONE);
        }
    }

    private void handleImage(ImageView image, int index, String s) {
        // The placeholder drawable is resolved through SkinUtil so it follows the current skin.
        Glide.with(getContext())
                .load(s).placeholder(
                SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.placeholder))
                .into(image);
        image.setOnClickListener(v -> {
            if (mDetailCall != null && mEnable) {
                // Markers are removed before calling back. The add cell and placeholders always
                // follow all real images, so index is also the image's position in newList.
                List<String> newList = new ArrayList<>();

                for (String s2 : mList) {
                    if (!ADD.equals(s2) && !PLACE_HOLDER.equals(s2)) {
                        newList.add(s2);
                    }
                }
                mDetailCall.call(newList, index);
            } else if (!mEnable) {
                if (TextUtils.isEmpty(mToastString)) {
                    BaseApp.getInstance().toast(mTitle);
                } else {
                    BaseApp.getInstance().toast(mToastString);
                }
            }
        });

    }

    /**
     * 设置删除图片回调
     *
     * @param deleteCall
     */
    public void setDeleteCallBack(Action1<Integer, String> deleteCall) {
        mDeleteCall = deleteCall;
    }

    /**
     * 设置展示图片回调
     *
     * @param detailCall
     */
    public void setDetailCallBack(Action1<List<String>, Integer> detailCall) {
        mDetailCall = detailCall;
    }

    /**
     * 设置新增图片回调
     *
     * @param addCall
     */
    public void setAddCallBack(Action0<View> addCall) {
        mAddCall = addCall;
    }

    /**
     * 设置最大图片的数目
     *
     * @param imageNumber
     */
    public void setImageNumber(int imageNumber) {
        // Not applied to the current grid; the next setData uses it.
        this.imageNumber = imageNumber;
    }

    /**
     * 设置是否为详情
     *
     * @param mIsDetail
     */
    public void setIsDetail(boolean mIsDetail) {
        isDetail = mIsDetail;
    }


    /**
     * setImageTitle(String mTitle)
     * 设置标题文本
     *
     * @param mTitle
     */
    public void setImageTitle(String mTitle) {
        this.mTitle = mTitle;
        // Pushes the new title to all cells built so far.
        resetTitle();


    }

    /**
     * setImageTitleByMust(String mTitle)
     * 设置需要手动填写的标题文本
     *
     * @param mTitle
     */
    public void setImageTitleByMust(String mTitle) {
        // The whole text is coloured with the skin's baseYellow; a null title would fail at
        // mTitle.length().
        SpannableString spannableString = new SpannableString(mTitle);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)));
        spannableString.setSpan(colorSpan, 0, mTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableTitle = spannableString;
        resetTitle();
    }

    /**
     * boolean mEnable
     * 设置不可选择
     */
    public void setChooseEnable(boolean mEnable, String title) {
        // Also replaces the title that disabled clicks show as their fallback toast.
        mTitle = title;
        this.mEnable = mEnable;
        resetTitle();
    }

    private void resetTitle() {
        for (ChoosePictureView view : choosePictureViewList) {
            handleTitle(view);
        }
    }

    public void setToastString(String mToastString) {
        this.mToastString = mToastString;
    }

    /**
     * 图片选择
     */
    public void chooseImage(Fragment fragment, int mmaxPickNum){

        int actionbarcolor;
        int statuscolor;
        // BaseApp.skin_2 equal to 1 selects the normal colours; any other value selects the dark
        // ones.
        if(BaseApp.skin_2==1){
            actionbarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statuscolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);

        }else {
            actionbarcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statuscolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);

        }
        // Builds a multi-pick configuration: four columns, camera entry, square crop, at most
        // mmaxPickNum picks, coloured with the chosen bars.
        new PickConfig.Builder(fragment)
                .maxPickSize(mmaxPickNum)
                .isneedcamera(true)
                .spanCount(4)
                .isSqureCrop(true)
                .actionBarcolor(actionbarcolor)
                .statusBarcolor(statuscolor)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .build();
    }


}
