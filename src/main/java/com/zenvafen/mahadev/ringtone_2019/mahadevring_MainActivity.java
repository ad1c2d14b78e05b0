/*
 * Builds the main screen: a toolbar with a navigation drawer, a vertical list of 48 sounds, and
 * ads. onCreate first starts the shared interstitial through AdsUtils, then fills productList and
 * hands it to productAdapter for the RecyclerView. Last, it loads a banner, but only when a
 * network is reported. The drawer menu opens outside links read from string resources or shares
 * the store link as text, and back closes an open drawer before leaving.
 */
package com.zenvafen.mahadev.ringtone_2019;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class mahadevring_MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled once in onCreate with 48 entries and passed to productAdapter; nothing else in this
     * class changes it.
     */
    List<product> productList;
    RecyclerView recycle;
    productAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Starts loading AdsUtils.interstitialAd at activity start, so a later showInterstitialAd
        // call can find it loaded; each onCreate replaces any instance made by an earlier one.
        AdsUtils.initAds(mahadevring_MainActivity.this,null);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer; syncState then sets its
        // icon to match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        productList=new ArrayList<>();

        recycle=findViewById(R.id.recycler);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents don't change
        // the RecyclerView's own size, so it can skip relayout of the view itself.
        recycle.setHasFixedSize(true);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Each entry takes a number from 1 to 48, the raw resource name as a string, the matching
        // R.raw ID and a label. demoDialog looks sounds up by such a name under res/raw. Keeping
        // the string and the ID in step, as "ringtone_3" and R.raw.ringtone_3 are, keeps both
        // kinds of lookup on the same file.
        productList.add(new product(1,"ringtone_1",R.raw.ringtone_1, "Mahadev Ringtone 1"));
        productList.add(new product(2,"ringtone_2",R.raw.ringtone_2, "Mahadev Ringtone 2"));
        productList.add(new product(3,"ringtone_3",R.raw.ringtone_3, "Mahadev Ringtone 3"));
        productList.add(new product(4,"ringtone_4",R.raw.ringtone_4, "Mahadev Ringtone 4"));
        productList.add(new product(5,"ringtone_5",R.raw.ringtone_5, "Mahadev Ringtone 5"));
        productList.add(new product(6,"ringtone_6",R.raw.ringtone_6, "Mahadev Ringtone 6"));
        productList.add(new product(7,"ringtone_7",R.raw.ringtone_7, "Mahadev Ringtone 7"));
        productList.add(new product(8,"ringtone_8",R.raw.ringtone_8, "Mahadev Ringtone 8"));
        productList.add(new product(9,"ringtone_9",R.raw.ringtone_9, "Mahadev Ringtone 9"));
        productList.add(new product(10,"ringtone_10",R.raw.ringtone_10, "Mahadev Ringtone 10"));
        productList.add(new product(11,"ringtone_11",R.raw.ringtone_11, "Mahadev Ringtone 11"));
        productList.add(new product(12,"ringtone_12",R.raw.ringtone_12, "Mahadev Ringtone 12"));
        productList.add(new product(13,"ringtone_13",R.raw.ringtone_13, "Mahadev Ringtone 13"));
        productList.add(new product(14,"ringtone_14",R.raw.ringtone_14, "Mahadev Ringtone 14"));
        productList.add(new product(15,"ringtone_15",R.raw.ringtone_15, "Mahadev Ringtone 15"));
        productList.add(new product(16,"ringtone_16",R.raw.ringtone_16, "Mahadev Ringtone 16"));
        productList.add(new product(17,"ringtone_17",R.raw.ringtone_17, "Mahadev Ringtone 17"));
        productList.add(new product(18,"ringtone_18",R.raw.ringtone_18, "Mahadev Ringtone 18"));
        productList.add(new product(19,"ringtone_19",R.raw.ringtone_19, "Mahadev Ringtone 19"));
        productList.add(new product(20,"ringtone_20",R.raw.ringtone_20, "Mahadev Ringtone 20"));
        productList.add(new product(21,"ringtone_21",R.raw.ringtone_21, "Mahadev Ringtone 21"));
        productList.add(new product(22,"ringtone_22",R.raw.ringtone_22, "Mahadev Ringtone 22"));
        productList.add(new product(23,"ringtone_23",R.raw.ringtone_23, "Mahadev Ringtone 23"));
        productList.add(new product(24,"ringtone_24",R.raw.ringtone_24, "Mahadev Ringtone 24"));
        productList.add(new product(25,"ringtone_25",R.raw.ringtone_25, "Mahadev Ringtone 25"));
        productList.add(new product(26,"ringtone_26",R.raw.ringtone_26, "Mahadev Ringtone 26"));
        productList.add(new product(27,"ringtone_27",R.raw.ringtone_27, "Mahadev Ringtone 27"));
        productList.add(new product(28,"ringtone_28",R.raw.ringtone_28, "Mahadev Ringtone 28"));
        productList.add(new product(29,"ringtone_29",R.raw.ringtone_29, "Mahadev Ringtone 29"));
        productList.add(new product(30,"ringtone_30",R.raw.ringtone_30, "Mahadev Ringtone 30"));
        productList.add(new product(31,"ringtone_31",R.raw.ringtone_31, "Mahadev Ringtone 31"));
        productList.add(new product(32,"ringtone_32",R.raw.ringtone_32, "Mahadev Ringtone 32"));
        productList.add(new product(33,"ringtone_33",R.raw.ringtone_33, "Mahadev Ringtone 33"));
        productList.add(new product(34,"ringtone_34",R.raw.ringtone_34, "Mahadev Ringtone 34"));
        productList.add(new product(35,"ringtone_35",R.raw.ringtone_35, "Mahadev Ringtone 35"));
        productList.add(new product(36,"ringtone_36",R.raw.ringtone_36, "Mahadev Ringtone 36"));
        productList.add(new product(37,"ringtone_37",R.raw.ringtone_37, "Mahadev Ringtone 37"));
        productList.add(new product(38,"ringtone_38",R.raw.ringtone_38, "Mahadev Ringtone 38"));
        productList.add(new product(39,"ringtone_39",R.raw.ringtone_39, "Mahadev Ringtone 39"));
        productList.add(new product(40,"ringtone_40",R.raw.ringtone_40, "Mahadev Ringtone 40"));
        productList.add(new product(41,"ringtone_41",R.raw.ringtone_41, "Mahadev Ringtone 41"));
        productList.add(new product(42,"ringtone_42",R.raw.ringtone_42, "Mahadev Ringtone 42"));
        productList.add(new product(43,"ringtone_43",R.raw.ringtone_43, "Mahadev Ringtone 43"));
        productList.add(new product(44,"ringtone_44",R.raw.ringtone_44, "Mahadev Ringtone 44"));
        productList.add(new product(45,"ringtone_45",R.raw.ringtone_45, "Mahadev Ringtone 45"));
        productList.add(new product(46,"ringtone_46",R.raw.ringtone_46, "Mahadev Ringtone 46"));
        productList.add(new product(47,"ringtone_47",R.raw.ringtone_47, "Mahadev Ringtone 47"));
        productList.add(new product(48,"ringtone_48",R.raw.ringtone_48, "Mahadev Ringtone 48"));

        adapter=new productAdapter(this,productList);
        recycle.setAdapter(adapter);

        // The banner request and lin_main's VISIBLE state are set only when a network is reported;
        // with no network neither is touched, and the layout's own visibility stays.
        if(isNetworkConnected()) {
            LinearLayout ad_banner = findViewById(R.id.lin_main);
            AdRequest bannerAdRequest = AdsUtils.initBannerAds();
            AdView adView = findViewById(R.id.adViewList);
            AdsUtils.showBannerAds(bannerAdRequest, adView);
            ad_banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when getActiveNetworkInfo returns null, as it does with no default network,
     * and true whenever ConnectivityManager has an active network to report.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes; only when it is closed does back reach
        // the default handling and leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Ids outside the three handled ones open nothing, but the drawer below still closes.
        int id = item.getItemId();
        if (id == R.id.nav_otherapp) {
            // more_apps and store_link must hold URIs some installed app can view; startActivity
            // throws if no app takes the ACTION_VIEW intent.
            Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps)));
            startActivity(i);
        }
        else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Sends the store link as plain text through ACTION_SEND, without a chooser, so the
            // system picks the target app or asks the user for one.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.store_link));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.rate) {
            Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.store_link)));
            startActivity(i);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one in the NavigationView.
        return true;
    }
}
