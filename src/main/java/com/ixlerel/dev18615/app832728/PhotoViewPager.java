/*
 * ViewPager for the photo pages that adds one public field, activeItem, to hold the current page's
 * view. The class never sets or clears the field; code that uses the pager does that.
 */
package com.ixlerel.dev18615.app832728;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The photo pager; activeItem is the page view in use, cleared when another page is selected. */
public class PhotoViewPager extends ViewPager {
    public View activeItem;

    public PhotoViewPager(Context context) {
        // Both constructors are needed: the first is for creation in code and the second for
        // inflation from XML.
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
