/*
 * A callable reference that knows its arity and compares, hashes and prints itself by owner, name,
 * signature and receiver. The reflected field serves as a cache, filled with this instance the
 * first time equals or toString needs it.
 */
package app.core;

public class FunctionReferenceBase extends CallableRef implements FunctionArity, ReflectedFunction, FunctionMarker {
    public final int arity;

    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature,
            int flags, int i2) {
        // Only the lowest bit of flags is passed on, as a boolean.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    public final ReflectedFunction reflect() {
        ReflectionBridge.FACTORY.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FunctionReferenceBase)) {
            // For any other ReflectedFunction type, the comparison is handed to that object with
            // this instance as its argument.
            if (obj instanceof ReflectedFunction) {
                ReflectedFunction reflected = this.reflected;
                if (reflected == null) {
                    reflect();
                    this.reflected = this;
                    reflected = this;
                }
                return obj.equals(reflected);
            }
            return false;
        }
        FunctionReferenceBase other = (FunctionReferenceBase) obj;
        if (!this.name.equals(other.name) || !this.signature.equals(other.signature) || !Equality.areEqual(this.receiver, other.receiver)) {
            return false;
        }
        return getOwner().equals(other.getOwner());
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final int hashCode() {
        getOwner();
        // The owner's hash times 31 is combined with the name by hashStep, and then the
        // signature's hash is added.
        int hash = SchemaBuilder.hashStep(getOwner().hashCode() * 31, 31, this.name);
        return this.signature.hashCode() + hash;
    }

    @Override
    public final String toString() {
        ReflectedFunction reflected = this.reflected;
        if (reflected == null) {
            reflect();
            this.reflected = this;
            reflected = this;
        }
        if (reflected != this) {
            return reflected.toString();
        }
        // The name <init> marks a constructor, which gets its own fixed text.
        if ("<init>".equals(this.name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return SchemaBuilder.concat("function ", this.name, " (Kotlin reflection is not available)");
    }
}
