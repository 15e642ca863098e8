/*
 * Turns expression text into results: calculate parses with one shared Parser, ergebnis maps the
 * parse tree to number leaves, SymbolVariable and SymbolFunction nodes, and optimize inserts the
 * variables. rechne computes a single operator or function on numbers and returns null for names
 * it does not know. Arithmetic climbs a ladder of number kinds (long, fraction, double, complex),
 * going to the next kind on overflow or a NaN power. Values with units skip the ladder and are
 * computed as doubles in SI units.
 */
package at.letto.math.calculate;

import at.letto.math.VarHash;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.calculate.symbolic.SymbolFunction;
import at.letto.math.calculate.symbolic.SymbolVariable;
import at.letto.math.complex.Complex;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.math.parser.Element;
import at.letto.math.parser.Function;
import at.letto.math.parser.Operator;
import at.letto.math.parser.Parser;
import at.letto.math.parser.Variable;
import at.letto.math.parser.Wert;

import java.util.Map;
import java.util.Vector;
import java.util.function.DoubleUnaryOperator;
import java.util.regex.Pattern;

/**
 * Berechnung von Ausdrücken: ganze Zahlen und Brüche werden exakt gerechnet, sonst mit
 * Gleitkomma- oder komplexen Zahlen; Werte mit Einheit in SI-Basiseinheiten. Alle Rechenmodi
 * (auch CALCMODE.MAXIMA) rechnen hier gleich, ohne ein äußeres Computeralgebrasystem.
 */
public class Calculate {

    /** Gruppen vordefinierter Konstanten */
    public enum CONST { MATH }

    private static final Parser PARSER = new Parser();

    /** Funktionen, die mit Zahlen berechnet werden: Name, Argumente, Beschreibung */
    public static final String[][] FUNKTIONEN = {
        {"sqrt", "x", "Quadratwurzel, auch von negativen Zahlen und von Einheiten wie m^2"},
        {"abs", "x", "Betrag, auch komplexer Zahlen"},
        {"sin", "x", "Sinus (Bogenmaß)"}, {"cos", "x", "Kosinus"}, {"tan", "x", "Tangens"},
        {"asin", "x", "Arkussinus"}, {"acos", "x", "Arkuskosinus"}, {"atan", "x", "Arkustangens"},
        {"atan2", "y,x", "Winkel des Punktes (x,y)"},
        {"sinh", "x", "Sinus hyperbolicus"}, {"cosh", "x", "Kosinus hyperbolicus"}, {"tanh", "x", "Tangens hyperbolicus"},
        {"exp", "x", "Exponentialfunktion"}, {"ln", "x", "natürlicher Logarithmus"},
        {"log", "x", "natürlicher Logarithmus (wie in Maxima)"}, {"log10", "x", "Zehnerlogarithmus"},
        {"floor", "x", "abrunden"}, {"ceil", "x", "aufrunden"}, {"round", "x", "runden"},
        {"min", "x,y,...", "kleinster Wert"}, {"max", "x,y,...", "größter Wert"},
        {"re", "z", "Realteil"}, {"im", "z", "Imaginärteil"}, {"arg", "z", "Winkel einer komplexen Zahl"},
        {"conj", "z", "konjugiert komplexe Zahl"},
    };

    /** reelle Funktionen einer Zahl ohne Einheit */
    private static final Map<String, DoubleUnaryOperator> REELL = Map.ofEntries(
        Map.entry("sin", Math::sin), Map.entry("cos", Math::cos), Map.entry("tan", Math::tan),
        Map.entry("asin", Math::asin), Map.entry("acos", Math::acos), Map.entry("atan", Math::atan),
        Map.entry("sinh", Math::sinh), Map.entry("cosh", Math::cosh), Map.entry("tanh", Math::tanh),
        Map.entry("exp", Math::exp), Map.entry("ln", Math::log), Map.entry("log", Math::log),
        Map.entry("log10", Math::log10));

    /** Vordefinierte Konstanten der Gruppe, jedes Mal eine neue Tabelle */
    public static VarHash getConstants(CONST c) {
        // Builds a new table on each call, so a caller may add or overwrite entries without
        // affecting later calls; i and j both hold the imaginary unit.
        VarHash v = new VarHash();
        v.put("pi", new CalcDouble(Math.PI));
        v.put("e", new CalcDouble(Math.E));
        v.put("i", new CalcComplex(0, 1));
        v.put("j", new CalcComplex(0, 1));
        return v;
    }

