package melnoRa;

import at.letto.math.calculate.Calculate;

import daten.database.Question;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import letto.Conf;
import letto.moodle;

import org.primefaces.PrimeFaces;

import plugins.QuestionPlugin;

/**
 * <h1>Klasse für die Hilfe-Seite</h1>
 */
@Named("help")
@ViewScoped
public class HelpBean implements Serializable {

  private static final long serialVersionUID = 4060724539929317264L;

  /**
   * Vorbelegt mit "makeLetto". Enthält dann später immer den HTML-String der Hilfe
   */
  private String help = "makeLetto";

  @Inject
  moodle m;

  @SuppressWarnings("unused")
  public void helpFile(String file) {
  }

  /**
   * Setzt den Hilfetext und trägt die View "help" ein
   *
   * @param param
   */
  public void setHelpInView(String param) {
    help = param;
    m.setViewName("help", "help", "setHelpInView", moodle.param(param));
  }

  /**
   * Hilfe neu laden. Call: /help.jsf?key=Thema des Aufrufs<br/>
   * <p>
   * Das Thema des Aufrufs startet für:<br/>
   * <ul>
   *   <li>Parser: /parser</li>
   *   <li>Plugin: /[Typ des Plugins in der Plugin-Registry]</li>
   *   <li>sonst ein Basis oder Anktionsname z.B. Rnd!</li>
   * </ul>
   * </p>
   */
  public void reload() {
    // The key parameter is required; without it keyword is null and startsWith throws.
    Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    String keyword = params.get("key");

    // This must be tested before the plain "/" branch, or "/parser" would be looked up as a plugin
    // class named parser.
    if (keyword.startsWith("/parser")) {
      loadParserHelp();
    } else if (keyword.startsWith("/")) {
      // The rest after the slash is a registered plugin type, e.g. "/Plot" loads plugins.plot.Plot.
      String name = QuestionPlugin.getPluginClassName(keyword.substring(1));
      try {
        Class<?> c = Class.forName(name);
        // The plugin class needs a public (String, String) constructor; any failure leaves help
        // unchanged.
        Constructor<?> constructor = c.getConstructor(String.class, String.class);
        QuestionPlugin plugin = (QuestionPlugin) constructor.newInstance("Plugin", "");
        loadPluginHelp(plugin);
      } catch (Exception ignored) {
      }
    } else {
      loadHelp(keyword);
    }
  }

  /**
   * Lädt die Hilfe für die Parsererweiterungen<br/>
   */
  public void loadParserHelp() {
    help = Calculate.getParser().getHelp();
  }

  /**
   * Lädt Hilfe für ein übergebenes Plugin und belegt help mit diesem Text.
   *
   * @param pi das übergebene Plugin mit dem die Hilfe erstellt wird.
   */
  public void loadPluginHelp(QuestionPlugin pi) {
    help = pi.getHelp();
  }

  /**
   * Lädt Letto Information-Help
   */
  public void loadHelpInfo() {
    loadHelp("info");
    // The revision header is prepended after loadHelp, so it sits above the info page in every
    // case.
    help = "<h3>Revision: "+Conf.getRevision()+"</h3>" + help;
  }

  /**
   * Lädt die Reference für die Varianten-Erstellung einer Frage<br/>
   * Impl.: Einfach loadHelp(q.getQuestionType().toString());<br/>
   *
   * @param q die Aufgabe für die die Refrences geladen werden sollen
   */
  public void loadHelpQuestion(Question q) {
    try {
      // A null question or type is swallowed and help keeps its previous text.
      loadHelp(q.getQuestionType().toString());
    } catch (Exception ignored) {
    }
  }

  /**
   * Hiermit wird die Hilfe als HTML-Text (help) erstellt. Als Basis-Thema <code>keyword</code> wird die letzte Struktur nach dem Webseitennamen
   * verwendet:
   * -> Index.jsf?key=startseite
   * -> viewname.jsf?key=system:dateien:dat1
   * Im letzten Beispiel wird also für key dat1 für die Hilfe verwendet.
   *
   * @param keyword Basis-Thema für die Hilfe
   */
  public void loadHelp(String keyword) {
    // split drops trailing empty strings, so only a key made of colons, e.g. ":::", gives length
    // 0. That raw key then becomes the help text. A null key throws.
    String[] word = keyword.split(":");
    if (word.length == 0) {
      help = keyword;
      return;
    }
    // Only the last colon segment counts, e.g. "system:dateien:dat1" gives "dat1".
    keyword = word[word.length - 1];
    String[] parts = keyword.split("/");
    String erg = "";
    // Slashes are removed and every later segment is capitalised once erg is non-empty, e.g.
    // "a/b/c" gives "aBC". With "/x" the first segment is empty, so "x" stays lower case. An empty
    // middle segment throws inside substring and adds nothing.
    for (String p : parts) {
      if (erg.length() > 0) {
        try {
          p = p.substring(0, 1).toUpperCase() + p.substring(1);
        } catch (Exception ignored) {

        }
      }
      erg = erg + p;
    }

    // A missing resource returns null; the reader then throws and only the escaped topic name is
    // shown.
    InputStream stream = getClass().getResourceAsStream("/help/de/" + erg + ".html");

    try (BufferedReader buffer = new BufferedReader(new InputStreamReader(stream))) {
      // The topic may come from a request parameter, so it is escaped. The file content is
      // inserted as HTML, read in the platform default charset.
      help = escapeHtml(erg) + "<br/>" + buffer.lines().collect(Collectors.joining("\n"));
    } catch (Exception ee) {
      help = escapeHtml(erg);
    }
  }

