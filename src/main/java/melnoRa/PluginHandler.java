package melnoRa;

import at.letto.ServerConfiguration;
import at.letto.globalinterfaces.ImageService;
import at.letto.math.plugins.PluginDto;
import at.letto.math.plugins.QuestionPluginJavascript;
import at.letto.service.base.TempImageService;
import at.letto.testquestion.handler.ExecTimer;
import at.letto.tools.dto.FileDTO;
import at.letto.tools.threads.LettoTimer;

import daten.database.Question;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.enterprise.context.SessionScoped;
import javax.faces.event.AjaxBehaviorEvent;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.config.application.ConfigApplication;

import org.primefaces.PrimeFaces;

import plugins.PluginHandlerConfig;
import plugins.QuestionPlugin;

/**
 * <h1>Handler für die Plugins einer Frage</h1>
 * <p>
 * Die Methode <code>loadPlugins</code> lädt die Plugins der Frage und öffnet über die javascript-Funktion openDialog(id) das Fenster pluginDial.<br/>
 * </p>
 */
@Named("plugin")
@SessionScoped
public class PluginHandler implements Serializable {
  @PersistenceContext
  private EntityManager em;

  @Resource
  private UserTransaction utx;

  @Inject
  private LettoWeb bp;
  @Inject
  private ConfigApplication configApplication;

  private static final long serialVersionUID = -1952373215759756336L;

  /**
   * Web-Darstellung des Vorschaubildes des gerade geladenen Plugins
   */
  private String pluginImage;

  /**
   * Enthält das gerade geladene Plugin
   */
  private QuestionPlugin loadedPlugin;

  /** Enthält den DatensatzDTO vom Plugin für die Variante, die in der Vorschau auf die Frage angezeigt wird */
  private PluginDto pluginDto;

  /**
   * View des Konfigurationsdialogs des Plugins
   */
  private String confDialView = "";

  /**
   * Liste aller Plugins der Frage, nach dem Namen des Plugins abgelegt. Mit getPluginString wird daraus der String für die Frage erzeugt.
   */
  private LinkedHashMap<String, QuestionPlugin> pluginList;

  /**
   * Konfigurationshandler des Plugins, dessen Konfigurationsdialog gerade geöffnet ist
   */
  private PluginHandlerConfig configHandler;

  /**
   * Typ des Plugins, das mit addPlugin eingefügt wird
   */
  private String pluginTyp;

  private TempImageService tempPluginService;

  /**
   * Only a QuestionPluginJavascript can load a DTO. For any other plugin or on failure, pluginDto
   * keeps its previous value.
   */
  private void loadPluginDto() {
    ImageService imageService = ServerConfiguration.service.getPluginImageService();
    try {
      pluginDto = ((QuestionPluginJavascript)loadedPlugin).loadPluginDto("input;", bp.getQ(), imageService, 0);
      pluginDto.setPig(false);
      pluginDto.setResult(true);
    } catch (Exception ignored) { }
  }

  /**
   * Bei Focuswechsel
   *
   * @param pi PluginInfo des Plugins welches mit Focus belegt werden soll
   */
  public void pluginFocus(QuestionPlugin pi) {
    loadPluginImage(pi);
  }

  /**
   * Change Plugin zum Typ des Parameters
   *
   * @param typ Typ des Plugins in das gewechselt werden soll
   */
  public void pluginChangeTyp(String typ) {
    // These are cleared first so a failed type change leaves no plugin or image from before.
    loadedPlugin = null;
    pluginImage = "";
    try {
      bp.getQ().loadPlugins();

      String name = QuestionPlugin.getPluginClassName(typ);
      Class<?> c = Class.forName(name);
      Constructor<?> constructor = c.getConstructor(String.class, String.class);
      // The helper instance gets a fixed name and empty config and is not put into pluginList.
      loadedPlugin = (QuestionPlugin) constructor.newInstance("PluginHelp", "");
    } catch (Exception ex) {

    }

  }

  /**
   * Bei Focuswechsel
   *
   * @param pi PluginInfo des Plugins welches durch diese Methode mit Bild belegt werden soll
   */
  public void pluginChange(QuestionPlugin pi) {
    loadPluginImage(pi);
  }

  /**
   * Name update<br/>
   * geht alle Elemente der Liste durch und tauscht über Key und Name des Plugins<br/>
   */
  public void pluginChangeName() {
    // Keys are collected first because changing the map while iterating keySet throws
    // ConcurrentModificationException. Renamed entries move to the end of the order. A duplicate
    // name overwrites the earlier entry.
    List<String> change = new Vector<>();

    pluginList.keySet().forEach(k -> {
      if (!k.equals(pluginList.get(k).getName())) {
        change.add(k);
      }
    });
    change.forEach(k -> {
      QuestionPlugin x = pluginList.remove(k);
      pluginList.put(x.getName(), x);
    });

  }

