package app.core;

/** String and hash building steps shared by generated toString, hashCode and messages. */
public final class SchemaBuilder {
    private SchemaBuilder() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String surroundInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** One step of a 31-based hash: adds the value's hash to hash and multiplies by factor. */
    public static int hashStep(int hash, int factor, String value) {
        return (hash + value.hashCode()) * factor;
    }

    // Encoder schemas: a message's fields as a list of their properties, in tag order. annotate
    // checks that the newest field carries the given property type; tag adds the field with the
    // next tag; finish freezes the list.

    public static java.util.List annotate(Class type, Object fields) {
        java.util.List list = fields instanceof java.util.List ? (java.util.List) fields
                : new java.util.ArrayList(java.util.Collections.singletonList(fields));
        Object newest = list.get(list.size() - 1);
        if (!type.isInstance(newest)) {
            throw new IllegalArgumentException(newest + " is not a " + type.getName());
        }
        return list;
    }

    public static java.util.List tag(int tag, java.util.List fields) {
        fields.add(new ProtoFieldImpl(tag));
        return fields;
    }

    public static java.util.List finish(java.util.List fields) {
        return java.util.Collections.unmodifiableList(fields);
    }
}
