// Stand-in for Flutter's TransparencyMode (engine outside this project).
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque, transparent
}