  /**
   * call Plugin help
   *
   * @param pi Plugin für das Hilfe angezeigt werden soll
   */
  public void pluginHelp(QuestionPlugin pi) {
    try {
      String name = QuestionPlugin.getPluginClassName(pi.getTempTyp());
      Class.forName(name);
      // The help topic is "/" and the plugin type, as HelpBean.reload expects; an unknown type opens nothing.
      PrimeFaces.current().executeScript("openHelpInBrowser('/" + pi.getTempTyp() + "')");
    } catch (Exception ignored) {

    }
  }

  /**
   * Konfigurations-Dialog des Plugins öffnen
   *
   * @param pi
   */
  public void configPlugin(QuestionPlugin pi) {
    // Plugins without a config dialog resource are ignored and no state changes.
    if (pi.getJsfRessourceConfigDialog() == null || pi.getJsfRessourceConfigDialog().isEmpty()) {
      return;
    }
    loadedPlugin = pi;
    // A successful loadPluginImage replaces loadedPlugin with a new instance built from pi.
    if (pluginImage == null || pluginImage.isEmpty()) {
      loadPluginImage(pi);
    }
    confDialView = pi.getJsfRessourceConfigDialog();
    configHandler = pi.getPluginHandlerConfig();
    if (configHandler != null) {
      configHandler.setPlugin(pi);
    }
  }

  /**
   * Die Konfigurationsdaten des gerade geladenen Plugins holen
   *
   * @return den String mit allen Parametern, die für das Plugin notwendig sind, oder "" ohne Konfigurationshandler<br/>
   */
  public String getConfDialParam() {
    if (configHandler == null) {
      return "";
    }
    return configHandler.getAnswer();
  }

  /**
   * Speichert den Konfig-String dauerhaft für die Klasse
   */
  public void storePluginParams() {
    // Needs a loaded plugin. Without a config handler an empty config is stored.
    loadedPlugin.setTempConfig(getConfDialParam());
  }

  /**
   * Lädt ein Vorschaubild für Plugin
   *
   * @param plugin Die Vorschau von diesem Plugin wird geladen
   */
  @SuppressWarnings("unchecked")
  public void loadPluginImage(QuestionPlugin plugin) {
    pluginImage = "";
    Question q = bp.getQ();
    // With no plugin given, the first entry in insertion order is used; an empty or null list
    // leaves the image empty.
    if (plugin == null) {
      try {
        Map.Entry<String, QuestionPlugin> x = (Map.Entry<String, QuestionPlugin>) pluginList.entrySet()
            .toArray()[0];
        plugin = x.getValue();
      } catch (Exception ignored) { }
    }

    if (plugin == null) return;

    String name = QuestionPlugin.getPluginClassName(plugin.getTempTyp());
    try {
      Class<?> c = Class.forName(name);
      Constructor<?> constructor = c.getConstructor(String.class, String.class);
      // A fresh instance from name and temp config replaces the entry under that name.
      // LinkedHashMap keeps the existing position.
      loadedPlugin = (QuestionPlugin) constructor.newInstance(plugin.getName(), plugin.getTempConfig());
      pluginList.put(loadedPlugin.getName(), loadedPlugin);

      ImageService imgService = getTempPluginImageService();
      FileDTO img = loadedPlugin.getImage("", q, imgService);
      pluginImage = ImageService.getImageWeb(img, true);

      // jetzt die Daten holen für den Vorschaumodus
      loadPluginDto();
    } catch (Exception ignored) {
    }
  }

  /**
   * Created once per session with a time-stamped file name. If creation fails, the shared service
   * is returned and nothing is cached, so the next call tries again.
   */
  public ImageService getTempPluginImageService() {
    if (tempPluginService!=null) return tempPluginService;
    try {
      tempPluginService = new TempImageService(ConfigApplication.tempFilePath, ConfigApplication.tempWebPath, "tmp"+new Date().getTime()+".png");
    } catch (Exception e) {
      return ConfigApplication.pluginImageService;
    }
    return tempPluginService;
  }


  /**
   * Liefert den String um das Plugin in der Datenbank zu speichern
   *
   * @return
   */
  public String getPluginString() {
    // Entries are joined by commas, each as [PI name type "config"], e.g. [PI Plugin1 Typ "a=1"].
    // The replace splits any "] inside the config so that sequence only ends an entry. A null
    // config throws.
    StringBuilder sb = new StringBuilder();
    for (QuestionPlugin x : pluginList.values()) {
      if (sb.length() > 0) {
        sb.append(",");
      }
      sb.append("[PI ");
      sb.append(x.getName() + " ");
      sb.append(x.getTempTyp() + " ");
      sb.append("\"" + x.getTempConfig()
          .trim()
          .replaceAll("\"]", "\" ]") // Blank vor eckiger Klammer
          + "\"");

      sb.append("]");
    }
    return sb.toString();
  }

