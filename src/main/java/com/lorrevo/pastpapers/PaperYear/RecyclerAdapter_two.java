/*
 * Holds one list row and turns its taps into calls on a ClickListener that is supplied after
 * construction. setDetails fills the visible name and image and packs all four values into a
 * hidden comma-joined text field, which the click handler reads back.
 */
package com.lorrevo.pastpapers.PaperYear;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevo.pastpapers.R;
import com.squareup.picasso.Picasso;

// public class to show recycle items
public class RecyclerAdapter_two extends RecyclerView.ViewHolder {
    private ClickListener mClickListener;
    View mView;

    public RecyclerAdapter_two(View itemView) {
        super(itemView);
        // click listener on item view
        this.mView = itemView;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mClickListener must be set through setOnClickListener before the first tap; the
                // hosting adapter sets it when it creates the holder.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        });

        // long click listener on item view
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mClickListener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    // function to set values to the recycle item views
    public void setDetails(Context ctx, String name, String story, String image, String other) {


        TextView mName = mView.findViewById(R.id.article_name);
        TextView rFullString = mView.findViewById(R.id.rFullString);
        ImageView mImage = mView.findViewById(R.id.rImageView);

        // The fields are joined in a fixed order, so readers split on commas and pick each value
        // by position: name first, then story.
        String full = name + "," + story + "," + image + "," + other;


        rFullString.setText(full);
        mName.setText(name);

        Picasso.get().load(image).into(mImage);

    }

    // on click interface
    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    // on click function to items
    public void setOnClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }
}
