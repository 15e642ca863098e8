package at.letto.tools;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Umwandlung zwischen JSON und Java-Objekten
 */
public class JSON {

    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Erzeugt aus einem JSON-String ein Objekt der angegebenen Klasse
     * @return Objekt oder null, wenn der String nicht gelesen werden kann
     */
    public static <T> T jsonToObj(String json, Class<T> c) {
        try {
            return mapper.readValue(json, c);
        } catch (Exception e) {
            return null;
        }
    }
}
