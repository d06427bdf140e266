/*
 * LitePal model for favourite rows, which DataListActivity deletes, writes and matches against
 * Pro7Data by data_id.
 */
package com.torrilin.pro7pr.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A user's favourite: type 1 is a motion, 2 a program (set meal); data_type is its group or
 * program type.
 */
public class User_Collect extends LitePalSupport {

    private int id;
    /**
     * There is no getter; queries find a user's rows by matching this column in the where clause.
     */
    private String username;
    private int type;
    private int data_type;
    /**
     * Holds the Pro7Data data_id of the saved item, which is how collected rows are marked in the
     * list.
     */
    private int data_id;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
