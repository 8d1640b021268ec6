/*
 * Final share screen. It shares the saved image referenced by Utils.uri, together with
 * Utils.Share_Msg and a store link built from Utils.packge_name. The Facebook, Twitter and
 * Instagram buttons each check that the app's package is installed, then send an ACTION_SEND
 * intent aimed at the first matching activity. The "more" button sends a generic image share
 * instead. When online, it also shows a banner and fetches a JSON list of other apps, shuffles it,
 * and builds one tappable row per app that opens its store page. Every click counts toward the
 * shared Utils.total_click counter that loadAds uses to request an interstitial.
 */
package com.c3.cutpastephotoeditor;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareFaceChanger extends AppCompatActivity {
    /**
     * activity and componentName hold the target picked by whichever share button ran last; they
     * are overwritten on each share.
     */
    ActivityInfo activity;
    ComponentName componentName;
    ImageView img_fb, img_back, img_home, img_twiter, img_instagram, img_more;
    LayoutInflater layoutInflater;
    LinearLayout lnr_moreapps, lv_adview;
    ListView lv_share;
    /**
     * Shared by the three app-specific share handlers; each click builds a fresh intent into it
     * before use.
     */
    Intent shareIntent;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Filled only by the getMoreApps response and read by getData and getView by index.
     */
    ArrayList<OurApps> ourApps = new ArrayList<OurApps>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_xml);
        img_fb = (ImageView) findViewById(R.id.img_fb);
        img_back = (ImageView) findViewById(R.id.imgback_share);
        img_home = (ImageView) findViewById(R.id.imghome_share);
        img_twiter = (ImageView) findViewById(R.id.img_twitter);
        img_instagram = (ImageView) findViewById(R.id.img_instagram);
        img_more = (ImageView) findViewById(R.id.img_more);
        lnr_moreapps = (LinearLayout) findViewById(R.id.lnr_moreapps);
        Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_LONG).show();
        layoutInflater = LayoutInflater.from(this);
        lv_adview = (LinearLayout) findViewById(R.id.lv_adview);

        // Only when a network is connected are the banner loaded, the more-apps container shown
        // and the app list requested. Offline, the container keeps its layout visibility and stays
        // empty.
        if (isNetworkAvailable()) {

            lv_adview.setVisibility(View.VISIBLE);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);
            lnr_moreapps.setVisibility(View.VISIBLE);
            getMoreApps();

        }


        lv_adview = (LinearLayout) findViewById(R.id.lv_adview);

        if (isNetworkAvailable()) {

            lv_adview.setVisibility(View.VISIBLE);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(adRequest);

        }


        // The interstitial is requested only from loadAds and shown from onAdLoaded, the same
        // scheme the rotate screen uses.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.e("", "Ad Load");
                displayInterstitial();
            }
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("", "Ad fail");
            }
        });

        img_fb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.total_click++;
                loadAds();
                // isInstalled only checks the package exists; if no matching activity is found
                // below, nothing is shared and no message is shown.
                if (isInstalled("com.facebook.katana")) {

                    try {

                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Utils.Share_Msg + "  \n  " + "https://play.google.com/store/apps/details?id=" + Utils.packge_name);
                        // The subject comes from a view tag keyed by R.string.app_name; if the
                        // button has no such tag, the extra is null.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) v.getTag(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.uri);
                        // Lists every activity that accepts this send intent. Only one whose class
                        // name contains "facebook" is used.
                        List<ResolveInfo> activities = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                        for (ResolveInfo app : activities) {
                            if ((app.activityInfo.name).contains("facebook")) {
                                activity = app.activityInfo;
                                componentName = new ComponentName(
                                        activity.applicationInfo.packageName,
                                        activity.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // Setting the component makes the intent explicit, so it opens
                                // that activity directly with no chooser. The break stops after
                                // the first match.
                                shareIntent.setComponent(componentName);
                                Toast.makeText(getApplicationContext(), "Share With Facebook", Toast.LENGTH_SHORT).show();

                                v.getContext().startActivity(shareIntent);
                                break;
                            }
                        }


                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Facebook is not installed...", Toast.LENGTH_SHORT)
                            .show();

                }
            }
        });

        img_twiter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.total_click++;
                loadAds();
                // Same flow as the Facebook button, but it matches on the Twitter package and on
                // activity names containing "twitter".
                if (isInstalled("com.twitter.android")) {

                    try {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Utils.Share_Msg + " \n  " + "https://play.google.com/store/apps/details?id=" + Utils.packge_name);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) v.getTag(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.uri);
                        List<ResolveInfo> activities = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                        for (ResolveInfo app : activities) {
                            if ((app.activityInfo.name).contains("twitter")) {
                                activity = app.activityInfo;
                                componentName = new ComponentName(
                                        activity.applicationInfo.packageName,
                                        activity.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.setComponent(componentName);
                                Toast.makeText(getApplicationContext(), "Share With Twitter", Toast.LENGTH_SHORT).show();
                                v.getContext().startActivity(shareIntent);
                                break;
                            }
                        }

                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Twitter is not installed...", Toast.LENGTH_SHORT)
                            .show();

                }
            }
        });
        img_instagram.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.total_click++;
                loadAds();
                // Same flow again, checking the Instagram package and activity names containing
                // "instagram"; any exception while sharing is dropped silently.
                if (isInstalled("com.instagram.android")) {

                    try {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Utils.Share_Msg + "\n  " + "https://play.google.com/store/apps/details?id=" + Utils.packge_name);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, (String) v.getTag(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.uri);

                        List<ResolveInfo> activities = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                        for (ResolveInfo app : activities) {
                            if ((app.activityInfo.name).contains("instagram")) {
                                activity = app.activityInfo;
                                componentName = new ComponentName(
                                        activity.applicationInfo.packageName,
                                        activity.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.setComponent(componentName);
                                Toast.makeText(getApplicationContext(), "Share With Instagram", Toast.LENGTH_SHORT).show();

                                v.getContext().startActivity(shareIntent);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Instagram is not installed...", Toast.LENGTH_SHORT)
                            .show();

                }
            }
        });

        img_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.total_click++;
                loadAds();

                try {

                    // The generic share goes ahead only when Utils.uri is set; otherwise it shows
                    // the same "Image Not Loaded" toast used on the rotate screen.
                    if (Utils.uri != null) {
                        shareImg();
                    } else
                        Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Log.i("Exception", e.getMessage().toString());
                }
            }
        });

        img_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.total_click++;
                loadAds();
                finish();
                // The transition override comes right after finish so the closing animation uses
                // these resources.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
        });

        img_home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.total_click++;
                loadAds();
                Intent ii = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so MainActivity
                // becomes the only activity and Back from it leaves the app.
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ii);
                overridePendingTransition(R.anim.slid_in, R.anim.slid_out);
            }
        });
    }

    /**
     * Fetches the app list asynchronously. Results arrive in onSuccess, which fills ourApps and
     * builds the views; failures are only logged.
     */
    private void getMoreApps() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://moreapps.example/json_app/" + "galleryworld_random.php" + "?package_name=" + getPackageName(), new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    if (response != null) {

                        // getString throws JSONException when "success" is absent, which the catch
                        // below handles. Only the exact string "1" counts as success.
                        String success = response.getString("success");
                        if (success.equals("1")) {

                            // The "product" field is read as a string and parsed as a JSON array.
                            // optString gives an empty string when the field is missing, and new
                            // JSONArray("") then throws JSONException, caught below.
                            String product = response.optString("product");
                            JSONArray app = new JSONArray(product);

                            for (int i = 0; i < app.length(); i++) {
                                // Each array element becomes one OurApps entry, appended to
                                // ourApps in response order before the shuffle.
                                OurApps our = new OurApps(app.getJSONObject(i));
                                ourApps.add(our);
                            }
                            long seed = System.nanoTime();
                            // Seeding from nanoTime gives a different order on each load, so the
                            // rows appear in random order.
                            Collections.shuffle(ourApps, new Random(seed));
                            // The rows are built only after the list is complete and shuffled.
                            getData();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("fb response", "" + errorResponse);
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("fb response", "" + responseString);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    /**
     * removeAllViews first, so calling this again replaces the rows instead of stacking a second
     * set. One row is added per ourApps entry, in list order.
     */
    void getData() {

        lnr_moreapps.removeAllViews();
        for (int i = 0; i < ourApps.size(); i++) {
            lnr_moreapps.addView(getView(i));
        }

    }

    /**
     * Inflates a new row each time; convertView is never reused. Picasso loads the logo into the
     * row's image view asynchronously.
     */
    public View getView(final int position) {
        View convertView = layoutInflater.inflate(R.layout.custom_data_view, null);
        TextView appname = (TextView) convertView.findViewById(R.id.tv_appname);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_app);
        OurApps ourApp = ourApps.get(position);
        String apps_name = ourApp.getApps_name();
        appname.setText(apps_name);
        String path = ourApp.getLogo();

        Picasso.with(getApplicationContext()).load(path).into(imageView);
        Button btn_install = (Button) convertView.findViewById(R.id.btn_install);
        // The install button just fires the row's own click, so both open the same store page.
        btn_install.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                convertView.performClick();
            }
        });
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Tries the market: scheme first, which needs an installed store app. With
                    // none, startActivity throws ActivityNotFoundException and the catch opens the
                    // web details page for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + ourApps.get(position).getPackage_name())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + ourApps.get(position).getPackage_name())));
                }

            }
        });


        return convertView;
    }

    private void shareImg() {
        try {
            Toast.makeText(this, "Share Image", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, Utils.Share_Msg + " \n " + "https://play.google.com/store/apps/details?id=" + Utils.packge_name);

            intent.putExtra(Intent.EXTRA_STREAM, Utils.uri);

            Intent openInChooser = new Intent(intent);
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    "Share image using");
            startActivity(openInChooser);
        } catch (Exception e) {
            Log.i("Exception", e.getMessage().toString());
        }
    }

    // Checking the Application Install or Not
    private boolean isInstalled(String key) {
        try {
            getPackageManager().getPackageInfo(key,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called from onAdLoaded; the isLoaded check keeps show from running before an ad is ready.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    protected void loadAds() {
        // Shares the Utils.total_click counter with the other screens; reaching 4 resets it to 0
        // and requests a single interstitial.
        if (Utils.total_click >= 4) {
            Utils.total_click = 0;
            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("83F3D8C4674098ADF52959A12FC7C64A").build();
            mInterstitialAd.loadAd(adRequest1);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // Counts as connected only when an active network exists and reports itself connected; a
        // null network info means offline.
        return networkinfo != null && networkinfo.isConnected();
    }
}