    /** Parst den Ausdruck und berechnet ihn mit den Variablen vars; ein Fehler ergibt einen CalcError */
    public static CalcErgebnis calculate(String ausdruck, VarHash vars, CalcParams cp) {
        try {
            // optimize(vars, cp) first inserts the variables and then simplifies; failures in
            // parsing or calculating arrive as RuntimeException and come back as a CalcError, so
            // callers test the result type.
            return ergebnis(PARSER.parse(ausdruck)).optimize(vars, cp);
        } catch (RuntimeException e) {
            return new CalcError(e.getMessage());
        }
    }

    /** Parser der Berechnungen */
    public static Parser getParser() {
        return PARSER;
    }

    /** Term zu einem Element des Parsers */
    public static CalcErgebnis ergebnis(Element e) {
        if (e instanceof Wert) {
            Wert w = (Wert) e;
            // The written unit is kept for display, while arithmetic uses its
            // RechenEinheitNumeric.
            if (w.getEinheit() != null) return new CalcDoubleEinheit(w.getWert(), w.getEinheit().getEinheit(), w.getEinheit());
            // Up to 18 decimal digits always fit in a long, so such literals and 0x or 0b ones
            // stay exact; "12" becomes a CalcLong, "1.5" or a 19-digit number a CalcDouble.
            if (w.getText().matches("\\d{1,18}|0[xXbB]\\w+")) return new CalcLong(w.getText());
            return new CalcDouble(w.getWert());
        }
        if (e instanceof Variable) return new SymbolVariable(((Variable) e).getName());
        // Function arguments come first, then the operator's left and right side; a null side is
        // left out, so a one-sided operator gets a single parameter.
        Vector<CalcErgebnis> p = new Vector<>();
        if (e instanceof Function) for (Element a : ((Function) e).getArguments()) p.add(ergebnis(a));
        Operator o = e instanceof Operator ? (Operator) e : null;
        if (o != null && o.getLeft() != null) p.add(ergebnis(o.getLeft()));
        if (o != null && o.getRight() != null) p.add(ergebnis(o.getRight()));
        return new SymbolFunction(e.getName(), p);
    }

    /** zweistellige Rechenoperatoren und Vergleiche, für rechne vorkompiliert (jeder Rechenschritt einer Grafik) */
    private static final Pattern OPERATOR = Pattern.compile("[-+*/^]"), VERGLEICH = Pattern.compile("[=!<>]=|[<>]");

    /** Berechnet den Operator oder die Funktion name mit Zahlen, null wenn sie nicht bekannt ist */
    public static CalcErgebnis rechne(String name, CalcNumerical... p) {
        if (p.length == 2 && OPERATOR.matcher(name).matches()) return operator(name.charAt(0), p[0], p[1]);
        if (p.length == 2 && VERGLEICH.matcher(name).matches()) return vergleich(name, p[0], p[1]);
        CalcNumerical a = p.length > 0 ? p[0] : null;
        if (p.length == 1) switch (name) {
            // Unary minus is multiplication by -1, so -(3/4) stays the exact fraction -3/4 and a
            // unit is kept.
            case "-":     return operator('*', new CalcLong(-1), a);
            case "!":     return fakultaet(a);
            case "sqrt":  return wurzel(a);
            // Complex values give their modulus as a double; negative reals are negated with kind
            // and unit kept, so abs(-3/4) is 3/4, and other values are returned as the same
            // object.
            case "abs":   return a instanceof CalcComplex ? new CalcDouble(komplex(a).abs()) : a.toDouble() < 0 ? operator('*', new CalcLong(-1), a) : a;
            case "re":    return new CalcDouble(komplex(a).getRe());
            case "im":    return new CalcDouble(komplex(a).getIm());
            case "arg":   return new CalcDouble(komplex(a).arg());
            case "conj":  return CalcComplex.of(komplex(a).conj());
            case "floor": return new CalcLong((long) Math.floor(ohneEinheit(a, name)));
            case "ceil":  return new CalcLong((long) Math.ceil(ohneEinheit(a, name)));
            case "round": return new CalcLong(Math.round(ohneEinheit(a, name)));
            case "exp":   if (a instanceof CalcComplex) return CalcComplex.of(komplex(a).exp());
                          break;
            case "ln": case "log":
                          // Only complex or negative arguments use the complex logarithm; zero and
                          // positive reals fall through to Math.log, so ln(0) gives -Infinity.
                          if (a instanceof CalcComplex || a.toDouble() < 0) return CalcComplex.of(komplex(a).ln());
                          break;
        }
        if (p.length == 1 && REELL.containsKey(name)) return new CalcDouble(REELL.get(name).applyAsDouble(ohneEinheit(a, name)));
        if (p.length == 2 && name.equals("atan2")) {
            gleicheEinheit(p[0], p[1]);
            return new CalcDouble(Math.atan2(p[0].toDouble(), p[1].toDouble()));
        }
        // Every argument must have the unit of the first; the chosen argument is returned
        // unchanged and the earlier one wins a tie, so max(2, 5/2, 2.5) returns the fraction 5/2.
        if (p.length > 0 && (name.equals("min") || name.equals("max"))) {
            CalcNumerical r = a;
            for (CalcNumerical x : p) {
                gleicheEinheit(a, x);
                if (name.equals("min") ? x.toDouble() < r.toDouble() : x.toDouble() > r.toDouble()) r = x;
            }
            return r;
        }
        return null;
    }

