/*
 * Source-only string annotation that limits share content types to a fixed set of MIME patterns:
 * plain text, wildcard image, audio and video, and any type.
 */
package com.drarovia.resources.view.sharefile;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述：分享文本的类型
 */
@StringDef({
        ShareContentType.TEXT,
        ShareContentType.IMAGE,
        ShareContentType.AUDIO,
        ShareContentType.VIDEO,
        ShareContentType.FILE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {

    String TEXT = "text/plain";//所有的文本内容

    String IMAGE = "image/*";//所有的图片
    String AUDIO = "audio/*";//所有的声音
    String VIDEO = "video/*";//所有的视频
    String FILE = "*/*";//一切类型
}
