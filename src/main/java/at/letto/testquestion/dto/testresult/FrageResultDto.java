/*
 * Pairs a test question id with its name for result headers.
 */
package at.letto.testquestion.dto.testresult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class FrageResultDto {
    private int idFrage;
    private String fragenName;
}
