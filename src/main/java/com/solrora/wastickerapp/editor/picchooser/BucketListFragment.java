/*
 * Builds the first gallery screen by querying every image in external media storage and folding
 * the rows into one grid item per bucket. A tapped bucket's id is handed to the host activity,
 * which must be a SelectPictureActivity. When no image is found, it shows a toast and ends the
 * activity instead of showing a grid.
 */
package com.solrora.wastickerapp.editor.picchooser;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrora.wastickerapp.R;

import java.util.ArrayList;
import java.util.List;

public class BucketListFragment extends Fragment{
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.gallery, null);
        // Column order fixes the indices read below: 0 is the file path, 1 the bucket name and 2
        // the bucket id.
        final String[] columns = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID };
        Cursor cursor =  getActivity().getContentResolver()
              .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                      "bucket_display_name ASC, bucket_id ASC, date_modified DESC");
        ImageBucket bucket = null;
        final List<MediaItem> buckets = new ArrayList<MediaItem>();
        if (cursor != null) {
            if (cursor.moveToFirst())
            {
                // rows are sorted by bucket name and id, so images of one bucket follow each other
                while (!cursor.isAfterLast())
                {
                	// Rows are grouped by bucket id, so two folders with the same name stay apart.
                	if (bucket != null && bucket.bucketId == cursor.getInt(2))
                		bucket.count++;
                	else {
                		// Each bucket's rows come newest first by date_modified, so the row that
                		// opens a bucket gives its thumbnail path. Rows A/1, A/1, B/2 yield two
                		// items: A with count 2 and B with count 1.
                		bucket = new ImageBucket(cursor.getString(1), cursor.getString(0), "", cursor.getInt(2));
                		buckets.add(bucket);
                	}
                	cursor.moveToNext();
                }
            }
            cursor.close();
        }
        if (buckets.isEmpty()) 
        {
        	Toast.makeText(getActivity(), R.string.no_images, Toast.LENGTH_SHORT).show();
        	// Finishing here still lets the method go on to return the inflated root, which has no
        	// adapter set.
        	getActivity().finish();
        }
        else {
	        GridView grid = root.findViewById(R.id.grid);
	        grid.setAdapter(new MediaGridAdapter(getActivity(), buckets));
	        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					((SelectPictureActivity)getActivity()).showBucket(((ImageBucket) buckets.get(position)).bucketId);
				}
			});
        }
        return root;
	}

}
