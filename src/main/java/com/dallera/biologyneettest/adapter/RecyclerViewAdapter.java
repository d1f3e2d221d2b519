/*
 * Shows a grid of question numbers after a test, each cell colored by the result map. Each string
 * in mData is parsed as an integer key into submitedResult. A number missing from the map gets one
 * color, a true entry a second and a false entry a third.
 */
package com.dallera.biologyneettest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private Context mContext ;
    private List<String> mData;
    private Map<Integer,Boolean> submitedResult;
    private Set<Integer> keySet;

    public RecyclerViewAdapter(Context mContext, List<String> mData, Map<Integer,Boolean> submitedResult) {
        this.mContext = mContext;
        this.mData = mData;
        this.submitedResult = submitedResult;
        // keySet returns a view backed by the map, so later changes to the map show through it.
        keySet = submitedResult.keySet();
    }

    @Override
    public RecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.item_questionanalysis,parent,false);
        return new RecyclerViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.MyViewHolder holder, int position) {
        holder.tv_book_title.setText(mData.get(position));
        // Each entry must be a decimal integer string: "7" looks up key 7, and a non-numeric entry
        // throws NumberFormatException.
        if (!(submitedResult.containsKey(Integer.parseInt(mData.get(position))))){
            holder.coordinatorLayout.setBackgroundColor(Color.parseColor("#797a7e"));
        }else{
            // The Boolean is unboxed, so a key mapped to null throws here. For example, with
            // {7=true, 9=false}, cell "7" gets the second color, cell "9" the third, and cell "8"
            // the first.
            if (submitedResult.get(Integer.parseInt(mData.get(position)))){
                holder.coordinatorLayout.setBackgroundColor(Color.parseColor("#839e2e"));
            }else if (!submitedResult.get(Integer.parseInt(mData.get(position)))){
                holder.coordinatorLayout.setBackgroundColor(Color.parseColor("#c65b39"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_book_title;
        CoordinatorLayout coordinatorLayout;

        public MyViewHolder(View view) {
            super(view);
            tv_book_title = view.findViewById(R.id.questionnoresult);
            coordinatorLayout = view.findViewById(R.id.questionback);
        }
    }
}
