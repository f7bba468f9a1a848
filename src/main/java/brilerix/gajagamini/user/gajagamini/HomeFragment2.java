/*
 * Builds the home screen fragment: a banner image loaded with Glide, a ViewFlipper that flips on
 * its own every few seconds and also on sideways swipes, a button that opens KnowMoreHome, and a
 * two-column grid of tiles. prepareHomeData fills homeList, which is the same list instance
 * HomeAdapter draws from, and the grid's click handler reads that list by position to pick the
 * screen to open. The swipe detector and the flipper are tied together through the
 * mViewFlipperHome field. GridSpacingItemDecoration sets the gaps between grid cells.
 */
package brilerix.gajagamini.user.gajagamini;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import brilerix.gajagamini.user.gajagamini.adapter.HomeAdapter;

public class HomeFragment2 extends Fragment {

    Button btnKnwMor;
    /**
     * Assigned in onCreateView and read by SwipeGestureDetector when a fling is handled, so swipes
     * act on this screen's flipper.
     */
    ViewFlipper mViewFlipperHome;
    Animation.AnimationListener mAnimationListener;
    RecyclerView recyclerViewHome;
    private List<Home> homeList = new ArrayList<>();
    private HomeAdapter hAdapter;

    /**
     * Built together with the fragment, before any view exists; it holds no flipper of its own and
     * reaches it through mViewFlipperHome.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootViewHome2 = inflater.inflate(R.layout.home_fragment2, container, false);

        TextView tvHome = (TextView) rootViewHome2.findViewById(R.id.labe);
        TextView tvHome1 = (TextView) rootViewHome2.findViewById(R.id.labe1);
        // One Typeface is loaded from the app assets and shared by both labels.
        Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "JosefinSans-Regular.ttf");
        tvHome.setTypeface(customFont);
        tvHome1.setTypeface(customFont);


        btnKnwMor = (Button) rootViewHome2.findViewById(R.id.knw_more);
        btnKnwMor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentKnwMor = new Intent(HomeFragment2.this.getActivity(), KnowMoreHome.class);
                // With NO_HISTORY, KnowMoreHome is not kept in the back stack once the user leaves
                // it.
                intentKnwMor.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intentKnwMor);
            }
        });


        mViewFlipperHome = (ViewFlipper) rootViewHome2.findViewById(R.id.view_flipper);

        mViewFlipperHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true consumes each event, so the whole gesture from down to up keeps
                // arriving here and reaches the detector.
                return true;
            }
        });

        mViewFlipperHome.isAutoStart();
        // 4000 ms between automatic flips, so a new child is shown every four seconds.
        mViewFlipperHome.setFlipInterval(4000);
        mViewFlipperHome.startFlipping();


        mAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        };


        //RecyclerView Coding

        recyclerViewHome = (RecyclerView) rootViewHome2.findViewById(R.id.recyclerViewMain);
        // Replaces the field's initial list before the adapter is built; the adapter,
        // prepareHomeData and the click handler all use this instance.
        homeList = new ArrayList<>();
        hAdapter = new HomeAdapter(getContext().getApplicationContext(),homeList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(),2);
        recyclerViewHome.setLayoutManager(mLayoutManager);
        // The span count of 2 must match the GridLayoutManager so columns are computed the same
        // way; 10 dp is converted to pixels for this screen.
        recyclerViewHome.addItemDecoration(new GridSpacingItemDecoration( 2, dpToPx(10), true));
        recyclerViewHome.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHome.setAdapter(hAdapter);

        recyclerViewHome.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),recyclerViewHome, new RecyclerTouchListener.ClickListener(){
            @Override
            public void onClick(View view, int position) {
                Home home = homeList.get(position);
                Toast.makeText(getActivity(),home.getHname()+" is selected!",Toast.LENGTH_SHORT).show();
                // Cases follow the order in prepareHomeData: 0 (Rooms And Tariff) opens
                // RoomsTariff and 1 (Gallery) opens HotelDetails1; any other position only shows
                // the toast.
                switch (position) {

                    case 0:
                        Intent intent = new Intent(HomeFragment2.this.getActivity(), RoomsTariff.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        break;

                    case 1:
                        Intent hotelDetailsIntent = new Intent(HomeFragment2.this.getActivity(), HotelDetails1.class);
                        hotelDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(hotelDetailsIntent);
                        break;
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Must run after hAdapter is assigned, because it ends by calling notifyDataSetChanged on
        // it.
        prepareHomeData();


        // A failure while loading the banner is printed and skipped, so the view is still
        // returned.
        try {
            Glide.with(this).load(R.drawable.gaja_banner1)
                    .into((ImageView) rootViewHome2.findViewById(R.id.image_view));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootViewHome2;
    }

    /**
     * Adds the two tiles in the order the click switch expects, pairing covers[i] with row i, then
     * has the adapter redraw; each call appends, so a second call would show the tiles twice.
     */
    private void prepareHomeData() {
        int[] covers = new int[]{
                R.drawable.family_delux,
                R.drawable.gaja_4,

        };

        Home homeRooms = new Home("Rooms And Tariff",covers[0]);
        homeList.add(homeRooms);

        Home homeGallery = new Home("Gallery", covers[1]);
        homeList.add(homeGallery);

        hAdapter.notifyDataSetChanged();
    }

    /**
     * applyDimension multiplies dp by the screen density: 10 dp at density 1.5 is 15.0, giving 15
     * px; at 2.625 it is 26.25, which rounds to 26 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Splits one spacing value between neighbouring cells so every column gets the same total
     * inset and the cells stay equally wide.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer math runs left to right. With spanCount 2 and spacing 30, column 0 gets
                // left 30 and right 15, and column 1 gets left 15 and right 30, so each outer edge
                // is 30 and the middle gap is 15 + 15 = 30. With spacing 25, column 0 gets right
                // 12 and column 1 gets left 25 - 12 = 13, which still adds up to 25.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top inset; every later row is spaced by the bottom
                // inset of the row above it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spacing 30 and spanCount 2 give column 0 left 0 and right 15, and
                // column 1 left 15 and right 0: a 30 gap between the columns and nothing at the
                // outer sides.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // The first row sits flush at the top; each later row gets its gap above it.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Flips this screen's flipper on a sideways fling.
     */
    class SwipeGestureDetector extends FlipperFlingListener {
        /**
         * Reads the field on every call, so it returns whatever onCreateView assigned, even though
         * the detector was built earlier.
         */
        @Override
        protected ViewFlipper flipper() {
            return mViewFlipperHome;
        }
    }
}
