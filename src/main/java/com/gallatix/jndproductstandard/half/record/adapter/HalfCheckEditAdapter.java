/*
 * Drives the half-product sampling edit page as one list adapter: a header for sampling weight,
 * location, remarks and a cell table, item rows for the cells under test, and a footer for the
 * check result, the handling choice, sample retention, the pass table, a photo and a signature.
 * The validation chain is checkBaseInfo, then checkEpilog, then checkSample, then checkPass, and
 * each step gates a presenter upload. Each check copies input text into fields such as
 * mCheckWeight and mSampleWeight, so the upload calls and signature callbacks read values cached
 * by the last check. A photo goes from the camera (REQUEST_CODE_CAMERA) to IMGEditActivity (1002),
 * and the edited path ends up in mImagePath. The host must forward activity results to
 * onActivityResult and must set mId through setId or getBundleExtras before any upload.
 */
package com.gallatix.jndproductstandard.half.record.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.base.tools.glide.ImageLoaderUtil;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.table.TableData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.KeyValueBean;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.annotate.product_stander.StandardTestStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.HalfReserved;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.ChoosePictureView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalEditContract;
import com.gallatix.jndproductstandard.half.record.view.RawHalfTakeLabelPrintFragment;
import com.gallatix.jndproductstandard.util.TableWidthUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

/**
 * The header and footer are each inflated once in the constructor and owned by this adapter, so
 * every m-prefixed view field points at those single views, while Vh holds the recycled row views.
 */
public class HalfCheckEditAdapter extends JndBaseAdapter<CellRecyclerBean, HalfCheckEditAdapter.Vh> {

    /**
     * The second step, image editing, uses request code 1002, and onActivityResult tells the two
     * steps apart by code; both are started through mFragment, so the hosting fragment must pass
     * its results here.
     */
    public static final int REQUEST_CODE_CAMERA = 2001;
    private IHalfOriginalEditContract.Presenter mPresenter;
    private FragmentActivity mActivity;
    private Context mContext;
    private View mHeaderView;

    //header View
    private KeyLinerLayoutTextView mKlName;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClEdit;
    private LinearLayout mLlEdit;
    private JndEditTextView mCheckWeightInput;
    private JndEditTextView mCheckLocationInput;
    private LinearLayout mLlDetail;
    private KeyLinerLayoutTextView mKlSimpleWeight;
    private KeyLinerLayoutTextView mKlSimpleLoc;
    private ContainerHeadLayout mCellLayout;
    private LinearLayout mBgHeader;
    private TableView mCellTable;

    //footer View
    private View mFooterView;
    private ContainerLayout mEpilogContainer;
    private TextView mCheckResult;
    private SingleChooseView mCheckResultHandle;
    private ContainerLayout mSampleContainer;
    private GridLayout mGlEdit;
    private JndEditTextView mSampleWeightInput;
    private JndEditTextView mObserverDateInput;
    private JndEditTextView mSampleLocationInput;
    private DateChooseView mSampleEndInput;
    private JndGridLayout mSampleKeyRemark;
    private ContainerLayout mPassContainer;
    private TableView mPassTable;
    private ChoosePictureView mCp;
    /**
     * Set to the capture target each time the camera is launched and read back in
     * onActivityResult; it stays null if the camera was never launched by this instance, and then
     * the result shows a failure toast.
     */
    private File currentfile;

    private JndSignatureNoticeView<Object> mSignatureView;

    private String mId;
    private JndFragment mFragment;
    private TitleBarRightView baseInfoButton;
    private TitleBarRightView printInfoButton;
    /**
     * Starts as now plus 60 days in initSampleContainer, then follows the date picker callback and
     * setSampleInfo.
     */
    private Long mSampleEndDate;
    private String mSampleWeight;
    private String mCheckLocation;
    private String mCheckWeight;
    /**
     * Set only by initEpilogContainer; checkSample and the signature click both unbox it, so that
     * method must run first.
     */
    private Integer mStatus;
    /**
     * -1 means nothing has been chosen yet, and 0 to 2 index mEpilogList (0 is "未定义");
     * initEpilogContainer turns -1 into 0.
     */
    private int mEpilogPosition = -1;
    private List<ChooseBaseBean> mEpilogList;
    private String mSampleLocation;
    private String mObserverDate;
    /**
     * Makes showButton add its header button only on the first call.
     */
    private boolean isFirst = true;
    private String pageLocation;
    /**
     * An empty or null path means no photo, so a picture click opens the camera and the picture
     * view is hidden in detail mode; a non-empty path opens the preview instead.
     */
    private String mImagePath;

