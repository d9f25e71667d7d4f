/*
 * Combines an image picker row, one attached document (its path kept in mFilePath) with choose,
 * show and delete buttons, and a date chooser into one form block. The block has an edit mode and
 * a read-only detail mode, fixed at construction by the qd_isDetail attribute. Callers push state
 * through setImageList, setPdfPath or setFilePathAndImageList, and each one works out again which
 * buttons and date views are visible and whether the date chooser is enabled. It does so from the
 * shared fields mImageList, mFilePath, isEnable, isDetail and hasChooseDate, so call order
 * matters: isEnable stays false until setEnable runs, and until then the data setters keep the
 * chooser disabled. User actions leave the view through caller-supplied callbacks or through
 * EventBus posts.
 */
package com.drarovia.resources.view;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FileStartSearchEvent;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.drarovia.jndpermission.RequestPermissionEvent;
import com.drarovia.jndpermission.callback.PermissionCallBack;
import com.drarovia.resources.R;
import com.drarovia.resources.view.choose.DateChooseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JndQdView extends LinearLayout {

    /**
     * Image row; it receives the maximum count, the detail flag and every image list set on this
     * view.
     */
    private JndLinearImageView mLlImage;

    //上传文件
    private TitleBarRightView mTbChooseFile;
    //查看文件
    private TitleBarRightView mTbShow;
    /**
     * Shown in edit mode only while a document path is set; its click only notifies mDeleteCall.
     */
    private TitleBarRightView mTbDelete;

    /**
     * Edit-mode date input; in detail mode mTvDate shows the date as plain text instead.
     */
    private DateChooseView mCtDate;

    // 文件名
    private TextView mTvFileName;
    //日期
    private TextView mTvDate;
    // pdf 父布局
    private LinearLayout mPdfLayout;

    //是否允许上传拍照
    private boolean canUploadImage = true;

    //是否允许删除file
    private boolean canDeleteFile = true;

    //是否能在编辑模式下上传文件
    private boolean canUploadFile = true;

    //是否用于详情
    private boolean isDetail = false;
    //是否需要选择日期
    private boolean hasChooseDate = true;
    /**
     * The default is replaced by the qd_imageNumber attribute in init, which has the same default
     * of 8.
     */
    private int mImageMaxNumber = 8;
    /**
     * Null until a setter supplies it. setEnable, onDeletePdf and onDeleteImage treat null and
     * empty alike as "no images". The three data setters test only for null, so an empty list
     * counts as content there.
     */
    private List<String> mImageList;
    /**
     * Null or empty means no document is attached; onDeletePdf and hideShowBtn reset it to "".
     */
    private String mFilePath;//路径

    /**
     * False until setEnable is called; while false, the data setters always disable the date
     * chooser.
     */
    private boolean isEnable;

    /**
     * Receives true when the delete button is tapped; the view's own state is cleared separately
     * in onDeletePdf.
     */
    private Action0<Boolean> mDeleteCall;//删除回调


    public JndQdView(Context context) {
        this(context, null);
    }

    public JndQdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance is inflated and configured through
     * init.
     */
    public JndQdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so every findViewById below searches this view.
        View view = View.inflate(context, R.layout.view_jnd_q_d, this);
        mLlImage = view.findViewById(R.id.ll_image);
        mTbChooseFile = view.findViewById(R.id.tb_choose_file);
        mTbShow = view.findViewById(R.id.tb_show);
        mTbDelete = view.findViewById(R.id.tb_delete);
        mCtDate = view.findViewById(R.id.ct_date);
        mTvFileName = view.findViewById(R.id.tv_file_name);
        mTvDate = view.findViewById(R.id.tv_date);
        mPdfLayout = view.findViewById(R.id.ll_pdf);

        // The attributes are read once and the TypedArray is recycled right after, as the platform
        // requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JndQdView);
        isDetail = typedArray.getBoolean(R.styleable.JndQdView_qd_isDetail, false);
        hasChooseDate = typedArray.getBoolean(R.styleable.JndQdView_qd_hasChooseDate, true);
        mImageMaxNumber = typedArray.getInteger(R.styleable.JndQdView_qd_imageNumber, 8);
        typedArray.recycle();
        mLlImage.setImageNumber(mImageMaxNumber);

        mLlImage.setIsDetail(isDetail);

        // mImageList and mFilePath are still null at this point, so detail mode starts with the
        // document row hidden.
        if (isDetail) {
            showDetail();
        } else {
            showEdit();
        }
        mTbShow.setOnClickListener(this::showPdf);
        mTbDelete.setOnClickListener(this::deletePdf);
        mTbChooseFile.setOnClickListener(this::selectFile);

    }

    /**
     * Only forwards the tap to the callback; mFilePath and the buttons stay unchanged until the
     * caller runs onDeletePdf.
     */
    private void deletePdf(View view) {
        if (mDeleteCall != null) mDeleteCall.call(true);
    }


    //显示编辑模式
    public void showEdit() {

            // Edit mode shows the chooser and the document row but hides show and delete until
            // setPdfPath or setFilePathAndImageList supplies a path.
            mLlImage.setData(false, mImageList);
            mLlImage.setVisibility(View.VISIBLE);
            mTbChooseFile.setVisibility(View.VISIBLE);
            mTbDelete.setVisibility(View.GONE);

            mCtDate.setVisibility(View.VISIBLE);
            mTbShow.setVisibility(GONE);
            mTvDate.setVisibility(View.GONE);
            mPdfLayout.setVisibility(View.VISIBLE);


        // hasChooseDate alone decides the chooser's visibility, overriding the VISIBLE set just
        // above.
        if (hasChooseDate) {
            mCtDate.setVisibility(View.VISIBLE);
        } else {
            mCtDate.setVisibility(View.GONE);
        }

    }

    //显示详情页面
    public void showDetail() {
            // Detail mode is read-only: the choose, delete and date-input controls are hidden, and
            // the show button is left for viewing.
            mLlImage.setData(true, mImageList);
            mLlImage.setVisibility(View.VISIBLE);
            mTbChooseFile.setVisibility(View.GONE);
            mTbDelete.setVisibility(View.GONE);
            mCtDate.setVisibility(View.GONE);
            mTbShow.setVisibility(View.VISIBLE);

            // The document row appears only when a path is held; null and "" both hide it.
            if (!TextUtils.isEmpty(mFilePath)) {
                mPdfLayout.setVisibility(View.VISIBLE);
            } else {
                mPdfLayout.setVisibility(View.GONE);
            }


        // In detail mode the date is shown as text in mTvDate, and only when dates are in use.
        if (hasChooseDate) {
            mTvDate.setVisibility(View.VISIBLE);
        } else {
            mTvDate.setVisibility(View.GONE);
        }
    }

    public void setImageTitle(String title) {
        mLlImage.setImageTitle(title);
    }

    public void setFileName(String s) {
        mTvFileName.setText(s);
    }

    /**
     * With b false, every control and the date chooser are disabled. With b true, the chooser
     * becomes active only when there is at least one image or a non-empty path.
     */
    public void setEnable(boolean b, String text1) {
        isEnable = b;
        mLlImage.setChooseEnable(b, text1);
        mTbChooseFile.setEnabled(b);
        mTbShow.setEnabled(b);
        mTbDelete.setEnabled(b);

        if (!b) {
            mCtDate.disEnable();
        } else {
            // For example, an empty image list with a null path gives true here, so the chooser
            // stays disabled even though the view is enabled.
            boolean notShowChooseDate = (mImageList == null || mImageList.size() == 0) && TextUtils.isEmpty(mFilePath);
            if (notShowChooseDate) {
                mCtDate.disEnable();
            } else {
                mCtDate.enable();
            }
        }
    }

    public void setToastString(String text) {
        // Guards the call in case this runs before init has assigned the image row.
        if (mLlImage != null)
            mLlImage.setToastString(text);
    }

    //设置照片
    public void setImageList(List<String> list) {
        // Stores the list and hands it to the image row first, then rebuilds visibility for the
        // current mode, so later mode logic sees the new list.
        mImageList = list;
        mLlImage.setData(list);
        // Detail mode hides every control first, then shows the document row and show button again
        // only if a path is already held.
        if (isDetail) {
            mTbChooseFile.setVisibility(View.GONE);
            mTbDelete.setVisibility(View.GONE);
            mCtDate.setVisibility(View.GONE);
            mTbShow.setVisibility(View.GONE);
            mTvDate.setVisibility(View.GONE);
            mPdfLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mFilePath)) {
                mPdfLayout.setVisibility(View.VISIBLE);
                mTbShow.setVisibility(View.VISIBLE);
            } else {
                mPdfLayout.setVisibility(View.GONE);
            }

            if (hasChooseDate) {
                mTvDate.setVisibility(View.VISIBLE);
                // The chooser is hidden in detail mode, but its enabled state is still kept in
                // line with the data.
                if ((list == null && TextUtils.isEmpty(mFilePath)) || !isEnable) {
                    mCtDate.disEnable();
                } else {
                    mCtDate.enable();
                }
            } else {
                mTvDate.setVisibility(View.GONE);
            }
        } else {
            if (hasChooseDate) {
                mCtDate.setVisibility(View.VISIBLE);

                // Disabled when there is neither a list nor a path, or when the view is not
                // enabled. A non-null empty list passes, so with isEnable true, setImageList(new
                // ArrayList<>()) leaves the chooser enabled.
                if ((list == null && TextUtils.isEmpty(mFilePath)) || !isEnable) {
                    mCtDate.disEnable();
                } else {
                    mCtDate.enable();
                }

            } else {
                mCtDate.setVisibility(View.GONE);
            }

        }
    }


    //设置pdf文件路径
    public void setPdfPath(String filePpath) {
        // Stores the path, then rebuilds only the document controls and the date chooser for the
        // current mode; the image row is given no new data.
        this.mFilePath = filePpath;
        if (isDetail) {
            mTbChooseFile.setVisibility(View.GONE);
            mTbDelete.setVisibility(View.GONE);
            mCtDate.setVisibility(View.GONE);
            mTbShow.setVisibility(View.VISIBLE);
            // This VISIBLE is overridden right below, where the path alone decides the row's
            // visibility.
            mPdfLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(filePpath)) {
                mPdfLayout.setVisibility(View.VISIBLE);
            } else {
                mPdfLayout.setVisibility(View.GONE);
            }

            // The image row is only shown here when a list exists, never hidden.
            if (mImageList != null) {
                mLlImage.setVisibility(View.VISIBLE);
            }


            if (hasChooseDate) {
                mTvDate.setVisibility(View.VISIBLE);
                if ((mImageList == null && TextUtils.isEmpty(filePpath)) || !isEnable) {
                    mCtDate.disEnable();
                } else {
                    mCtDate.enable();
                }
            } else {
                mTvDate.setVisibility(View.GONE);
            }

        } else {
            // In edit mode a held path swaps the choose button for delete and show; an empty path
            // swaps them back.
            if (!TextUtils.isEmpty(filePpath)) {
                mTbChooseFile.setVisibility(View.GONE);
                mTbDelete.setVisibility(View.VISIBLE);
                mTbShow.setVisibility(View.VISIBLE);
            } else {
                mTbChooseFile.setVisibility(View.VISIBLE);
                mTbDelete.setVisibility(View.GONE);
                mTbShow.setVisibility(View.GONE);
            }

            if (hasChooseDate) {
                mCtDate.setVisibility(View.VISIBLE);
                // The same enable rule as in setImageList, checked against the new path.
                if ((mImageList == null && TextUtils.isEmpty(filePpath)) || !isEnable) {
                    mCtDate.disEnable();
                } else {
                    mCtDate.enable();
                }
            } else {
                mCtDate.setVisibility(View.GONE);
            }
        }

    }

    //设置文件路径并 图片集合
    public void setFilePathAndImageList(String filePpath, List<String> image) {
        // Both fields are assigned before any check, so the enable test below sees both new values
        // together.
        this.mFilePath = filePpath;
        this.mImageList = image;
        mLlImage.setData(image);

        // Worked out before the mode branch, so it applies in detail mode too, where the chooser
        // is then hidden.
        if ((mImageList == null && TextUtils.isEmpty(filePpath)) || !isEnable) {
            mCtDate.disEnable();
        } else {
            mCtDate.enable();
        }

        if (isDetail) {
            mLlImage.setVisibility(View.VISIBLE);
            mTbChooseFile.setVisibility(View.GONE);
            mTbDelete.setVisibility(View.GONE);
            mCtDate.setVisibility(View.GONE);
            mTbShow.setVisibility(View.VISIBLE);
            mPdfLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(filePpath)) {
                mPdfLayout.setVisibility(View.VISIBLE);
            } else {
                mPdfLayout.setVisibility(View.GONE);
            }

            if (hasChooseDate) {
                mTvDate.setVisibility(View.VISIBLE);

            } else {
                mTvDate.setVisibility(View.GONE);
            }


        } else {
            // In edit mode the image row and document row stay visible either way; only the three
            // buttons depend on the path.
            if (!TextUtils.isEmpty(filePpath)) {
                mLlImage.setVisibility(View.VISIBLE);
                mTbChooseFile.setVisibility(View.GONE);
                mTbDelete.setVisibility(View.VISIBLE);
                mTbShow.setVisibility(View.VISIBLE);
                mPdfLayout.setVisibility(View.VISIBLE);
            } else {
                mLlImage.setVisibility(View.VISIBLE);
                mTbChooseFile.setVisibility(View.VISIBLE);
                mTbDelete.setVisibility(View.GONE);
                mTbShow.setVisibility(View.GONE);
                mPdfLayout.setVisibility(View.VISIBLE);
            }

            if (hasChooseDate) {
                mCtDate.setVisibility(View.VISIBLE);
            } else {
                mCtDate.setVisibility(View.GONE);
            }
        }

    }

    //截止日期 0 则不显示
    public void setCtDate(long date) {

        // A date of 0 means "no date": the chooser is cleared, and the detail text is blanked and
        // hidden. Any other value goes to the chooser, and in detail mode it is also formatted
        // into mTvDate.
        if (date != 0) {
            mCtDate.setDate(date);
            if (isDetail) {
                mTvDate.setText(String.format("资质文件有效期：%s", DateUtil.getDateYYYYMMDD_java(date)));
                mTvDate.setVisibility(View.VISIBLE);
            }
        } else {
            // In edit mode mTvDate is already hidden, so only the chooser reset matters there.
            mCtDate.setText("", 0L);
            mTvDate.setText(String.format("资质文件有效期：%s", ""));
            mTvDate.setVisibility(View.GONE);
        }
    }

    //选择图片
    public void chooseImage(Fragment fragment, int requestCode) {
        // Delegates to the image row, which starts the picker from the given fragment with this
        // request code.
        mLlImage.chooseImage(fragment, requestCode);
    }

    //选取文件
    public void selectFile(View view) {
        // Asks whichever EventBus subscriber handles RequestPermissionEvent for storage read and
        // write permission. Only if that subscriber reports success through the callback is a
        // FileStartSearchEvent posted.
        RequestPermissionEvent explainEvent = new RequestPermissionEvent();
        explainEvent.setCallback(new PermissionCallBack() {
            @Override
            public void call(boolean isOk) {
                if (isOk)
                    EventBus.getDefault().post(new FileStartSearchEvent());
            }
        });

        List<String> rawDenied = new ArrayList<>();
        rawDenied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rawDenied.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        explainEvent.setPermissionList(rawDenied);
        EventBus.getDefault().post(explainEvent);
    }

    //展示pdf 查看详情
    public void showPdf(View view) {
        // Posts the current path as it stands, which may be null or "" when no document is held.
        EventBus.getDefault().post(new ShowPdfEvent(mFilePath));
    }

    //日期选择回调
    public void setTimeCall(Action2<Date, String, Long> action2) {
        mCtDate.setTimeCallback(action2);
    }

    public void setOnCloseListener(DateChooseView.OnCloseListener closeListener) {
        mCtDate.setOnCloseListener(closeListener);
    }

    public void setImageDeleteCall(final Action1<Integer, String> deleteCall) {
        // Wrapping the callback lets a null deleteCall be passed safely; the image row still gets
        // a non-null listener, and taps are then ignored.
        mLlImage.setDeleteCallBack(new Action1<Integer, String>() {
            @Override
            public void call(Integer integer, String s) {

                if (deleteCall != null)
                    deleteCall.call(integer, s);
            }
        });
    }


    public void setImageAddCall(Action0<View> action) {
        mLlImage.setAddCallBack(action);
    }

    public void setShowImageCall(Action1<List<String>, Integer> action) {
        mLlImage.setDetailCallBack(action);
    }

    /**
     * Resets the document state after a deletion and offers the choose button again. mPdfLayout's
     * visibility is left unchanged. The chooser's enabled state then follows the image list alone
     * and does not check isEnable.
     */
    public void onDeletePdf() {
        mFilePath = "";
        mTbShow.setVisibility(View.GONE);
        mTbDelete.setVisibility(View.GONE);
        mTbChooseFile.setVisibility(View.VISIBLE);
        if (mImageList == null || mImageList.size() == 0) {
            if (hasChooseDate) {
                mCtDate.disEnable();
            }
        } else {
            if (hasChooseDate) {
                mCtDate.enable();
            }
        }
    }

    /**
     * Stores the new list but changes the chooser only when the list is null or empty. In that
     * case a held path keeps the chooser enabled, otherwise it is disabled; a non-empty list
     * leaves it as it was.
     */
    public void onDeleteImage(List<String> mImageList) {
        this.mImageList = mImageList;
        if (mImageList == null || mImageList.size() == 0) {

            if (TextUtils.isEmpty(mFilePath)) {
                if (hasChooseDate) {
                    mCtDate.disEnable();
                }
            } else {
                if (hasChooseDate) {
                    mCtDate.enable();
                }
            }

        }
    }

    public void setDeletecall(Action0<Boolean> deletecall) {
        this.mDeleteCall = deletecall;
    }

    public void setDateError(String s) {
        mCtDate.setErrorHint(s);
    }

    /**
     * Clears the path and hides the whole document row, leaving the individual buttons' visibility
     * untouched.
     */
    public void hideShowBtn() {
        mFilePath = "";
        mPdfLayout.setVisibility(GONE);
    }
}
