// Stand-in for ML Kit (com.google.mlkit), which is not served here: options for Chinese and Latin
// text, which the stand-in recognizer reads with tesseract's chi_sim+eng.
package com.google.mlkit.vision.text.chinese;

public final class ChineseTextRecognizerOptions {
    private ChineseTextRecognizerOptions() {
    }

    public String getTesseractLanguages() {
        // Fixed value; ML Kit's class lacks this method.
        return "chi_sim+eng";
    }

    public static final class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
