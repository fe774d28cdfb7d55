/*
 * Starts the app on one full-screen PopularFragment placed in android.R.id.content. onCreate
 * either adds a new fragment or, after recreation, takes back the one the fragment manager
 * restored. onStart then tells that fragment it is visible, which starts its loading.
 */
package com.solrora.wastickerapp;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solrora.wastickerapp.base.BaseActivity;
import com.solrora.wastickerapp.ui.fragment.PopularFragment;

/**
 * The app's start: shows the most downloaded packs.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate on both paths, because onStart uses it without a null check.
     */
    private PopularFragment popularFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the fragment is added, so the image loader and Hawk are ready when the
        // fragment loads.
        initActivity();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            popularFragment = new PopularFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, popularFragment);
            ft.commit();
        } else {
            // Looked up by container id rather than by tag, so a different fragment in
            // android.R.id.content would make this cast fail.
            popularFragment = (PopularFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment loads its first page on the first visible hint, and its view exists only
        // once the activity has started.
        popularFragment.setUserVisibleHint(true);
    }
}
