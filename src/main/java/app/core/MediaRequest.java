/*
 * What kind of media a pick request asks for.
 */
package app.core;

public interface MediaRequest {
}
