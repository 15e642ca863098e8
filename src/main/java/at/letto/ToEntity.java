package at.letto;

/**
 * DTO, das seine Daten in eine Entity überträgt
 */
public interface ToEntity {
    /**
     * Überträgt die Daten in die übergebene Entity oder in eine neue, wenn inp null ist
     */
    <T> T toEntity(T inp);
}
