/*
 * Callback for a list item click, reporting position, image resource and type.
 */
package com.torrilin.pro7pr.listener;

/**
 *
 * recycleView点击回调
 *
 */
public interface IOnItemClickCountryListener {

    void selectItem(int position, int imgResources, int type);
}
