/*
 * One pager page showing a photo from the app's assets with its title and caption. Title, caption,
 * path and caption visibility are stored in the argument bundle, so they survive recreation. The
 * bitmap cache is held in a plain field, so a restored page looks it up again. The photo view is
 * tagged with its path until a drawable is bound. If the cache has no drawable yet,
 * ThumbnailLoadTask binds it later, but only while the tag still matches. setCaptionsVisible
 * updates both the arguments and the live view, so pages made later and pages on screen agree.
 */
package com.ixlerel.dev18615.app832728;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the pager: the photo at an asset path, with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    /**
     * These keys must stay the same between newInstance and onCreateView; if a key changes on one
     * side only, the page gets null text and hidden captions.
     */
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * This field is not saved, so it is null after the fragment manager recreates the page.
     */
    private BitmapCache cache;
    /**
     * Null until onCreateView has run.
     */
    private View captions;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapCache cache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is set directly instead of being put in the bundle, because a bundle cannot
        // hold it.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captions = view.findViewById(R.id.captions);
        // Captions take no space while hidden, because GONE is used instead of INVISIBLE.
        captions.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        if (cache == null) { // a page that the fragment manager restored
            cache = BitmapCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag marks the view as waiting for this path. ThumbnailLoadTask binds its result only
        // if the tag still equals its key.
        photo.setTag(path);
        BitmapDrawable drawable = cache.get(path, new ThumbnailLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag also makes any earlier task for this view skip binding, since null
            // never equals a key.
            photo.setTag(null);
        }
        // a long press on the photo opens the screen's context menu (wallpaper, share)
        getActivity().registerForContextMenu(photo);
        return view;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // kept in the arguments, so a page whose view is made later or restored shows the same
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // When the view has not been created yet, only the arguments change, and onCreateView
        // applies the new value.
        if (captions != null) {
            if (animate) {
                // Showing fades the captions in from 0 to 1 and hiding fades them out from 1 to 0,
                // over the platform's short animation time.
                AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                captions.startAnimation(fade);
            }
            // The final visibility is set whether or not the change is animated.
            captions.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
