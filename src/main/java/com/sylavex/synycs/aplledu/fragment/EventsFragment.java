/*
 * Shows a paged list of events fetched six at a time from the events API, with a shimmer
 * placeholder until the first reply arrives. onCreateView reads two preference flags that decide
 * the toolbar's back action and which container opens an event's detail view. It then requests
 * page zero and wires a scroll listener that asks for each later page. The fragment fields
 * currentPage, TOTAL_PAGES, isLoading and isLastPage are shared by the scroll listener and both
 * reply callbacks. These four fields decide when another page is requested and when the adapter's
 * loading footer is shown.
 */
package com.sylavex.synycs.aplledu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavex.synycs.aplledu.R;
import com.sylavex.synycs.aplledu.adapter.RecyclerAdapter;
import com.sylavex.synycs.aplledu.classes.MyFont;
import com.sylavex.synycs.aplledu.classes.PaginationScrollListener;
import com.sylavex.synycs.aplledu.model.events.Content;
import com.sylavex.synycs.aplledu.model.events.Events;
import com.sylavex.synycs.aplledu.util.ApiService;
import com.sylavex.synycs.aplledu.util.CheckNetworkConnectivity;
import com.sylavex.synycs.aplledu.util.RetroClient;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsFragment extends Fragment {
    String home,user_home;
    private Date currentdate;
    private Date finalCurrentdate;
    private RecyclerView recyclerView;
    RecyclerAdapter recyclerViewAdapter;
    LinearLayoutManager linearLayoutManager;
    ProgressBar progressBar;
    TextView no_events;
    ApiService apiService;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Toolbar event_toolbar;
    private ShimmerFrameLayout mShimmerViewContainer;
    TextView events_toolbar_tv;

    /**
     * The zero-based page index sent to the API. The scroll listener reads isLoading to avoid a
     * second request while one is pending, and reads isLastPage to stop asking once the final page
     * has arrived.
     */
    Animation animationDown;
    private static final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Index of the last page, set from each reply's total size in fetchResults.
     */
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;

    public EventsFragment() {
        // The API client is taken once per fragment instance and reused for every page request.
        apiService = RetroClient.getApiService();
    }

    @SuppressLint("CutPasteId")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        Toolbar event_toolbar = view.findViewById(R.id.event_toolbar);
        event_toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The key_home and key_home_user preferences choose the navigation behaviour here and the
        // target container when an event is clicked.
        SharedPreferences pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        home = pref.getString("key_home",null);
        user_home = pref.getString("key_home_user",null);

        // With key_home set, the back arrow pops the back stack; with only key_home_user set, the
        // arrow is removed.
        if(home != null) {
            event_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        } else if (user_home != null) {
            event_toolbar.setNavigationIcon(null);
        }


        recyclerView = view.findViewById(R.id.recycler_view);
        event_toolbar = view.findViewById(R.id.event_toolbar);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        events_toolbar_tv = view.findViewById(R.id.events_toolbar_tv);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Segoe UI.ttf");
        events_toolbar_tv.setTypeface(font);

        // Formatting today as yyyy-MM-dd and parsing it back gives today's date with the time of
        // day dropped, so 14:35 becomes midnight of the same day.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
        currentdate = new Date();
        try {
            currentdate = dff.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(currentdate);
        finalCurrentdate = currentdate;

        // Without a connection, no request, adapter or scroll listener is set up, and only a toast
        // is shown.
        if (CheckNetworkConnectivity.checkConnectivity(getActivity())) {
            // The request is asynchronous, and Retrofit on Android delivers its reply later on the
            // main thread, so the adapter created just below already exists when onResponse adds
            // to it.
            loadFirstPage();
            recyclerViewAdapter = new RecyclerAdapter(getActivity());
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.notifyDataSetChanged();
            recyclerViewAdapter.setOnItemClickListner(new RecyclerAdapter.onItemClickListner() {
                @Override
                public void onClick(String s) {
                    EventDescriptionFragment eventDescriptionFragment = new EventDescriptionFragment();
                    Bundle args = new Bundle();
                    args.putString("st_event_id", s);
                    eventDescriptionFragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // key_home_user is checked before key_home, so the frame_container_ns
                    // container wins when both are set.
                    if(user_home!=null) {
                        fragmentTransaction.replace(R.id.frame_container_ns, eventDescriptionFragment);
                    }
                    else if(home!=null) {
                        fragmentTransaction.replace(R.id.frame_container, eventDescriptionFragment);
                    }
                    fragmentTransaction.addToBackStack("description");
                    fragmentTransaction.commit();
                }
            });

            recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // The page number is raised before the delayed call so that callEventsApi asks
                    // for the new page. isLoading stays true until the reply or failure clears it,
                    // so further scrolling triggers no extra loads in the meantime.
                    isLoading = true;
                    currentPage += 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextPage();
                        }
                    }, 1000);

                }

                @Override
                public int getTotalPageCount() {
                    return TOTAL_PAGES;
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
        }
        else
            Toast.makeText(getActivity(),"Check Internet connection...",Toast.LENGTH_SHORT).show();

        return view;
    }

    private void loadFirstPage() {
        Log.d("Constraints", "loadFirstPage: ");
        Call<Events> call = callEventsApi();
        call.enqueue(new Callback<Events>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onResponse(@NonNull Call<Events> call, @NonNull Response<Events> response) {
                // For a total of 14 events, TOTAL_PAGES becomes 2, so page 0 gets a loading
                // footer. For a total of 5 events it becomes 0, and isLastPage is set at once.
                List<Content> results = fetchResults(response);
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                recyclerViewAdapter.addAll(results);

                if (currentPage < TOTAL_PAGES) recyclerViewAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(@NonNull Call<Events> call, @NonNull Throwable t) {
                // The shimmer is hidden even on failure, so the placeholder does not stay on
                // screen. The toast is shown only while the fragment is attached.
                t.printStackTrace();
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
                if (getActivity() != null) Toast.makeText(getActivity(), "Something Went Wrong..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private List<Content> fetchResults(Response<Events> response) {
        Events events = response.body();
        // A reply without a body, such as an error status, brings no events.
        if (events == null) return new ArrayList<>();
        List<Content> content = events.getResponse().getPage().getContent();
        // The last zero-based page, from the page size of 6 in callEventsApi, so a total of 14
        // gives 2, a total of 12 gives 1 and a total of 5 gives 0.
        TOTAL_PAGES = (events.getResponse().getTotalSize().intValue() - 1) / 6;
        return content;
    }

    private void loadNextPage() {
        Log.d("Constraints", "loadNextPage: " + currentPage);
        Call<Events> call = callEventsApi();
        call.enqueue(new Callback<Events>() {
            @Override
            public void onResponse(@NonNull Call<Events> call, @NonNull Response<Events> response) {
                if (getActivity() != null) {
                    // When the fragment is attached, each later page's raw response is also stored
                    // on the application object, which is cast to MyFont.
                    MyFont myFont = (MyFont) getContext().getApplicationContext();
                    myFont.setEventsResponse(response);
                }

                // The footer is removed before the new items are added, so a footer added
                // afterwards stays at the end of the list.
                recyclerViewAdapter.removeLoadingFooter();
                isLoading = false;
                List<Content> results = fetchResults(response);
                recyclerViewAdapter.addAll(results);
                // With TOTAL_PAGES 2, page 1 adds a footer again and page 2 sets isLastPage, which
                // stops further loads.
                if (currentPage != TOTAL_PAGES) recyclerViewAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(@NonNull Call<Events> call, @NonNull Throwable t) {
                t.printStackTrace();
                // The page is asked for again on the next scroll to the end.
                currentPage -= 1;
                isLoading = false;
            }
        });
    }


    /**
     * Always hides the shimmer, then returns early when the fragment is detached or the reply has
     * no body.
     */
    public void assignUiElements(final Response<Events> response) {
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        if (getActivity() == null || response.body() == null)
            return;
        final String pattern = "yyyy-MM-dd";
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        List<Content> content = response.body().getResponse().getPage().getContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer runs only while the fragment is resumed; onPause stops it again.
        mShimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    private Call<Events> callEventsApi() {
        // The page size of 6 must match the divisor in fetchResults, or TOTAL_PAGES will no longer
        // match the pages the server returns.
        return apiService.getPaginationEvents(currentPage, 6);
    }
}
