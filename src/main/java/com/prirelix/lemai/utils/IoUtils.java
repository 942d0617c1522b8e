package com.prirelix.lemai.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
