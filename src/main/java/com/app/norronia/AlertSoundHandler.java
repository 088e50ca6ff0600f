package com.app.norronia;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class AlertSoundHandler {

    /**
     * Add a file to the media store
     * @param resId             The resource Id
     * @param fileName          The file name, with extension
     * @param mediaTitle        The title the media should appear under
     */
    public static void addFileToMediaStore(Context context, int resId, String fileName, String mediaTitle) throws IOException {
        // Any exception, including an IOException from the copy, is caught and logged below; the
        // partially written file is removed and the failure reaches the caller as an IOException.
        File outFile = null;
        try {

            // Get external files directory
            File outputDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_ALARMS), "Alarms");

            // Attempt to create output directory if it doesn't already exist
            if (!outputDir.exists() && !outputDir.mkdirs()) {
                // If the directory cannot be created, the method returns without copying or
                // registering anything.
                return;
            }

            // Create file
            outFile = new File(outputDir, fileName);
            // An existing file means an earlier call already copied it, so neither the copy nor
            // the media store insert repeats.
            if (outFile.exists())
                return;

            if (!outFile.createNewFile()) {
                return;
            }

            // Save file from resources
            FileInputStream inputStream = context.getResources().openRawResourceFd(resId).createInputStream();
            FileOutputStream outputStream = new FileOutputStream(outFile);

            int read;
            while ((read = inputStream.read()) != -1) {
                outputStream.write(read);
            }

            inputStream.close();
            outputStream.close();

            // Set Media data to be inserted into media database
            ContentValues values = new ContentValues(8);
            // Marks the sound as usable by alarm, notification and ringtone pickers, but not as
            // music.
            values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.FALSE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.TRUE);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/ogg");
            values.put(MediaStore.Audio.Media.TITLE, mediaTitle);
            values.put(MediaStore.Audio.Media.DATA, outFile.getPath());
            values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis());

            NorroNiaApplication.log(mediaTitle);

            // Insert into media database
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        catch(Exception e) {
            NorroNiaApplication.log(e.getMessage());
            if (outFile != null && outFile.exists()) {
                outFile.delete();
            }
            throw new IOException(e);
        }
    }
}
