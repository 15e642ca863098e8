/*
 * Holds one group's results table: header columns for single questions or question groups, and the
 * attempts under them. The finders map a test question id to that column's index.
 */
package at.letto.testquestion.dto.testresult;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Optional;
import java.util.Vector;

@Getter
@Setter
public class TestGruppeResultsDto {
    private String name;
    private int idGruppe;
    private List<HeaderResultsDto> header = new Vector<>();
    private List<VersuchResultDto> versuche = new Vector<>();

    public int findFragenPos(int idTestFrage) {
        // The first header whose question list holds the id wins. It returns the archive-wide
        // index, not the student's order, or -1.
        Optional<HeaderResultsDto> hr = header.stream().filter(h->h.getFragen().stream().anyMatch(fr->fr.getIdFrage()==idTestFrage)).findFirst();
        if (hr.isPresent()) {
            return hr.get().getIndex();
        }
        return -1;
    }

    /** Position (ab 1) der Frage in der Reihenfolge des Schülers, -1 wenn nicht gefunden */
    public int findFragenPosStudent(int idTestFrage, String reihenfolge) {
        return header.stream()
                .filter(h->h.getFragen().stream().anyMatch(fr->fr.getIdFrage()==idTestFrage))
                .findFirst()
                .map(hr->{
                    int i=1; boolean found=false;
                    // Brackets are stripped and the string is split on commas, counting entries
                    // from 1 until one equals the header index; e.g. "[4, 2, 7]" with index 2
                    // gives 2.
                    for (String p:reihenfolge.replaceAll("\\[","").replaceAll("\\]","").split(",")) {
                        try {
                            int x=Integer.parseInt(p.trim());
                            if (x==hr.getIndex()) {
                                found=true;
                                break;
                            }
                        } catch (Exception e) {}
                        i++;
                    }
                    return found ? i : -1;
                })
                .orElse(-1);
    }
}
