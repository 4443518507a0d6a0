/*
 * Base class for the app's screens, which supplies the layout, title and theme through abstract
 * methods and overridable hooks. onCreate calls them in a fixed order: theme, then the framework's
 * setup, then layout, title and, unless the screen builds its own, the action bar's up button. The
 * theme is read from the manifest entry for the concrete screen, so a subclass does not need to
 * override it. Ads, screen name and activity type are hooks with defaults that do nothing or reuse
 * the title.
 */
package com.ixlerel.dev18615.app832728;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: theme, layout, title, navigation and ads, each through a hook that a
 * screen overrides.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Matches a screen's navigation setting; "none" asks for no navigation beside the screen.
     */
    public static class SettingChecker {
        /**
         * The activity argument is not read; only the exact string "none" matches, so null or any
         * other spelling, such as "None", gives false.
         */
        public boolean matches(Activity activity, String setting) {
            return "none".equals(setting);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before any view is inflated; if it is
        // set after that, the views keep the old theme's attributes.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // The layout is set before the title and the action bar are touched, because the support
        // action bar comes from the theme and the window that setContentView prepares.
        setContentLayout();
        setTitle(getActivityTitle());
        // The action bar can be null under a theme without one, so the check avoids a crash on
        // such screens.
        if (!useCustomNavigation() && getSupportActionBar() != null) {
            // the default navigation: up from the screen to the one it was opened from
            getSupportActionBar().setDisplayHomeAsUpEnabled(isContentActivity());
        }
    }

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected void setActivityTitle(int titleId) {
        setTitle(titleId);
    }

    /** Sets the screen's content view. */
    protected abstract void setContentLayout();

    /** True when the screen takes care of its navigation itself, so none is built here. */
    protected boolean useCustomNavigation() {
        // With the default of false, onCreate sets the up button, shown only when
        // isContentActivity returns true.
        return false;
    }

    /** Fills the screen's ad areas again; the screens load them in onCreate and override this. */
    public void loadAds() {
    }

    protected boolean isAdSupported() {
        return true;
    }

    /**
     * By default, analytics or logging that use this name receive the same string as the action
     * bar title.
     */
    protected String getScreenName() {
        return getActivityTitle();
    }

    /** The theme that the manifest gives this screen, else the app's (public as the framework's). */
    @Override
    public int getThemeResId() {
        try {
            // getThemeResource already gives the application theme when the manifest entry of the
            // activity has no theme of its own.
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // This branch is reached only when the package manager cannot find this component, and
            // then the application's theme attribute is used.
            return getApplicationInfo().theme;
        }
    }

    protected String getActivityType() {
        // An empty string is the default for screens that do not declare a type.
        return "";
    }

    protected boolean isContentActivity() {
        // False by default, so base screens show no up button; content screens override this to
        // return true.
        return false;
    }
}
