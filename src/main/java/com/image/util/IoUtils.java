/*
 * Stream helpers. copyStream pumps bytes through a 32 KB buffer until end of stream, leaving both
 * streams open and unflushed for the caller. closeSilently swallows any exception from close,
 * including the NullPointerException a null argument causes.
 */
package com.image.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * I/O stream util
 */
public final class IoUtils {
    private static final int BUFFER_SIZE = 32 * 1024;

    private IoUtils() {
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[BUFFER_SIZE];
        for (; ; ) {
            int count = is.read(bytes, 0, BUFFER_SIZE);
            if (count == -1) {
                break;
            }
            os.write(bytes, 0, count);
        }
    }

    public static void closeSilently(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            // do nothing
        }
    }
}
