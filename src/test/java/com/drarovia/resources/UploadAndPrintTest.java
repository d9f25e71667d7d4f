package com.drarovia.resources;

import static com.drarovia.zhuangsu.Screens.connectPrinter;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import net.posprinter.service.PosprinterService;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterTSC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** A picked picture goes through OSS (the stand-in) into a save request; a printed label reaches the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class UploadAndPrintTest {

    @Test
    public void brandLogoIsUploadedAndItsUrlSaved() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply("/sell-server/client/addClient", "{\"id\":7,\"name\":\"甲化妆品公司\",\"status\":0,\"perfectStatus\":0}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "客户管理");
        tap(list.getView(), "添加客户");
        Fragment client = AppDriver.top(app);
        AppDriver.type(client.getView(), com.drarovia.jndsale.R.id.et_name, "甲化妆品公司");
        tap(client.getView(), "保存基础信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/client/addClient") != null);
        // the brand section opens only once the app has handled the saved client's reply
        AppDriver.waitUntil(() -> tap(client.getView(), "添加品牌") && AppDriver.top(app) != client);
        Fragment brand = AppDriver.top(app);
        assertEquals("AddBrandFragment", brand.getClass().getSimpleName());
        AppDriver.type(brand.getView(), com.drarovia.jndsale.R.id.et_brand_name, "甲品牌");

        // the logo: the photo picker opens; it hands back the path of the chosen picture
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        brand.getView().findViewById(com.drarovia.jndsale.R.id.iv_logo).performClick();
        AppDriver.idle();
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals("com.wq.photo.widget.PickPhotoActivity", pick.getComponent().getClassName());
        File picture = new File(app.getCacheDir(), "pick_logo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<>(Arrays.asList(picture.getAbsolutePath()))));
        AppDriver.idle();

        brand.getView().findViewById(com.drarovia.jndsale.R.id.btn_confirm).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/brand/addBrand") != null);

        // the object went to the stand-in under the key the app asked the URL for, and that URL was saved
        String key = AppDriver.lastRequest("/common/getOssUrl").getAsJsonObject("body").get("filePath").getAsString();
        assertTrue(key, key.matches("img/[-0-9a-f]{36}\\d+\\.jpg"));
        assertNotNull("PutObject reached the stand-in", AppDriver.lastRequest("/" + key));
        assertNotNull(BitmapFactory.decodeByteArray(StandIn.object(key), 0, StandIn.object(key).length));
        JsonObject save = AppDriver.lastRequest("/brand/addBrand").getAsJsonObject("body");
        assertEquals("甲品牌", save.get("name").getAsString());
        assertEquals("7", save.get("clientId").getAsString());
        assertEquals("http://127.0.0.1:18100/" + key, save.get("logoImg").getAsString());
        assertEquals(save.get("logoImg"), StandIn.records("sell/brand").get(0).getAsJsonObject().get("logoImg"));
    }

    @Test
    public void sampleLabelIsPrintedWithItsText() throws Exception {
        JndActivity app = AppDriver.login();
        // the printer service is bound at start (LaunchActivity does it); one printer is in range and on
        connectPrinter(app);

        StandIn.put("sell/specimen", "{\"id\":21,\"code\":\"DY001\",\"clientName\":\"甲\",\"name\":\"保湿面霜\",\"recipeId\":5,\"recipeCode\":\"PF001\","
                + "\"quantity\":2,\"unitName\":\"个\",\"createDate\":1700000000000,\"orderStatus\":0,\"deliveryStatus\":1,\"imitate\":0,\"upType\":0}");
        StandIn.reply("/sell-server/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        AppDriver.waitUntil(() -> ((BaseTableFragment<?>) list).getTableData() != null && ((BaseTableFragment<?>) list).getTableData().size() == 1);
        tap(list, "操作", 0);
        AppDriver.waitUntil(() -> find(AppDriver.top(app).getView(), "打印样品标签") != null);
        tap(AppDriver.top(app).getView(), "打印样品标签");
        Fragment label = AppDriver.top(app);
        View card = label.getView().findViewById(com.drarovia.jndsale.R.id.card_view_a);
        assertNotNull(find(card, "品名：保湿面霜"));
        assertNotNull(find(card, "订单号：DY001"));
        // the QR code is drawn off the main thread; the label is printed as the card shows once it is in
        AppDriver.waitUntil(() -> ((android.widget.ImageView) card.findViewById(com.drarovia.jndsale.R.id.qr_code)).getDrawable() != null);

        tap(label.getView(), "打印标签");
        AppDriver.waitUntil(() -> PosprinterService.SENT.size() >= 5);
        assertEquals("SIZE 80 mm,40 mm\r\n", new String(PosprinterService.SENT.get(0)));
        assertEquals("PRINT 1\r\n", new String(PosprinterService.SENT.get(4)));
        // the bitmap sent is the card as it shows, its text included
        byte[] expected = DataForSendToPrinterTSC.bitmap(10, 0, 0, ToDoodleUtils.loadBitmapFromViewForScale(card, 576, 313), BitmapToByteData.BmpType.Threshold);
        assertArrayEquals(expected, PosprinterService.SENT.get(3));
        assertEquals("BITMAP 10,0,72,313,0,", new String(expected, 0, 21));
    }
}
