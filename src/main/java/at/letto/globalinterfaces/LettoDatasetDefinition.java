package at.letto.globalinterfaces;

/**
 * Definition eines Datensatzes (einer Zufallsvariable) einer Frage, wie sie im Ergebnis einer Frage
 * mitgeliefert wird.
 */
public interface LettoDatasetDefinition {
}
