/*
 * A recursive-descent parser that turns text into an Element tree. parse creates a Lauf holding
 * the text and the current position. The methods vergleich, summe, produkt, vorzeichen, potenz,
 * suffix and primaer each call the next tighter level, so binding follows OPERATOREN. Every node
 * created passes through objekt, which attaches an instance of the class registered for its name
 * or node type, so register calls must come before parse. getHelp renders the operator, function,
 * constant, unit and prefix tables as HTML.
 */
package at.letto.math.parser;

import at.letto.math.MaximaLine;
import at.letto.math.calculate.Calculate;
import at.letto.math.einheiten.Einheit;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.math.parser.parse.ParseableClass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Parser der Ausdrücke: Zahlen (auch 0x.. und 0b..) mit optionaler Einheit, Variablen,
 * Funktionsaufrufe, Klammern und die Operatoren der Tabelle OPERATOREN
 */
public class Parser {

    /** Operatoren nach steigender Bindung: Zeichen und Beschreibung */
    static final String[][] OPERATOREN = {
        {"== != < > <= >=", "Vergleich, liefert 1 (wahr) oder 0 (falsch)"},
        {"+ -", "Addition, Subtraktion"},
        {"* /", "Multiplikation, Division; eine Zahl direkt vor einem Namen oder einer Klammer wird damit multipliziert (2x)"},
        {"-x", "Vorzeichen"},
        {"^", "Potenz, von rechts gebunden"},
        {"x!", "Fakultät"},
    };

    /**
     * Two-character comparisons come before < and >, so "<=" is not read as "<" followed by "=".
     */
    private static final String[] VERGLEICHE = {"==", "!=", "<=", ">=", "<", ">"};

    /** Klassen, deren Objekte für Elemente mit diesem Namen oder dieser Art erzeugt werden */
    private final Map<String, Class<? extends ParseableClass>> klassen = new HashMap<>();

    /**
     * Registriert eine Klasse, von der für jedes passende Element ein Objekt erzeugt wird
     * @param name   Name einer Funktion oder eines Operators (etwa "+"), oder die Art des
     *               Elements: "Wert", "Variable", "Function", "Operator"
     */
    public Parser register(String name, Class<? extends ParseableClass> klasse) {
        // Registering the same name again replaces the earlier class.
        klassen.put(name, klasse);
        return this;
    }

    /** Parst den Ausdruck, wirft bei einem Fehler eine RuntimeException */
    public Element parse(String ausdruck) {
        Lauf l = new Lauf(ausdruck == null ? "" : ausdruck);
        // A null expression is parsed as empty text, so primaer throws "Ausdruck endet
        // unerwartet".
        Element e = l.vergleich();
        l.skip();
        // Leftover text after the top level is an error: "2)" fails at ')'.
        if (l.pos < l.s.length()) throw l.fehler("unerwartetes Zeichen '" + l.s.charAt(l.pos) + "'");
        return e;
    }

    /** Hilfe zu den Funktionen und Operatoren des Parsers */
    public String getHelp() {
        StringBuilder b = new StringBuilder("<h2>Operatoren</h2>\n<table>\n");
        for (String[] o : OPERATOREN) zeile(b, o[0], o[1]);
        b.append("</table>\n<h2>Funktionen</h2>\n<p>Unbekannte Funktionen bleiben symbolisch.</p>\n<table>\n");
        for (String[] f : Calculate.FUNKTIONEN) zeile(b, f[0] + "(" + f[1] + ")", f[2]);
        b.append("</table>\n<h2>Konstanten</h2>\n<p>");
        b.append(String.join(", ", new TreeSet<>(Calculate.getConstants(Calculate.CONST.MATH).keySet())));
        b.append("</p>\n<h2>Einheiten</h2>\n<p>Eine Einheit steht direkt nach der Zahl, etwa 3 m, 4.7kOhm oder 9.81 m/s^2.</p>\n<table>\n");
        // Units whose factor is not 1 also show their SI equivalent: the h row reads "Stunde =
        // 3600.0 s" and the g row "Gramm = 0.001 kg".
        for (Object[] e : Einheit.EINHEITEN) zeile(b, (String) e[0], e[3] + ((Double) e[1] == 1 ? "" : " = " + e[1] + " " + new RechenEinheitNumeric((int[]) e[2])));
        b.append("</table>\n<h2>Vorsätze</h2>\n<table>\n");
        for (Object[] v : Einheit.VORSAETZE) zeile(b, (String) v[0], v[2] + " = " + v[1]);
        return b.append("</table>\n").toString();
    }

