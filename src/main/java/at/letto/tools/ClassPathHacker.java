package at.letto.tools;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Hängt eine JAR-Datei zur Laufzeit an den Klassenpfad des Classloaders an, der die Anwendung
 * geladen hat, damit Class.forName die Klassen darin findet.
 * Unter Java 17 muss dafür das Paket des Classloaders geöffnet sein, z.B.
 * --add-opens java.base/java.net=ALL-UNNAMED (URLClassLoader) bzw.
 * --add-opens java.base/jdk.internal.loader=ALL-UNNAMED (Application-Classloader).
 */
public class ClassPathHacker {

    public static void addFile(File f) throws Exception {
        ClassLoader loader = ClassPathHacker.class.getClassLoader();
        for (Class<?> c = loader.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("addURL") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == java.net.URL.class) {
                    m.setAccessible(true);
                    m.invoke(loader, f.toURI().toURL());
                    return;
                }
                if (m.getName().equals("appendToClassPathForInstrumentation") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == String.class) {
                    m.setAccessible(true);
                    m.invoke(loader, f.getAbsolutePath());
                    return;
                }
            }
        }
        throw new IOException("Classloader " + loader + " kann nicht erweitert werden");
    }
}
