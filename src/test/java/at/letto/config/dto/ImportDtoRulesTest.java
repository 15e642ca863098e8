/*
 * Tests two rules of the teacher import DTOs: the semicolon-separated class info line that
 * loadKlassenInfo builds, and the equals and hashCode results of the teacher and class DTOs.
 */
package at.letto.config.dto;

import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Rules of the import DTOs beside the teacher string: class info line and equality. */
class ImportDtoRulesTest {

    @Test
    void klassenInfoSkipsEmptyClassesAndWritesThePasswordOnlyWhenChanged() {
        LehrerImportSingleDto l = new LehrerImportSingleDto("mayer", "Mayer", "Max", "geheim");
        KlasseMitGegenstaenden k = new KlasseMitGegenstaenden("1a");
        k.getGegenstaende().add(new GegenstandImportDto(0, "m", "", 0, 0));
        k.getGegenstaende().add(new GegenstandImportDto(0, "e", "", 0, 0));
        l.getKlassen().add(k);
        l.getKlassen().add(new KlasseMitGegenstaenden("2b"));
        l.getKlassen().add(new KlasseMitGegenstaenden(""));
        // Expected fields are login, surname, first name, classes with their subjects, then
        // password; "2b" without subjects and the empty class name are left out, and the
        // constructor's password "geheim" is not written.
        assertEquals("mayer;Mayer;Max;1a:m,e;", l.loadKlassenInfo());
        l.setTempPassword("neu");
        // Only after setTempPassword does the last field hold a value.
        assertEquals("mayer;Mayer;Max;1a:m,e;neu", l.loadKlassenInfo());
        // The one-argument constructor leaves every other field empty, so only the separators
        // remain.
        assertEquals("x;;;;", new LehrerImportSingleDto("x").loadKlassenInfo());
    }

    @Test
    void equalityByNameAndSchoolOrSchoolYear() {
        LehrerImportDto a = new LehrerImportDto(1, 0, "Mayer", "", "", "", "", "");
        LehrerImportDto b = new LehrerImportDto(2, 0, "MAYER", "x", "", "", "", "");
        // The test expects defineLehrer to lowercase the name and prefix it with "l-", which makes
        // a and b equal although their ids, name case and second field differ.
        a.defineLehrer(true, 7);
        b.defineLehrer(true, 7);
        assertEquals("l-mayer", a.getName());
        // Comparing the two sets also needs equal hash codes.
        assertEquals(Set.of(a), Set.of(b));
        b.defineLehrer(false, 8);
        assertNotEquals(a, b);
        assertNotEquals(new LehrerImportSimpleDto(), new LehrerImportDto());

        // Surname and password differ, yet the test expects equality.
        assertEquals(new LehrerImportSingleDto("m", "A", "", ""), new LehrerImportSingleDto("m", "B", "", "pw"));

        KlasseImportDto k1 = new KlasseImportDto(1, 3, 0, 0, "1a", "EL", "", "", 3, null);
        KlasseImportDto k2 = new KlasseImportDto(2, 3, 5, 0, "1a", "ME", "", "", 4, null);
        assertEquals("3", k1.getSchulstufe());
        // Id, the third argument, department and the ninth argument differ, yet both objects and
        // their hash codes are expected to be equal.
        assertEquals(k1, k2);
        assertEquals(k1.hashCode(), k2.hashCode());
        k2.setIdSchuljahr(4);
        assertNotEquals(k1, k2);
    }
}
