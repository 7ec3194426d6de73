/*
 * Packs a directory tree into one zip file and unpacks such a file into a directory, each
 * returning false and printing the exception on any failure. zipDirectory walks the tree with a
 * stack of directories and names entries relative to the source. Both directions move bytes
 * through copyStream.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.Deque;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static boolean zipDirectory(File sourceDirectory, File zipFile, Context context) {
        try (OutputStream out = new FileOutputStream(zipFile);
             ZipOutputStream zipOut = new ZipOutputStream(out)) {
            URI base = sourceDirectory.toURI();
            Deque<File> queue = new LinkedList();
            queue.push(sourceDirectory);
            while (!queue.isEmpty()) {
                // listFiles returns null for a directory it cannot read, and the resulting
                // exception makes the method return false.
                for (File kid : queue.pop().listFiles()) {
                    // Relativizing against the source URI gives entry paths like sub/file.txt for
                    // source/sub/file.txt. A folder's entry must end in a slash, since that is how
                    // ZipEntry.isDirectory tells folders apart.
                    String name = base.relativize(kid.toURI()).getPath();
                    if (kid.isDirectory()) {
                        queue.push(kid);
                        if (!name.endsWith("/")) {
                            name = name + "/";
                        }
                        // A directory entry carries no data; the next putNextEntry closes it.
                        zipOut.putNextEntry(new ZipEntry(name));
                    } else {
                        zipOut.putNextEntry(new ZipEntry(name));
                        writeFileToStream(kid, zipOut);
                        zipOut.closeEntry();
                    }
                }
            }
            zipOut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes every entry of zipFile under targetDirectory. Any exception makes it return false.
     */
    public static boolean unzipDirectory(File zipFile, File targetDirectory) {
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = zipIn.getNextEntry()) != null; ) {
                File file = new File(targetDirectory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created here because a file's entry may come without, or
                    // before, its directory's entry.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Only out is closed here; zipIn stays open for the next entry. copyStream
                        // stops at the current entry's end because read returns -1 there.
                        copyStream(zipIn, out);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Closing either stream is left to the
     * caller.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int readCount = in.read(buffer);
            if (readCount >= 0) {
                out.write(buffer, 0, readCount);
            } else {
                return;
            }
        }
    }

    /**
     * Closes the file it opened but leaves out open so further entries can be written.
     */
    private static void writeFileToStream(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            copyStream(in, out);
        } finally {
            in.close();
        }
    }
}
