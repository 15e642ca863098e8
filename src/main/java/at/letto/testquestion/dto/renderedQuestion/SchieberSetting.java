/*
 * Parses slider settings of the form "name:value;name:value" into a minimum label and value and a
 * maximum label and value. The defaults are "Min." 0 and "Max." 100. For example, "Low:-5;High:20"
 * gives min "Low" at -5 and max "High" at 20.
 */
package at.letto.testquestion.dto.renderedQuestion;

import letto.components.Msg;

import lombok.Getter;
import lombok.Setter;

/** Klasse für die Schiebereinstellungen einer Frage
 * Format: "name:wert;name:wert"
 *          x[0].split(":") Minimum
 *          x[1].split(":") Maximum
 */
@Getter
@Setter
public class SchieberSetting {

    String min = "Min.";
    double minVal = 0.0;
    String max = "Max.";
    double maxVal = 100.0;

    /** Konstruktor mit String. Wird eine falsche Definition übergeben, so wird dies mit Msg.err() angezeigt !!
     */
    public SchieberSetting(String inp) {
        // Null, empty or input without exactly two ';'-separated parts silently keeps the
        // defaults.
        if (inp==null || inp.isEmpty()) return;   // Default
        String[] x = inp.split(";");
        if (x.length!=2) return;    // Default
        String errMsg = "";
        try {
            // A part that fails to parse leaves its defaults in place and adds a note to errMsg,
            // so both faulty parts are reported together in one Msg.err call.
            Paar p = new Paar(x[0]);
            if (p.name!=null) {
                min = p.name;
                minVal = p.val;
            }
            else errMsg = "Fehlerhafte Minimalwert-Definition: (" + x[0] + ") ";
            p = new Paar(x[1]);
            if (p.name != null) {
                max = p.name;
                maxVal = p.val;
            }
            else errMsg += "Fehlerhafte Maximalwert-Definition: (" + x[1] + ") ";
        } catch (Exception e) {
            Msg.err("Fehlerhafte Definition der Schiebereinstellungen!", "");
            return;
        }
        if (!errMsg.isEmpty()) Msg.err("Fehlerhafte Definition der Schiebereinstellungen!", errMsg);
    }

    public SchieberSetting() {
    }


    /**
     * Splits one "name:value" part at ':'. A missing colon or an unparsable number sets name to
     * null, which the caller treats as an invalid part. Text after a second colon is ignored.
     */
    class Paar {
        String name = "";
        double val = 0.0;

        public Paar (String inp) {
            String[] s1 = inp.split(":");
            try {
                name = s1[0];
                val = Double.parseDouble(s1[1]);
            } catch (Exception e) {
                name = null;
            }
        }
    }
}
