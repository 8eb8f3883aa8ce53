/*
 * Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor (the Flutter
 * engine is not served by any registry here): holds the engine's one BinaryMessenger.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartExecutor {

    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
