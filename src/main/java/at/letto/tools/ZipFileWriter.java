package at.letto.tools;

import java.io.File;
import java.io.IOException;

/**
 * Schreibt Dateien in ein ZIP-File
 */
public class ZipFileWriter {

    /** Pfad und Name des ZIP-Files */
    private final String filename;

    public ZipFileWriter(String filename) {
        this.filename = filename;
    }

    /**
     * Fügt die Datei unter ihrem Namen ein
     */
    public void addFile(String file) throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Fügt die Datei unter dem Namen name ein
     */
    public void addFile(File file, String name) throws IOException {
        throw new UnsupportedOperationException();
    }

    public void close() throws IOException {
        throw new UnsupportedOperationException();
    }
}
