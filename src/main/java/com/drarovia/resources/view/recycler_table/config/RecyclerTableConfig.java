/*
 * Shared mutable defaults: a text color resource, a button drawable resource and four text sizes.
 * Because they are non-final statics, assigning one changes it for every later reader.
 */
package com.drarovia.resources.view.recycler_table.config;

import com.drarovia.resources.R;

public class RecyclerTableConfig {
     public static int DEFAULT_TEXT_COLOR = R.color.textColor;
     public static int DEFAULT_BUTTON_BG = R.drawable.shape_recycler_table_r3_blue;
     public static int DEFAULT_TEXT_SIZE = 15;
     public static int DEFAULT_BUTTON_TEXT_SIZE = 15;
     public static int DEFAULT_TITLE_TEXT_SIZE = 18;
     public static int DEFAULT_INPUT_TEXT_SIZE = 15;
}
