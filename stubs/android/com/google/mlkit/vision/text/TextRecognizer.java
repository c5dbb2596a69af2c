// Stand-in for ML Kit (com.google.mlkit), which is not served here: the recognizer LocalOcr calls.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);
}