    private static void zeile(StringBuilder b, String a, String c) {
        b.append("<tr><td><code>").append(MaximaLine.mHTML(a)).append("</code></td><td>").append(MaximaLine.mHTML(c)).append("</td></tr>\n");
    }

    /** Legt für das Element das Objekt seiner registrierten Klasse an */
    private Element objekt(Element e) {
        // Looked up first by getName, which is the function, operator or variable name for those
        // nodes, and then by the node's class name such as "Operator" or "Wert".
        Class<? extends ParseableClass> k = klassen.get(e.getName());
        if (k == null) k = klassen.get(e.getClass().getSimpleName());
        if (k == null) return e;
        try {
            // Needs an accessible no-argument constructor. Otherwise the reflective failure is
            // rethrown as a RuntimeException. checkElement runs before the element and object are
            // linked.
            ParseableClass o = k.getDeclaredConstructor().newInstance();
            o.checkElement(e);
            o.setParserElement(e);
            e.setParseableObject(o);
            return e;
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Klasse " + k.getName() + " kann nicht erzeugt werden", ex);
        }
    }

    /** Ein Durchlauf des Parsers über einen Text */
    private class Lauf {
        final String s;
        int pos;

        Lauf(String s) { this.s = s; }

        RuntimeException fehler(String text) {
            // The position is reported counting from 1.
            return new RuntimeException("'" + s + "' an Stelle " + (pos + 1) + ": " + text);
        }

        void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        }

        /** true und weiter, wenn als nächstes t steht */
        boolean lies(String t) {
            skip();
            // Whitespace is skipped even when t does not follow, so pos can move past spaces
            // without a match.
            if (!s.startsWith(t, pos)) return false;
            pos += t.length();
            return true;
        }

        boolean vor(char c) {
            skip();
            return pos < s.length() && s.charAt(pos) == c;
        }

        Element infix(String op, Element l, Element r) {
            return objekt(new Operator(op, Operator.OperatorMode.INFIX, l, r));
        }

        Element vergleich() {
            Element l = summe();
            // Only one comparison per level: in "a<b<c" the remaining "<c" is rejected by parse or
            // by the ')' check.
            for (String v : VERGLEICHE) if (lies(v)) return infix(v, l, summe());
            return l;
        }

        Element summe() {
            Element l = produkt();
            while (true) {
                // The loop makes the operators left-associative: a-b-c becomes (a-b)-c.
                if (lies("+")) l = infix("+", l, produkt());
                else if (lies("-")) l = infix("-", l, produkt());
                else return l;
            }
        }

        Element produkt() {
            Element l = vorzeichen();
            while (true) {
                if (lies("*")) l = infix("*", l, vorzeichen());
                else if (lies("/")) l = infix("/", l, vorzeichen());
                else return l;
            }
        }

        Element vorzeichen() {
            // Prefix minus recurses, so "--x" nests. Its operand is parsed through potenz, so -x^2
            // means -(x^2). A unary plus is dropped.
            if (lies("-")) return objekt(new Operator("-", Operator.OperatorMode.PREFIX, null, vorzeichen()));
            if (lies("+")) return vorzeichen();
            return potenz();
        }

        Element potenz() {
            Element b = suffix();
            // The exponent is parsed through vorzeichen, which makes ^ right-associative (2^3^2 =
            // 2^(3^2)) and allows 2^-1.
            return lies("^") ? infix("^", b, vorzeichen()) : b;
        }

        Element suffix() {
            Element e = primaer();
            // "!=" is excluded so that "a!=b" is read as a comparison. Repeated ! nests
            // factorials.
            while (vor('!') && !s.startsWith("!=", pos)) {
                pos++;
                e = objekt(new Operator("!", Operator.OperatorMode.SUFFIX, e, null));
            }
            return e;
        }

