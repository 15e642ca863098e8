/*
 * Checks two parsing rules. FileOnFileSystemDto removes the detail id 12 from an uploaded file's
 * name and flags names starting with "korr" as corrections. SchieberSetting reads
 * "label:value;label:value" and falls back to defaults for a half it cannot read.
 */
package at.letto.testquestion.dto.renderedQuestion;

import at.letto.tests.dto.TestDetailDto;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** File names of an uploaded file and the slider setting of a result screen. */
class RenderedQuestionRulesTest {

    @Test
    void fileNameWithoutTheDetailId() {
        TestDetailDto td = new TestDetailDto(12, 0, 0, 0, 0L, 0, null, null, null, null, null, null, null, null, null, null, null);
        // From "a_12_report_12.pdf" the part up to "_12_" and the trailing "_12" are dropped,
        // leaving "report.pdf".
        FileOnFileSystemDto f = new FileOnFileSystemDto("/up/a_12_report_12.pdf", td);
        assertEquals("report.pdf", f.getName());
        assertFalse(f.isKorr());
        assertEquals("report.pdf", new FileOnFileSystemDto("/up/12_report_12.pdf", td).getName());
        assertTrue(new FileOnFileSystemDto("/up/korr_a_12_x.pdf", td).isKorr());
    }

    @Test
    void sliderKeepsTheValidHalfOfABadDefinition() {
        SchieberSetting s = new SchieberSetting("kalt:-5;heiss:40");
        assertEquals("kalt", s.getMin());
        assertEquals(40.0, s.getMaxVal());
        // "kalt" has no value, so the minimum falls back to the label "Min." and 0, while the
        // readable maximum half is kept.
        s = new SchieberSetting("kalt;heiss:40");
        assertEquals("Min.", s.getMin());
        assertEquals(0.0, s.getMinVal());
        assertEquals("heiss", s.getMax());
        // An empty maximum half falls back to 100.
        assertEquals(100.0, new SchieberSetting("a:1;").getMaxVal());
    }
}
