/*
 * Gathers the files for one test and question, each tagged with the detail id it came from.
 */
package at.letto.testquestion.dto.testresult;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

@Getter
@Setter
@AllArgsConstructor
public class StudentFilesInTestDto {
    private List<StudentFileDto> files = new Vector<>();
    private String testName;
    private String qName;
    /**
     * Each path becomes a StudentFileDto with the same idDetail; a null list throws.
     */
    public void add(List<String> files, int idDetail) {
        this.files.addAll(files.stream().map(f->new StudentFileDto(f,idDetail)).collect(Collectors.toList()));
    }
}
