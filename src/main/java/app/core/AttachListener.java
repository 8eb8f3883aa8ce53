/*
 * A one-method callback that is handed the ViewHolder passed on attach.
 */
package app.core;

public interface AttachListener {
    void onAttachFragment(ViewHolder attached);
}