  private static String escapeHtml(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Escapes for a single-quoted JavaScript literal. The characters < > & become unicode escapes so
   * the value cannot close a script block. U+2028/U+2029 are escaped because JavaScript treats
   * them as line breaks. A null input becomes "null".
   */
  private static String escapeJsString(String s) {
    String v = String.valueOf(s);
    StringBuilder sb = new StringBuilder(v.length());
    for (char c : v.toCharArray()) {
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\u003C"); break;
        case '>': sb.append("\\u003E"); break;
        case '&': sb.append("\\u0026"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }


  /**
   * Hiermit wird in einem neuen Browserfenster das Hilfetheme angezeigt.
   * Als Basis-Thema <code>keyword</code> wird die letzte Struktur nach dem Webseitennamen verwendet:
   * -> Index.jsf?key=startseite
   * -> viewname.jsf?key=system:dateien:dat1
   * Im letzten Beispiel wird also für key dat1 für die Hilfe verwendet.
   *
   * @param keyword Basis-Thema für die Hilfe
   */
  public void loadHelpNew(String keyword) {
    // Derives the topic exactly as loadHelp does; a key made only of colons sets help and opens
    // nothing.
    String[] word = keyword.split(":");
    if (word.length == 0) {
      help = keyword;
      return;
    }
    keyword = word[word.length - 1];
    String[] parts = keyword.split("/");
    String erg = "";
    for (String p : parts) {
      if (erg.length() > 0) {
        try {
          p = p.substring(0, 1).toUpperCase() + p.substring(1);
        } catch (Exception ignored) {

        }
      }
      erg = erg + p;
    }
    // Every "inp" plus digits topic, e.g. inp3, opens the same page. Other topics go through
    // Conf.Help.
    if (erg.matches("inp[0-9]+")) {
      PrimeFaces.current().executeScript("openHelpInBrowser('Eingabe von Resultaten in Letto')");
    } else {
      PrimeFaces.current().executeScript("openHelpInBrowser('"+escapeJsString(Conf.Help(erg))+"')");
    }
  }

  /**
   * Hiermit wird im help-Fenster in einem IFrame das Hilfetheme angezeigt. Die Hilfeseiten kommen direkt aus MediaWiki
   * Als Basis-Thema <code>keyword</code> wird die letzte Struktur nach dem Webseitennamen verwendet:
   * -> Index.jsf?key=startseite
   * -> viewname.jsf?key=system:dateien:dat1
   * Im letzten Beispiel wird also für key dat1 für die Hilfe verwendet.
   *
   * @param keyword Basis-Thema für die Hilfe
   */
  public void loadHelpInIFrame(String keyword) {
    // Same topic derivation as loadHelp, but the result goes to helpLink and help is left alone.
    String[] word = keyword.split(":");
    if (word.length == 0) {
      help = keyword;
      return;
    }
    keyword = word[word.length - 1];
    String[] parts = keyword.split("/");
    String erg = "";
    for (String p : parts) {
      if (erg.length() > 0) {
        try {
          p = p.substring(0, 1).toUpperCase() + p.substring(1);
        } catch (Exception ignored) {

        }
      }
      erg = erg + p;
    }
    if (erg.matches("inp[0-9]+")) {
      helpLink = "https://help.example/mediawiki/index.php?title=Eingabe von Resultaten in Letto";
    } else {
      helpLink = "https://help.example/mediawiki/index.php?title="+Conf.Help(erg)+"";
    }
  }

  /**
   * Hilfe vom Server<br/>
   * Impl.: nutzt loadHelp(x)<br/>
   */
  public void callHelpFromServer() {
    Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();

    // The id parameter is required; a missing one throws in loadHelp.
    loadHelp(params.get("id"));
  }

  /**
   * Hilfe vom Server<br/>
   * Impl.: nutzt loadHelpNew(x)<br/>
   */
  public void callHelpFromServerNew() {
    Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();

    loadHelpNew(params.get("id"));
  }



  /**
   * Initialisierung: Es wird nichts gemacht.
   */
  @PostConstruct
  public void init() {
  }

  /**
   * GetHelp: Momentaner Hilfetext
   *
   * @return Momentaner Hilfetext
   */
  public String getHelp() {
    return help;
  }

  /**
   * Hilfetext im HelpBean überschreiben
   *
   * @param help
   */
  public void setHelp(String help) {
    this.help = help;
  }

  /**
   * Stays empty until loadHelpInIFrame has run.
   */
  String helpLink = "";

  public String getHelpLink() {
    return helpLink;
  }
}
