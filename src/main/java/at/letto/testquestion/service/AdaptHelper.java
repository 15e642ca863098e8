/*
 * Works out which questions must be added to a test attempt so that it matches the current layout
 * of its test group. The constructor copies the group's areas and question groups into Bereich and
 * Fragengruppe objects, and it maps each test question id to its group in frageZuFragenGruppeMap.
 * getQuestionsToAdd then records the attempt's questions in their groups and picks the missing
 * ones. When anz is 0 it picks every missing question, otherwise it draws random ones until the
 * group holds anz.
 */
package at.letto.testquestion.service;

import at.letto.tests.dto.TestGruppeDto;
import at.letto.tests.dto.TestVersuchDto;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * Hilfsklasse um aktuelle Fragengruppen parallel mit Original abzugleichen
 */
public class AdaptHelper {
    private List<AdaptHelper.Bereich> bereiche;

    class Bereich {
        private int id;
        private List<AdaptHelper.Fragengruppe> fragengruppen = new Vector<>();
    }

    class Fragengruppe {
        private int id;
        private int anz;
        private List<Integer> testfragen;
        private List<Integer> versuchsfragen = new Vector<>();
    }

    /**
     * This map is filled once in the constructor. If a question id occurs in several groups, the
     * group put last wins.
     */
    private Map<Integer, Fragengruppe> frageZuFragenGruppeMap = new HashMap<>();

    public AdaptHelper(TestGruppeDto g) {
        this.bereiche = g.getBereiche().stream().map(b -> {
            Bereich ber = new Bereich();
            ber.id = b.getId();
            ber.fragengruppen = b.getGruppierungen().stream().map(gr -> {
                Fragengruppe gru = new Fragengruppe();
                gru.id = gr.getIdGruppierung();
                gru.anz = gr.getAnz();
                gru.testfragen = gr.getTestFragen().stream().map(tf ->
                        tf.getId()).collect(Collectors.toList());
                return gru;
            }).collect(Collectors.toList());
            return ber;
        }).collect(Collectors.toList());

        for(Bereich b : this.bereiche) {
            for(Fragengruppe gr : b.fragengruppen) {
                for(Integer tf : gr.testfragen) {
                    frageZuFragenGruppeMap.put(tf, gr);
                }
            }
        }
    }

    /**
     * Die Fragen, welche diesem Testversuch hinzugefügt werden sollen
     * @param v Testversuch der überprüft wird
     * @return Fragen, die in diesem Testversuch noch nicht verwendet werden und hinzugefügt werden sollen
     */
    public List<Integer> getQuestionsToAdd(TestVersuchDto v) {
        List<Integer> usedGroups = new Vector<>();

        // versuchsfragen in Map eintragen
        v.getBereiche().stream()
                .map(b -> b.getTestDetails())
                .flatMap(Collection::stream)
                .map(td -> td.getIdTestFrage())
                .forEach(id -> {
                    // Questions of the attempt that belong to no group of the current layout are
                    // ignored.
                    if (frageZuFragenGruppeMap.containsKey(id)) {
                        frageZuFragenGruppeMap.get(id).versuchsfragen.add(id);
                    }
                });

        Set<Integer> toAdd = new HashSet<>();
        // values() returns a group once for each question it holds, so the same group comes up
        // several times. The Set toAdd absorbs the repeats when anz is 0, and usedGroups skips
        // them otherwise.
        frageZuFragenGruppeMap.values().forEach(g -> {
            if (g.anz == 0) {
                if(g.versuchsfragen.size() < g.testfragen.size()) {
                    toAdd.addAll(g.testfragen.stream()
                            .filter(id -> ! g.versuchsfragen.contains(id))
                            .collect(Collectors.toList()));
                }
            } else {
                if (!usedGroups.contains(g.id)) {
                    List<Integer> idsRemaining = g.testfragen.stream()
                            .filter(id -> ! g.versuchsfragen.contains(id))
                            .collect(Collectors.toList());
                    // Example: anz 2, testfragen [5, 6, 7], and the attempt holds 5. Then n is 1,
                    // and either 6 or 7 is drawn at random. If n is zero or negative, the loop
                    // adds nothing.
                    int n = g.anz - g.versuchsfragen.size();
                    // Example: anz 4 with only three questions and none used gives n 4 against 3
                    // remaining, which fails.
                    if (n > idsRemaining.size()) {
                        throw new RuntimeException("Fragenzahlen passen nicht zusammen");
                    }
                   for(; n > 0; n--) {
                        int pos = (int) (Math.random() * idsRemaining.size());
                        // Removing the drawn id keeps the next draw from picking it again.
                        toAdd.add(idsRemaining.remove(pos));
                    }
                    usedGroups.add(g.id);
                }
            }
        });
        return toAdd.stream().collect(Collectors.toList());
    }
}
