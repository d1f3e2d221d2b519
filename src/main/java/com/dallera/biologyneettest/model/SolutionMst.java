/*
 * Data record for one solution entry: a row id, chapter number and name, question number, correct
 * answer text and an integer status. Its fields and constructors have the same shape as
 * BookmarkMst. With the empty constructor, ints start at zero and strings at null.
 */
package com.dallera.biologyneettest.model;

public class SolutionMst {

    private int id;
    private int chNo;
    private String chName;
    private int queNo;
    private String correctAns;
    private int status;

    public SolutionMst(){
    }

    /**
     * The question number comes third and the chapter name fourth, which is not the order the
     * fields are declared in, so positional callers must follow this signature.
     */
    public SolutionMst(int id, int chNo,int queNo, String chName, String correctAns, int status){
        this.id = id;
        this.chNo=chNo;
        this.chName =chName;
        this.queNo = queNo;
        this.correctAns = correctAns;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getQueNo() {
        return queNo;
    }

    public void setQueNo(int queNo) {
        this.queNo = queNo;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
