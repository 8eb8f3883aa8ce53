package app.core;

/** A cursor over tagged blocks of a parcel, with the lookup tables its copies share. */
public abstract class ParcelWriterBase {
    public final IntTable nameTable;
    public final IntTable typeTable;
    public final IntTable valueTable;

    public ParcelWriterBase(IntTable nameTable, IntTable typeTable, IntTable valueTable) {
        this.nameTable = nameTable;
        this.typeTable = typeTable;
        this.valueTable = valueTable;
    }

    /** A cursor for the nested data that starts at the current position. */
    public abstract ParcelWriterBase copy();

    /** Moves to the block with the tag; false when there is none. */
    public abstract boolean hasTag(int tag);

    /** Starts a block with the tag, ending the one before. */
    public abstract void beginBlock(int tag);
}
