/*
 * Drives PluginHandler and LettoWeb without a server: plugin types are registered by name, and a
 * Question carries its plugins as a string of [PI name type "params"] entries that the handler
 * reads and rewrites. The first test adds, renames, retypes and configures a plugin, then checks
 * the preview image and the rebuilt string; the second checks the preview of LettoWeb.
 */
package melnoRa;

import static org.junit.jupiter.api.Assertions.*;

import at.letto.tools.ServerStatus;
import daten.database.Question;
import daten.database.TestDb;
import letto.config.application.ConfigApplication;
import org.junit.jupiter.api.Test;
import plugins.QuestionPlugin;
import plugins.template.ConfTemplateHandler;

class PluginHandlerTest {

    @Test
    void sessionOnAQuestion() throws Exception {
        // Both tests set debug mode, since either may run first.
        ServerStatus.isDebug = true;
        QuestionPlugin.registerPlugin("TestJSF", "plugins.testplugin.TestPluginJSF");
        QuestionPlugin.registerPlugin("Template", "plugins.template.TemplateInputAndConf");
        ConfigApplication.tempFilePath = System.getProperty("java.io.tmpdir");
        Question q = new Question();
        q.setMaxima("");
        q.setTestDataset("");
        // One plugin named A of type Freihand with parameters w40; init loads it as the current
        // plugin.
        q.setPlugins("[PI A Freihand \"w40\"]");
        LettoWeb bp = new LettoWeb();
        bp.setQ(q);
        PluginHandler h = new PluginHandler();
        TestDb.bean(h, "bp", bp);
        h.init();
        assertEquals("Freihand", h.getLoadedPlugin().getTyp());
        h.setPluginTyp("TestJSF");
        h.addPlugin();
        // The added TestJSF entry is listed as Plugin2.
        h.getPluginList().get("Plugin2").setName("Bild");
        // pluginChangeName rekeys the list, so the entry is found as Bild afterwards.
        h.pluginChangeName();
        h.getPluginList().get("Bild").setTempTyp("Template");
        h.pluginChange(h.getPluginList().get("Bild"));
        h.configPlugin(h.getPluginList().get("Bild"));
        assertEquals("template/confDial.xhtml", h.getConfDialView());
        ConfTemplateHandler conf = new ConfTemplateHandler(); // the bean CDI hands in the server
        // Set after configPlugin and before storePluginParams, which takes the answer farbe=rot
        // from it.
        TestDb.bean(h, "configHandler", conf);
        conf.setPlugin(h.getLoadedPlugin());
        conf.setAnswer("farbe=rot");
        h.storePluginParams();
        // the preview of the changed plugin is the session's temporary image
        assertTrue(h.getPluginImage().matches("<img src=\".*/tmp\\d+\\.png\\?\\d+\" alt=\"Plugin-Bild\" style=\"width:100%\"/>"), h.getPluginImage());
        // Plugin A is written back unchanged, followed by Bild with type Template and the answer
        // as parameters.
        assertEquals("[PI A Freihand \"w40\"],[PI Bild Template \"farbe=rot\"]", h.getPluginString());
        h.onClose();
    }

    @Test
    void previewShowsThePluginImages() {
        ServerStatus.isDebug = true;
        QuestionPlugin.registerPlugin("Test", "plugins.testplugin.TestPlugin");
        Question q = new Question();
        q.setMaxima("");
        q.setTestDataset("");
        q.setPlugins("[PI A Test \"\"]");
        LettoWeb bp = new LettoWeb();
        bp.setQ(q);
        bp.paintVorschau();
        // LettoWeb's preview points into pluginimages rather than at the temporary file of the
        // handler test.
        assertTrue(bp.getVorschau().matches("<img src=\"pluginimages/\\w+\\.png\" alt=\"Plugin-Bild\" style=\"width:100%\"/>"), bp.getVorschau());
    }
}
