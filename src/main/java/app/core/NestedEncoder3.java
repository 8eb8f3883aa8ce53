package app.core;

public final class NestedEncoder3 implements Encoder {
    public static final NestedEncoder3 INSTANCE = new NestedEncoder3();

    static {
        SchemaBuilder.build(
                SchemaBuilder.of(TreeNode.class,
                        SchemaBuilder.field(3,
                                SchemaBuilder.of(TreeNode.class,
                                        SchemaBuilder.field(2,
                                                SchemaBuilder.of(TreeNode.class, new EncoderConfig(1)))))));
    }

    @Override
    public final void encode(Object term, Object encoder) {
        if (term == null) {
            ValueEncoderContext context = (ValueEncoderContext) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
