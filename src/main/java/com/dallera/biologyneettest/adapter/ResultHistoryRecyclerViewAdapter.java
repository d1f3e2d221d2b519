/*
 * Lists saved test results, one row per ResultHistoryMst. Each row shows a numbered title with the
 * chapter name, time taken, total, attempted, skipped, correct and incorrect counts, the score and
 * a reformatted test date. The total is computed here rather than read from the record. The remove
 * icon gets a ResultRemoveListener that carries the record's id with the context and activity.
 */
package com.dallera.biologyneettest.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.listener.ResultRemoveListener;
import com.dallera.biologyneettest.model.ResultHistoryMst;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResultHistoryRecyclerViewAdapter extends RecyclerView.Adapter<ResultHistoryRecyclerViewAdapter.MyViewHolder> {
    SimpleDateFormat mdyFormat = new SimpleDateFormat("MM-dd-yyyy");
    private Context mContext;
    private List<ResultHistoryMst> mData;
    /**
     * Read once in the constructor, so row numbering does not follow later changes to the size of
     * mData.
     */
    private int testCount=0;

    Activity activity;

    public ResultHistoryRecyclerViewAdapter(Context mContext, List<ResultHistoryMst> mData, Activity activity) {
        this.mContext = mContext;
        this.mData = mData;
        this.activity = activity;
        testCount = mData!=null?mData.size() :0;

    }

    @Override
    public ResultHistoryRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.item_testrecord,parent,false);
        return new ResultHistoryRecyclerViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultHistoryRecyclerViewAdapter.MyViewHolder holder,final int position) {

        ResultHistoryMst mst = mData.get(position);

        // Tests are numbered from the total count downwards
        holder.testSrno.setText("TEST: "+(testCount-position)+" | "+mst.getChapter_name());
        holder.timeTaken.setText(mst.getTime_taken());
        // Total equals correct + incorrect + skipped, e.g. 10 + 3 + 2 shows "15". The ""+ turns
        // the int into text, so the setText overload that takes a string resource id is not
        // called.
        holder.totalquestions.setText(""+(mst.getCorrect()+mst.getIncorrect()+mst.getSkipped()));
        holder.attemptedQue.setText(""+mst.getAttempted_question());
        holder.skippedQue.setText(""+mst.getSkipped());
        holder.correctAns.setText(""+mst.getCorrect());
        holder.incorrectAns.setText(""+mst.getIncorrect());
        holder.score.setText(mst.getScore());
        DateFormat formatter ;
        formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // Dashes are swapped for slashes because the legacy Date(String) parser reads a slash
            // form as month/day/year; the parsed date is then shown as day-month-year.
            holder.dateOfTest.setText(formatter.format(new Date(""+mst.getTest_date().replace("-","/"))));

        } catch (Exception e) {
            // On a parse failure the trace is printed and the date view keeps whatever text it
            // already held.
            e.printStackTrace();
        }

        holder.removeTR.setOnClickListener(new ResultRemoveListener(mData.get(position).getId(),mContext,activity));
    }

    @Override
    public int getItemCount() {
        // Unlike onBindViewHolder, this is guarded for a null list and reports 0 then.
        return mData!=null?mData.size() :0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView testSrno;
        public TextView timeTaken;
        public TextView dateOfTest;
        public TextView totalquestions;
        public TextView attemptedQue;
        public TextView correctAns;
        public TextView incorrectAns;
        public TextView skippedQue;
        public TextView score;
        public ImageView removeTR;
        CoordinatorLayout coordinatorLayout;


        public MyViewHolder(View view) {
            super(view);

            testSrno = view.findViewById(R.id.testSrno);
            timeTaken = view.findViewById(R.id.timeTaken);
            dateOfTest = view.findViewById(R.id.dateOfTest);
            totalquestions = view.findViewById(R.id.totalquestions);
            attemptedQue = view.findViewById(R.id.attemptedQue);
            correctAns = view.findViewById(R.id.correctAns);
            incorrectAns = view.findViewById(R.id.incorrectAns);
            skippedQue = view.findViewById(R.id.skippedQue);
            score = view.findViewById(R.id.scoreId);
            removeTR = view.findViewById(R.id.removeTR);
            coordinatorLayout = view.findViewById(R.id.questionback);

        }
    }
}
