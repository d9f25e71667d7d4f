/*
 * Shows a four-column grid of media cells (one video slot, then photo cells and an add cell) and
 * drives capture, picking, compression and upload for them. setData, setVideo, setImageList and
 * setIsDetail update the shared model in mConfectVideo and mConfectPhotoList and then call
 * resetList, which builds the cell list that initView pads and lays out through handleData and
 * setView. The host must forward its onActivityResult here. Picked photos are compressed with
 * LubanUtils and the first one is uploaded, camera shots pass through IMGEditActivity first, and
 * recorded video is re-encoded with RxFFmpeg before upload. Uploaded URLs reach the host only
 * through the registered callbacks, and the view never adds them to its own model.
 */
package com.drarovia.resources.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.base.tools.ListUtils;
import com.base.tools.LogUtil;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.luban.LubanUtils;
import com.base.tools.photo.JndPhotoUtlis;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.LoadingDialog;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.produce.compound.out.ConfectImg;
import com.drarovia.resources.R;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.wq.photo.widget.PickConfig;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

public class JndVideoPhotoView extends GridLayout {
    /**
     * Request code for the still-image capture started in sendStarCamera and matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 2001;

    /**
     * Photo entries with item type 2, in display order. Their count decides whether an add cell is
     * shown, and their URLs are the list passed to the photo detail callback.
     */
    private final List<ConfectImg> mConfectPhotoList = new ArrayList<>();
    /**
     * Cells created by the last initView in creation order. Index 0 is the first cell, whose
     * loading indicator is toggled while a recorded video is compressed.
     */
    private List<JndVideoPhotoViewItem> mJndVideoPhotoViewItemList = new ArrayList<>();

    /**
     * Fixed at four; initView and chooseImage's picker grid both assume four columns.
     */
    private int columnCount = 4;
    /**
     * Recomputed by initView as the ceiling of cells divided by columnCount.
     */
    private int rowCount = 1;
    //默认的最多个数
    private int mMaxNumber = 3;
    //视频的时长
    private int mVideoTimes = 10;
    //视频的质量
    private int mVideoQuality = 0;
    private boolean isVideoOnlyCamera = false;
    private boolean isPhotoOnlyCamera = false;

    //加载情况
    private Action0<Boolean> isLoading;
    //是否只读
    private boolean isDetail;
    //是否能添加图片
    private boolean isImageEnable = true;
    //是否能添加视频
    private boolean isVideoEnable = true;

    //是否能删除视频
    private boolean isDelVideoEnable = true;
    //是否能删除图片
    private boolean isDelImageEnable = true;

    //添加图片的回调
    private Action0<View> mAddPhotoCall;
    //添加视频的回调
    private Action0<View> mAddVideoCall;
    //删除照片的回调
    private Action1<Integer, String> mPhotoDeleteCall;

    private Action1<Integer, String> mVideoDeleteCall;

    private Action1<Integer, List<String>> mPhotoDetailCall;

    private Action1<Integer, String> mVideoDetailCall;

    private Action0<File> mVideoCompressCall;

    private Action0<List<File>> mPhotoCompressCall;

    private Action0<String> mPhotoUpLoadCall;

    private Action0<String> mVideoUpLoadCall;
    /**
     * Set by sendStarCamera so the edit screen can be started from the same fragment when the
     * camera result arrives.
     */
    private Fragment mFragment;

    private boolean isFillPhoto = false;
    private boolean isFillVideo = false;
    /**
     * Item type 1 entry for the video slot. It stays null until setData or setVideo runs, and
     * resetList can still add it in edit mode; initView skips null entries.
     */
    private ConfectImg mConfectVideo;
    private String mVideoTitle;
    private String mPhotoTitle;
    /**
     * Output target of the last getVideo call, read back when request 10001 returns.
     */
    private File mVideoFile;
    private LoadingDialog mLoadingDialog;

    public JndVideoPhotoView(Context context) {
        this(context, null);
    }

