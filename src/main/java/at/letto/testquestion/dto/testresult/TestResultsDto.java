/*
 * Top-level results of one test: its name, a student-groups flag, and the per-group tables.
 */
package at.letto.testquestion.dto.testresult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@AllArgsConstructor
public class TestResultsDto {
    private List<TestGruppeResultsDto> gruppen;
    private String name;
    private boolean schuelerGruppen;
}
