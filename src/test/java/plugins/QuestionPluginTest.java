/*
 * Exercises the plugin registry of QuestionPlugin and the images its Test plugin renders. The
 * @BeforeAll step builds the registry and registers the three test types by name, and every test
 * then creates plugins by those names through newPlugin or loadPlugins. Images go through a
 * FileImageService rooted in the temporary directory with the URL prefix img, and the tests read
 * the written PNG back from there to check single pixels.
 */
package plugins;

import static org.junit.jupiter.api.Assertions.*;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.VarHash;
import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.service.base.FileImageService;
import at.letto.tools.ServerStatus;
import daten.database.Question;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.imageio.ImageIO;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import plugins.freihand.Freihand;
import plugins.testplugin.TestPlugin;
import plugins.testplugin.TestPluginJSF;
import plugins.testplugin.TestPluginLE;

class QuestionPluginTest {

    /**
     * ARGB colours as getRGB returns them; the top byte ff is full opacity.
     */
    private static final int BLUE = 0xff0000ff, GRAY = 0xffc0c0c0;

    @TempDir
    Path dir;

    @BeforeAll
    static void registry() {
        ServerStatus.isDebug = true;
        QuestionPlugin.main();
        // another test may have built the registry without the debug mode
        QuestionPlugin.registerPlugin("Test", "plugins.testplugin.TestPlugin");
        QuestionPlugin.registerPlugin("TestLE", "plugins.testplugin.TestPluginLE");
        QuestionPlugin.registerPlugin("TestJSF", "plugins.testplugin.TestPluginJSF");
    }

    private static Question question(String plugins) {
        Question q = new Question();
        q.setMaxima("");
        q.setTestDataset("");
        q.setPlugins(plugins);
        return q;
    }

    /**
     * Renders the Test plugin with the given configuration and reads the PNG back by the file name
     * the service reported, which is relative to dir.
     */
    private BufferedImage image(String config, String params) throws Exception {
        ImageService service = new FileImageService(dir.toString(), "img");
        QuestionPlugin pi = QuestionPlugin.newPlugin("Test", "A", config);
        String filename = pi.getImage(params, question(""), service).getFilename();
        return ImageIO.read(dir.resolve(filename).toFile());
    }

    @Test
    void mainBuildsTheRegistry() {
        List<String> types = List.of(QuestionPlugin.getPlugins());
        assertTrue(types.containsAll(List.of("DigiGraph", "Graph", "Freihand", "Plot")));
        assertFalse(types.contains("Wsr"));
        assertInstanceOf(Freihand.class, QuestionPlugin.getJavascriptPlugins().get(0));
        assertTrue(QuestionPlugin.getCssLibs().stream().allMatch(l -> l.getName().endsWith(".css")));
    }

    @Test
    void loadPluginsReadsBothForms() {
        // Square-bracket form: the keys keep the order of the definitions, and getTag gives back
        // the definition text.
        var square = QuestionPlugin.loadPlugins("[PI A Test \"paint:e\"],[PI B Freihand \"w40\"]");
        assertEquals(List.of("A", "B"), List.copyOf(square.keySet()));
        assertEquals("[PI A Test \"paint:e\"]", square.get("A").getTag());
        assertInstanceOf(Freihand.class, square.get("B"));
        // Angle-bracket form: the quoted part becomes the configuration.
        var angle = QuestionPlugin.loadPlugins("<PI A Test \"x=1\">,<PI B TestJSF \"\">");
        assertEquals("x=1", angle.get("A").getConfig());
        assertInstanceOf(TestPluginJSF.class, angle.get("B"));
    }

    @Test
    void registryRules() {
        // An unknown type such as Nix drops only its own definition.
        assertEquals(List.of("B"), List.copyOf(QuestionPlugin.loadPlugins("[PI A Nix \"\"],[PI B Test \"\"]").keySet()));
        // The repeated name A keeps its first place in the key order, while the later TestLE
        // definition replaces the value.
        var clash = QuestionPlugin.loadPlugins("[PI A Test \"a\"],[PI B Test \"b\"],[PI A TestLE \"c\"]");
        assertEquals(List.of("A", "B"), List.copyOf(clash.keySet()));
        assertInstanceOf(TestPluginLE.class, clash.get("A"));
        // A class that is not a plugin is refused with false.
        assertFalse(QuestionPlugin.registerPlugin("Str", "java.lang.String"));
        assertEquals("TestLE", clash.get("A").clone().getTyp());
        assertTrue(clash.get("B").getHelp().contains("paint"));
    }

