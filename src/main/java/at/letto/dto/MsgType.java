package at.letto.dto;

/**
 * Art der Meldung, die ein Service mit seinem Ergebnis zurückgibt
 */
public enum MsgType {
    OK,
    WARNING,
    ERROR
}
