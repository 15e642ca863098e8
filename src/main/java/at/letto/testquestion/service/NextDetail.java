package at.letto.testquestion.service;

import at.letto.testquestion.dto.testresult.DetailResultlDto;
import at.letto.testquestion.dto.testresult.VersuchResultDto;

/**
 * Das Nächste TestDetail für Navigation im zweifachen BP
 * TestVersuch kann sich ändern, wenn man auf einen anderen Benutzer wechseln kann
 */
public class NextDetail {
    /**
     * v is the attempt that td belongs to. It can differ from the attempt navigation started from.
     */
    private VersuchResultDto v;
    private DetailResultlDto td;

    public VersuchResultDto getV() {
        return v;
    }

    public DetailResultlDto getTd() {
        return td;
    }

    public NextDetail(VersuchResultDto v, DetailResultlDto td) {
        this.v = v;
        this.td = td;
    }
}