    /**
     * true：在列表中
     * false：不在列表中
     */
    private boolean isAttach = false;


    /**
     * The order matters: mContext is assigned before initFooter inflates with it, both view groups
     * are bound before they are added, and init runs last because it configures views from both
     * the header and the footer.
     */
    public HalfCheckEditAdapter(Context context, List<CellRecyclerBean> data, IHalfOriginalEditContract.Presenter presenter, FragmentActivity activity, JndFragment fragment) {
        super(R.layout.half_edit_adapter_item, data);
        mPresenter = presenter;
        mActivity = activity;
        mContext = context;
        mFragment = fragment;
        mHeaderView = View.inflate(context, R.layout.half_edit_adapter_header, null);
        initHeader();
        initFooter();

        addHeaderView(mHeaderView);
        addFooterView(mFooterView);

        init();
    }

    /**
     * The two title bar buttons are created here, before lockUi, so that showEdit, showDetail and
     * setBaseInfoEnable always have instances to relabel and add; signing and the result buttons
     * stay disabled until showDetail or showSampleDetail unlocks them.
     */
    private void init() {
        initTitleBar();
        initBaseInfo();
        initSampleContainer();
        initPassContainer();


        baseInfoButton = TitleBarRightView.getBlueButton(mContext, "保存基本信息");
        printInfoButton = TitleBarRightView.getBlueButton(mContext, "打印抽检标签");
        lockUi();
        initPhoto();
    }

    private void initFooter() {
        mFooterView = View.inflate(mContext, R.layout.half_edit_adapter_footer, null);
        mEpilogContainer = mFooterView.findViewById(R.id.epilog_contianer);
        mCheckResult = mFooterView.findViewById(R.id.check_result);
        mCheckResultHandle = mFooterView.findViewById(R.id.check_result_handle);
        mSampleContainer = mFooterView.findViewById(R.id.sample_contianer);
        mGlEdit = mFooterView.findViewById(R.id.gl_edit);
        mSampleWeightInput = mFooterView.findViewById(R.id.sample_weight_input);
        mObserverDateInput = mFooterView.findViewById(R.id.observer_date_input);
        mSampleLocationInput = mFooterView.findViewById(R.id.sample_location_input);
        mSampleEndInput = mFooterView.findViewById(R.id.sample_end_input);
        mSampleKeyRemark = mFooterView.findViewById(R.id.sample_key_remark);
        mPassContainer = mFooterView.findViewById(R.id.pass_container);
        mPassTable = mFooterView.findViewById(R.id.pass_table);
        mCp = mFooterView.findViewById(R.id.cp);
        mSignatureView = mFooterView.findViewById(R.id.signature_view);
    }

