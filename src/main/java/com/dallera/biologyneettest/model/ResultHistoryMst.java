/*
 * Holds one saved test result: the chapter, the date, the counts of attempted, correct, incorrect
 * and skipped questions, the time taken and the score. It can be filled by the 11-argument
 * constructor or by the setters. RecordsTest uses the no-argument constructor with setters before
 * passing the object to DatabaseHelper.saveResult. Only the constructor sets id, test_date and
 * status. The class has no getter for status.
 */
package com.dallera.biologyneettest.model;

/**
 * One saved test result. The 11-argument constructor takes the columns of tbl_result_history in
 * their table order.
 */
public class ResultHistoryMst {

    private int id;
    private String chapter_name;
    private String test_date;
    /**
     * Together with skipped, this forms a row's total in the records list. In RecordsTest, 4
     * attempted and 6 skipped show a total of 10.
     */
    private int attempted_question;
    /**
     * Minutes and seconds as text, for example "01:05" or "00:00".
     */
    private String time_taken;
    private int correct;
    private int incorrect;
    private int skipped;
    private int chapter_no;
    private int status;
    /**
     * Kept as text in the form "scored / maximum", for example "3.0 / 8.0".
     */
    private String score;

    public ResultHistoryMst() {
    }

    public ResultHistoryMst(int id, String chapter_name, String test_date, int attempted_question, String time_taken,
                            int correct, int incorrect, int skipped, int chapter_no, int status, String score) {
        this.id = id;
        this.chapter_name = chapter_name;
        this.test_date = test_date;
        this.attempted_question = attempted_question;
        this.time_taken = time_taken;
        this.correct = correct;
        this.incorrect = incorrect;
        this.skipped = skipped;
        this.chapter_no = chapter_no;
        this.status = status;
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getTest_date() {
        return test_date;
    }

    public int getAttempted_question() {
        return attempted_question;
    }

    public void setAttempted_question(int attempted_question) {
        this.attempted_question = attempted_question;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public int getChapter_no() {
        return chapter_no;
    }

    public void setChapter_no(int chapter_no) {
        this.chapter_no = chapter_no;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
