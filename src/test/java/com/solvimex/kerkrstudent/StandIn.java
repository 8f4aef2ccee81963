/*
 * Test helper that starts StandInServer once per JVM and points the app at it through system
 * properties. server() must run before the app reads those properties; later calls reset the
 * running server instead. await() drives Robolectric's main looper until a condition holds.
 */
package com.solvimex.kerkrstudent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/**
 * Starts the stand-in server (stubs/server) once for the test JVM, points the app at it through its settings,
 * waits for the app's answers, which arrive on the main looper.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** The stand-in, started on first use and seeded afresh on every call. */
    public static synchronized StandInServer server() {
        try {
            if (server == null) {
                server = StandInServer.start(0);
                System.setProperty("kerkr.base.url", server.baseUrl());
                System.setProperty("kerkr.wx.host", "http://127.0.0.1:" + server.port());
                System.setProperty("kerkr.upload.url", server.baseUrl() + "upload");
            } else {
                server.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    public static void await(Callable<Boolean> done) {
        // Deadline of 10 s; each pass runs queued main-looper tasks, then sleeps 5 ms so answers
        // from other threads can arrive.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no answer from the stand-in server");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // Exceptions from done and interrupts during sleep become AssertionError; the
            // timeout's AssertionError is an Error, so it is not caught here and passes through
            // as-is.
            throw new AssertionError(e);
        }
    }
}
