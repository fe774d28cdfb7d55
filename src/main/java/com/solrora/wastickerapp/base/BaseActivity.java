/*
 * Gives every activity a shared setup step that starts the image loader and Hawk the first time
 * any activity calls it.
 */
package com.solrora.wastickerapp.base;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

/**
 * Every activity of the app calls initActivity after super.onCreate.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Sets up, once per process, the image loader and Hawk that the screens use.
     */
    protected void initActivity() {
        // These checks make later calls, from other activities or from a recreated one, do
        // nothing.
        if (!ImageLoader.getInstance().isInited()) {
            // The application context keeps the process-wide loader from holding on to this
            // activity.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        if (!Hawk.isBuilt()) {
            Hawk.init(getApplicationContext()).build();
        }
    }
}
