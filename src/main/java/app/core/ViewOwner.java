/*
 * A fragment as its state manager sees it: the view it made (null before).
 */
package app.core;

import android.view.View;

public class ViewOwner {
    public View mView;
}
