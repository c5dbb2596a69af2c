// Stand-in for ML Kit (com.google.mlkit), which is not served here: a recognition result.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
