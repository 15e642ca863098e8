/*
 * Checks result-DTO rules used for navigating results. Header lookups map a question id to its
 * archive position, either directly or through the grouping that holds it, and to its position in
 * a student's order. An attempt counts as blocked only when it is finished and its target points
 * are -1. Files are split into student files and corrections, and the zip names move the detail id
 * behind the file name.
 */
package at.letto.testquestion.dto.testresult;

import at.letto.tests.dto.FragenGruppierung;
import at.letto.tests.dto.TestFrageDto;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/** Rules of the result DTOs that the result navigation rests on. */
class ResultDtoRulesTest {

    @Test
    void questionPositionInTheArchiveAndInTheStudentsOrder() {
        FragenGruppierung fg = new FragenGruppierung();
        fg.setIdGruppierung(9);
        fg.getTestFragen().add(new TestFrageDto(21, 0, 0, 1, 9, 1, "a"));
        fg.getTestFragen().add(new TestFrageDto(22, 0, 0, 1, 9, 1, "b"));
        TestGruppeResultsDto g = new TestGruppeResultsDto();
        // A single question 10 at position 3, then grouping 9 holding questions 21 and 22 at
        // position 1; a grouping header reports id -1.
        g.getHeader().add(new HeaderResultsDto(new TestFrageDto(10, 0, 0, 2, 0, 0, "x"), 3));
        g.getHeader().add(new HeaderResultsDto(fg, 1, 1, 0));
        assertEquals(-1, g.getHeader().get(1).getId());
        assertEquals(3, g.findFragenPos(10));
        // Question 22 is found inside the grouping and gets the grouping's position 1.
        assertEquals(1, g.findFragenPos(22));
        assertEquals(-1, g.findFragenPos(99));
        // The student's order lists archive positions. Position 1 of question 22 is the second
        // entry of [3, 1, 2], giving 2. In [3,x,1] it is the third, so x still takes a slot.
        assertEquals(2, g.findFragenPosStudent(22, "[3, 1, 2]"));
        assertEquals(3, g.findFragenPosStudent(22, "[3,x,1]"));
        // An empty order or an unknown question gives -1.
        assertEquals(-1, g.findFragenPosStudent(10, ""));
        assertEquals(-1, g.findFragenPosStudent(99, "[3]"));
    }

    @Test
    void blockedAttemptsAndStudentFiles() {
        VersuchResultDto v = new VersuchResultDto();
        v.setFinished(true);
        assertFalse(v.isBlocked());
        v.setPunkteSoll(-1.0);
        // Finished with target points -1 is blocked; once unfinished it is not.
        assertTrue(v.isBlocked());
        v.setFinished(false);
        assertFalse(v.isBlocked());

        DetailResultlDto d = new DetailResultlDto();
        assertTrue(d.getStudentFiles().isEmpty());
        // Files whose name starts with "korr_" go to the corrections and the rest to the student
        // files.
        d.setFiles(List.of("up/7_bericht.pdf", "up/korr_7_bericht.pdf"));
        assertEquals(List.of("up/7_bericht.pdf"), d.getStudentFiles());
        assertEquals(List.of("up/korr_7_bericht.pdf"), d.getKorrFiles());

        StudentFilesInTestDto s = new StudentFilesInTestDto(new Vector<>(), "Test", "Frage");
        s.add(d.getFiles(), 7);
        // "7_bericht.pdf" becomes "bericht_7.pdf"; the correction keeps its "korr_" prefix in
        // front.
        assertEquals(List.of("bericht_7.pdf", "korr_bericht_7.pdf"), s.getFiles().stream().map(StudentFileDto::getZipName).toList());
    }
}
