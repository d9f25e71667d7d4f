package com.base.tools.common;

/**
 * 软键盘显示/隐藏回调，参数为根视图当前可见高度
 */
public interface IKeyboard {
    void keyBoardShow(int height);

    void keyBoardHide(int height);
}
