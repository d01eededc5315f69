/*
 * Callers must run createDataBase before openDataBase or any other open. The helper opens whatever
 * file sits at the database path, and the copy is made only while no file exists there. onCreate
 * and onUpgrade do nothing, so the helper never changes the bundled schema or rows.
 */
package com.dratavex.examenpreparatoria;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * Opens the database bundled in assets. createDataBase copies it to the app's database folder the
 * first time, before anything opens that file, so the helper then works on the copy.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "examen.db";
    private static final int DB_VERSION = 1;

    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing copy is never replaced, so saved statistics survive later starts, and a
        // changed asset is not picked up.
        if (file.exists()) {
            return;
        }
        // The databases folder may not exist before anything has been opened, and FileOutputStream
        // does not create folders.
        file.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(DB_NAME);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset;
            // try-with-resources closes both streams even when a write fails.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() throws SQLException {
        // SQLiteOpenHelper holds the opened database and returns the same one on later get calls.
        // If the copied file stores no version, the helper runs the empty onCreate and then
        // records version 1.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
