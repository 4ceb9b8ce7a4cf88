/*
 * List adapter that draws each JSON ad row from the activity's adList. For each position it
 * inflates a new row and picks one of two layouts, in one of three branches, by whether the row
 * has an id and an image URL. It fills the text and images through ImageLoader2 and attaches an
 * AdClickListener that carries the row's id. getItem and getItemId return null and 0, so getCount
 * and getView carry all the data.
 */
package com.zendatec.oleducation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

public class NativeAdAdapter extends BaseAdapter {
	final NativeAdActivity activity;
	ImageLoader2 imageLoader;
	private LayoutInflater inflater;

	public NativeAdAdapter(NativeAdActivity activity, Context context) {
		this.activity = activity;
		imageLoader = new ImageLoader2(activity);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Reads the list size on every call, so rows that AdSdkListener inserts appear after
	 * notifyDataSetChanged.
	 */
	public int getCount() {
		return activity.adList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		String id = null;
		try {
			JSONObject item = activity.adList.get(position);
			// optString gives an empty string, not null, for a missing key, so the empty checks
			// below pick the branch.
			id = item.optString("id");
			String title = item.optString("desc");
			String description = item.optString("account");
			int width = item.optInt("w");
			int height = item.optInt("h");
			String imageUrl = item.optString("imgUrl");
			String logoUrl = item.optString("logoUrl");
			// The passed-in view is always replaced by a newly inflated one, with a new holder.
			AdViewHolder holder = new AdViewHolder(activity);
			// Rows with no id use the text layout: the desc value goes into the description view
			// and account into the title view, and the logo URL is loaded unchecked.
			if (id == null || id.equals("")) {
				view = inflater.inflate(R.layout.native_ad_item3, null);
				holder.title = (TextView) view.findViewById(R.id.ad_title2);
				holder.description = (TextView) view
						.findViewById(R.id.ad_description);
				holder.promoLabel = (TextView) view.findViewById(R.id.ad_label);
				holder.logo = ((ImageView) view.findViewById(R.id.ad_logo));
				view.setTag(holder);
				holder.description.setText(title);
				holder.title.setText(description);
				holder.description.setText(title);
				// loadImage returns null on a cache miss, so the view stays blank until the
				// download handler sets the bitmap.
				holder.logo
				.setImageBitmap(imageLoader.loadImage(holder.logo, logoUrl));
			} else if (imageUrl == null || imageUrl.equals("")) {
				// A row with an id but no image URL also uses the text layout. It loads the logo
				// only when a logo URL exists and adds a red promotion label.
				view = inflater.inflate(R.layout.native_ad_item3, null);
				holder.title = (TextView) view.findViewById(R.id.ad_title2);
				holder.description = (TextView) view
						.findViewById(R.id.ad_description);
				holder.promoLabel = (TextView) view.findViewById(R.id.ad_label);
				holder.logo = ((ImageView) view.findViewById(R.id.ad_logo));
				view.setTag(holder);
				holder.title.setText(description);
				holder.description.setText(title);
				if (logoUrl != null && ! logoUrl.equals(""))
					holder.logo
							.setImageBitmap(imageLoader.loadImage(holder.logo, logoUrl));
				holder.promoLabel.setTextColor(Color.RED);
				holder.promoLabel.setText("推广");
			} else {
				// A row with both an id and an image URL uses the image layout, showing the large
				// image and the account text but no description.
				view = inflater.inflate(R.layout.native_ad_item_1, null);
				holder.title = ((TextView) view.findViewById(R.id.ad_title2));
				holder.image = ((ImageView) view.findViewById(R.id.ad_image));
				holder.promoLabel = ((TextView) view.findViewById(R.id.ad_label));
				holder.image
						.setImageBitmap(imageLoader.loadImage(holder.image, imageUrl));
				holder.title.setText(description);
				holder.promoLabel.setTextColor(Color.RED);
				holder.promoLabel.setText("推广");
				view.setTag(holder);
			}

			// An exception earlier in the block skips this line, so that view gets no click
			// listener; the catch only prints the message.
			view.setOnClickListener(new AdClickListener(this, id)); 
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return view;
	}

}
