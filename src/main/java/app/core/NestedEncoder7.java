/*
 * Singleton Encoder whose setup happens in its class initializer, which builds one schema
 * descriptor when the class is first loaded; INSTANCE is the shared object.
 */
package app.core;

public final class NestedEncoder7 implements Encoder {
    public static final NestedEncoder7 INSTANCE = new NestedEncoder7();

    static {
        // Read from the innermost call outward: ProtoFieldImpl(1) gets a ProtoField annotation,
        // then tag 2, another annotation, tag 3, and so on up through tag 7, with one last
        // annotation before finish. That makes seven annotate calls and six tag calls; each tag
        // number is one above the one it wraps and no number repeats, so extending the chain means
        // wrapping the outermost annotate in tag 8 and one more annotate.
        SchemaBuilder.finish(
                SchemaBuilder.annotate(ProtoField.class,
                        SchemaBuilder.tag(7,
                                SchemaBuilder.annotate(ProtoField.class,
                                        SchemaBuilder.tag(6,
                                                SchemaBuilder.annotate(ProtoField.class,
                                                        SchemaBuilder.tag(5,
                                                                SchemaBuilder.annotate(ProtoField.class,
                                                                        SchemaBuilder.tag(4,
                                                                                SchemaBuilder.annotate(ProtoField.class,
                                                                                        SchemaBuilder.tag(3,
                                                                                                SchemaBuilder.annotate(ProtoField.class,
                                                                                                        SchemaBuilder.tag(2,
                                                                                                                SchemaBuilder.annotate(ProtoField.class, new ProtoFieldImpl(1)))))))))))))));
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
