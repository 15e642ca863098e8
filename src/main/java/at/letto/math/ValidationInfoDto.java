package at.letto.math;

import java.io.Serializable;

/**
 * Info für die Validierung der Eingabe einer Formelfrage (ob eine korrekte Eingabe vorliegt).
 */
public class ValidationInfoDto implements Serializable {
}
