package com.gallatix.jndproductstandard;

import static com.gallatix.jndproductstandard.StandardScreens.STANDARD;
import static com.gallatix.jndproductstandard.StandardScreens.cell;
import static com.gallatix.jndproductstandard.StandardScreens.click;
import static com.gallatix.jndproductstandard.StandardScreens.open;
import static com.gallatix.jndproductstandard.StandardScreens.opened;
import static com.gallatix.jndproductstandard.StandardScreens.rows;
import static com.gallatix.jndproductstandard.StandardScreens.sent;
import static com.gallatix.jndproductstandard.StandardScreens.shows;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;
import com.gallatix.jndproductstandard.enterprisestandard.view.StandardDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Enterprise and national standards, each job from the start: sign in, the menu entry, the list, a detail, a form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp-mdpi") // tall enough that the side menu shows the 产品标准 group's entries
public class StandardJobsTest {
    private static final long DAY = 1700000000000L;

    static String standard(long id, String name, String code, int status) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"code\":\"" + code + "\",\"department\":\"质量部\",\"takeDate\":" + DAY
                + ",\"status\":" + status + ",\"type\":1,\"use\":false}";
    }

    /** A standard with one test item (block physics_2_turbid) as getCompanyStandardByIdAndItemType returns it. */
    static String withItem(String standard) {
        return standard.substring(0, standard.length() - 1) + ",\"companyItems\":[{\"id\":7,\"name\":\"浊度\",\"blockType\":1,"
                + "\"canInconformity\":0,\"block\":{\"id\":3,\"code\":\"physics_2_turbid\"}}]}";
    }

    @Test
    public void enterpriseStandardListAndDetail() throws Exception {
        JndActivity app = AppDriver.login();
        StandIn.put("standard/companyStandard", "[" + standard(1, "面霜企业标准", "Q/JND 001", 0) + "," + standard(2, "乳液企业标准", "Q/JND 002", 2) + "]");
        StandIn.reply(STANDARD + "/companyStandard/getCompanyStandardByIdAndItemType", withItem(standard(2, "乳液企业标准", "Q/JND 002", 2)));
        Fragment list = open(app, "企业标准");
        rows(list, 2);
        assertEquals("面霜企业标准", cell(list, "标准名称", 0));
        assertEquals("正常", cell(list, "状态", 0));
        assertEquals("作废", cell(list, "状态", 1));
        assertEquals(-1, sent("/companyStandard/getCompanyStandardByCompanyPage").get("companyStatus").getAsInt());

        click(list, "操作", 1);
        Fragment detail = opened(app, StandardDetailFragment.class);
        assertEquals(2, sent("/companyStandard/getCompanyStandardByIdAndItemType").get("id").getAsInt());
        AppDriver.idle(); System.out.println("=== " + StandardScreens.texts(detail.getView()));
        AppDriver.waitUntil(() -> shows(detail.getView(), "Q/JND 002"));
        assertEquals("浊度", cell(detail, "检验项目", 0));
        assertEquals("必需", cell(detail, "是否可不适用", 0));
    }
}
