package at.letto.testquestion.dto.testresult;

import at.letto.tests.dto.FragenGruppierung;
import at.letto.tests.dto.TestFrageDto;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class HeaderResultsDto {
    private int id;
    private double points;
    private int index;         // Wie viele Fragen gab es bis jetzt im ganzen Testarchiv (gültig für alle Schülergruppen)
    private int indexGruppe;   // Wie viele Fragen habe ich in derselben Gruppe (ändert sich von Schülergruppe zu Schülergruppe)
    private int posInGruppe;   // Position in der Schülergruppe
    private int idGruppeFragen;
    private List<FrageResultDto> fragen;

    /**
     * Header for a single question. idGruppeFragen -1 marks it as ungrouped, and indexGruppe and
     * posInGruppe stay 0.
     */
    public HeaderResultsDto(TestFrageDto tf, int index) {
        this.id = tf.getId();
        this.points = tf.getPoints();
        this.idGruppeFragen = -1;
        this.index = index;
        this.fragen = new Vector<>();
        this.fragen.add(new FrageResultDto(tf.getId(),tf.getName()));
    }

    /**
     * Header for a question group. id is -1 and fragen holds every test question of the group, so
     * one header covers several questions.
     */
    public HeaderResultsDto(FragenGruppierung g,int index, int indexGruppe,int posInGruppe) {
        this.id = -1;
        this.fragen = g.getTestFragen().stream().map(f->new FrageResultDto(f.getId(),f.getName())).collect(Collectors.toList());
        this.points = g.getPoints();
        this.idGruppeFragen = g.getIdGruppe();
        this.index = index;
        this.indexGruppe = indexGruppe;
        this.posInGruppe = posInGruppe;
    }

}
