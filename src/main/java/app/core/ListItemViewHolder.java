/*
 * Caches the views of a list row, each looked up once by id: the standard text1, text2, icon1 and
 * icon2 ids plus an edit_query image.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytetor.clinical.solis_mobile.R;

public final class ListItemViewHolder
{
    public final ImageView editQuery;
    public final ImageView icon1;
    public final ImageView icon2;
    public final TextView subtitle;
    public final TextView title;

    public ListItemViewHolder(View view)
    {
        // findViewById returns null for an id the layout lacks, so any field may be null.
        this.title = (TextView)view.findViewById(android.R.id.text1);
        this.subtitle = (TextView)view.findViewById(android.R.id.text2);
        this.icon1 = (ImageView)view.findViewById(android.R.id.icon1);
        this.icon2 = (ImageView)view.findViewById(android.R.id.icon2);
        this.editQuery = (ImageView)view.findViewById(R.id.edit_query);
    }
}
