/*
 * Hosts a UserFragment in android.R.id.content and passes the "user" int extra of its starting
 * intent on as the fragment's "user" argument.
 */
package com.solrora.wastickerapp;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solrora.wastickerapp.base.BaseActivity;
import com.solrora.wastickerapp.ui.fragment.UserFragment;

/**
 * Shows the packs of the user whose id comes in the int extra "user".
 */
public class UserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // A missing extra gives 0, which is then passed on as the user id.
            args.putInt("user", getIntent().getIntExtra("user", 0));
            UserFragment fragment = new UserFragment();
            fragment.setArguments(args);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, fragment);
            // No field keeps the fragment; after recreation the fragment manager restores it with
            // its arguments, so the extra is not read again.
            ft.commit();
        }
    }
}
