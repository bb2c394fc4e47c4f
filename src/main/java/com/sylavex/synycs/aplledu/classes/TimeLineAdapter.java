/*
 * Binds each TimeLineModel into an item_timeline row: the message goes into the text view and the
 * status picks the marker drawable. Each holder looks up the marker and text views once, so
 * rebinding a recycled row only sets the values. Row count and content come straight from the list
 * held by reference.
 */
package com.sylavex.synycs.aplledu.classes;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.R;

import java.util.List;

/**
 * Shows each model as a row of a vertical timeline: a marker for its status beside its text.
 * VERTICAL is the only orientation. The list is read live, so the caller's later changes show
 * after a notify.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {

    private List<TimeLineModel> mFeedList;

    public TimeLineAdapter(List<TimeLineModel> feedList, Orientation orientation) {
        mFeedList = feedList;
    }

    @NonNull
    @Override
    public TimeLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflating, so the adapter keeps no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeLineViewHolder holder, int position) {
        // The position indexes the held list directly, so the list must not shrink before the
        // adapter is notified.
        TimeLineModel timeLineModel = mFeedList.get(position);
        holder.message.setText(timeLineModel.getMessage());
        // Any status that is not COMPLETED or ACTIVE falls through to the inactive marker. That
        // includes INACTIVE and a null status, because == with null simply compares false.
        if (timeLineModel.getStatus() == OrderStatus.COMPLETED) {
            holder.marker.setImageResource(R.drawable.timeline_marker_completed);
        } else if (timeLineModel.getStatus() == OrderStatus.ACTIVE) {
            holder.marker.setImageResource(R.drawable.timeline_marker_active);
        } else {
            holder.marker.setImageResource(R.drawable.timeline_marker_inactive);
        }
    }

    @Override
    public int getItemCount() {
        return mFeedList.size();
    }

    static class TimeLineViewHolder extends RecyclerView.ViewHolder {
        ImageView marker;
        TextView message;

        TimeLineViewHolder(View itemView) {
            super(itemView);
            marker = itemView.findViewById(R.id.timeline_marker);
            message = itemView.findViewById(R.id.timeline_text);
        }
    }
}
