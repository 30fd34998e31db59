package com.quexin.pickmedialib;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for pickmedialib (the maker's library, not fetched): the bytes of a file, or null when
 * it cannot be read.
 */
public final class FileUtils {
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
