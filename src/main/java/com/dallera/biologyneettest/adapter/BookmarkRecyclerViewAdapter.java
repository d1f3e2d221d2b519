/*
 * Shows a list of bookmarked questions, each row built from one BookmarkMst in the shared list. A
 * row shows the chapter name, a question image and a solution image read from app assets by
 * chapter and question number, and the upper-cased correct answer. Its remove icon gets a
 * BookmarkRemoveListener that carries the bookmark's id with the context and activity. The list is
 * kept by reference, so the item count follows its current size.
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
import com.dallera.biologyneettest.listener.BookmarkRemoveListener;
import com.dallera.biologyneettest.model.BookmarkMst;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BookmarkRecyclerViewAdapter extends RecyclerView.Adapter<BookmarkRecyclerViewAdapter.MyViewHolder> {

    private Context mContext ;
    private List<BookmarkMst> mData;
    Activity activity;

    public BookmarkRecyclerViewAdapter(Context mContext, List<BookmarkMst> mData, Activity activity) {
        this.mContext = mContext;
        this.mData = mData;
        this.activity = activity;
    }

    @Override
    public BookmarkRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself.
        view = mInflater.inflate(R.layout.item_bquestion,parent,false);
        return new BookmarkRecyclerViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookmarkRecyclerViewAdapter.MyViewHolder holder, int position) {
        BookmarkMst bookmarkMst = mData.get(position);

        holder.chepterno.setText(bookmarkMst.getChName());

        //Set image using assets folder
        final  int cNo = bookmarkMst.getChNo();
        final  int qNo = bookmarkMst.getQueNo();

        loadDataFromAsset(holder,cNo,qNo);

        // For example, a stored answer "b" shows "Correct Answer: (B)"; a null answer throws here.
        holder.correctAnser.setText("Correct Answer: ("+bookmarkMst.getCorrectAns().toUpperCase()+")");

        // A new listener is made on each bind so that it carries the id of the item now shown in
        // this recycled row.
        holder.removeBr.setOnClickListener(new BookmarkRemoveListener(mContext,activity,mData.get(position).getId()));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView correctAnser;
        public ImageView removeBr;
        public TextView chepterno;
        public ImageView imgQue;
        public ImageView imgSol;


        public MyViewHolder(View view) {
            super(view);
            correctAnser = view.findViewById(R.id.correctAnser);
            removeBr = view.findViewById(R.id.removeBr);
            chepterno = view.findViewById(R.id.chepterno);
            imgQue = view.findViewById(R.id.imgBr);
            imgSol = view.findViewById(R.id.imgSol);

        }
    }
    /**
     * Asset paths are built from the two numbers: chapter 3, question 12 gives "3/12.PNG" for the
     * question and "3/3/12.PNG" for the solution. The files are read on every bind, on the thread
     * that binds the rows.
     */
    public void loadDataFromAsset(MyViewHolder holder,int cNo,int qNo){
        InputStream inputStream = null;
        // If the question image is missing, the IOException skips the solution image as well.
        // Both images are cleared first, so the row never keeps those of the row it was recycled
        // from. Each stream is closed once read.
        holder.imgQue.setImageDrawable(null);
        holder.imgSol.setImageDrawable(null);
        try {

            inputStream = mContext.getAssets().open(cNo+"/"+qNo+".PNG");
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            holder.imgQue.setImageDrawable(drawable);

            InputStream inputStream1 = mContext.getAssets().open(cNo+"/"+cNo+"/"+qNo+".PNG");
            Drawable drawable1 = Drawable.createFromStream(inputStream1, null);
            inputStream1.close();
            holder.imgSol.setImageDrawable(drawable1);


        } catch (IOException e) {

        }

    }
}
