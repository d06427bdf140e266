/*
 * Holds one exercise record as a LitePal model, and extending LitePalSupport lets each instance be
 * saved to and read from its database table. Fields come in getter and setter pairs with no
 * checks, so any value, including a null string, is kept as given. The ex_id number is the same
 * kind of key that Ex_Parameter and Pr_route carry, which is how those records point back to an
 * exercise.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

public class Ex_Mstr extends LitePalSupport {
    /**
     * LitePal treats a field named id as the table's generated row key, which is separate from the
     * exercise number in ex_id.
     */
    private int id;
    private String country;  // 国家代码
    private int ex_id;   //运动编号
    private String ex_name; //运动名称
    private String ex_description;  //运动描述
    /**
     * The phase and the muscle group are stored as numbers, and their text is kept apart in
     * ex_phasedsc and ex_groupdsc, so changing one does not update the other.
     */
    private int ex_phase; //阶段
    private String ex_phasedsc; //阶段描述
    private int ex_group;  //目标肌肉群
    private String ex_groupdsc; //目标肌肉描述
    private int ex_use;   //使用标识
    private String ex_type;
    private String ex_video; //视频地址
    private String ex_procedure; //程序名
    private String ex_feel; //感受描述
    private String ex_dispname; //名称
    private String ex_coach;  // 教练

    /**
     * Unlike the other fields, this flag's accessors use the boolean form isSelect and setSelect,
     * so a tool that reads bean properties sees a property named select.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getEx_coach() {
        return ex_coach;
    }

    public void setEx_coach(String ex_coach) {
        this.ex_coach = ex_coach;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getEx_id() {
        return ex_id;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public String getEx_name() {
        return ex_name;
    }

    public void setEx_name(String ex_name) {
        this.ex_name = ex_name;
    }

    public String getEx_description() {
        return ex_description;
    }

    public void setEx_description(String ex_description) {
        this.ex_description = ex_description;
    }

    public int getEx_phase() {
        return ex_phase;
    }

    public void setEx_phase(int ex_phase) {
        this.ex_phase = ex_phase;
    }

    public String getEx_phasedsc() {
        return ex_phasedsc;
    }

    public void setEx_phasedsc(String ex_phasedsc) {
        this.ex_phasedsc = ex_phasedsc;
    }

    public int getEx_group() {
        return ex_group;
    }

    public void setEx_group(int ex_group) {
        this.ex_group = ex_group;
    }

    public String getEx_groupdsc() {
        return ex_groupdsc;
    }

    public void setEx_groupdsc(String ex_groupdsc) {
        this.ex_groupdsc = ex_groupdsc;
    }

    public int getEx_use() {
        return ex_use;
    }

    public void setEx_use(int ex_use) {
        this.ex_use = ex_use;
    }

    public String getEx_type() {
        return ex_type;
    }

    public void setEx_type(String ex_type) {
        this.ex_type = ex_type;
    }

    public String getEx_video() {
        return ex_video;
    }

    public void setEx_video(String ex_video) {
        this.ex_video = ex_video;
    }

    public String getEx_procedure() {
        return ex_procedure;
    }

    public void setEx_procedure(String ex_procedure) {
        this.ex_procedure = ex_procedure;
    }

    public String getEx_feel() {
        return ex_feel;
    }

    public void setEx_feel(String ex_feel) {
        this.ex_feel = ex_feel;
    }

    public String getEx_dispname() {
        return ex_dispname;
    }

    public void setEx_dispname(String ex_dispname) {
        this.ex_dispname = ex_dispname;
    }
}
