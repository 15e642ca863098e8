package at.letto.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Schreibt Dateien in ein ZIP-File
 */
public class ZipFileWriter {

    /** Pfad und Name des ZIP-Files */
    private final String filename;
    private ZipOutputStream zip;

    public ZipFileWriter(String filename) {
        this.filename = filename;
    }

    /**
     * Fügt die Datei unter ihrem Namen ein
     */
    public void addFile(String file) throws IOException {
        File f = new File(file);
        addFile(f, f.getName());
    }

    /**
     * Fügt die Datei unter dem Namen name ein
     */
    public void addFile(File file, String name) throws IOException {
        zip().putNextEntry(new ZipEntry(name));
        Files.copy(file.toPath(), zip);
        zip.closeEntry();
    }

    public void close() throws IOException {
        zip().close();
    }

    /** öffnet das ZIP-File beim ersten Zugriff, samt fehlender Verzeichnisse */
    private ZipOutputStream zip() throws IOException {
        if (zip == null) {
            Cmd.GenerateFile(filename);
            zip = new ZipOutputStream(new FileOutputStream(filename));
        }
        return zip;
    }
}
