/*
 * Serializable data record for one question: a row id, chapter number and name, question number,
 * answer text and an integer status, each with a getter and setter. There are two constructors:
 * one sets every field, and one sets only the chapter and question fields.
 */
package com.dallera.biologyneettest.model;

import java.io.Serializable;

public class QuestionsMst implements Serializable {

    private int id;
    private int ch_no;
    private String ch_name;
    private int que_no;
    private String ans;
    private int status;

    public QuestionsMst(){
    }

    /**
     * The parameter order is id, ch_no, que_no, ans, status, ch_name, so the chapter name comes
     * last here, unlike in BookmarkMst and SolutionMst.
     */
    public QuestionsMst(int id, int ch_no,int que_no, String ans, int status, String ch_name){
        this.id = id;
        this.ch_no=ch_no;
        this.ch_name =ch_name;
        this.que_no = que_no;
        this.ans = ans;
        this.status = status;
    }
    /**
     * Sets only the chapter number, chapter name and question number. The id and status stay 0 and
     * ans stays null until their setters are called.
     */
    public QuestionsMst(int ch_no,String ch_name,int que_no){
        this.ch_no=ch_no;
        this.ch_name =ch_name;
        this.que_no = que_no;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getQue_no() {
        return que_no;
    }

    public void setQue_no(int que_no) {
        this.que_no = que_no;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
