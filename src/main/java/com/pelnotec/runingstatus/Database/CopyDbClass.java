package com.pelnotec.runingstatus.Database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the databases shipped in the app's assets to the app's database path.
 */
public class CopyDbClass {

    private Context myContext;

    public CopyDbClass(Context context) {
        this.myContext = context;
    }

    public void CopyLocalDB() throws IOException {
        copyAsset(DatabaseAdapter.DB_NAME);
    }

    public void copyExDataBase() throws IOException {
        copyAsset(DatabaseHelperEx.DB_NAME);
    }

    /**
     * Writes a temporary file and renames it over the database, so a connection still open on
     * the old file cannot write into the copy.
     */
    private void copyAsset(String dbName) throws IOException {
        File dbFile = myContext.getDatabasePath(dbName);
        dbFile.getParentFile().mkdirs();
        File tmpFile = new File(dbFile.getPath() + ".tmp");
        InputStream myInput = myContext.getAssets().open(dbName);
        OutputStream myOutput = new FileOutputStream(tmpFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } finally {
            myOutput.close();
            myInput.close();
        }
        if (!tmpFile.renameTo(dbFile)) {
            throw new IOException("Unable to copy " + dbName);
        }
    }
}
