package at.letto.tests.service;

import at.letto.dto.enums.Score;
import at.letto.globalinterfaces.IdEntity;
import at.letto.testquestion.CacheQuestionCalc;
import at.letto.testquestion.CacheTest;
import at.letto.testquestion.dto.ColorDefs;
import at.letto.testquestion.dto.TestAntwortDto;
import at.letto.testquestion.dto.TestAntwortSqDto;
import at.letto.testquestion.repository.TestDetailRepository;
import at.letto.testquestion.repository.TestsRepository;
import at.letto.tests.dto.FragenGruppierung;
import at.letto.tests.dto.TestBereichDto;
import at.letto.tests.dto.TestDetailDto;
import at.letto.tests.dto.TestEigenschaftsDto;
import at.letto.tests.dto.TestFrageDto;
import at.letto.tests.dto.TestGruppeDto;
import at.letto.tests.dto.TestInhaltDto;
import at.letto.tools.LettoConfigDto;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import testEjb.InfoObject;

/**
 * Tests: Inhalte laden, Fragen vorbereiten, Feedback zur Bewertung
 */
public class TestsService {

    private final TestsRepository testsRepository;
    private final TestDetailRepository testDetailRepository;
    /** Inhalte der Tests */
    private final CacheTest<TestInhaltDto> cacheTest = new CacheTest<>(100);
    /** berechnete Fragen je Datensatz */
    private final CacheQuestionCalc cacheQuestionCalc = new CacheQuestionCalc(1000);

    public TestsService(TestsRepository testsRepository, TestDetailRepository testDetailRepository) {
        this.testsRepository = testsRepository;
        this.testDetailRepository = testDetailRepository;
    }

    /**
     * bereitet die Fragen des Tests vor: jede Frage mit ihrem Datensatz 0 und die Frage jedes
     * Testdetails mit seinem Datensatz kommen in den Cache; meldet den Fortschritt an info
     */
    public void prepareTestFragen(int idTest, InfoObject info, LettoConfigDto config) {
        TestInhaltDto t = cacheTest.load(idTest);
        if (t == null) {
            info.setInfo("FINISHED:Test " + idTest + " nicht gefunden");
            return;
        }
        List<TestFrageDto> fragen = new Vector<>();
        t.getGruppen().forEach(g -> g.getBereiche().forEach(b -> b.getGruppierungen().forEach(gr -> fragen.addAll(gr.getTestFragen()))));
        List<TestDetailDto> details = testDetailRepository.findTestDetailsByTestId(idTest);
        int n = fragen.size() + details.size(), i = 0;
        for (TestFrageDto f : fragen) {
            cacheQuestionCalc.load((int) f.getIdQuestion(), 0, null, config);
            info.setInfo("Frage " + ++i + " von " + n);
        }
        for (TestDetailDto td : details) {
            cacheQuestionCalc.load((int) td.getIdQuestion(), -1, td.getDataset(), config);
            info.setInfo("Frage " + ++i + " von " + n);
        }
        info.setInfo("FINISHED");
    }

    /** Feedback zur Bewertung durch den Lehrer, leer ohne Bewertung */
    public String getFeedback(Score bewertung) {
        if (bewertung == null) return "";
        switch (bewertung) {
            case RICHTIG:     return "Richtig!";
            case TEILRICHTIG: return "Teilweise richtig";
            case FALSCH:      return "Falsch";
            default:          return "";
        }
    }

    /**
     * Hintergrundfarbe zur Antwort: die Bewertung durch den Lehrer in kräftigen Farben, sonst die
     * erreichten Punkte gegen die erreichbaren, grau für eine leere oder nicht bewertbare Antwort
     */
    public String getFeedbackColor(TestAntwortDto input) {
        Score b = input.getBewertung();
        if (b == Score.RICHTIG) return ColorDefs.GREEN_L;
        if (b == Score.TEILRICHTIG) return ColorDefs.YELLOW_L;
        if (b == Score.FALSCH) return ColorDefs.RED_L;
        double soll = input.getSqAntworten().stream().mapToDouble(sq -> sq.getSoll() == null ? 0 : sq.getSoll()).sum();
        if (soll <= 0 || input.getSqAntworten().stream().allMatch(TestAntwortSqDto::isEmpty)) return ColorDefs.GREY;
        if (input.getPoints() >= soll - 1e-8) return ColorDefs.GREEN;
        return input.getPoints() > 0 ? ColorDefs.YELLOW : ColorDefs.RED;
    }

    /**
     * lädt den Inhalt des Tests aus der Datenbank: Eigenschaften mit der Lizenz und die Gruppen mit
     * ihren Bereichen, deren Fragen nach Fragengruppen (0 = ohne Fragengruppe) geordnet sind
     */
    public IdEntity loadTestInhaltFromDatabase(int id) {
        TestEigenschaftsDto e = testsRepository.findTestEigenschaftenById(id).orElse(null);
        if (e == null) return null;
        e.setLizenz(testsRepository.findLicenseForTest(e.getIdLk()).orElse(""));
        List<TestGruppeDto> gruppen = testsRepository.findTestGruppen(id);
        List<TestBereichDto> bereiche = testsRepository.findTestBereiche(id);
        Set<Integer> ids = new HashSet<>();
        bereiche.forEach(b -> ids.add(b.getId()));
        for (TestFrageDto f : testsRepository.findTestFragen(ids)) {
            TestBereichDto b = bereiche.stream().filter(x -> x.getId() == f.getIdTestGruppe()).findFirst().get();
            FragenGruppierung gr = b.getGruppierungen().stream().filter(x -> x.getIdGruppierung() == f.getGruppierung()).findFirst().orElse(null);
            if (gr == null) {
                gr = new FragenGruppierung();
                gr.setIdGruppierung(f.getGruppierung());
                gr.setAnz(f.getAnzahlInGruppe());
                gr.setPoints(f.getPoints());
                b.getGruppierungen().add(gr);
            }
            gr.getTestFragen().add(f);
        }
        for (TestGruppeDto g : gruppen)
            for (TestBereichDto b : bereiche) if (b.getIdParent() == g.getId()) g.getBereiche().add(b);
        return new TestInhaltDto(id, e, gruppen);
    }
}
