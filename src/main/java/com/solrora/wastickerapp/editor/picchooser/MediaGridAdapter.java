package com.solrora.wastickerapp.editor.picchooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solrora.wastickerapp.R;

import java.util.List;

class MediaGridAdapter extends BaseAdapter {
	
	private final List<MediaItem> items;
	private final Context ctx;
    private final LayoutInflater inflater;
    
    public MediaGridAdapter(Context ctx, List<MediaItem> items) {
    	this.items = items;
		this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
    }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are the items' hash codes, so two items may share one.
		return items.get(i).hashCode();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The mode test reads item 0, so the list must not be empty whenever a view is requested;
		// a mixed list is handled entirely by its first item's type.
		if (items.get(0) instanceof ImageBucket) {
	        ViewHolder holder;
	        if (view == null) {
	            view = inflater.inflate(R.layout.bucketitem, null);
	            holder = new ViewHolder();
	            holder.icon = view.findViewById(R.id.icon);
	            holder.label = view.findViewById(R.id.text);
	            view.setTag(holder);
	        }
	        else {
	            holder = (ViewHolder)view.getTag();
	        }
	        ImageBucket bucket = (ImageBucket)items.get(i);
	        // A bucket of 3 images shows its name, " - " and the images string formatted with 3,
	        // while a bucket of one image shows just the name.
	        holder.label.setText(bucket.count > 1 ? bucket.name + " - " + ctx.getString(R.string.images, bucket.count) :
	        	bucket.name);
        	ImageLoader.getInstance().displayImage("file://" + bucket.path, holder.icon);
	    }
	    else {
	        // A recycled view is cast straight back, because in this mode every view this adapter
	        // returns is the ImageView inflated here.
	        ImageView imageView =  (ImageView) (view == null ? inflater.inflate(R.layout.imageitem, null) : view);
	        ImageLoader.getInstance().displayImage("file://" + items.get(i).path, imageView, displayOptions);
	        view = imageView;
	    }
	    return view;
	}

	/**
	 * Image tiles are reset before loading and cached only in memory. They follow EXIF orientation
	 * and are downsampled by powers of two into 2-byte RGB_565 pixels; bucket icons use the
	 * loader's default options.
	 */
	private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

	private static class ViewHolder {
	    private ImageView icon;
	    private TextView label;
	}
}