        Element primaer() {
            skip();
            if (pos >= s.length()) throw fehler("Ausdruck endet unerwartet");
            char c = s.charAt(pos);
            if (lies("(")) {
                Element e = vergleich();
                if (!lies(")")) throw fehler("')' erwartet");
                return e;
            }
            // A leading dot also starts a number, as in ".5".
            if (Character.isDigit(c) || c == '.') return zahl();
            String name = name();
            if (name == null) throw fehler("unerwartetes Zeichen '" + c + "'");
            // A name without a following '(' becomes a Variable whose name and text are the same.
            if (!lies("(")) return objekt(new Variable(name, name));
            List<Element> args = new Vector<>();
            // Empty parentheses give a Function with no arguments.
            if (!lies(")")) {
                do args.add(vergleich()); while (lies(","));
                if (!lies(")")) throw fehler("')' erwartet");
            }
            return objekt(new Function(name, args));
        }

        /** Name aus Buchstaben, Ziffern und _, null wenn keiner folgt */
        String name() {
            int p = pos;
            // Names must start with a letter. Digits and _ may follow only after it.
            if (p >= s.length() || !Character.isLetter(s.charAt(p))) return null;
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) pos++;
            return s.substring(p, pos);
        }

        /** Zahl mit optionaler Einheit; folgt ein Name oder eine Klammer, wird damit multipliziert */
        Element zahl() {
            int p = pos;
            String rest = s.substring(p).toLowerCase();
            // The check runs on the lowercased rest, so "0X1F" is accepted, and it needs at least
            // one valid digit after the prefix. The loop takes all letters and digits, so "0x1g"
            // reaches parseUnsignedLong and fails there.
            if (rest.matches("^(0x[0-9a-f]|0b[01]).*")) {
                pos += 2;
                while (pos < s.length() && Character.isLetterOrDigit(s.charAt(pos))) pos++;
            } else {
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) pos++;
                // An exponent is read only when a digit follows e, so in "2e" the e stays and
                // becomes 2*e.
                if (s.substring(pos).matches("^[eE][+-]?\\d.*")) {
                    pos += 2;
                    while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
                }
            }
            String zahl = s.substring(p, pos);
            double w;
            try {
                w = rest.startsWith("0x") || rest.startsWith("0b") ? Long.parseUnsignedLong(zahl.substring(2), rest.charAt(1) == 'x' ? 16 : 2) : Double.parseDouble(zahl);
            } catch (NumberFormatException e) {
                throw fehler("Zahl '" + zahl + "' kann nicht gelesen werden");
            }
            int e0 = pos;
            Einheit einheit = einheit();
            // The value is scaled to SI units: "4.7kOhm" gives 4700 with the text "4.7 kOhm".
            if (einheit != null) return objekt(new Wert(w * einheit.getFaktor(), zahl + " " + einheit, einheit));
            // Rewinds because einheit() may have skipped whitespace without finding a unit.
            pos = e0;
            Element wert = objekt(new Wert(w, zahl, null));
            skip();
            // A letter or '(' that is not a unit means implicit multiplication. The right side is
            // parsed with potenz, so 2x^2 is 2*(x^2).
            if (pos < s.length() && (Character.isLetter(s.charAt(pos)) || s.charAt(pos) == '(')) return infix("*", wert, potenz());
            // Rewinds so that trailing whitespace is left for the caller.
            pos = e0;
            return wert;
        }

        /** Einheit nach einer Zahl, etwa m, kOhm oder m/s^2; null, wenn keine folgt */
        Einheit einheit() {
            skip();
            int start = pos, ende = -1;
            while (true) {
                String n = name();
                // Scanning stops at a name that is no unit or that starts a call: in "2x" or "3
                // sin(x)" no unit is read.
                if (n == null || vor('(') || Einheit.symbol(n) == null) break;
                if (s.startsWith("^", pos)) {
                    int p = ++pos;
                    if (s.startsWith("-", pos)) pos++;
                    while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
                    // A ^ without digits ends the scan, so only the factors complete before it
                    // count.
                    if (pos == p || s.charAt(pos - 1) == '-') break;
                }
                ende = pos;
                skip();
                // After * or / the scan tries another unit factor. If none follows, "3 m*x" keeps
                // m as the unit and leaves "*x" for produkt.
                if (!(lies("*") || lies("/"))) break;
                skip();
            }
            if (ende < 0) return null;
            // Rewinds to the end of the last complete unit factor, so an unused * or / is not
            // consumed.
            pos = ende;
            return Einheit.parse(s.substring(start, ende));
        }
    }

}
