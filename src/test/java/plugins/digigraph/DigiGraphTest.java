/*
 * Tests the DigiGraph plugin and its signal classes. A configuration lists channels separated by
 * semicolons, each a signal type with an optional comma name, followed by colon-separated
 * parameters that are fixed values or variable names. The signals turn their parameters into bit
 * sequences and into voltages over time, and DigiGraph collects their variables, task text and
 * datasets.
 */
package plugins.digigraph;

import static org.junit.jupiter.api.Assertions.*;

import at.letto.math.VarHash;
import at.letto.math.calculate.CalcDoubleEinheit;
import at.letto.math.calculate.CalcLong;
import at.letto.math.einheiten.RechenEinheitNumeric;
import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.service.base.FileImageService;
import daten.database.Question;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import plugins.QuestionPlugin;

class DigiGraphTest {

    private static final int BLUE = 0xff0000ff, RED = 0xffff0000;

    @TempDir
    Path dir;

    /**
     * Each string becomes one parameter group split at commas, so "100000,8E1" gives the vector
     * [100000, 8E1].
     */
    private static Vector<Vector<String>> pars(String... groups) {
        Vector<Vector<String>> ret = new Vector<>();
        for (String g : groups) ret.add(new Vector<>(List.of(g.split(","))));
        return ret;
    }

    @Test
    void twoChannelsInTheImage() throws Exception {
        Question q = new Question();
        q.setMaxima("");
        q.setTestDataset("");
        var file = QuestionPlugin.newPlugin("DigiGraph", "D", "bit:10us:0xA5;uart:100000:0x48")
                .getImage("", q, new FileImageService(dir.toString(), "img"));
        BufferedImage bi = ImageIO.read(dir.resolve(file.getFilename()).toFile());
        // oszi2ch: 2 V/div, 20 us/div; bit 0 of 0xA5 is 1 (5 V in the upper band), the UART
        // start bit (10-20 us) is 0 V in the lower band
        assertEquals(BLUE, bi.getRGB(87, 47));
        assertEquals(RED, bi.getRGB(112, 372));
        assertEquals(RED, bi.getRGB(80, 247));
        DigiGraph d = (DigiGraph) QuestionPlugin.newPlugin("DigiGraph", "D", "bit:10us:0xA5");
        assertDoesNotThrow(() -> d.parseDrawParams(null, q, new PluginImageResultDto()), "no drawing parameters");
    }

    @Test
    void definitionGivesVarsAngabeAndDatasets() {
        // bit without parameters gets the default variables T and data, uart named TX takes the
        // variables baud and tx, and spi has a fixed 1 MHz and the variable m.
        DigiGraph d = (DigiGraph) QuestionPlugin.newPlugin("DigiGraph", "D", "bit;uart,TX:baud:tx;spi:1MHz:m");
        assertEquals(List.of("T", "data", "baud", "tx", "m"), d.getVars());
        assertEquals(", $T_{bit}={T}$, 8N1, $f_{Baud}={baud}$, $f={1000000,Hz}$", d.getAngabe(""));
        Question q = new Question();
        d.generateDatasets(q);
        // Each variable gives one line name;range;unit: T and baud get ranges with the units s and
        // Hz, and the data variables get R1:. with no unit.
        assertEquals("T;F2:1u-100u;s\ndata;R1:.;\nbaud;F2:1200-115200;Hz\ntx;R1:.;\nm;R1:.;", q.getDatasets());
    }

    @Test
    void bitTiming() {
        // Three bits of 1 us give a tmax of 3 us; bits go LSB first, so 0b110 gives 0 V in the
        // first slot, 5 V in the next two, and 0 V outside 0 to tmax.
        SignalBit b = new SignalBit("B", pars("1us", "0b110"));
        b.setWerte(new VarHash());
        assertEquals(3e-6, b.getTmax(), 1e-12);
        assertEquals(List.of(0.0, 5.0, 5.0, 0.0, 0.0), List.of(b.getSignal(0.5e-6), b.getSignal(1.5e-6),
                b.getSignal(2.5e-6), b.getSignal(3.5e-6), b.getSignal(-1e-6)));
        // Bit time and value come from variables: 5 is 0b101, and three bits of 2 us give 6 us.
        SignalBit v = new SignalBit("B", pars("tb", "x"));
        VarHash vars = new VarHash();
        vars.put("tb", new CalcDoubleEinheit(2e-6, new RechenEinheitNumeric(0, 0, 1)));
        vars.put("x", new CalcLong(5));
        v.setWerte(vars);
        assertEquals(6e-6, v.getTmax(), 1e-12);
        assertEquals(", $T_{bit}={tb}$", v.getAngabe(""));
    }

    @Test
    void uartFrameBits() {
        SignalUART u = new SignalUART(SignalUART.UARTMODE.UART, "TX", pars("100000,8E1", "0x48"));
        u.setWerte(new VarHash());
        // idle, start, 0x48 LSB first, even parity, stop, idle
        assertEquals(List.of(true, false, false, false, false, true, false, false, true, false, false, true, true), u.lineBits);
        // 13 line bits at 100000 baud, 10 us each, give 130 us.
        assertEquals(13e-5, u.getTmax(), 1e-12);
        SignalUART r = new SignalUART(SignalUART.UARTMODE.RS232, "TX", pars("1200,7O2", "0x41"));
        r.setWerte(new VarHash());
        // The 7 data bits of 0x41 go LSB first as 1,0,0,0,0,0,1; odd parity adds a 1 because 0x41
        // has two ones; two stop bits and idle follow.
        assertEquals(List.of(true, false, true, false, false, false, false, false, true, true, true, true, true), r.lineBits);
        // RS232 inverts the levels: the idle 1 in the first slot is -12 V, and the start bit 0 in
        // the second slot is +12 V.
        assertEquals(-12, r.getSignal(0.5 / 1200));
        assertEquals(12, r.getSignal(1.5 / 1200));
        // X is not a parity letter, so the constructor throws.
        assertThrows(RuntimeException.class, () -> new SignalUART(SignalUART.UARTMODE.UART, "TX", pars("9600,8X1", "1")));
    }

    @Test
    void i2cStartAndStop() {
        SignalI2C sda = new SignalI2C(SignalI2C.SIGNAL.SDA, "SDA", pars("100kHz", "0x50"));
        SignalI2C scl = new SignalI2C(SignalI2C.SIGNAL.SCL, "SCL", pars("100kHz", "0x50"));
        for (SignalI2C s : List.of(sda, scl)) {
            s.setWerte(new VarHash());
            // 13 slots of 10 us at 100 kHz.
            assertEquals(130e-6, s.getTmax(), 1e-12);
        }
        assertEquals(", $f={fb}$", new SignalI2C(SignalI2C.SIGNAL.SCL, "SCL", pars("fb", "0x50")).getAngabe(""));
        // start: SDA falls while SCL is high
        assertEquals(List.of(5.0, 5.0), List.of(sda.getSignal(-1e-6), scl.getSignal(-1e-6)));
        assertEquals(List.of(0.0, 5.0), List.of(sda.getSignal(1e-6), scl.getSignal(1e-6)));
        // first data bit (MSB of 0x50 is 0) and the ACK slot stay low
        assertEquals(0, sda.getSignal(15e-6));
        assertEquals(0, sda.getSignal(95e-6));
        // stop: SCL rises while SDA is low, then SDA rises
        assertEquals(List.of(0.0, 5.0), List.of(sda.getSignal(119e-6), scl.getSignal(119e-6)));
        assertEquals(List.of(5.0, 5.0), List.of(sda.getSignal(121e-6), scl.getSignal(121e-6)));
    }
}
