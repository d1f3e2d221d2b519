/*
 * Binds the main menu cards, each showing a CardMaster's title, subtitle and drawable thumbnail. A
 * tap starts an activity chosen only by the card's position: 0 opens the chapter list, and 1 opens
 * it with "isForSolution" set to true. 2 opens test records, 3 opens bookmarks, and 4 and 5 open
 * WebViewActivity. Every intent carries the position as "selectedId", which WebViewActivity reads
 * to choose its page, so the menu's meaning depends on the order of mData.
 */
package com.dallera.biologyneettest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.activity.BookmarkQuestionActivity;
import com.dallera.biologyneettest.activity.ChapterListActivity;
import com.dallera.biologyneettest.activity.TestRecordActivity;
import com.dallera.biologyneettest.activity.WebViewActivity;
import com.dallera.biologyneettest.model.CardMaster;

import java.util.List;

public class CardRecyclerViewAdapter extends RecyclerView.Adapter<CardRecyclerViewAdapter.MyViewHolder> {

    private Context mContext ;
    private List<CardMaster> mData;

    public CardRecyclerViewAdapter(Context mContext, List<CardMaster> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardveiw_item_book,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tv_book_title.setText(mData.get(position).getTitle());
        holder.tv_book_subtitle.setText(mData.get(position).getSubTitle());
        holder.img_book_thumbnail.setImageResource(mData.get(position).getThumbnail());

        //holder listening to book item click
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = null;

                // Any position above 5 leaves intent null, and the putExtra call below then
                // throws.
                if(position==0){
                    intent = new Intent(mContext,ChapterListActivity.class);
                }else if(position==1){
                     intent = new Intent(mContext,ChapterListActivity.class);
                     intent.putExtra("isForSolution",true);
                }else if(position==2){
                     intent = new Intent(mContext,TestRecordActivity.class);
                }else if(position==3){
                    intent = new Intent(mContext,BookmarkQuestionActivity.class);
                }else if(position==4){
                    intent = new Intent(mContext,WebViewActivity.class);
                }else if(position==5){
                    intent = new Intent(mContext,WebViewActivity.class);
                }
                // The int is autoboxed to Integer, which is what lets WebViewActivity's equals(4)
                // and equals(5) match.
                intent.putExtra("selectedId",position);

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_book_title, tv_book_subtitle;
        ImageView img_book_thumbnail;
        CardView cardView;
        public MyViewHolder(View view) {
            super(view);

            tv_book_title = view.findViewById(R.id.book_title_id);
            tv_book_subtitle = view.findViewById(R.id.book_subtitle_id);
            img_book_thumbnail = view.findViewById(R.id.card_img_id);
            cardView = view.findViewById(R.id.cardview_id);
        }
    }
}
