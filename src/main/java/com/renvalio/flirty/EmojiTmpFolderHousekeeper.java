/*
 * Runs as an AsyncTask. The constructor resolves the temp folder and throws IOException if it
 * cannot be created. The caller checks isTimetoDeleteOldFiles, and doInBackground then deletes the
 * old files and records the run time that the check reads.
 */
package com.renvalio.flirty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Deletes the images in Emoji2Share's temp folder that are older than a day, at most once a day.
 */
public class EmojiTmpFolderHousekeeper extends AsyncTask<Void, Void, Void> {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private final File mFolder;
    private final SharedPreferences mPrefs;

    public EmojiTmpFolderHousekeeper(Context context) throws IOException {
        mFolder = Emoji2Share.getTmpFolder(context);
        mPrefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isTimetoDeleteOldFiles() {
        long last = mPrefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0);
        // With no stored time the default of 0 makes the check pass on the first run.
        return System.currentTimeMillis() - last >= DAY_MILLIS;
    }

    @Override
    protected Void doInBackground(Void... params) {
        long now = System.currentTimeMillis();
        File[] files = mFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (now - file.lastModified() > DAY_MILLIS)
                    file.delete();
            }
        }
        // The time is saved even when nothing was deleted or listing failed, so the next run waits
        // a full day.
        mPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, now).commit();
        return null;
    }
}
