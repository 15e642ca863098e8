package at.letto.math.einheiten;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Einheit eines Wertes, wie sie geschrieben wird (etwa kOhm oder m/s^2), mit ihrem Faktor zur
 * SI-Einheit und ihrer Dimension
 */
@Getter
@AllArgsConstructor
public class Einheit {

    /** Einheit dimensionsloser Werte */
    public static final Einheit EINS = new Einheit("", 1, RechenEinheitNumeric.EINS);

    /** Einheiten: Zeichen, Faktor zur SI-Einheit, Exponenten von m, kg, s, A, K, mol, cd, Name */
    public static final Object[][] EINHEITEN = {
        {"m", 1.0, new int[]{1}, "Meter"},
        {"g", 1e-3, new int[]{0, 1}, "Gramm"},
        {"s", 1.0, new int[]{0, 0, 1}, "Sekunde"},
        {"A", 1.0, new int[]{0, 0, 0, 1}, "Ampere"},
        {"K", 1.0, new int[]{0, 0, 0, 0, 1}, "Kelvin"},
        {"mol", 1.0, new int[]{0, 0, 0, 0, 0, 1}, "Mol"},
        {"cd", 1.0, new int[]{0, 0, 0, 0, 0, 0, 1}, "Candela"},
        // ab hier abgeleitete Einheiten, die auch für die Ausgabe verwendet werden
        {"N", 1.0, new int[]{1, 1, -2}, "Newton"},
        {"Pa", 1.0, new int[]{-1, 1, -2}, "Pascal"},
        {"J", 1.0, new int[]{2, 1, -2}, "Joule"},
        {"W", 1.0, new int[]{2, 1, -3}, "Watt"},
        {"C", 1.0, new int[]{0, 0, 1, 1}, "Coulomb"},
        {"V", 1.0, new int[]{2, 1, -3, -1}, "Volt"},
        {"F", 1.0, new int[]{-2, -1, 4, 2}, "Farad"},
        {"Ohm", 1.0, new int[]{2, 1, -3, -2}, "Ohm"},
        {"S", 1.0, new int[]{-2, -1, 3, 2}, "Siemens"},
        {"Wb", 1.0, new int[]{2, 1, -2, -1}, "Weber"},
        {"T", 1.0, new int[]{0, 1, -2, -1}, "Tesla"},
        {"H", 1.0, new int[]{2, 1, -2, -2}, "Henry"},
        {"Hz", 1.0, new int[]{0, 0, -1}, "Hertz"},
        {"Ω", 1.0, new int[]{2, 1, -3, -2}, "Ohm"},
        {"min", 60.0, new int[]{0, 0, 1}, "Minute"},
        {"h", 3600.0, new int[]{0, 0, 1}, "Stunde"},
    };

    /** Index der ersten abgeleiteten Einheit in EINHEITEN */
    private static final int ABGELEITET = 7;

    /** Vorsätze: Zeichen, Faktor, Name */
    public static final Object[][] VORSAETZE = {
        {"T", 1e12, "Tera"}, {"G", 1e9, "Giga"}, {"M", 1e6, "Mega"}, {"k", 1e3, "Kilo"},
        {"c", 1e-2, "Zenti"}, {"m", 1e-3, "Milli"}, {"µ", 1e-6, "Mikro"}, {"u", 1e-6, "Mikro"},
        {"n", 1e-9, "Nano"}, {"p", 1e-12, "Piko"}, {"f", 1e-15, "Femto"},
    };

    private static final Pattern FAKTOR = Pattern.compile("\\s*([*/·]?)\\s*(\\p{L}+)(?:\\^(-?\\d+))?\\s*");

    /** Text der Einheit, wie sie geschrieben wird */
    private final String text;
    /** Faktor zur SI-Einheit, etwa 1000 für kOhm */
    private final double faktor;
    /** Dimension der Einheit */
    private final RechenEinheitNumeric einheit;

