/*
 * Builds slider pages on demand as a ViewPager scrolls. instantiateItem inflates a page, fills it
 * from the Content at that position, adds it to the container and returns the view itself as the
 * page key. isViewFromObject and destroyItem both depend on that key being the view. The list is
 * kept by reference and read on each call.
 */
package com.sylavex.synycs.aplledu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.model.events.Content;

import java.util.List;

/**
 * The home slider: one page per event, showing its image and name.
 */
public class HomeFliperAdapter extends PagerAdapter {

    private Context context;
    private List<Content> contentList;

    public HomeFliperAdapter(Context context, List<Content> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view as its own
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is attached once, by addView at the end of this
        // method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
        ImageView sliderImage = view.findViewById(R.id.item_slider_image);
        TextView sliderName = view.findViewById(R.id.item_slider_name);
        Content content = contentList.get(position);
        sliderName.setText(content.getEventName());
        // The image field is a Base64 string, and a null image gets the placeholder drawable. If
        // the decoded bytes are not an image, decodeByteArray returns null and the slot is left
        // empty.
        if (content.getImage() != null) {
            byte[] decodedString = Base64.decode(content.getImage(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            sliderImage.setImageBitmap(decodedByte);
        } else {
            sliderImage.setImageResource(R.drawable.null_image);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
