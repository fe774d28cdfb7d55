/*
 * Hosts the picker. It starts with the bucket list, pushes an image list for a chosen bucket, and
 * ends with the chosen image's path, date taken and size as its result.
 */
package com.solrora.wastickerapp.editor.picchooser;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solrora.wastickerapp.base.BaseActivity;

public class SelectPictureActivity extends BaseActivity {

	void returnResult(String path, String taken, long size) {
		finishWithResult(path, taken, size);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
		// The result stays cancelled unless an image is picked, so backing out reports a cancel.
		setResult(RESULT_CANCELED);
		// A recreated activity gets its fragments back from the saved state.
		if (savedInstanceState == null) {
			BucketListFragment list = new BucketListFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, list);
			ft.commit();
		}
	}
	
	private void finishWithResult(String path, String taken, long size) {
		Intent data = new Intent();
		data.putExtra("imgPath", path);
		data.putExtra("dateTaken", taken);
		data.putExtra("imageSize", size);
		setResult(RESULT_OK, data);
		finish();
	}

	void showBucket(int bucketId) {
		final Bundle args = new Bundle();
		args.putInt("bucket", bucketId);
		ImageListFragment list = new ImageListFragment();
		list.setArguments(args);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, list);
		// The image list is added over the bucket list and put on the back stack, so Back removes
		// it and shows the buckets again.
		ft.addToBackStack(null);
		ft.commit();
	}
}