    /** Faktor des Vorsatzes, etwa 1000 für k, null wenn es kein Vorsatz ist */
    public static Double vorsatz(String zeichen) {
        for (Object[] v : VORSAETZE) if (v[0].equals(zeichen)) return (Double) v[1];
        return null;
    }

    /** Einheit zu einem Zeichen mit optionalem Vorsatz wie kOhm oder uF, null wenn es keine Einheit ist */
    public static Einheit symbol(String zeichen) {
        for (Object[] e : EINHEITEN)
            if (e[0].equals(zeichen)) return new Einheit(zeichen, (Double) e[1], new RechenEinheitNumeric((int[]) e[2]));
        for (Object[] v : VORSAETZE) {
            String p = (String) v[0], rest = zeichen.substring(Math.min(p.length(), zeichen.length()));
            if (!zeichen.startsWith(p) || rest.isEmpty()) continue;
            for (Object[] e : EINHEITEN)
                if (e[0].equals(rest))
                    return new Einheit(p.replace('u', 'µ') + rest, (Double) v[1] * (Double) e[1], new RechenEinheitNumeric((int[]) e[2]));
        }
        return null;
    }

    /** Liest eine Einheit aus ihrer Textform, etwa "kOhm", "m/s^2", "kg*m^2" oder "1/s" */
    public static Einheit parse(String text) {
        String t = text == null ? "" : text.trim();
        Einheit r = EINS;
        int pos = t.startsWith("1") ? 1 : 0;
        Matcher m = FAKTOR.matcher(t);
        while (pos < t.length()) {
            if (!m.find(pos) || m.start() != pos) throw new RuntimeException("Einheit '" + t + "' kann nicht gelesen werden");
            Einheit e = symbol(m.group(2));
            if (e == null) throw new RuntimeException("Einheit " + m.group(2) + " ist nicht bekannt");
            if (m.group(3) != null) e = e.pow(Integer.parseInt(m.group(3)));
            r = m.group(1).equals("/") ? r.div(e) : r.mul(e);
            pos = m.end();
        }
        return r == EINS ? EINS : new Einheit(t, r.faktor, r.einheit);
    }

    /** Name der abgeleiteten SI-Einheit mit dieser Dimension, null wenn es keine gibt */
    static String name(RechenEinheitNumeric re) {
        for (int i = ABGELEITET; i < EINHEITEN.length; i++)
            if ((Double) EINHEITEN[i][1] == 1.0 && re.equals(new RechenEinheitNumeric((int[]) EINHEITEN[i][2])))
                return (String) EINHEITEN[i][0];
        return null;
    }

    /** TeX-Code eines Einheiten-Textes */
    static String tex(String text) {
        return text.isEmpty() ? "" : "\\mathrm{" + text.replace("Ohm", "\\Omega ").replace("Ω", "\\Omega ")
                .replace("µ", "\\mu ").replace("*", "\\cdot ") + "}";
    }

    public boolean isEins() {
        return faktor == 1 && einheit.isEins();
    }

    public Einheit mul(Einheit b) {
        if (isEins()) return b;
        if (b.isEins()) return this;
        return new Einheit(text + "*" + b.text, faktor * b.faktor, einheit.mul(b.einheit));
    }

    public Einheit div(Einheit b) {
        if (b.isEins()) return this;
        String t = b.text.matches(".*[*/].*") ? "(" + b.text + ")" : b.text;
        return new Einheit((isEins() ? "1" : text) + "/" + t, faktor / b.faktor, einheit.div(b.einheit));
    }

    public Einheit pow(int n) {
        String t = text.matches(".*[*/].*") ? "(" + text + ")" : text;
        return new Einheit(t + "^" + n, Math.pow(faktor, n), einheit.pow(n));
    }

    @Override
    public String toString() {
        return text;
    }

    public String toTex() {
        return tex(text);
    }

}
