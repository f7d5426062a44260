/*
 * Shows the entries stored under one Firebase Realtime Database node for a chosen paper, and opens
 * a display screen for the entry the user taps. onCreate reads the node key and the header data
 * from the launching intent, starts the banner and interstitial ads, then calls recycler. recycler
 * picks the list order from the saved sort setting and hands the node to firebaseServerData, which
 * binds the rows. The pp and ms handlers switch between the node and its "MS-" prefixed twin and
 * rebuild the list. Back press shows the interstitial when it is ready, and the ad callbacks
 * finish the activity once it closes.
 */
package com.lorrevo.pastpapers.PaperYear;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lorrevo.pastpapers.PaperShow.PaperDisplayActivity;
import com.lorrevo.pastpapers.R;
import com.squareup.picasso.Picasso;

public class PaperShowActivity extends AppCompatActivity implements MaxAdViewAdListener {
    private AppBarConfiguration mAppBarConfiguration;
    RecyclerView mRecyclerView;
    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mRef;
    LinearLayoutManager mLayoutManager;
    String json_name, json_name_pp, json_name_ms;
    String name;
    String image;
    String ads;
    LinearLayout loading;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * down_ad_no counts taps that opened a paper from this activity, starting at 1; it is sent to
     * each display screen and then incremented.
     */
    int ad_no,down_ad_no=1;
    SharedPreferences mSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_paper_show);

        loading = findViewById(R.id.loading);

        // get values from year item clicked---------------------------------------------------------
        json_name_pp = getIntent().getStringExtra("fullsting");
        // The alternate node uses the same key with an "MS-" prefix, so a key of "Maths" gives
        // "MS-Maths"; json_name starts on the plain key.
        json_name_ms = "MS-" + json_name_pp;
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        ads = getIntent().getStringExtra("ads");
        json_name = json_name_pp;
        // ads must hold a decimal integer; if the extra is missing or not numeric, parseInt throws
        // and onCreate stops here.
        ad_no = Integer.parseInt(ads);

        // setup page for article----------------------------------------------------------------------
        ImageView resourceImage = findViewById(R.id.rImageView);
        Picasso.get().load(image).into(resourceImage);

        TextView data_view = findViewById(R.id.article_name);
        data_view.setText(name);

        // setup banner ad ---------------------------------------------------------------------------
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
            }
        } );

        adView = findViewById( R.id.adsbanner );
        // The activity listens to both this banner and the interstitial below, so each ad callback
        // at the end of the class is shared by both ads.
        adView.setListener( this );
        adView.loadAd();
        //------------------------------------------------------------------------------------------------

        // full screen ad---------------------------------------------------------------------------------
        interstitialAd = new MaxInterstitialAd( "1dcd8117420a7b06", this );
        interstitialAd.setListener( this );
        interstitialAd.loadAd();
        //-------------------------------------------------------------------------------------------------

        // setup recycler view---------------------------------------------------------------
        recycler();
    }


    // onclick listeners------------------------------------------------------------------------------
    public void pp(View view) {
        // Switching node rebuilds the adapter, and the loading overlay stays up until the first
        // row of the new node is bound.
        json_name = json_name_pp;
        recycler();
        loading.setVisibility(View.VISIBLE);
    }

    public void ms(View view) {
        json_name = json_name_ms;
        recycler();
        loading.setVisibility(View.VISIBLE);
    }
    //----------------------------------------------------------------------------------------------------


    //initial settings of recycler----------------------------------------------------------------------------------------------
    public void recycler() {
        // read sort settings from shared preference
        mSharedPref = getSharedPreferences("SortSettings", MODE_PRIVATE);
        // When no sort has been saved yet, the list falls back to newest.
        String mSorting = mSharedPref.getString("Sort", "newest");
        // set layout manager for recycle view
        if (mSorting.equals("newest")) {
            mLayoutManager = new LinearLayoutManager(this);
            // A reversed layout stacked from the end puts the last child of the node at the top,
            // so entries added later appear first; oldest keeps the database order from top to
            // bottom.
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        } else if (mSorting.equals("oldest")) {
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setReverseLayout(false);
            mLayoutManager.setStackFromEnd(false);
        }

        // setup recycler values-----------------------------------------------------------------
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        // json_name decides which node is read, so pp and ms must set it before they call this
        // method.
        mRef = mFirebaseDatabase.getReference(json_name);
        // get data and show------------------------------------------
        firebaseServerData();
    }

    // Getting json data from server and show in recycle view
    public void firebaseServerData() {

        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading....");


        // read the selected node and show the result in recycle view
        FirebaseRecyclerAdapter<RecyclerData_two, RecyclerAdapter_two> firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<RecyclerData_two, RecyclerAdapter_two>
                (RecyclerData_two.class, R.layout.recycler_item_two, RecyclerAdapter_two.class, mRef) {
            @Override
            protected void populateViewHolder(RecyclerAdapter_two recyclerAdapter, RecyclerData_two recyclerData, int i) {
                // populate view items in recycler item view
                recyclerAdapter.setDetails(getApplicationContext(), recyclerData.getName(), recyclerData.getStory(),
                        recyclerData.getImage(), recyclerData.getOther());
                // Hides the overlay once any row is bound; an empty node never binds a row, so the
                // overlay stays visible.
                loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public RecyclerAdapter_two onCreateViewHolder(ViewGroup parent, int viewType) {
                // make items clickable
                RecyclerAdapter_two recyclerViewHolder = super.onCreateViewHolder(parent, viewType);
                recyclerViewHolder.setOnClickListener(new RecyclerAdapter_two.ClickListener() {
                    // on clicking a recycle item
                    @Override
                    public void onItemClick(View view, int position) {
                        TextView rFullString = view.findViewById(R.id.rFullString);

                        String full[] = rFullString.getText().toString().split(",");

                        Intent intent = new Intent(view.getContext(), PaperDisplayActivity.class);

                        intent.putExtra("name", name);
                        intent.putExtra("year", full[0]);
                        intent.putExtra("url", full[1]);
                        // Sent as text and incremented after the launch, so the first tap passes
                        // "1" and the second passes "2".
                        intent.putExtra("down_ad_no", String.valueOf(down_ad_no));

                        startActivity(intent);
                        down_ad_no=down_ad_no+1;

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // on holding a recycle item
                    }
                });
                return recyclerViewHolder;
            }
        };
        // Stops the previous adapter from listening to its old node before the new adapter
        // replaces it; on the first call the recycler has no adapter and nothing happens.
        cleanup();
        // set the adapter
        mRecyclerView.setAdapter(firebaseRecyclerAdapter);
    }
    //----------------------------------------------------------------------------------------------------------------------------------------


    // on key back press-----------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        if (interstitialAd.isReady()) {
            // The return leaves the activity open while the ad shows; onAdHidden or
            // onAdDisplayFailed then finishes it.
            interstitialAd.showAd();
            return;
        } else {
            finish();
        }
    }
    //-------------------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        // Detaches the current adapter's database listener before the activity goes away.
        cleanup();
        super.onDestroy();
    }

    private void cleanup() {
        if (mRecyclerView.getAdapter() != null) ((FirebaseRecyclerAdapter<?, ?>) mRecyclerView.getAdapter()).cleanup();
    }


    //ad listener------------------------------------------------------------------------
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // A load of either ad reaches here, so an interstitial load also shows the banner view.
        adView.setVisibility(View.VISIBLE);
    }

    public void onAdLoadFailed(final String adUnitId, final MaxError error) {

    }

    public void onAdHidden(final MaxAd ad) {
        // Closing the interstitial that was shown on back press completes the back navigation.
        finish();
    }

    public void onAdClicked(final MaxAd ad) {

    }

    public void onAdDisplayed(final MaxAd ad) {

    }

    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // A failed display still has to leave the screen, since onBackPressed returned without
        // finishing.
        finish();
    }

    public void onAdExpanded(final MaxAd ad) {

    }

    public void onAdCollapsed(final MaxAd ad) {

    }
    //--------------------------------------------------------------------------------------------------------------

}
