/*
 * Appends a record of each request and response to a text file under external storage, one file
 * per URL per day, when JndHttpHelper.logcatFile is on. writeFile builds the path from the base
 * directory, the raw URL and today's date. It refuses paths that would leave the base directory
 * and creates any missing folders and file. It then appends the URL, a timestamp and the token,
 * followed by the param and the body, each pretty-printed as JSON when it parses.
 */
package com.drarovia.jndhttp.rx;

import android.os.Environment;

import com.base.tools.common.DateUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drarovia.jndhttp.JndHttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResultLogger {

    protected static String sdCard_FilePath;

    /**
     * 格式化返回值字符串，使其以合适的格式输出，提高数据的易读性
     */
    private static String toPrettyFormat(String str) {
        // Input that does not parse as a JSON object, including arrays and invalid text, is
        // returned unchanged.
        try {
            // 解析后的字符串变得格式化
            JsonObject json = new JsonParser().parse(str).getAsJsonObject();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            str = gson.toJson(json);
        } catch (Exception ignored) {
        }
        return str;
    }

    public static void writeFile(String url, String param, String token, String body) {
        // Nothing touches storage unless file logging is switched on.
        if (JndHttpHelper.logcatFile == false) {
            return;
        }
        try {
            String basePath = getPath();
            // The URL is joined in as it is, so each slash in it becomes a nested folder.
            String path = basePath + url + DateUtil.getTodayYYYYMMDD() + ".txt";
            File file = new File(path);
            // Skips the write when the URL has a ".." segment or the canonical path no longer
            // starts with the base directory's canonical path.
            if (!staysUnder(basePath, url, file)) {
                return;
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode, so each call adds a record instead of overwriting.
            FileOutputStream fileOutputStream = new FileOutputStream(path, true);
            try {
                String result = url + "\n" + DateUtil.getTodayYYYYMMDDHHMMSS() + "\n" + token + "\n" + ResultLogger.toPrettyFormat(param) + "\n" + ResultLogger.toPrettyFormat(body) + "\n";
                fileOutputStream.write(result.getBytes());
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean staysUnder(String basePath, String url, File file) throws IOException {
        if (url == null) {
            return true;
        }
        // Splits on both / and \\, so either separator counts as a segment boundary.
        for (String segment : url.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return file.getCanonicalPath().startsWith(new File(basePath).getCanonicalPath());
    }

    public static String getPath() {
        // Resolved on first use and then cached in the static field.
        if (sdCard_FilePath == null || sdCard_FilePath.isEmpty()) {
            sdCard_FilePath = Environment.getExternalStorageDirectory().toString() + "/JndHttp";
        }
        return sdCard_FilePath;
    }
}
