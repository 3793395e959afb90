/*
 * Writes the input files the tests present (picc, msr, icc0, keys, tamper) into the directory
 * named by VFC_STANDIN and reads back its log file. Every helper is static and works on that one
 * directory.
 */
package com.solralio.jni.vfc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/* What a person presents to the device stand-in, and the terminal's outputs in its log. */
public class StandIn {
    /**
     * VFC_STANDIN must be set: File rejects a null path with NullPointerException while the class
     * is initialised.
     */
    static final File DIR = new File(System.getenv("VFC_STANDIN"));

    static {
        // Creating the directory up front lets present write on the first run.
        DIR.mkdirs();
    }

    public static void present(String name, String content) throws IOException {
        // Replaces the whole file with the content, encoded as UTF-8.
        Files.write(new File(DIR, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static void remove(String name) {
        // A file that does not exist is ignored, since delete only returns false.
        new File(DIR, name).delete();
    }

    public static List<String> log() throws IOException {
        File log = new File(DIR, "log");
        // A missing log counts as no output, so a test that removed it and logged nothing compares
        // against an empty list.
        return log.exists() ? Files.readAllLines(log.toPath()) : Collections.<String>emptyList();
    }

    public static String out(VfcOutByteArray out) {
        // Decodes the buffer as ASCII, the form the version and identity checks compare against.
        return new String(out.getOutByteArray(), StandardCharsets.US_ASCII);
    }
}
