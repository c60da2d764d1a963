/*
 * Binds a list of JailbreakTool records to card rows in a RecyclerView, each showing name, vendor,
 * short description and a remotely loaded logo. The adapter keeps the caller's list itself rather
 * than a copy, so addItem and deleteItem change that list and then notify the view of the affected
 * row. Tapping a card opens ToolDescriptionActivity with the row position. That screen uses the
 * position as an index into the tool list saved by JailbreakToolsActivity, so row order must match
 * the saved order.
 */
package com.velratra.findmyjailbreak;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velratra.findmyjailbreak.model.JailbreakTool;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class JailbreakToolCardViewAdapter extends RecyclerView.Adapter<JailbreakToolCardViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<JailbreakTool> mDataset;
    private static MyClickListener myClickListener;

    /**
     * Looks up the card's child views once per holder, so binding a recycled row only sets their
     * contents; textView holds the name, textView2 the description and textView3 the vendor.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView appName;
        TextView appVendor;
        TextView appDescription;
        ImageView appLogo;
        public DataObjectHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.textView);
            appVendor = itemView.findViewById(R.id.textView3);
            appDescription = itemView.findViewById(R.id.textView2);
            appLogo = itemView.findViewById(R.id.appLogo);
        }
    }

    public JailbreakToolCardViewAdapter(ArrayList<JailbreakTool> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_row, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.appName.setText(mDataset.get(position).getToolName());
        holder.appVendor.setText(String.format("by %s", mDataset.get(position).getAppVendor()));
        holder.appDescription.setText(mDataset.get(position).getToolDescription());
        // Picasso fetches the image asynchronously, so the logo can appear after the text is
        // already shown.
        Picasso.get().load(mDataset.get(position).getToolImage()).into(holder.appLogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ToolDescriptionActivity.class);
                // The position is the one this row was bound with, and the description screen
                // reads it as an index into the saved list.
                intent.putExtra("selectedPosition", position);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * index must lie between 0 and the list size, or ArrayList throws IndexOutOfBoundsException
     * before the view is notified.
     */
    public void addItem(JailbreakTool dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
