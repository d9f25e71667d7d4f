// Replacement for the leo618 zip library's ZipManager (not served): zips files and folders with
// java.util.zip on a worker thread; the callback runs on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipManager {

    /**
     * Zips the files, and folders with their contents, into targetPath. Each top-level item keeps
     * its own name inside the archive.
     */
    public static void zip(ArrayList<File> files, String targetPath, IZipCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            boolean ok = true;
            List<File> all = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (File f : files) {
                collect(f, f.getName(), all, names);
            }
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(targetPath))) {
                byte[] buf = new byte[8192];
                for (int i = 0; i < all.size(); i++) {
                    File f = all.get(i);
                    out.putNextEntry(new ZipEntry(names.get(i)));
                    if (f.isFile()) {
                        try (InputStream in = new FileInputStream(f)) {
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        }
                    }
                    out.closeEntry();
                    int percent = (i + 1) * 100 / all.size();
                    main.post(() -> callback.onProgress(percent));
                }
            } catch (IOException e) {
                ok = false;
            }
            boolean success = ok;
            main.post(() -> callback.onFinish(success));
        }).start();
    }

    private static void collect(File file, String name, List<File> all, List<String> names) {
        if (file.isDirectory()) {
            all.add(file);
            names.add(name + "/");
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, name + "/" + child.getName(), all, names);
                }
            }
        } else if (file.exists()) {
            all.add(file);
            names.add(name);
        }
    }
}
