package at.letto.tools.dto;

/**
 * Einheit der Breite eines Bildes
 */
public enum IMAGEUNIT {
    percent
}
