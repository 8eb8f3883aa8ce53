/*
 * Forwards each attach callback to the held ViewHolder's own onAttachFragment, passing the
 * attached holder through unchanged.
 */
package app.core;

public final class FragmentAttachListener implements AttachListener {

    public final ViewHolder fragment;

    public FragmentAttachListener(ViewHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachFragment(ViewHolder attached) {
        this.fragment.onAttachFragment(attached);
    }
}
