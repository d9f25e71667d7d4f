package com.drarovia.todoodle;

/**
 * 签名图片上传完成的回调：name 为文件名，key 为上传后的对象 key
 */
public interface IDoodleCallback {
    void onCall(String name, String key);
}
