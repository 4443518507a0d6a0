package com.ixlerel.dev18615.app832728;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    @Test
    public void launcherShowsOneLoadedThumbnailPerIndexFile() throws Exception {
        Activity index = Screens.launch().get();
        Screens.finishLoading();

        assertTrue(index instanceof Photogallery_1594724989_d44c0cb49b);
        RecyclerView recycler = index.findViewById(R.id.recycler);
        int photos = index.getResources().getStringArray(R.array.Photogallery_1594724989_d44c0cb49b_photo_index_files).length;
        assertEquals(photos, recycler.getChildCount());
        for (int i = 0; i < photos; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
        }
    }
}
