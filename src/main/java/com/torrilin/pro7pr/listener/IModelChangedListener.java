/*
 * Callback fired on a model change with a type code and payload.
 */
package com.torrilin.pro7pr.listener;

/**
 *
 * Model发生变化之后的回调接口
 *
 */
public interface IModelChangedListener {

    void onModerlChanged(int type, Object... objs);
}
