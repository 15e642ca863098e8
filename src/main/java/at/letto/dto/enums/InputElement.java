package at.letto.dto.enums;

/**
 * Eingabeelement, mit dem eine Antwort im Browser eingegeben wird
 */
public enum InputElement {
    TextField,
    TextArea,
    JAVASCRIPT
}
