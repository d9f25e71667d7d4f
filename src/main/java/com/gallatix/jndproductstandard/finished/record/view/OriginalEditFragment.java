/*
 * Drives the screen for editing a finished-product inspection record. The presenter loads the data
 * in onView and then calls back into the many view methods here, which fill a header view
 * (sampling weight and location, code parts, basic details) and a footer view (inspection verdict
 * and handling choice, sample-retention form with photos, pass table, signature). Validation is
 * chained: checkBaseInfo, then checkEpilog, then checkSample, then checkPass. Each step copies
 * input text into fields that the presenter upload calls then read. lockUi and unLockUi switch the
 * handling button and the signature on and off as the screen moves between edit and detail modes.
 */
package com.gallatix.jndproductstandard.finished.record.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.LogUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.base.tools.file.FileUtils;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.StandardTestStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.api.productstandard.standard.FinishedReserved;
import com.drarovia.api.productstandard.standard.FinishedReservedObserveImg;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.JndLinearImageView;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.ScrollLayoutManager;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.drarovia.resources.view.signaturenotice.JndSignatureNoticeView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.factory.CellFragmentFactory;
import com.gallatix.jndproductstandard.finished.record.adapter.FinishedCheckEditAdapter;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalEditContract;
import com.gallatix.jndproductstandard.finished.record.presenter.OriginalEditPresenterImpl;
import com.gallatix.jndproductstandard.finished.sample.view.RawFinishLabelPrintFragment;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.kareluo.imaging.IMGEditActivity;

import org.greenrobot.eventbus.EventBus;

public class OriginalEditFragment extends JndFragment implements IOriginalEditContract.View {
    //保存成品检验基本信息
    private ContainerLayout mBaseContainer;
    private ContainerLayout mSampleContianer;
    private ContainerLayout mPassContainer;
    private ContainerLayout mEpilogContianer;
    private KeyLinerLayoutTextView mKlName;
    private JndGridLayout mKeyRemark;
    private LinearLayout mContentSpurtingCode;
    private TextView mPrefix;
    private TextView mOneBody;
    private TextView mTwoBody;
    private TextView mThreeBody;
    private TextView mSuffix;
    private ContainerHeadLayout mCellLayout;
    private LinearLayout mLlDetail;
    private LinearLayout mLlEdit;
    private KeyLinerLayoutTextView mKlSimpleWeight;
    private KeyLinerLayoutTextView mKlSimpleLoc;
    private View mHeaderView;
    private View mFooterView;
    private ContainerLayout mClEdit;
    private GridLayout mGlEdit;
    private JndEditTextView mCheckWeightInput;
    private JndEditTextView mCheckLocationInput;
    private TitleBarRightView baseInfoButton;

    private TableView mPassTable;
    /**
     * Record id read from the arguments; it is passed to every presenter load and upload call.
     */
    private String mId;
    /**
     * Page location passed only to the first getData call; toTargetCell clears it to an empty
     * string.
     */
    private String mPageLocation;
    private TextView mCheckResult;
    private SingleChooseView mCheckResultHandle;

    private JndEditTextView mSampleWeightInput;
    private JndEditTextView mObserverDateInput;
    private JndEditTextView mSampleLocationInput;
    private DateChooseView mSampleEndInput;
    private JndSignatureNoticeView<Object> mSignatureView;
    private JndGridLayout mSampleKeyRemark;
    private LinearLayout mBgHeader;
    private File currentfile;

    /**
     * Values copied from the inputs by checkBaseInfo and checkSample and then sent by the upload
     * calls, so a validation method must run before any upload that reads them.
     */
    private String  mCheckWeight;
    private String  mCheckLocation;
    private String  mSampleWeight;
    private String  mObserverDate;
    private String  mSampleLocation;
    /**
     * Sample end date in milliseconds, set by the date picker, setSampleInfo or setSampleDate;
     * null or 0 makes checkSample fail.
     */
    private Long     mSampleEndDate;
    /**
     * Status passed to initEpilogContainer; it selects the signature path and whether the handling
     * button is enabled.
     */
    private Integer mStatus;


    /**
     * Index chosen in mEpilogList; -1 means nothing has been set yet, and initEpilogContainer
     * turns it into 0 on its first call.
     */
    private int  mEpilogPosition = -1;

    /**
     * Ensures showButton adds baseInfoButton only once.
     */
    private boolean isFirst = true;
    /**
     * Ensures the adapter is attached to mRecyclerView only once, by whichever of setRecyclerList
     * or showRecyclerView runs first.
     */
    private boolean isRecyclerFirst = true;

