package com.prirelix.lemai.citydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prirelix.lemai.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//Responsible for opening and closing the database connection
//with our city data
class CityDatabase {
    private final Context context;
    private final SQLiteDatabase database;
    private final String fileName;

    CityDatabase(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        database = openOrCopyDatabase(context.getDatabasePath(fileName).getPath());
    }
    public SQLiteDatabase getDatabase(){
        return this.database;
    }

    //Checks whether the database already exists.
    //If it does not exist then it copies the database from the assets to the directory.
    //After the copy is complete it opens the copied database.
    private SQLiteDatabase openOrCopyDatabase(String databaseName) {
        try {
            File dbFile = new File(databaseName);
            if (!dbFile.exists()) {
                // copy the database, into the databases folder made first if it is not there yet
                dbFile.getParentFile().mkdirs();
                File tmpFile = new File(databaseName + ".tmp");
                InputStream inputStream = context.getResources().getAssets().open(fileName);
                try {
                    FileOutputStream outputStream = new FileOutputStream(tmpFile);
                    try {
                        byte[] buffer = new byte[400000];
                        int nread = 0;
                        // read returns -1 at end of stream, which ends the loop along with 0.
                        while ((nread = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, nread);
                        }
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                if (!tmpFile.renameTo(dbFile)) {
                    throw new IOException("Could not move copied database into place");
                }
            }

            // The database is opened read-write, whether it was just copied or already there.
            return SQLiteDatabase.openOrCreateDatabase(databaseName, null);
        } catch (FileNotFoundException e) {
            Logger.logDebug("File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.logDebug("IO exception");
            e.printStackTrace();
        }

        // When the open or the copy throws, the caller gets null from getDatabase().
        return null;
    }

    public void close() {
        database.close();
    }
}
