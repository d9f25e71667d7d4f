/*
 * Robolectric tests that sign in or start JndActivity through AppDriver, script backend answers
 * with StandIn, then drive real screens and custom widgets. Each test checks that a view has a
 * laid-out size, shows the expected words and reacts to a click. Screens supplies the view
 * searches, dialog waits and request-body reads. AppDriver.waitUntil and idle run the main looper,
 * so answers handed on from io threads reach the views before each assertion.
 */
package com.drarovia.resources;

import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovia.resources.base.JndDialog;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.MyChooseTextView;
import com.drarovia.resources.view.TipDialog;
import com.drarovia.resources.view.recycler_table.RecyclerTableView;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableColumn;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.TvLoginEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Lists, buttons and picture slots take room on screen and answer a tap as the code expects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class ViewRoomTest {
    /**
     * Prefix of the system service paths given to StandIn.reply; the put() calls take a bare
     * resource name instead.
     */
    static final String SYS = "/system-server";

    @Test
    public void transactionCentreListShowsAndItsRowOpensTheMessage() throws Exception {
        JndActivity app = AppDriver.login();
        // Seeded after login, so the reload posted next is what fetches it; the assertions below
        // expect it in the rvNotHandle list.
        StandIn.put("system/userMessage", "[{\"id\":1,\"title\":\"领料提醒\",\"description\":\"请领取原料\",\"status\":0,\"skip\":0,"
                + "\"acceptDate\":1700000000000}]");
        EventBus.getDefault().post(new FragmentResult(1527)); // the centre reloads its lists
        View centre = AppDriver.top(app).getView();
        RecyclerView inbox = centre.findViewById(com.drarovia.jndsystem.R.id.rvNotHandle);
        // the loading placeholder is a child too, until the page comes
        AppDriver.waitUntil(() -> inbox.getChildCount() > 0 && shows(inbox.getChildAt(0), "领料提醒"));
        // Both lists need a real height: a zero-height RecyclerView could still hold children, so
        // the child check above alone would not catch a collapsed list.
        assertTrue("待处理事务 list height", inbox.getHeight() > 0);
        assertTrue(centre.findViewById(com.drarovia.jndsystem.R.id.rvHandle).getHeight() > 0);
        View row = inbox.getChildAt(0);
        assertTrue(row.isShown() && row.getHeight() > 0 && shows(row, "领料提醒"));
        // The row's click should open a dialog carrying the record's description rather than its
        // title; dialogWith waits up to ten seconds for it.
        row.performClick();
        AppDriver.idle();
        assertNotNull(dialogWith("请领取原料"));
    }

    @Test
    public void tvBoardLineChoiceIsConfirmedWithItsButton() throws Exception {
        JndActivity app = AppDriver.login();
        // Scripted before the TV login event, because that event triggers this fetch; ids 21 and
        // 22 let the last assertion tell which line was sent.
        StandIn.reply(SYS + "/companyOrganization/getAllCompanyOrganizationByTokenAndRoleType", "{\"productions\":["
                + line(21, "一号线") + "," + line(22, "二号线") + "]}");
        // A TV login carries an identity and a view code; posting it on the default EventBus is
        // what should bring up SelectLineFragment.
        TvLoginEvent event = new TvLoginEvent();
        event.setIdentity("tv-key-5");
        event.setViewCode("v2");
        EventBus.getDefault().post(event);
        // Waits on both the fragment's class name and the second line's text, since the fragment
        // can be on top before its list has arrived.
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("SelectLineFragment")
                && shows(AppDriver.top(app).getView(), "二号线"));
        View screen = AppDriver.top(app).getView();
        // Picking the second line rather than the first shows that the confirm sends the chosen
        // entry, not a default.
        AppDriver.clickText(screen, "二号线");
        View confirm = screen.findViewById(com.drarovia.jndsystem.R.id.btn_confirm);
        assertTrue("confirm height", confirm.isShown() && confirm.getHeight() > 0);
        assertTrue(shows(confirm, "确定"));
        confirm.performClick();
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/scanQRCodeLogin") != null);
        // companyOrganizationId must equal the picked line's id, 22, read from the JSON body the
        // app sent.
        assertEquals(22, Screens.body("/user/scanQRCodeLogin").get("companyOrganizationId").getAsInt());
    }

    @Test
    public void emptyIdCardSlotOpensThePictureChoice() throws Exception {
        JndActivity app = AppDriver.login();
        // An empty user page keeps the list screen without rows, so only its add button is used.
        StandIn.reply(SYS + "/user/getUserPage", "{\"total\":0,\"users\":[]}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        tap(list.getView(), "添加");
        Fragment add = AppDriver.top(app);
        View slot = add.getView().findViewById(com.drarovia.jndsystem.R.id.cpv_id_force);
        // An empty slot has its delete button gone; a click should then offer the choice dialog
        // instead of opening a viewer.
        assertEquals(View.GONE, slot.findViewById(R.id.but_delete).getVisibility());
        slot.performClick();
        AppDriver.idle();
        assertNotNull(dialogWith("选择方式"));
        assertEquals(add, AppDriver.top(app)); // no picture viewer
    }

    @Test
    public void changePasswordConfirmIsReadable() throws Exception {
        JndActivity app = AppDriver.login();
        View screen = AppDriver.openMenu(app, "系统管理", "修改密码").getView();
        CardView confirm = screen.findViewById(com.drarovia.jndsystem.R.id.btn_confirm);
        TextView word = Screens.find(confirm, TextView.class);
        assertEquals("确定", word.getText().toString());
        // The word's colour and the card's background must differ, otherwise the confirm text
        // would not be seen on its button.
        assertNotEquals(word.getCurrentTextColor(), confirm.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void detailGridPlacesEveryItemWhenWideItemsLeaveGaps() throws Exception {
        JndActivity app = AppDriver.start();
        // Three columns: with each item spanning two, no two items fit one row, so every row
        // leaves a one-column gap.
        JndGridLayout grid = new JndGridLayout(app, 3);
        List<KeyValueBean> items = new ArrayList<>();
        for (String key : new String[]{"订单号：", "客户名：", "备注："}) {
            items.add(new KeyValueBean.Builder().setKey(key).setValue("-").setColumn(2).build());
        }
        grid.setData(items); // two of three columns each: one item a row
        // Three children for three items: a layout that dropped an item after a gap would give
        // fewer, and the last key is also looked up by its text.
        assertEquals(3, grid.getChildCount());
        assertNotNull(Screens.withText(grid, "备注："));
    }

    @Test
    public void keyStaysRightAlignedWhenItsValuesAreAdded() throws Exception {
        JndActivity app = AppDriver.start();
        KeyLinerLayoutTextView row = new KeyLinerLayoutTextView(app); // key on the right by default
        ((ViewGroup) app.findViewById(android.R.id.content)).addView(row);
        row.setKeyText("备注：");
        TextView value = new TextView(app);
        value.setText("-");
        // Adding a value view is the step that must not reset the key's gravity; idle lets any
        // posted layout work run before the check.
        row.addTextView(value);
        AppDriver.idle();
        // Masking keeps only the horizontal bits, so a vertical gravity set alongside does not
        // change the comparison.
        assertEquals(Gravity.RIGHT, row.getKeyText().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void labelKeepsItsBackgroundWhenTheSkinChanges() throws Exception {
        JndActivity app = AppDriver.start();
        KeyLinerLayoutTextView row = new KeyLinerLayoutTextView(app);
        ((ViewGroup) app.findViewById(android.R.id.content)).addView(row);
        row.setKeyText("状态：");
        // getTextView builds a label with white text on red; the check reads the background back
        // as a ColorDrawable and expects red to survive updateSkin.
        TextView label = row.getTextView("加急", Color.WHITE, Color.RED);
        row.addTextView(label);
        row.updateSkin(null, null); // as the skin manager does on a skin change
        assertEquals(Color.RED, ((ColorDrawable) label.getBackground()).getColor());
    }

    @Test
    public void cityChooserFillsInThePickedPlace() throws Exception {
        JndActivity app = AppDriver.start();
        MyChooseTextView<String> city = new MyChooseTextView<>(app);
        // The list passed to addData is empty, so the expected text has to come from the city
        // picker's own wheels.
        city.setPickMode(MyChooseTextView.CITY_PICK);
        ((ViewGroup) app.findViewById(android.R.id.content)).addView(city, new ViewGroup.LayoutParams(600, 108));
        city.addData(new ArrayList<>());
        // pick() with no index turns no wheel and confirms whatever the wheels show first, which
        // joins into the expected place text.
        Screens.pick(app, city);
        assertEquals("北京市市辖区东城区", city.getText());
    }

    @Test
    public void questionBuiltAgainFromItsBuilderStillAnswers() throws Exception {
        JndActivity app = AppDriver.start();
        // A one-element array so the anonymous listener can count right-button clicks.
        int[] confirmed = {0};
        JndDialog.Builder builder = new JndDialog.Builder(app).setLeftButtonText("取消").setRightButtonText("确定")
                .setMessage("是否确认保存？").setButtonClick(new JndDialog.ButtonClick() {
                    @Override
                    public void onRightButtonClick(JndDialog dialog) {
                        confirmed[0]++;
                    }
                });
        builder.create().show();                                   // asked, then cancelled
        // The left button cancels; if it also ran onRightButtonClick the count would end at 2.
        dialogWith("是否确认保存？").findViewById(R.id.btnLeft).performClick();
        AppDriver.idle();
        builder.create().show();                                   // asked again, as the signing pad does
        dialogWith("是否确认保存？").findViewById(R.id.btnRight).performClick();
        AppDriver.idle();
        // Exactly one: the second dialog made from the same builder must still deliver its right
        // click, and the cancel must not count.
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void tipDialogShowsTheButtonWordsItIsGiven() throws Exception {
        JndActivity app = AppDriver.start();
        // Both words given to the builder must appear in the dialog's window rather than any
        // default button labels.
        new TipDialog.Builder(app).setMessage("是否提交？")
                .setBackText("返回").setEnterText("提交").create().show();
        View dialog = dialogWith("是否提交？").getWindow().getDecorView();
        assertTrue(shows(dialog, "返回") && shows(dialog, "提交"));
    }

    @Test
    public void checkBoxColumnShowsAFlagReadThroughItsIsGetter() throws Exception {
        JndActivity app = AppDriver.start();
        RecyclerTableView<Pick> table = new RecyclerTableView<>(app);
        ((ViewGroup) app.findViewById(android.R.id.content)).addView(table);
        // The column is bound to the property name checked; Pick offers only isChecked(), so the
        // box shows ticked only if the table finds the is-prefixed getter.
        table.setColumn(new ArrayList<>(Collections.singletonList(new RecyclerTableColumn<Pick>(2, 100, "checked", "选中"))));
        table.setData(new ArrayList<>(Collections.singletonList(new Pick())));
        AppDriver.idle();
        assertTrue(Screens.find(table, CheckBox.class).isChecked());
    }

    /** A row whose flag is read as isChecked(), as a Java bean names a boolean getter. */
    public static class Pick {
        /**
         * Starts true, so a ticked box can come only from reading this field through isChecked().
         */
        private boolean checked = true;

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * One production-line JSON record; every field but id and name is fixed, so the lines differ
     * only in these two.
     */
    private static String line(long id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"createDate\":1700000000000,\"scanConfectStatus\":0,\"remark\":\"\"}";
    }
}
