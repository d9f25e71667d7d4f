// Stand-in for the IMGEditActivity image editor (not served). There is no editing UI: the image at
// IMAGE_URI is saved unchanged to IMAGE_SAVE_PATH and that path is returned as "filePathNew".
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        if (uri == null || savePath == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                if (!savePath.equals(uri.getPath())) {
                    // The bytes are copied unchanged, so the saved file keeps the source's format,
                    // while the Imaging library saves the edited bitmap by re-encoding it as JPEG.
                    try (InputStream in = getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(new File(savePath))) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("filePathNew", savePath));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
