/*
 * Configures a photo picker through PickConfig.Builder from either a Fragment or an Activity host,
 * finishing each chain with build(). The two short overloads fix the grid span count at 4 and
 * delegate to the full overloads with the same host type. The full overloads copy the pick limit,
 * span count, crop options, square-crop flag and pick mode into the builder.
 */
package com;

import android.app.Activity;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

public class PickPhone {

    /**
     * Same as the full Fragment overload, with spannum fixed at 4.
     */
    public static void openPhone(Fragment context,UCrop.Options options, int pickmount, boolean isneedcamera, boolean issqure, int type) {
        openPhone(context,options, pickmount,4, isneedcamera,issqure,type);
    }

    /**
     * Activity counterpart of the short overload, also passing spannum 4.
     */
    public static void openPhone(Activity context, UCrop.Options options, int pickmount, boolean isneedcamera, boolean issqure, int type) {
        openPhone(context,options, pickmount,4, isneedcamera,issqure,type);
    }


    /**
     * @param options 裁剪配置，如果增加菜单等滤镜，在此执行
     * @param pickmount 选择图片
     * @param spannum  图片分组行数
     * @param isneedcamera 未使用，第一个始终为拍照
     * @param issqure 是否正方形
     * @param type 是单独裁剪还是多图
     */
    public static void openPhone(Fragment context,UCrop.Options options, int pickmount,int spannum, boolean isneedcamera, boolean issqure, int type) {
        // Bar colors are fixed here and are not taken from the caller.
        new PickConfig.Builder(context)
                .maxPickSize(pickmount)
                .isneedcamera(true)
                .spanCount(spannum)
                .actionBarcolor(Color.parseColor("#000000"))
                .statusBarcolor(Color.parseColor("#222222"))
                .setUropOptions(options)
                .isSqureCrop(issqure)
                .pickMode(type)
                .build();
    }

    /**
     * Activity counterpart of the Fragment overload, running the same builder chain with the same
     * fixed colors.
     */
    public static void openPhone(Activity context, UCrop.Options options, int pickmount,int spannum, boolean isneedcamera, boolean issqure, int type) {

        new PickConfig.Builder(context)
                .maxPickSize(pickmount)
                .isneedcamera(true)
                .spanCount(spannum)
                .actionBarcolor(Color.parseColor("#000000"))
                .statusBarcolor(Color.parseColor("#222222"))
                .setUropOptions(options)
                .isSqureCrop(issqure)
                .pickMode(type)
                .build();

    }
}
