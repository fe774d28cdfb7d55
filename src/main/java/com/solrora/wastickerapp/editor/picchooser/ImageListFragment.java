/*
 * Shows the images of one bucket, newest first, taking the bucket id from the "bucket" int
 * argument. A tapped image's path, date taken and size go to the host SelectPictureActivity, which
 * ends the picker with them.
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

import androidx.fragment.app.Fragment;

import com.solrora.wastickerapp.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.gallery, null);
        // The indices used below follow this order: 0 is the path, 1 the display name, 2 the date
        // taken and 3 the size in bytes.
        final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
        	MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE };
        Cursor cursor =  getActivity().getContentResolver()
              .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                      "bucket_id = ?", new String[] { String.valueOf(getArguments().getInt("bucket")) }, 
                      "date_modified DESC");
        // The list is sized from the row count. A null cursor leaves it empty, which gives an
        // empty grid rather than an error.
        final List<MediaItem> images = new ArrayList<MediaItem>(cursor != null ? cursor.getCount() : 0);
        if (cursor != null) {
            if (cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                	// The date taken is kept in the column's string form.
                	images.add(new MediaItem(cursor.getString(1), cursor.getString(0), cursor.getString(2), cursor.getLong(3)));
                	cursor.moveToNext();
                }
            }
            cursor.close();
        }
        GridView grid = root.findViewById(R.id.grid);
        grid.setAdapter(new MediaGridAdapter(getActivity(), images));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				((SelectPictureActivity)getActivity()).returnResult(images.get(position).path,
						images.get(position).dateTaken,
						images.get(position).size);
			}
		});
        return root;
	}
}
