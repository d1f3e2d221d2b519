/*
 * Shows a list of questions as rows, each with its question and solution images loaded from assets
 * and one coloured answer line. In solution mode, every row shows the stored answer in purple.
 * Otherwise the submitted-answer maps from the constructor choose each row's text: green or red
 * for an answered question, purple with the stored answer for a skipped one. The adapter keeps the
 * caller's list and maps rather than copies, and reads them on every bind.
 */
package com.dallera.biologyneettest.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.model.QuestionsMst;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolutionRecyclerViewAdapter extends RecyclerView.Adapter<SolutionRecyclerViewAdapter.MyViewHolder> {

    private Context mContext;
    private List<QuestionsMst> mData;
    private HashMap<Integer,Boolean> submitedAns;
    /**
     * Keyed by question number. A key's presence marks the question as answered, and its value
     * picks green (true) or red (false), so a present key must not map to null.
     */
    private HashMap<Integer,Boolean> submitedAnsWithQuNo;
    /**
     * Row count returned by getItemCount; the constructor sets it to the list size.
     */
    int lastAttemptQue;
    /**
     * Read by adapter position, not question number, to get the answer text shown; the constructor
     * replaces this empty map with its argument.
     */
    Map<Integer,String> submitedQueWithAns = new HashMap<>();
    Boolean isForSolution = false;
    Activity activity;

    /**
     * mData and isForSolution must be non-null: the list's size is read, and the Boolean is
     * unboxed for the if.
     */
    public SolutionRecyclerViewAdapter(Context mContext, List<QuestionsMst> mData, HashMap<Integer, Boolean> submitedAns, HashMap<Integer, Boolean> submitedAnsWithQuNo, Map<Integer, String> submitedQueWithAns,int attemptCount, Boolean isForSolution, Activity activity) {
        this.mContext = mContext;
        this.mData = mData;
        this.activity = activity;
        this.submitedAns = submitedAns;
        this.submitedAnsWithQuNo = submitedAnsWithQuNo;
        this.submitedQueWithAns = submitedQueWithAns;
        lastAttemptQue = mData.size();
        if(isForSolution) {
            lastAttemptQue = mData.size();
            this.isForSolution = isForSolution;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_solquestion,parent,false);

        return new SolutionRecyclerViewAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuestionsMst questionsMst = mData.get(position);

        if(isForSolution){
            loadDataFromAsset(holder,questionsMst.getCh_no(), questionsMst.getQue_no());
            holder.correctAnser.setTextColor(mContext.getResources().getColor(R.color.darkpurple));
            holder.correctAnser.setText("Answer: [ "+questionsMst.getAns()+" ]");
        }else {
            // Example: row 4 holds que_no 12. If key 12 maps to true, the text is green and shows
            // submitedQueWithAns.get(4); if key 12 is absent, the row is treated as skipped.
            if (submitedAnsWithQuNo.containsKey(questionsMst.getQue_no())) {
                loadDataFromAsset(holder, questionsMst.getCh_no(), questionsMst.getQue_no());
                if (submitedAnsWithQuNo.get(questionsMst.getQue_no())) {
                    holder.correctAnser.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.correctAnser.setText("Your Answer: [ " + submitedQueWithAns.get((position))+ " ]");
                } else {
                    holder.correctAnser.setTextColor(mContext.getResources().getColor(R.color.red));
                    holder.correctAnser.setText("Your Answer: [ " + submitedQueWithAns.get(position) + " ]");
                }
            } else {
                loadDataFromAsset(holder,questionsMst.getCh_no(), questionsMst.getQue_no());
                holder.correctAnser.setTextColor(mContext.getResources().getColor(R.color.darkpurple));
                holder.correctAnser.setText("Skipped Que., Answer is  [ "+ questionsMst.getAns() + " ]");
            }
        }
        // The label counts rows from one, so position 0 reads "Question# 1" whatever the
        // question's own number is.
        holder.chepterno.setText("Question# " + (position+1));
    }

    @Override
    public int getItemCount() {
        // Equals the list size, so every question gets a row.
        return lastAttemptQue;
    }

    /**
     * Looks up the row's views once per inflated row; imgQue is bound to the view id imgBr.
     */
    public static class  MyViewHolder extends RecyclerView.ViewHolder{

        public TextView chepterno;
        public ImageView imgQue, imgSol;
        public TextView correctAnser;

        public MyViewHolder(View itemView) {
            super(itemView);
            correctAnser =itemView.findViewById(R.id.correctAnser);
            chepterno = itemView.findViewById(R.id.chepterno);
            imgQue = itemView.findViewById(R.id.imgBr);
            imgSol = itemView.findViewById(R.id.imgSol);
        }
    }
    /**
     * Question and solution images are PNG assets addressed by chapter and question, e.g. chapter
     * 3, question 12 reads "3/12.PNG" and "3/3/12.PNG". A missing file stops loading at that
     * point, so a missing question image also leaves the solution image unset; both are cleared
     * first, so a recycled row never keeps another question's images.
     */
    public void loadDataFromAsset(MyViewHolder holder, int chNo, int qNo){
        holder.imgQue.setImageDrawable(null);
        holder.imgSol.setImageDrawable(null);
        try {
            InputStream quStream = mContext.getAssets().open(chNo +"/" +qNo+".PNG");
            // Each stream is closed after decoding, before the next file is opened.
            Drawable qu = Drawable.createFromStream(quStream, null);
            quStream.close();
            holder.imgQue.setImageDrawable(qu);

            // Solution images live in a nested folder named after the chapter
            InputStream solStream = mContext.getAssets().open(chNo+"/"+chNo+"/"+qNo+".PNG");
            Drawable sol = Drawable.createFromStream(solStream, null);
            solStream.close();
            holder.imgSol.setImageDrawable(sol);
        } catch (IOException ex) {

        }

    }
}
