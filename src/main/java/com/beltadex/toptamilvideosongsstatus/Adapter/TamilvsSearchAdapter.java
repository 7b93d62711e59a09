/*
 * Shows video entries as rows with a rounded thumbnail, an unescaped title and a reformatted
 * upload time, and opens TamilvsVideoActivity when a row or its thumbnail is tapped. Both lists
 * are held by reference. Only videoList drives the row count and binding. similarList is handed to
 * the activity through its static similarPojos field just before the activity starts, so the
 * activity sees whatever that list holds at tap time.
 */
package com.beltadex.toptamilvideosongsstatus.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsSimilarPojo;
import com.beltadex.toptamilvideosongsstatus.Pojos.TamilvsVideolistPojo;
import com.beltadex.toptamilvideosongsstatus.R;
import com.beltadex.toptamilvideosongsstatus.TamilvsVideoActivity;
import com.beltadex.toptamilvideosongsstatus.Utils.TamilvsRoundedCornersTransformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class TamilvsSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<TamilvsVideolistPojo> videoList;
	private Context context;

	/**
	 * Never read while binding; it is only passed on to TamilvsVideoActivity when a row is tapped.
	 */
	private List<TamilvsSimilarPojo> similarList;
	public TamilvsSearchAdapter(Context context, List<TamilvsVideolistPojo> videoList, List<TamilvsSimilarPojo> similarList) {
		this.context = context;
		this.videoList = videoList;
		this.similarList = similarList;
	}

	public class SearchHolder extends RecyclerView.ViewHolder {
		ImageView thumbnail;
		TextView titleView, dateView;
		RelativeLayout container;
		SearchHolder(View view) {
			super(view);
			thumbnail = view.findViewById(R.id.list_video_image);
			titleView = view.findViewById(R.id.list_video_title);
			dateView = view.findViewById(R.id.videolisttitle);
			container = view.findViewById(R.id.videolistrecycler);
		}
	}

	@Override
	public int getItemCount() {
		return videoList.size();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		final SearchHolder searchHolder = (SearchHolder) holder;

		// Shows the grey drawable until the image arrives, then applies the rounded-corner
		// transformation; Glide.with(context) ties the request to that context's lifecycle.
		Glide.with(context).load(videoList.get(position).getVidImage())
				.apply(new RequestOptions().placeholder(R.drawable.grey))
				.apply(RequestOptions.bitmapTransform(new TamilvsRoundedCornersTransformation(context, 10, 0)))
				.into(searchHolder.thumbnail);
		// unescapeJava turns Java-style escape sequences stored in the title, such as a backslash
		// followed by n, into the characters they stand for.
		searchHolder.titleView.setText(StringEscapeUtils.unescapeJava(videoList.get(position).getVideotitle()));
		@SuppressLint("SimpleDateFormat") SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stored time must match yyyy-MM-dd HH:mm:ss and is printed as short weekday, day,
		// month name and year in the default locale. On a ParseException the date view is not set,
		// so a recycled holder keeps the text from its earlier row.
		try {
			searchHolder.dateView.setText(new SimpleDateFormat("EE dd MMM, yyyy").format(parserSDF.parse(videoList.get(position).getVideotime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		searchHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assigned before startActivity so the activity can read the list as soon as it is
				// created; the list object itself is shared.
				TamilvsVideoActivity.similarPojos = similarList;
				Intent i = new Intent(context, TamilvsVideoActivity.class);
				i.putExtra("link", videoList.get(position).getVideoid());
				i.putExtra("time", videoList.get(position).getVideotime());
				i.putExtra("image", videoList.get(position).getVidImage());
				i.putExtra("title", videoList.get(position).getVideotitle());
				i.putExtra("category", videoList.get(position).getCatname());
				// The whole entry is passed as well, so TamilvsVideolistPojo has to be a type
				// putExtra accepts, Serializable or Parcelable.
				i.putExtra("pojo_obj", videoList.get(position));
				context.startActivity(i);
			}
		});
		// The whole row gets the same handler as the thumbnail, so both open the same screen with
		// the same extras.
		searchHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TamilvsVideoActivity.similarPojos = similarList;
				Intent i = new Intent(context, TamilvsVideoActivity.class);
				i.putExtra("link", videoList.get(position).getVideoid());
				i.putExtra("time", videoList.get(position).getVideotime());
				i.putExtra("image", videoList.get(position).getVidImage());
				i.putExtra("title", videoList.get(position).getVideotitle());
				i.putExtra("category", videoList.get(position).getCatname());
				i.putExtra("pojo_obj", videoList.get(position));
				context.startActivity(i);
			}
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.tamilvsvideolistrecycler, parent, false));
	}
}
