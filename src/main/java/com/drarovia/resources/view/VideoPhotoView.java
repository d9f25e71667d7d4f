/*
 * Shows a four-column grid of one video tile and up to mMaxNumber photo tiles, and drives the
 * capture, picking, cropping, compression and upload of the media behind them. In edit mode the
 * grid holds the video tile, the filled photos and a blank photo tile that acts as the add button.
 * In detail mode it holds only filled tiles, or a single placeholder when there is nothing to
 * show. The host starts a capture or pick through getVideo, chooseImage or sendStarCamera and must
 * forward its fragment's results to onActivityResult, where photos go through Luban compression
 * and video through an FFmpeg re-encode before each is uploaded to OSS. Uploads, deletions and
 * taps reach the host only through the Action callbacks it registers; no tile is removed here, and
 * the host feeds new state back through setData, setVideo or setImageList.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.luban.LubanUtils;
import com.base.tools.photo.JndPhotoUtlis;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseMultiItemAdapter;
import com.raltelin.asenbase.view.LoadingDialog;
import com.drarovia.api.OSSFolderEnum;
import com.drarovia.api.produce.compound.out.ConfectImg;
import com.drarovia.resources.R;
import com.drarovia.resources.util.oss.OssServiceUtil;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.wq.photo.widget.PickConfig;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

public class VideoPhotoView extends RecyclerView {
    /**
     * Request code for the still-photo capture started by sendStarCamera; onActivityResult answers
     * it by opening the image editor, whose own result comes back under 0x3e9.
     */
    public static final int REQUEST_CODE_CAMERA = 0x7d1;

    /**
     * When true the grid is read-only: delete buttons are hidden, no blank add tile is appended,
     * and the video tile appears only if it has content. Read from vp_isDetail and changed by
     * setIsDetail and setDetail.
     */
    private boolean isDetail;

    private VideoPhotoAdapter mAdapter;

    /**
     * List actually handed to the adapter; resetList and setIsDetail rebuild it from mConfectVideo
     * and the photo lists, so changes made only to it are lost on the next rebuild.
     */
    private final List<ConfectImg> mList = new ArrayList<>();        //所有的数据
    /**
     * Holds the items of mPhotoStringList followed, in edit mode and while under mMaxNumber, by
     * one blank type-2 item that serves as the add button.
     */
    private final List<ConfectImg> mPhotoList = new ArrayList<>();   //可操作的
    /**
     * Holds only filled photo items; chooseImage subtracts its size from the limit and the photo
     * detail callback indexes into it.
     */
    private final List<ConfectImg> mPhotoStringList = new ArrayList<>();   //详情的图片
    /**
     * Overridden by vp_imageNumber in init and by chooseImage(Fragment,int), so this default
     * applies only where neither sets it.
     */
    private int mMaxNumber = 3;     //图片的数量，默认是3

    private int mVideoTimes = 10;  //视频拍摄时间 / 秒
    /**
     * The field starts at 0, but init replaces it with the vp_video_quality attribute, which
     * itself defaults to 1.
     */
    private int mVideoQuality = 0;  //视频拍摄质量 , 0 最小质量 / 1 最高画质

    private String mVideoTitle;
    private String mPhotoTitle;

    /**
     * Receives the tile's adapter position minus one and the image path when a photo's delete
     * button is tapped.
     */
    private Action1<Integer, String> mPhotoDeleteCall;

    /**
     * Receives the tile's adapter position minus one and the video URL when the video tile's
     * delete button is tapped.
     */
    private Action1<Integer, String> mVideoDeleteCall;

    /**
     * Receives the tapped photo's index in mPhotoStringList and all filled photo paths in order.
     */
    private Action1<Integer, List<String>> mPhotoDetailCall;

    private Action1<Integer, String> mVideoDetailCall;

    /**
     * Called with the tapped view when the blank photo tile is tapped and photo adding is enabled.
     */
    private Action0<View> mAddPhotoCall;

    private Action0<View> mAddVideoCall;

    /**
     * Called with Luban's output before the upload starts, even when that output is null or empty.
     */
    private Action0<List<File>> mPhotoCompressCall;

    /**
     * Receives the OSS path of an uploaded photo; not called when the upload returns an empty
     * path.
     */
    private Action0<String> mPhotoUpLoadCall;

    /**
     * Called with the FFmpeg output file once re-encoding finishes, just before it is uploaded.
     */
    private Action0<File> mVideoCompressCall;

    private Action0<String> mVideoUpLoadCall;

    /**
     * Host hook for a busy indicator: true on each FFmpeg progress tick, false when an upload
     * returns or when re-encoding fails or is cancelled.
     */
    private Action0<Boolean> isLoading;

    /**
     * Single type-1 item behind the video tile; setData and setVideo replace it wholesale, which
     * also drops any loading flag set on the old item.
     */
    private ConfectImg mConfectVideo;

    private boolean isFillPhoto = false;
    private boolean isFillVideo = false;     //是否精充

    LoadingDialog mLoadingDialog;

    /**
     * 视频
     */
    private File mVideoFile;

    //是否只支持视频摄像
    private boolean  isVideoOnlyCamera=false;

    /**
     * When true, chooseImage goes straight to the camera instead of the multi-pick gallery.
     */
    private boolean  isPhotoOnlyCamera=false;

    public VideoPhotoView(Context context) {
        this(context, null);
    }

    public VideoPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Four columns by default; setData switches to one column for the empty detail placeholder
        // and back to four otherwise.
        setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new VideoPhotoAdapter();
        setAdapter(mAdapter);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPhotoView);
        isDetail = typedArray.getBoolean(R.styleable.VideoPhotoView_vp_isDetail, false);
        mMaxNumber = typedArray.getInteger(R.styleable.VideoPhotoView_vp_imageNumber, 3);      //默认可添加的图片数量是3

        mVideoTimes = typedArray.getInteger(R.styleable.VideoPhotoView_vp_video_times, 10);   //默认可拍摄视频是10s
        mVideoQuality = typedArray.getInteger(R.styleable.VideoPhotoView_vp_video_quality, 1);  //默认的质量是1

        mVideoTitle = typedArray.getString(R.styleable.VideoPhotoView_vp_video_title);
        mPhotoTitle = typedArray.getString(R.styleable.VideoPhotoView_vp_photo_title);

        isFillPhoto = typedArray.getBoolean(R.styleable.VideoPhotoView_vp_isFillPhoto, false);
        isFillVideo = typedArray.getBoolean(R.styleable.VideoPhotoView_vp_isFillVideo, false);

        isVideoOnlyCamera = typedArray.getBoolean(R.styleable.VideoPhotoView_vp_video_only_camera, false);
        isPhotoOnlyCamera = typedArray.getBoolean(R.styleable.VideoPhotoView_vp_photo_only_camera, false);

        // Edit mode starts with an empty video tile and one blank photo tile, so both add buttons
        // show before any data arrives.
        if (!isDetail) {
            mConfectVideo = new ConfectImg();
            mConfectVideo.setItemType(1);
            ConfectImg confectImg = new ConfectImg();
            confectImg.setItemType(2);
            mPhotoList.add(confectImg);
            resetList();
        } else {
            // Detail mode starts with an empty grid until setData supplies content.
            setData(mList);
        }

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    /**
     * 设置可不可以点击，可删除为不可删除
     *
     * @param isImageEnable
     * @param isVideoEnable
     */
    public void setEnable(boolean isImageEnable, boolean isDelImageEnable, boolean isVideoEnable, boolean isDelVideoEnable) {
        // Only stores the flags; nothing is notified, so tiles pick the new flags up on their next
        // bind.
        mAdapter.setImageEnable(isImageEnable, isDelImageEnable, isVideoEnable, isDelVideoEnable);
    }

    /**
     * Rebuilds the grid from server values. In detail mode with no video URL and no photo paths it
     * shows a single full-width type-3 placeholder; videoImg is not part of that check, so a
     * thumbnail alone still yields the placeholder. Otherwise it makes a fresh video item, turns
     * each path into a photo item, and in edit mode appends a blank add tile while under the
     * limit. Example: edit mode, limit 3 and two paths gives video, photo, photo, blank.
     */
    public void setData(String video, String videoImg, List<String> list) {
        if (isDetail && TextUtils.isEmpty(video) && ListUtils.isNullOrEmpty(list)) {
            setLayoutManager(new GridLayoutManager(getContext(), 1));
            ConfectImg confectImg = new ConfectImg();
            confectImg.setItemType(3);
            mList.clear();
            mList.add(confectImg);
            setData(mList);
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), 4));
            mConfectVideo = new ConfectImg();
            mConfectVideo.setItemType(1);
            if (!TextUtils.isEmpty(video)) {
                mConfectVideo.setVideoUrl(video);
            }
            if (!TextUtils.isEmpty(videoImg)) {
                mConfectVideo.setVideoImgUrl(videoImg);
            }
            mPhotoStringList.clear();
            if (list != null) {
                for (String s : list) {
                    ConfectImg imgs = new ConfectImg();
                    imgs.setItemType(2);
                    imgs.setConfectImg(s);
                    mPhotoStringList.add(imgs);
                }
            }
            mPhotoList.clear();
            mPhotoList.addAll(mPhotoStringList);
            if (!isDetail && mPhotoStringList.size() < mMaxNumber) {
                ConfectImg confectImg = new ConfectImg();
                confectImg.setItemType(2);
                mPhotoList.add(confectImg);
            }
            resetList();
        }
    }

    /**
     * Hands a list straight to the adapter without touching mList or the photo lists.
     */
    private void setData(List<ConfectImg> data) {
        mAdapter.setList(data);
    }

    /**
     * Shows the given items exactly as passed; the caller decides their order and types, and the
     * next resetList replaces them.
     */
    public void setDetail(boolean isDetail, List<ConfectImg> confectImgs) {
        this.isDetail = isDetail;
        setData(confectImgs);
    }

    /**
     * 设置是否是详情
     *
     * @param isDetail 可编辑或者不可编辑
     */
    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
        mList.clear();
        if (mConfectVideo == null) {
            mConfectVideo = new ConfectImg();
            mConfectVideo.setItemType(1);
        }
        // Detail shows the video tile only when it has a URL or a thumbnail and lists just the
        // filled photos. Edit shows the video tile unconditionally and includes the blank add tile
        // from mPhotoList. resetList, by contrast, tests only the thumbnail.
        if (isDetail) {
            if (!TextUtils.isEmpty(mConfectVideo.getVideoUrl()) || !TextUtils.isEmpty(mConfectVideo.getVideoImgUrl())) {
                mList.add(mConfectVideo);
            }
            mList.addAll(mPhotoStringList);
        } else {
            mList.add(mConfectVideo);
            mList.addAll(mPhotoList);
        }
        setData(mList);
    }

    /**
     * Stores the limit and gives the adapter an empty list, so the grid stays blank until setData,
     * setImageList, setVideo or setIsDetail rebuilds it.
     */
    public void setMaxNumber(int mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
        setData(new ArrayList<>());
    }

    public void setAddPhotoCallBack(Action0<View> call) {
        mAddPhotoCall = call;
    }

    public void setAddVideoCallBack(Action0<View> call) {
        mAddVideoCall = call;
    }

    public void setPhotoDeleteCallBack(Action1<Integer, String> call) {
        mPhotoDeleteCall = call;
    }

    public void setVideoDeleteCallBack(Action1<Integer, String> call) {
        mVideoDeleteCall = call;
    }

    public void setPhotoDetailCallBack(Action1<Integer, List<String>> call) {
        mPhotoDetailCall = call;
    }

    public void setVideoDetailCallBack(Action1<Integer, String> call) {
        mVideoDetailCall = call;
    }

    public void setPhotoCompressCallBack(Action0<List<File>> call) {
        mPhotoCompressCall = call;
    }

    public void setPhotoUpLoadCallBack(Action0<String> call) {
        mPhotoUpLoadCall = call;
    }

    public void setVideoCompressCallBack(Action0<File> call) {
        mVideoCompressCall = call;
    }

    public void setVideoUpLoadCallBack(Action0<String> call) {
        mVideoUpLoadCall = call;
    }

    public void showLoading(Action0<Boolean> call) {
        isLoading = call;
    }

    private void setLoading(boolean is) {
        if (isLoading != null) {
            isLoading.call(is);
        }
    }

    /**
     * Clears the loading overlay on the video tile after FFmpeg fails or is cancelled; a full
     * notify is used because the tile's position is not tracked.
     */
    private void clearVideoLoading() {
        for (ConfectImg confectImg : mList) {
            if (confectImg.getItemType() == 1) {
                confectImg.setVideoLoading(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Opens the system video recorder with the configured quality and duration limit, writing to a
     * new temp mp4 exposed through a FileProvider content Uri. The file is kept in mVideoFile
     * because onActivityResult reads it from there for request 10001.
     */
    public  void  getVideo(Fragment fragment){
        mVideoFile = JndPhotoUtlis.getTempFile("mp4");
        Uri imageUri = FileProvider.getUriForFile(fragment.getContext(), "com.drarovia.zhuangsu.fileprovider",
                mVideoFile);//通过FileProvider创建一个content类型的Uri
        Intent cameraintent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);      // 调用android自带的相机
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, mVideoQuality);
        cameraintent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mVideoTimes);
        try {
            // Without a camera app, startActivityForResult throws; this is reported as a toast
            // instead of crashing.
            fragment.startActivityForResult(cameraintent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApp.getInstance().toast("请检查摄像头是否可用");
        }
    }

    public void chooseImage(Fragment frame) {
        chooseImage(frame,mMaxNumber);
    }

    /**
     * Overwrites mMaxNumber, so later calls to setData or setImageList use this limit too. The
     * gallery may pick only the remaining slots: a limit of 3 with 1 existing photo allows 2.
     */
    public void chooseImage(Fragment frame,int maxNumber) {
        this.mMaxNumber = maxNumber;
        //设置颜色
        int actionColor = ContextCompat.getColor(getContext(), R.color.actionbar_color);
        int statusColor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color);
        // Any skin value other than 1 selects the dark toolbar and status bar colours.
        if (BaseApp.skin_2 != 1) {
            actionColor = ContextCompat.getColor(getContext(), R.color.actionbar_color_dark);
            statusColor = ContextCompat.getColor(getContext(), R.color.statusBarcolor_color_dark);
        }
        int maxPickSize = mMaxNumber - mPhotoStringList.size();
        // In camera-only mode maxPickSize is not used and a single photo is captured.
        if(isPhotoOnlyCamera){
            sendStarCamera(frame);
        }else {
            new PickConfig.Builder(frame)
                    .maxPickSize(maxPickSize)        //最大选择图片数量
                    .isneedcamera(true)             //是否需要展示相机
                    .spanCount(4)                   //列表每行显示个数
                    .isSqureCrop(true)              //是否裁剪(注意!!多选的时候 不用裁剪)
                    .actionBarcolor(actionColor)    //title背景色
                    .statusBarcolor(statusColor)
                    .pickMode(PickConfig.MODE_MULTIP_PICK) //模式 单选还是多选
                    .build();
        }
    }

    /**
     * Replaces the video tile with a fresh item and rebuilds, leaving the photo tiles as they are.
     * In detail mode the tile shows only if videoImgUrl is non-empty.
     */
    public void setVideo(String videoUrl, String videoImgUrl) {
        mConfectVideo = new ConfectImg();
        mConfectVideo.setItemType(1);
        mConfectVideo.setVideoUrl(videoUrl);
        mConfectVideo.setVideoImgUrl(videoImgUrl);
        resetList();
    }

    /**
     * 获取网络视频截图
     *
     * @param videoUrl
     * @return
     */
    private Bitmap getNetVideoBitmap(String videoUrl) {
        // Reads the first frame the retriever returns from a remote video, sending empty request
        // headers. An IllegalArgumentException from a bad source leaves the result null.
        Bitmap bitmap = null;
        //MediaMetadataRetriever 是android中定义好的一个类，提供了统一
        //的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据文件路径获取缩略图
            HashMap<String, String> headers = new HashMap();
            retriever.setDataSource(videoUrl, headers);
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released in finally so it is freed on both paths; release
                // declares IOException, hence the nested catch.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Appends the paths to mPhotoStringList, then rebuilds mPhotoList from it plus, in edit mode
     * under the limit, a blank add tile. A null or empty list changes nothing. Existing photos
     * stay: one existing and two new with a limit of 3 gives three photos and no add tile.
     */
    public void setImageList(List<String> imgs) {
        if (ListUtils.isNullOrEmpty(imgs)) {
            return;
        }
        mPhotoList.clear();
        for (String s : imgs) {
            ConfectImg confectImg = new ConfectImg();
            confectImg.setItemType(2);
            confectImg.setConfectImg(s);
            mPhotoStringList.add(confectImg);
        }
        mPhotoList.addAll(mPhotoStringList);
        if (!isDetail && mPhotoList.size() < mMaxNumber) {
            ConfectImg confectImg = new ConfectImg();
            confectImg.setItemType(2);
            mPhotoList.add(confectImg);
        }
        resetList();
    }

    /**
     * 重制列表
     */
    private void resetList() {
        // Rebuilds mList as the video tile followed by mPhotoList. In detail mode the video tile
        // is included only when it has a thumbnail URL. In edit mode it is always first, which is
        // why the adapter subtracts one from positions.
        mList.clear();
        if (isDetail) {
            if (mConfectVideo != null && !TextUtils.isEmpty(mConfectVideo.getVideoImgUrl())) {
                mList.add(mConfectVideo);
            }
        } else {
            mList.add(mConfectVideo);
        }
        mList.addAll(mPhotoList);
        mAdapter.setList(mList);
    }

    /**
     * The host must forward every result here. The branches are independent ifs rather than
     * else-ifs, so one result can pass through more than one of them. The first branch runs for
     * any result carrying a "data" extra, whatever its request or result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.hasExtra("data")) {
            List<String> list = (List<String>) data.getSerializableExtra("data");
            if (list == null || list.size() < 1) {
                return;
            }
            // Luban compresses the picked paths. The host gets the whole list through the compress
            // callback, but only the first file is uploaded.
            List<File> files = LubanUtils.getList(getContext(), list);

            if(mPhotoCompressCall!=null){
                mPhotoCompressCall.call(files);
            }
            if (files == null || files.size() == 0) {
                return;
            }

            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, files.get(0).getPath(), (oldPath, newPath) -> {
                // Loading is switched off whether or not the upload succeeds; an empty new path
                // counts as failure.
                setLoading(false);
                if (TextUtils.isEmpty(newPath)) {
                    BaseApp.getInstance().toast("照片上传失败");
                } else {
                    if (null != mPhotoUpLoadCall) {
                        mPhotoUpLoadCall.call(newPath);
                    }
                }
            });
        }
        // Result of the image editor started for a camera photo: the saved path is added to the
        // gallery scan, then compressed and uploaded the same way as a picked photo.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x3e9) {      //图片裁剪的回调

            String newPath = data.getStringExtra("filePathNew");
            insertImage(newPath);
            List<String> list = new ArrayList<>();
            list.add(newPath);
            List<File> files = LubanUtils.getList(getContext(), list);

            if(mPhotoCompressCall!=null){
                mPhotoCompressCall.call(files);
            }
            if (files == null || files.size() == 0) {
                return;
            }

            OssServiceUtil.getInstance().upload(OSSFolderEnum.IMG, files.get(0).getPath(), (oldPath, newPath1) -> {
                setLoading(false);
                if (TextUtils.isEmpty(newPath1)) {
                    BaseApp.getInstance().toast("照片上传失败");
                } else {
                    if (null != mPhotoUpLoadCall) {
                        mPhotoUpLoadCall.call(newPath1);
                    }
                }
            });
        }
        // sendStarCamera stored mFragment and currentfile; without them the capture can be neither
        // found nor edited. The editor is told to save to the same path and reports back under
        // 0x3e9.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {//拍照
            if(currentfile!=null&&mFragment!=null) {
                insertImage(currentfile.getAbsolutePath());
                Intent otherInent = new Intent(mFragment.getActivity(), IMGEditActivity.class);
                otherInent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentfile.getAbsolutePath())));
                otherInent.putExtra("IMAGE_SAVE_PATH", currentfile.getAbsolutePath());
                mFragment.startActivityForResult(otherInent, 0x3e9);
            }else {
                BaseApp.getInstance().toast("获取图片失败");
            }
        }
        // Marks the video tile as loading, then re-encodes the recording into a second temp mp4.
        // The upload starts only when MyRxFFmpegSubscriber sees the run finish.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {//拍摄视频
            if (mVideoFile == null || TextUtils.isEmpty(mVideoFile.getAbsolutePath())) {
                BaseApp.getInstance().toast("视频异常，请联系客服");
            } else {
                if (!ListUtils.isNullOrEmpty(mList)) {
                    for (ConfectImg confectImg : mList) {
                        if (confectImg.getItemType() == 1) {
                            confectImg.setVideoLoading(true);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                File outFile = JndPhotoUtlis.getTempFile("mp4");
                RxFFmpegInvoke.getInstance().runCommandRxJava(getBoxblur(mVideoFile.getAbsolutePath(), outFile.getAbsolutePath())).subscribe(new MyRxFFmpegSubscriber(outFile));
            }
        }
    }

    /**
     * Receives the result of the FFmpeg re-encode of a recorded video. On finish it passes the
     * output file to the host and uploads it to the VIDEO folder; on cancel or error it turns
     * loading off and clears the video tile's overlay.
     */
    public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

        private File outFile;

        public MyRxFFmpegSubscriber(File outFile) {
            this.outFile = outFile;
        }

        @Override
        public void onFinish() {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (mVideoCompressCall != null) {
                mVideoCompressCall.call(outFile);
            }

            OssServiceUtil.getInstance().upload(OSSFolderEnum.VIDEO, outFile.getPath(), (oldPath, newPath) -> {
                setLoading(false);
                if (TextUtils.isEmpty(newPath)) {
                    BaseApp.getInstance().toast("视频上传失败");
                } else {
                    if (null != mVideoUpLoadCall) {
                        mVideoUpLoadCall.call(newPath);
                    }
                }
            });
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Called repeatedly while encoding, so the host's loading hook receives true many
            // times.
            setLoading(true);
        }

        @Override
        public void onCancel() {
            setLoading(false);
            clearVideoLoading();
        }

        @Override
        public void onError(String s) {
            setLoading(false);
            clearVideoLoading();
            BaseApp.getInstance().toast("视频处理失败");
        }
    }

    /**
     * Builds FFmpeg arguments that read uri and write outUri, re-encoded as H.264 at a 1209k
     * bitrate and 30 frames per second with the superfast preset. The list contains no filter
     * arguments.
     */
    public static String[] getBoxblur(String uri, String outUri) {
        RxFFmpegCommandList rxFFmpegCommandList = new RxFFmpegCommandList();
        rxFFmpegCommandList.append("-i");
        rxFFmpegCommandList.append(uri);
        rxFFmpegCommandList.append("-b");
        rxFFmpegCommandList.append("1209k");
        rxFFmpegCommandList.append("-r");
        rxFFmpegCommandList.append("30");
        rxFFmpegCommandList.append("-vcodec");
        rxFFmpegCommandList.append("h264");
        rxFFmpegCommandList.append("-preset");
        rxFFmpegCommandList.append("superfast");
        rxFFmpegCommandList.append(outUri);
        return rxFFmpegCommandList.build();
    }
    /**
     * Fragment that launched the photo capture; onActivityResult uses it to start the image
     * editor.
     */
    Fragment mFragment;
    /**
     * Launches the still camera to write a new timestamped jpg in DCIM. The output is exposed
     * through a file Uri, not the FileProvider that getVideo uses.
     */
    public void sendStarCamera(Fragment fragment) {
        mFragment=fragment;
        currentfile=getTempFile();
        String action = MediaStore.ACTION_IMAGE_CAPTURE;
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApp.getInstance().toast("请检查摄像头是否可用");
        }
    }

    /**
     * Target file of the latest photo capture; each sendStarCamera call overwrites it.
     */
    File currentfile;

    private File getTempFile() {
        // The name has one-second resolution, so two captures within the same second share one
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        //用于保存调用相机拍照后所生成的文件
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Broadcasts a media scan for the file so it shows up in the gallery; any failure is only
     * logged.
     */
    private void insertImage(String filePath) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Binds three item types: 1 is the video tile, 2 is a photo tile where an empty path marks the
     * add button, and 3 is the empty placeholder, which reuses the photo layout.
     */
    class VideoPhotoAdapter extends JndBaseMultiItemAdapter<ConfectImg, BaseViewHolder> {
        /**
         * Set through setEnable. The add flags gate only the add callbacks, and the delete flags
         * only set whether the delete button is enabled.
         */
        private boolean isImageEnable = true;
        private boolean isVideoEnable = true;

        private boolean isDelVideoEnable = true;
        private boolean isDelImageEnable = true;

        private boolean isFillPhoto = false;
        private boolean isFillVideo = false;

        public void setImageEnable(boolean isImageEnable, boolean isDelImageEnable, boolean isVideoEnable, boolean isDelVideoEnable) {
            this.isImageEnable = isImageEnable;
            this.isVideoEnable = isVideoEnable;
            this.isDelImageEnable = isDelImageEnable;
            this.isDelVideoEnable = isDelVideoEnable;
        }

        public VideoPhotoAdapter() {
            addItemType(1, R.layout.adapter_item_video);
            addItemType(2, R.layout.adapter_item_video_photo);
            addItemType(3, R.layout.adapter_item_video_photo);
        }

        public void setFillPhoto(boolean fillPhoto) {
            this.isFillPhoto = fillPhoto;
        }

        public void setFillVideo(boolean fillVideo) {
            this.isFillVideo = fillVideo;
        }

        @Override
        protected void convert(BaseViewHolder holder, ConfectImg confectImg) {
            // Both layouts supply the picture view with id cp. For types 1 and 2, the item title
            // set here is then replaced by the video or photo title.
            ChoosePictureView cp = holder.getView(R.id.cp);
            ImageView imageView = cp.getIvPicture();
            cp.setTitle(confectImg.getTitle());
            switch (confectImg.getItemType()) {
                case 1://视频
                    holder.getView(R.id.empty_view).setVisibility(GONE);
                    if (confectImg.isVideoLoading()) {
                        holder.getView(R.id.loading).setVisibility(VISIBLE);
                        //加载中拦截点击
                        holder.getView(R.id.loading).setOnClickListener(v -> {
                        });
                    } else {
                        holder.getView(R.id.loading).setVisibility(GONE);
                    }
                    // A tile with neither a thumbnail nor a URL is the add-video button, shown
                    // with no play icon, no delete button and no image.
                    if (TextUtils.isEmpty(confectImg.getVideoImgUrl()) && TextUtils.isEmpty(confectImg.getVideoUrl())) {
                        holder.getView(R.id.ic_play).setVisibility(GONE);
                        cp.setButDelete(GONE);
                        imageView.setVisibility(GONE);
                        imageView.setWillNotDraw(true);
                    } else {
                        holder.getView(R.id.ic_play).setVisibility(VISIBLE);
                        cp.setVisibility(VISIBLE);
                        if (isDetail) {
                            cp.setButDelete(GONE);
                        } else {
                            cp.setButDelete(VISIBLE);
                        }
                        cp.setButDeleteEnable(isDelVideoEnable);
                        cp.getButDelete().setOnClickListener(v ->
                        {
                            if (mVideoDeleteCall != null) {
                                // Position minus one: in edit mode the video tile sits at position
                                // 0, so it reports -1.
                                mVideoDeleteCall.call(holder.getAdapterPosition() - 1, confectImg.getVideoUrl());
                            }
                        });
                        imageView.setWillNotDraw(false);
                        imageView.setVisibility(VISIBLE);
                        // Loads the thumbnail through GlideRoundTransform with argument 5 and
                        // caches both the source and the transformed image on disk.
                        Glide.with(getContext()).load(confectImg.getVideoImgUrl()).transform(new GlideRoundTransform(getContext(), 5))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                    }
                    cp.setTitle(mVideoTitle);
                    cp.setOnClickListener(v ->
                    {
                        // Routing depends only on the video URL, so a tile with a thumbnail but no
                        // URL still acts as the add button.
                        if (TextUtils.isEmpty(confectImg.getVideoUrl())) {
                            if (null != mAddVideoCall && isVideoEnable) {
                                mAddVideoCall.call(v);
                            }
                        } else {
                            if (null != mVideoDetailCall) {
                                mVideoDetailCall.call(holder.getAdapterPosition() - 1, confectImg.getVideoUrl());
                            }
                        }
                    });
                    break;
                case 2://图片
                    holder.getView(R.id.empty_view).setVisibility(GONE);
                    cp.setVisibility(VISIBLE);
                    // A blank item is the add slot, so it shows no image and no delete button.
                    if (TextUtils.isEmpty(confectImg.getConfectImg())) {
                        cp.setButDelete(GONE);
                        imageView.setVisibility(GONE);
                        imageView.setWillNotDraw(true);
                    } else {
                        if (isDetail) {
                            cp.setButDelete(GONE);
                        } else {
                            cp.setButDelete(VISIBLE);
                        }
                        cp.setButDeleteEnable(isDelImageEnable);
                        cp.getButDelete().setOnClickListener(v ->
                        {
                            if (null != mPhotoDeleteCall) {
                                // Edit mode puts the video tile first, so the first photo reports
                                // 0.
                                mPhotoDeleteCall.call(holder.getAdapterPosition() - 1, confectImg.getConfectImg());
                            }
                        });
                        imageView.setWillNotDraw(false);
                        imageView.setVisibility(VISIBLE);
                        Glide.with(getContext()).load(confectImg.getConfectImg()).transform(new GlideRoundTransform(getContext(), 5))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                    }
                    cp.setTitle(mPhotoTitle);
                    cp.setOnClickListener(v ->
                    {
                        if (TextUtils.isEmpty(confectImg.getConfectImg())) {
                            if (null != mAddPhotoCall && isImageEnable) {
                                mAddPhotoCall.call(v);
                            }
                        } else {
                            if (null != mPhotoDetailCall) {
                                List<String> list = new ArrayList<>();
                                for (ConfectImg imgs : mPhotoStringList) {
                                    list.add(imgs.getConfectImg());
                                }
                                // The index is taken in mPhotoStringList, not from the adapter
                                // position, so neither the video tile nor the blank tile shifts
                                // it.
                                mPhotoDetailCall.call(mPhotoStringList.indexOf(confectImg), list);
                            }
                        }
                    });
                    break;
                case 3:
                    // Placeholder used only when detail data is empty: the empty view takes the
                    // place of the picture view.
                    holder.getView(R.id.empty_view).setVisibility(VISIBLE);
                    cp.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
