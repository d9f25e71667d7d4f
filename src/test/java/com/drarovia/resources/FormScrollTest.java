/*
 * Two checks on form widgets. In the first, the supplier add form is scrolled to its contact phone
 * field with MyNestedScrollView.setScrollViewscrollTo, and the field must then lie wholly in the
 * window. In the second, a JndEditTextView must report one set of its inner input's text exactly
 * once through its setOnTextChangeByRemove listener. isInside walks parents to tie the phone field
 * to the scroll view before scrolling.
 */
package com.drarovia.resources;

import static com.drarovia.zhuangsu.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.MyNestedScrollView;
import com.drarovia.zhuangsu.AppDriver;
import com.drarovia.zhuangsu.JndActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A form taller than the screen scrolls, so its lowest field can be reached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1200dp-h800dp-mdpi")
public class FormScrollTest {

    @Test
    public void lowestSupplierFieldScrollsIntoView() throws Exception {
        JndActivity app = AppDriver.login();
        Fragment list = AppDriver.openMenu(app, "采购管理", "原料：物料供应商管理");
        tap(list.getView(), "添加供应商");
        AppDriver.waitUntil(() -> AppDriver.top(app).getClass().getSimpleName().equals("AddPlantrawSupplierFragment"));
        View form = AppDriver.top(app).getView();
        View phone = form.findViewById(R.id.et_linkman_phone);
        MyNestedScrollView scroll = form.findViewById(R.id.nested_scroll_view);
        // Checked first: a field outside this scroll view could not be brought into view by
        // scrolling it.
        assertTrue("the form's rows sit in its scroll view", scroll != null && isInside(phone, scroll));

        scroll.setScrollViewscrollTo(phone);                       // as the form does for a field left empty
        AppDriver.idle();
        Rect seen = new Rect();
        assertTrue("联系人手机号码 is " + phone.getHeight() + " px tall", phone.isShown() && phone.getHeight() > 0
                && phone.getGlobalVisibleRect(seen));
        // getGlobalVisibleRect fills seen with the visible part only. Equal heights mean nothing
        // is clipped; a 40 px field half below the window would give 20.
        assertEquals("all of it in the window", phone.getHeight(), seen.height());
    }

    @Test
    public void fieldReportsEachEditOnceWhenItsListenerIsSet() throws Exception {
        JndActivity app = AppDriver.start();
        JndEditTextView field = new JndEditTextView(app);
        List<String> reported = new ArrayList<>();
        field.setOnTextChangeByRemove((text, start, before, count) -> reported.add(text)); // as a list row binds it
        field.getInputText().setText("12");
        // One setText of "12" is one edit, so exactly one report carrying the full text is
        // expected; a repeated listener call would lengthen the list.
        assertEquals(Collections.singletonList("12"), reported);
    }

    private static boolean isInside(View v, View ancestor) {
        // The walk stops at the first parent that is not a View, so a detached view, or one under
        // another branch, gives false.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }
}
