/*
 * End-to-end checks for upload, print, scan and PDF paths. The brand test saves a client and opens
 * the brand form. It then answers the photo picker with a JPEG and checks that the key from
 * /common/getOssUrl was put, decodes, and reaches /brand/addBrand as logoImg. The label tests
 * print through PosprinterService, checking either the sent commands or the batch id asked for.
 * The scan and PDF tests post EventBus events and check the toast that results. grants builds
 * receive lines for the batch test, and printLabelOf scrolls to a line and taps its print button.
 */
package com.drarovia.resources;

import static com.drarovia.zhuangsu.Screens.connectPrinter;
import static com.drarovia.zhuangsu.Screens.find;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.pdf.PDFActivity;
import com.drarovia.resources.util.scan.DefinedActivity;
import com.drarovia.resources.util.ToDoodleUtils;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.raltelin.asenbase.event.ScanCodeEvent;
import com.raltelin.asenbase.event.ShowPdfEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import net.posprinter.service.PosprinterService;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterTSC;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** A picked picture goes through OSS (the stand-in) into a save request; a printed label reaches the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class UploadAndPrintTest {

    @Test
    public void brandLogoIsUploadedAndItsUrlSaved() throws Exception {
        JndActivity app = AppDriver.login();
        // The client save answers with id 7, the clientId the brand save is checked for below.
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
        // Takes the intent the logo click started for a result; it is answered below with
        // receiveResult.
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals("com.wq.photo.widget.PickPhotoActivity", pick.getComponent().getClassName());
        File picture = new File(app.getCacheDir(), "pick_logo.jpg");
        // A real 64x48 red JPEG is written so the upload carries bytes that decode back to a
        // bitmap in the check below.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer holds the chosen paths as an ArrayList under "data", here one path.
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<>(Arrays.asList(picture.getAbsolutePath()))));
        AppDriver.idle();

        brand.getView().findViewById(com.drarovia.jndsale.R.id.btn_confirm).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/brand/addBrand") != null);

        // the object went to the stand-in under the key the app asked the URL for, and that URL was saved
        String key = AppDriver.lastRequest("/common/getOssUrl").getAsJsonObject("body").get("filePath").getAsString();
        // Key shape: "img/", 36 hex-or-dash characters (the length of a UUID string), one or more
        // digits, then ".jpg".
        assertTrue(key, key.matches("img/[-0-9a-f]{36}\\d+\\.jpg"));
        // A request to "/" + key means the object was sent under that key. StandIn.object returns
        // its stored bytes, which must decode as an image.
        assertNotNull("PutObject reached the stand-in", AppDriver.lastRequest("/" + key));
        assertNotNull(BitmapFactory.decodeByteArray(StandIn.object(key), 0, StandIn.object(key).length));
        JsonObject save = AppDriver.lastRequest("/brand/addBrand").getAsJsonObject("body");
        assertEquals("甲品牌", save.get("name").getAsString());
        assertEquals("7", save.get("clientId").getAsString());
        assertEquals("http://127.0.0.1:18100/" + key, save.get("logoImg").getAsString());
        // Beyond the request body, the stored brand record must hold the same logoImg.
        assertEquals(save.get("logoImg"), StandIn.records("sell/brand").get(0).getAsJsonObject().get("logoImg"));
    }

    @Test
    public void sampleLabelIsPrintedWithItsText() throws Exception {
        JndActivity app = AppDriver.login();
        // the printer service is bound at start (LaunchActivity does it); one printer is in range and on
        connectPrinter(app);

        // One sample record is stored. The business page reply is built from the same stored
        // records, so the list holds exactly one row.
        StandIn.put("sell/specimen", "{\"id\":21,\"code\":\"DY001\",\"clientName\":\"甲\",\"name\":\"保湿面霜\",\"recipeId\":5,\"recipeCode\":\"PF001\","
                + "\"quantity\":2,\"unitName\":\"个\",\"createDate\":1700000000000,\"orderStatus\":0,\"deliveryStatus\":1,\"imitate\":0,\"upType\":0}");
        StandIn.reply("/sell-server/specimen/getSpecimenPageByBusiness", "{\"total\":1,\"specimens\":" + StandIn.records("sell/specimen") + "}");
        Fragment list = AppDriver.openMenu(app, "销售管理", "打样信息管理——业务");
        AppDriver.waitUntil(() -> ((BaseTableFragment<?>) list).getTableData() != null && ((BaseTableFragment<?>) list).getTableData().size() == 1);
        // Opens row 0's actions. "打印样品标签" is waited for because it appears only after the tap.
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
        // At least five commands: SIZE first, the bitmap fourth (index 3), PRINT 1 fifth.
        AppDriver.waitUntil(() -> PosprinterService.SENT.size() >= 5);
        assertEquals("SIZE 80 mm,40 mm\r\n", new String(PosprinterService.SENT.get(0)));
        assertEquals("PRINT 1\r\n", new String(PosprinterService.SENT.get(4)));
        // the bitmap sent is the card as it shows, its text included
        byte[] expected = DataForSendToPrinterTSC.bitmap(10, 0, 0, ToDoodleUtils.loadBitmapFromViewForScale(card, 576, 313), BitmapToByteData.BmpType.Threshold);
        assertArrayEquals(expected, PosprinterService.SENT.get(3));
        assertEquals("BITMAP 10,0,72,313,0,", new String(expected, 0, 21));
    }

    @Test
    public void plainTextCodeIsReportedAsUnrecognised() throws Exception {
        JndActivity app = AppDriver.login();
        EventBus.getDefault().post(new ScanCodeEvent(false));   // the right menu's scan entry
        AppDriver.idle();
        // The event only records a started DefinedActivity. Robolectric does not launch it, so it
        // is built from that intent and set up here.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DefinedActivity.class.getName(), open.getComponent().getClassName());
        DefinedActivity scan = Robolectric.buildActivity(DefinedActivity.class, open).setup().get();
        // a code of plain text that holds a "t" is no JSON: the scanner says so and closes
        Screens.find(scan.getWindow().getDecorView(), RemoteView.class).deliver(new HmsScan("batch 2024-07"));
        AppDriver.idle();
        assertEquals("无法识别此二维码", AppDriver.lastToast());
        // isFinishing shows the scanner closed itself after the toast.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void pdfFromAServerThatDropsTheCallClosesItsLoaderAndSaysSo() throws Exception {
        JndActivity app = AppDriver.start();
        // a server that takes the call and answers nothing until it is closed (at the latest after 8 s)
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The 8 s close ends the silence even if the close below is never reached; any exception
        // from the sleep or close is dropped.
        new Thread(() -> {
            try {
                Thread.sleep(8000);
                silent.close();
            } catch (Exception ignored) {
            }
        }).start();
        EventBus.getDefault().post(new ShowPdfEvent("http://127.0.0.1:" + silent.getLocalPort() + "/report.pdf"));
        AppDriver.idle();
        // Built from the intent the event started, as with the scanner above.
        Robolectric.buildActivity(PDFActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the screen is up with its loader while the server is still silent
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNotEquals("pdf解析失败", AppDriver.lastToast());
        // Closing the server socket drops the pending call. The load must then fail, show
        // "pdf解析失败" and dismiss the loader.
        silent.close();
        AppDriver.waitUntil(() -> "pdf解析失败".equals(AppDriver.lastToast()));
        assertFalse(loading.isShowing());
    }

    @Test
    public void batchChosenForOneLabelLeavesAShorterBatchListPrintable() throws Exception {
        JndActivity app = AppDriver.login();
        String s = "/storage-server/";
        // Two receive lines: material 81 with grants 811, 812 and 813 (batches PH-811 to PH-813),
        // and material 82 with grants 821 and 822.
        String details = grants(81, "YL-001", 811, 812, 813) + "," + grants(82, "YL-002", 821, 822);
        String receive = "[{\"id\":8,\"code\":\"LL-008\",\"productProductionId\":5,\"type\":0,\"checkStatus\":0,\"beyond\":0,\"residueStatus\":0,"
                + "\"plantrawReceiveDetails\":[" + details + "]}]";
        StandIn.reply("/system-server/taskDetail/getTaskDetailAllByDataIdAndTaskCode", "{\"taskDetailList\":[{\"name\":\"仓管员\",\"roleName\":\"仓管员\",\"roleCode\":\"CC002\"}]}");
        StandIn.reply(s + "plantrawReceiveDetail/getAllPlantrawReceiveDetailByPlantrawReceiveId", "{\"plantrawReceiveDetails\":[" + details + "]}");
        // The print data reply is the same for every grant, so the prints are told apart only by
        // the plantrawGrantId sent.
        StandIn.reply(s + "plantrawGrant/getPlantrawGrantPrintDataById", "{\"plantrawName\":\"甘油\",\"plantrawCode\":\"YL-001\",\"_private\":0,\"checkReportStatus\":1}");
        StandIn.put("storage/plantrawReceive", receive);
        StandIn.reply(s + "plantrawReceive/getPlantrawReceivePage", "{\"total\":1,\"plantrawReceives\":" + receive + "}");
        tap(Screens.table(Screens.open(app, "仓储管理", "原料仓库：接受信息", "/getPlantrawReceivePage").getView()), "操作", 0);

        // the first material's label: of its three batches the last is chosen
        printLabelOf(app, 0, "YL-001");
        // PH-813 is the third grant of material 81, so 813 must be the grant id asked for once
        // confirmed.
        Screens.find(Screens.dialog("选择打印回料批号"), "PH-813").performClick();
        AppDriver.idle();
        Screens.dialogWith("选择打印回料批号").findViewById(R.id.btnRight).performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/getPlantrawGrantPrintDataById") != null);
        assertEquals(813, Screens.body("/getPlantrawGrantPrintDataById").get("plantrawGrantId").getAsInt());
        // Back from the label screen to the receive detail before the second line.
        AppDriver.top(app).requireActivity().onBackPressed();
        AppDriver.idle();

        // the second material has two batches: its list opens on one of them and prints it
        printLabelOf(app, 1, "YL-002");
        // No batch is tapped: the dialog is confirmed as it opens, and the check below expects
        // 821, the first of 821 and 822.
        Screens.dialogWith("选择打印回料批号").findViewById(R.id.btnRight).performClick();
        // The wait ends once the last print request no longer carries 813, that is, once the
        // second print has been asked for.
        AppDriver.waitUntil(() -> Screens.body("/getPlantrawGrantPrintDataById").get("plantrawGrantId").getAsInt() != 813);
        assertEquals(821, Screens.body("/getPlantrawGrantPrintDataById").get("plantrawGrantId").getAsInt());
    }

    /** A raw receive line of this material with one issued batch PH-id per grant id. */
    private static String grants(int id, String code, int... grantIds) {
        // Every line belongs to receive 8, uses its own id as plantrawId, and has needWeight 2000;
        // each grant issues 1000.
        StringBuilder out = new StringBuilder("{\"id\":" + id + ",\"plantrawReceiveId\":8,\"plantrawId\":" + id + ",\"plantrawCode\":\"" + code
                + "\",\"plantrawName\":\"甘油\",\"_private\":0,\"needWeight\":2000,\"plantrawGrants\":[");
        for (int g : grantIds) {
            // No comma goes before the grant whose id equals the first one. With 821 and 822 this
            // yields the first object, then a comma and the second.
            out.append(g == grantIds[0] ? "" : ",").append("{\"id\":").append(g).append(",\"receiveDetailId\":").append(id)
                    .append(",\"plantrawStorageDetailId\":71,\"batchCode\":\"PH-").append(g).append("\",\"issueWeight\":1000,\"_private\":0}");
        }
        return out.append("]}").toString();
    }

    /** Scrolls the receive detail to its row at this position, of this material, and taps the row's print button. */
    private static void printLabelOf(JndActivity app, int position, String code) throws InterruptedException {
        Thread.sleep(1500);   // the list's buttons take one click a second
        ((androidx.recyclerview.widget.RecyclerView) AppDriver.top(app).getView().findViewById(com.drarovia.jndstorage.R.id.recycler_receive_detail)).scrollToPosition(position);
        AppDriver.idle();
        ViewParent row = Screens.find(Screens.waitFor(app, code), code).getParent();
        // Climbs from the code's text view to the first ancestor holding a but_print_label, so the
        // button clicked is the one in that line.
        while (((View) row).findViewById(com.drarovia.jndstorage.R.id.but_print_label) == null) {
            row = row.getParent();
        }
        ((View) row).findViewById(com.drarovia.jndstorage.R.id.but_print_label).performClick();
        AppDriver.idle();
    }
}
