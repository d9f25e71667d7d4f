/*
 * Exercises purchase arrivals of raw material and packaging: add and edit forms with per-piece
 * amounts and a delivery-note photo, inspection reports, storage entry, labels and renewal
 * history. Each test checks the request bodies the app sends. Every test starts through a helper
 * or AppDriver.login that sets the shared app field, then fills StandIn with records and canned
 * replies so lists and forms can load. choosePhoto and str read app, so they work only after that.
 * Forms keep their pieces in a RecyclerView with the header in row 0, the pieces after it and a
 * footer row holding the delivery-note chooser; item lays the list out tall enough for those rows
 * to exist. Raw weights typed in kilograms arrive in grams.
 */
package com.drarovia.purchase;

import static com.drarovia.purchase.PurchaseJobsTest.DAY;
import static com.drarovia.purchase.PurchaseJobsTest.MENU;
import static com.drarovia.purchase.PurchaseJobsTest.P;
import static com.drarovia.purchase.PurchaseMoreJobsTest.header;
import static com.drarovia.purchase.PurchaseMoreJobsTest.layOut;
import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.click;
import static com.drarovia.zhuangsu.Screens.rows;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.StandIn;

/** Arrivals and inspection reports saved in full from the start: per-piece weights, the delivery-note photo, the report's values and signatures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class PurchaseArrivalJobsTest {
    /**
     * Set by AppDriver.login in each test or helper; choosePhoto, str and Screens.opened use it
     * afterwards.
     */
    private JndActivity app;

    @Test
    public void rawArrivalIsAddedWithItsPiecesAndDeliveryNote() throws Exception {
        Fragment add = rawArrivalForm();
        AppDriver.type(header(add), R.id.et_return_no, "P100");
        Screens.pick(app, header(add).findViewById(R.id.ct_expiry_date));
        AppDriver.type(header(add), R.id.et_quantity, "2");
        // Generating piece details for quantity 2 makes rows 1 and 2 the pieces and row 3 the
        // footer with the delivery-note chooser.
        tap(header(add), "生成件数明细");
        RecyclerView pieces = add.getView().findViewById(R.id.recycler_view);
        typePiece(pieces, 1, "1.5");
        typePiece(pieces, 2, "0.5");
        choosePhoto(item(pieces, 3).findViewById(R.id.cpv_delivery));

        tap(add.getView(), str(R.string.purchase_save_return_info));
        // 1.5 + 0.5 kg = 2 kg, sent as weight 2000, the order line's full 2000 and the sum of the
        // pieces 1500 and 500.
        JsonObject saved = sent("/plantrawPutInfo/addPlantrawPutInfo");
        assertEquals("P100", saved.get("batchCode").getAsString());
        assertEquals(2000, saved.get("weight").getAsInt());
        assertEquals(2, saved.get("piece").getAsInt());
        // 31 is the order line chosen in rawArrivalForm; its only application, 71, takes the whole
        // 2000.
        assertEquals(31, saved.get("plantrawOrderDetailId").getAsInt());
        JsonArray put = saved.getAsJsonArray("plantrawPutPieces");
        assertEquals(1500, put.get(0).getAsJsonObject().get("weight").getAsInt());
        assertEquals(500, put.get(1).getAsJsonObject().get("weight").getAsInt());
        JsonObject apply = saved.getAsJsonArray("plantrawPutApplies").get(0).getAsJsonObject();
        assertEquals(71, apply.get("plantrawApplyDetailId").getAsInt());
        assertEquals(2000, apply.get("weight").getAsInt());
        assertTrue(saved.get("deliverVoucherImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        // then it is sent for inspection at once
        tap(Screens.dialogWith("请检").getWindow().getDecorView(), "请检");
        // The inspection request carries the id StandIn gave the new arrival, read back from the
        // first stored record.
        JsonArray ids = sent("/plantrawCheckReport/addPlantrawCheckReports").getAsJsonArray("plantrawPutInfoIds");
        assertEquals(StandIn.records("purchase/plantrawPutInfo").get(0).getAsJsonObject().get("id"), ids.get(0));
        // After the inspection request the raw arrival's detail screen must open.
        Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment.class);
    }

    @Test
    public void rawArrivalPiecesAreAveragedAndMustAddUpBeforeTheDeliveryNoteIsAskedFor() throws Exception {
        Fragment add = rawArrivalForm();
        AppDriver.type(header(add), R.id.et_return_no, "P100");
        Screens.pick(app, header(add).findViewById(R.id.ct_expiry_date));
        AppDriver.type(header(add), R.id.et_quantity, "2");
        tap(header(add), "生成件数明细");
        // Averaging spreads the 2 kg header quantity evenly, 2000 g / 2 = 1000 g, shown as "1" in
        // each piece.
        tap(header(add), "平均分配");
        RecyclerView pieces = add.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> weight(item(pieces, 1)).equals("1") && weight(item(pieces, 2)).equals("1")); // 2 kg over 2 pieces
        // With valid pieces but no photo, the save stops at the delivery-note check first.
        tap(add.getView(), str(R.string.purchase_save_return_info));
        assertEquals("请选择送货单图片", AppDriver.lastToast());
        // Piece 1 becomes 1.5 while piece 2 stays 1, so 2.5 kg no longer matches the 2 kg arrival
        // and the sum check refuses the save.
        typePiece(pieces, 1, "1.5");
        Screens.slowTap(add.getView(), str(R.string.purchase_save_return_info));
        assertEquals("件数的总重量不等于回料重量，请修改", AppDriver.lastToast());
        // Neither save attempt may reach the add request.
        assertEquals(null, AppDriver.lastRequest("/plantrawPutInfo/addPlantrawPutInfo"));
    }

    @Test
    public void rawArrivalIsEditedWithNewPiecesAndANewDeliveryNote() throws Exception {
        app = AppDriver.login();
        // Arrival 48 gets piece 1 placed before its weight member, so it is stored as a single
        // piece.
        String arrival = PurchaseJobsTest.arrival(48, 0, 0, PurchaseJobsTest.IMG).replace("\"weight\"", "\"piece\":1,\"weight\"");
        StandIn.put("purchase/plantrawPutInfo", "[" + arrival + "]");
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoPage", "{\"total\":1,\"plantrawPutInfos\":[" + arrival + "]}");
        PurchaseJobsTest.putInfo(arrival);
        StandIn.reply(P + "/plantrawPutInfo/getUpInitPlantrawPutInfoById", "{\"plantrawPutInfo\":" + arrival + ",\"plantrawOrderDetail\":{\"id\":31,\"plantrawOrderId\":31,"
                + "\"supplierId\":1,\"plantrawId\":5,\"orderCode\":\"CG001\",\"_private\":0,\"applyTotalWeight\":2000,\"purchaseWeight\":2000,\"putWeight\":1000},"
                + "\"plantrawPutApplies\":[{\"plantrawApplyDetailId\":71,\"applyCode\":\"SG002\",\"applyWeight\":2000,\"weight\":1000,\"totalPutWeight\":1000,\"planDate\":" + DAY + "}],"
                + "\"plantrawPutPieces\":[{\"sortRemark\":\"1\",\"weight\":1000}]}");
        // The expiry returned for this supplier, material and batch is DAY plus 400 days, 400 ×
        // 86400000 ms.
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode", "{\"expirationDate\":" + (DAY + 400 * 86400000L) + "}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), str(R.string.purchase_edit)) != null);
        tap(AppDriver.top(app).getView(), str(R.string.purchase_edit));
        Fragment edit = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.EditReturnRecordFragment.class);
        // Batch P001 in the header shows the stored arrival loaded before it is changed.
        AppDriver.waitUntil(() -> shows(header(edit), "P001"));
        RecyclerView pieces = edit.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> pieces.getAdapter().getItemCount() == 3); // header, one piece, footer
        AppDriver.type(header(edit), R.id.et_return_no, "P002");
        AppDriver.type(header(edit), R.id.et_quantity, "2");
        tap(header(edit), "生成件数明细");
        // 0.6 + 0.4 = 1.0 kg = 1000 g, the arrival's existing weight, so the sum check passes.
        typePiece(pieces, 1, "0.6");
        typePiece(pieces, 2, "0.4");
        // the stored delivery note is deleted on the server, then a new photo is taken
        com.drarovia.resources.view.choose.ChoosePictureView note = item(pieces, 3).findViewById(R.id.cpv_delivery);
        // Deleting opens a warning dialog; only its confirm sends the delete request for arrival
        // 48.
        note.getButDelete().performClick();
        AppDriver.idle();
        tap(Screens.dialogWith(str(R.string.purchase_delete_pic_warning)).getWindow().getDecorView(), "确定");
        assertEquals(48, sent("/plantrawPutInfo/delPlantrawPutInfoDeliverVoucherImg").get("id").getAsInt());
        // A fresh photo replaces the deleted note, so the save has a delivery note again.
        choosePhoto(item(pieces, 3).findViewById(R.id.cpv_delivery));

        tap(edit.getView(), str(R.string.purchase_save_return_info));
        JsonObject saved = sent("/plantrawPutInfo/upPlantrawPutInfoById");
        assertEquals(48, saved.get("id").getAsInt());
        assertEquals("P002", saved.get("batchCode").getAsString());
        assertEquals(1000, saved.get("weight").getAsInt());
        assertEquals(2, saved.get("piece").getAsInt());
        JsonArray put = saved.getAsJsonArray("plantrawPutPieces");
        assertEquals(600, put.get(0).getAsJsonObject().get("weight").getAsInt());
        assertEquals(400, put.get(1).getAsJsonObject().get("weight").getAsInt());
        // The application keeps its 1000, since the arrival's total weight did not change.
        assertEquals(1000, saved.getAsJsonArray("plantrawPutApplies").get(0).getAsJsonObject().get("weight").getAsInt());
        String img = saved.get("deliverVoucherImg").getAsString();
        // The saved note must be a new upload, not the stored image.
        assertTrue(img, img.startsWith("http://127.0.0.1:18100/img/") && !img.equals(PurchaseJobsTest.IMG));
    }

    @Test
    public void rawArrivalEditedToOnePieceGivesThatPieceTheWholeWeightInGrams() throws Exception {
        Fragment edit = rawArrivalEdit();
        AppDriver.type(header(edit), R.id.et_quantity, "1");
        // With one piece and nothing typed, the form gives that piece the arrival's whole 1 kg, so
        // the save sends 1000 grams.
        tap(header(edit), "生成件数明细");
        tap(edit.getView(), str(R.string.purchase_save_return_info));
        JsonObject saved = sent("/plantrawPutInfo/upPlantrawPutInfoById");
        assertEquals(1000, saved.getAsJsonArray("plantrawPutPieces").get(0).getAsJsonObject().get("weight").getAsInt());
    }

    @Test
    public void rawArrivalDetailShowsAStoredArrivalWhoseOrderLineIsGone() throws Exception {
        app = AppDriver.login();
        String arrival = PurchaseJobsTest.arrival(47, 0, 0, PurchaseJobsTest.IMG);
        StandIn.put("purchase/plantrawPutInfo", "[" + arrival + "]");
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoPage", "{\"total\":1,\"plantrawPutInfos\":[" + arrival + "]}");
        // The by-id reply holds the arrival only, with no order line, applications or pieces, so
        // the detail must build from the arrival alone.
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoById", "{\"plantrawPutInfo\":" + arrival + "}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        rows(list, 1);
        String crashes = AppDriver.crashesIn(() -> {
            click(list, str(R.string.purchase_rerurn_record_operation), 0);
            AppDriver.waitUntil(() -> AppDriver.lastRequest("/plantrawPutInfo/getPlantrawPutInfoById") != null);
        });
        assertEquals("[]", crashes);
        // The detail still shows batch P001 from the arrival itself.
        assertTrue(shows(AppDriver.top(app).getView(), "P001"));
    }

    @Test
    public void packArrivalIsAddedWithItsPiecesAndDeliveryNote() throws Exception {
        app = AppDriver.login();
        String line = "{\"id\":35,\"packOrderId\":35,\"orderCode\":\"BCG001\",\"basicPackId\":6,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"supplierId\":2,"
                + "\"supplierName\":\"甲包材公司\",\"unitName\":\"个\",\"applyTotalQuantity\":100,\"purchaseQuantity\":100,\"putQuantity\":0,\"putStatus\":0,\"createDate\":" + DAY + "}";
        StandIn.reply(P + "/packOrderDetail/getAllNotAllFeedbacksPackOrderDetail", "{\"packOrderDetails\":[" + line + "]}");
        // replace swaps every "}" in line, and line has only its closing one, so the application
        // list with detail 72 is added inside the same object.
        StandIn.reply(P + "/packOrderDetail/getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById", line.replace("}", ",\"packApplyDetails\":"
                + "[{\"id\":72,\"applyId\":25,\"applyCode\":\"BSG002\",\"applyQuantity\":100,\"putQuantity\":0,\"planDate\":" + DAY + "}]}"));
        Fragment list = AppDriver.openMenu(app, MENU, "包材补单处理");
        tap(list.getView(), str(R.string.purchase_rerurn_record_add));
        Fragment pick = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.SeleteReturnRecordFragment.class);
        rows(pick, 1);
        click(pick, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment add = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.AddReturnRecordFragment.class);
        AppDriver.waitUntil(() -> shows(header(add), "BCG001"));
        AppDriver.type(header(add), R.id.et_return_no, "B100");
        Screens.pick(app, header(add).findViewById(R.id.ct_expiry_date));
        AppDriver.type(header(add), R.id.et_quantity, "2");
        tap(header(add), "生成件数明细");
        RecyclerView pieces = add.getView().findViewById(R.id.recycler_view);
        // Pack pieces take counts in et_quantity_a, not weights: 60 + 40 = 100, the sent
        // putQuantity.
        AppDriver.type(item(pieces, 1), R.id.et_quantity_a, "60");
        AppDriver.type(item(pieces, 2), R.id.et_quantity_a, "40");
        choosePhoto(item(pieces, 3).findViewById(R.id.cpv_delivery));

        tap(add.getView(), str(R.string.purchase_save_return_info));
        JsonObject saved = sent("/packPutInfo/addPackPutInfo");
        assertEquals("B100", saved.get("batchCode").getAsString());
        assertEquals(100, saved.get("putQuantity").getAsInt());
        assertEquals(35, saved.get("packOrderDetailId").getAsInt());
        JsonArray put = saved.getAsJsonArray("addPackPutPieceJoins");
        assertEquals(60, put.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(40, put.get(1).getAsJsonObject().get("quantity").getAsInt());
        JsonObject apply = saved.getAsJsonArray("addPackPutApplyJoins").get(0).getAsJsonObject();
        assertEquals(72, apply.get("packApplyDetailId").getAsInt());
        // The only application, 72, takes all 100 units.
        assertEquals(100, apply.get("quantity").getAsInt());
        assertTrue(saved.get("deliverVoucherImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
    }

    @Test
    public void packArrivalIsEditedWithNewPiecesAndANewDeliveryNote() throws Exception {
        String arrival = packArrival(64, 0, 0);
        Fragment detail = packArrival(arrival);
        // The edit reply shows 100 of 200 already put, with one application and one piece of 100.
        StandIn.reply(P + "/packPutInfo/getUpInitPackPutInfoById", "{\"packPutInfo\":" + arrival + ",\"packOrderDetail\":{\"id\":35,\"packOrderId\":35,\"orderCode\":\"BCG001\","
                + "\"basicPackId\":6,\"supplierId\":2,\"unitName\":\"个\",\"applyTotalQuantity\":200,\"purchaseQuantity\":200,\"putQuantity\":100,\"putStatus\":1},"
                + "\"packPutApplies\":[{\"packApplyDetailId\":72,\"applyCode\":\"BSG002\",\"applyQuantity\":200,\"quantity\":100,\"totalPutQuantity\":100,\"planDate\":" + DAY + "}],"
                + "\"packPutPieces\":[{\"sortRemark\":\"1\",\"quantity\":100}]}");
        StandIn.reply(P + "/packPutInfo/getPackPutInfoBySupplierIdAndPackIdAndBatchCode", "{\"expirationDate\":" + (DAY + 400 * 86400000L) + "}");
        tap(detail.getView(), str(R.string.purchase_edit));
        Fragment edit = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.EditReturnRecordFragment.class);
        AppDriver.waitUntil(() -> shows(header(edit), "B001"));
        RecyclerView pieces = edit.getView().findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> pieces.getAdapter().getItemCount() == 3);
        AppDriver.type(header(edit), R.id.et_return_no, "B002");
        AppDriver.type(header(edit), R.id.et_quantity, "2");
        tap(header(edit), "生成件数明细");
        // 70 + 30 = 100 keeps the arrival's putQuantity of 100.
        AppDriver.type(item(pieces, 1), R.id.et_quantity_a, "70");
        AppDriver.type(item(pieces, 2), R.id.et_quantity_a, "30");
        com.drarovia.resources.view.choose.ChoosePictureView note = item(pieces, 3).findViewById(R.id.cpv_delivery);
        note.getButDelete().performClick();
        AppDriver.idle();
        tap(Screens.dialogWith(str(R.string.purchase_delete_pic_warning)).getWindow().getDecorView(), "确定");
        // Confirming the warning sends the note's delete request for arrival 64 before the new
        // photo is chosen.
        assertEquals(64, sent("/packPutInfo/delPackPutInfoDeliverVoucherImg").get("id").getAsInt());
        choosePhoto(item(pieces, 3).findViewById(R.id.cpv_delivery));

        tap(edit.getView(), str(R.string.purchase_save_return_info));
        JsonObject saved = sent("/packPutInfo/upPackPutInfoById");
        assertEquals(64, saved.get("id").getAsInt());
        assertEquals("B002", saved.get("batchCode").getAsString());
        assertEquals(100, saved.get("putQuantity").getAsInt());
        JsonArray put = saved.getAsJsonArray("packPutPieces");
        assertEquals(70, put.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(30, put.get(1).getAsJsonObject().get("quantity").getAsInt());
        // The application keeps its 100 units, since the arrival total is the same.
        assertEquals(100, saved.getAsJsonArray("packPutApplys").get(0).getAsJsonObject().get("quantity").getAsInt());
        String img = saved.get("deliverVoucherImg").getAsString();
        assertTrue(img, img.startsWith("http://127.0.0.1:18100/img/") && !img.equals(PurchaseJobsTest.IMG));
    }

    @Test
    public void packArrivalWhoseDeliveryNoteWasDeletedIsNotSaved() throws Exception {
        Fragment add = packArrivalForm();
        AppDriver.type(header(add), R.id.et_return_no, "B100");
        Screens.pick(app, header(add).findViewById(R.id.ct_expiry_date));
        AppDriver.type(header(add), R.id.et_quantity, "1");
        tap(header(add), "生成件数明细");
        RecyclerView pieces = add.getView().findViewById(R.id.recycler_view);
        // With one piece the rows are header, piece and footer, so the delivery-note chooser sits
        // in row 2.
        com.drarovia.resources.view.choose.ChoosePictureView note = item(pieces, 2).findViewById(R.id.cpv_delivery);
        choosePhoto(note);
        // The note is deleted right after it is chosen, leaving the form with no photo when it is
        // saved.
        note.getButDelete().performClick();
        AppDriver.idle();
        tap(Screens.dialogWith(str(R.string.purchase_delete_pic_warning)).getWindow().getDecorView(), "确定");
        AppDriver.idle();
        tap(add.getView(), str(R.string.purchase_save_return_info));
        AppDriver.idle();
        // The save must fail on the missing photo and send nothing.
        assertEquals("请选择送货单图片", AppDriver.lastToast());
        assertEquals(null, AppDriver.lastRequest("/packPutInfo/addPackPutInfo"));
    }

    @Test
    public void packArrivalAverageSpreadsOverAPieceWhoseNumberWasCleared() throws Exception {
        Fragment edit = packArrivalEdit();
        AppDriver.type(header(edit), R.id.et_quantity, "2");
        tap(header(edit), "生成件数明细");
        RecyclerView pieces = edit.getView().findViewById(R.id.recycler_view);
        AppDriver.type(item(pieces, 1), R.id.et_quantity_a, "70");
        // Typing then clearing leaves piece 1 empty; averaging must still fill both pieces: 100 /
        // 2 = 50.
        AppDriver.type(item(pieces, 1), R.id.et_quantity_a, "");
        tap(header(edit), "平均分配");
        AppDriver.waitUntil(() -> quantity(item(pieces, 1)).equals("50") && quantity(item(pieces, 2)).equals("50")); // 100 over 2 pieces
    }

    @Test
    public void packArrivalFailingInspectionIsReturnedWithAReason() throws Exception {
        // Status 2 and checkReportStatus 1 make an inspected, failed arrival, whose detail offers
        // the refund button.
        Fragment detail = packArrival(packArrival(61, 2, 1));
        tap(detail.getView(), str(R.string.purchase_refund));
        View form = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.RefundReasonFragment.class).getView();
        AppDriver.type(form, R.id.et_items, "瓶身划痕超标");
        form.findViewById(R.id.btn_confirm).performClick();
        JsonObject sent = sent("/packPutInfo/rejectePackPutInfo");
        // The reject request carries the arrival id 61 and the typed reason as returncause.
        assertEquals(61, sent.get("id").getAsInt());
        assertEquals("瓶身划痕超标", sent.get("returncause").getAsString());
    }

    @Test
    public void packArrivalPassingInspectionIsPutInStorageWithTheKeepersSignature() throws Exception {
        String arrival = packArrival(62, 2, 2);
        Fragment detail = packArrival(arrival);
        // Storage record 82 matches packArrival's packPutStorageId 82; it already has a location
        // of 100 and a zl003 signature.
        StandIn.put("storage/packPutStorage", "[{\"id\":82,\"status\":0,\"code\":\"BRK001\",\"packPutInfo\":" + arrival
                + ",\"packPutStorageLocations\":[{\"id\":1,\"quantity\":100}],\"zl003SignatureImg\":\"" + PurchaseJobsTest.IMG + "\",\"zl003SignatureDate\":" + DAY + "}]");
        tap(detail.getView(), str(R.string.purchase_go_entering));
        Fragment entry = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.GodownEntryEditFragment.class);
        AppDriver.waitUntil(() -> shows(entry.getView(), "包材仓管员签名"));
        // The entry form loads storage record 82 by id.
        assertEquals(82, body("/packPutStorage/getPackPutStorageById").get("id").getAsInt());
        // sign draws and confirms the keeper's signature, which is uploaded and sent as
        // cc003SignatureImg.
        Screens.sign(app, entry.getView(), "包材仓管员签名");
        JsonObject sent = sent("/packPutStorage/upPackPutStorageById");
        assertEquals(82, sent.get("id").getAsInt());
        assertTrue(sent.get("cc003SignatureImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.GodownEntryDetailFragment.class);
    }

    @Test
    public void packStoragePlaceTakesAnXWhenTheDefaultAreaGivesNoXLimit() throws Exception {
        String arrival = packArrival(62, 2, 2);
        Fragment detail = packArrival(arrival);
        // The storage record has no locations yet, and the area's reply gives xQuantity 0 and
        // yQuantity 3.
        StandIn.put("storage/packPutStorage", "[{\"id\":82,\"status\":0,\"code\":\"BRK001\",\"packPutInfo\":" + arrival + ",\"packPutStorageLocations\":[]}]");
        StandIn.reply("/storage-server/packWarehouse/getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId", "{\"packWarehouses\":[{\"id\":3,\"name\":\"包材仓\","
                + "\"packWarehouseAreas\":[{\"id\":4,\"name\":\"A区\",\"multilayer\":0,\"xQuantity\":0,\"yQuantity\":3,\"zQuantity\":0}]}]}");
        tap(detail.getView(), str(R.string.purchase_go_entering));
        Fragment entry = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.GodownEntryEditFragment.class);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/packPutStorage/getPackPutStorageById") != null);
        tap(entry.getView(), str(R.string.purchase_add_save));
        Fragment place = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.AddPlaceFragment.class);
        AppDriver.waitUntil(() -> shows(place.getView(), "A区"));
        AppDriver.type(place.getView(), R.id.et_a, "5");
        AppDriver.type(place.getView(), R.id.et_b, "3");
        // The field inside et_a must keep 5 although the area's xQuantity is 0, and et_b keeps 3,
        // within yQuantity 3.
        assertEquals("5", Screens.find(place.getView().findViewById(R.id.et_a), android.widget.EditText.class).getText().toString());
        assertEquals("3", Screens.find(place.getView().findViewById(R.id.et_b), android.widget.EditText.class).getText().toString());
    }

    @Test
    public void rawInspectionReportIsFilledSavedWithItsSampleReleasedAndSigned() throws Exception {
        app = AppDriver.login();
        // Report 57 is set unchecked with task code PURCHASE_020 and one detail, 571, whose method
        // is HPLC.
        String report = PurchaseJobsTest.report(57, 0).replace("\"checkReportStatus\":2", "\"checkReportStatus\":0,\"taskCode\":\"PURCHASE_020\"")
                .replace("\"plantrawCheckReportDetails\":[]", "\"plantrawCheckReportDetails\":[{\"id\":571,\"plantrawPropertyName\":\"含量\",\"method\":\"HPLC\",\"value\":\"≥99%\",\"instrumentStatus\":0}]");
        StandIn.put("purchase/plantrawCheckReport", "[" + report + "]");
        StandIn.reply(P + "/plantrawCheckReport/getPlantrawCheckReportPage", "{\"total\":1,\"plantrawCheckReports\":[" + report + "]}");
        // The task reply gives realtaskId 90 and the signing path; both come back in the signature
        // request at the end.
        StandIn.reply(P + "/plantrawCheckReport/getInitPlantrawCheckReportTask", "{\"detailOfTaskDetailInfos\":[{\"id\":\"\",\"name\":\"检验\",\"roleName\":\"检验员\","
                + "\"realtaskId\":\"90\",\"apiPath\":\"/purchase-server/plantrawCheckReport/upPlantrawCheckReportSignatureById\"}]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料验货单");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment edit = Screens.opened(app, com.drarovia.purchase.material.check.view.EditInspectionReportFragment.class);
        AppDriver.waitUntil(() -> shows(header(edit), "P001") && shows(edit.getView(), "检验员签名"));
        // The task is asked for with the report id as the string "57".
        assertEquals("57", body("/plantrawCheckReport/getInitPlantrawCheckReportTask").get("dataId").getAsString());
        AppDriver.type(header(edit), R.id.et_check_weight, "50");
        RecyclerView items = edit.getView().findViewById(R.id.recycler_view);
        assertTrue(shows(item(items, 1), "HPLC")); // the item's method shows beside its label
        AppDriver.type(item(items, 1), R.id.et_result, "99.5%");
        // The pass choice makes the saved checkReportStatus 2.
        edit.getView().findViewById(R.id.a).performClick(); // 合格
        choosePhoto(header(edit).findViewById(R.id.cpv_pic));
        tap(edit.getView(), "保存检验内容");
        JsonObject saved = sent("/plantrawCheckReport/upPlantrawCheckReportById");
        assertEquals(57, saved.get("id").getAsInt());
        // The typed 50 becomes takeWeight, the sampled weight the kept sample must stay within.
        assertEquals(50, saved.get("takeWeight").getAsInt());
        assertEquals(2, saved.get("checkReportStatus").getAsInt());
        assertTrue(saved.get("specimenImg").getAsString().startsWith("http://127.0.0.1:18100/img/"));
        JsonObject detail = saved.getAsJsonArray("plantrawCheckReportDetails").get(0).getAsJsonObject();
        assertEquals(571, detail.get("id").getAsInt());
        assertEquals("99.5%", detail.get("result").getAsString());

        // the kept sample: its weight can't pass what was sampled
        AppDriver.waitUntil(() -> shows(edit.getView(), "编辑检验内容"));
        // A kept weight of 20 is within the 50 sampled, so the keep request is sent.
        AppDriver.type(edit.getView(), R.id.et_save_weight, "20");
        AppDriver.type(edit.getView(), R.id.et_position, "留样柜A");
        tap(edit.getView(), str(R.string.purchase_save_example_info));
        JsonObject kept = sent("/plantrawCheckReport/upPlantrawCheckReportKeepWeightById");
        assertEquals(57, kept.get("id").getAsInt());
        assertEquals(20, kept.get("keepWeight").getAsInt());
        assertEquals("留样柜A", kept.get("reservedSite").getAsString());

        // release: every review row ticked, then the inspector signs and the detail opens
        com.bin.david.form.core.SmartTable<?> review = Screens.dataTable(edit.getView());
        // All six review rows have their status cell ticked before the inspector can sign.
        for (int i = 0; i < 6; i++) {
            Screens.clickCell(review, "状态", i);
        }
        Screens.sign(app, edit.getView(), "检验员签名");
        JsonObject signed = sent("/plantrawCheckReport/upPlantrawCheckReportSignatureById");
        // The signature request returns the report id and the task's realtaskId 90 from the task
        // reply.
        assertEquals("57", signed.get("dataId").getAsString());
        assertEquals("90", signed.get("realtaskId").getAsString());
        Screens.opened(app, com.drarovia.purchase.material.check.view.InspectionReportDetailFragment.class);
    }

    @Test
    public void packInspectionReportFailsOnItsAqlAndIsSignedWithADescription() throws Exception {
        app = AppDriver.login();
        String report = packReport(58, 0);
        StandIn.put("purchase/packCheckReport", "[" + report + "]");
        StandIn.reply(P + "/packCheckReport/getPackCheckReportPage", "{\"total\":1,\"packCheckReports\":[" + report + "]}");
        // The only AQL level, 0.65 with Ac 1 and Re 2, is also the default one.
        StandIn.reply("/qualityrelate-server/aql/getAllAqlByPutQuantity", "{\"aqls\":[{\"id\":1,\"aql\":0.65,\"ac\":1,\"re\":2}],\"defaultAql\":{\"id\":1,\"aql\":0.65,\"ac\":1,\"re\":2}}");
        StandIn.reply(P + "/packCheckReport/getInitPackCheckReportTask", "{\"detailOfTaskDetailInfos\":[{\"id\":\"\",\"name\":\"检验\",\"roleName\":\"包材检验员\","
                + "\"realtaskId\":\"91\",\"apiPath\":\"/purchase-server/packCheckReport/upPackCheckReportSignatureById\"}]}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材验货单");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment edit = Screens.opened(app, com.drarovia.purchase.pack.check.view.EditInspectionReportFragment.class);
        AppDriver.waitUntil(() -> shows(header(edit), "B001") && AppDriver.lastRequest("/aql/getAllAqlByPutQuantity") != null);
        // The AQL lookup uses the report's putQuantity of 1000 from packReport.
        assertEquals(1000, body("/aql/getAllAqlByPutQuantity").get("putQuantity").getAsInt());
        RecyclerView items = edit.getView().findViewById(R.id.recycler_view);
        AppDriver.type(item(items, 1), R.id.et_number, "3"); // 3 defects reach the A class's Re of 2: failed
        // The second item, the B-class one, gets a single defect.
        AppDriver.type(item(items, 2), R.id.et_number, "1");
        // Row 3 is the footer; the first save has no failure description and must be refused.
        tap(item(items, 3), "保存检验内容");
        assertTrue(shows(item(items, 3), "请填写不合格描述") || "请填写不合格描述".equals(AppDriver.lastToast()));
        AppDriver.type(item(items, 3), R.id.et_remark, "划痕超标");
        tap(item(items, 3), "保存检验内容");
        JsonObject saved = sent("/packCheckReport/upPackCheckReportById");
        assertEquals(58, saved.get("id").getAsInt());
        // The failed report is saved with checkReportStatus 1, the typed description and the
        // default AQL 0.65.
        assertEquals(1, saved.get("checkReportStatus").getAsInt());
        assertEquals("划痕超标", saved.get("belowDescription").getAsString());
        assertEquals(0.65, saved.get("a_aql").getAsDouble(), 0);
        JsonArray details = saved.getAsJsonArray("upPackCheckReportDetailJoins");
        // Item 1 keeps its 3 defects with status 1, and item 2 gets status 2.
        assertEquals(3, details.get(0).getAsJsonObject().get("belowQuantity").getAsInt());
        assertEquals(1, details.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(2, details.get(1).getAsJsonObject().get("status").getAsInt());

        // Signing from the footer row sends the report id "58" and then opens the report's detail.
        Screens.sign(app, item(items, 3), "包材检验员签名");
        JsonObject signed = sent("/packCheckReport/upPackCheckReportSignatureById");
        assertEquals("58", signed.get("dataId").getAsString());
        Screens.opened(app, com.drarovia.purchase.pack.check.view.InspectionReportDetailFragment.class);
    }

    @Test
    public void packArrivalLabelShowsTheStoredPack() throws Exception {
        String arrival = packArrival(63, 3, 2);
        Fragment detail = packArrival(arrival);
        // Storage record 82 with status 1 lets the detail open the entry detail rather than the
        // entry form.
        StandIn.put("storage/packPutStorage", "[{\"id\":82,\"status\":1,\"code\":\"BRK001\",\"packPutInfo\":" + arrival + ",\"packPutStorageLocations\":[{\"id\":1,\"quantity\":100}]}]");
        StandIn.reply(P + "/packPutInfo/getPackTagPrintDateById", "{\"basicPackId\":6,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"putDate\":" + DAY
                + ",\"batchCode\":\"B001\",\"putQuantity\":100,\"unitName\":\"个\",\"supplierName\":\"甲包材公司\",\"checkReportStatus\":2,\"expirationDate\":" + DAY
                + ",\"confirmCheckDate\":" + DAY + ",\"packPutPieces\":[{\"sortRemark\":\"1\",\"quantity\":100}]}");
        tap(detail.getView(), str(R.string.purchase_entering));
        Fragment entry = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.GodownEntryDetailFragment.class);
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/packPutStorage/getPackPutStorageById") != null);
        tap(entry.getView(), str(R.string.purchase_pack_label));
        // Option "one" of the print-method dialog opens the label screen.
        Screens.dialogWith("选择打印方式").findViewById(com.drarovia.resources.R.id.one).performClick();
        Fragment label = Screens.opened(app, com.drarovia.purchase.pack.check.view.PackLabelPrintFragment.class);
        AppDriver.waitUntil(() -> shows(label.getView(), "面霜瓶") && shows(label.getView(), "B001"));
        // The label data is asked for by arrival id 63.
        assertEquals(63, body("/packPutInfo/getPackTagPrintDateById").get("id").getAsInt());
    }

    @Test
    public void packInspectionReportRenewalHistoryListsTheEarlierReports() throws Exception {
        app = AppDriver.login();
        // redoHistory true is what makes the renewal-history button appear on the detail.
        String report = packReport(59, 1).replace("\"redoHistory\":false", "\"redoHistory\":true");
        StandIn.put("purchase/packCheckReport", "[" + report + "]");
        StandIn.reply(P + "/packCheckReport/getPackCheckReportPage", "{\"total\":1,\"packCheckReports\":[" + report + "]}");
        // The history lists the current report and report 56, the only one with a fallcause.
        StandIn.reply(P + "/packCheckReport/getAllPackCheckReportRedoHistoryByPackPutInfoId", "{\"packCheckReports\":[" + report + ","
                + packReport(56, 3).replace("\"redoHistory\"", "\"fallcause\":\"有效期将到\",\"editUserName\":\"李四\",\"redoHistory\"") + "]}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材验货单");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment detail = Screens.opened(app, com.drarovia.purchase.pack.check.view.InspectionReportDetailFragment.class);
        AppDriver.waitUntil(() -> Screens.find(detail.getView(), str(R.string.purchase_renewal_history)) != null);
        tap(detail.getView(), str(R.string.purchase_renewal_history));
        Fragment history = Screens.opened(app, com.drarovia.purchase.pack.check.view.RenewalHistoryFragment.class);
        AppDriver.waitUntil(() -> Screens.dataTable(history.getView()) != null);
        // 42 is the packPutInfoId every packReport carries.
        assertEquals(42, body("/packCheckReport/getAllPackCheckReportRedoHistoryByPackPutInfoId").get("packPutInfoId").getAsInt());
        // The reason in row 1 can only come from report 56, the only report with a fallcause.
        assertEquals("有效期将到", Screens.cell(Screens.dataTable(history.getView()), str(R.string.purchase_renewal_reason), 1));
    }

    // ---- helpers ----

    /** A pack inspection report (checkStatus 0 unchecked, 1 checked) with an A-class and a B-class item. */
    private static String packReport(long id, int checkStatus) {
        // putQuantity 1000 is what the AQL lookup sends; detail 581 is category 0 and 582 category
        // 1, the two items the pack report test fills.
        return "{\"id\":" + id + ",\"orderCode\":\"BCG001\",\"basicPackId\":6,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"unitName\":\"个\","
                + "\"supplierName\":\"甲包材公司\",\"batchCode\":\"B001\",\"createDate\":" + DAY + ",\"putDate\":" + DAY + ",\"expirationDate\":" + DAY + ",\"checkStatus\":" + checkStatus
                + ",\"confirmCheckDate\":" + DAY + ",\"decideDate\":" + DAY + ",\"checkReportStatus\":0,\"basicPackType\":0,\"putQuantity\":1000,\"piece\":10,\"takePiece\":3,\"takeQuantity\":80,"
                + "\"packPutInfoId\":42,\"redoHistory\":false,\"taskCode\":\"PURCHASE_021\","
                + "\"packCheckReportDetails\":[{\"id\":581,\"packTypeItemCategory\":0,\"packTypeItem\":\"瓶身划痕\",\"belowQuantity\":0,\"status\":0},"
                + "{\"id\":582,\"packTypeItemCategory\":1,\"packTypeItem\":\"瓶盖松动\",\"belowQuantity\":0,\"status\":0}]}";
    }

    /** Signs in and opens the add form of an open raw order line (2 kg to come, one purchase application of 2 kg). */
    private Fragment rawArrivalForm() throws Exception {
        app = AppDriver.login();
        String line = "{\"id\":31,\"plantrawOrderId\":31,\"orderCode\":\"CG001\",\"plantrawId\":5,\"plantrawCode\":\"YL001\",\"plantrawName\":\"甘油\",\"supplierId\":1,"
                + "\"supplierName\":\"甲原料公司\",\"_private\":0,\"applyTotalWeight\":2000,\"purchaseWeight\":2000,\"putWeight\":0,\"putStatus\":0,\"createDate\":" + DAY + "}";
        StandIn.reply(P + "/plantrawOrderDetail/getAllNotAllFeedbacksPlantrawOrderDetail", "{\"plantrawOrderDetails\":[" + line + "]}");
        // As in the pack case, the single closing brace is replaced so that application 71 of 2000
        // g is added inside the line.
        StandIn.reply(P + "/plantrawOrderDetail/getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById", line.replace("}", ",\"plantrawApplyDetails\":"
                + "[{\"id\":71,\"applyId\":23,\"applyCode\":\"SG002\",\"applyWeight\":2000,\"putWeight\":0,\"planDate\":" + DAY + "}]}"));
        // The list page already holds stored arrival 49; the add path starts from that list's add
        // button.
        String stored = PurchaseJobsTest.arrival(49, 0, 0, PurchaseJobsTest.IMG);
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoPage", "{\"total\":1,\"plantrawPutInfos\":[" + stored + "]}");
        PurchaseJobsTest.putInfo(stored);
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        tap(list.getView(), str(R.string.purchase_rerurn_record_add));
        Fragment pick = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.SeleteReturnRecordFragment.class);
        rows(pick, 1);
        click(pick, str(R.string.purchase_rerurn_record_operation), 0);
        // Choosing the line opens the add form, ready once its order code CG001 shows in the
        // header.
        Fragment add = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.AddReturnRecordFragment.class);
        AppDriver.waitUntil(() -> shows(header(add), "CG001"));
        return add;
    }

    /** Signs in and opens the edit form of a stored raw arrival of 1 kg in one piece. */
    private Fragment rawArrivalEdit() throws Exception {
        app = AppDriver.login();
        String arrival = PurchaseJobsTest.arrival(48, 0, 0, PurchaseJobsTest.IMG).replace("\"weight\"", "\"piece\":1,\"weight\"");
        StandIn.put("purchase/plantrawPutInfo", "[" + arrival + "]");
        StandIn.reply(P + "/plantrawPutInfo/getPlantrawPutInfoPage", "{\"total\":1,\"plantrawPutInfos\":[" + arrival + "]}");
        PurchaseJobsTest.putInfo(arrival);
        // The edit reply matches rawArrivalEdit's stored arrival: 1000 g already put, one
        // application and one piece of 1000.
        StandIn.reply(P + "/plantrawPutInfo/getUpInitPlantrawPutInfoById", "{\"plantrawPutInfo\":" + arrival + ",\"plantrawOrderDetail\":{\"id\":31,\"plantrawOrderId\":31,"
                + "\"supplierId\":1,\"plantrawId\":5,\"orderCode\":\"CG001\",\"_private\":0,\"applyTotalWeight\":2000,\"purchaseWeight\":2000,\"putWeight\":1000},"
                + "\"plantrawPutApplies\":[{\"plantrawApplyDetailId\":71,\"applyCode\":\"SG002\",\"applyWeight\":2000,\"weight\":1000,\"totalPutWeight\":1000,\"planDate\":" + DAY + "}],"
                + "\"plantrawPutPieces\":[{\"sortRemark\":\"1\",\"weight\":1000}]}");
        Fragment list = AppDriver.openMenu(app, MENU, "原料补单处理");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        AppDriver.waitUntil(() -> Screens.find(AppDriver.top(app).getView(), str(R.string.purchase_edit)) != null);
        tap(AppDriver.top(app).getView(), str(R.string.purchase_edit));
        Fragment edit = Screens.opened(app, com.drarovia.purchase.material.returnrecord.view.EditReturnRecordFragment.class);
        RecyclerView pieces = edit.getView().findViewById(R.id.recycler_view);
        // The form is ready only when the header shows P001 and the list has header, one piece and
        // footer.
        AppDriver.waitUntil(() -> shows(header(edit), "P001") && pieces.getAdapter().getItemCount() == 3); // header, one piece, footer
        return edit;
    }

    /** Signs in and opens the add form of an open pack order line (100 to come). */
    private Fragment packArrivalForm() throws Exception {
        app = AppDriver.login();
        String line = "{\"id\":35,\"packOrderId\":35,\"orderCode\":\"BCG001\",\"basicPackId\":6,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"supplierId\":2,"
                + "\"supplierName\":\"甲包材公司\",\"unitName\":\"个\",\"applyTotalQuantity\":100,\"purchaseQuantity\":100,\"putQuantity\":0,\"putStatus\":0,\"createDate\":" + DAY + "}";
        StandIn.reply(P + "/packOrderDetail/getAllNotAllFeedbacksPackOrderDetail", "{\"packOrderDetails\":[" + line + "]}");
        StandIn.reply(P + "/packOrderDetail/getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById", line.replace("}", ",\"packApplyDetails\":"
                + "[{\"id\":72,\"applyId\":25,\"applyCode\":\"BSG002\",\"applyQuantity\":100,\"putQuantity\":0,\"planDate\":" + DAY + "}]}"));
        Fragment list = AppDriver.openMenu(app, MENU, "包材补单处理");
        tap(list.getView(), str(R.string.purchase_rerurn_record_add));
        Fragment pick = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.SeleteReturnRecordFragment.class);
        rows(pick, 1);
        click(pick, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment add = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.AddReturnRecordFragment.class);
        AppDriver.waitUntil(() -> shows(header(add), "BCG001"));
        return add;
    }

    /** Signs in and opens the edit form of a stored pack arrival of 100 in one piece. */
    private Fragment packArrivalEdit() throws Exception {
        // packArrival(String) signs in, sets app and opens the detail from which the edit button
        // is tapped.
        String arrival = packArrival(64, 0, 0);
        Fragment detail = packArrival(arrival);
        StandIn.reply(P + "/packPutInfo/getUpInitPackPutInfoById", "{\"packPutInfo\":" + arrival + ",\"packOrderDetail\":{\"id\":35,\"packOrderId\":35,\"orderCode\":\"BCG001\","
                + "\"basicPackId\":6,\"supplierId\":2,\"unitName\":\"个\",\"applyTotalQuantity\":200,\"purchaseQuantity\":200,\"putQuantity\":100,\"putStatus\":1},"
                + "\"packPutApplies\":[{\"packApplyDetailId\":72,\"applyCode\":\"BSG002\",\"applyQuantity\":200,\"quantity\":100,\"totalPutQuantity\":100,\"planDate\":" + DAY + "}],"
                + "\"packPutPieces\":[{\"sortRemark\":\"1\",\"quantity\":100}]}");
        tap(detail.getView(), str(R.string.purchase_edit));
        Fragment edit = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.EditReturnRecordFragment.class);
        RecyclerView pieces = edit.getView().findViewById(R.id.recycler_view);
        // Three adapter items mean header, the one stored piece and footer.
        AppDriver.waitUntil(() -> shows(header(edit), "B001") && pieces.getAdapter().getItemCount() == 3);
        return edit;
    }

    /** A pack arrival: status 2 inspected; checkReportStatus 1 failed, 2 passed. */
    private static String packArrival(long id, int status, int checkReportStatus) {
        // The arrival links packPutStorageId 82, which the storage tests store under that id, and
        // has 100 units in one piece.
        return "{\"id\":" + id + ",\"orderCode\":\"BCG001\",\"basicPackId\":6,\"basicPackCode\":\"BC001\",\"basicPackName\":\"面霜瓶\",\"unitName\":\"个\","
                + "\"supplierName\":\"甲包材公司\",\"batchCode\":\"B001\",\"putDate\":" + DAY + ",\"expirationDate\":" + DAY + ",\"status\":" + status
                + ",\"checkReportStatus\":" + checkReportStatus + ",\"putQuantity\":100,\"piece\":1,\"packPutStorageId\":82,\"deliverVoucherImg\":\"" + PurchaseJobsTest.IMG + "\"}";
    }

    /** Signs in, lists this pack arrival and opens its detail. */
    private Fragment packArrival(String arrival) throws Exception {
        app = AppDriver.login();
        // The arrival is both stored and sent in the page reply, so the list shows it as its only
        // row.
        StandIn.put("purchase/packPutInfo", "[" + arrival + "]");
        StandIn.reply(P + "/packPutInfo/getPackPutInfoPage", "{\"total\":1,\"packPutInfos\":[" + arrival + "]}");
        // The by-id reply gives an order line that is fully put (putStatus 2) with no applications
        // or pieces; the detail is ready once batch B001 shows.
        StandIn.reply(P + "/packPutInfo/getPackPutInfoById", "{\"packPutInfo\":" + arrival + ",\"packOrderDetail\":{\"packOrderId\":35,\"orderCode\":\"BCG001\","
                + "\"applyTotalQuantity\":100,\"purchaseQuantity\":100,\"putQuantity\":100,\"putStatus\":2},\"packPutApplies\":[],\"packPutPieces\":[]}");
        Fragment list = AppDriver.openMenu(app, MENU, "包材补单处理");
        rows(list, 1);
        click(list, str(R.string.purchase_rerurn_record_operation), 0);
        Fragment detail = Screens.opened(app, com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment.class);
        AppDriver.waitUntil(() -> shows(detail.getView(), "B001"));
        return detail;
    }

    /** Types a piece's weight into its row of the form's list (row 0 is the header). */
    private static void typePiece(RecyclerView list, int row, String kg) {
        // kg is typed as text, e.g. "1.5", which the form sends as 1500 grams.
        AppDriver.type(item(list, row), R.id.et_weight, kg);
    }

    private static String weight(View piece) {
        // Reads what a piece row's weight field shows, e.g. "1" after averaging 2 kg over two
        // pieces.
        return ((android.widget.TextView) piece.findViewById(R.id.et_weight)).getText().toString();
    }

    private static String quantity(View piece) {
        // Reads what a pack piece row's count field shows, e.g. "50" after averaging 100 over two
        // pieces.
        return ((android.widget.TextView) piece.findViewById(R.id.et_quantity_a)).getText().toString();
    }

    /** A row of a form's list, laid out in a tall box so that rows below the header exist. */
    private static View item(RecyclerView list, int row) {
        // A 1200 by 6000 box is measured and laid out at once, so rows below the header are bound
        // without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 6000);
        // findViewHolderForAdapterPosition is null for a row not laid out, so an out-of-range row
        // ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Taps the picture chooser; the photo picker hands back a small picture. */
    private void choosePhoto(View chooser) throws Exception {
        // Storage and camera permissions are granted first so the chooser's permission checks pass
        // and the click goes on to start the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chooser.performClick();
        AppDriver.idle();
        Intent pick = shadowOf(app).getNextStartedActivityForResult().intent;
        // nanoTime in the name gives each photo its own file, so a later photo in the same test
        // doesn't overwrite an earlier one.
        File picture = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's reply carries a list of one path under "data", answered with RESULT_OK for
        // the intent the click started.
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<>(Collections.singletonList(picture.getAbsolutePath()))));
        AppDriver.idle();
    }

    private String str(int id) {
        // Resolves string resources through app, so it works only after a helper or
        // AppDriver.login has set it.
        return app.getString(id);
    }
}
