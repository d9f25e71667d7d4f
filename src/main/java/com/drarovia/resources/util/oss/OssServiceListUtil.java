/*
 * Uploads a list of files strictly one after another through OssServiceUtil's per-call callback
 * upload, starting each next upload from inside the previous one's callback. Progress is kept in
 * the singleton's shared index and two result lists, so only one batch can be in flight at a time.
 * The action receives object keys, URLs, the input list and a flag that is true when an upload
 * failed partway. reset runs after every terminal callback.
 */
package com.drarovia.resources.util.oss;

import com.base.tools.action.Action3;
import com.drarovia.api.OSSFolderEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssServiceListUtil {
    private static volatile OssServiceListUtil ossUtils = null;

    public static OssServiceListUtil getInstance() {
        if (ossUtils == null) {
            synchronized (OssServiceUtil.class) {
                if (ossUtils == null) {
                    ossUtils = new OssServiceListUtil();
                }
            }
        }
        return ossUtils;
    }

    /**
     * mIndex is the position of the next item to upload. mFinalList and mUrlList collect the keys
     * and URLs in input order.
     */
    private int mIndex = 0;
    private final List<String> mUrlList = new ArrayList<>();
    private final List<String> mFinalList = new ArrayList<>();

    /**
     * Expects a non-empty list, since the first call reads pathList.get(mIndex) without a bounds
     * check.
     */
    public void uploadFilePathList(OSSFolderEnum ossfe, List<String> pathList, Action3<List<String>, List<String>, List<String>, Boolean> action) {
        OssServiceUtil.getInstance().upload(ossfe, pathList.get(mIndex),
                (s, url) -> {
                    // OssServiceUtil reports a failed upload as (null, null). In that case the
                    // lists hold only the items uploaded before it. They are the same instances
                    // that reset clears right after, so the action must copy them if it keeps
                    // them.
                    if (s == null && url == null) {
                        action.call(mFinalList, mUrlList, pathList, true);
                        reset();
                        return;
                    }
                    mFinalList.add(s);
                    mUrlList.add(url);
                    mIndex++;
                    // For example, with 3 paths, the third success makes mIndex 3, and 3 > 2 ends
                    // the batch with flag false.
                    if (mIndex > pathList.size() - 1) {
                        action.call(mFinalList, mUrlList, pathList, false);
                        reset();
                    } else {
                        // The next upload starts only from this callback, so the uploads never
                        // overlap.
                        uploadFilePathList(ossfe, pathList, action);
                    }
                });
    }

    public void uploadFileList(OSSFolderEnum ossfe, List<File> fileList, Action3<List<String>, List<String>, List<File>, Boolean> action) {
        // This check runs before the first upload, so an empty list calls back at once with empty
        // lists and flag false.
        if (mIndex > fileList.size() - 1) {
            action.call(mFinalList, mUrlList, fileList, false);
            reset();
            return;
        }
        OssServiceUtil.getInstance().upload(ossfe, fileList.get(mIndex).getAbsolutePath(),
                (s, url) -> {
                    if (s == null && url == null) {
                        action.call(mFinalList, mUrlList, fileList, true);
                        reset();
                        return;
                    }
                    mFinalList.add(s);
                    mUrlList.add(url);
                    mIndex++;

                    if (mIndex > fileList.size() - 1) {
                        action.call(mFinalList, mUrlList, fileList, false);
                        reset();
                    } else {
                        uploadFileList(ossfe, fileList, action);
                    }
                });
    }

    /**
     * This must run after each finished batch; otherwise the next batch would start at the old
     * index and append to the old results.
     */
    private void reset() {
        mFinalList.clear();
        mUrlList.clear();
        mIndex = 0;
    }

}