    /**
     * With no photo, a click sends the capture to a fresh temp file and any failure to start the
     * camera becomes a toast; with a photo, ShowPictureFragment opens through the presenter with
     * the path under "imaUrl" and type 1.
     */
    private void initPhoto() {
        mCp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示照片或相册
                if (TextUtils.isEmpty(mImagePath)) {
                    currentfile = getTempFile();
                    // 创建拍照的类Intent
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    //将拍摄的图片另存至定义的文件路径。
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 高画质
                    try {
                        mFragment.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseApp.getInstance().toast("请检查摄像头是否可用");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("imaUrl", mImagePath);
                    bundle.putInt("type", 1);
                    mPresenter.addFragment(new ShowPictureFragment(), bundle);
                }
            }
        });
    }

    /**
     * The name comes from the current time down to the second, as IMG_ followed by fourteen digits
     * and .jpg, in the public DCIM folder; two captures within the same second get the same name.
     */
    private File getTempFile() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = format.format(date);
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_" + filename + ".jpg");
    }

    /**
     * The two ifs check different request codes, so at most one branch runs per result; a
     * cancelled result (not RESULT_OK) leaves all state as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照后跳转到图片编辑页面进行处理
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            if (currentfile != null) {
                // The editor gets the same path as both input URI and save path, so the edited
                // image is written over the captured file.
                Intent intent = new Intent(getContext(), IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentfile.getAbsolutePath())));
                intent.putExtra("IMAGE_SAVE_PATH", currentfile.getAbsolutePath());
                mFragment.startActivityForResult(intent, 1002);
            } else {
                BaseApp.getInstance().toast("获取图片失败");
            }
        }

        // 返回 FilePath
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // The edited path comes back under "filePathNew" and then becomes mImagePath, which
            // the save and upload calls read.
            String stringExtra = data.getStringExtra("filePathNew");
            insertImage(stringExtra);
            mImagePath = stringExtra;
            // Undoes the setWillNotDraw(true) from hideSampleInfo or onDeleteImageSuccess, so the
            // new image is drawn again.
            mCp.getIvPicture().setWillNotDraw(false);
            ImageLoaderUtil.loadNetImage(getContext(), mImagePath, mCp.getIvPicture());
            mCp.setButDelete(View.VISIBLE);
            // Deletion goes through the presenter only after the dialog is confirmed; the local
            // path and views are cleared in onDeleteImageSuccess, not here.
            mCp.getButDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JNDDialogUtils.showCloseDialog(HalfCheckEditAdapter.this.getContext(), "删除图片后不可恢复，是否删除?", dialog -> {
                        mPresenter.deleteImage(mImagePath);
                    });
                }
            });
        }
    }

    //使图片显示在相册
    private void insertImage(String filePath) {
        // Asks the media scanner to index the file; any exception is printed and swallowed, so a
        // bad path never stops the result handling above.
        try {
            File file = new File(filePath);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            scannerIntent.setData(contentUri);
            getContext().sendBroadcast(scannerIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the epilog buttons and signing are disabled; the base info and sample inputs stay
     * editable.
     */
    public void lockUi() {
        //禁用所有UI
        mEpilogContainer.setButtonEnable(false);
        mSignatureView.setIsSignClick(false);
    }

    /**
     * Used as the header button listener in edit mode; the label argument is ignored, and
     * checkBaseInfo both validates the inputs and caches the values that are uploaded.
     */
    public void saveInfo(String l) {
        if (checkBaseInfo()) {
            mPresenter.uploadBaseInfo(mId, mCheckWeight, mCheckLocation);
        }
    }

    public void unLockUi() {
        //解锁
        mEpilogContainer.setButtonEnable(true);
        mSignatureView.setIsSignClick(true);
    }

    /**
     * Works out the action from the button text, so these strings must match the labels set in
     * showDetail and init exactly; any other label does nothing.
     */
    public void updateInfo(String l) {
        if ("修改抽检信息".equals(l)) {
            showEdit();
            lockUi();
            // Asks for a new layout so the list picks up the header's change in height after the
            // edit rows appear.
            getRecyclerView().requestLayout();
        } else if ("打印抽检标签".equals(l)) {
            mPresenter.jumpTakePrint();
        }
    }

    public void showAll() {
        mCellLayout.setVisibility(View.VISIBLE);
        mEpilogContainer.setVisibility(View.VISIBLE);
        // Calls into the RecyclerView only after onAttachedToRecyclerView has set the flag.
        if (isAttach) {
            getRecyclerView().requestLayout();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        isAttach = true;
    }

    public void hideSignatureView() {
        mSignatureView.setVisibility(View.GONE);
    }

    public void showSignatureView() {
        mSignatureView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the header to its input rows, points the header button at saveInfo with a save
     * label, and locks the result and signature so they cannot be used while the base info is
     * unsaved.
     */
    public void showEdit() {
        mLlDetail.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        mClEdit.setButtonClickListenerByString(this::saveInfo);
        baseInfoButton.setText("保存抽检信息");
        mClEdit.addButton(baseInfoButton);
        lockUi();
    }

    /**
     * The reverse of showEdit: it shows the read-only rows, points the button at updateInfo with
     * the "修改抽检信息" label that updateInfo checks for, and unlocks.
     */
    public void showDetail() {
        mLlDetail.setVisibility(View.VISIBLE);
        mLlEdit.setVisibility(View.GONE);
        baseInfoButton.setText("修改抽检信息");
        mClEdit.setButtonClickListenerByString(this::updateInfo);
        unLockUi();
    }

    /**
     * Disabling removes every header button and puts back only the print button, so the base info
     * can no longer be edited.
     */
    public void setBaseInfoEnable(boolean enable) {
        if (enable) {
            mClEdit.addButton(printInfoButton, baseInfoButton);
        } else {
            mClEdit.removerButton();
            mClEdit.addButton(printInfoButton);
        }
    }

    /**
     * Read-only sample mode: the inputs are hidden, the key/value summary is shown, and the photo
     * can be viewed but not deleted; the picture is hidden completely when there is no path.
     */
    public void showSampleDetail() {
        mGlEdit.setVisibility(View.GONE);
        mSampleKeyRemark.setVisibility(View.VISIBLE);
        unLockUi();
        mCp.setButDelete(View.GONE);
        mCp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示照片或相册
                if (TextUtils.isEmpty(mImagePath)) {
                    currentfile = getTempFile();
                    // 创建拍照的类Intent
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    //将拍摄的图片另存至定义的文件路径。
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 高画质
                    try {
                        mFragment.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseApp.getInstance().toast("请检查摄像头是否可用");
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("imaUrl", mImagePath);
                    bundle.putInt("type", 1);
                    mPresenter.addFragment(new ShowPictureFragment(), bundle);
                }
            }
        });
        if (TextUtils.isEmpty(mImagePath)) {
            mCp.setVisibility(View.GONE);
        } else {
            mCp.setVisibility(View.VISIBLE);
        }
        // Button indexes follow the order given here: index 0 is "打印留样标签" and index 1 is "修改".
        mSampleContainer.addButton(TitleBarRightView.getBlueButton(mContext, "打印留样标签"), TitleBarRightView.getBlueButton(mContext, "修改"));
        mSampleContainer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int index) {
                // Going into edit mode also disables pass entry through the presenter, and it
                // rebinds the picture click and delete so the photo can be replaced or removed
                // while editing.
                if (index == 1) {
                    showSampleEdit();
                    lockUi();
                    mPresenter.setPassEnable(false);
                    if (TextUtils.isEmpty(mImagePath)){
                        mCp.setButDelete(View.GONE);
                    }else {
                        mCp.setButDelete(View.VISIBLE);
                    }
                    mCp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //显示照片或相册
                            if (TextUtils.isEmpty(mImagePath)) {
                                currentfile = getTempFile();
                                // 创建拍照的类Intent
                                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                //将拍摄的图片另存至定义的文件路径。
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
                                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 高画质
                                try {
                                    mFragment.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BaseApp.getInstance().toast("请检查摄像头是否可用");
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("imaUrl", mImagePath);
                                bundle.putInt("type", 1);
                                mPresenter.addFragment(new ShowPictureFragment(), bundle);
                            }
                        }
                    });
                    mCp.getButDelete().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JNDDialogUtils.showCloseDialog(HalfCheckEditAdapter.this.getContext(), "删除图片后不可恢复，是否删除?", dialog -> {
                                mPresenter.deleteImage(mImagePath);
                            });
                        }
                    });
                } else {
                    mPresenter.toSamplePrint();
                }
            }
        });
    }

    /**
     * Shows the inputs with a single "保存" button; any index validates through checkSample and then
     * uploads the cached sample values plus mImagePath.
     */
    public void showSampleEdit() {
        mCp.setVisibility(View.VISIBLE);
        mGlEdit.setVisibility(View.VISIBLE);
        mSampleKeyRemark.setVisibility(View.GONE);
        mSampleContainer.addButton(TitleBarRightView.getBlueButton(mContext, "保存"));
        mSampleContainer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int index) {
                if (checkSample()) {
                    mPresenter.uploadSample(mId, mSampleWeight, mObserverDate, mSampleLocation, mSampleEndDate,mImagePath);
                }
            }
        });
    }

    public void lockSignatureView() {
        //禁用签名
        mSignatureView.setIsSignClick(false);
    }

    public void unLockSignatureView() {
        //解锁签名
        mSignatureView.setIsSignClick(true);
    }

    public void jumpTakePrint(Bundle data) {
        mPresenter.addFragment(new RawHalfTakeLabelPrintFragment(), data);
    }

    public void initPassContainer() {
        TableWidthUtil.setTableWidth(mPassTable);
    }

    public void initSampleContainer() {
        // The observation period accepts numbers only, is capped at 365 with a second argument of
        // 0, and is limited to 11 characters; the location is limited to 100 characters.
        mObserverDateInput.isNumberInput();
        mObserverDateInput.getInputText().setMaxmumFilter(365L, 0);
        mObserverDateInput.getInputText().setMaxLengthFilter(11);
        mSampleLocationInput.getInputText().setMaxLengthFilter(100);
        //时间初始化
        mSampleEndDate = System.currentTimeMillis() + 60L * 1000 * 60 * 24 * 60;
        mSampleEndInput.setText(DateUtil.getDateYYYYMMDD_java(mSampleEndDate), mSampleEndDate);
        // Keeps mSampleEndDate in step with the picker, so checkSample and the uploads see the
        // chosen date and not the 60-day default.
        mSampleEndInput.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mSampleEndDate = date.getTime();
            }
        });

        // The default save listener until showSampleDetail or showSampleEdit replaces it.
        mSampleContainer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int index) {
                if (checkSample()) {
                    mPresenter.uploadSample(mId, mSampleWeight, mObserverDate, mSampleLocation, mSampleEndDate,mImagePath);
                }
            }
        });
    }

    /**
     * Sample fields are checked only after checkEpilog, and through it checkBaseInfo, has passed;
     * every field is then checked without stopping at the first error, so all error hints show at
     * once.
     */
    public boolean checkSample() {
        mSampleWeight = mSampleWeightInput.getText();
        mObserverDate = mObserverDateInput.getText();
        mSampleLocation = mSampleLocationInput.getText();
        boolean result = checkEpilog(mStatus);
        if (result) {
            if (TextUtils.isEmpty(mSampleWeight)) {
                mSampleWeightInput.setErrorHint("留样重量不能为空");
                result = false;
            } else if (new BigDecimal(mSampleWeight).compareTo(BigDecimal.ZERO) == 0) {
                mSampleWeightInput.setErrorHint("留样重量不能为0");
                result = false;
            }
            if (TextUtils.isEmpty(mObserverDate)) {
                mObserverDateInput.setErrorHint("留样周期不能为空");
                result = false;
            } else if (!(1 <= Integer.parseInt(mObserverDate) && Integer.parseInt(mObserverDate) <= 365)) {
                mObserverDateInput.setErrorHint("留样周期需在1~365天之间");
                result = false;
            }
            if (TextUtils.isEmpty(mSampleLocation)) {
                mSampleLocationInput.setErrorHint("留样位置不能为空");
                result = false;
            }
            if (mSampleEndDate == null || mSampleEndDate == 0) {
                mSampleEndInput.setErrorHint("留样结束日期不能为空");
                result = false;
            } else if (DateUtil.getStartDate(mSampleEndDate) < DateUtil.getStartDate(System.currentTimeMillis())) {
                mSampleEndInput.setErrorHint("留样结束日期必须大于当前日期");
                result = false;
            }
        }
        return result;
    }

    /**
     * Positions match list indexes, because the three entries are added in the order 0 "未定义", 1
     * "报废", 2 "返工", and the list is built only once even if this method is called again.
     */
    public void initEpilogContainer(int checkResult, Integer status, Integer epilogPosition) {
        mStatus = status;
        if (mEpilogList == null) {
            mEpilogList = new ArrayList<>();
            mEpilogList.add(new ChooseBaseBean("未定义", 0L));
            mEpilogList.add(new ChooseBaseBean("报废", 1L));
            mEpilogList.add(new ChooseBaseBean("返工", 2L));
        }

        mCheckResultHandle.setData(mEpilogList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer it, ChooseBaseBean bb) {
                // Choosing "未定义" only shows an error hint; choosing 1 or 2 uploads the choice
                // right away, together with mId and the cached status.
                mEpilogPosition = it;
                if (mEpilogPosition == 0) {
                    mCheckResultHandle.setErrorHint("请选择不合格建议处理方式");
                } else {
                    mPresenter.uploadEpilogInfo(mId, mEpilogPosition, mStatus);
                }
            }
        });
        if (mEpilogPosition == -1) {
            mCheckResultHandle.setSelectItem(mEpilogList.get(0));
            mEpilogPosition = 0;
        }
        // A stored value of 1 or 2 selects that entry, for example 2 selects "返工"; null or 0
        // leaves the earlier selection and mEpilogPosition as they were, and values above 2 fall
        // outside the three-entry list.
        if (epilogPosition != null && epilogPosition != 0) {
            mCheckResultHandle.setSelectItem(mEpilogList.get(epilogPosition));
            mEpilogPosition = epilogPosition;
        }

        // 1 means passed and 0 means still checking, and in both cases the handling chooser is
        // hidden; any other value is treated as failed and shows it.
        if (checkResult == 1) {
            mCheckResult.setText("结果：合格");
            mCheckResultHandle.setVisibility(View.GONE);
        } else if (checkResult == 0) {
            mCheckResult.setText("结果：检验中");
            mCheckResultHandle.setVisibility(View.GONE);
        } else {
            mCheckResult.setText("结果：不合格");
            mCheckResultHandle.setVisibility(View.VISIBLE);
        }
        // Status 0 keeps the epilog buttons disabled even after unLockUi has enabled them.
        if (status.intValue() == 0) {
            mEpilogContainer.setButtonEnable(false);
        } else {
            mEpilogContainer.setButtonEnable(true);
        }
    }

    public void showTable(TableData<PassBean> data) {
        mPassContainer.setVisibility(View.VISIBLE);
        mPassTable.showTable(data);
    }

    /**
     * A signing error refresh reloads the whole page through getData with mId.
     */
    public void initSignatureView() {
        mSignatureView.initTask("/standard-server/halfCheck/initHalfCheckTask", mPresenter::showLoading);
        mSignatureView.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean success) {
                mPresenter.getData(mId, "");
            }
        });
        mSignatureView.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // Unqualified records need only the base info and the handling choice before
                // signing; all others must also pass checkSample and the presenter's checkPass.
                // Each path uploads the values its checks have just cached.
                if (mStatus == StandardTestStatus.UN_QUALIFIED.status) {
                    if (checkEpilog(mStatus)) {
                        mSignatureView.showDialog(mActivity, new Action1<String, String>() {
                            @Override
                            public void call(String s, String imgBase64) {
                                mPresenter.uploadSign(mId, imgBase64, mEpilogPosition, mCheckWeight, mCheckLocation);
                            }
                        });
                    }
                } else {
                    if (checkPass()) {
                        mSignatureView.showDialog(mActivity, new Action1<String, String>() {
                            @Override
                            public void call(String s, String imgBase64) {
                                mPresenter.uploadSign(mId, imgBase64, mEpilogPosition, mCheckWeight, mCheckLocation, mSampleWeight, mObserverDate, mSampleLocation, mSampleEndDate);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Fills the edit inputs and the read-only summary from the same bean and copies the end date
     * into mSampleEndDate, so saving without touching the picker keeps the loaded date. With no
     * observe record the photo path is cleared, and the picture view is hidden whenever the path
     * is empty.
     */
    public void setSampleInfo(HalfReserved bean, HalfReservedObserve observe) {
        bean.init();
        mSampleContainer.setVisibility(View.VISIBLE);
        mSampleWeightInput.setText(bean.getReservedWeight().toString());
        mObserverDateInput.setText(bean.getPeriod() + "");
        mSampleLocationInput.setText(bean.getReservedSite());
        mSampleEndInput.setDate(bean.getReservedEndDate());
        mSampleEndDate = bean.getReservedEndDate();
        if (observe != null) {
            mImagePath = observe.getObserveImg();
            ImageLoaderUtil.loadNetImage(mContext, mImagePath, mCp.getIvPicture());
        } else {
            mImagePath = "";
        }
        if (TextUtils.isEmpty(mImagePath)){
            mCp.setVisibility(View.GONE);
        }else {
            mCp.setVisibility(View.VISIBLE);
        }
        List<KeyValueBean> data = new ArrayList<>();
        data.add(new KeyValueBean("留样重量(g)：", bean.getReservedWeight().toString()));
        data.add(new KeyValueBean("观察周期(天)：", bean.getPeriod().toString()));
        data.add(new KeyValueBean("留样位置：", bean.getReservedSite()));
        data.add(new KeyValueBean("留样结束日期：", DateUtil.getDateYYYYMMDD_java(bean.getReservedEndDate())));
        mSampleKeyRemark.setData(data);
    }

    /**
     * Replaces the baseInfoButton field with a new button, so later setText calls on that field
     * change the button added here.
     */
    public void showButton() {
        if (isFirst) {
            baseInfoButton = TitleBarRightView.getBlueButton(mContext, "保存抽检信息");
            mClEdit.addButton(baseInfoButton);
            isFirst = false;
        }
    }

    /**
     * Clearing the path means the next picture click starts the camera, and setWillNotDraw(true)
     * stops the old image from being drawn.
     */
    public void hideSampleInfo() {
        mSampleContainer.setVisibility(View.GONE);
        mImagePath = "";
        mCp.getIvPicture().setWillNotDraw(true);
    }

    public void hidePassInfo() {
        mPassContainer.setVisibility(View.GONE);
    }

    public void showPassInfo() {
        mPassContainer.setVisibility(View.VISIBLE);
    }

    public void showSampleInfo() {
        mSampleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * All filters are removed first, so only this cap stays on the sample weight, given with the
     * same second argument of 4 that setKeyRemark uses.
     */
    public void setInputWeight(BigDecimal requesitDrawWeight) {
        mSampleWeightInput.getInputText().removeAllFilters();
        mSampleWeightInput.getInputText().setMaxmumFilter(requesitDrawWeight, 4);
    }


    /**
     * The presenter is asked only once every local sample check has passed.
     */
    public boolean checkPass() {
        if (checkSample()) {
            return mPresenter.checkPass();
        }
        return false;
    }

    /**
     * The default header listener until showEdit or showDetail replaces it.
     */
    public void initBaseInfo() {
        mCheckLocationInput.getInputText().setMaxLengthFilter(100);
        mClEdit.setButtonClickListenerByString(new Action0<String>() {
            @Override
            public void call(String s) {
                if (checkBaseInfo()) {
                    mPresenter.uploadBaseInfo(mId, mCheckWeight, mCheckLocation);
                }
            }
        });
    }


    /**
     * The base info must be both valid on screen and saved according to the presenter. A handling
     * choice is required only when i is 2, which is how checkSample passes mStatus; for example i
     * = 2 with mEpilogPosition 0 fails.
     */
    public boolean checkEpilog(int i) {
        boolean result = checkBaseInfo();
        if (result) {
            if (!mPresenter.checkBaseInfo()) {
                mPresenter.showMessage("请先保存基本信息");
                result = false;
            } else if ((mEpilogPosition == -1 || mEpilogPosition == 0) && i == 2) {
                //未选择时mEpilogPosition为-1，选择“未定义”时为0
                mCheckResultHandle.setErrorHint("不合格建议处理方式不能为空");
                result = false;
            }
        }
        return result;
    }

    /**
     * Both fields are always read and checked, so both hints can show together, while the summary
     * message is shown once if either fails; the cached values feed uploadBaseInfo and uploadSign.
     */
    public boolean checkBaseInfo() {
        mCheckWeight = mCheckWeightInput.getText();
        mCheckLocation = mCheckLocationInput.getText();
        boolean result = true;
        if (TextUtils.isEmpty(mCheckWeight)) {
            mCheckWeightInput.setErrorHint("抽检重量不能为空");
            result = false;
        } else if (new BigDecimal(mCheckWeight).compareTo(BigDecimal.ZERO) == 0) {
            mCheckWeightInput.setErrorHint("抽检重量不能为0");
            result = false;
        }

        if (TextUtils.isEmpty(mCheckLocation)) {
            mCheckLocationInput.setErrorHint("抽检地点不能为空");
            result = false;
        }
        if (!result) {
            mPresenter.showMessage("请先输入基本信息");
        }
        return result;
    }

    /**
     * A missing "page_location" becomes an empty string, not null.
     */
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
        pageLocation = extras.getString("page_location", "");
    }

    public void setKeyRemark(List<KeyValueBean> data, String remains, BigDecimal remnantWeight) {
        mKlName.addTextView(mKlName.getTextView(remains));
        mKeyRemark.setData(data);
        // The allowed check weight is the remnant minus 1, with a floor of 0: 10.5 gives a cap of
        // 9.5, and 0.6 gives -0.4, which becomes 0.
        remnantWeight = remnantWeight.subtract(new BigDecimal("1"));
        if (remnantWeight.compareTo(BigDecimal.ZERO) < 0) {
            remnantWeight = BigDecimal.ZERO;
        }
        mCheckWeightInput.setMaxmumFilter(MathUtil.stripTrailingZerosToBigDecimal(remnantWeight), 4);
    }

    /**
     * The same weight and location fill both the edit inputs and the read-only detail rows, with
     * the text colour taken from the current skin.
     */
    public void setBaseInfo(BigDecimal weight, String location) {
        mCheckWeightInput.setText(weight.toString());
        mCheckLocationInput.setText(location);
        mKlSimpleLoc.addTextView(mKlSimpleLoc.getTextView(location, ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor))));
        mKlSimpleWeight.addTextView(mKlSimpleWeight.getTextView(weight.toString(), ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor))));
    }


    private void initHeader() {
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mLlEdit = mHeaderView.findViewById(R.id.ll_edit);
        mCheckWeightInput = mHeaderView.findViewById(R.id.check_weight_input);
        mCheckLocationInput = mHeaderView.findViewById(R.id.check_location_input);
        mLlDetail = mHeaderView.findViewById(R.id.ll_detail);
        mKlSimpleWeight = mHeaderView.findViewById(R.id.kl_simple_weight);
        mKlSimpleLoc = mHeaderView.findViewById(R.id.kl_simple_loc);
        mCellLayout = mHeaderView.findViewById(R.id.cell_layout);
        mBgHeader = mHeaderView.findViewById(R.id.bg_header);
        mCellTable = mHeaderView.findViewById(R.id.cell_table);
        // The cell table starts hidden; showCellTable makes it visible and hides the header
        // background strip.
        mCellTable.setMinTableWidth10dp();
        mCellTable.setNestedScrollingEnabled(false);
        mCellTable.getSmartTable().setNullInterceptListener();
        mCellTable.setVisibility(View.GONE);
    }

    /**
     * RecyclerView数据加载
     *
     * @param helper Vh
     * @param item   CellRecyclerBean
     */
    @Override
    protected void convert(final Vh helper, CellRecyclerBean item) {
        // The background alternates by the parity of the adapter position, and a row still in
        // CHECKING status gets the yellow background instead, whatever its parity.
        mBgHeader.setVisibility(View.VISIBLE);
        helper.mBgHeader.setVisibility(View.VISIBLE);
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.mBgHeader.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.purchase_background_two_line_formbgcolor)));
        } else {
            helper.mBgHeader.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.purchase_background_two_line_formbgcolor3)));
        }
        if (item.getStatus() == JudgeResultStatus.CHECKING.status) {
            helper.mBgHeader.setBackground(ContextCompat.getDrawable(BaseApp.getInstance(), SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.purchase_background_two_line_formbgcolor_yellow)));
        }
        //序号
        helper.mTvSort.setText(helper.getAdapterPosition() + "");
        //类型
        helper.mTvType.setText(item.getNapeName());
        //试片名
        helper.mTvName.setText(item.getTitle());
        //试片状态
        helper.mTvStatus.setText(item.getStatusStr());
        //操作
        helper.mTvOperation.setText(item.getOperateStr());
        helper.mTvStatus.setTextColor(item.getTextColor());
        helper.mTvOperation.setBackground(item.getBackgroundColor());
        // The position is read at click time, not at bind time, so a row that has moved since
        // binding reports its current position.
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onItemClick(helper.getAdapterPosition(), item);
            }
        };

        helper.mTvOperation.setOnClickListener(lis);
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    /**
     * Waits for layouts until the header has a non-zero height and then scrolls once; the listener
     * removes itself only at that point, so it stays registered while the header height is 0.
     */
    public void scrollToPosition(int location) {
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mHeaderView.getHeight() != 0) {
                    getRecyclerView().smoothScrollToPosition(location);
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Colours come from the row's bean in tableData: CHECKING rows always get tableBGColor, other
     * even rows get formBgColor3, and other odd rows get formBgColor.
     */
    public void showCellTable(TableData<CellRecyclerBean> tableData) {
        TableConfig config = mCellTable.getSmartTable().getConfig();
        mCellTable.setVisibility(View.VISIBLE);
        config.setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                CellRecyclerBean bean = tableData.getT().get(cellInfo.row);
                if (cellInfo.row % 2 == 0) {
                    if (bean.getStatus() == JudgeResultStatus.CHECKING.status) {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.tableBGColor));
                    } else {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3));
                    }
                } else {
                    if (bean.getStatus() == JudgeResultStatus.CHECKING.status) {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.tableBGColor));
                    } else {
                        return ContextCompat.getColor(BaseApp.getInstance(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor));
                    }
                }
            }
        });
        mCellTable.showTable(tableData);
        mBgHeader.setVisibility(View.GONE);
    }



    /**
     * Clears the path so the next picture click opens the camera, and stops drawing the removed
     * image.
     */
    public void onDeleteImageSuccess() {
        mImagePath = "";
        mCp.getIvPicture().setWillNotDraw(true);
        mCp.getButDelete().setVisibility(View.GONE);
    }

    /**
     * Its mBgHeader is the row's own background strip, separate from the header's mBgHeader field
     * on the adapter.
     */
    class Vh extends BaseViewHolder {
        //序号
        private TextView mTvSort;
        //试片类型
        private TextView mTvType;
        //试片名
        private TextView mTvName;
        //试片状态
        private TextView mTvStatus;
        //操作
        private TextView mTvOperation;

        private LinearLayout mBgHeader;

        public Vh(View itemView) {
            super(itemView);
            mBgHeader = itemView.findViewById(R.id.bg_header);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvOperation = itemView.findViewById(R.id.tv_operation);
            mTvType = itemView.findViewById(R.id.tv_type);
        }
    }

    private void initTitleBar() {
    }
}
