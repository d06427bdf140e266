/*
 * Callback for a list item click, reporting its position and an int value.
 */
package com.torrilin.pro7pr.listener;

/**
 *
 * recycleView点击回调
 *
 */
public interface IOnItemClickListener {

    void selectItem(int position, int value);
}
