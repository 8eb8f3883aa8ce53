/*
 * Selects once, at class load, the reflection factory shared through FACTORY: the Kotlin
 * reflection implementation when it can be loaded and instantiated, otherwise a
 * DefaultReflectionFactory.
 */
package app.core;

public abstract class ReflectionBridge {
    public static final DefaultReflectionFactory FACTORY;

    static {
        DefaultReflectionFactory factory = null;
        try {
            // Any of the caught failures leaves factory null, which selects the fallback below, so
            // FACTORY is never null.
            factory = (DefaultReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        FACTORY = factory == null ? new DefaultReflectionFactory() : factory;
    }

    public static KotlinClassReference createKotlinClass(Class cls) {
        // The returned reference is built directly from cls whichever factory was chosen.
        FACTORY.getClass();
        return new KotlinClassReference(cls);
    }
}
