/*
 * Full-screen capture screen for certificate photos. openCertificateCamera starts it for a result
 * with a type, and onCreate locks the orientation that type needs. initView then sizes the preview
 * and a centred crop frame. A tap on the shutter runs takePhoto, whose background thread writes
 * the JPEG, maps the crop frame from view pixels to photo pixels and saves the cropped image.
 * Confirming runs goBack, which passes that file to LubanUtils.compress4mb, watermarks company
 * photos and returns the path under the "result" extra that getResult reads. The type field drives
 * layout, crop maths and file names, and survives recreation only through onSaveInstanceState.
 */
package com.drarovia.resources.util.certificatecamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.base.tools.ScreenShotUtil;
import com.base.tools.ViewClickUtil;
import com.base.tools.luban.LubanUtils;
import com.base.tools.photo.WatermarkUtils;
import com.drarovia.resources.R;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 证件拍照
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, CustomAdapt {

    public static final int RESULT_CODE = 20;
    public static final int REQUEST_CODE = 19;
    /**
     * Values for the type extra. Any other value, including a missing extra read as 0, gets
     * landscape orientation, the 75/47 frame, no overlay image and the generic file names.
     */
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int TYPE_COMPANY_PORTRAIT = 3;
    public static final int TYPE_COMPANY_LANDSCAPE = 4;
    CameraPreview cameraPreview;
    View containerView;
    ImageView cropView;
    View optionView;
    View resultView;


    /**
     * Path of the crop file last sent to compression. goBack compares against it to ignore repeat
     * confirmations while one is pending, and clears it when compression yields no file.
     */
    private String filePath = "";

    /**
     * Fixed when this instance is built, so every file it writes shares one prefix and a retake
     * overwrites the same two files. A recreated instance gets a new prefix.
     */
    private final Long time = System.currentTimeMillis();
    private ImageView flashImageView;
    /**
     * Set whenever an orientation is requested; onSaveInstanceState stores type only while it is
     * true.
     */
    private boolean isPortraitOrLandscape;
    private SegmentTabLayout tabLayout;


    /**
     * Holds one of the TYPE_ values. onCreate reads it from the launch extras or the saved state,
     * and the tab listener changes it.
     */
    int type = 0;

    /**
     * 打开拍照界面
     *
     * @param activity
     * @param type
     */
    public static void openCertificateCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        // The result comes back to the caller's onActivityResult under REQUEST_CODE; its Intent
        // can be passed to getResult.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /***
     * 获取拍照后的地址
     * @param data
     * @return
     */
    public static String getResult(Intent data) {
        if (data != null) {
            // An empty string comes back only for a null Intent; an Intent without the extra
            // yields null.
            return data.getStringExtra("result");
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // because window features must be requested before content is installed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Expects the extras written by openCertificateCamera; a Bundle without "type" gives
            // 0.
            type = getIntent().getExtras().getInt("type");
            Configuration configuration = getResources().getConfiguration();
            // Company portrait needs a portrait screen and every other type a landscape one. When
            // the current orientation differs, the request can make the system recreate the
            // activity, so the flag is set for onSaveInstanceState to carry type into the new
            // instance.
            if (type == CameraActivity.TYPE_COMPANY_PORTRAIT) {
                if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    isPortraitOrLandscape = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    isPortraitOrLandscape = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else {
            if (savedInstanceState != null) {
                // "type" is saved only after a tab switch or an orientation request in onCreate
                // (see onSaveInstanceState). Any other
                // recreation reads 0 here, which restarts the launch activity in a cleared task
                // and finishes this screen.
                type = savedInstanceState.getInt("type", this.type);
                if (type == 0) {
                    Intent intent = new Intent();
                    intent.setClassName("com.drarovia.zhuangsu", "com.drarovia.zhuangsu.launch.LaunchActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    CameraActivity.this.startActivity(intent);
                    CameraActivity.this.finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_camera);
        initView();
        initClick();
    }

    /***
     * 绑定View
     */
    private void initView() {
        cameraPreview = findViewById(R.id.camera_surface);
        tabLayout = findViewById(R.id.tabLayout);
        // In initClick, tab 0 maps to company landscape and tab 1 to company portrait; the tabs
        // are only made visible for the two company types.
        tabLayout.setTabData(new String[]{"横版", "竖版"});

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        // Sizes come from the shorter screen side so they match in either orientation. With a 1080
        // x 2340 screen, min is 1080 and after is 1080 / 9 * 16 = 1920, so the preview becomes
        // 1080 x 1920 for company portrait and 1920 x 1080 otherwise, centred in its parent.
        int min = Math.min(screenWidth, screenHeigh);

        float after = (min / 9f) * 16f;
        RelativeLayout.LayoutParams layoutParams;
        if (type == TYPE_COMPANY_PORTRAIT)
            layoutParams = new RelativeLayout.LayoutParams(min, (int) after);
        else
            layoutParams = new RelativeLayout.LayoutParams((int) after, min);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cameraPreview.setLayoutParams(layoutParams);
        containerView = findViewById(R.id.camera_crop_container);
        cropView = findViewById(R.id.camera_crop);


        // Frame sizes worked with min 1080. Company portrait gets 864 wide and 864 * 43 / 29.69 ≈
        // 1251 high. Company landscape gets 1238 x 864. Other types start from 810 and get 1292 x
        // 810. The container takes the frame width and fills the height.
        if (type == TYPE_COMPANY_PORTRAIT) {
            float afterwardsSpecial = (int) (min * 0.8);//保留前面像素
            LinearLayout.LayoutParams containerViewParams = new LinearLayout.LayoutParams((int) afterwardsSpecial, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams cropViewParams = new LinearLayout.LayoutParams((int) afterwardsSpecial, (int) (afterwardsSpecial * 43 / 29.69f));
            containerView.setLayoutParams(containerViewParams);
            cropView.setLayoutParams(cropViewParams);
        } else if (type == TYPE_COMPANY_LANDSCAPE) {
            float afterwardsSpecial = (int) (min * 0.8);//保留前面像素
            LinearLayout.LayoutParams containerViewParams = new LinearLayout.LayoutParams((int) (afterwardsSpecial * 43 / 30f), ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams cropViewParams = new LinearLayout.LayoutParams((int) (afterwardsSpecial * 43 / 30f), (int) (afterwardsSpecial));
            containerView.setLayoutParams(containerViewParams);
            cropView.setLayoutParams(cropViewParams);
        } else {
            float afterwardsSpecial = (int) (min * 0.75);//保留前面像素
            LinearLayout.LayoutParams containerViewParams = new LinearLayout.LayoutParams((int) (afterwardsSpecial * 75 / 47f), ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams cropViewParams = new LinearLayout.LayoutParams((int) (afterwardsSpecial * 75 / 47f), (int) (afterwardsSpecial));
            containerView.setLayoutParams(containerViewParams);
            cropView.setLayoutParams(cropViewParams);
        }

        // Type 0 or an unknown value matches no case, leaving cropView's image and the tab
        // visibility as the layout defines them.
        switch (type) {
            case TYPE_IDCARD_BACK:
                cropView.setImageResource(R.mipmap.camera_idcard_back);
                break;
            case TYPE_IDCARD_FRONT:
                cropView.setImageResource(R.mipmap.camera_idcard_front);
                break;

            case TYPE_COMPANY_PORTRAIT:
                cropView.setImageResource(R.mipmap.camera_company);
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setCurrentTab(1);
                break;
            case TYPE_COMPANY_LANDSCAPE:
                cropView.setImageResource(R.mipmap.camera_company_landscape);
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setCurrentTab(0);
                break;
        }
    }


    private void initClick() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab switches type and requests the matching orientation. With the
                // flag set, a recreation keeps the new type, and onCreate's initView rebuilds the
                // layout for it.
                isPortraitOrLandscape = true;
                if (position == 1) {
                    type = TYPE_COMPANY_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (position == 0) {
                    type = TYPE_COMPANY_LANDSCAPE;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        flashImageView = findViewById(R.id.camera_flash);
        optionView = findViewById(R.id.camera_option);
        resultView = findViewById(R.id.camera_result);

        // All six views route to this activity's onClick, which tells them apart by view id.
        ViewClickUtil.onClick(cameraPreview, this::onClick);
        ViewClickUtil.onClick(findViewById(R.id.camera_close), this::onClick);
        ViewClickUtil.onClick(findViewById(R.id.camera_take), this::onClick);
        ViewClickUtil.onClick(findViewById(R.id.camera_flash), this::onClick);
        ViewClickUtil.onClick(findViewById(R.id.camera_result_ok), this::onClick);
        ViewClickUtil.onClick(findViewById(R.id.camera_result_cancel), this::onClick);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies AutoSize's global density conversion each time the screen returns to the
        // foreground.
        AutoSize.autoConvertDensityOfGlobal(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_surface) {//对焦
            if (cameraPreview != null) {
                cameraPreview.focus();
            }
        } else if (id == R.id.camera_close) {//关闭拍照
            finish();
        } else if (id == R.id.camera_take) {//拍照
            takePhoto();
        } else if (id == R.id.camera_flash) {//闪光灯
            // switchFlashLight returns true only when it has just turned the torch on, so the icon
            // follows its result.
            boolean isOpen = cameraPreview.switchFlashLight();
            flashImageView.setImageResource(isOpen ? R.drawable.camera_flash_on : R.drawable.camera_flash_off);
        } else if (id == R.id.camera_result_ok) {//确认照片
            goBack();
        } else if (id == R.id.camera_result_cancel) {//重新拍照
            // onPictureTaken stopped the preview and takePhoto hid the options, so retaking
            // restores both and restarts the preview. The next shot overwrites the previous files.
            optionView.setVisibility(View.VISIBLE);
            cameraPreview.setEnabled(true);
            resultView.setVisibility(View.GONE);
            cameraPreview.startPreview();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isPortraitOrLandscape) {
            // Cleared after a single save. A later save without a new tab switch or orientation
            // request stores nothing.
            isPortraitOrLandscape = false;
            outState.putInt("type", type);
        }
        super.onSaveInstanceState(outState);
    }

    private void takePhoto() {
        // Hiding the options and disabling the preview stops taps from starting a second capture
        // or refocusing while one is pending. They come back when the user cancels the result or
        // when processing fails.
        optionView.setVisibility(View.GONE);
        cameraPreview.setEnabled(false);
        cameraPreview.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // Stopping the preview here is why the retake branch in onClick calls startPreview
                // again.
                camera.stopPreview();
                // The worker keeps its own reference because onDestroy clears the field while this
                // thread may still be running.
                final CameraPreview preview = cameraPreview;
                new Thread(() -> {
                    try {
                        File file = getOriginalFile();
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            fileOutputStream.write(data);
                        }

                        //读取照片
                        Bitmap bitmap = loadRotateBitmap(file.getPath());
                        //照片与预览的比例
                        float differenceScaleX = bitmap.getWidth() / (float) preview.getWidth();
                        // Ratios between photo pixels and preview pixels. A 3840 x 2160 photo
                        // under a 1920 x 1080 preview gives 2 on both axes, so a 1292 x 810 frame
                        // becomes a 2584 x 1620 crop.
                        float differenceScaleY = bitmap.getHeight() / (float) preview.getHeight();

                        //实际宽与预览的宽
                        float width = cropView.getWidth() * differenceScaleX;
                        float height = cropView.getHeight() * differenceScaleY;


                        //实际的x,y
                        float x;
                        float y;

                        if (type == TYPE_COMPANY_PORTRAIT) {//如果是竖屏

                            // In portrait, the height gap between photo and preview, in unscaled
                            // pixels, is added to the frame's top before y is scaled further down;
                            // x uses the container's left edge.
                            int differX = bitmap.getHeight() - preview.getHeight();//差值 因为是竖屏

                            x = containerView.getLeft() * differenceScaleX;
                            y = (cropView.getTop() + differX);

                        } else {

                            // In landscape the preview is centred, so half the gap between screen
                            // width and preview width is taken off the container's left edge. A
                            // 2340 screen and a 1920 preview give an offset of 210, so a left edge
                            // of 524 at scale 2 gives x = 628.
                            float differX = ((ScreenShotUtil.getScreenWidth(CameraActivity.this) - preview.getWidth()) / 2.0F);//差值 因为是横屏

                            x = (containerView.getLeft() - differX) * differenceScaleX;
                            y = (cropView.getTop());

                        }

                        y = y * differenceScaleY;

                        // An origin outside the photo, or a crop running past its edge, falls back
                        // to the unadjusted frame position. If that still does not fit,
                        // createBitmap throws IllegalArgumentException and the catch below handles
                        // it.
                        if (x + width > bitmap.getWidth() || x < 0)
                            x = containerView.getLeft() * differenceScaleX;
                        if (y + height > bitmap.getHeight() || y < 0)
                            y = cropView.getTop() * differenceScaleY;


                        Bitmap mBitmap = Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) width, (int) height, null, false);


                        // The crop is saved at JPEG quality 100 into the crop file, which goBack
                        // later finds by recomputing the same name.
                        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(getCropFile()))) {
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                            bufferedOutputStream.flush();
                        }

                        runOnUiThread(() -> resultView.setVisibility(View.VISIBLE));
                        // Success returns here. The code below only runs after an exception, and
                        // it restores the buttons so the user can shoot again.
                        return;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            optionView.setVisibility(View.VISIBLE);
                            preview.setEnabled(true);
                        }
                    });

                }).start();


            }
        });
    }


    /***
     * 获取原始照片的File
     * @return
     */
    final File getOriginalFile() {
        // Files go in the app's external cache directory, named by the time prefix and the type.
        // Both company types share one name and unknown types use the generic one.
        switch (type) {
            case TYPE_IDCARD_FRONT:
                return new File(getExternalCacheDir(), time + "idCardFront.jpg");
            case TYPE_IDCARD_BACK:
                return new File(getExternalCacheDir(), time + "idCardBack.jpg");
            case TYPE_COMPANY_LANDSCAPE:
            case TYPE_COMPANY_PORTRAIT:
                return new File(getExternalCacheDir(), time + "companyInfo.jpg");
            default:
                return new File(getExternalCacheDir(), time + "picture.jpg");
        }
    }

    /***
     * 获取裁剪照片的File
     * @return
     */
    final File getCropFile() {
        // Mirrors getOriginalFile with a Crop suffix. goBack recomputes this name, so it finds the
        // file takePhoto wrote as long as type and time are unchanged.
        switch (type) {
            case TYPE_IDCARD_FRONT:
                return new File(getExternalCacheDir(), time + "idCardFrontCrop.jpg");
            case TYPE_IDCARD_BACK:
                return new File(getExternalCacheDir(), time + "idCardBackCrop.jpg");
            case TYPE_COMPANY_LANDSCAPE:
            case TYPE_COMPANY_PORTRAIT:
                return new File(getExternalCacheDir(), time + "companyInfoCrop.jpg");
            default:
                return new File(getExternalCacheDir(), time + "pictureCrop.jpg");
        }
    }

    /***
     * 返回照片地址
     */
    private void goBack() {
        Intent intent = new Intent();
        // A second confirm tap for the same file while compression is pending returns here. The
        // Intent is created first so the callback can fill it.
        if (filePath.equals(getCropFile().getPath())) {
            return;
        }
        filePath = getCropFile().getPath();
        // The callback either finishes with the path or, given a null file, clears filePath so the
        // user can confirm again.
        LubanUtils.compress4mb(this, filePath, imageFile -> {
            if (imageFile != null) {
                String path;
                // Only company photos are watermarked with img_watermark, and for them the
                // watermarked file's absolute path is returned instead of the compressed one.
                if (type == TYPE_COMPANY_PORTRAIT || type == TYPE_COMPANY_LANDSCAPE)
                    path = WatermarkUtils.addWaterMark(CameraActivity.this, imageFile.getPath(), R.drawable.img_watermark).getAbsolutePath();
                else
                    path = imageFile.getPath();
                intent.putExtra("result", path);
                setResult(RESULT_CODE, intent);
                finish();
            } else {
                filePath = "";
            }
        });

    }


    /**
     * Rotates 270 degrees about the centre into a new bitmap and recycles the source. A null
     * input, or an exception, returns the input as it stands.
     */
    private static Bitmap createPhotos(Bitmap resource) {
        if (resource != null) {
            Matrix matrix = new Matrix();
            try {
                matrix.setRotate(270, resource.getWidth() / 2f, resource.getHeight() / 2f);
                Bitmap bitmap1 = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(),
                        resource.getHeight(), matrix, true);
                resource.recycle();
                resource = bitmap1;
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }
        return resource;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared so onClick's focus branch skips the preview after destruction; the capture
        // thread holds its own reference.
        cameraPreview = null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation. Android calls this instead of recreating the activity
        // only for changes declared in the activity's configChanges.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Log.e("aaaaaaaaaa", "竖屏");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.e("aaaaaaaaaa", "横屏");
                break;
        }

    }

    /**
     * 加载照片
     * @param path
     * @return
     */
    private static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false the file is decoded at its stored pixel size with no density
        // scaling, so takePhoto's ratios use real photo pixels. The decode returns null if the
        // file cannot be read as an image.
        options.inScaled = false;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        return bm;
    }

    /**
     * 加载照片，并且按照照片的信息来旋转回正确的位置
     * @param path
     * @return
     */
    static Bitmap loadRotateBitmap(String path) {
        Bitmap bm = loadBitmap(path);
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int degree = 0;
        if (exifInterface != null) {
            // Missing or unreadable EXIF leaves degree at 0, and the bitmap is returned as
            // decoded. Flips and any other orientation value are also treated as 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        //如果有旋转角度，则返回旋转后的图片。
        if (degree != 0) {
            Matrix m = new Matrix();
            m.setRotate(degree, (float) bm.getWidth(), (float) bm.getHeight());
            // With filter true the output bounds fit the rotated image, so 90 and 270 swap width
            // and height. The unrotated bitmap is not recycled.
            Bitmap bmpRotate = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bmpRotate;
        } else {
            return bm;
        }
    }

    @Override
    public float getSizeInDp() {
        // Design width in dp for this activity, measured along the width because isBaseOnWidth
        // returns true.
        return 1200;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

}
