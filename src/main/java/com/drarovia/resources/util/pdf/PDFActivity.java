/*
 * Shows a PDF whose location arrives as the "filePath" intent extra. A value containing "http" is
 * fetched over the network, and any other value is opened as a local file. Both paths show a
 * loading dialog and load into the PDFView. When loading finishes they fill in the total page
 * count, and they update the current page label as pages change. On failure they dismiss the
 * dialog and toast. A remote stream is opened on an io thread and kept in mInputStream so
 * onDestroy can close it. onDestroy also nulls the dialog and the view, which the asynchronous
 * callbacks check to detect a finished screen.
 */
package com.drarovia.resources.util.pdf;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.raltelin.asenbase.BaseActivity;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.view.LoadingDialog;
import com.drarovia.resources.R;
import com.drarovia.resources.view.TitleBarView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PDFActivity extends BaseActivity {
    private PDFView mPdfView;
    private TextView mTvCurrent;
    private TextView mTvTotal;
    private LoadingDialog mLoadDialog;
    /**
     * Set only by the web path; closed and cleared in onDestroy.
     */
    private InputStream mInputStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_p_d_f;
    }


    @Override
    protected void onView(Bundle savedInstanceState) {
        // Above API 9 this thread's policy is replaced with one that permits every operation,
        // network and disk access included, so StrictMode reports nothing for this thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        String url = getIntent().getStringExtra("filePath");
        mPdfView = findViewById(R.id.pdfView);
        TitleBarView mTitleBar = findViewById(R.id.title_bar);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvTotal = findViewById(R.id.tv_total);
        LinearLayout ll_page = findViewById(R.id.ll_page);
        mLoadDialog = new LoadingDialog(this);
        mTitleBar.setOnLeftClickListener(this::finish);
        // A null or empty extra loads nothing and leaves the screen blank, with no dialog shown.
        // Any value containing "http" anywhere, not only as a prefix, takes the web path.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                displayFromWeb(url);
            } else {
                displayFromFile(new File(url));
            }
        }
    }

    private void displayFromWeb(String url) {
        mLoadDialog.show();
        // The remote file is opened on an io thread and handed to the viewer on the main thread.
        Observable.fromCallable(() -> new URL(url).openStream())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stream -> {
                    // Once onDestroy has run the view is recycled and nothing would close the stream.
                    if (mPdfView == null) {
                        stream.close();
                        return;
                    }
                    mInputStream = stream;
                    // The page label adds one to the index the viewer reports, so the first page,
                    // index 0, shows as 1.
                    mPdfView.fromStream(mInputStream)
                            .onLoad(nbPages -> {
                                mLoadDialog.dismiss();
                                mTvTotal.setText(String.valueOf(nbPages));
                            })
                            .onPageChange((page, pageCount) -> mTvCurrent.setText(String.valueOf(page + 1)))
                            .onError(t -> {
                                mLoadDialog.dismiss();
                                BaseApp.getInstance().toast("pdf解析失败");
                            })
                            .load();
                }, e -> {
                    e.printStackTrace();
                    // mLoadDialog is null once onDestroy has run.
                    if (mLoadDialog != null) {
                        mLoadDialog.dismiss();
                    }
                    BaseApp.getInstance().toast("pdf解析失败");
                });
    }

    private void displayFromFile(File file) {
        try {
            // The catch covers exceptions thrown while setting up the load; failures during the
            // load itself arrive through onError instead.
            mLoadDialog.show();
            mPdfView.fromFile(file)
                    .onLoad(nbPages -> {
                        mLoadDialog.dismiss();
                        mTvTotal.setText(String.valueOf(nbPages));
                    })
                    .onPageChange((page, pageCount) -> mTvCurrent.setText(String.valueOf(page + 1)))
                    .onError(t -> {
                        mLoadDialog.dismiss();
                        BaseApp.getInstance().toast("pdf解析失败");
                    })
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            mLoadDialog.dismiss();
            BaseApp.getInstance().toast("pdf解析失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is nulled after dismissing so the web error callback can tell the screen is
        // gone. The view is nulled after recycling so a stream that arrives late is closed instead
        // of loaded.
        mLoadDialog.dismiss();
        mLoadDialog = null;
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mInputStream = null;
            }
        }
        if (mPdfView != null) {
            mPdfView.recycle();
            mPdfView = null;
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }
}
