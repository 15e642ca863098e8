/*
 * Represents a function or operator applied to arguments that stay symbolic, and rebuilds,
 * simplifies and prints it. insertVars and optimize work on every argument and return a new node,
 * so this node is never changed. optimize evaluates through Calculate.rechne only when all
 * optimized arguments are numerical, and it stays symbolic when rechne returns null. prio derives
 * a binding level from the name and argument count, and text and klammer use it to decide where
 * parentheses go, both in plain text and in TeX.
 */
package at.letto.math.calculate.symbolic;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcError;
import at.letto.math.calculate.CalcNumerical;
import at.letto.math.calculate.CalcSymbol;
import at.letto.math.calculate.Calculate;
import at.letto.math.calculate.params.CalcParams;

import lombok.Getter;
import lombok.Setter;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * Aufruf einer Funktion oder eines Operators (Name "+", "-", "*", "/", "^", "!" oder ein
 * Vergleich), der symbolisch bleibt, weil ein Argument keine Zahl oder die Funktion nicht bekannt ist
 */
@Getter
@Setter
public class SymbolFunction extends CalcSymbol {

    /** Funktionen, die TeX mit eigenem Befehl setzt */
    private static final Set<String> TEX = Set.of("sin", "cos", "tan", "sinh", "cosh", "tanh", "exp", "ln", "log", "arg", "min", "max");

    private String name;
    /** Argumente der Funktion, Operanden des Operators */
    private List<CalcErgebnis> params;

    /**
     * Arrays.asList gives a fixed-size list, so it is wrapped in a Vector to get a list that can
     * grow.
     */
    public SymbolFunction(String name, CalcErgebnis... params) {
        this(name, new Vector<>(Arrays.asList(params)));
    }

    /**
     * The list is stored as passed, not copied, so later changes by the caller show up in this
     * node.
     */
    public SymbolFunction(String name, List<CalcErgebnis> params) {
        this.name   = name;
        this.params = params;
    }

    @Override
    public CalcErgebnis insertVars(VarHash vars, CalcParams cp) {
        Vector<CalcErgebnis> p = new Vector<>();
        for (CalcErgebnis x : params) p.add(x.insertVars(vars, cp));
        return new SymbolFunction(name, p);
    }

    /** Berechnet die Argumente und, wenn alle Zahlen sind und die Funktion bekannt ist, die Funktion */
    @Override
    public CalcErgebnis optimize(CalcParams cp) {
        Vector<CalcErgebnis> p = new Vector<>();
        // Starts false for an empty argument list, so a call like f() is never evaluated and stays
        // symbolic.
        boolean zahlen = !params.isEmpty();
        for (CalcErgebnis x : params) {
            CalcErgebnis o = x.optimize(cp);
            // The first error in any argument stops the loop and is returned instead of a node.
            if (o instanceof CalcError) return o;
            zahlen &= o instanceof CalcNumerical;
            p.add(o);
        }
        // rechne returning null, for example for an unknown name, keeps the node symbolic but with
        // the optimized arguments.
        CalcErgebnis r = zahlen ? Calculate.rechne(name, p.toArray(new CalcNumerical[0])) : null;
        return r != null ? r : new SymbolFunction(name, p);
    }

    @Override
    public Vector<String> varsVector() {
        Vector<String> v = new Vector<>();
        // Collects the variables of all arguments in first-seen order without duplicates:
        // arguments x+y and x give [x, y].
        for (CalcErgebnis x : params) for (String n : x.varsVector()) if (!v.contains(n)) v.add(n);
        return v;
    }

    @Override
    public int prio() {
        // Levels: 1 comparison, 2 plus and minus, 3 times and divide, 4 unary minus, 5 power, 6
        // factorial, 9 function call. Any other unary name and any other argument count give 9, so
        // the node prints as name(args).
        if (params.size() == 1) return name.equals("-") ? 4 : name.equals("!") ? 6 : 9;
        if (params.size() != 2) return 9;
        switch (name) {
            case "+": case "-": return 2;
            case "*": case "/": return 3;
            case "^": return 5;
            case "==": case "!=": case "<": case ">": case "<=": case ">=": return 1;
            default: return 9;
        }
    }

    @Override
    public String toString() {
        return text(false);
    }

    @Override
    public String toTex() {
        return text(true);
    }

    private String text(boolean tex) {
        int p = prio();
        if (p == 9) {
            String args = params.stream().map(x -> tex ? x.toTex() : x.toString()).collect(Collectors.joining(","));
            if (!tex) return name + "(" + args + ")";
            if (name.equals("sqrt")) return "\\sqrt{" + args + "}";
            if (name.equals("abs")) return "\\left|" + args + "\\right|";
            // Names in TEX get their own command such as \sin. Other names are set upright through
            // texName, so an index after _ is set as a subscript.
            return (TEX.contains(name) ? "\\" + name : "\\mathrm{" + SymbolVariable.texName(name) + "}") + "\\left(" + args + "\\right)";
        }
        // The operand needs at least level 5, so a sum prints as -(a+b) but a power prints as
        // -x^2.
        if (p == 4) return "-" + klammer(params.get(0), 5, tex);
        // Only operands of level 7 or more stay bare, so (n-1)! and (x^2)! keep their parentheses.
        if (p == 6) return klammer(params.get(0), 7, tex) + "!";
        CalcErgebnis l = params.get(0), r = params.get(1);
        if (tex && name.equals("/")) return "\\frac{" + l.toTex() + "}{" + r.toTex() + "}";
        // The base needs level 6, so (a+b)^2 and (-a)^2 keep their parentheses. In text the
        // exponent needs level 4, giving a^-b but a^(b+c). In TeX, braces group the exponent.
        if (name.equals("^")) return tex ? "{" + klammer(l, 6, true) + "}^{" + r.toTex() + "}" : klammer(l, 6, false) + "^" + klammer(r, 4, false);
        String op = !tex ? name : name.equals("*") ? "\\cdot " : name.equals("<=") ? "\\le " : name.equals(">=") ? "\\ge " : name.equals("!=") ? "\\ne " : name.equals("==") ? "=" : name;
        // For non-associative operators the right operand needs p+1. So a-(b+c) keeps its
        // parentheses (2 < 3), while a+(b+c) prints as a+b+c.
        return klammer(l, p, tex) + op + klammer(r, name.equals("+") || name.equals("*") ? p : p + 1, tex);
    }

    private static String klammer(CalcErgebnis e, int prio, boolean tex) {
        String s = tex ? e.toTex() : e.toString();
        // Parentheses are added only when the operand binds more loosely than the required level.
        return e.prio() >= prio ? s : tex ? "\\left(" + s + "\\right)" : "(" + s + ")";
    }

}