    private static CalcNumerical operator(char op, CalcNumerical a, CalcNumerical b) {
        RechenEinheitNumeric ea = a.rechenEinheit(), eb = b.rechenEinheit();
        // If either side has a unit, all operations use plain doubles in SI units and skip the
        // exact and complex paths.
        if (!ea.isEins() || !eb.isEins()) {
            double x = a.toDouble(), y = b.toDouble();
            switch (op) {
                // Sums need equal units; products and quotients combine them, and
                // CalcDoubleEinheit.of returns a plain CalcDouble when the combined unit isEins.
                case '+': gleicheEinheit(a, b); return CalcDoubleEinheit.of(x + y, ea);
                case '-': gleicheEinheit(a, b); return CalcDoubleEinheit.of(x - y, ea);
                case '*': return CalcDoubleEinheit.of(x * y, ea.mul(eb));
                case '/': return CalcDoubleEinheit.of(x / y, ea.div(eb));
                default:
                    if (!eb.isEins()) throw new RuntimeException("Der Exponent " + b + " darf keine Einheit haben");
                    // The unit is raised to the numeric exponent, so (3 m)^2 gives 9 with the unit
                    // m raised to 2.
                    return CalcDoubleEinheit.of(Math.pow(x, y), ea.pow(y));
            }
        }
        // The higher kind of the two operands picks the path: 1/2 + 1 stays exact as 3/2, while
        // 1/2 + 0.5 gives the double 1.0.
        int stufe = Math.max(stufe(a), stufe(b));
        // Overflow in the exact steps throws ArithmeticException and falls back to doubles; a zero
        // divisor makes CalcRational.of throw a RuntimeException, which is not caught here, so 1/0
        // becomes an error while 1.0/0 gives Infinity.
        if (stufe <= 1) try {
            CalcNumerical r = rational(op, bruch(a), bruch(b));
            if (r != null) return r;
        } catch (ArithmeticException e) {
            // Überlauf: weiter mit Gleitkommazahlen
        }
        if (stufe <= 2) {
            double x = a.toDouble(), y = b.toDouble();
            switch (op) {
                case '+': return new CalcDouble(x + y);
                case '-': return new CalcDouble(x - y);
                case '*': return new CalcDouble(x * y);
                case '/': return new CalcDouble(x / y);
                default:
                    double r = Math.pow(x, y);
                    // A NaN power from inputs that are not NaN goes on to the complex path:
                    // (-8)^(1/3) is not exact, Math.pow gives NaN, and the complex power is used.
                    if (!Double.isNaN(r) || Double.isNaN(x) || Double.isNaN(y)) return new CalcDouble(r);
            }
        }
        Complex x = komplex(a), y = komplex(b);
        switch (op) {
            case '+': return CalcComplex.of(x.add(y));
            case '-': return CalcComplex.of(x.sub(y));
            case '*': return CalcComplex.of(x.mul(y));
            case '/': return CalcComplex.of(x.div(y));
            default:  return CalcComplex.of(x.pow(y));
        }
    }

    /** Exakte Rechnung mit Brüchen {Zähler, Nenner}, null für Potenzen, die nicht exakt sind */
    private static CalcNumerical rational(char op, long[] x, long[] y) {
        switch (op) {
            // a/b + c/d is computed as (ad + cb)/(bd), each step overflow-checked, and of()
            // reduces it: 1/2 + 1/3 gives 5/6.
            case '+': return CalcRational.of(Math.addExact(Math.multiplyExact(x[0], y[1]), Math.multiplyExact(y[0], x[1])), Math.multiplyExact(x[1], y[1]));
            case '-': return CalcRational.of(Math.subtractExact(Math.multiplyExact(x[0], y[1]), Math.multiplyExact(y[0], x[1])), Math.multiplyExact(x[1], y[1]));
            case '*': return CalcRational.of(Math.multiplyExact(x[0], y[0]), Math.multiplyExact(x[1], y[1]));
            case '/': return CalcRational.of(Math.multiplyExact(x[0], y[1]), Math.multiplyExact(x[1], y[0]));
            default:
                // Only integer exponents of size at most 64 are exact; 2^(1/2) returns null.
                if (y[1] != 1 || Math.abs(y[0]) > 64) return null;
                long z = 1, n = 1;
                for (long i = 0; i < Math.abs(y[0]); i++) {
                    z = Math.multiplyExact(z, x[0]);
                    n = Math.multiplyExact(n, x[1]);
                }
                // A negative exponent swaps numerator and denominator: (2/3)^-2 gives z = 4, n = 9
                // and the result 9/4; 0^-1 reaches of() with denominator 0 and throws.
                return y[0] < 0 ? CalcRational.of(n, z) : CalcRational.of(z, n);
        }
    }

