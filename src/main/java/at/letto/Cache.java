package at.letto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache für Objekte, die über ihre id geladen werden. Es werden höchstens maxSize Objekte gehalten,
 * bei Überschreitung wird das am längsten nicht verwendete Objekt entfernt.
 */
public abstract class Cache<T> {

    private final Map<Integer, T> data;

    public Cache(int maxSize) {
        data = new LinkedHashMap<Integer, T>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, T> eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * Liefert das Objekt aus dem Cache, fehlt es, wird es mit loadData geladen und gespeichert
     * @param id id des Objektes
     * @return Objekt oder null, wenn es nicht geladen werden konnte
     */
    public T load(int id) {
        synchronized (data) {
            T obj = data.get(id);
            if (obj != null) return obj;
        }
        T obj = loadData(id);
        if (obj == null) return null;
        synchronized (data) {
            T old = data.putIfAbsent(id, obj);
            return old != null ? old : obj;
        }
    }

    /**
     * Lädt das Objekt mit der id, wenn es nicht im Cache ist
     */
    public abstract T loadData(int id);
}
