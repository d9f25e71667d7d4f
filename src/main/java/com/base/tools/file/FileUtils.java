package com.base.tools.file;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 路径列表转为文件列表，空路径跳过
     */
    public static List<File> getFileList(List<String> paths) {
        List<File> files = new ArrayList<>();
        if (paths == null) return files;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                files.add(new File(path));
            }
        }
        return files;
    }

    /**
     * 删除文件或文件夹（含其中所有文件）
     */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) return false;
        if (file.isFile()) return file.delete();
        return deleteDirectory(path);
    }

    /**
     * 删除文件夹及其中所有文件
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) return false;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * 文件夹下的所有文件和文件夹，不存在时返回空列表
     */
    public static List<File> getFilesAllName(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(files));
    }

    /**
     * 同 getFilesAllName，按名称排序
     */
    public static List<File> getFilesAllNameSort(String path) {
        List<File> files = getFilesAllName(path);
        Collections.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return files;
    }
}
