/*
 * Builds a four-level ProtoField annotation chain when the class loads and exposes a single shared
 * encoder.
 */
package app.core;

public final class DeviceTreeEncoder implements Encoder {

    public static final DeviceTreeEncoder instance = new DeviceTreeEncoder();

    static {
        // ProtoFieldImpl(1) is annotated innermost, tags 2 to 4 each wrap the previous result, and
        // finish receives the outer chain.
        SchemaBuilder.finish(SchemaBuilder.annotate(ProtoField.class,
                SchemaBuilder.tag(4, SchemaBuilder.annotate(ProtoField.class,
                SchemaBuilder.tag(3, SchemaBuilder.annotate(ProtoField.class,
                SchemaBuilder.tag(2, SchemaBuilder.annotate(ProtoField.class, new ProtoFieldImpl(1)))))))));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
