/*
 * Shows the shared bitmap in Utils.bmp and lets the user rotate it in quarter turns, then either
 * continue to CuttedActivity or close the screen. Each rotation replaces Utils.bmp with a newly
 * built bitmap, so the next screen reads the rotated image from that shared field rather than from
 * the intent. A banner ad loads only when a network is connected. Every button click bumps the
 * shared Utils.total_click counter through loadAds, which requests an interstitial every fourth
 * click; the ad listener shows it as soon as it loads.
 */
package com.c3.cutpastephotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Rotate_Image_Activity extends AppCompatActivity {

    ImageView iv;
    /**
     * These LinearLayouts act as the screen's buttons; lv_adview is the banner container, which is
     * made visible only when a network is available.
     */
    LinearLayout iv_rotate_right, iv_rotate_left, iv_rotate_save, iv_rotate_cancel,lv_adview;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotate_images);

        iv = (ImageView) findViewById(R.id.iv_rotate_bitmap);

        iv_rotate_right = (LinearLayout) findViewById(R.id.iv_rotate_right);
        iv_rotate_left = (LinearLayout) findViewById(R.id.iv_rotate_left);
        iv_rotate_save = (LinearLayout) findViewById(R.id.iv_rotate_save);
        iv_rotate_cancel = (LinearLayout) findViewById(R.id.iv_rotate_cancel);
        lv_adview = (LinearLayout)findViewById(R.id.lv_adview);
        // Without a connection the banner is neither shown nor requested, and mAdView stays null;
        // nothing else in this class reads it.
        if (isNetworkAvailable()) {

            lv_adview.setVisibility(View.VISIBLE);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);

        }
        // The interstitial is created whatever the network state, but it is only requested from
        // loadAds, never here.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            // Showing straight from onAdLoaded means the interstitial appears as soon as the
            // request made by loadAds completes.
            public void onAdLoaded() {
                Log.e("", "Ad Load");
                displayInterstitial();
            }
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("", "Ad fail");
            }
        });
        try {

            // A null Utils.bmp only shows a toast here; the rotate and save buttons below then do
            // nothing.
            if (Utils.bmp != null) {
                iv.setImageBitmap(Utils.bmp);
            } else
                Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.i("Exception", e.getMessage().toString());
        }
        iv_rotate_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.total_click++;
                loadAds();
                if (Utils.bmp == null) return;
                Matrix mat = new Matrix();
                // postRotate(90) turns the bitmap a quarter turn clockwise. createBitmap with this
                // matrix swaps the dimensions, so an 800x600 bitmap becomes 600x800, and the true
                // argument filters the result.
                mat.postRotate(90);
                // Writing the result back to Utils.bmp makes rotations add up and lets
                // CuttedActivity pick up the final orientation.
                Utils.bmp = Bitmap.createBitmap(Utils.bmp, 0, 0, Utils.bmp.getWidth(), Utils.bmp.getHeight(),
                        mat, true);
                iv.setImageBitmap(Utils.bmp);

            }
        });
        iv_rotate_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.total_click++;
                loadAds();
                if (Utils.bmp == null) return;
                Matrix mat = new Matrix();
                // Minus 90 degrees turns counter-clockwise. One right click followed by one left
                // click gives back the starting orientation.
                mat.postRotate(-90);
                Utils.bmp = Bitmap.createBitmap(Utils.bmp, 0, 0, Utils.bmp.getWidth(), Utils.bmp.getHeight(),
                        mat, true);
                iv.setImageBitmap(Utils.bmp);

            }
        });

        iv_rotate_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.total_click++;
                loadAds();
                if (Utils.bmp == null) return;
                // Finishing after starting CuttedActivity removes this screen from the back stack,
                // so Back there does not return here.
                Intent i = new Intent(Rotate_Image_Activity.this, CuttedActivity.class);
                startActivity(i);
                finish();
            }
        });
        iv_rotate_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Utils.total_click++;
                loadAds();
                finish();

            }
        });

    }

    /**
     * isLoaded guards against calling show before an ad is ready.
     */
    public void displayInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    protected void loadAds() {

        // The counter is static in Utils and shared with other screens. For example, three clicks
        // elsewhere plus one here reach 4, which resets it to 0 and sends one interstitial
        // request.
        if (Utils.total_click >= 4) {
            Utils.total_click = 0;
            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("83F3D8C4674098ADF52959A12FC7C64A").build();
            mInterstitialAd.loadAd(adRequest1);
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable here.
        return networkinfo != null && networkinfo.isConnected();
    }
}