    private static CalcErgebnis vergleich(String name, CalcNumerical a, CalcNumerical b) {
        // Units must match before comparing, and values are compared in SI units, so 1 km > 999 m
        // gives 1.
        gleicheEinheit(a, b);
        Complex x = komplex(a), y = komplex(b);
        if (x.getIm() != 0 || y.getIm() != 0) {
            if (!name.equals("==") && !name.equals("!="))
                throw new RuntimeException("Komplexe Zahlen können nicht verglichen werden");
            boolean gleich = x.getRe() == y.getRe() && x.getIm() == y.getIm();
            return new CalcLong(gleich == name.equals("==") ? 1 : 0);
        }
        int c = x.getRe() < y.getRe() ? -1 : x.getRe() > y.getRe() ? 1 : 0;
        // The last branch stands for >=, since VERGLEICH admits only the six comparison names; the
        // result is CalcLong 1 or 0.
        boolean r = name.equals("==") ? c == 0 : name.equals("!=") ? c != 0 : name.equals("<") ? c < 0
                  : name.equals(">") ? c > 0 : name.equals("<=") ? c <= 0 : c >= 0;
        return new CalcLong(r ? 1 : 0);
    }

    private static CalcNumerical fakultaet(CalcNumerical a) {
        // 170 is the largest n whose factorial still fits in a double.
        if (!(a instanceof CalcLong) || a.toLong() < 0 || a.toLong() > 170)
            throw new RuntimeException("Die Fakultät ist nur für ganze Zahlen von 0 bis 170 definiert");
        long r = 1;
        double d = 1;
        boolean ueberlauf = false;
        // The long and the double product run side by side; 20! still fits in a long and is
        // returned exact, 21! overflows it and the double is returned.
        for (long i = 2; i <= a.toLong(); i++) {
            d *= i;
            try { r = Math.multiplyExact(r, i); } catch (ArithmeticException e) { ueberlauf = true; }
        }
        return ueberlauf ? new CalcDouble(d) : new CalcLong(r);
    }

    private static CalcNumerical wurzel(CalcNumerical a) {
        // With a unit, the unit is raised to 0.5, so sqrt(4 m^2) gives 2 m.
        if (!a.rechenEinheit().isEins()) return CalcDoubleEinheit.of(Math.sqrt(a.toDouble()), a.rechenEinheit().pow(0.5));
        if (a instanceof CalcComplex || a.toDouble() < 0) return CalcComplex.of(komplex(a).sqrt());
        if (stufe(a) <= 1) {
            long[] b = bruch(a);
            long z = Math.round(Math.sqrt(b[0])), n = Math.round(Math.sqrt(b[1]));
            // The root is exact only when numerator and denominator are both perfect squares:
            // sqrt(9/4) gives 3/2, sqrt(2) a double.
            if (z * z == b[0] && n * n == b[1]) return CalcRational.of(z, n);
        }
        return new CalcDouble(Math.sqrt(a.toDouble()));
    }

    /** 0 ganze Zahl, 1 Bruch, 2 Gleitkommazahl, 3 komplexe Zahl */
    private static int stufe(CalcNumerical a) {
        return a instanceof CalcLong ? 0 : a instanceof CalcRational ? 1 : a instanceof CalcComplex ? 3 : 2;
    }

    private static long[] bruch(CalcNumerical a) {
        // Called only for kind 0 or 1, where toLong is exact; an integer n becomes {n, 1}.
        return a instanceof CalcRational ? new long[]{((CalcRational) a).getZaehler(), ((CalcRational) a).getNenner()} : new long[]{a.toLong(), 1};
    }

    private static Complex komplex(CalcNumerical a) {
        return a instanceof CalcComplex ? ((CalcComplex) a).getWert() : new Complex(a.toDouble(), 0);
    }

    private static double ohneEinheit(CalcNumerical a, String funktion) {
        if (!a.rechenEinheit().isEins()) throw new RuntimeException(funktion + " braucht eine Zahl ohne Einheit, nicht " + a);
        return a.toDouble();
    }

    private static void gleicheEinheit(CalcNumerical a, CalcNumerical b) {
        if (!a.rechenEinheit().equals(b.rechenEinheit()))
            throw new RuntimeException("Die Einheiten von " + a + " und " + b + " passen nicht zusammen");
    }

}
