/*
 * A generated-style message holding a repeated list of ItemListItem values. One default instance
 * is registered when the class loads, and builders are made from it.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ItemList extends zzeh implements zzfn {

    private static final ItemList DEFAULT_INSTANCE;
    private zzeo zzd = zzeh.zzP();

    static {
        ItemList itemList = new ItemList();
        DEFAULT_INSTANCE = itemList;
        zzeh.zzV(ItemList.class, itemList);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.zzG();
    }

    public static void addItem(ItemList itemList, ItemListItem itemListItem) {
        itemListItem.getClass();
        zzeo current = itemList.zzd;
        // When zzc() reports false, the list is replaced by the result of zzQ before adding, so
        // the item goes into the list that zzQ returned.
        if (!current.zzc()) {
            itemList.zzd = zzeh.zzQ(current);
        }
        itemList.zzd.add(itemListItem);
    }

    @Override
    public final Object zzg(int method, Object arg, Object extra) {
        // The selector is shifted down by one: 1 returns byte 1, 3 the schema description, 4 a new
        // instance, 5 a builder and 6 the default instance; 2 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", ItemListItem.class};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ItemList();
            case 4:
                return new ItemListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
