package com.base.tools.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class JndPhotoUtlis {

    /**
     * Only builds a File object; nothing is created on disk. An mp4 type gives
     * VIDEO_<timestamp>.mp4, and any other type, null included, gives IMG_<timestamp>.<type>.
     */
    public static File getTempFile(String type) {
        // Fourteen digits at one-second resolution in the default time zone, so two calls within
        // the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        long dataTaken = System.currentTimeMillis();
        String timestamp = dateFormat.format(new Date(dataTaken));

        File imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String fileName;
        if ("mp4".equals(type)) {
            fileName = "VIDEO_" + timestamp + "." + type;
        } else {
            fileName = "IMG_" + timestamp + "." + type;
        }
        return new File(imageFile, fileName);
    }

    /**
     * 将文件保存到本地相册
     */
    public static void nofityGallery(String path, Context mContext) {
        //把文件插入到系统图库
        try {
            // Copies the file into MediaStore as an image, and throws FileNotFoundException when
            // the path cannot be opened.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    path, new File(path).getName(), new File(path).getName());
            // The broadcast and scanFile both ask the media scanner to index the path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            mContext.sendBroadcast(intent);
            // Both callbacks are empty, so the method returns without waiting for the scan to
            // finish.
            MediaScannerConnection.scanFile(mContext, new String[]{path},
                    null, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }

                        @Override
                        public void onScanCompleted(String s, Uri uri) {

                        }
                    });

        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is caught; a failure there skips the broadcast and the
            // scan.
            e.printStackTrace();
        }
    }

    /**
     * 通过Uri来获取视频的bitmap
     */
    public static Bitmap getNetVideoBitmap(String uri) {
        // An empty header map, so no extra headers go with the request.
        HashMap<String, String> headers = new HashMap<>(16);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri, headers);
            // Takes a representative frame chosen by the retriever, which may be null.
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException yields null; other runtime exceptions propagate after
            // finally releases the retriever.
            e.printStackTrace();
        } finally {
            try {
                // Runs on every exit path to free the retriever's native resources.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Bitmap getNativeVideoBitmap(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // At 1 microsecond with OPTION_CLOSEST_SYNC, this is the sync frame nearest the start
            // of the video.
            Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return bitmap;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param filePath :文件路径,包含文件的后缀名
     */
    public static String fileBase64(String filePath) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Copies in 1024-byte chunks until read returns -1.
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while (true) {
                if (((len = fileInputStream.read(buffer)) == -1)) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on success and on read failure alike; the byte stream needs no closing.
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        final byte[] fileArr = outputStream.toByteArray();
        // DEFAULT wraps lines at 76 characters with newlines, so a 3-byte file gives 4 Base64
        // characters followed by a newline.
        return Base64.encodeToString(fileArr, Base64.DEFAULT);
    }

    private static String stringUnicode(String string) {
        StringBuilder sb = new StringBuilder();
        char c;
        for (int i = 0; i < string.length(); i++) {
            c = string.charAt(i);
            sb.append("\\u" + Integer.toHexString(c));
        }
        return sb.toString();
    }

    private static String unicodeString(String unicode) {
        StringBuilder sb = new StringBuilder();
        String[] hex = unicode.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            sb.append((char) Integer.parseInt(hex[i], 16));
        }
        return sb.toString();
    }
}
