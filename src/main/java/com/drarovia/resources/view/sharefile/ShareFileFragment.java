/*
 * Shows the files of the folder passed under the bundle key "file_path", lets the user tick files,
 * and shares them through the system share. getBundleExtras must set filePath before onView runs
 * init, which reads it. One ticked file is shared directly. Several are zipped to an archive named
 * after the folder and shared from ZipCallback once zipping succeeds. The adapter callback sets
 * the select-all button's label, and that label in turn decides whether a press selects or clears
 * all. Tapping a file name opens a PDF through an event and any other file in the picture viewer.
 */
package com.drarovia.resources.view.sharefile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.file.FileUtils;
import com.raltelin.asenbase.event.ShowPdfEvent;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.resources.R;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.showpic.view.ShowPictureFragment;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareFileFragment extends JndFragment {

    private TextView mText;
    private TitleBarRightView mTbrFuture;
    private RecyclerView mRecyclerView;
    private ShareFileAdapter mAdapter;
    private String filePath;

    /**
     * Holds the file being shared. It is set in the share click handler and read again in
     * ZipCallback.onFinish, so it must keep the zip target until zipping ends.
     */
    private File file;

    private static final int REQUEST_SHARE_FILE_CODE = 120;//分享文件对应请求码

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.share_file));
        // This uses mText's context, so onView must already have bound mText when this runs.
        titleBar.setRightButton(TitleBarRightView.getBlueButton(mText.getContext(), "分享"));

        titleBar.setOnLeftClickListener(() -> removeFragment(this));

        titleBar.setOnRightClickListener((text, position) -> {
            // Each getFilePath call rebuilds the selection from the adapter's checked map, and the
            // count chooses a direct share for one file or zipping for more.
            if (mAdapter.getFilePath() != null && mAdapter.getFilePath().size() > 0) {
                if (mAdapter.getFilePath().size() == 1) {
                    //说明选择了一个文件,直接分享即可
                    file = mAdapter.getFilePath().get(0);
                    new Share.Builder(getActivity())
                            .setContentType(ShareContentType.FILE)
                            .setShareFileUri(Uri.parse(file.getAbsolutePath()))
                            .setOnActivityResult(REQUEST_SHARE_FILE_CODE)
                            .build()
                            .shareBySystem();
                } else {
                    //说明选择了多个文件,压缩成一个文件再分享
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // A folder path already under the storage root is used as it is, otherwise the
                    // root is prefixed; for example, root /storage/emulated/0 and filePath /Docs
                    // give /storage/emulated/0/Docs.zip.
                    String zipPath = filePath.contains(root) ? filePath : root + filePath;
                    file = new File(zipPath + ".zip");
                    // Any earlier archive at that path is removed before zipping starts.
                    if (file.exists()) {
                        file.delete();
                    }
                    // ZipCallback shares the archive only after zipping reports success.
                    ZipManager.zip(mAdapter.getFilePath(), file.getAbsolutePath(), new ZipCallback());
                }
            } else {
                showMessage("请选择要分享的文件");
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_share_file;
    }

    @Override
    protected void onView(View view) {
        mText = view.findViewById(R.id.text);
        mTbrFuture = view.findViewById(R.id.tbr_future);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        init();
    }

    private void init() {
        mAdapter = new ShareFileAdapter(allChecked -> {
            if (allChecked) {
                setButtonText("取消全选");
            } else {
                setButtonText("全选");
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(EmptyUtils.getRecyclerViewEmptyView(mRecyclerView.getContext()));
        List<File> Files;
        // This uses the same root test as the zip path: an absolute folder is listed directly and
        // its part below the root is shown as a breadcrumb, while a relative one is listed sorted
        // under the root. For example, /Docs/A is shown as "SD存储卡 > Docs > A".
        if (filePath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            Files = FileUtils.getFilesAllName(filePath);
            String s = filePath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
            mText.setText(String.format("SD存储卡%s", s.replaceAll("/", " > ")));
        } else {
            Files = FileUtils.getFilesAllNameSort(Environment.getExternalStorageDirectory() + filePath);
            mText.setText(String.format("SD存储卡%s", filePath.replaceAll("/", " > ")));
        }
        mAdapter.setList(Files);

        //如果当前文件下数量大于1个文件,则显示全选按钮
        mTbrFuture.setVisibility(((Files != null) && (Files.size() > 1)) ? View.VISIBLE : View.GONE);
        // The button's current label picks the action: "全选" selects all and any other label clears
        // all. The adapter callback then switches the label.
        mTbrFuture.setOnClickListener(view -> mAdapter.setAllClick("全选".equals(mTbrFuture.getText())));
        mAdapter.addChildClickViewIds(R.id.text);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.text) {
                String absolutePath = mAdapter.getData().get(position).getAbsolutePath();
                // Names without a dot are ignored, and the suffix after the last dot is compared
                // in upper case, so report.Pdf counts as a PDF.
                int i = absolutePath.lastIndexOf(".");
                if (i < 0) {
                    return;
                }
                String substring = absolutePath.substring(i + 1);
                if ("PDF".equals(substring.toUpperCase())) {
                    //显示PDF
                    ShowPdfEvent showPdfEvent = new ShowPdfEvent(absolutePath);
                    EventBus.getDefault().post(showPdfEvent);
                } else {
                    //不是PDF
                    ArrayList<String> list = new ArrayList<>();
                    list.add(absolutePath);
                    Bundle bundle = new Bundle();
                    // The viewer gets a one-item list and starts at index 0.
                    bundle.putStringArrayList("picture_list", list);
                    bundle.putInt("picture_pos", 0);
                    addFragment(new ShowPictureFragment(), bundle);
                }
            }
        });
    }

    /**
     * The change is posted to the button's queue rather than applied at once, because the adapter
     * calls back while it binds rows. The update is skipped when the label already matches.
     */
    private void setButtonText(final String text) {
        mTbrFuture.post(() -> {
            if (text.equals(mTbrFuture.getText())) {
                return;
            }
            mTbrFuture.setText(text);
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // init depends on this value being non-null when the view is built.
        filePath = extras.getString("file_path");
    }

    @Override
    protected void getData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 压缩回调
     */
    public class ZipCallback implements IZipCallback {

        @Override
        public void onStart() {
            showLoading(true);
        }

        @Override
        public void onProgress(int percentDone) {
            showLoading(false);
        }

        @Override
        public void onFinish(boolean success) {
            // Loading is hidden for both outcomes, and on failure a message is shown and nothing
            // is shared.
            showLoading(false);
            if (!success) {
                showMessage("压缩失败");
                return;
            }
            new Share.Builder(getActivity())
                    .setContentType(ShareContentType.FILE)
                    .setShareFileUri(Uri.parse(file.getAbsolutePath()))
                    .setOnActivityResult(REQUEST_SHARE_FILE_CODE)
                    .build()
                    .shareBySystem();
        }
    }

    /**
     * 分享结束回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code is reported as a success, whatever resultCode holds.
        if (requestCode == REQUEST_SHARE_FILE_CODE) {
            showMessage("分享成功");
        }
    }
}
