// Stand-in for the Flutter embedding's render modes.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
