package app.core;

/**
 * A reference to a callable: the bound receiver (or null), the declaring class, the callable's
 * name and JVM signature. reflected caches the reflected form once computed.
 */
public abstract class CallableRef {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public ReflectedFunction reflected;

    public CallableRef(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /** The declaring class as a class reference, or null when the reference has no owner. */
    public final KotlinClassReference getOwner() {
        Class cls = this.owner;
        if (cls == null) {
            return null;
        }
        return ReflectionBridge.createKotlinClass(cls);
    }
}
