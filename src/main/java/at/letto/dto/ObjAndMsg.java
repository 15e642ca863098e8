package at.letto.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Ergebnis eines Service-Aufrufes: das Objekt und eine Meldung über den Erfolg
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ObjAndMsg<T> {
    public T obj;
    public Meldung msg;

    /** true, wenn die Meldung vom Typ OK ist */
    public boolean isOk() {
        return msg != null && msg.getMsgType() == MsgType.OK;
    }

    /**
     * Meldung mit Typ und Text
     */
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Meldung {
        private MsgType msgType;
        private String meldung;
    }
}
