package at.letto.globalinterfaces;

/**
 * Variablen einer Frage, wie sie der Beurteilung eines Plugins übergeben werden.
 */
public interface LettoVarHash {
}
