/*
 * Holds one question's result within a test attempt. Its file paths are split on demand into the
 * student's own uploads and correction files, depending on whether a path contains "/korr_".
 */
package at.letto.testquestion.dto.testresult;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class DetailResultlDto {
    private int id;
    private int idTestVersuch;
    private int idTestFrage;
    private int idFragenGruppe;
    private String colorClass;
    private Double points;
    private int bpNr;
    private String fragenName;
    private String feedbackDocument;
    private List<String> files;
    /**
     * There is no setter because the getter always derives the value from files on each call.
     */
    @Setter(AccessLevel.NONE)
    private List<String> studentFiles;
    @Setter(AccessLevel.NONE)
    private List<String> korrFiles;
    private String user;

    public List<String> getStudentFiles() {
        // Dateien des Schülers, ohne Korrekturdateien
        if (files==null) return new Vector<>();
        // A path goes to exactly one of the two lists; e.g. "a/korr_1.pdf" goes to getKorrFiles
        // and "a/1.pdf" comes here. Each call builds a new list.
        return files.stream().filter(f->!f.contains("/korr_")).collect(Collectors.toList());
    }

    public List<String> getKorrFiles() {
        // nur die Korrekturdateien
        if (files==null) return new Vector<>();
        return files.stream().filter(f->f.contains("/korr_")).collect(Collectors.toList());
    }
}
