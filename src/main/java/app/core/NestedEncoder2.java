/*
 * Singleton Encoder whose class initializer builds and finishes a two-level ProtoField schema: the
 * innermost ProtoFieldImpl(1) is annotated, tagged 2, annotated again, then finished.
 */
package app.core;

public final class NestedEncoder2 implements Encoder {
    public static final NestedEncoder2 INSTANCE = new NestedEncoder2();

    static {
        SchemaBuilder.finish(
                SchemaBuilder.annotate(ProtoField.class,
                        SchemaBuilder.tag(2,
                                SchemaBuilder.annotate(ProtoField.class, new ProtoFieldImpl(1)))));
    }

    @Override
    public final void encode(Object term, Object encoder) {
        if (term == null) {
            EncoderContext context = (EncoderContext) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
