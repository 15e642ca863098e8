package daten.database;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QuestionVarsTest {

    @Test
    void datasetAndMaximaVariables() {
        Question q = new Question();
        q.setTestDataset("a=2;b=3");
        q.setMaxima("c: a*b;\nf(x):=x^2;\n/* Kommentar */");
        assertEquals(2.0, q.getVars().get("a").toDouble());
        assertEquals(java.util.Set.of("c"), q.getVarsMaxima().keySet());
        assertEquals(6.0, q.getMVars().get("c").toDouble());
    }
}
