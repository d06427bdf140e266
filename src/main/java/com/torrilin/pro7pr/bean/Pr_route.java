/*
 * Stores one link between a program and an exercise as a LitePal model. Each row pairs a program
 * number pr_id with an exercise number ex_id, so a program with several exercises spans several
 * rows. The row also carries its own ex_time, ex_sleep, ex_replay and force fields, separate from
 * the ones in Ex_Parameter. Accessors set and return fields without checks.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

public class Pr_route extends LitePalSupport {
    private int id;
    private int pr_ex_id;
    private int ex_id;  // 运动编号

    //该中间表记录每套程序有几个运动
    private int pr_id;    // 套程序编号
    private int pr_seq;
    private int ex_time;
    private int ex_sleep;
    private int ex_replay;
    private int ex_gf;

    private int pr_leve;
    /**
     * As in Ex_Parameter, nothing checks ex_gf against the range from ex_gfmin to ex_gfmax, and
     * ex_gfmin may even exceed ex_gfmax if it is set that way.
     */
    private int ex_gfmin; //最低受力
    private int ex_gfmax; //最大受力

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPr_ex_id() {
        return pr_ex_id;
    }

    public void setPr_ex_id(int pr_ex_id) {
        this.pr_ex_id = pr_ex_id;
    }

    public int getEx_id() {
        return ex_id;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public int getPr_id() {
        return pr_id;
    }

    public void setPr_id(int pr_id) {
        this.pr_id = pr_id;
    }

    public int getPr_seq() {
        return pr_seq;
    }

    public void setPr_seq(int pr_seq) {
        this.pr_seq = pr_seq;
    }

    public int getEx_time() {
        return ex_time;
    }

    public void setEx_time(int ex_time) {
        this.ex_time = ex_time;
    }

    public int getEx_sleep() {
        return ex_sleep;
    }

    public void setEx_sleep(int ex_sleep) {
        this.ex_sleep = ex_sleep;
    }

    public int getEx_replay() {
        return ex_replay;
    }

    public void setEx_replay(int ex_replay) {
        this.ex_replay = ex_replay;
    }

    public int getEx_gf() {
        return ex_gf;
    }

    public void setEx_gf(int ex_gf) {
        this.ex_gf = ex_gf;
    }

    public int getPr_leve() {
        return pr_leve;
    }

    public void setPr_leve(int pr_leve) {
        this.pr_leve = pr_leve;
    }

    public int getEx_gfmin() {
        return ex_gfmin;
    }

    public void setEx_gfmin(int ex_gfmin) {
        this.ex_gfmin = ex_gfmin;
    }

    public int getEx_gfmax() {
        return ex_gfmax;
    }

    public void setEx_gfmax(int ex_gfmax) {
        this.ex_gfmax = ex_gfmax;
    }
}
