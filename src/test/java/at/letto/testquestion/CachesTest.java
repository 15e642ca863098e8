/*
 * Checks the caches for calculated questions and for test contents against data built once by
 * Fragedaten.create. CacheQuestionCalc keeps results per question id, both by dataset number and
 * by dataset text. assertSame shows a cache hit and assertNotSame a fresh computation. CacheTest
 * returns the same TestInhaltDto for repeated loads of one test id and null for an unknown id.
 */
package at.letto.testquestion;

import static at.letto.testquestion.service.Fragedaten.ohm;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.testquestion.dto.renderedQuestion.QuestionInfo;
import at.letto.testquestion.service.Fragedaten;
import at.letto.tests.dto.TestInhaltDto;

/** The calculated questions by dataset number and by dataset, the test contents */
class CachesTest {

    @BeforeAll
    static void data() throws Exception {
        Fragedaten.create();
    }

    @Test
    void questionsByNumberAndByDataset() {
        CacheQuestionCalc c = new CacheQuestionCalc(10);
        int id = (int) ohm.getId();
        QuestionInfo n1 = c.load(id, 1, null, null);
        assertSame(n1, c.load(id, 1, null, null));
        // the dataset of number 1 is also kept under its text
        assertSame(n1, c.load(id, 1, n1.getDataset(), null));
        // a negative number is dataset 0
        assertSame(c.load(id, -1, null, null), c.load(id, 0, null, null));
        // A dataset given as text is cached under that text.
        QuestionInfo ds = c.load(id, -1, "U=10V;R=2Ohm", null);
        assertSame(ds, c.load(id, -1, "U=10V;R=2Ohm", null));
        // Two entries by number: 1, and 0, which also serves -1.
        assertEquals(2, c.load(id).getQForDsNr().size());
        // errors and random datasets are computed again
        assertNotSame(c.load(id, -1, "U=1;R=0", null), c.load(id, -1, "U=1;R=0", null));
        assertNotSame(c.load(id, -1, "U=12V", null), c.load(id, -1, "U=12V", null));
        assertEquals(3, c.load(id).getQForDataset().size());
    }

    @Test
    void testContents() {
        CacheTest<TestInhaltDto> c = new CacheTest<>(2);
        TestInhaltDto t = c.load(Fragedaten.t.getId());
        assertSame(t, c.load(Fragedaten.t.getId()));
        // Follows group, area and grouping down to the first test question, which must be the Ohm
        // question, worth 10 points.
        assertEquals(ohm.getId(), t.getGruppen().get(0).getBereiche().get(0).getGruppierungen().get(0).getTestFragen().get(0).getIdQuestion());
        assertEquals(10.0, t.getGruppen().get(0).getBereiche().get(0).getGruppierungen().get(0).getPoints());
        // CacheQuestionHtml loads by the same test id.
        assertEquals(t.getId(), new CacheQuestionHtml<TestInhaltDto>(2).load(t.getId()).getEigenschaften().getId());
        assertNull(c.load(-1));
    }
}
