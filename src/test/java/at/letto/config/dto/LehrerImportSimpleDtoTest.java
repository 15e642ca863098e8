/*
 * Tests how LehrerImportSimpleDto splits its teacher string into classes, subjects and lessons.
 * Each test builds its teacher through the helper lehrer, which sets the name and the string
 * before calling defineLehrer.
 */
package at.letto.config.dto;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The teacher string "klasse:geg1,geg2-klasse2:geg3" of the teacher import. */
class LehrerImportSimpleDtoTest {

    /**
     * defineLehrer runs after both setters and supplies school id 7 and department "EL", which the
     * assertions then read back.
     */
    private static LehrerImportSimpleDto lehrer(String name, String gegenstaende) {
        LehrerImportSimpleDto l = new LehrerImportSimpleDto();
        l.setName(name);
        l.setGegenstaende(gegenstaende);
        l.defineLehrer(7, "EL");
        return l;
    }

    @Test
    void classesSubjectsAndLessonsFromTheTeacherString() {
        // '-' separates classes, ':' starts a class's subjects and ',' separates them; the space
        // before "e" is expected to be trimmed, and "2b" adds no lesson, so both lessons belong to
        // 1a.
        LehrerImportSimpleDto l = lehrer("Mayer", "1a:m, e-2b");
        assertEquals("mayer", l.getName());
        assertEquals(7, l.getIdSchule());
        assertEquals(List.of("1a", "2b"), l.getKlassenList().stream().map(KlasseImportDto::getName).collect(Collectors.toList()));
        assertEquals("EL", l.getKlassenList().get(0).getAbteilung());
        assertEquals(List.of("m", "e"), l.getGegenstaendsList().stream().map(GegenstandImportDto::getKuerzel).collect(Collectors.toList()));
        assertEquals(2, l.getUnterrichtsList().size());
        assertEquals("1a", l.getUnterrichtsList().get(1).getKlasse());
        assertEquals("e", l.getUnterrichtsList().get(1).getGegenstand());
        assertEquals("mayer", l.getUnterrichtsList().get(1).getLehrer());
    }

    @Test
    void emptyStringStillGivesOneClassWithoutLessons() {
        // Even the empty string yields one class, named "", but no lessons.
        LehrerImportSimpleDto l = lehrer("x", "");
        assertEquals(1, l.getKlassenList().size());
        assertEquals("", l.getKlassenList().get(0).getName());
        assertEquals(0, l.getUnterrichtsList().size());
    }
}
