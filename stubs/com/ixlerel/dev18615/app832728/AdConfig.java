/*
 * Stand-in for the ad service's configuration: no ad network is reached from this build.
 */
package com.ixlerel.dev18615.app832728;

public final class AdConfig {
    /** Where on a screen an ad goes. */
    public enum Placement {
        CONTENT
    }
}
