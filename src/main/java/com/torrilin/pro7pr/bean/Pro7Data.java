/*
 * LitePal model whose fields are read by the activities through getters; only is_select has a
 * setter.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Row of the Pro7Data table: help pages (type_id 1), programs (4, 5, 6), motions (7) and the
 * Pro7 list (8) of one country.
 */
public class Pro7Data extends LitePalSupport {

    private int id;
    private String country;
    private int type_id;
    private int data_id;
    private String title;
    private String content;
    private int level_id;
    /**
     * DataListActivity sets this on rows it has just queried to mark a program as collected, and
     * reads it back in setCollect.
     */
    private boolean is_select;

    public int getData_id() {
        return data_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getLevel_id() {
        return level_id;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
