package app.core;

/** Holds the one IntegrityManagerImpl of the process; callers create it under this class's lock. */
public final class IntegrityManagerFactory {
    public static IntegrityManagerImpl instance;

    private IntegrityManagerFactory() {
    }
}
