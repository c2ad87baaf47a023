package com.valtevio.jobmanage.task;

import android.app.Activity;

import com.nickming.view.AudioRecordButton;
import com.valtevio.jobmanage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * A voice note as the record button reports it on release: a small AMR file is written and handed to the listener
 * the screen's AudioRecordButton holds (the microphone itself does not record under Robolectric).
 */
public final class Voice {
    private Voice() {
    }

    public static byte[] record(Activity screen, File dir) throws Exception {
        byte[] amr = "#!AMR\n\u0004\u0010\u0020voice".getBytes("ISO-8859-1");
        File file = new File(dir, "note.amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(amr);
        }
        Field listener = AudioRecordButton.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        AudioRecordButton button = screen.findViewById(R.id.recordButton);
        ((AudioRecordButton.AudioFinishRecorderListener) listener.get(button)).onFinished(2.6f, file.getPath());
        return amr;
    }
}
