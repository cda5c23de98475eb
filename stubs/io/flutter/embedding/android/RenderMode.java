// Stand-in for Flutter's RenderMode (engine outside this project).
package io.flutter.embedding.android;

public enum RenderMode {
    surface, texture, image
}
