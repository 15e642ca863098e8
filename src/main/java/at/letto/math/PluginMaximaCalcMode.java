package at.letto.math;

/**
 * Berechnungsmodus, für den ein Plugin mit getMaxima seinen Maxima-Code liefert.
 */
public enum PluginMaximaCalcMode {
}
