/*
 * Backs a RecyclerView with a growing list of Content plus an optional loading row. The loading
 * row sits at index contentList.size(). addAll appends a page and notifies only the inserted
 * range. addLoadingFooter and removeLoadingFooter flip the flag that adds that extra row to the
 * count. getItemViewType marks the extra index as LOADING so onCreateViewHolder inflates the
 * spinner layout for it, while onBindViewHolder fills event rows and forwards taps to the listener
 * set through setOnItemClickListner.
 */
package com.sylavex.synycs.aplledu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.model.events.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * Event rows (image, name, date) for the paged events list, with a loading row at the end while
 * the footer is added. Tapping an event hands its id to the listener.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type ids are returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Context context;
    private List<Content> contentList = new ArrayList<>();
    /**
     * While this flag is true, getItemCount adds one row for the loading footer.
     */
    private boolean isLoadingAdded = false;
    private onItemClickListner onItemClickListner;

    public interface onItemClickListner {
        void onClick(String s);
    }

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListner(onItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.item_loading, parent, false));
        }
        return new EventViewHolder(inflater.inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer position has no Content behind it, so it must return before contentList.get
        // is called.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        final Content content = contentList.get(position);
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        eventViewHolder.eventName.setText(content.getEventName());
        eventViewHolder.eventDate.setText(content.getEventDate());
        if (content.getImage() != null) {
            byte[] decodedString = Base64.decode(content.getImage(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            eventViewHolder.eventImage.setImageBitmap(decodedByte);
        } else {
            eventViewHolder.eventImage.setImageResource(R.drawable.null_image);
        }
        // The listener is set again on every bind because holders are recycled, and the captured
        // content makes a tap report the event id of the row currently shown.
        eventViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListner.onClick(content.getEventId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 10 events with the footer give 11 rows, and position 10 is the loader.
        return contentList.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Event positions run from 0 to size-1, so only the footer can equal size. Without the
        // footer, this index is never asked for.
        return position == contentList.size() ? LOADING : ITEM;
    }

    public void addAll(List<Content> contents) {
        // The old size is taken before appending, so the notified range starts at the old end; for
        // example, 10 items plus 5 new ones notify (10, 5).
        int start = contentList.size();
        contentList.addAll(contents);
        notifyItemRangeInserted(start, contents.size());
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The flag is set before notifying, so the count already includes the new row at index
        // size.
        notifyItemInserted(contentList.size());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // The flag is cleared first, so the count already excludes the row being removed.
        notifyItemRemoved(contentList.size());
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView eventImage;
        TextView eventName, eventDate;

        EventViewHolder(View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.item_event_image);
            eventName = itemView.findViewById(R.id.item_event_name);
            eventDate = itemView.findViewById(R.id.item_event_date);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