    private RecyclerView mRecyclerView;
    private FinishedCheckEditAdapter mAdapter;
    private JndLinearImageView mLiImageView;
    /**
     * Request code for the camera capture; the later edit step uses request code 1002.
     */
    public final static int REQUEST_CODE_CAMERA = 2001;
    /**
     * Image paths shown in mLiImageView; it can mix newly captured local paths with paths from the
     * loaded record.
     */
    private List<String> mImageList;
    /**
     * Handling options, created on the first initEpilogContainer call and reused afterwards, so
     * their indexes 0, 1 and 2 stay stable.
     */
    private List<ChooseBaseBean>  mEpilogList;

    @Override
    protected int onLayout() {
        return R.layout.fragment_original_edit;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OriginalEditPresenterImpl();
    }

    private IOriginalEditContract.Presenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle bundle){
        // The bundle must carry Constant.ID; page_location may be absent, which leaves the field
        // null.
        mId = bundle.getString(Constant.ID);
        mPageLocation = bundle.getString("page_location");
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        // Header and footer are inflated apart from the fragment layout and added to the adapter
        // at the end of onView, so every form field lives inside the recycler list.
        mHeaderView = View.inflate(getContext(), R.layout.finish_edit_adapter_header,null);
        mBaseContainer = mHeaderView.findViewById(R.id.base_container);
        mKlName = mHeaderView.findViewById(R.id.kl_name);
        mKeyRemark = mHeaderView.findViewById(R.id.key_remark);
        mContentSpurtingCode = mHeaderView.findViewById(R.id.content_spurting_code);
        mPrefix = mHeaderView.findViewById(R.id.prefix);
        mOneBody = mHeaderView.findViewById(R.id.oneBody);
        mTwoBody = mHeaderView.findViewById(R.id.twoBody);
        mThreeBody = mHeaderView.findViewById(R.id.threeBody);
        mSuffix = mHeaderView.findViewById(R.id.suffix);
        mCellLayout = mHeaderView.findViewById(R.id.cell_layout);

        mBgHeader = mHeaderView.findViewById(R.id.bg_header);
        mFooterView = View.inflate(getContext(), R.layout.finish_edit_adapter_footer,null);

        mClEdit = mHeaderView.findViewById(R.id.cl_edit);
        mLlEdit = mHeaderView.findViewById(R.id.ll_edit);

        mCheckWeightInput = mHeaderView.findViewById(R.id.check_weight_input);
        mCheckLocationInput = mHeaderView.findViewById(R.id.check_location_input);

        mLlDetail = mHeaderView.findViewById(R.id.ll_detail);
        mKlSimpleWeight = mHeaderView.findViewById(R.id.kl_simple_weight);
        mKlSimpleLoc = mHeaderView.findViewById(R.id.kl_simple_loc);

        mEpilogContianer = mFooterView.findViewById(R.id.epilog_contianer);
        mCheckResult = mFooterView.findViewById(R.id.check_result);
        mCheckResultHandle = mFooterView.findViewById(R.id.check_result_handle);

        mSampleContianer = mFooterView.findViewById(R.id.sample_contianer);
        mGlEdit = mFooterView.findViewById(R.id.gl_edit);
        mSampleWeightInput = mFooterView.findViewById(R.id.sample_weight_input);
        mObserverDateInput = mFooterView.findViewById(R.id.observer_date_input);
        mSampleLocationInput = mFooterView.findViewById(R.id.sample_location_input);
        mSampleEndInput = mFooterView.findViewById(R.id.sample_end_input);
        mSampleKeyRemark = mFooterView.findViewById(R.id.sample_key_remark);
        mLiImageView = mFooterView.findViewById(R.id.li_sample);
        mPassContainer = mFooterView.findViewById(R.id.pass_container);
        mPassTable = mFooterView.findViewById(R.id.pass_table);
        mSignatureView = mFooterView.findViewById(R.id.signature_view);


        // Nested scrolling is turned off on the inner scrolling views so that the outer recycler
        // view does the scrolling.
        mPassTable.setMinTableWidth10dp();
        mPassTable.setNestedScrollingEnabled(false);
        mSignatureView.setNestedScrollingEnabled(false);
        mLiImageView.setNestedScrollingEnabled(false);

        // mAdapter and mRecyclerView are assigned further down, so any presenter callback that
        // uses them must run after onView returns.
        mPresenter.getData(mId,mPageLocation);
        initBaseInfo();
        initSampleContainer();
        initPassContainer();
        initLinearImageView();


        // The screen starts locked: the handling button and signature stay disabled until
        // showDetail or showSampleDetail calls unLockUi.
        lockUi();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);




        // initRecyclerView must run before the next two lines because it creates mAdapter.
        initRecyclerView();
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);
        // Raises the recycled-view pool for view type 0 to 20 entries.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);


    }

    /**
     * The adapter starts with an empty list and is only attached later, in setRecyclerList or
     * showRecyclerView.
     */
    private void initRecyclerView() {
        ScrollLayoutManager layoutManager = new ScrollLayoutManager(mRecyclerView.getContext());

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FinishedCheckEditAdapter(getContext(),new ArrayList<>(),mPresenter,getBaseActivity());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);

    }

    /**
     * Wires the three photo callbacks: tapping a photo opens a viewer, add launches the camera,
     * and delete asks for confirmation before the presenter deletes the image.
     */
    private void initLinearImageView() {
        mImageList = new ArrayList<>();

        mLiImageView.setDetailCallBack(new Action1<List<String>, Integer>() {
            @Override
            public void call(List<String> data, Integer integer) {
                Bundle bundle = new Bundle();
                // The cast relies on the image view handing back an ArrayList, which
                // putStringArrayList requires.
                ArrayList<String> list = (ArrayList<String>) data;
                bundle.putStringArrayList("picture_list", list);
                bundle.putInt("picture_pos", integer);
                addFragment(new ShowPictureFragment(), bundle);
            }
        });

        mLiImageView.setAddCallBack(new Action0<View>() {
            @Override
            public void call(View v) {
                // Empty-string entries are removed before a capture; i-- re-checks the same index
                // after a removal so that neighbouring blanks are not skipped.
                for (int i = 0; i < mImageList.size(); i++) {
                    if ("".equals(mImageList.get(i))) {
                        mImageList.remove(i--);
                    }
                }
                // The target file is kept in currentfile so that onActivityResult can pass the
                // same path to the image editor.
                currentfile = getTempFile();

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentfile));
                //设置视频质量值是： 0或1  0：低质量 1：高质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                try {
                    // A failure to start the camera is caught and shown as a toast instead of
                    // crashing the screen.
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApp.getInstance().toast("请检查摄像头是否可用");
                }
            }
        });

        mLiImageView.setDeleteCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer integer, String s) {

                // The presenter is asked to delete only when the dialog returns true; the list
                // itself is updated later in onDeleteSuccess.
                JNDDialogUtils.showTipsDialog(getContext(), "删除后不可恢复，是否删除？", new Action0<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            mPresenter.deleteImage(s);
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds DCIM/IMG_<yyyyMMddHHmmss>.jpg from the current time, for example
     * IMG_20240105093012.jpg; two captures within the same second get the same name.
     */
    private File getTempFile() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String timeStamp = formatter.format(date);
        File tempFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "IMG_" + timeStamp + ".jpg");
        return tempFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Step one: -1 is Activity.RESULT_OK. After a successful capture the photo is opened in
        // IMGEditActivity, which saves its output to the same path.
        if (resultCode == -1 && requestCode == REQUEST_CODE_CAMERA) {
            if (currentfile != null) {
                Intent intent = new Intent(getContext(), IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", Uri.fromFile(new File(currentfile.getAbsolutePath())));
                intent.putExtra("IMAGE_SAVE_PATH", currentfile.getAbsolutePath());
                startActivityForResult(intent, 1002);

            } else {
                BaseApp.getInstance().toast("获取图片失败");
            }
        }
        // Step two: the edited file path comes back under filePathNew, is sent to the media
        // scanner, appended to mImageList and shown.
        if (resultCode == -1 && requestCode == 1002) {
            String file = data.getStringExtra("filePathNew");
            insertImage(file);
            mImageList.add(file);
            mLiImageView.setData(mImageList);
        }
    }

    /**
     * 解决拍照后，相册的图片不及时更新的问题
     */
    private void insertImage(String path) {
        try {
            // Any exception while sending the scan broadcast is printed and ignored, so the photo
            // is still added to the list.
            File file = new File(path);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            scannerIntent.setData(contentUri);
            getContext().sendBroadcast(scannerIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * requestLayout makes the recycler view measure again after the header and footer change
     * visibility.
     */
    @Override
    public void showAll() {
        mCellLayout.setVisibility(View.VISIBLE);

        mEpilogContianer.setVisibility(View.VISIBLE);
        mRecyclerView.requestLayout();
    }

    @Override
    public void hideSignatureView() {

        mSignatureView.setVisibility(View.GONE);
    }

    @Override
    public void showSignatureView() {
        mSignatureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void jumpEdit(JndBaseFragment instance, Bundle bundle) {
        addFragment(instance,bundle);
    }

    /**
     * Sets up the sample form: the period accepts numbers up to 365 and 11 characters, the
     * location accepts 100 characters, and picking a date stores it in mSampleEndDate.
     */
    private void initSampleContainer() {
        mSampleWeightInput.isWeightInput();
        mObserverDateInput.isNumberInput();

        mObserverDateInput.getInputText().setMaxmumFilter(365L,0);
        mObserverDateInput.getInputText().setMaxLengthFilter(11);
        mSampleLocationInput.getInputText().setMaxLengthFilter(100);

        mSampleEndInput.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mSampleEndDate = date.getTime();
            }
        });

        // The first save handler for the sample form; showSampleDetail and showSampleEdit later
        // replace it.
        mSampleContianer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {
                if(checkSample()){
                    List<File> list = new ArrayList<>();
                    List<String> pathList = new ArrayList<>();
                    for (String s: mImageList) {
                        // Paths that are empty or contain "jnd-oss" are skipped, so only the other
                        // paths are turned into files for upload.
                        if(TextUtils.isEmpty(s)||s.contains("jnd-oss")){
                            continue;
                        }
                        pathList.add(s);
                    }
                    if (!ListUtils.isNullOrEmpty(pathList)) {
                        list = FileUtils.getFileList(pathList);
                    }
                    // If no path is left, an empty list is passed along with the sample fields.
                    mPresenter.uploadImage(list,mId,mSampleWeight,mObserverDate,mSampleLocation,mSampleEndDate);
                }
            }
        });
    }

    /**
     * Validation runs in a fixed order: checkEpilog (which first checks the base info) must pass,
     * otherwise the method returns early. After that, each sample field is checked and marked, so
     * several errors can show at once.
     */
    private boolean checkSample(){
        mSampleWeight = mSampleWeightInput.getText();
        mObserverDate = mObserverDateInput.getText();
        mSampleLocation = mSampleLocationInput.getText();
        boolean judgment = true;
        boolean checkEpilog = checkEpilog(mStatus);
        if(!checkEpilog){
            return false;
        }
        if (TextUtils.isEmpty(mSampleWeight)){
            mSampleWeightInput.setErrorHint("留样数量不能为空");
            judgment = false;
        }else if (new BigDecimal(mSampleWeight).compareTo(BigDecimal.ZERO) == 0){
            mSampleWeightInput.setErrorHint("留样数量不能为0");
            judgment = false;
        }

        if (TextUtils.isEmpty(mObserverDate)){
            mObserverDateInput.setErrorHint("留样周期不能为空");
            judgment = false;
        }else if (1 > Integer.parseInt(mObserverDate)|| Integer.parseInt(mObserverDate)> 365  ){
            mObserverDateInput.setErrorHint("留样周期需在1~365天之间");
            judgment = false;
        }

        if (TextUtils.isEmpty(mSampleLocation)){
            mSampleLocationInput.setErrorHint("留样位置不能为空");
            judgment = false;
        }

        // A missing end date returns at once, so the past-date check below never runs on null.
        if (mSampleEndDate==null||mSampleEndDate == 0){
            mSampleEndInput.setErrorHint("留样结束日期不能为空");
            return false;
        }
        // Compares the start-date values DateUtil gives for the end date and for now; an end date
        // whose value is smaller fails.
        if(DateUtil.getStartDate(mSampleEndDate)<DateUtil.getStartDate(System.currentTimeMillis())){
            judgment = false;
            mSampleEndInput.setErrorHint("留样结束日期必须大于当前日期");
        }
        return judgment;
    }

    private void initPassContainer() {
    }

    @Override
    public void showTestTable(TableData data) {
    }

    /**
     * Shows the pass container and hands the table data to mPassTable.
     */
    @Override
    public void showTable(TableData<PassBean> tableData) {
        mPassContainer.setVisibility(View.VISIBLE);

        mPassTable.showTable(tableData);
    }


    @Override
    public void initSignatureView() {
        //根据taskKey从后台获取签名接口
        mSignatureView.initTask("/standard-server/finishedCheck/getInitFinishedCheckTask",this::showLoading);

        // When the signature view reports an error, the record is reloaded with an empty page
        // location.
        mSignatureView.onSignatureExceptionRefresh(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mPresenter.getData(mId,"");
            }
        });
        //获取到签名后，再回调interface
        mSignatureView.setOnSignatureClickListener(new JndSignatureNoticeView.OnSignatureClickListener() {
            @Override
            public void onSignatureClick() {

                // For the UN_QUALIFIED status only the base info and the handling choice are
                // checked, and the signature upload omits the sample fields. Every other status
                // goes through checkPass and also sends the sample fields.
                if (mStatus==StandardTestStatus.UN_QUALIFIED.status) {

                    if(checkEpilog(mStatus)) {
                        mSignatureView.showDialog(getBaseActivity(), new Action1<String, String>() {
                            @Override
                            public void call(String key, String path) {
                                mPresenter.uploadSign(mId, path, mEpilogPosition, mCheckWeight, mCheckLocation);
                            }
                        });
                    }
                }else{
                    if(checkPass()){
                         mSignatureView.showDialog(getBaseActivity(), new Action1<String, String>() {
                            @Override
                            public void call(String key, String path) {
                                mPresenter.uploadSign(mId, path, mEpilogPosition, mCheckWeight, mCheckLocation,mSampleWeight,mObserverDate,mSampleLocation,mSampleEndDate);
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Fills the sample form twice: once as editable inputs and once as a read-only key-value grid.
     * reserved.init() runs before the getters are read. mSampleEndDate is also set, so checkSample
     * passes without the user picking the date again. The photo list is replaced by the
     * observation images of check; if none are left, the image view is hidden.
     */
    @Override
    public void setSampleInfo(FinishedReserved reserved ,FinishedCheck check) {
        reserved.init();
        mSampleContianer.setVisibility(View.VISIBLE);

        mSampleWeightInput.setText(reserved.getReservedQuantity().toString());
        mObserverDateInput.setText(reserved.getPeriod() + "");

        mSampleLocationInput.setText(reserved.getReservedSite());
        mSampleEndInput.setText(DateUtil.getDateYYYYMMDD_java(reserved.getReservedEndDate()), reserved.getReservedEndDate());
        mSampleEndDate = reserved.getReservedEndDate();

        List<KeyValueBean> sampleKeyRemark = new ArrayList<>();
        sampleKeyRemark.add(new KeyValueBean("留样数量：",reserved.getReservedQuantity().toString()));
        sampleKeyRemark.add(new KeyValueBean("观察周期(天)：",reserved.getPeriod().toString()));
        sampleKeyRemark.add(new KeyValueBean("留样位置：",reserved.getReservedSite()));
        sampleKeyRemark.add(new KeyValueBean("留样结束日期：",DateUtil.getDateYYYYMMDD_java(reserved.getReservedEndDate())));

        mSampleKeyRemark.setData(sampleKeyRemark);

        List<FinishedReservedObserveImg>  observeList  = check.getFinishedReservedObserveImgs();

       if(!ListUtils.isNullOrEmpty(observeList)){
           mImageList.clear();
            for (FinishedReservedObserveImg finishedReservedObserveImg:observeList) {
                LogUtil.e("devlog ","finishedReservedObserveImg.getObserveImg() "+finishedReservedObserveImg.getObserveImg());
                mImageList.add(finishedReservedObserveImg.getObserveImg());
            }
        }else{
           mImageList.clear();
        }
        if(ListUtils.isNullOrEmpty(mImageList)) {
            mLiImageView.setVisibility(View.GONE);
        }else{
            mLiImageView.setData(true,mImageList);
        }

    }

    /**
     * 打印留样标签
     */
    @Override
    public void toSamplePrint(Long finishedReservedId, String checkStatus) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ID, String.valueOf(finishedReservedId));
        bundle.putString("checkStr", checkStatus);
        addFragment(new RawFinishLabelPrintFragment(),bundle);
    }

    @Override
    public void toDetail(Bundle bundle) {
        // Opens the detail screen, posts list_refresh so that a list screen can reload, and then
        // removes this fragment.
        addFragment(new OriginalDetailFragment(),bundle);
        //刷新列表
        EventBus.getDefault().post(new FragmentResult("list_refresh"));
        removeFragment(this);
    }



    @Override
    public void showButton() {
        // baseInfoButton is created only here, so showButton must run before showEdit, showDetail
        // or setBaseInfoEnable(true), all of which use it.
        if (isFirst) {
            baseInfoButton = TitleBarRightView.getBlueButton(getContext(), "保存抽检信息");
            mClEdit.addButton(baseInfoButton);
            isFirst = false;
        }
    }


    @Override
    public void hideSampleInfo() {
        mSampleContianer.setVisibility(View.GONE);
    }

    @Override
    public void hidePassInfo() {
        mPassContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPassInfo() {
        mPassContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSampleInfo() {
        mSampleContianer.setVisibility(View.VISIBLE);
    }

    /**
     * The sample quantity input is capped at totalWeight. The check weight shows usedWeight, or
     * "0" when it is null, and is disabled so that it cannot be edited.
     */
    @Override
    public void setInputWeight(BigDecimal totalWeight, Integer usedWeight) {
        mSampleWeightInput.getInputText().setMaxmumFilter(totalWeight,0);
        mCheckWeightInput.setText(usedWeight==null?"0":usedWeight+"");
        mCheckWeightInput.setEnabled(false);
    }

    /**
     * 先校验留样信息，再由presenter校验合格信息
     */
    private boolean checkPass() {
        // Because checkSample already runs checkEpilog and checkBaseInfo, one call here covers
        // every local check before the presenter's own pass check.
        if(!checkSample()) return false;

        return mPresenter.checkPass();
    }


    private void initBaseInfo() {
        mCheckLocationInput.getInputText().setMaxLengthFilter(100);

        // The save button in the base container validates before it uploads the weight and
        // location.
        mBaseContainer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {
                if(checkBaseInfo())
                mPresenter.uploadBaseInfo(mId,mCheckWeight,mCheckLocation);
            }
        });

    }


    /**
     * Passes only when the base info is valid locally and the presenter reports it as saved. When
     * status is 2, a handling choice of -1 or 0 is also rejected; for example, status 2 with
     * position 0 marks the handling field and returns false.
     */
    private boolean checkEpilog(int status) {

        if(!checkBaseInfo()) return false;

        if (!mPresenter.checkBaseInfo()) {
            showMessage("请先保存基本信息");
            return false;
        }

        boolean isError = (mEpilogPosition == -1 || mEpilogPosition == 0) && status ==2;

        if(isError){
            mCheckResultHandle.setErrorHint("不合格建议处理方式不能为空");
            return false;
        }

        return true;
    }

    /**
     * Copies both inputs into mCheckWeight and mCheckLocation even when validation fails. Each
     * empty or zero field is marked, and one summary message is shown.
     */
    private boolean checkBaseInfo(){
        mCheckWeight = mCheckWeightInput.getText();
        mCheckLocation = mCheckLocationInput.getText();

        boolean judgment = true;
        if (TextUtils.isEmpty(mCheckWeight)){
            mCheckWeightInput.setErrorHint("抽检重量不能为空");
            judgment = false;
        }else if (new BigDecimal(mCheckWeight).compareTo(BigDecimal.ZERO) == 0){
            mCheckWeightInput.setErrorHint("抽检重量不能为0");
            judgment = false;
        }

        if (TextUtils.isEmpty(mCheckLocation)){
            mCheckLocationInput.setErrorHint("抽检地点不能为空");
            judgment = false;
        }

        if(!judgment){
            showMessage("请先输入基本信息");
        }
        return judgment;
    }


    @Override
    public void setKeyRemark(List<KeyValueBean> data, String orderName, Integer orderQuantity, ProductionBatchSmear productionBatchSmear) {
        // The code row shows each part only when its text is non-empty. If productionBatchSmear is
        // null, the parts keep their old text and the whole row is hidden.
        mKlName.addTextView(mKlName.getTextView(orderName));
        mKeyRemark.setData(data);
        if(productionBatchSmear!=null){


            mPrefix.setVisibility(TextUtils.isEmpty(productionBatchSmear.getPrefix())?View.GONE:View.VISIBLE);
            mPrefix.setText(productionBatchSmear.getPrefix());

            mOneBody.setVisibility( TextUtils.isEmpty(productionBatchSmear.getOneBody())?View.GONE:View.VISIBLE);
            mOneBody.setText(productionBatchSmear.getOneBody());

            mTwoBody.setVisibility( TextUtils.isEmpty(productionBatchSmear.getTwoBody())?View.GONE:View.VISIBLE);
            mTwoBody.setText(productionBatchSmear.getTwoBody());

            mThreeBody.setVisibility( TextUtils.isEmpty(productionBatchSmear.getThreeBody())?View.GONE:View.VISIBLE);
            mThreeBody.setText(productionBatchSmear.getThreeBody());

            mSuffix.setVisibility( TextUtils.isEmpty(productionBatchSmear.getSuffix())?View.GONE:View.VISIBLE);

            mSuffix.setText(productionBatchSmear.getSuffix());
        }

        mContentSpurtingCode.setVisibility(productionBatchSmear==null?View.GONE:View.VISIBLE);

    }

    @Override
    public void setBaseInfo(BigDecimal scanWeight, String scanPosition) {
        // Fills the edit inputs and also adds text to the read-only detail labels, using the
        // theme's text colour from SkinUtil.
        mCheckWeightInput.setText(scanWeight.toString());
        mCheckLocationInput.setText(scanPosition);

        mKlSimpleLoc.addTextView(mKlSimpleLoc.getTextView(scanPosition,ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))));
        mKlSimpleWeight.addTextView(mKlSimpleWeight.getTextView(scanWeight.toString(),ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))));
    }

    @Override
    public void initEpilogContainer(int judgment, Integer status,Integer rawFinishCode) {

        // mStatus is stored first because the selection callback and the button state below both
        // read it.
        mStatus = status;

        if(mEpilogList==null){
            mEpilogList = new ArrayList<>();
            mEpilogList.add(new ChooseBaseBean("未定义",0L));
            mEpilogList.add(new ChooseBaseBean("报废",1L));
            mEpilogList.add(new ChooseBaseBean("返工",2L));
        }


        // Picking index 0 ("未定义") only shows an error. Any other index is uploaded at once with
        // the current status, so choosing "返工" sends position 2.
        mCheckResultHandle.setData(mEpilogList, new Action1<Integer, ChooseBaseBean>() {
            @Override
            public void call(Integer integer, ChooseBaseBean chooseBaseBean) {
                mEpilogPosition  = integer;
                if(mEpilogPosition==0){
                    mCheckResultHandle.setErrorHint("请选择不合格建议处理方式");
                }else{
                    mPresenter.uploadEpilogInfo(mId,mEpilogPosition,mStatus);
                }
            }
        });
        // On the first call nothing is selected yet, so the first option is shown and the position
        // becomes 0.
        if(mEpilogPosition == -1) {
            mCheckResultHandle.setSelectItem(mEpilogList.get(0));
            mEpilogPosition = 0;
        }


        // A non-zero rawFinishCode is used directly as an index into mEpilogList, so it must be 1
        // or 2. For example, 1 selects "报废" and sets the position to 1.
        if(rawFinishCode!=null&&rawFinishCode!=0){
            mCheckResultHandle.setSelectItem(mEpilogList.get(rawFinishCode));
            mEpilogPosition = rawFinishCode;
        }

        // judgment 1 shows qualified and 0 shows under inspection, and both hide the handling
        // choice. Any other value shows unqualified and reveals it.
        if(judgment ==1){
            mCheckResult.setText("结果：合格");
            mCheckResultHandle.setVisibility(View.GONE);
        }else if(judgment==0){
            mCheckResult.setText("结果：检验中");
            mCheckResultHandle.setVisibility(View.GONE);

        }else{
            mCheckResult.setText("结果：不合格");
            mCheckResultHandle.setVisibility(View.VISIBLE);
        }

        // This enables or disables the handling button by status, overriding whatever lockUi or
        // unLockUi set before.
        if(mStatus ==0){
            mEpilogContianer.setButtonEnable(false);
        }else {
            mEpilogContianer.setButtonEnable(true);
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only the cell_refresh result triggers a reload, and that reload uses an empty page
        // location.
        if ("cell_refresh".equals(fragmentResult.operation)) {
            mPresenter.getData(mId,"");
        }
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("编辑成品检验原始记录");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(OriginalEditFragment.this);
            }
        });
    }


    @Override
    public void toTargetCell(String name, int stage, CellPassBean passBean, CellRecyclerBean recyclerBean, int level, Long productPassRecord) {
        // The fragment is chosen by name and handed to the presenter together with the record id,
        // so the presenter decides how to open it.
        passBean.init();
        JndBaseFragment fragment = CellFragmentFactory.getFragment(name);
        mPresenter.getBlockDetail(productPassRecord,fragment);
        mPageLocation = "";
    }

    @Override
    public void showEdit() {
        mLlDetail.setVisibility(View.GONE);
        mLlEdit.setVisibility(View.VISIBLE);
        // Edit mode shows the inputs, routes the header button to saveInfo and locks the handling
        // button and the signature until the info is saved.
        mClEdit.setButtonClickListener(this::saveInfo);
        baseInfoButton.setText("保存抽检信息");
        lockUi();
    }

    /**
     * Disables the handling button and the signature click; unLockUi does the opposite.
     */
    private void lockUi(){
        mEpilogContianer.setButtonEnable(false);
        mSignatureView.setIsSignClick(false);
    }

    /**
     * The code argument from the button listener is ignored; the method validates and uploads the
     * base info, as the base container's button does.
     */
    private void saveInfo(int code){
        if(checkBaseInfo())
            mPresenter.uploadBaseInfo(mId,mCheckWeight,mCheckLocation);
    }


    /**
     * Detail mode shows the read-only labels, renames the button to modify, routes it to
     * updateInfo and unlocks the handling button and the signature.
     */
    @Override
    public void showDetail() {
        mLlDetail.setVisibility(View.VISIBLE);
        mLlEdit.setVisibility(View.GONE);
        baseInfoButton.setText("修改抽检信息");
        mClEdit.setButtonClickListener(this::updateInfo);
        unLockUi();
    }

    /**
     * Adds or removes the header button; adding needs baseInfoButton to exist.
     */
    @Override
    public void setBaseInfoEnable(boolean isEdit) {
        if(isEdit) {
            mClEdit.addButton(baseInfoButton);
        }else{
            mClEdit.removerButton();
        }
    }


    private void unLockUi(){
        mEpilogContianer.setButtonEnable(true);
        mSignatureView.setIsSignClick(true);
    }

    /**
     * Switches back to edit mode and asks for a new layout, because the header's height changes.
     */
    private void updateInfo(int code){
        showEdit();
        lockUi();

        mRecyclerView.requestLayout();
    }

    /**
     * Switches the sample area to read-only, unlocks the UI and installs two buttons: print and
     * modify.
     */
    @Override
    public void showSampleDetail() {
        mGlEdit.setVisibility(View.GONE);
        mSampleKeyRemark.setVisibility(View.VISIBLE);

        unLockUi();

        mSampleContianer.addButton(
                TitleBarRightView.getBlueButton(getContext(), "打印留样标签"),
                TitleBarRightView.getBlueButton(getContext(), "修改")
        );

        mSampleContianer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {
                // Position 1 opens the edit form, locks the UI and disables the pass area through
                // the presenter; any other position prints the sample label.
                if(position ==1 )
                {
                    showSampleEdit();
                    lockUi();

                    mPresenter.setPassEnable(false);
                }else {
                    mPresenter.toSamplePrint();

                }
            }
        });
    }

    /**
     * Shows the image view in editable mode (setData false) and the input grid, then installs a
     * single save button.
     */
    @Override
    public void showSampleEdit() {
        mLiImageView.setVisibility(View.VISIBLE);

        mGlEdit.setVisibility(View.VISIBLE);
        mSampleKeyRemark.setVisibility(View.GONE);

        mLiImageView.setData(false,mImageList);

        mSampleContianer.addButton(TitleBarRightView.getBlueButton(getContext(), "保存"));

        // The same filter-and-upload steps as the first sample save handler: empty paths and paths
        // containing "jnd-oss" are left out of the file list.
        mSampleContianer.setButtonClickListener(new ContainerLayout.ButtonClickListener() {
            @Override
            public void OnClick(int position) {

                if(checkSample()) {

                    List<File> list = new ArrayList<>();
                    List<String> pathList = new ArrayList<>();
                    LogUtil.e("devlog ","mImageList "+String.valueOf(mImageList));
                    for (String s : mImageList) {
                        if (TextUtils.isEmpty(s)||s.contains("jnd-oss")) {
                            continue;
                        }
                        pathList.add(s);
                    }
                    if (!ListUtils.isNullOrEmpty(pathList)) {
                        list = FileUtils.getFileList(pathList);
                    }

                    mPresenter.uploadImage(list, mId, mSampleWeight, mObserverDate, mSampleLocation, mSampleEndDate);
                }
            }
        });
    }

    @Override
    public void lockSignatureView() {
        mSignatureView.setIsSignClick(false);

    }

    @Override
    public void unLockSignatureView() {
        mSignatureView.setIsSignClick(true);

    }

    @Override
    public void setSampleDate(Integer finishedReservedPeriodDay) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());
        //默认半年后结束，有传入值时再往后加相应月数
        int reserved = (finishedReservedPeriodDay==null||finishedReservedPeriodDay==0)?6:finishedReservedPeriodDay+6;
        calendar.add(Calendar.MONTH, reserved);

        // The computed date is stored and shown, so checkSample accepts it without a manual pick.
        mSampleEndDate = calendar.getTimeInMillis();

        mSampleEndInput.setText(DateUtil.getDateYYYYMMDD_java(mSampleEndDate),mSampleEndDate);

    }

    @Override
    public void onDeleteSuccess(String path) {
        // Runs on the UI thread because the presenter may report the deletion from another thread.
        // The list is then redrawn without the deleted path.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mImageList.size(); i++) {
                    String s = mImageList.get(i);
                    if(path.equals(s)){
                        mImageList.remove(path);
                    }
                }
                mLiImageView.setData(mImageList);
            }
        });
    }

    @Override
    public void onDeleteSuccess(String path, List<String> observeImg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the image list with the list given by the presenter instead of removing
                // one entry.
                mImageList = observeImg;

                mLiImageView.setData(observeImg);
            }
        });
    }

    @Override
    public void setRecyclerList(List<CellRecyclerBean> recyclerBeanList) {

        // Sets the rows, shows the header background and attaches the adapter on the first call
        // only, so header and footer are in place before the list first appears.
        mAdapter.setList(recyclerBeanList);
        mBgHeader.setVisibility(View.VISIBLE);
        if(isRecyclerFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isRecyclerFirst =false;
        }
    }

    @Override
    public void showRecyclerView() {

        // Attaches the adapter without new data, only when setRecyclerList has not already done
        // so.
        if(isRecyclerFirst) {
            mRecyclerView.setAdapter(mAdapter);
            isRecyclerFirst =false;
        }

    }

    @Override
    public void clearImageList() {
        // Empties the photo list and redraws the image view in editable mode.
        mImageList.clear();
        mLiImageView.setData(false,mImageList);
    }
}
