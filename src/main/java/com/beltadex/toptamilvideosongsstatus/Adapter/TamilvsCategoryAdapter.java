/*
 * Shows video categories in a RecyclerView and turns each index listed in adPositions into an ad
 * row. Category rows load their image with Glide. A tap opens the video list for that category, or
 * a Play Store page for entries flagged as ads. Ad rows try a promoted app from the application's
 * first-ad list on the first ad bind only, then AdMob, then Facebook when AdMob fails, then
 * StartApp when Facebook errors, and then a rotating in-house image ad. The rows share the
 * firstBind, adIndex and adFailed fields, plus static fields on the main and splash activities.
 */
package com.beltadex.toptamilvideosongsstatus.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsCategoryPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsMorePojo;
import com.beltadex.toptamilvideosongsstatus.R;
import com.beltadex.toptamilvideosongsstatus.TamilvsMainActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsStatusadtask;
import com.beltadex.toptamilvideosongsstatus.TamilvsMyApplication;
import com.beltadex.toptamilvideosongsstatus.TamilvsSplashActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsVideoListActivity;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsDataBinder;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsGetImage;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsRoundedCornersTransformation;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsSessionManger;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Ad rows and category rows share one index space with the categories list, so the category entry
 * at an ad index is never shown.
 */
public class TamilvsCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for ad rows. It must differ from the default type 0 that getItemViewType returns
     * for category rows.
     */
    public static int TYPE_AD=500;
    /**
     * Supplies both the item count and the data for category rows, indexed by adapter position.
     */
    private List<TamilvsCategoryPojo> categories;
    private Context context;
    /**
     * Built once in the constructor and reused by every category tap, with only the categoryname
     * extra replaced each time.
     */
    private Intent videoListIntent;
    private TamilvsMyApplication app;
    private   AdLoader adLoader;
    /**
     * Index into TamilvsSplashActivity.imagePojos for the next in-house ad. It is shared by all
     * holders, so successive fallbacks show different entries in turn.
     */
    private int adIndex=0;
    /**
     * True until the first ad row is bound. Only that bind may use the promoted app from the
     * application's first-ad list.
     */
    private boolean firstBind=true;
    private RequestManager glideManager;
    /**
     * Adapter positions rendered as ads; getItemViewType checks membership here for each position.
     */
    List<Integer> adPositions;
    static {
        System.loadLibrary("native-lib");
    }
    /**
     * Holds a category tile's title, image and the label that is made visible only for entries
     * flagged as ads.
     */
    public class CatViewHolder extends RecyclerView.ViewHolder {
     TextView titleView;
       ImageView imageView;
       TextView adTextView;

        CatViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.image);
            adTextView = view.findViewById(R.id.catadtext);

        }

    }
    /**
     * Takes the application object from the context, so the context's application must be a
     * TamilvsMyApplication or the cast throws.
     */
    public TamilvsCategoryAdapter(Context context,
                                  List<TamilvsCategoryPojo> categoryPojos
            ,List<Integer> adPositions,RequestManager glideManager) {

        this.context = context;
        this.categories = categoryPojos;
        this.adPositions=adPositions;
        this.app = (TamilvsMyApplication) context.getApplicationContext();
        // The intent targets the application context. Each tap reuses it and overwrites its extra.
        videoListIntent = new Intent(app,TamilvsVideoListActivity.class);
        this.glideManager = glideManager;
   }

    /**
     * Ad rows either show the promoted app on the very first ad bind or start the network ad
     * chain. Any RuntimeException, such as a failed holder cast, is printed and leaves the row as
     * it was.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
           if (getItemViewType(position) == TYPE_AD) {
                // The promoted app is used only when firstBind is still set and the first-ad list
                // is non-empty. Either way, firstBind is cleared, so later ad rows go to the
                // network chain.
                if(firstBind && app.getListFirstAd() !=null && app.getListFirstAd().isEmpty()==false) {
                    firstBind=false;
                    bindCustomAd(holder);                }
                else {
                   firstBind=false;

                    final TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder = ((TamilvsUnifiedNativeAdViewHolder) holder);
                    // A holder that already shows an in-house ad keeps it when recycled, and no
                    // new request is sent.
                    if(!unifiedNativeAdViewHolder.loaded) {
                        // Resets the shared flag that loadCustomAd checks, so a fallback reached
                        // from this request is allowed to run.
                        adFailed=false;
                        // The lambda fills this holder when AdMob returns an ad. The field is
                        // replaced on every request, and each request keeps its own listener.
                        adLoader = new AdLoader.Builder(context,app.get_adMobNative()).forUnifiedNativeAd(unifiedNativeAd -> populateAdMobAd(unifiedNativeAd, unifiedNativeAdViewHolder))
                                .withAdListener(new AdListener() {
                                    // An AdMob failure hands the same holder to Facebook, the next
                                    // step of the fallback chain.
                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        loadFacebookAd(unifiedNativeAdViewHolder);
                                    }
                                })
                                .build();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adLoader.loadAd(adRequest);
                    }
                }
            } else {
                // Any position not in adPositions is treated as a category row.
                bindCategory(holder, position);

            }
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Writes parsing=true to the splash activity's shared preferences each time a holder is
        // created, whatever the view type.
        TamilvsSplashActivity.sharedPreferences.edit().putBoolean("parsing", true).apply();
        if (viewType == TYPE_AD) {
            View adRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.tamilvsraw_item_admob,
                    parent, false);
              return new TamilvsUnifiedNativeAdViewHolder(adRow);
        }
        // Category tiles are inflated with the adapter's context, while ad rows use the parent's
        // context.
        return new CatViewHolder( LayoutInflater.from(context)
                .inflate(R.layout.tamilvscat_recyclemain, parent,false));
    }

    /**
     * Shows only the custom container and hides the text placeholder and the AdMob view. It always
     * shows entry 0 of the application's first-ad list, which the caller has checked is non-empty.
     */
    private void bindCustomAd(final RecyclerView.ViewHolder holder) {
        final TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder = (TamilvsUnifiedNativeAdViewHolder) holder;
        unifiedNativeAdViewHolder.mCustomCont.setVisibility(View.VISIBLE);
        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        unifiedNativeAdViewHolder.getAdView().setVisibility(View.GONE);

        final TamilvsMorePojo pojo = app.getListFirstAd().get(0);
        // The saved file name is the last path segment of the icon URL plus .png; for example, an
        // icon URL ending in /abc is saved as abc.png.
        String[] icn = pojo.getIcon().split(Pattern.quote("/"));
        String adicon = icn[icn.length - 1] + ".png";
        ArrayList<String> list = TamilvsGetImage.getList();
        // A name in TamilvsGetImage's list means an earlier download saved this icon, so it is
        // loaded from the customads directory instead of the network.
        if (list != null && list.contains(adicon)) { //it means downloaded image found
            String iconUrl = TamilvsMainActivity.customads + "/" + adicon;

            try {
                // Memory and disk caching are both turned off, so each bind reads the file again.
                Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .load(iconUrl).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
                        unifiedNativeAdViewHolder.mTvAd.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still place the drawable into mImageView
                        // after the listener runs.
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(unifiedNativeAdViewHolder.mImageView);
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }

        } else { //download icon

            try {
                // Network path: the icon is fetched from its URL, shown, and then written to
                // customads under the same name that the check above looks for.
                Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .load(pojo.getIcon()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        unifiedNativeAdViewHolder.mTvAd.setVisibility(View.VISIBLE);
                        // The cast assumes Glide decoded a plain bitmap. The name ends in ".png",
                        // as the check above expects, so the write always uses PNG.
                        BitmapDrawable drawable = (BitmapDrawable) resource;
                        Bitmap bitmap = drawable.getBitmap();

                        // Recomputes the same file name as above inside the callback.
                        String[] icn = pojo.getIcon().split(Pattern.quote("/"));
                        String adicon = icn[icn.length - 1] + ".png";

                        // The file goes into TamilvsMainActivity.customads, the same directory the
                        // first branch reads from.
                        File file = new File(TamilvsMainActivity.customads + "/", adicon);

                        try {
                            OutputStream os = new FileOutputStream(file);


                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

                            os.close();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(unifiedNativeAdViewHolder.mImageView);
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }

        }
        // A tap opens the app's Play Store page. It then records the package and drops this entry,
        // so a later bind would pick the next one.
        unifiedNativeAdViewHolder.mCustomCont.setOnClickListener(v -> {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + pojo.getPckgid())));
            addToBundleList(pojo);
        });
    }

    /**
     * Last network fallback. On success, TamilvsDataBinder fills the holder from the StartApp ad.
     */
    private void loadStartAppAd(final TamilvsUnifiedNativeAdViewHolder holder) {
        holder.startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(2), new AdEventListener() {

            @Override
            public void onReceiveAd(Ad arg0) {
                TamilvsDataBinder.bindStartAppData(holder,glideManager);
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {
                // Falls back to the in-house ad only while isError is still set on the holder;
                // Facebook's impression callback clears it.
                if(holder.isError)
                loadCustomAd(holder);
            }
        });
    }

    /**
     * Adds the package id to the session's bundle list and saves it. A null stored list starts a
     * new one, and a package tapped twice is stored twice.
     */
    private void addToBundleList(TamilvsMorePojo tamilvsMorePojo) {
        TamilvsSessionManger tamilvsSessionManger = TamilvsSessionManger.getInstance(context);
        ArrayList<String> bundles;
        if (tamilvsSessionManger.getBundleList() != null) {
            bundles = tamilvsSessionManger.getBundleList();
        } else {
            bundles = new ArrayList<>();
        }
        bundles.add(tamilvsMorePojo.getPckgid());
        tamilvsSessionManger.setBundleList(bundles);
        // Removes the entry from the application's list, so get(0) in bindCustomAd returns the
        // next promoted app.
        app.getListFirstAd().remove(tamilvsMorePojo);
    }


    /**
     * Loads the image with a grey placeholder and rounded corners. The ads flag then picks between
     * a Play Store link and the video list.
     */
    private void bindCategory(RecyclerView.ViewHolder holder, int position){

        try{
            CatViewHolder categoryViewHolder = (CatViewHolder) holder;
            Glide.with(context).load(categories.get(position).getImageurl())
                    .apply( new RequestOptions().placeholder(R.drawable.grey))
                    .apply(RequestOptions.bitmapTransform(new TamilvsRoundedCornersTransformation(context,10,0)))
                    .into(categoryViewHolder.imageView);
            // The ads value must be non-null or equals throws a NullPointerException, which is not
            // caught here; the caller's RuntimeException handler catches it.
            if(categories.get(position).getAds().equals("yes"))
            {
                categoryViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Ad entries pack two values in cname. For example, cname Name**com.pkg gives the
                // title Name and the Play Store id com.pkg. A cname without ** throws on index 1
                // only when tapped.
                String item = categories.get(position).getCname().split(Pattern.quote("**"))[0];
                categoryViewHolder.titleView.setText(WordUtils.capitalize(item));
                categoryViewHolder.adTextView.setVisibility(View.VISIBLE);
                categoryViewHolder.imageView.setOnClickListener(view -> {
                    TamilvsMainActivity.call =true;
                    TamilvsMainActivity.value=1;
                    // Sets the main activity's static call and value flags, runs the status task
                    // with kind 1, and then opens the store page for the package after **.
                    new TamilvsStatusadtask(categories.get(position).getCname().split(Pattern.quote("**"))[1], item, 1, context.getApplicationContext()).execute();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id="+categories.get(position).getCname().split(Pattern.quote("**"))[1])));
                });
            }
            else {
                // Plain categories use the whole cname as the title and stretch the image with
                // FIT_XY.
                categoryViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String item = categories.get(position).getCname();
                categoryViewHolder.titleView.setText(WordUtils.capitalize(item));
                categoryViewHolder.imageView.setOnClickListener(view -> {
                        // The chosen category is stored in three places: the application object,
                        // the main activity's preferences, and the shared intent's extra.
                        app.setCategory(categories.get(position).getCname());
                        TamilvsMainActivity.sharedPreferences.edit().putString("category",categories.get(position).getCname()).apply();
                        videoListIntent.putExtra("categoryname",categories.get(position).getCname());
                        context.startActivity(videoListIntent); });
            }
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }

    }

    /**
     * Counts category entries only; ad rows take up indexes inside this count and add none.
     */
    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Returns TYPE_AD for listed positions and otherwise the base adapter's default view type.
     */
    @Override
    public int getItemViewType(int position) {
        if (adPositions.contains(position)) {return TYPE_AD;}
        return super.getItemViewType(position);
    }

    /**
     * Hides the AdMob view and the text placeholder, fills the Facebook layout, and registers the
     * icon, media and call-to-action views as clickable.
     */
    private void populateFacebookAd(TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder,NativeAd nativeAd)                         //Populate Facebook ads
    {

        unifiedNativeAdViewHolder.nativeAdLayout.setVisibility(View.VISIBLE);
        // Clears the choices container before adding a new AdOptionsView, so a rebound holder does
        // not pile up option views.
        unifiedNativeAdViewHolder.adChoicesContainer.removeAllViews();
        unifiedNativeAdViewHolder.getAdView().setVisibility(View.GONE);
        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        unifiedNativeAdViewHolder.tvAdSponsoredLabel.setText(R.string.ad_txt);
        unifiedNativeAdViewHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
        unifiedNativeAdViewHolder.tvAdBody.setText(nativeAd.getAdBodyText());
        unifiedNativeAdViewHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        unifiedNativeAdViewHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
        // The call-to-action button uses INVISIBLE rather than GONE, so the layout keeps its space
        // when the ad has none.
        unifiedNativeAdViewHolder.btnAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, unifiedNativeAdViewHolder.nativeAdLayout);
        unifiedNativeAdViewHolder.adChoicesContainer.addView(adOptionsView, 0);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(unifiedNativeAdViewHolder.ivAdIcon);
        clickableViews.add(unifiedNativeAdViewHolder.mvAdMedia);
        clickableViews.add(unifiedNativeAdViewHolder.btnAdCallToAction);

        nativeAd.registerViewForInteraction(
                unifiedNativeAdViewHolder.nativeAdLayout, unifiedNativeAdViewHolder.mvAdMedia, unifiedNativeAdViewHolder.ivAdIcon, clickableViews);
    }

    /**
     * Checked by loadCustomAd and reset to false before each AdMob request.
     */
    private boolean adFailed=false;
    /**
     * In-house fallback: shows the image ad at adIndex, loading it from customads when saved or
     * downloading and saving it otherwise.
     */
    private void loadCustomAd(final TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder) {
        try {

            if(!adFailed) {
                unifiedNativeAdViewHolder.getAdView().setVisibility(View.GONE);
                unifiedNativeAdViewHolder.nativeAdLayout.setVisibility(View.GONE);
                // Refreshes the custom ad data on the main activity before imagePojos is read
                // below.
                TamilvsMainActivity.getAddCustomAds();
                // A null list hides the custom container. An empty list leaves it unchanged, with
                // both network views already hidden.
                if (TamilvsSplashActivity.imagePojos != null) {

                    if (TamilvsSplashActivity.imagePojos.size() != 0) {
                        unifiedNativeAdViewHolder.loaded = true;
                        unifiedNativeAdViewHolder.mCustomCont.setVisibility(View.VISIBLE);

                        // Takes the entry at the shared rotation index, so each fallback can show
                        // a different in-house ad.
                        final TamilvsImagePojo pojo = TamilvsSplashActivity.imagePojos.get(adIndex);

                        // The last path segment of the image URL is used as the file name as it
                        // stands, with no extension added.
                        String[] icn = pojo.getAdimage().split(Pattern.quote("/"));
                        // A name found in customadimages means the file already exists in the
                        // customads directory.
                        if (TamilvsMainActivity.customadimages.contains(icn[icn.length - 1])) {
                            String iconUrl = TamilvsMainActivity.customads + "/" + icn[icn.length - 1];
                            try {
                                Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                        .load(iconUrl).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
                                        unifiedNativeAdViewHolder.mTvAd.setVisibility(View.VISIBLE);

                                        return false;
                                    }
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(unifiedNativeAdViewHolder.mImageView);
                            } catch (IllegalStateException exception) {
                                exception.printStackTrace();
                            }

                        } else {

                            try {

                                Glide.with(context).setDefaultRequestOptions(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                        .load(pojo.getAdimage())
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
                                                unifiedNativeAdViewHolder.mTvAd.setVisibility(View.VISIBLE);

                                                BitmapDrawable drawable = (BitmapDrawable) resource;
                                                Bitmap bitmap = drawable.getBitmap();

                                                // The output format follows the file name: names
                                                // containing jpg or jpeg are written as JPEG, any
                                                // other name as PNG, both at quality 100.
                                                try (FileOutputStream os = new FileOutputStream(TamilvsMainActivity.customads + "/" + icn[icn.length - 1])) {
                                                    if (icn[icn.length - 1].toLowerCase().contains("jpg") || icn[icn.length - 1].toLowerCase().contains("jpeg")) {
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                                    } else {
                                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .into(unifiedNativeAdViewHolder.mImageView);
                            } catch (IllegalStateException exception) {
                                exception.printStackTrace();
                            }

                        }
                        // A tap sets the main activity's static call and value flags, runs the
                        // status task with kind 2, and opens the ad's Play Store page.
                        unifiedNativeAdViewHolder.mCustomCont.setOnClickListener(v -> {
                            TamilvsMainActivity.call =true;
                            TamilvsMainActivity.value=2;
                            new TamilvsStatusadtask(pojo.getAdpkg(), pojo.getAdname(), 2, context.getApplicationContext()).execute();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "http://play.google.com/store/apps/details?id=" + pojo.getAdpkg())));

                        });
                        // Marks the holder as filled, so onBindViewHolder skips a new AdMob
                        // request for it.
                        unifiedNativeAdViewHolder.loaded = true;

                        // Moves to the next ad, going back to 0 after the last index of
                        // imagePojosname. With three names, the shown indexes run 0, 1, 2, 0.
                        if (adIndex == TamilvsSplashActivity.imagePojosname.size() - 1) {
                            adIndex = 0;
                        } else {
                            adIndex++;
                        }
                    }

                } else {
                    unifiedNativeAdViewHolder.mCustomCont.setVisibility(View.GONE);
                }
            }

        } catch (IllegalArgumentException e) {
            // On IllegalArgumentException, only the AdMob view is hidden.
            unifiedNativeAdViewHolder.getAdView().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the AdMob view, hides the placeholder, and fills the headline, body, call to action,
     * icon and advertiser from the loaded ad.
     */
    private void populateAdMobAd(UnifiedNativeAd unifiedNativeAd, TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder) {
        unifiedNativeAdViewHolder.getAdView().setVisibility(View.VISIBLE);

        unifiedNativeAdViewHolder.mTvAdTxCont.setVisibility(View.GONE);
        unifiedNativeAdViewHolder.mTvAdAttribution.setVisibility(View.VISIBLE);

        UnifiedNativeAdView adView = unifiedNativeAdViewHolder.getAdView();
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        com.google.android.gms.ads.formats.NativeAd.Image image = unifiedNativeAd.getIcon();

        // A missing icon removes the view with GONE, while a missing advertiser below uses
        // INVISIBLE and keeps its space.
        if (image == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    image.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is filled, binding the ad to this view for clicks and
        // impressions.
        adView.setNativeAd(unifiedNativeAd);
    }


    /**
     * Facebook step of the chain. Views are filled only after the ad's media has downloaded, and
     * an error moves on to StartApp.
     */
    private void loadFacebookAd(TamilvsUnifiedNativeAdViewHolder unifiedNativeAdViewHolder){                                //load facebook Ads
        final NativeAd nativeAd = new NativeAd(context, app.getFbNative());
        nativeAd.loadAd(nativeAd. buildLoadAdConfig ( ).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                populateFacebookAd(unifiedNativeAdViewHolder,nativeAd);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError error) {
                loadStartAppAd(unifiedNativeAdViewHolder);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                // Ignores callbacks for any ad other than the one created here.
                if (nativeAd != ad) {
                    return;
                }
                // Population waits for onMediaDownloaded, which fires after this download
                // completes.
                nativeAd.downloadMedia();

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // A logged impression clears isError, so a later StartApp failure for this holder
                // no longer falls back to the in-house ad.
                unifiedNativeAdViewHolder.isError=false;
            }
        }).build());

    }
}
