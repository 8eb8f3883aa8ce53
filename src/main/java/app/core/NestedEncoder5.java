/*
 * Singleton Encoder, exposed as INSTANCE, whose class initializer builds one nested ProtoField
 * schema when the class is first loaded.
 */
package app.core;

public final class NestedEncoder5 implements Encoder {
    public static final NestedEncoder5 INSTANCE = new NestedEncoder5();

    static {
        // Built inside out from ProtoFieldImpl(1): each level annotates the value with ProtoField
        // and then tags it, the tags rising 2, 3, 4, 5, and a final annotation wraps tag 5 before
        // finish. Adding a level means one more tag and annotate pair on the outside, with the
        // next number.
        SchemaBuilder.finish(
                SchemaBuilder.annotate(ProtoField.class,
                        SchemaBuilder.tag(5,
                                SchemaBuilder.annotate(ProtoField.class,
                                        SchemaBuilder.tag(4,
                                                SchemaBuilder.annotate(ProtoField.class,
                                                        SchemaBuilder.tag(3,
                                                                SchemaBuilder.annotate(ProtoField.class,
                                                                        SchemaBuilder.tag(2,
                                                                                SchemaBuilder.annotate(ProtoField.class, new ProtoFieldImpl(1)))))))))));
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
