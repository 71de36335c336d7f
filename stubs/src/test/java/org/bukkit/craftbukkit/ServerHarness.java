package org.bukkit.craftbukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test harness shared by the plug-in modules' tests: one stand-in server per test JVM, in a new
 * folder, with everything it prints recorded.
 */
public final class ServerHarness {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static int mark;
    public static final File root;

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        try {
            root = Files.createTempDirectory("server").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a file under the server folder. */
    public static void write(String path, String text) {
        try {
            Path file = root.toPath().resolve(path);
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the module's built plug-in jar to plugins/ and starts the server; returns what it printed. */
    public static String start(String jar) throws IOException {
        Files.createDirectories(root.toPath().resolve("plugins"));
        Files.copy(Path.of("target", jar), root.toPath().resolve("plugins/" + jar));
        mark();
        Main.start(root);
        return since();
    }

    /** Runs console lines; returns what the server printed meanwhile. */
    public static String run(String... lines) {
        mark();
        for (String line : lines) {
            Main.run(line);
        }
        return since();
    }

    /** Waits up to ms for text to be printed since the last start or run; returns all printed since then. */
    public static String await(String text, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!since().contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        if (!since().contains(text)) {
            throw new AssertionError("not printed within " + ms + " ms: " + text + "\n" + since());
        }
        return since();
    }

    private static synchronized void mark() {
        mark = printed.size();
    }

    private static synchronized String since() {
        byte[] bytes = printed.toByteArray();
        return new String(bytes, mark, bytes.length - mark, StandardCharsets.UTF_8);
    }
}
