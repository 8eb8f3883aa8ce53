/*
 * Stand-in for the Flutter engine's io.flutter.embedding.android.KeyboardMap (the Flutter engine
 * is not served by any registry here): only the pair of a physical and a logical key.
 */
package io.flutter.embedding.android;

public final class KeyboardMap {

    public static final class KeyPair {
        public final long physicalKey;
        public final long logicalKey;

        public KeyPair(long physicalKey, long logicalKey) {
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }

    private KeyboardMap() {
    }
}
