/*
 * Wraps the AdMob calls the app uses: one interstitial kept in a static field that all callers
 * share, plus building and loading banner requests. initAds must run before showInterstitialAd is
 * given that field, because initAds creates the instance and starts its first load. After that,
 * each closed ad triggers a reload, so a fresh ad is usually queued for the next show.
 */
package com.zenvafen.mahadev.ringtone_2019;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtils {
    /**
     * Null until initAds runs; each initAds call replaces it with a new instance that starts
     * loading.
     */
    public static InterstitialAd interstitialAd;

    public static void initAds(final Context context, AdView adView) {
        Log.e("init","init");
        Log.e("interse", String.valueOf(interstitialAd));
        interstitialAd =new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial));
        AdRequest adRequest=new AdRequest.Builder().addTestDevice("79564244CE9AB1C03AEF1F37797C2508").build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed()
            {
                // Reloading on close keeps an ad on the way for the next showInterstitialAd call.
                requestNewInterstitial(interstitialAd);
                Log.e("closed","closed");
            }


            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("failed","failed");
            }
        });
    }


    public static void requestNewInterstitial(InterstitialAd ad) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        ad.loadAd(adRequest);

    }
    public static AdRequest initBannerAds() {

        return new AdRequest.Builder()
               .build();
    }
    public static  void showBannerAds(AdRequest adRequest, AdView adView) {
        adView.loadAd(adRequest);

    }
    public static void showInterstitialAd(Activity context, InterstitialAd ad) {
        if (context == null)
        {
            return;
        }
        if(ad==null)
        {
            return;
        }

        // When nothing has loaded yet, this call starts a load and shows nothing; a later call can
        // then show the loaded ad.
        if (ad.isLoaded()) {
            Log.e("gvcd","loadad");
            ad.show();
        } else {

            requestNewInterstitial(ad);
            Log.e("hiiii","hiiii");
        }
    }
}
