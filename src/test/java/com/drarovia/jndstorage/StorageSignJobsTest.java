package com.drarovia.jndstorage;

import static com.drarovia.jndstorage.StorageMoreJobsTest.SIGNER;
import static com.drarovia.jndstorage.StorageMoreJobsTest.finishedStock;
import static com.drarovia.jndstorage.StorageMoreJobsTest.halfStock;
import static com.drarovia.zhuangsu.Screens.opened;
import static com.drarovia.zhuangsu.Screens.sent;
import static com.drarovia.zhuangsu.Screens.sign;
import static com.drarovia.zhuangsu.Screens.tapAny;
import static com.drarovia.zhuangsu.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The storage jobs that end in a signature (rework, scrap), and the forms behind shipments, put-ins, receives and returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class StorageSignJobsTest {
    static final String S = StorageJobsTest.S;

    @Test
    public void halfReworkIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "halfRework/initHalfReworkTask", SIGNER);
        StandIn.reply(S + "halfRework/publishHalfReworkTask", "{\"dataId\":30}");
        tapAny(halfStock(app, 2, 0).getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfReworkFragment.class);
        AppDriver.type(rework.getView(), R.id.et_reason, "颜色偏深");
        sign(app, waitFor(app, "仓管员签名"), "仓管员签名");
        JsonObject task = sent("/publishHalfReworkTask");
        assertEquals(14, task.get("halfStorageId").getAsInt());
        assertEquals("颜色偏深", task.get("reason").getAsString());
        assertTrue(task.get("signatureImg").getAsString().startsWith("http"));
        opened(app, com.drarovia.jndstorage.half.storage.view.HalfReworkDetailFragment.class);
        assertEquals(30, sent("/getHalfReworkById").get("id").getAsInt());
    }

    @Test
    public void finishedReworkIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "finishedRework/getInitFinishedReworkTask", SIGNER);
        StandIn.reply(S + "finishedRework/publishFinishedReworkTask", "{\"dataId\":31}");
        tapAny(finishedStock(app, 0).getView(), "添加返工");
        Fragment rework = opened(app, com.drarovia.jndstorage.finishproduct.storage.view.AddFinishReworkFragment.class);
        AppDriver.type(rework.getView(), R.id.et_reason, "漏液");
        sign(app, waitFor(app, "仓管员签名"), "仓管员签名");
        JsonObject task = sent("/publishFinishedReworkTask");
        assertEquals(18, task.get("finishedStorageId").getAsInt());
        assertEquals("漏液", task.get("reason").getAsString());
        opened(app, com.drarovia.jndstorage.finishproduct.storage.view.FinishReworkDetailFragment.class);
        assertEquals(31, sent("/getFinishedReworkById").get("id").getAsInt());
    }

    @Test
    public void halfScrapIsSentBySigning() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.reply(S + "halfStorScrap/getInitHalfStorScrapTask", SIGNER);
        StandIn.reply(S + "halfStorScrap/publishHalfStorScrapTask", "{\"dataId\":32}");
        StandIn.reply("/system-server/companyOrganization/getAllResponsibleCompanyOrganization",
                "{\"getAllResponsibleCompanyOrganizationDetailOuts\":[{\"id\":6,\"name\":\"配制车间\"}]}");
        tapAny(halfStock(app, 1, 0).getView(), "添加报废");
        Fragment scrap = opened(app, com.drarovia.jndstorage.half.storage.view.AddHalfStorageScrapFragment.class);
        waitFor(app, "仓管员签名");
        AppDriver.type(scrap.getView(), R.id.et_weight, "1.5");
        AppDriver.type(scrap.getView(), R.id.et_reason, "污染");
        pick(app, scrap.getView().findViewById(R.id.ct_department));
        sign(app, scrap.getView(), "仓管员签名");
        JsonObject task = sent("/publishHalfStorScrapTask");
        assertEquals(14, task.get("halfStorageId").getAsInt());
        assertEquals(1500, task.get("scrapWeight").getAsInt());
        assertEquals(6, task.get("dutyOrganizationId").getAsInt());
        assertEquals("DD-03", task.get("orderCode").getAsString());
        opened(app, com.drarovia.jndstorage.half.storage.view.HalfStorageScrapDetailFragment.class);
        assertEquals(32, sent("/getHalfStorScrapById").get("id").getAsInt());
    }

    /** Opens a chooser's picker and confirms its first choice. */
    static void pick(JndActivity app, View chooser) {
        View tappable = clickable(chooser);
        tappable.performClick();
        AppDriver.idle();
        int submit = app.getResources().getIdentifier("btnSubmit", "id", app.getPackageName());
        View root = app.getWindow().getDecorView();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(submit) != null) {
                root = d.getWindow().getDecorView();
            }
        }
        root.findViewById(submit).performClick();
        AppDriver.idle();
    }

    static View clickable(View v) {
        if (v.hasOnClickListeners() && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