  /**
   * Fügt ein neues Plugin in die Liste ein
   * <p>
   * Annahme: Der Typ des Plugins ist in pluginTyp geladen<br/>
   */
  public void addPlugin() {
    QuestionPlugin plugin = null;

    String name = QuestionPlugin.getPluginClassName(pluginTyp);
    try {
      Class<?> c = Class.forName(name);
      Constructor<?> constructor = c.getConstructor(String.class, String.class);
      // With two plugins the default is "Plugin3"; a taken name gets underscores, "Plugin3_",
      // "Plugin3__". An unknown or null pluginTyp adds nothing.
      String piName = "Plugin" + (pluginList.size() + 1); // Namen vorgeben
      if (pluginList.containsKey(piName)) // aber den Namen vorsichtshalber vergrößern damit er noch nicht existiert !
      {
        while (pluginList.containsKey(piName)) {
          piName = piName + "_";
        }
      }
      plugin = (QuestionPlugin) constructor.newInstance(piName, "");
      pluginList.put(plugin.getName(), plugin);
    } catch (Exception ignored) {
    }
  }

  /**
   * pi aus Liste entfernen.
   *
   * @param event
   */
  @SuppressWarnings("unchecked")
  public void removePlugin(AjaxBehaviorEvent event) {
    // The index from a client id such as plugin_form:pi:2:x selects the nth entry in insertion
    // order. The table must therefore be rendered in pluginList order. An out-of-range index
    // throws here.
    Pattern p = Pattern.compile("plugin_form:pi:(?<nr>\\d+).*");
    Matcher m1 = p.matcher(event.getComponent().getClientId());
    if (m1.matches()) {
      int piNr = Integer.parseInt(m1.group("nr"));
      Map.Entry<String, QuestionPlugin> x = (Map.Entry<String, QuestionPlugin>) pluginList.entrySet().toArray()[piNr];
      pluginList.remove(x.getKey());
    }

  }

  /**
   * Übernimmt die Plugins in die Frage, erzeugt die Datensätze und aktualisiert die Vorschau
   */
  public void ok() {
    Question q = bp.getQ();
    try {
      // The string is stored before the datasets are generated. Any exception stops the remaining
      // plugins and skips the preview.
      q.setPlugins(getPluginString().trim());
      for (String piName : pluginList.keySet()) {
        ExecTimer.execWithTimer(pluginList.get(piName), LettoTimer.getSelQuestionTimer(), "generateDatasets", q);
      }
      PrimeFaces.current().executeScript(q.getPluginContext());
      bp.paintVorschau();
    } catch (Exception ignored) {
    }
  }

  /**
   * Lädt die Plugins der Frage und öffnet den Plugin-Dialog
   */
  @SuppressWarnings("unused")
  public void loadPlugins() {
    // pluginList is replaced by the question's list every time the dialog opens.
    init();
    PrimeFaces.current().executeScript("openDialog('pluginDial');");
  }

  /**
   * Plugin-Handler Initialisierung
   */
  @PostConstruct
  public void init() {
    // Without a question nothing is set up; on first construction pluginList then stays null and
    // later iterations throw.
    if (bp.getQ() == null) {
      return;
    }
    try {
      pluginList = bp.getQ().getPluginList();
      pluginImage = "";
      // Preloads a helper instance for the type of the first plugin.
      pluginList.values().stream().findFirst().ifPresent(pi->pluginChangeTyp(pi.getTyp()));
    } catch (Exception ignored) { }
  }

  @PreDestroy
  public void onClose() {
    // Removes the temporary image file when the session ends.
    if (tempPluginService != null) tempPluginService.delete();
  }

  public String getPluginImage() {
    return pluginImage;
  }

  @SuppressWarnings("unused")
  public void setPluginImage(String pluginImage) {
    this.pluginImage = pluginImage;
  }

  public String getPluginTyp() {
    return pluginTyp;
  }

  public void setPluginTyp(String pluginTyp) {
    this.pluginTyp = pluginTyp;
  }

  public String[] getPluginTypes() {
    return QuestionPlugin.getPlugins();
  }

  public HashMap<String, QuestionPlugin> getPluginList() {
    return pluginList;
  }

  public QuestionPlugin getLoadedPlugin() {
    return loadedPlugin;
  }

  public void setLoadedPlugin(QuestionPlugin loadedPlugin) {
    this.loadedPlugin = loadedPlugin;
  }

  public String getConfDialView() {
    return confDialView;
  }

  public void setConfDialView(String confDialView) {
    this.confDialView = confDialView;
  }

  @SuppressWarnings("unused")
  public void setPluginList(LinkedHashMap<String, QuestionPlugin> pluginList) {
    this.pluginList = pluginList;
  }

  public PluginDto getPluginDto() {
    return pluginDto;
  }
}
