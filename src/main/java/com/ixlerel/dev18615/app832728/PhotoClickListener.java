/*
 * Callback through which a grid adapter reports which position was tapped.
 */
package com.ixlerel.dev18615.app832728;

/** Told of a tap on the photo at an adapter position. */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
