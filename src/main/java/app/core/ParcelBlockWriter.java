/*
 * Writes and reads a Parcel as a sequence of tagged blocks, each starting with an int size and an
 * int tag. beginBlock writes a zero placeholder size plus the tag and records where the block
 * began; the previous block's size is filled in when the next block starts. hasTag walks forward
 * from the current position by each block's size until it finds the requested tag. The position,
 * nextTag and openBlock fields carry this cursor state between calls.
 */
package app.core;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelBlockWriter extends ParcelWriterBase {
    public final String label;

    public final int start;

    public final int end;

    public final Parcel parcel;

    public int position;
    public final SparseIntArray blockStarts = new SparseIntArray();
    /**
     * -1 means no block is open yet, so the first beginBlock has nothing to back-fill.
     */
    public int openBlock = -1;
    public int nextTag = -1;

    public ParcelBlockWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntTable(0), new IntTable(0), new IntTable(0));
    }

    public ParcelBlockWriter(Parcel parcel, int start, int end, String label, IntTable nameTable, IntTable typeTable, IntTable valueTable) {
        super(nameTable, typeTable, valueTable);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.label = label;
    }

    @Override
    public final ParcelBlockWriter copy() {
        return new ParcelBlockWriter(
                this.parcel,
                this.parcel.dataPosition(),
                this.position == this.start ? this.end : this.position,
                TextBuilders.appendIndent(new StringBuilder(), this.label, "  "),
                this.nameTable,
                this.typeTable,
                this.valueTable);
    }


    // Efficiently iterates, skipping over irrelevant blocks.
    @Override
    public final boolean hasTag(int key) {
        while(this.position < this.end) {
            if (this.nextTag == key) {
                return true;
            } else if (String.valueOf(this.nextTag).compareTo(String.valueOf(key)) > 0) {
                return false;
            } else {
                parcel.setDataPosition(this.position);
                // Each block starts with its size, then its tag.
                int size = parcel.readInt();
                this.nextTag = parcel.readInt();
                // Advancing by the size lands on the next block's header, because the size is
                // counted from the block start and includes both header ints.
                this.position += size;
            }
        }
        return this.nextTag == key;
    }

    @Override
    public final void beginBlock(int tag) {

        // Back-fill the size of the block that is still open.
        if (this.openBlock >= 0) {
            int blockStart = this.blockStarts.get(this.openBlock);
            int curPos = this.parcel.dataPosition();
            this.parcel.setDataPosition(blockStart);
            // For example, a block begun at offset 100 whose data ends at 140 gets 40 written over
            // its placeholder, and writing then resumes at 140.
            this.parcel.writeInt(curPos - blockStart);
            this.parcel.setDataPosition(curPos);
        }

        this.openBlock = tag;
        this.blockStarts.put(tag, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(tag);
    }
}
