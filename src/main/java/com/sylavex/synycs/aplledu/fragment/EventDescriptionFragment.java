/*
 * Shows one event, whose id comes from the "st_event_id" argument. The details request fills the
 * name, the description and the banner, and decodes the gallery images into listimages. The inner
 * grid adapter reads listimages directly, so the callback refreshes the grid after refilling it,
 * and a tap sends that cell's bitmap to DetailsActivity. A shimmer placeholder runs until any HTTP
 * response hides it; on a network failure it keeps running and only a toast appears.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.activities.DetailsActivity;
import com.sylavex.synycs.aplledu.model.eventdetails.EventsDetails;
import com.sylavex.synycs.aplledu.util.RetroClient;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventDescriptionFragment extends Fragment {

    TextView desc;
    TextView eventname;
    ImageView top_image;
    Button event_back;
    String eventid;
    private ShimmerFrameLayout mShimmerViewContainer;
    GridView androidGridView;
    /**
     * Shared by the request callback, which fills it, the adapter, which sizes and draws from it,
     * and the click handler, which indexes it by grid position.
     */
    List<Bitmap> listimages=new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_event_description, container, false);
        top_image = view.findViewById(R.id.top_image);
        eventname = view.findViewById(R.id.top_text);
        desc = view.findViewById(R.id.bottom_text);
        event_back = view.findViewById(R.id.event1_back);
        // Requires an arguments Bundle with "st_event_id"; the value goes straight into the
        // details request.
        eventid = getArguments().getString("st_event_id");
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view);


        androidGridView = view.findViewById(R.id.grid_view);

        // The adapter is set while listimages is empty, so the grid shows no cells until the reply
        // calls notifyDataSetChanged.
        androidGridView.setAdapter(new ImageAdapterGridView(getActivity()));
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // Grid positions equal listimages indexes, so the tapped cell's bitmap is sent.
                // Bitmap is Parcelable, which lets it travel as an extra.
                intent.putExtra("image", listimages.get(position));
                startActivity(intent);
            }
        });
        event_back.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


        RetroClient.getApiService().geteventdetails(eventid).enqueue(new Callback<EventsDetails>() {
            @Override
            public void onResponse(@NonNull Call<EventsDetails> call, @NonNull Response<EventsDetails> response) {


                // Runs for any HTTP response, including error statuses, so the placeholder goes
                // away once the server answers.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);


                // A reply without a body or details leaves the text and banner as inflated and the
                // grid empty.
                if (response.body() != null && response.body().getResponse() != null) {
                    String encodedImage = response.body().getResponse().getImage();
                    String disc=response.body().getResponse().getDescription();
                    String eventnames=response.body().getResponse().getEventname();
                    desc.setText(disc);
                    eventname.setText(eventnames);
                    int len=response.body().getResponse().getListOfEventImagesDto().size();

                    // Entries with null image text are skipped, so grid positions can differ from
                    // list indexes. For example, three entries with a null middle one give two
                    // cells. Images from an earlier reply are dropped first.
                    listimages.clear();
                    for (int i=0;i<=len-1;i++)
                    {
                        String imgs=response.body().getResponse().getListOfEventImagesDto().get(i).getImages();
                        if(imgs!=null) {
                            byte[] decodedStringin = Base64.decode(imgs, Base64.DEFAULT);
                            // decodeByteArray returns null for bytes it cannot decode. That null
                            // is still added and shows as an empty cell.
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedStringin, 0, decodedStringin.length);
                            listimages.add(decodedByte);
                        }
                    }
                    // let the grid pick up the newly decoded images
                    ((BaseAdapter) androidGridView.getAdapter()).notifyDataSetChanged();

                    // The banner falls back to the null_image drawable when the event has no image
                    // text.
                    if (encodedImage != null) {
                        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        top_image.setImageBitmap(decodedByte);
                    } else
                        top_image.setImageResource(R.drawable.null_image);
                }
            }

            @Override
            public void onFailure(@NonNull Call<EventsDetails> call, @NonNull Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the placeholder on every resume, and onPause stops it while the fragment is
        // paused.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }


    /**
     * Minimal adapter over listimages. getItem and getItemId carry no data, so callers work with
     * positions.
     */
    public class ImageAdapterGridView extends BaseAdapter {

        private Context mContext;

        ImageAdapterGridView(Context mainActivity) {

            mContext = mainActivity;


        }

        @Override
        public int getCount() {
            return listimages.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView;

            // Recycled cells are reused as they are. Only new cells get the fixed 320 by 320 pixel
            // size, centred scaling and padding.
            if (view==null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(320, 320));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


                imageView.setPadding(13, 13, 13, 13);
            } else {
                imageView = (ImageView) view;
            }


            // Set on every call, because a recycled view still shows the bitmap of the position it
            // held before.
            imageView.setImageBitmap(listimages.get(i));


            return imageView;

        }


    }
}
