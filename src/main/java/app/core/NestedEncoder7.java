package app.core;

public final class NestedEncoder7 implements Encoder {
    public static final NestedEncoder7 INSTANCE = new NestedEncoder7();

    static {
        SchemaBuilder.build(
                SchemaBuilder.of(TreeNode.class,
                        SchemaBuilder.field(7,
                                SchemaBuilder.of(TreeNode.class,
                                        SchemaBuilder.field(6,
                                                SchemaBuilder.of(TreeNode.class,
                                                        SchemaBuilder.field(5,
                                                                SchemaBuilder.of(TreeNode.class,
                                                                        SchemaBuilder.field(4,
                                                                                SchemaBuilder.of(TreeNode.class,
                                                                                        SchemaBuilder.field(3,
                                                                                                SchemaBuilder.of(TreeNode.class,
                                                                                                        SchemaBuilder.field(2,
                                                                                                                SchemaBuilder.of(TreeNode.class, new EncoderConfig(1)))))))))))))));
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
