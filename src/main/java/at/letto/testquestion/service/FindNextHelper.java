/*
 * Navigation in a result view, starting from the current attempt v and detail td. findNextBp moves
 * to a neighbouring detail within the same attempt. findNextUser moves to the detail at the same
 * position in another attempt, crossing into the previous or next test group when the current one
 * runs out. Both fall back to the current position when there is nowhere to go.
 */
package at.letto.testquestion.service;

import at.letto.testquestion.dto.testresult.DetailResultlDto;
import at.letto.testquestion.dto.testresult.TestGruppeResultsDto;
import at.letto.testquestion.dto.testresult.VersuchResultDto;

import java.util.List;

public class FindNextHelper {
    TestGruppeResultsDto g;
    VersuchResultDto v;
    DetailResultlDto td;

    List<TestGruppeResultsDto> gruppen;

    public NextDetail findNextUser(int step) {
        int iTd = v.getDetails().indexOf(td);
        VersuchResultDto vNew = findNextVersuch(step, iTd);
        try {
            // The found attempt may have no detail at iTd, for example when td was not found and
            // iTd is -1. The resulting exception keeps the current position.
            return new NextDetail(vNew, vNew.getDetails().get(iTd));
        } catch (Exception e) {
            return new NextDetail(v, td);
        }
    }

    public NextDetail findNextBp(int step) {
        int iTd = v.getDetails().indexOf(td);
        int idNext = iTd + step;
        // Example: with 5 details, td at index 4 and step 1, the target is 5, so the view stays on
        // td.
        if (idNext < 0 || idNext >= v.getDetails().size()) {
            return new NextDetail(v, td);
        } else {
            return new NextDetail(v, v.getDetails().get(idNext));
        }
    }

    public VersuchResultDto findNextVersuch(int step, int iTd) {
        int pos = g.getVersuche().indexOf(v);
        if (pos < 0)
            throw new RuntimeException("Position in Testgruppe wurde nicht gefunden");
        int next = pos + step;
        // If the first step already leaves the list, nothing is scanned. next then keeps the
        // out-of-range value that selects the neighbouring group below.
        if (next < 0 || next >= g.getVersuche().size()) {
        } else {
            for(; next >= 0 && next < g.getVersuche().size(); next+=step) {
                if (g.getVersuche().get(next).getDetails().size() > 0) {
                    VersuchResultDto vx = g.getVersuche().get(next);
                    if (vx.getDetails() != null &&
                            vx.getDetails().size() > iTd &&
                            vx.getDetails().get(iTd) != null) {
                        return g.getVersuche().get(next);
                    }
                }
            }
        }
        // next below 0 takes the last attempt of the previous group, and next past the end takes
        // the first attempt of the following group. Neither attempt is checked for a detail at
        // iTd.
        int grPos = gruppen.indexOf(g);
        if (next < 0) {
            if (grPos > 0) {
                TestGruppeResultsDto gr = gruppen.get(grPos-1);
                return gr.getVersuche().get(gr.getVersuche().size()-1);
            }
        } else {
            if (grPos+1 < gruppen.size()) {
                TestGruppeResultsDto gr = gruppen.get(grPos+1);
                return gr.getVersuche().get(0);
            }
        }
        return v;
    }

    public FindNextHelper(TestGruppeResultsDto g, VersuchResultDto v, DetailResultlDto td, List<TestGruppeResultsDto> gruppen) {
        this.g = g;
        this.v = v;
        this.td = td;
        this.gruppen = gruppen;
    }

}
