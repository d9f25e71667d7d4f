/*
 * Global, mutable table-styling values read straight from static fields. setSkinMode swaps five
 * colors between a dark and a white palette. setTableTextSize recomputes sizes and paddings from
 * fixed base numbers, so repeated calls replace earlier ones instead of compounding. Changes reach
 * only code that reads the fields afterwards.
 */
package com.bin.david.form;

import android.app.Application;
import android.graphics.Color;

import com.bin.david.form.annotation.SkinMode;

public class JndTableConstant {
    /*是否启用button和跟点击事件*/
    public static final boolean COLUMN_NORMAL_LISTENER = true;
    public static final boolean COLUMN_NORMAL_LISTENER_KEY_ONLY = false;

    public static Application sInstance;
    public static Long CLICK_DURATION = 300l;

    public static float BUTTON_WIDTH = 80;
    public static int BUTTON_TEXT_SIZE = 22;
    public static int BUTTON_ROUND_SIZE = 5;
    /**
     * These starting colors match neither palette in setSkinMode and last only until it is first
     * called.
     */
    public static int BUTTON_BG_COLOR = Color.parseColor("#0099ff");
    public static int BUTTON_TEXT_COLOR = Color.parseColor("#f2f2f2");
    public static int HEIGHT = 45;
    public static int CONTENT_TEXT_SIZE = 22;
    public static int CONTENT_TEXT_COLOR = Color.WHITE;
    public static int TABLE_TITLE_SIZE = 34;
    public static int TABLE_TITLE_COLOR = Color.WHITE;
    public static int COLUMN_TITLE_SIZE = 22;
    public static int COLUMN_TITLE_COLOR = Color.WHITE;
    public static int SKIN = 0;
    public static int TABLE_HOR_PADDING = 5;
    public static int TABLE_VER_PADDING = 5;
    public static int TABLE_TITLE_VERTICAL_PADDING = 20;

    /**
     * 保存应用实例
     */
    public static void init(Application app){
        sInstance = app;
    }

    public static void setSkinMode(@SkinMode int skin){
        SKIN = skin;
        // Any value other than WHITE, including BLACK or an unchecked int, takes the dark-skin
        // branch with white text.
        if(skin == SkinMode.WHITE){
            BUTTON_BG_COLOR = Color.parseColor("#84BFFF");
            BUTTON_TEXT_COLOR = Color.parseColor("#000000");
            CONTENT_TEXT_COLOR = Color.parseColor("#000000");
            TABLE_TITLE_COLOR = Color.parseColor("#000000");
            COLUMN_TITLE_COLOR = Color.parseColor("#000000");
        }else{
            BUTTON_BG_COLOR = Color.parseColor("#0F83FF");
            BUTTON_TEXT_COLOR = Color.parseColor("#ffffff");
            CONTENT_TEXT_COLOR = Color.parseColor("#ffffff");
            TABLE_TITLE_COLOR = Color.parseColor("#ffffff");
            COLUMN_TITLE_COLOR = Color.parseColor("#ffffff");
        }
    }

    /**
     * 按比例设置表格中文字显示的大小及间距
     */
    public static void setTableTextSize(float scale){
        // Results are truncated to int. At scale 1.5: width 120, text 33, round 7, height 67,
        // vertical padding 15, title 51, title padding 30. Scale 1 gives vertical padding 10
        // rather than the starting 5.
        BUTTON_WIDTH = (int) (80 * scale);
        BUTTON_TEXT_SIZE = (int) (22 * scale);
        BUTTON_ROUND_SIZE = (int) (5 * scale);
        // Content and column-title sizes follow button text size, and horizontal padding follows
        // the corner radius.
        CONTENT_TEXT_SIZE = BUTTON_TEXT_SIZE;
        COLUMN_TITLE_SIZE = BUTTON_TEXT_SIZE;
        HEIGHT = (int) (45 * scale);
        TABLE_HOR_PADDING = BUTTON_ROUND_SIZE;
        TABLE_VER_PADDING = (int) (10 * scale);
        TABLE_TITLE_SIZE = (int) (34 * scale);
        TABLE_TITLE_VERTICAL_PADDING = (int) (20 * scale);
    }
}
