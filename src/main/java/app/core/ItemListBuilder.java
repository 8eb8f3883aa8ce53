/*
 * Subclasses zzeb and only passes the default ItemList instance up.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;

/** Builder of an ItemList message. */
public final class ItemListBuilder extends zzeb {
    public ItemListBuilder(ItemList defaultInstance) {
        super(defaultInstance);
    }
}
