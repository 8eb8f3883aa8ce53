/*
 * Stand-in for kotlinx.coroutines.internal.b, an obfuscated coroutines node class that no served
 * jar has. Removed wraps one; nothing else of it is called.
 */
package kotlinx.coroutines.internal;

public class b {
}
