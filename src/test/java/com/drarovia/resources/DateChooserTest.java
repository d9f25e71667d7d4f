/*
 * Drives date chooser fields through their picker dialog. The first test fills the user-add form
 * far enough to save it, picks a day next year in the entry-date field, and checks both the field
 * text and the entryDate sent with /user/addUser. The second test inflates a purchase header
 * layout straight into the activity and picks a day last year. Both open the picker by clicking
 * the field's third child and set the year, month and day NumberPicker wheels found through id and
 * wheel. They then confirm with btnSubmit.
 */
package com.drarovia.resources;

import static com.drarovia.zhuangsu.Screens.body;
import static com.drarovia.zhuangsu.Screens.dialogWith;
import static com.drarovia.zhuangsu.Screens.shows;
import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.drarovia.jndsystem.R;
import com.drarovia.resources.view.MyChooseTextView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.drarovia.zhuangsu.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.StandIn;

/** The shared date chooser on a real form: the picked day shows in the field and goes out with the saved form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class DateChooserTest {

    @Test
    public void pickedEntryDateFillsTheFieldAndIsSaved() throws Exception {
        JndActivity app = AppDriver.login();
        String sys = "/system-server";
        // Canned replies for the user list, the ID card read and the two verify calls the add form
        // makes.
        StandIn.reply(sys + "/user/getUserPage", "{\"total\":0,\"users\":[]}");
        StandIn.reply(sys + "/user/distinguishUserIdCard", "{\"name\":\"钱七\",\"idNumber\":\"11010519491231002X\",\"address\":\"北京市朝阳区\","
                + "\"birthday\":\"1949年12月31日\",\"people\":\"汉\",\"sex\":\"女\"}");
        StandIn.reply(sys + "/user/verifyByLinkmanphone", "{\"success\":true}");
        StandIn.reply(sys + "/user/verifyByIdentity", "{\"success\":true}");
        Fragment list = AppDriver.openMenu(app, "系统管理", "用户管理");
        tap(list.getView(), "添加");
        Fragment add = AppDriver.top(app);
        File photo = File.createTempFile("idcard", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The temp file's path goes back in the result's "result" extra as the card photo. The
        // wait below holds until the name from the distinguishUserIdCard reply is shown.
        add.onActivityResult(10002, 20, new Intent().putExtra("result", photo.getAbsolutePath())); // the card camera's photo
        AppDriver.waitUntil(() -> shows(add.getView(), "钱七"));
        // the form is saved without the card photo
        add.getView().findViewById(R.id.cpv_id_force).findViewById(com.drarovia.resources.R.id.but_delete).performClick();
        // Deleting the photo asks for confirmation in a dialog holding system_delete_pic_warning;
        // its right button confirms.
        dialogWith(add.getString(R.string.system_delete_pic_warning)).findViewById(com.drarovia.resources.R.id.btnRight).performClick();
        AppDriver.type(add.getView(), R.id.et_mobile, "13900000009");
        // Waiting for the phone check's request keeps the save below from running before that
        // check has been made.
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/verifyByLinkmanphone") != null);

        // the entry date: a tap on the field opens the picker (days from today on); choose 15 March next year and confirm
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DateChooseView entry = add.getView().findViewById(R.id.ct_in_date);
        ((ViewGroup) entry).getChildAt(2).performClick();   // the field's click layer
        AppDriver.idle();
        View decor = app.getWindow().getDecorView();
        // One year ahead puts 15 March after today, whatever today is, so it lies inside a picker
        // range that starts today.
        wheel(decor, "year").setValue(year);
        wheel(decor, "month").setValue(3);
        wheel(decor, "day").setValue(15);
        decor.findViewById(id("btnSubmit")).performClick();
        AppDriver.idle();
        // The field shows yyyy-MM-dd. With Y as the current year, the expected text is
        // (Y+1)-03-15.
        assertEquals(year + "-03-15", entry.getText());
        assertNull(decor.findViewById(id("btnSubmit")));  // the picker is gone

        Thread.sleep(2500); // the save button takes one click per two seconds
        AppDriver.idle();
        tap(add.getView(), "保存基本信息");
        AppDriver.waitUntil(() -> AppDriver.lastRequest("/user/addUser") != null);
        // entryDate is sent as epoch milliseconds. Formatting it with yyyy-MM-dd in the default
        // time zone must give back the picked day.
        long sent = body("/user/addUser").get("entryDate").getAsLong();
        assertEquals(year + "-03-15", new SimpleDateFormat("yyyy-MM-dd").format(sent));
    }

    @Test
    public void aDateFieldWithoutRangeAttributesTakesAPastDay() throws Exception {
        // Started without login; the layout is added to the activity's content so the field is
        // attached before it is clicked.
        JndActivity app = AppDriver.start();
        ViewGroup content = app.findViewById(android.R.id.content);
        View header = LayoutInflater.from(app).inflate(R.layout.purchase_view_add_return_record_header, content, false);
        content.addView(header);
        MyChooseTextView<?> date = header.findViewById(R.id.ct_return_date);   // time mode, no currentTime/futureTime
        // A year back: this field sets neither currentTime nor futureTime, and the check is that
        // it still accepts a past day.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        ((ViewGroup) date).getChildAt(2).performClick();   // the field's click layer
        AppDriver.idle();
        View decor = app.getWindow().getDecorView();
        wheel(decor, "year").setValue(year);
        wheel(decor, "month").setValue(3);
        wheel(decor, "day").setValue(15);
        decor.findViewById(id("btnSubmit")).performClick();
        AppDriver.idle();
        assertEquals(year + "-03-15", date.getText());
    }

    /**
     * Looks ids up by name at run time, because the picker's ids are not taken from this module's
     * R class. getIdentifier returns 0 for an unknown name.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The wheel in the picker's slot with this id. */
    private static NumberPicker wheel(View decor, String name) {
        return Screens.find(decor.findViewById(id(name)), NumberPicker.class);
    }
}
