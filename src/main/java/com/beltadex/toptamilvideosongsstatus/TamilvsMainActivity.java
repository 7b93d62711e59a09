/*
 * Main screen of the app: it fills a two-column grid with categories from a JSON array held by the
 * application object and splices full-width ad placeholder rows in between them. It also shows a
 * notification-access prompt, asks for storage permission, and loads a banner that falls back from
 * Google Mobile Ads to Facebook to StartApp as each one fails. A navigation drawer opens the other
 * screens. The category, name and custom-ad lists are static, so they outlive this activity.
 * onCreate clears them before loadCategories refills them; without that, coming back to this
 * screen would add every category a second time.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.beltadex.toptamilvideosongsstatus.Adapter.TamilvsCategoryAdapter;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsCategoryPojo;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsMyUtil;
import com.beltadex.toptamilvideosongsstatus.service.TamilvsNotificationService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TamilvsMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static flag, reset to false in onResume and onDestroy; other classes may read it.
     */
    public static boolean call = false;
    /**
     * Static counter, reset to 0 in onResume and onDestroy together with call.
     */
    public static int value = 0;
    /**
     * Hidden folder under external storage that getAddCustomAds scans for custom ad images.
     */
    public static String customads = Environment.getExternalStorageDirectory() + "/appovideostatus/.customads";
    /**
     * Absolute paths of the files found in customads, kept in the same order as customadimages.
     */
    public static List<String> customadimagepaths = new ArrayList<>();
    /**
     * Bare file names matching customadimagepaths index for index, e.g.
     * "/sdcard/x/.customads/a.png" gives "a.png".
     */
    public static List<String> customadimages = new ArrayList<>();
    /**
     * Display names kept in step with categoryPojos: one trimmed name per category and an empty
     * string per ad placeholder, so both lists always have the same length.
     */
    public static List<String> categoryPojosname = new ArrayList<>();

    com.google.android.gms.ads.AdView adMobBannerView;
    AdView facebookBannerView;
    private RelativeLayout bannerContainer;
    public static SharedPreferences sharedPreferences;
    TamilvsMyApplication myApplication;
    MaterialProgressBar progressBar;
    private TextView adTextView;
    RecyclerView categoryRecycler;
    /**
     * Grid data shared with the adapter: real categories mixed with empty placeholder entries
     * whose indices are listed in adPositions.
     */
    public static List<TamilvsCategoryPojo> categoryPojos = new ArrayList<>();
    TamilvsCategoryAdapter categoryAdapter;

    /**
     * Adapter indices of the ad placeholders in categoryPojos, filled by loadCategories and passed
     * to the adapter.
     */
    List<Integer> adPositions=new ArrayList<>();
    /**
     * Number of categories between ad placeholders after the first one, which instead follows the
     * second category.
     */
    int adInterval=10;
    AlertDialog notificationDialog;

    /**
     * Rebuilds both custom-ad lists from the files in customads, creating the app folder and the
     * ads folder if they are absent. Each file adds one entry to each list. If listFiles returns
     * null, for example when storage is not readable, the resulting NullPointerException is caught
     * and the lists stay empty.
     */
    public static void getAddCustomAds(){
        try {
            // Cleared first because the lists are static and would otherwise collect duplicates on
            // every call.
            customadimagepaths.clear();
            customadimages.clear();
            File appImgDir = new File(Environment.getExternalStorageDirectory() + "/appovideostatus");
            File customAdsDir = new File(customads);
            if(!appImgDir.exists()){appImgDir.mkdir();}
            if(!customAdsDir.exists()){customAdsDir.mkdir();}
            if(customAdsDir.isDirectory()){
                File[] files=customAdsDir.listFiles();
                if(files.length>0){
                    for(File file:files){
                        customadimagepaths.add(file.getAbsolutePath());
                        // Splits on a literal "/" and keeps the last segment as the file name.
                        String[] pathParts=file.getAbsolutePath().split(Pattern.quote("/"));
                        customadimages.add(pathParts[pathParts.length-1]);
                    }
                }
            }
        }
        catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }
    /**
     * Returns a JSON key used by loadCategories; the value comes from native code.
     */
    public native String stringcatid();
    public native String stringcatname();
    public native String stringimageurl();
    public native String ads();

    /**
     * First step of the banner chain. It builds an adaptive AdMob banner, adds it to
     * bannerContainer and starts the load. Failure moves on to Facebook only when a Facebook
     * placement id is configured. Success hides the placeholder text view.
     */
    private void loadAdMobBanner(){
        try {
            adMobBannerView = new com.google.android.gms.ads.AdView(this);
            adMobBannerView.setAdUnitId(myApplication.getBannerid());
            // Width comes from getAdSize, so the height matches the current screen width and
            // orientation.
            com.google.android.gms.ads.AdSize adSize = getAdSize();
            adMobBannerView.setAdSize(adSize);
            if (adMobBannerView!=null){
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobBannerView.loadAd(adRequest);

                RelativeLayout.LayoutParams params = TamilvsMyUtil.setParam();
                adMobBannerView.setLayoutParams(params);
                // The view is added before the ad arrives, so it stays in the container even if
                // the load fails.
                bannerContainer.addView(adMobBannerView);
                adMobBannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                         if (myApplication.getFbbanner() != null) {
                            loadFacebookBanner();
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adTextView.setVisibility(View.GONE);
                    }
                });
            }

        }catch (NullPointerException ex){
            ex.printStackTrace();
        }

    }

    /**
     * Second step of the chain, reached only after an AdMob failure. Any Facebook error moves on
     * to loadStartAppBanner. A successful load hides the placeholder text.
     */
    private void loadFacebookBanner(){
        facebookBannerView = new AdView(this, myApplication.getFbbanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        facebookBannerView.setLayoutParams(TamilvsMyUtil.setParam());
        bannerContainer.addView(facebookBannerView);
        AdView.AdViewLoadConfigBuilder loadAdConfigBuilder = facebookBannerView.buildLoadAdConfig();
        com.facebook.ads.AdListener bannerAdListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                loadStartAppBanner();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                adTextView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        };
        loadAdConfigBuilder.withAdListener(bannerAdListener);
        facebookBannerView.loadAd(loadAdConfigBuilder.build());
    }

    /**
     * Last step of the chain. A received ad view is appended to the container, and the view at
     * child index 0 is then hidden so that the new banner takes its place. A failure here ends the
     * chain without any further retry.
     */
    private void loadStartAppBanner(){
        Banner banner = new Banner(this, new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                bannerContainer.addView(view, TamilvsMyUtil.setParam());
                View firstChild=bannerContainer.getChildAt(0);
                firstChild.setVisibility(View.GONE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {

            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });
        banner.loadAd();
    }

    /**
     * Asks for write access and network-state access together under request code 1, and only when
     * write access is not yet granted. The answer comes back in onRequestPermissionsResult.
     */
    private void requestStoragePermission(Activity context) {

        boolean writeExternalStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if(!writeExternalStorage)
        {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE}, 1);
        }
    }

    /**
     * Converts the display width from pixels to density-independent units, as the adaptive size
     * API expects. For example, 1080 px at density 2.625 gives an ad width of 411.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero, so a fractional dp width is rounded down.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.tamilvsactivity_main);
            Toolbar toolbar = findViewById(R.id.toolbar_main);
            setSupportActionBar(toolbar);

            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

            // The application object supplies ad ids and the category JSON. The cast assumes that
            // the manifest declares TamilvsMyApplication as the application class.
            myApplication = (TamilvsMyApplication)getApplicationContext();
            String appid = myApplication.getApp_id();
            AlertDialog.Builder builder = new AlertDialog.Builder(TamilvsMainActivity.this);
            View notificationView = getLayoutInflater().inflate(R.layout.tamilvsalert_notification, null);
            builder.setView(notificationView);
            // Not cancelable, so the prompt closes only through its two buttons.
            builder.setCancelable(false);
            Button allow = notificationView.findViewById(R.id.btn_notification_alert_allow);
            Button cancel = notificationView.findViewById(R.id.btn_notification_alert_cancel);
            TextView text = notificationView.findViewById(R.id.tv_notification_alert_text);
            text.setText(getString(R.string.app_name).concat(" "+getString(R.string.notification_dialog)));
            allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notificationDialog.dismiss();

                    // Opens the system screen for notification-listener access; the dialog is
                    // dismissed first.
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notificationDialog.dismiss();
                }
            });
            notificationDialog = builder.create();
            notificationDialog.show();
            requestStoragePermission(TamilvsMainActivity.this);
            // The static lists are cleared before any reload so that a new instance of this screen
            // starts empty.
            categoryPojos.clear();
            adPositions.clear();
            categoryPojosname.clear();
            sharedPreferences = getSharedPreferences("preference", MODE_PRIVATE);
            // The ad SDKs are initialised here, before loadAdMobBanner can request an ad.
            MobileAds.initialize(myApplication,appid);
            StartAppSDK.init(this,myApplication.getStartApp(), false);
            StartAppAd.disableSplash();
            // Resets a stored list position to 0 each time this screen is created.
            sharedPreferences.edit().putInt("VideolistPosition", 0).apply();
            categoryRecycler=findViewById(R.id.catrecycle);
            bannerContainer = findViewById(R.id.rl_banner_main);
            adTextView = findViewById(R.id.tv_adTxt_banner);
            progressBar = findViewById(R.id.materialMain);
            progressBar.setVisibility(View.VISIBLE);
            // Custom ads are scanned and the banner chain starts only when an AdMob banner id
            // exists. Without one, no banner of any kind is loaded.
            if (myApplication.getBannerid()!=null){
                getAddCustomAds();
                loadAdMobBanner();
            }

            // The adapter shares the same list objects that loadCategories fills afterwards, so
            // filling them followed by notifyDataSetChanged is enough to update it.
            categoryAdapter=new TamilvsCategoryAdapter(TamilvsMainActivity.this,categoryPojos, adPositions, Glide.with(TamilvsMainActivity.this));

            // Sets a static fullAd flag to 1 on each of the three other screens whenever this one
            // is created.
            TamilvsVideoListActivity.fullAd=1;
            TamilvsDownloadActivity.fullAd=1;
            TamilvsFavoriteActivity.fullAd=1;

            GridLayoutManager gridLayoutManager = new GridLayoutManager(TamilvsMainActivity.this,2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Ad placeholder rows span both grid columns, and category cells take one
                    // column each.
                    return (categoryAdapter.getItemViewType(position)== TamilvsCategoryAdapter.TYPE_AD ? 2 : 1);
                }
            });
            categoryRecycler.setLayoutManager(gridLayoutManager);

            final DrawerLayout drawer = findViewById(R.id.drawer_layout_main);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The stock drawer icon is turned off, so the custom menu icon and its click listener
            // must open the drawer themselves.
            toggle.setDrawerIndicatorEnabled(false);
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        drawer.openDrawer(GravityCompat.START);
                    }catch (NullPointerException ex){
                        ex.printStackTrace();
                    }
                }
            });
            toggle.setHomeAsUpIndicator(R.drawable.menu);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = findViewById(R.id.nav_view_main);
            navigationView.setNavigationItemSelectedListener(this);

            try {
                // Without category data the splash screen is started to obtain it; this activity
                // is not finished by that call.
                if (myApplication.getData() != null) {
                    loadCategories(myApplication.getData());
                } else {
                    Intent intent = new Intent(TamilvsMainActivity.this, TamilvsSplashActivity.class);
                    startActivity(intent);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }catch (NullPointerException ex){
            DrawerLayout drawer = findViewById(R.id.drawer_layout_main);
            drawer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Appends each category whose field under the key from ads() equals "yes" or "null", then
     * inserts an empty placeholder after the second kept category and after every adInterval
     * categories after that. count tracks the index that the next placeholder will take. For
     * example, placeholders land at indices 2, 13 and 24. Index 2 follows two categories, and each
     * later placeholder follows ten more categories plus the earlier placeholders. getString
     * throws JSONException when a key is absent.
     */
    private void loadCategories(JSONArray categories) throws JSONException {

        if(categories!=null) {
            int j=0;
            int count=0;
            boolean first=false;
            for (int i = 0; i < categories.length(); i++) {
                JSONObject jsonObject = categories.getJSONObject(i);
                if(jsonObject.getString(ads()).equals("yes")||jsonObject.getString(ads()).equals("null")) {
                    TamilvsCategoryPojo tamilvsCategoryPojo = new TamilvsCategoryPojo(
                            jsonObject.getString(stringcatid()),
                            jsonObject.getString(stringcatname()),
                            jsonObject.getString(stringimageurl()),
                            jsonObject.getString(ads())
                    );
                    categoryPojos.add(tamilvsCategoryPojo);
                    // Splits the name on a literal "**" and keeps the trimmed last part. A name
                    // such as "A ** B" is stored as "B".
                    String[] nameParts=jsonObject.getString(stringcatname()).split(Pattern.quote("**"));
                    categoryPojosname.add(nameParts[nameParts.length-1].trim());
                    j+=1;
                    count+=1;
                    if(first) {
                        // The extra count+=1 covers the placeholder added earlier, because the
                        // first placeholder did not advance count. After ten further categories
                        // count is 12, and the new placeholder sits at index 13.
                        if (j == adInterval) {
                            count+=1;
                            adPositions.add(count);
                            TamilvsCategoryPojo adPlaceholder = new TamilvsCategoryPojo("", "", "","");
                            categoryPojos.add(adPlaceholder);
                            categoryPojosname.add("");
                            j = 0;
                        }
                    }
                    else{
                        // The first placeholder goes after only two categories, and at this point
                        // count already equals its index.
                        if(j==2){
                            adPositions.add(count);
                            TamilvsCategoryPojo adPlaceholder = new TamilvsCategoryPojo("", "", "","");
                            categoryPojos.add(adPlaceholder);

                            categoryPojosname.add("");
                            first=true;
                            j = 0;
                        }
                    }


                }
            }
            // The adapter is notified and attached only after the whole loop, so the grid never
            // shows a half-built list.
            categoryAdapter.notifyDataSetChanged();
            // The cache size is set to the full item count, so scrolled-off rows are kept rather
            // than rebound.
            categoryRecycler.setItemViewCacheSize(categoryAdapter.getItemCount());
            categoryRecycler.setAdapter(categoryAdapter);
            // The spinner is hidden only when categories is non-null. With null it stays visible.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it shows the rate dialog instead of leaving the
     * screen, so leaving the app goes through that dialog's negative button.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout_main);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                showRateDialog();
            }
        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }
    private void showRateDialog(){
        final AlertDialog.Builder dialog = new AlertDialog.Builder(TamilvsMainActivity.this);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage("Thanks for using the application. If You Like "

                + getString(R.string.app_name) + " App Please Rate Us! "
                + "Your feedback is important for us!");
        dialog.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The store app link is tried first; ActivityNotFoundException means nothing
                // handles it, so the store's web page is opened instead.
                final String appName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + appName)));
                }
            }
        });
        dialog.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                try {
                    // Stops the notification service and then closes every activity in this task.
                    // The catch block repeats the same two steps.
                    stopService(new Intent(TamilvsMainActivity.this, TamilvsNotificationService.class));
                    finishAffinity();
                }catch (NullPointerException ex){
                    stopService(new Intent(TamilvsMainActivity.this, TamilvsNotificationService.class));
                    finishAffinity();
                }
            }
        });
        dialog.create();
        dialog.show();
    }



    /**
     * Resets the static flags and destroys whichever banners were created. Either banner may be
     * null if the chain never reached it.
     */
    @Override
    protected void onDestroy() {
        call=false;
        value=0;

        if (adMobBannerView != null) {
            adMobBannerView.removeAllViews();
            adMobBannerView.destroy();
        }

        if (facebookBannerView != null) {
            facebookBannerView.destroy();
        }

        super.onDestroy();
        System.gc();
    }

    /**
     * Starts the screen that matches the chosen item, or opens the store or a share sheet. Every
     * branch then closes the drawer, and the method returns true so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_download) {
            Intent intent=new Intent(TamilvsMainActivity.this,TamilvsDownloadActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_favorite) {
            Intent intent=new Intent(TamilvsMainActivity.this,TamilvsFavoriteActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_privacy) {
            Intent intent=new Intent(TamilvsMainActivity.this,TamilvsPrivacyActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_more) {
            Intent intent=new Intent(TamilvsMainActivity.this,TamilvsMoreActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_rate) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException ex){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

            }
        } else if (id == R.id.nav_share) {
            //---- Share button code -----
            Resources res = getResources();
            // Looks up the app name by resource name rather than by id, so it is read at run time
            // from the app package.
            CharSequence str = res.getText(res.getIdentifier("app_name",
                    "string", getPackageName()));
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "Download Best Tamil Video Status App,Set And Share Status Directly on Whatsapp, "
                                    + str
                                    + "\n" + "at:\n"+"https://play.google.com/store/apps/details?id="
                                    + getPackageName());
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout_main);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onPause() {
        // Only the AdMob view is paused here; the Facebook and StartApp banners are not.
        if (adMobBannerView!=null){
            adMobBannerView.pause();
        }
        super.onPause();
    }

    /**
     * Handles the answer to requestStoragePermission's request code 1. Only the first result,
     * write access, is checked. When it is granted, a custom toast near the bottom of the screen
     * confirms it. A denial shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {

                // An empty result array means the request was interrupted, so the length is
                // checked before the first element is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.tamilvscustom_toast,
                            findViewById(R.id.toast_container));
                    TextView text = layout.findViewById(R.id.toast_text);
                    text.setText(R.string.permissiongranted);
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 100);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        // Resets the static flags each time this screen returns to the foreground, then resumes
        // the AdMob banner paused in onPause.
        super.onResume();
        call=false;
        value=0;
        if (adMobBannerView!=null){
            adMobBannerView.resume();
        }
    }
}