    public JndVideoPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JndVideoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The XML attributes override the field defaults; note the quality attribute defaults to 1
        // here although the field starts at 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoPhotoView);
        isDetail = ta.getBoolean(R.styleable.VideoPhotoView_vp_isDetail, false);
        mMaxNumber = ta.getInteger(R.styleable.VideoPhotoView_vp_imageNumber, 3);
        mVideoTimes = ta.getInteger(R.styleable.VideoPhotoView_vp_video_times, 10);
        mVideoQuality = ta.getInteger(R.styleable.VideoPhotoView_vp_video_quality, 1);
        mVideoTitle = ta.getString(R.styleable.VideoPhotoView_vp_video_title);
        mPhotoTitle = ta.getString(R.styleable.VideoPhotoView_vp_photo_title);
        isFillPhoto = ta.getBoolean(R.styleable.VideoPhotoView_vp_isFillPhoto, false);
        isFillVideo = ta.getBoolean(R.styleable.VideoPhotoView_vp_isFillVideo, false);
        isVideoOnlyCamera = ta.getBoolean(R.styleable.VideoPhotoView_vp_video_only_camera,false);
        isPhotoOnlyCamera = ta.getBoolean(R.styleable.VideoPhotoView_vp_photo_only_camera,false);
        ta.recycle();
        // Left and bottom padding of 10dp pair with the 10dp top and right margins that setView
        // gives each cell.
        setPadding(ScreenShotUtil.dip2px(getContext(), 10), 0, 0, ScreenShotUtil.dip2px(getContext(), 10));
    }

    /**
     * Used only in read-only mode when there is nothing to show; the single view spans one
     * weighted row and column.
     */
    private void addEmptyView() {
        View emptyView = EmptyUtils.getEmptyView(getContext());
        final GridLayout.Spec rowSpec = GridLayout.spec(0, 1, 1.0F);
        final GridLayout.Spec columnSpec = GridLayout.spec(0, 1, 1.0F);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
        layoutParams.setMargins(0, ScreenShotUtil.dip2px(getContext(), 10), 0, 0);
        addView(emptyView, layoutParams);
    }

    /**
     * Replaces, rather than appends to, the current model. A video entry is always created even
     * when both URLs are empty, so edit mode still gets an empty video slot that acts as the
     * add-video button.
     */
    public void setData(final String videoUrl, String videoImgUrl, final List<String> photoList) {
        removeAllViews();
        // Read-only with no video URL and no photos shows the placeholder and leaves the previous
        // model untouched.
        if (isDetail && TextUtils.isEmpty(videoUrl) && ListUtils.isNullOrEmpty(photoList)) {
            addEmptyView();
            return;
        }
        mConfectVideo = new ConfectImg();
        mConfectVideo.setItemType(1);
        if (!TextUtils.isEmpty(videoUrl)) {
            mConfectVideo.setVideoUrl(videoUrl);
        }
        if (!TextUtils.isEmpty(videoImgUrl)) {
            mConfectVideo.setVideoImgUrl(videoImgUrl);
        }
        mConfectPhotoList.clear();
        // photoList is iterated directly, so it must not be null once the early return is passed.
        for (String pu : photoList) {
            ConfectImg confectImg = new ConfectImg();
            confectImg.setItemType(2);
            confectImg.setConfectImg(pu);
            mConfectPhotoList.add(confectImg);
        }
        resetList();
    }

    /**
     * Rebuilds the grid at once so delete buttons, add cell and video slot follow the new mode.
     */
    public void setIsDetail(boolean isReadOnly) {
        this.isDetail = isReadOnly;
        resetList();
    }

    /**
     * Cell order is video slot, photos, then an optional add cell. In edit mode with 2 photos and
     * a maximum of 3 this gives four cells: video, photo, photo, add.
     */
    private void resetList() {
        List<ConfectImg> list = new ArrayList<>();
        if (isDetail) {
            // Read-only mode shows the video only when it has a cover URL, so a video URL alone is
            // not displayed.
            if (mConfectVideo != null && !TextUtils.isEmpty(mConfectVideo.getVideoImgUrl())) {
                list.add(mConfectVideo);
            }
        } else {
            list.add(mConfectVideo);
        }
        list.addAll(mConfectPhotoList);
        if (!isDetail) {
            // The add cell is an item type 2 entry with no URL; handleData treats an empty URL as
            // the add action.
            if (mConfectPhotoList.size() < mMaxNumber) {
                ConfectImg confectImg = new ConfectImg();
                confectImg.setItemType(2);
                list.add(confectImg);
            }
        }
        LogUtil.e("VideoPhotoView ", "list AA AA " + list.size());
        initView(list);
    }

    /**
     * Must run after resetList has fixed the order, because the click handlers capture each cell's
     * index in this list.
     */
    private void initView(List<ConfectImg> list) {
        removeAllViews();
        if (isDetail && ListUtils.isNullOrEmpty(list)) {
            addEmptyView();
            return;
        }
        mJndVideoPhotoViewItemList.clear();
        // Rounding mode 0 is BigDecimal.ROUND_UP, so this is a ceiling division: 5 cells give 2
        // rows, and 4 cells give 1 row.
        rowCount = new BigDecimal(list.size()).divide(new BigDecimal(columnCount), 0).intValue();
        setColumnCount(columnCount);
        setRowCount(rowCount);
        // Lists shorter than one row are padded with type 4 cells, which handleData hides but
        // which still take up space, so a lone cell keeps its quarter width. Longer lists are not
        // padded.
        if (list.size() < columnCount) {
            int len = columnCount - list.size();
            for (int k = 0; k < len; k++) {
                ConfectImg confectImg = new ConfectImg();
                confectImg.setItemType(4);
                list.add(confectImg);
            }
        }
        for (int i = 0; i < rowCount; i++) {
            for (int h = 0; h < columnCount; h++) {
                JndVideoPhotoViewItem jndVideoPhotoViewItem = new JndVideoPhotoViewItem(getContext());
                // The cell is recorded before the bounds check, so one unused cell may be stored
                // when the last row is partial.
                mJndVideoPhotoViewItemList.add(jndVideoPhotoViewItem);
                int index = h + i * columnCount;
                // Stops the whole layout at the first slot past the list. With 6 cells and 2 rows,
                // slots 6 and 7 are never added.
                if (index >= list.size()) return;
                ConfectImg confectImg = list.get(index);
                // Skips a null video entry, which resetList can add in edit mode before any data
                // is set.
                if (confectImg != null) {
                    handleData(jndVideoPhotoViewItem, index, confectImg);
                    setView(jndVideoPhotoViewItem, i, h);
                }
            }
        }
    }

    /**
     * position is the index in the cell list built by resetList. Click handlers capture it
     * together with confectImg, so they report the state at layout time until the next resetList.
     */
    private void handleData(JndVideoPhotoViewItem jndVideoPhotoViewItem, int position, final ConfectImg confectImg) {
        ChoosePictureView choosePictureView = jndVideoPhotoViewItem.getChoosePictureView();
        ImageView ivPicture = choosePictureView.getIvPicture();
        // For types 1 and 2 this title is replaced below by mVideoTitle or mPhotoTitle, so it only
        // stays for other types.
        if (!TextUtils.isEmpty(confectImg.getTitle())) {
            choosePictureView.setTitle(confectImg.getTitle());
        }
        switch (confectImg.getItemType()) {
            case 4:
                //空
                jndVideoPhotoViewItem.setVisibility(View.INVISIBLE);
                break;
            case 1:
                //视频
                jndVideoPhotoViewItem.showLoading(confectImg.isVideoLoading());
                // Either URL is enough to show the play icon and the cover; with only a video URL,
                // Glide is given a null or empty cover to load.
                if (!TextUtils.isEmpty(confectImg.getVideoImgUrl()) || !TextUtils.isEmpty(confectImg.getVideoUrl())) {
                    jndVideoPhotoViewItem.setIcPlayVisibility(true);
                    choosePictureView.setVisibility(View.VISIBLE);
                    if (isDetail) {
                        choosePictureView.setButDelete(View.GONE);
                    } else {
                        choosePictureView.setButDelete(View.VISIBLE);
                    }
                    // The delete button is visible only outside read-only mode; isDelVideoEnable
                    // is read here, so changes from setEnable apply on the next rebuild.
                    choosePictureView.setButDeleteEnable(isDelVideoEnable);
                    choosePictureView.getButDelete().setOnClickListener(v -> {
                        if (mVideoDeleteCall != null) {
                            mVideoDeleteCall.call(position - 1, confectImg.getVideoUrl());
                        }
                    });
                    ivPicture.setWillNotDraw(false);
                    ivPicture.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(confectImg.getVideoImgUrl())
                            .transform(new GlideRoundTransform(getContext(), 5))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivPicture);
                } else {
                    jndVideoPhotoViewItem.setIcPlayVisibility(false);
                    choosePictureView.setButDelete(View.GONE);
                    ivPicture.setVisibility(View.GONE);
                    ivPicture.setWillNotDraw(true);
                }
                choosePictureView.setTitle(mVideoTitle);
                choosePictureView.setOnClickListener(v -> {
                    // Decided by the video URL alone: a slot with a cover but no video URL still
                    // acts as the add button, gated by isVideoEnable at click time.
                    if (TextUtils.isEmpty(confectImg.getVideoUrl())) {
                        if (mAddVideoCall != null && isVideoEnable) {
                            mAddVideoCall.call(v);
                        }
                    } else {
                        if (mVideoDetailCall != null) {
                            mVideoDetailCall.call(position, confectImg.getVideoUrl());
                        }
                    }
                });
                break;
            case 2:
                //图片
                choosePictureView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(confectImg.getConfectImg())) {
                    //显示图片
                    if (isDetail) {
                        choosePictureView.setButDelete(View.GONE);
                    } else {
                        choosePictureView.setButDelete(View.VISIBLE);
                    }
                    // As with the video slot, isDelImageEnable is read when the cell is bound, not
                    // when it is clicked.
                    choosePictureView.setButDeleteEnable(isDelImageEnable);
                    choosePictureView.getButDelete().setOnClickListener(v -> {
                        if (mPhotoDeleteCall != null) {
                            // Delete controls exist only in edit mode, where the video slot always
                            // takes index 0, so position minus one is the index in
                            // mConfectPhotoList; a photo at cell 2 reports 1.
                            mPhotoDeleteCall.call(position - 1, confectImg.getConfectImg());
                        }
                    });
                    ivPicture.setWillNotDraw(false);
                    ivPicture.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(confectImg.getConfectImg())
                            .transform(new GlideRoundTransform(getContext(), 5))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivPicture);
                } else {
                    choosePictureView.setButDelete(View.GONE);
                    ivPicture.setVisibility(View.GONE);
                    ivPicture.setWillNotDraw(true);
                }
                choosePictureView.setTitle(mPhotoTitle);
                choosePictureView.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(confectImg.getConfectImg())) {
                        //添加
                        if (mAddPhotoCall != null && isImageEnable) {
                            mAddPhotoCall.call(v);
                        }
                    } else {
                        if (mPhotoDetailCall != null) {
                            // The detail callback always gets every photo URL, not only the
                            // clicked one, so the host can page through them.
                            List<String> list = new ArrayList<>();
                            for (ConfectImg photo : mConfectPhotoList) {
                                list.add(photo.getConfectImg());
                            }
                            // the first cell holds the video slot when editing or when a video cover exists
                            if (!isDetail || (mConfectVideo != null && !TextUtils.isEmpty(mConfectVideo.getVideoImgUrl()))) {
                                mPhotoDetailCall.call(position - 1, list);
                            } else {
                                mPhotoDetailCall.call(position, list);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Every cell is the same square, regardless of content.
     */
    private void setView(View view, int row, int column) {
        final GridLayout.Spec rowSpec = GridLayout.spec(row, 1, GridLayout.UNDEFINED);
        final GridLayout.Spec columnSpec = GridLayout.spec(column, 1, GridLayout.UNDEFINED);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
        int midelSpace = ScreenShotUtil.dip2px(getContext(), 10);
        // Side length is a quarter of the screen width minus 70dp. On a 1080px screen at density 3
        // that is (1080 - 210) / 4 = 217px.
        layoutParams.width =  (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 70)) / 4;
        layoutParams.height = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 70)) / 4;
        // Top margin separates rows, and the right margin is the gap between columns.
        layoutParams.setMargins(0, ScreenShotUtil.dip2px(getContext(), 10), midelSpace, 0);
        addView(view, layoutParams);
    }

    /**
     * Only stores the flags. The add flags are checked on each click, while the delete flags take
     * effect when handleData next binds the cells.
     */
    public void setEnable(boolean isImageEnable, boolean isDelImageEnable, boolean isVideoEnable, boolean isDelVideoEnable) {
        this.isImageEnable = isImageEnable;
        this.isVideoEnable = isVideoEnable;
        this.isDelImageEnable = isDelImageEnable;
        this.isDelVideoEnable = isDelVideoEnable;
    }

    public void setAddPhotoCallBack(Action0<View> addPhotoCall) {
        this.mAddPhotoCall = addPhotoCall;
    }

    public void setAddVideoCallBack(Action0<View> addVideoCall) {
        this.mAddVideoCall = addVideoCall;
    }

    public void setPhotoDeleteCallBack(Action1<Integer, String> photoDeleteCall) {
        this.mPhotoDeleteCall = photoDeleteCall;
    }

    public void setVideoDeleteCallBack(Action1<Integer, String> videoDeleteCall) {
        this.mVideoDeleteCall = videoDeleteCall;
    }

    public void setPhotoDetailCallBack(Action1<Integer, List<String>> photoDetailCall) {
        this.mPhotoDetailCall = photoDetailCall;
    }

    public void setVideoDetailCallBack(Action1<Integer, String> videoDetailCall) {
        this.mVideoDetailCall = videoDetailCall;
    }

    public void setPhotoCompressCallBack(Action0<List<File>> photoCompressCall) {
        this.mPhotoCompressCall = photoCompressCall;
    }

    public void setPhotoUpLoadCallBack(Action0<String> photoUpLoadCall) {
        this.mPhotoUpLoadCall = photoUpLoadCall;
    }

    public void setVideoCompressCallBack(Action0<File> videoCompressCall) {
        this.mVideoCompressCall = videoCompressCall;
    }

    public void setVideoUpLoadCallBack(Action0<String> videoUpLoadCall) {
        this.mVideoUpLoadCall = videoUpLoadCall;
    }

    /**
     * The callback is called with true on every compression progress tick and with false when an
     * upload finishes or compression is cancelled or fails.
     */
    public void showLoading(Action0<Boolean> loading) {
        isLoading = loading;
    }

    private void setLoading(boolean isLoad) {
        if (isLoading != null) {
            isLoading.call(isLoad);
        }
    }

    /**
     * 获取视频
     */
    public void getVideo(Fragment fragment) {
        // The output file must exist as a field because the capture app writes to it and
        // onActivityResult reads it back under request 10001.
        mVideoFile = JndPhotoUtlis.getTempFile("mp4");
        Uri uri = FileProvider.getUriForFile(fragment.getContext(), "com.drarovia.zhuangsu.fileprovider", mVideoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // EXTRA_DURATION_LIMIT is in seconds, so the default of 10 caps recording at ten seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, mVideoQuality);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mVideoTimes);
        try {
            // Starting through the fragment delivers the result to that fragment's
            // onActivityResult, which must forward it to this view.
            fragment.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApp.getInstance().toast("\u8bf7\u68c0\u67e5\u6444\u50cf\u5934\u662f\u5426\u53ef\u7528");
        }
    }

    /**
     * 获取图片
     */
    public void chooseImage(Fragment fragment) {
        chooseImage(fragment, mMaxNumber);
    }

    /**
     * @param number 获取图片最多可以选择个数
     */
    public void chooseImage(Fragment fragment, int number) {
        // Overwrites the stored maximum, so later resetList calls use this number to decide
        // whether to show the add cell.
        mMaxNumber = number;
        int barcolor;
        int statusBarcolor;
        // BaseApp.skin_2 equal to 1 selects the light colour set; any other value selects the dark
        // one.
        if (BaseApp.skin_2 == 1) {
            barcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        } else {
            barcolor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusBarcolor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        // Remaining capacity for the picker. With a maximum of 3 and one photo already present, at
        // most 2 can be picked; this is not clamped at zero.
        int size = mMaxNumber - mConfectPhotoList.size();
        // Camera-only mode skips the picker and its remaining-capacity limit, capturing a single
        // image instead.
        if(isPhotoOnlyCamera){
            sendStarCamera(fragment);
        }else{
            new PickConfig.Builder(fragment)
                    .maxPickSize(size)
                    .isneedcamera(true)
                    .spanCount(4)
                    .isSqureCrop(true)
                    .actionBarcolor(barcolor)
                    .statusBarcolor(statusBarcolor)
                    .pickMode(PickConfig.MODE_MULTIP_PICK)
                    .build();
        }

    }

    /**
     * 给视频设置数据
     */
    public void setVideo(String videoUrl, String videoImgUrl) {
        // Replaces the video entry completely; photos are kept and the grid is rebuilt.
        mConfectVideo = new ConfectImg();
        mConfectVideo.setItemType(1);
        mConfectVideo.setVideoUrl(videoUrl);
        mConfectVideo.setVideoImgUrl(videoImgUrl);
        resetList();
    }

    /**
     * Returns a frame chosen by MediaMetadataRetriever, or null when the source is rejected with
     * IllegalArgumentException. Any other throwable is rethrown unchecked.
     */
    private Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //  的接口，用于从输入的媒体文件中取得帧和元数据；
        try {
            HashMap<String,String> headers = new HashMap<>();
            //根据不同的情况获取相应的视频图片
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The empty header map sends no extra request headers.
                retriever.setDataSource(videoUrl, headers);
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the native retriever is freed even when reading fails.
                retriever.release();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
        return bitmap;
    }

    /**
     * Appends to the existing photos without checking mMaxNumber; a null or empty list leaves the
     * grid untouched.
     */
    public void setImageList(List<String> imageList) {
        if (ListUtils.isNullOrEmpty(imageList)) return;
        for (String url : imageList) {
            ConfectImg confectImg = new ConfectImg();
            confectImg.setItemType(2);
            confectImg.setConfectImg(url);
            mConfectPhotoList.add(confectImg);
        }
        resetList();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch runs for any request code whenever the result carries a "data" extra, which
        // is how the multi-picker returns its paths.
        if (data != null && data.hasExtra("data")) {
            List<String> files = (List<String>) data.getSerializableExtra("data");
            if (files == null || files.size() < 1) {
                return;
            }
            // All paths are compressed, but only the first compressed file is uploaded below; the
            // compress callback still receives the whole list.
            List<File> listFile = LubanUtils.getList(getContext(), files);
            if (mPhotoCompressCall != null) {
                mPhotoCompressCall.call(listFile);
            }
            if (listFile == null || listFile.size() == 0) return;
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, listFile.get(0).getPath(), (ossFileName, url) -> {
                setLoading(false);
                if (TextUtils.isEmpty(url)) {
                    BaseApp.getInstance().toast("\u7167\u7247\u4e0a\u4f20\u5931\u8d25");
                } else {
                    if (mPhotoUpLoadCall != null) {
                        mPhotoUpLoadCall.call(url);
                    }
                }
            });
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Request 1001 is the IMGEditActivity started below, which saves the edited image to
            // the path given as IMAGE_SAVE_PATH.
            String filePathNew = data.getStringExtra("filePathNew");
            // Asks the media scanner to index the edited file before it is compressed and
            // uploaded.
            insertImage(filePathNew);
            ArrayList<String> files = new ArrayList<>();
            files.add(filePathNew);
            List<File> listFile = LubanUtils.getList(getContext(), files);
            if (mPhotoCompressCall != null) {
                mPhotoCompressCall.call(listFile);
            }
            if (listFile == null || listFile.size() == 0) return;
            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, listFile.get(0).getPath(), (ossFileName, url) -> {
                setLoading(false);
                if (TextUtils.isEmpty(url)) {
                    BaseApp.getInstance().toast("\u7167\u7247\u4e0a\u4f20\u5931\u8d25");
                } else {
                    if (mPhotoUpLoadCall != null) {
                        mPhotoUpLoadCall.call(url);
                    }
                }
            });
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // Both fields are set by sendStarCamera; without them the shot cannot be located or
            // edited.
            if (currentfile != null && mFragment != null) {
                insertImage(currentfile.getAbsolutePath());
                Intent intent = new Intent(mFragment.getActivity(), IMGEditActivity.class);
                intent.putExtra("IMAGE_URI",
                        Uri.fromFile(new File(currentfile.getAbsolutePath())));
                intent.putExtra("IMAGE_SAVE_PATH", currentfile.getAbsolutePath());
                // The edited image overwrites the captured file and comes back under request 1001,
                // where it is compressed and uploaded.
                mFragment.startActivityForResult(intent, 1001);
            } else {
                BaseApp.getInstance().toast("\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
            }
        }
        // Request 10001 is the recording started in getVideo.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (mVideoFile != null && !TextUtils.isEmpty(mVideoFile.getAbsolutePath())) {
                if (!ListUtils.isNullOrEmpty(mJndVideoPhotoViewItemList)) {
                    // Shows the spinner on the first cell, which is the video slot in edit mode;
                    // MyRxFFmpegSubscriber hides it again on cancel or error.
                    mJndVideoPhotoViewItemList.get(0).showLoading(true);
                }
                // The re-encode writes to a fresh temp file, and the subscriber uploads that file
                // rather than the original.
                File tempFile = JndPhotoUtlis.getTempFile("mp4");
                //压缩视频
                RxFFmpegInvoke.getInstance()
                        .runCommandRxJava(getBoxblur(mVideoFile.getAbsolutePath(),tempFile.getAbsolutePath()))
                        .subscribe(new MyRxFFmpegSubscriber(tempFile));
            } else {
                BaseApp.getInstance().toast("\u89c6\u9891\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
            }
        }
    }

    /**
     * Builds an ffmpeg argument list that re-encodes input to aepath with H.264 at a 1209k
     * bitrate, 30 frames per second and the superfast preset; no blur filter is applied.
     */
    public static String[] getBoxblur(String input, String aepath) {
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(input);
        cmdlist.append("-b");
        cmdlist.append("1209k");
        cmdlist.append("-r");
        cmdlist.append("30");
        cmdlist.append("-vcodec");
        cmdlist.append("h264");
        cmdlist.append("-preset");
        cmdlist.append("superfast");
        cmdlist.append(aepath);
        return cmdlist.build();
    }

    /**
     * Target file of the pending image capture, read when REQUEST_CODE_CAMERA returns.
     */
    private File currentfile;
    public void sendStarCamera(Fragment fragment) {
        this.mFragment = fragment;
        currentfile = getTempFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passes a plain file URI for a file in the public DCIM folder instead of a FileProvider
        // URI like the one getVideo uses.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
        intent.putExtra("android.intent.extra.videoQuality", 1);
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApp.getInstance().toast("\u8bf7\u68c0\u67e5\u6444\u50cf\u5934\u662f\u5426\u53ef\u7528");
        }

    }

    /**
     * Names have one-second resolution, so two captures within the same second map to the same
     * file.
     */
    private File getTempFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = format.format(new Date(System.currentTimeMillis()));
        File file = new File(dir, "IMG_" + str + ".jpg");
        return file;
    }

    /**
     * The scan broadcast makes the gallery index the file; any failure is only printed.
     */
    private void insertImage(String picPath) {
        try {
            File file = new File(picPath);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(file);
            localIntent.setData(localUri);
            getContext().sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site and the cast is
        // erased, so the original throwable propagates unchanged. The declared return type only
        // lets callers write throw rethrow(ex).
        throw (T) thrown;
    }

    /**
     * Inner class so the callbacks can reach the view's fields; each instance uploads the one
     * output file given to it.
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private File outFile;
        public MyRxFFmpegSubscriber(File outFile) {
            this.outFile = outFile;
        }
        @Override
        public void onFinish() {
            // mLoadingDialog is not assigned anywhere in this class, so this only acts if it has
            // been set from elsewhere.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mVideoCompressCall != null) {
                mVideoCompressCall.call(outFile);
            }
            // The first cell's spinner is not hidden here; only the host's loading callback is
            // cleared, once the upload answers.
            OssServiceUtil.getInstance().upload(OSSFolderEnum.VIDEO, outFile.getPath(), (ossFileName, url) -> {
                setLoading(false);
                if (TextUtils.isEmpty(url)) {
                    BaseApp.getInstance().toast("\u89c6\u9891\u4e0a\u4f20\u5931\u8d25");
                } else {
                    if (mVideoUpLoadCall != null) {
                        mVideoUpLoadCall.call(url);
                    }
                }
            });
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Called on every progress tick, so the host callback can receive true many times in a
            // row.
            setLoading(true);
        }

        @Override
        public void onCancel() {
            setLoading(false);
            hideVideoLoading();
        }

        @Override
        public void onError(String message) {
            setLoading(false);
            hideVideoLoading();
        }

        /**
         * Shared by cancel and error. It hides the first cell's spinner and shows the same error
         * toast for both cases.
         */
        private void hideVideoLoading() {
            if (!ListUtils.isNullOrEmpty(mJndVideoPhotoViewItemList)) {
                mJndVideoPhotoViewItemList.get(0).showLoading(false);
            }
            BaseApp.getInstance().toast("\u89c6\u9891\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
        }

    }
}
