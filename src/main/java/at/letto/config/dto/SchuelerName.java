/*
 * Options for naming students, shown with underscores replaced by dots, as in "Vorname.Nachname",
 * and keyed by their ordinal.
 */
package at.letto.config.dto;

import at.letto.dto.enums.Selectable;

public enum SchuelerName implements Selectable {
    Vorname_Nachname,
    SokratesID;

    public String getText() {
        return this.toString().replaceAll("_",".");
    }

    @Override
    public int getId() {
        return this.ordinal();
    }
}
