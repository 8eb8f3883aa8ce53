package app.core;

/** A TreeNode with a given tag. */
public final class EncoderConfig implements TreeNode {
    public final int tag;

    public EncoderConfig(int tag) {
        this.tag = tag;
    }

    @Override
    public final int tag() {
        return this.tag;
    }
}
