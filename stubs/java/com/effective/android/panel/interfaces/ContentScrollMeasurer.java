// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls:
// ContentScrollMeasurer with getScrollDistance(int) and getScrollViewId().
package com.effective.android.panel.interfaces;

/**
 * Says how far a view of the content (a list, usually) scrolls up when a panel opens and takes
 * height from the content, so that its last rows stay in sight.
 */
public interface ContentScrollMeasurer {

    /**
     * @param defaultDistance the height the opened panel takes from the content, in pixels
     * @return how many pixels to scroll the view up; 0 or less leaves it where it is
     */
    int getScrollDistance(int defaultDistance);

    /** The id of the view to scroll, looked up inside the PanelSwitchLayout. */
    int getScrollViewId();
}
