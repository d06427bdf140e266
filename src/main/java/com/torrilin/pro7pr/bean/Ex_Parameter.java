/*
 * Stores one parameter row for an exercise as a LitePal model, tied to an exercise by ex_id and to
 * its own table row by the generated id. Every field except ex_detail is a plain int, and each
 * accessor copies its value in or out without checks.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

public class Ex_Parameter extends LitePalSupport {

    private int id;
    private int ex_id;   //运动编号
    private int ex_gf;  //受力
    private int ex_amp; //振幅
    private int ex_time;  //时间
    /**
     * Nothing here keeps ex_gf at or below this maximum, so a row may hold an ex_gf greater than
     * ex_gfmax, and a caller that relies on the limit must check it itself.
     */
    private int ex_gfmax; //最大受力

    private int ex_sleep;

    private String ex_detail;    //详细信息

    private int ex_part;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEx_id() {
        return ex_id;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public int getEx_gf() {
        return ex_gf;
    }

    public void setEx_gf(int ex_gf) {
        this.ex_gf = ex_gf;
    }

    public int getEx_amp() {
        return ex_amp;
    }

    public void setEx_amp(int ex_amp) {
        this.ex_amp = ex_amp;
    }

    public int getEx_time() {
        return ex_time;
    }

    public void setEx_time(int ex_time) {
        this.ex_time = ex_time;
    }

    public int getEx_gfmax() {
        return ex_gfmax;
    }

    public void setEx_gfmax(int ex_gfmax) {
        this.ex_gfmax = ex_gfmax;
    }

    public int getEx_sleep() {
        return ex_sleep;
    }

    public void setEx_sleep(int ex_sleep) {
        this.ex_sleep = ex_sleep;
    }

    public String getEx_detail() {
        return ex_detail;
    }

    public void setEx_detail(String ex_detail) {
        this.ex_detail = ex_detail;
    }

    public int getEx_part() {
        return ex_part;
    }

    public void setEx_part(int ex_part) {
        this.ex_part = ex_part;
    }
}
