package app.core;

/** Receives the messages of a verification; carried by a valid ResultOrFailure. */
public interface VerificationLogger {
}
