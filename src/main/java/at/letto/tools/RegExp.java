package at.letto.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hilfsmethoden für reguläre Ausdrücke
 */
public class RegExp {

    /**
     * Liefert alle Treffer des regulären Ausdrucks im Text der Reihe nach
     */
    public static List<MatchResult> findMatches(String regex, String text) {
        List<MatchResult> ret = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) ret.add(m.toMatchResult());
        return ret;
    }
}