    @Test
    void jarPluginIsLoaded() throws Exception {
        // Writes a subclass of TestPlugin and compiles it against the classes of QuestionPlugin
        // and the test class path, where run returns 0 on success; the jar then holds only that
        // class file.
        Path src = Files.writeString(Files.createDirectories(dir.resolve("jarplugin")).resolve("JarPlugin.java"),
                "package jarplugin; public class JarPlugin extends plugins.testplugin.TestPlugin {"
                + " public JarPlugin(String n, String p) { super(n, p); } }");
        String cp = new File(QuestionPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + File.pathSeparator + System.getProperty("java.class.path");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, src.toString()));
        File jar = dir.resolve("plugin.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("jarplugin/JarPlugin.class"));
            out.write(Files.readAllBytes(dir.resolve("jarplugin/JarPlugin.class")));
        }
        // A jar path that does not exist gives false.
        assertFalse(QuestionPlugin.loadPlugin(dir.resolve("none.jar").toString(), "JarPI", "jarplugin.JarPlugin"));
        assertTrue(QuestionPlugin.loadPlugin(jar.toString(), "JarPI", "jarplugin.JarPlugin"));
        assertEquals("jarplugin.JarPlugin", QuestionPlugin.newPlugin("JarPI", "J", "").getClass().getName());
    }

    @Test
    void pngOfTheTestPlugin() throws Exception {
        ImageService service = new FileImageService(dir.toString(), "img");
        Question q = question("");
        var file = QuestionPlugin.newPlugin("Test", "A", "").getImage("", q, service);
        // The URL is the prefix img, a slash and the file name.
        assertEquals("img/" + file.getFilename(), file.getUrl());
        assertEquals(BLUE, ImageIO.read(dir.resolve(file.getFilename()).toFile()).getRGB(100, 200));
        // XML entities and surrounding quotes of the parameters are removed: the same image
        assertEquals(file.getFilename(), QuestionPlugin.newPlugin("Test", "A", "").getImage("&quot;&quot;", q, service).getFilename());
        LettoQuestion other = new LettoQuestion() {
            public VarHash getVars() { return new VarHash(); }
            public VarHash getMVars() { return new VarHash(); }
            public VarHash getVarsMaxima() { return new VarHash(); }
            public String getMaxima() { return ""; }
            public void addDataset(String name, String def, String einheit, boolean overwrite) { }
        };
        file = QuestionPlugin.newPlugin("Test", "A", "").getImage("", other, service);
        assertEquals(BLUE, ImageIO.read(dir.resolve(file.getFilename()).toFile()).getRGB(100, 200), "a question that is not the database's");
    }

    @Test
    void errorImagesInsteadOfAHang() throws Exception {
        // For each of these configurations the plugin delivers the gray error image instead of its
        // drawing.
        for (String config : new String[] {"paint:r", "paint:e", "paint:s", "paint:t"})
            assertEquals(GRAY, image(config, "").getRGB(20, 300), config);
        QuestionPlugin pi = QuestionPlugin.newPlugin("Test", "A", "drawparams:r");
        // A failure in drawparams yields a file name that begins with fail_.
        assertTrue(pi.getImage("", question(""), new FileImageService(dir.toString(), "img")).getFilename().startsWith("fail_"));
    }

    @Test
    void svgTikzAndScaledPaint() {
        QuestionPlugin pi = QuestionPlugin.newPlugin("Test", "A", "");
        Question q = question("");
        String svg = pi.getSVGImage("", q, new PluginImageResultDto());
        assertTrue(svg.contains("stroke:blue") && svg.contains("<rect x=\"100\" width=\"400\" height=\"400\" y=\"100\""), svg);
        String tikz = pi.getTikzImage("", q, new PluginImageResultDto());
        // TikZ coordinates and line width in centimetres, the colour given as RGB values from 0 to
        // 255.
        assertTrue(tikz.contains("\\draw[color={rgb,255:red,0;green,0;blue,255},line width=0.100cm] (10.000,30.000) -- (50.000,30.000)"), tikz);
        assertTrue(tikz.startsWith("\\begin{tikzpicture}") && tikz.endsWith("\\end{tikzpicture}\n"));
        // paint draws onto any Graphics2D at the size it is given, here 800 by 600.
        BufferedImage bi = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        pi.paint(bi.createGraphics(), 800, 600, "", q, new PluginImageResultDto());
        assertEquals(BLUE, bi.getRGB(150, 300));
    }

    @Test
    void freihandInTheQuestion() {
        Question q = question("[PI F Freihand \"w150\"],[PI A Test \"\"]");
        // The Freihand width w150 is reported as 100 percent.
        assertEquals(100, q.getPluginList().get("F").getImageWidthProzent());
        String context = q.getPluginContext();
        // The context is JavaScript that assigns a JSON array of plugin DTOs to window.pluginDtos;
        // F, defined first, has nr 0.
        assertTrue(context.startsWith("window.pluginDtos=[{") && context.endsWith("}];"), context);
        assertTrue(context.contains("\"name\":\"F\",\"params\":\"w150\",\"nr\":0"), context);
    }
}
