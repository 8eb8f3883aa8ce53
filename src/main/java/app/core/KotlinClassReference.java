package app.core;

/** A class reference: two references are equal when they name the same Java class. */
public final class KotlinClassReference {
    public final Class jClass;

    public KotlinClassReference(Class jClass) {
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof KotlinClassReference && this.jClass == ((KotlinClassReference) obj).jClass;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
