/*
 * Feeds a Gallery with one ImageView per photo, loading each through Picasso from its Con_PicUrl
 * or, when that is empty or the text "null", from the local Con_Filepath file. ImageViews are kept
 * in a map keyed by position modulo cacheSize, and every view gets the same width and a background
 * read from a theme attribute in the constructor.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calderel.meeting.AppStyleables;
import com.calderel.meeting.R;
import com.calderel.meeting.bean.Photo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds at most cacheSize views; with cacheSize 3, positions 1 and 4 both map to key 1 and get
	 * the same ImageView.
	 */
	private HashMap<Integer, ImageView> imageCache;
	
	private List<Photo> photos;
	/**
	 * Must be above zero, since getView takes the position modulo this value and a zero divisor
	 * throws.
	 */
	private int cacheSize;
	private int itemWidth;
	
	public PhotoGalleryAdapter(Context context, int cacheSize, List<Photo> photos, int itemWidth)
	{
		this.context = context;
		this.cacheSize = cacheSize;
		this.photos = photos;
		this.itemWidth = itemWidth;
		imageCache = new HashMap<Integer, ImageView>(cacheSize);
		
		TypedArray a = this.context.obtainStyledAttributes(AppStyleables.GalleryStyleables.Gallery);
		// First attribute of the styled array, falling back to 0 when the theme does not set it.
		backgroundRes = a.getResourceId(0, 0);
		a.recycle();
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int backgroundRes;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean isMapUrl = false;
		if(TextUtils.isEmpty(this.photos.get(position % this.photos.size()).Con_PicUrl) || "null".equals(this.photos.get(position % this.photos.size()).Con_PicUrl))
			isMapUrl = true;
		// Image views are cached by position modulo the cache size
		ImageView imageView = imageCache.get(position % cacheSize);
		// A slot's view is made once and reused; each call loads this position's photo into it.
		if (imageView == null)
		{
			imageView = new ImageView(context);
		}
		if (!isMapUrl)
			 Picasso.with(imageView.getContext())
			    .load(this.photos.get(position % this.photos.size()).Con_PicUrl)
				.error(R.mipmap.no_photo)
				.fit()
				.into(imageView);
		 else
		 {
			 File file = new File(this.photos.get(position % this.photos.size()).Con_Filepath);
			 Picasso.with(imageView.getContext())
				.load(file)
				.fit()
				.error(R.mipmap.no_photo)
				.into(imageView);
		 }
		// Each item is a fifth of itemWidth wide, so itemWidth 1000 gives 200-pixel items, with
		// height following the content.
		imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth / 5, Gallery.LayoutParams.WRAP_CONTENT));
		imageView.setBackgroundResource(backgroundRes);
		imageCache.put(position % cacheSize, imageView);
		return imageView;
	}
}
