/*
 * Stand-in for the Drive cloud service, which can't be had here: a folder on the device keeps what
 * is uploaded. Its place is the system property "drive.folder", else the app's files/drive.
 * Sign-in always succeeds.
 */
package drive;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveFolder {

    private final File folder;

    private DriveFolder(File folder) {
        this.folder = folder;
    }

    public static DriveFolder signIn(Context context) {
        return new DriveFolder(new File(System.getProperty("drive.folder", new File(context.getFilesDir(), "drive").getPath())));
    }

    /** Keeps a copy of the file under its name. */
    public boolean upload(File file) {
        folder.mkdirs();
        return copy(file, new File(folder, file.getName()));
    }

    /** Writes the kept file of that name to target; false when there is none. */
    public boolean download(String name, File target) {
        File kept = new File(folder, name);
        return kept.isFile() && copy(kept, target);
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
