// Stand-in for ML Kit (com.google.mlkit), which is not served here. The recognizer does real OCR by
// handing the bitmap, as a PNG, to Debian's tesseract (packages tesseract-ocr, tesseract-ocr-chi-sim).
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TextRecognition {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private TextRecognition() {
    }

    public static TextRecognizer getClient(ChineseTextRecognizerOptions options) {
        // Unlike ML Kit's on-device model, each call runs the tesseract program on the one
        // EXECUTOR thread, so recognitions queue and run one at a time.
        return image -> Tasks.call(EXECUTOR, () -> new Text(recognize(image.getBitmapInternal(), options.getTesseractLanguages())));
    }

    private static String recognize(Bitmap bitmap, String languages) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", languages)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("tesseract exited with " + p.exitValue());
            }
            return text;
        } finally {
            png.delete();
        }
    }
}
