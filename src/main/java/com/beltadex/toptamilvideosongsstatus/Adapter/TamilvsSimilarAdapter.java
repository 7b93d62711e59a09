/*
 * Fills a grid of similar videos mixed with native ad slots. Items typed TYPE_AD get an ad holder
 * filled through a chain: AdMob first, Facebook when that fails, StartApp when Facebook errors
 * while holder.isError is set, and an in-house image ad from TamilvsSplashActivity.imagePojos when
 * StartApp fails under the same gate. Other items show a thumbnail sized from the screen width and
 * report taps through UriClickClallBack, storing the tapped position in clickedPosition.
 * upDateList then replaces that item and moves ad items back into their slots.
 */
package com.beltadex.toptamilvideosongsstatus.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsImagePojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.R;
import com.beltadex.toptamilvideosongsstatus.TamilvsMainActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsStatusadtask;
import com.beltadex.toptamilvideosongsstatus.TamilvsMyApplication;
import com.beltadex.toptamilvideosongsstatus.TamilvsSplashActivity;
import com.beltadex.toptamilvideosongsstatus.TamilvsVideoActivity;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsDataBinder;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsRoundedCornersTransformation;
import com.beltadex.toptamilvideosongsstatus.holder.TamilvsUnifiedNativeAdViewHolder;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class TamilvsSimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Invoked from a thumbnail tap with the item at the holder's current adapter position.
	 */
	public interface UriClickClallBack {
		void onUrlClik(TamilvsSimilarPojo similar);
	}

	/**
	 * Compared against each item's getType(); any other type maps to view type 0 through the
	 * default getItemViewType.
	 */
	public static int TYPE_AD = 200;
	private List<TamilvsSimilarPojo> similarList;
	private Context context;
	/**
	 * Set on each thumbnail tap and read by upDateList; it starts at 0, so calling upDateList
	 * before any tap removes the first item.
	 */
	private int clickedPosition;
	private TamilvsMyApplication app;
	private RequestManager glideManager;
	private AdLoader adLoader;
	private UriClickClallBack clickCallback;
	/**
	 * Index into TamilvsSplashActivity.imagePojos of the next in-house ad; each bindCustomAd that
	 * shows one advances it and wraps back to 0.
	 */
	private int imageIndex = 0;
	/**
	 * bindCustomAd shows an in-house ad only while this is false; onBindViewHolder resets it to
	 * false for every ad item.
	 */
	private boolean adPending = false;

	public TamilvsSimilarAdapter(Context context, List<TamilvsSimilarPojo> similarList,UriClickClallBack clickCallback, RequestManager glideManager) {
		this.context = context;
		this.similarList = similarList;
		this.glideManager = glideManager;
		// The application object must be a TamilvsMyApplication; it supplies the AdMob and
		// Facebook placement ids used below.
		this.app = (TamilvsMyApplication) context.getApplicationContext();
		this.clickCallback = clickCallback;
	}

	class SimilarHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		TextView titleView;
		SimilarHolder(View view) {
			super(view);
			thumbnail = view.findViewById(R.id.similar_video_image);
			titleView = view.findViewById(R.id.similar_video_title);
		}
	}

	@Override
	public int getItemCount() {
		return similarList.size();
	}



	@Override
	public int getItemViewType(int position) {
		int type = similarList.get(position).getType();

		if (type == TYPE_AD) {
			return TYPE_AD;
		}

		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
	try {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((TamilvsVideoActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Half the screen width after the density-scaled spacing: at 1080 px wide and 480 dpi,
		// (1080 - 60) / 2 = 510 px, which gives a 510 x 255 thumbnail below.
		int width = (displaymetrics.widthPixels - getAdSpacing()) / 2;
		if (getItemViewType(position) == TYPE_AD) {
			adPending = false;
			final TamilvsUnifiedNativeAdViewHolder viewHolder = (TamilvsUnifiedNativeAdViewHolder) holder;
			// A holder whose loaded flag is already set, as bindCustomAd leaves it, keeps its ad
			// on rebinding instead of sending a new request.
			if (!viewHolder.loaded) {
				adPending = false;
				// Each request replaces the adLoader field; the callbacks capture this viewHolder,
				// so the result goes to the holder the request was made for.
				adLoader = new AdLoader.Builder(context, app.get_adMobNative()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
							@Override
							public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
								bindAdMobAd(unifiedNativeAd, viewHolder);
							}
						})
						.withAdListener(new AdListener() {

							@Override
							public void onAdFailedToLoad(int i) {
								// AdMob failed, fall back to Facebook
								loadFacebookAd(viewHolder);
							}
						}).build();

				AdRequest adRequest = new AdRequest.Builder().build();
				adLoader.loadAd(adRequest);
			}
		} else {
			try {
				final SimilarHolder similarHolder = (SimilarHolder) holder;
				// Thumbnail height is half its width, a 2:1 frame.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width / 2);
				similarHolder.thumbnail.setLayoutParams(params);
				Glide.with(context).load(similarList.get(position).getPojo().getVidImage())
						.apply(new RequestOptions().placeholder(R.drawable.grey))
						.apply(RequestOptions.bitmapTransform(new TamilvsRoundedCornersTransformation(context, 10, 0)))
						.into(similarHolder.thumbnail);
				// Slashes in the unescaped title are shown as spaces.
				similarHolder.titleView.setText(StringEscapeUtils.unescapeJava(similarList.get(position).getPojo().getVideotitle()).replace("/", " "));
				similarHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickCallback != null) {
							// NO_POSITION means the holder is no longer in the adapter, for example during
							// a removal animation; such taps are ignored. The position is read at
							// tap time so moves made by upDateList are respected.
							if (similarHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
								// clickedPosition is stored before the callback, so an upDateList
								// call made inside the callback removes the tapped item.
								clickedPosition = similarHolder.getAdapterPosition();
								clickCallback.onUrlClik(similarList.get(similarHolder.getAdapterPosition()));
							}
						}
					}
				});

			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}catch (RuntimeException e){
		e.printStackTrace();
	}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Ad items get the ad layout whose holder carries the AdMob, Facebook and in-house views
		// used below; every other view type gets the video layout.
		if (viewType == TYPE_AD) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tamilvsraw_item_admob, parent, false);
			return new TamilvsUnifiedNativeAdViewHolder(view);
		}
		return new SimilarHolder(LayoutInflater.from(context).inflate(R.layout.tamilvssimilar_list_layout, parent, false));
	}

	public void upDateList(TamilvsSimilarPojo similar) {
		 // Removes the last tapped item and appends the new one at the end, notifying each change
		 // so RecyclerView animates instead of rebinding everything.
		 similarList.remove(clickedPosition);
		notifyItemRemoved(clickedPosition);
		similarList.add(similar);
		notifyItemInserted(similarList.size() - 1);

		ArrayList<Integer> arrayList = new ArrayList<>();
		for (int i = 0; i < similarList.size(); i++) {
			if (similarList.get(i).getType() == TYPE_AD) {
				arrayList.add(i);
			}
		}

		// move ad items back to every 11th slot
		for (int i = 1; i < arrayList.size(); i++) {
			// The first ad keeps its place; the ad of rank i moves only when it sits before slot i
			// * 11. Example: ads at 0, 11 and 22; removing item 5 shifts them to 10 and 21, and
			// the swaps put them back at 11 and 22.
			if (arrayList.get(i) < (i * 11)) {
				Collections.swap(similarList, arrayList.get(i), (i * 11));
				notifyItemMoved(arrayList.get(i), (i * 11));
			}
		}
	}

	private void bindCustomAd(final TamilvsUnifiedNativeAdViewHolder viewHolder) {
		try {

			// The AdMob and Facebook views are hidden first, so only the in-house container can
			// show in this slot.
			if (!adPending) {
				viewHolder.getAdView().setVisibility(View.GONE);
				viewHolder.nativeAdLayout.setVisibility(View.GONE);
				TamilvsMainActivity.getAddCustomAds();
				if (TamilvsSplashActivity.imagePojos != null) {
					if (TamilvsSplashActivity.imagePojos.size() != 0) {
						viewHolder.loaded = true;
						viewHolder.mCustomCont.setVisibility(View.VISIBLE);
						// Consecutive ad slots take consecutive entries, because imageIndex
						// advances after each one.
						final TamilvsImagePojo pojo = TamilvsSplashActivity.imagePojos.get(imageIndex);
						// The last path segment of the image URL serves both as the local file
						// name and as the lookup key in customadimages.
						final String[] urlParts = pojo.getAdimage().split(Pattern.quote("/"));
						if (TamilvsMainActivity.customadimages.contains(urlParts[urlParts.length - 1])) {
							// Already saved: load from the customads directory with Glide's disk
							// and memory caches off, so the image comes from the file each time.
							final String cachedPath = TamilvsMainActivity.customads + "/" + urlParts[urlParts.length - 1];
							try {
								Glide.with(context)
										.setDefaultRequestOptions(new RequestOptions()
												.diskCacheStrategy(DiskCacheStrategy.NONE)
												.skipMemoryCache(true))
										.load(cachedPath)
										.addListener(new RequestListener<Drawable>() {
											@Override
											public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
												// Returning false lets Glide go on with its usual
												// failure handling for the target.
												return false;
											}

											@Override
											public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
												// Once the image is ready the placeholder text is
												// hidden and the ad label shown; returning false
												// still lets Glide set the image into the view.
												viewHolder.mTvAdTxCont.setVisibility(View.GONE);
												viewHolder.mTvAd.setVisibility(View.VISIBLE);
												return false;

											}
										})
										.into(viewHolder.mImageView);
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						} else {
							// Not saved yet: load from the URL and, when it arrives, write it
							// under the same file name so the next bind takes the local branch.
							try {
								Glide.with(context)
										.setDefaultRequestOptions(new RequestOptions()
												.diskCacheStrategy(DiskCacheStrategy.NONE)
												.skipMemoryCache(true))
										.load(pojo.getAdimage())
										.addListener(new RequestListener<Drawable>() {
											@Override
											public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
												return false;
											}

											@Override
											public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
												viewHolder.mTvAdTxCont.setVisibility(View.GONE);
												viewHolder.mTvAd.setVisibility(View.VISIBLE);
												Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
												// cache the downloaded ad image locally
												try (FileOutputStream out = new FileOutputStream(TamilvsMainActivity.customads + "/" + urlParts[urlParts.length - 1])) {
													// Chosen by substring of the file name: "jpg" or
													// "jpeg" gives JPEG, any other name PNG, both at
													// quality 100.
													if (urlParts[urlParts.length - 1].toLowerCase().contains("jpg") || urlParts[urlParts.length - 1].toLowerCase().contains("jpeg")) {
														bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
													} else {
														bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
												return false;
											}
										})
										.into(viewHolder.mImageView);
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						}

						viewHolder.mCustomCont.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Sets TamilvsMainActivity's static call and value flags and
								// starts TamilvsStatusadtask with the ad's package, name and 2,
								// then opens the store page for that package.
								TamilvsMainActivity.call = true;
								TamilvsMainActivity.value = 2;
								new TamilvsStatusadtask(pojo.getAdpkg(), pojo.getAdname(), 2, context.getApplicationContext()).execute();
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pojo.getAdpkg())));
							}
						});
						viewHolder.loaded = true;
						// Wraps after the last index of imagePojosname: with three names the
						// sequence is 0, 1, 2, 0.
						if (imageIndex == TamilvsSplashActivity.imagePojosname.size() - 1) {
							imageIndex = 0;
						} else {
							imageIndex++;
						}
					}
				} else {
					// Reached only when imagePojos is null; an empty list leaves the views as set
					// above.
					viewHolder.mCustomCont.setVisibility(View.GONE);
				}
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException anywhere above hides the AdMob view and leaves the other
			// views as they were.
			viewHolder.getAdView().setVisibility(View.GONE);
		}
	}

	private void bindAdMobAd(UnifiedNativeAd unifiedNativeAd, TamilvsUnifiedNativeAdViewHolder viewHolder) {
		// Shows the attribution label and hides the placeholder text before filling headline, body
		// and call to action.
		viewHolder.mTvAdAttribution.setVisibility(View.VISIBLE);
		viewHolder.mTvAdTxCont.setVisibility(View.GONE);
		UnifiedNativeAdView adView = viewHolder.getAdView();
		adView.setVisibility(View.VISIBLE);
		((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

		com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();
		// A missing icon removes the icon view from the layout (GONE), while a missing advertiser
		// only hides its text (INVISIBLE) and keeps its space.
		if (icon == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (unifiedNativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}
		// Called after the asset views are filled; it hands the ad to the view so the SDK tracks
		// impressions and clicks on it.
		adView.setNativeAd(unifiedNativeAd);
	}

	private void loadFacebookAd(final TamilvsUnifiedNativeAdViewHolder holder) {
		// The placement id comes from the application; the listener drives the rest: load, then
		// media download, then binding.
		NativeAd nativeAd = new NativeAd(context, app.getFbNative());

		nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(com.facebook.ads.Ad ad) {
				bindFacebookAd(holder, nativeAd);
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, AdError adError) {
				// Falls through to StartApp only while holder.isError is set; onLoggingImpression
				// clears it once a Facebook ad has been shown in this holder.
				if (holder.isError) {
					loadStartAppAd(holder);
				}
			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// Makes sure the callback belongs to this request's ad before downloading its
				// media; binding waits for onMediaDownloaded.
				if (nativeAd != ad) {
					return;
				}
				nativeAd.downloadMedia();
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
				holder.isError = false;
			}
		}).build());
	}

	private void loadStartAppAd(final TamilvsUnifiedNativeAdViewHolder holder) {
		// Auto bitmap download has the SDK fetch the images before onReceiveAd, so the binder can
		// use them directly.
		NativeAdPreferences prefs = new NativeAdPreferences()
				.setAutoBitmapDownload(true)
				.setPrimaryImageSize(4)
				.setSecondaryImageSize(2);
		holder.startAppNativeAd.loadAd(prefs, new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				TamilvsDataBinder.bindStartAppData(holder, glideManager);
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
				// The same isError gate as the Facebook step applies before falling back to the
				// in-house ad.
				if (holder.isError) {
					bindCustomAd(holder);
				}
			}
		});
	}

	private void bindFacebookAd(final TamilvsUnifiedNativeAdViewHolder holder, NativeAd nativeAd) {
		// Shows the Facebook layout and hides the AdMob view and placeholder text;
		// adChoicesContainer is cleared first so rebinding does not stack options views.
		holder.nativeAdLayout.setVisibility(View.VISIBLE);
		holder.adChoicesContainer.removeAllViews();
		holder.getAdView().setVisibility(View.GONE);
		holder.mTvAdTxCont.setVisibility(View.GONE);
		holder.tvAdSponsoredLabel.setText(R.string.ad_txt);
		holder.tvAdTitle.setText(nativeAd.getAdvertiserName());
		holder.tvAdBody.setText(nativeAd.getAdBodyText());
		holder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
		holder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
		holder.btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, holder.nativeAdLayout);
		holder.adChoicesContainer.addView(adOptionsView, 0);
		final List<View> clickableViews = new ArrayList<>();
		clickableViews.add(holder.ivAdIcon);
		clickableViews.add(holder.mvAdMedia);
		clickableViews.add(holder.btnAdCallToAction);
		// Only the icon, media view and call-to-action button are registered as clickable for this
		// ad.
		nativeAd.registerViewForInteraction(holder.nativeAdLayout, holder.mvAdMedia, holder.ivAdIcon, clickableViews);
	}

	private int getAdSpacing() {
		int adSpacingPixels = 20;
		// densityDpi / 160 in float: at 240 dpi the spacing is 30 px, at 480 dpi 60 px.
		return Math.round(adSpacingPixels * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
	}
}
