/*
 * LitePal model for one user. Only the username, password and hint question and answer can be set
 * through this class; every other field is read-only here and filled from its table row when
 * LitePal loads it.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A registered user of the user_info database. Serializable, because UserInfoActivity hands it
 * to UserInfoModifyActivity as an extra.
 */
public class User_Info extends LitePalSupport implements Serializable {

    private int id;
    private String username;
    private String password;
    private String hint_question;
    private String hint_answer;
    /**
     * Stored as a float, and total_time as a long, unlike the profile values below, which are all
     * strings.
     */
    private float gf_average;
    private long total_time;
    private String head_img;
    private String name;
    private String surname;
    /**
     * Age, weight and height are kept as strings and returned unchanged by their getters.
     */
    private String age;
    private String weight;
    private String height;
    private String weight_type;
    /**
     * These are per-user values, separate from the country and language that BaseOtherActivity
     * reads from preferences.
     */
    private String country;
    private String language;
    private int sex;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHint_question() {
        return hint_question;
    }

    public void setHint_question(String hint_question) {
        this.hint_question = hint_question;
    }

    public String getHint_answer() {
        return hint_answer;
    }

    public void setHint_answer(String hint_answer) {
        this.hint_answer = hint_answer;
    }

    public float getGf_average() {
        return gf_average;
    }

    public long getTotal_time() {
        return total_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getAge() {
        return age;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeight_type() {
        return weight_type;
    }

    public String getHeight() {
        return height;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public int getSex() {
        return sex;
    }
}
