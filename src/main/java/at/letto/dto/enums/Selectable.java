package at.letto.dto.enums;

/**
 * Eintrag einer Auswahlliste mit Id und angezeigtem Text
 */
public interface Selectable {
    int getId();
    String getText();
}
