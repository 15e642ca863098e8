package at.letto.tools.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hilfsfunktionen für HTML- und XML-Texte.
 */
public class HTMLtool {

    /** Wandelt die XML-Entities eines Textes (&amp;amp; &amp;quot; ...) in Zeichen um */
    public static String XMLToString(String s) {
        if (s == null) return null;
        Matcher m = ENTITY.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String e = m.group(1), c;
            switch (e) {
                case "amp":  c = "&"; break;
                case "lt":   c = "<"; break;
                case "gt":   c = ">"; break;
                case "quot": c = "\""; break;
                case "apos": c = "'"; break;
                default:
                    c = e.startsWith("#x") || e.startsWith("#X")
                        ? new String(Character.toChars(Integer.parseInt(e.substring(2), 16)))
                        : new String(Character.toChars(Integer.parseInt(e.substring(1))));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(c));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Entity: benannt (amp, lt, gt, quot, apos), dezimal (#34) oder hexadezimal (#x22) */
    private static final Pattern ENTITY = Pattern.compile("&(amp|lt|gt|quot|apos|#\\d{1,6}|#[xX][0-9a-fA-F]{1,5});");

}
