/*
 * Holds one service entry as a LitePal model, with a generated id plus its own ser_id number and
 * text fields. The fields ser_date, ser_user and ser_exe are plain strings, so no date format or
 * parsing is applied here, and whatever text is set is what gets stored.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 服务信息 Bean
 */
public class Service_Data extends LitePalSupport {

    /**
     * LitePal fills id as the row key on save, and nothing here derives ser_id from it.
     */
    private int id;
    private int ser_id;
    private String ser_name;
    private String ser_desc;
    private String ser_cont;
    /**
     * The page is an int, so a page that was never set reads as 0, not null.
     */
    private int ser_page;
    private String ser_date;
    private String ser_user;
    private String ser_exe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSer_id() {
        return ser_id;
    }

    public void setSer_id(int ser_id) {
        this.ser_id = ser_id;
    }

    public String getSer_name() {
        return ser_name;
    }

    public void setSer_name(String ser_name) {
        this.ser_name = ser_name;
    }

    public String getSer_desc() {
        return ser_desc;
    }

    public void setSer_desc(String ser_desc) {
        this.ser_desc = ser_desc;
    }

    public String getSer_cont() {
        return ser_cont;
    }

    public void setSer_cont(String ser_cont) {
        this.ser_cont = ser_cont;
    }

    public int getSer_page() {
        return ser_page;
    }

    public void setSer_page(int ser_page) {
        this.ser_page = ser_page;
    }

    public String getSer_date() {
        return ser_date;
    }

    public void setSer_date(String ser_date) {
        this.ser_date = ser_date;
    }

    public String getSer_user() {
        return ser_user;
    }

    public void setSer_user(String ser_user) {
        this.ser_user = ser_user;
    }

    public String getSer_exe() {
        return ser_exe;
    }

    public void setSer_exe(String ser_exe) {
        this.ser_exe = ser_exe;
    }
}
