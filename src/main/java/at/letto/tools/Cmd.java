package at.letto.tools;

import java.io.File;
import java.io.IOException;

/**
 * Allgemeine Hilfsmethoden für Strings und Dateien
 */
public class Cmd {

    /** true, wenn der String null oder leer ist */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Legt die Datei samt fehlender Verzeichnisse an, falls sie noch nicht existiert
     * @param filename Name + Pfad der Datei
     */
    public static void GenerateFile(String filename) throws IOException {
        File f = new File(filename).getAbsoluteFile();
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Verzeichnis " + dir + " kann nicht angelegt werden");
        f.createNewFile();
    }
}
