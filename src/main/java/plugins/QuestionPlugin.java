/*
 * Keeps a process-wide registry of question plugin types that maps short names to class names, and
 * creates plugin instances from it by reflection through a public (String name, String params)
 * constructor. The static tables start as null and are built together by getPluginList. Each
 * public accessor calls it first while its table is still null. getPluginList registers the
 * built-in types and then creates one sample of each JSF or Javascript class to collect its
 * libraries. loadPlugins splits a stored definition string into tags and passes each to newPlugin.
 * Each instance holds a name, config and type, and renders images by running parseDrawParams and
 * then paint under a timer; getImage caches the PNG under a filename derived from
 * getPluginImageDescription.
 */
package plugins;

import at.letto.dto.enums.InputElement;
import at.letto.dto.enums.Score;
import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoPlugin;
import at.letto.globalinterfaces.LettoQuestion;
import at.letto.globalinterfaces.LettoVarHash;
import at.letto.math.VarHash;
import at.letto.math.Werte;
import at.letto.math.calculate.CalcDouble;
import at.letto.math.calculate.CalcErgebnis;
import at.letto.math.calculate.CalcNumericAlgebra;
import at.letto.math.calculate.CalcString;
import at.letto.math.calculate.CalcSymbol;
import at.letto.math.calculate.CalcToleranz;
import at.letto.math.calculate.ScoreInfoDto;
import at.letto.math.calculate.params.CalcParams;
import at.letto.math.einheiten.RechenEinheit;
import at.letto.math.einheiten.ZielEinheit;
import at.letto.math.plugins.JavascriptLibrary;
import at.letto.math.plugins.PluginInfo;
import at.letto.math.plugins.QuestionPluginJavascript;
import at.letto.plugins.dto.PluginImageResultDto;
import at.letto.testquestion.dto.renderedQuestion.InputAnswer;
import at.letto.tools.ClassPathHacker;
import at.letto.tools.RegExp;
import at.letto.tools.ServerStatus;
import at.letto.tools.dto.FileDTO;
import at.letto.tools.dto.IMAGEUNIT;
import at.letto.tools.html.HTMLtool;
import at.letto.tools.threads.CallAdapter;
import at.letto.tools.threads.LettoTimer;
import at.letto.tools.threads.TimerCall;
import at.letto.tools.tikz.Graphics2DTikz;

import daten.database.Image;
import daten.database.Question;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

import letto.Conf;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public abstract class QuestionPlugin implements LettoPlugin {

	/**
	 * Registered short name to fully qualified class name; several names may point to one class,
	 * as SourceCode and CodeCheck do.
	 */
	private static Hashtable<String, String> pluginList = null;
	/**
	 * Keyed by class name; a null value means the class is registered but no sample instance
	 * exists yet, which the next getPluginList call fills in or removes.
	 */
	private static HashMap<String, QuestionPluginJSF> jsfPluginsHash = null;
	private static HashMap<String, QuestionPluginJavascript> javascriptPluginsHash = null;
	/**
	 * Library lists collected from the Javascript plugin samples; local libraries are appended
	 * without a duplicate check, the other two lists are deduplicated.
	 */
	private static List<JavascriptLibrary> localJavascriptLibs = null;
	private static List<JavascriptLibrary> javascriptLibs = null;
	private static List<JavascriptLibrary> cssLibs = null;
	/**
	 * Snapshots of the map values, built on first request and then returned as they are.
	 */
	private static Vector<QuestionPluginJSF> jsfPlugins = null;
	private static Vector<QuestionPluginJavascript> javascriptPlugins = null;
	
	public static List<JavascriptLibrary> getLocalJavascriptLibs() {
		if (localJavascriptLibs==null) getPluginList();
		return localJavascriptLibs;
	}

	public static List<JavascriptLibrary> getJavascriptLibs() {
		if (javascriptLibs==null) getPluginList();
		return javascriptLibs;
	}

	/**
	 * The snapshot holds whatever values the map has at that moment; later registrations do not
	 * change an already built Vector.
	 */
	public static Vector<QuestionPluginJSF> getJsfPlugins() {
		if (jsfPlugins==null) {
			if (jsfPluginsHash==null) getPluginList();
			jsfPlugins = new Vector<QuestionPluginJSF>(jsfPluginsHash.values());
		}
		return jsfPlugins;
	}

	public static Vector<QuestionPluginJavascript> getJavascriptPlugins() {
		if (javascriptPlugins==null) {
			if (javascriptPluginsHash==null) getPluginList();
			javascriptPlugins = new Vector<QuestionPluginJavascript>(javascriptPluginsHash.values());
		}
		return javascriptPlugins;
	}

	/**
	 * Liefert eine Liste aller Plugins
	 * @return Liste aller Plugins
	 */
	private static synchronized Hashtable<String, String> getPluginList() {
		if (pluginList==null || QuestionPlugin.jsfPluginsHash == null) {
			// pluginList must be non-null before the registerPlugin calls below, because
			// registerPlugin calls back into getPluginList while pluginList is null.
			pluginList = new Hashtable<String, String>();
			QuestionPlugin.jsfPluginsHash = new HashMap<>();
			QuestionPlugin.javascriptPluginsHash = new HashMap<>();
			QuestionPlugin.localJavascriptLibs = new Vector<JavascriptLibrary>();
			QuestionPlugin.cssLibs = new Vector<JavascriptLibrary>();
			QuestionPlugin.javascriptLibs = new Vector<JavascriptLibrary>();
			// registerPlugin returns false for a class that is not on the classpath, so a missing
			// built-in is simply absent from the tables.
			registerPlugin("Wsr", "plugins.schaltung.Wsr");
			registerPlugin("Dsr", "plugins.schaltung.Dsr");
			registerPlugin("Gsr", "plugins.schaltung.Gsr");
			registerPlugin("Elektronik", "plugins.schaltung.Elektronik");
			registerPlugin("Zp", "plugins.schaltung.Zp");
			registerPlugin("DigiGraph", "plugins.digigraph.DigiGraph");
			registerPlugin("Graph", "plugins.graph.Graph");
			registerPlugin("Plot", "plugins.plot.Plot");
			registerPlugin("MultiMeter", "plugins.multimeter.MultiMeter");
			registerPlugin("Freihand", "plugins.freihand.Freihand");
			registerPlugin("SourceCode", "plugins.codecheck.CodeCheck");
			registerPlugin("CodeCheck", "plugins.codecheck.CodeCheck");
			registerPlugin("Uhr", "plugins.uhr.Uhr");
			if (ServerStatus.isDebug) {
				registerPlugin("Test", "plugins.testplugin.TestPlugin");
				registerPlugin("TestLE", "plugins.testplugin.TestPluginLE");
				registerPlugin("TestJSF", "plugins.testplugin.TestPluginJSF");
			}
		}
		// The loop iterates a copy of the keys because it puts into and removes from the same map.
		for (String key : new Vector<String>(QuestionPlugin.jsfPluginsHash.keySet())) {
			if (QuestionPlugin.jsfPluginsHash.get(key)==null) {
				try {
					Class<?> c = Class.forName(key);
					Constructor<?> constr = c.getConstructor(String.class,String.class);
					// Only direct subclasses of QuestionPluginJSF count here. The Javascript pass
					// below accepts any subtype.
					if (c.getSuperclass().equals(QuestionPluginJSF.class)) {
						// The sample is built with an empty name and empty params; its constructor
						// finds its type in pluginList, which is already set at this point.
						QuestionPluginJSF pi = (QuestionPluginJSF) constr.newInstance("", "");
						QuestionPlugin.jsfPluginsHash.put(key,pi);
					}
				} catch (Exception e) {
					// A class that fails to load or construct is dropped, so it is not retried on
					// later calls.
					QuestionPlugin.jsfPluginsHash.remove(key);
				}
			}
		}
		// Unlike the JSF pass, any subtype of QuestionPluginJavascript is accepted here.
		for (String key : new Vector<String>(QuestionPlugin.javascriptPluginsHash.keySet())) {
			if (QuestionPlugin.javascriptPluginsHash.get(key)==null) {
				try {
					Class<?> c = Class.forName(key);
					Constructor<?> constr = c.getConstructor(String.class,String.class);
					if (QuestionPluginJavascript.class.isAssignableFrom(c)) {
						QuestionPluginJavascript pi = (QuestionPluginJavascript) constr.newInstance("", "");
						// Libraries whose name ends in ".css" go to cssLibs and all others to
						// javascriptLibs; for example "chart.css" lands in cssLibs. The contains
						// check relies on JavascriptLibrary equality.
						pi.javascriptLibrariesLocal().forEach(l -> QuestionPlugin.localJavascriptLibs.add(l));
						pi.javascriptLibraries().forEach(l -> {
							if (l.getName().endsWith(".css")) {
								if (!QuestionPlugin.cssLibs.contains(l)) QuestionPlugin.cssLibs.add(l);
							} else {
								if (!QuestionPlugin.javascriptLibs.contains(l)) QuestionPlugin.javascriptLibs.add(l);
							}
						});
						QuestionPlugin.javascriptPluginsHash.put(key,pi);
					}
				} catch (Exception e) {
					QuestionPlugin.javascriptPluginsHash.remove(key);
				}
			}
		}
		return pluginList;
	}

	/**
	 * Diese Funktion nimmt einen in der Datenbank hinterlegten String mit den Ausdrücken aller Plugins
	 * ([PI Name1 "Defintion..."],[PI Name2 "Defintion..."],...  )
	 * und erzeugt eine Liste mit den entsprechenden Plugin-Ausprägungen.
	 * @param piDef Plugin-Defintion aus der Datenbank
	 * @return Plugins nach ihrem Namen
	 */
	public static LinkedHashMap<String, QuestionPlugin> loadPlugins(String piDef) {
		// A null definition gives an empty map. With a duplicate plugin name, the later tag
		// replaces the earlier one but keeps the earlier insertion position.
		LinkedHashMap<String, QuestionPlugin> pluginHash = new  LinkedHashMap<>();
		if (piDef==null) return pluginHash;
		// Die Definitionen werden an den Grenzen zwischen zwei Plugins ("],[ bzw. ">,<) gesplittet,
		// danach werden die abgetrennten Klammern und Anführungszeichen wieder ergänzt.
		String[] piDefs = piDef.split("\"(?:\\]\\s*,\\s*\\[|>\\s*,\\s*<)");
		for (int i=0;i<piDefs.length;i++) {
			String pd=piDefs[i];
			if (i<piDefs.length-1) pd += "\"]";
			if (i>0) pd = "[" + pd;
			if (pd.startsWith("<")) pd = "[" + pd.substring(1);
			if (pd.endsWith(">")) pd = pd.substring(0,pd.length()-1) + "]";
			Matcher m = PluginInfo.pluginPatternPI.matcher(pd);
			if (m.find()) {
				try {
					QuestionPlugin plugin = newPlugin(m.group("obj"), m.group("name"),m.group("par"));
					pluginHash.put(m.group("name"), plugin);
				} catch (RuntimeException e) {
					e.printStackTrace();
					// Plugin nicht ablegen
				}
			}
		}
		return pluginHash;
	}    

	/**
	 * Returns the registered short names in sorted order, not the class names.
	 */
	public static String[] getPlugins() {
		String[] ret = new String[getPluginList().size()];
		int i=0;
		for (String key : getPluginList().keySet()) {
			ret[i++]=key;
		}
		Arrays.sort(ret);
		return ret;
	}    

	/**
	 * nur für Testzwecke
	 */
	public static void main(String... args) {
		QuestionPlugin.getJsfPlugins();
	}
	private String jsfRessourceConfigDialog;
	private String handlerNameConfigDialog;	
	private boolean defaultPluginConfig = false;
	private String wikiHelp = "Plugins";
	/**
	 * Setzt, ob der Standard-Konfigurationsdialog verwendet wird
	 * @param defConfig true für den Standard-Konfigurationsdialog
	 */
	public void setDefaultPluginConfig(boolean defConfig) {
		// Passing false only clears the flag; the two dialog names keep their current values until
		// the no-argument setters run again.
		defaultPluginConfig = defConfig;
		if (defConfig) {
			setJsfRessourceConfigDialog();
			setHandlerNameConfigDialog();
		}
	}
	
	public void setJsfRessourceConfigDialog() {
		jsfRessourceConfigDialog = defaultPluginConfig? "confPlugin.xhtml" : "";
	}
	
	public void setHandlerNameConfigDialog() {
		handlerNameConfigDialog = defaultPluginConfig? "confPlugin" : "";
	}
	
	/**
	 * Looks up a CDI bean by the handler name. Any failure returns null, including the case where
	 * no bean has that name, because next() on an empty set throws.
	 */
	public PluginHandlerConfig getPluginHandlerConfig() {
		try {
			BeanManager bm = CDI.current().getBeanManager();
			Bean<?> bean = bm.getBeans(getHandlerNameConfigDialog()).iterator().next();
		    CreationalContext<?> ctx = bm.createCreationalContext(bean);
		    return (PluginHandlerConfig) bm.getReference(bean, PluginHandlerConfig.class, ctx);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Registriert ein Plugin in der Plugin-Tabelle
	 * @param name Name des Plugins (unbedingt einzigartig wählen)
	 * @param classname Fully Qualified Classname des Plugins
	 * @return true, wenn das Plugin registriert wurde
	 */
	public static synchronized boolean registerPlugin(String name, String classname) {
		// The class must load and declare a public (String,String) constructor, or false is
		// returned. Only a null placeholder is stored here; instantiation waits for the next
		// getPluginList call. A name that is already registered is silently pointed to the new
		// class.
		if (pluginList==null) getPluginList();
		try {
			Class<?> c = Class.forName(classname);
			c.getConstructor(String.class,String.class);
			// JSF plugins must extend QuestionPluginJSF directly, while the Javascript check below
			// accepts any subtype; one class may end up in both maps.
			if (c.getSuperclass().equals(QuestionPluginJSF.class)) {
				QuestionPlugin.jsfPluginsHash.put(classname,null);
			}
			if (QuestionPluginJavascript.class.isAssignableFrom(c)) {
				QuestionPlugin.javascriptPluginsHash.put(classname,null);
			}
			pluginList.put(name,classname);
			return true;
		} catch (NoClassDefFoundError e) {
			return false;
		} catch (Exception e) { 
			return false; 
		}
	}

	public static void removePlugin(String name) {
		// Only the name is removed; the class keeps its entries in the JSF and Javascript maps.
		getPluginList().remove(name);
	}

	/**
	 * Erzeugt ein neues Plugin
	 * @param pluginname registrierter Name des Plugin-Typs
	 * @param name Name des Plugins
	 * @param params Parameterstring für das Plugin
	 * @return neues Plugin
	 */
	public static QuestionPlugin newPlugin(String pluginname, String name, String params) {
		// Null name or params become empty strings. An unregistered type and a failing constructor
		// produce different messages, and neither message carries the original exception.
		if (name==null) name="";
		if (params==null) params="";
		if (getPluginList().containsKey(pluginname)) {
			try {
				Class<?> c = Class.forName(getPluginList().get(pluginname));
				Constructor<?> constructor = c.getConstructor(String.class, String.class);
				return (QuestionPlugin) constructor.newInstance(name, params);
			} catch (Exception e) {
				throw new RuntimeException("Plugin "+pluginname+" kann nicht geladen werden!");
			}
		}
		throw new RuntimeException("Plugin "+pluginname+" ist nicht im System registriert!");
	}

	public static String getPluginClassName(String pluginName) {
		// Returns null for an unregistered name.
		return getPluginList().get(pluginName);
	}
	
	/**
	 * überprüft, ob der Plugin-Type definiert ist
	 * @param pluginName Name des Plugins
	 * @return true wenn es existiert
	 */
	public static boolean isRegistered(String pluginName) {
		return getPluginList().containsKey(pluginName);
	}

	/**
	 * dynamisches Nachladen der Plugins
	 * @param jarfile Name + Pfad des JAR Files
	 * @param pluginName Name des Plugins innerhalb der Applikation
	 * @param className Voller Klassenname des Plugins
	 * @return true, wenn Plugin geladen wurde
	 */
	public static boolean loadPlugin(String jarfile, String pluginName, String className) {
		// The jar must be an existing regular file. It is added to the classpath before
		// registration, so registration can still fail afterwards and return false.
		File f = new File(jarfile);
		if (!f.exists()) return false;
		if (!f.isFile()) return false;
		try {
			ClassPathHacker.addFile(f);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return registerPlugin(pluginName,className);
	}

	/**
	 * Konstruktor für das Plugin
	 * @param name Plugin-Name (muss innerhalb einer Frage einzigartig sein)
	 * @param params Parameterstring für das Plugin
	 */
	public QuestionPlugin(String name, String params) {
		//Suchen des Plugin-Types aus der Klasse über den Plugin-Registrierungen (klassenname enthalten)
		Hashtable<String, String> pl = pluginList;
		boolean found=false;
		for (String key : pl.keySet()) {
			if (pl.get(key).equals(this.getClass().getName())) {
				found=true;
				typ = key;
			}
		}
		//wenn die Klasse noch nicht registriert ist, wird der Plugin-Name automatisch erzeugt (letzter Namensteil)
		if (!found) {
			// Unregistered classes register themselves under their simple name, for example
			// plugins.uhr.Uhr becomes Uhr.
			String[] n = (this.getClass().getName()).split("\\.");
			typ = n[n.length-1];
			if (!registerPlugin(typ,this.getClass().getName())) throw new RuntimeException("Das Plugin " + name + " konnte nicht registriert werden!");
		}
		this.name = name;
		this.config = params;
		// The temp values start equal to config and typ and change only through their setters.
		this.tempConfig = params;
		this.tempTyp = typ;
		this.setJsfRessourceConfigDialog();
		this.setHandlerNameConfigDialog();
	}

	@Override
	public QuestionPlugin clone() {
		try {
			Class<?> c = this.getClass();
			Constructor<?> constructor = c.getConstructor(String.class, String.class);
			QuestionPlugin plugin = (QuestionPlugin) constructor.newInstance(name, config);
			// typ is copied after construction because the constructor may pick a different name
			// when a class is registered under several names.
			plugin.typ = this.typ;
			return plugin;
		} catch (Exception e) {
			throw new RuntimeException("Plugin "+name+" kann nicht geklont werden!");
		}
	}

	/**
	 * Liefert den Type des Plugins zurück
	 * @return Der Type des Plugins
	 */
	public String getPluginType() {
		// Returns Class.toString, for example "class plugins.uhr.Uhr", not the registered typ.
		return this.getClass().toString();
	}

	/**
	 * Erzeugt eine neue Instanz des Plugins mit Name und Konfiguration dieses Plugins.
	 */    
	@Override
	public QuestionPlugin getPluginObject() {
		try {
			// Returns null if typ is no longer registered or construction fails. Unlike clone, typ
			// is derived again by the new instance's constructor.
			Class<?> c = Class.forName(getPluginList().get(typ));
			Constructor<?> constructor = c.getConstructor(String.class, String.class);
			return (QuestionPlugin) constructor.newInstance(name, config);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Diese Abfrage liefert die Konfiguration des Plugins als String
	 */
	public String getConfig() {
		return config;
	}

	public String getTag() {
		// For name A, typ Uhr and config x this gives [PI A Uhr "x"], the bracket form that
		// loadPlugins splits and parses.
		return "[PI " + name + " " + typ + " \"" + config + "\"]";
	}

	public void setName(String name) { this.name = name; }

	public String getName() {
		return name;
	}

	/**
	 * zu implementieren im konkreten Plugin
	 */
	public abstract String getPluginVersion();

	public String getPluginImageDescription(String imageParams, LettoQuestion q) {
		// This string is the only input to the image filename in getImage, which reuses any
		// existing file with that name. Anything that changes the picture must appear here, or a
		// stale image is served.
		String description = "class:"+this.getClass()+" Version:"+this.getPluginVersion()+" name:"+this.getName();
		description += " config:"+this.getConfig();
		description += " params:"+imageParams;
		description += " maxima:"+q.getMaxima();
		description += " images:";
		// Image checksums are joined with commas only for a database Question; other LettoQuestion
		// types add nothing after "images:".
		if (q instanceof Question) {
			int i=0;
			for (Image image : ((Question) q).getImages()) {
				description += (i==0?"":",") + image.getMd5();
				i++;
			}
		}
		if (q instanceof Question) {
			Question question = (Question) q;
			description += " vars:"+question.getTestDataset();
		} else {
			description += " vars:"+q.getVars().toString();
		}
		
		return description;
	}

	private String parseDrawParamsTimer(String params, LettoQuestion q,PluginImageResultDto pluginImageResultDto) {
		// Returns "" on success; getImage treats any other text as an error message to draw.
		TimerCall.CallResult ret = TimerCall.callMethode(new CallAdapter() {
			@Override
		    public Object callMethode(Object ... objects) {
				QuestionPlugin plugin = (QuestionPlugin) objects[0];
		        plugin.parseDrawParams((String) objects[1], (LettoQuestion) objects[2], pluginImageResultDto);
		        return 0;
		    }
		},LettoTimer.getPluginImageTimer(),new Object[] {this, params, q});
		LettoTimer.checkInterrupt();
		if (ret.status==TimerCall.RESULT.OK) {
			return "";
		}
		if (ret.status==TimerCall.RESULT.TIMEOUT) {
			return "Timeout beim Parsen der Plugin-Parameter!";
		}
		if (ret.status==TimerCall.RESULT.TIMEOUTKILLED) {
			return "Timeout beim Parsen der Plugin-Parameter bei dem der Task gekillt wurde!";
		}
		if (ret.status==TimerCall.RESULT.RUNTIMEEXCEPTION) {
			ret.getRuntimeException();
			return "undefinierte Runtime-Exception beim Parsen der Plugin-Parameter!";
		}
		if (ret.status==TimerCall.RESULT.EXCEPTION) {
			ret.getException();
			return "undefinierte Exception beim Parsen der Plugin-Parameter!";
		}
		if (ret.status==TimerCall.RESULT.ERROR) {
			Error e = ret.getError();
			if (e == null) throw new RuntimeException("undefinierter Error beim Parsen der Plugin-Parameter!");
			return e.getClass().getTypeName() + " " + (e.getMessage() != null ? e.getMessage() : "");
		}
		return "undefinierter Fehler beim Parsen der Plugin-Parameter!";
	}

	private BufferedImage errorMessageImage(String msg) {
		// 500x500 ARGB image. Message lines start at y=80 with a 20 pixel step, so from
		// the 22nd line on (80+20*21=500) they fall outside the image.
		BufferedImage bi = new BufferedImage(500,500,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(10, 10, 480, 480);
		g.setColor(Color.red);
		g.fillRect(245, 30, 10, 70);
		g.fillOval(243, 105, 12, 12);
		g.setColor(Color.black);
		g.drawRect(10, 10, 480, 480);
		g.drawString("Fehler bei der Plugin-Graphik", 20, 50);
		try {
			// The message may be a multi-line stack trace from getAWTImage, so each line is drawn
			// separately.
			String[] lines = msg.split("\\n");
			for (int i=0;i<lines.length;i++) {
				g.drawString(lines[i], 20, 80+20*i);
			}
		} catch (Exception e2) {
			g.drawString("Fehler bei der Bilderstellung!", 20, 250);				
		}
		g.dispose();
		return bi;
	}

	@Override
	public FileDTO getImage(String params, LettoQuestion q, ImageService imageService) {
		// Unescapes XML, turns \" into " and then strips one pair of surrounding quotes, so the
		// description and filename depend on the cleaned params.
		params = HTMLtool.XMLToString(params).trim().replaceAll("\\\\\"", "\"");
		PluginImageResultDto pluginImageResultDto = new PluginImageResultDto();
		if (params.startsWith("\"") && params.endsWith("\"")) {
			params = params.substring(1,params.length()-1);
		}
		String description = getPluginImageDescription(params, q);
		String filename = ImageService.generateFilename(description, "png");
		Exception cause = null;
		// An empty filename leads straight to the exception at the end.
		if (filename.length()>0) {
			try {
				String parseresult = parseDrawParamsTimer(params, q,pluginImageResultDto);
				if (parseresult.length()==0){
					// An existing file with the same name is reused without painting, which is why
					// the description must capture everything that changes the picture.
					if (!imageService.existImage(filename)) {
						BufferedImage image = getAWTImage(params, q,pluginImageResultDto);
						// A failed paint is saved as fail_ plus the name, so the existence check
						// on the plain name misses it and the next call paints again.
						if (!pluginImageResultDto.isOk()) filename = "fail_"+filename;
						String result = imageService.saveImage(image, filename);
						if (result.length()>0) {
							throw new RuntimeException ("Datei für das Plugin "+this.getName()+" kann nicht erzeugt werden!"+result);
						} 
					}
				} else {
					// Parse failures always draw and overwrite the error image instead of checking
					// for an existing file.
					BufferedImage image = errorMessageImage(parseresult);
					filename = "fail_"+filename;
					String result = imageService.saveImage(image, filename);
					if (result.length()>0) {
						throw new RuntimeException ("Datei für das Plugin "+this.getName()+" kann nicht erzeugt werden!"+result);
					} 					
				}
				FileDTO ret = new FileDTO(filename, imageService.getURL(filename), "Plugin-Bild");
				// The returned file is sized by ImageWidthProzent as a percentage width.
				ret.setWidth(ImageWidthProzent);
				ret.setUnit(IMAGEUNIT.percent);
				return ret;
			} catch (Exception e) { 
				cause = e;
			}
		}
		
		throw new RuntimeException("Datei für das Plugin "+this.getName()+" kann nicht erzeugt werden!", cause);
		
	}

	public BufferedImage getAWTImage(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
		params = HTMLtool.XMLToString(params);
		// When several quoted matches are found, the last one wins; the greedy group keeps
		// everything between the first and the last quote, for example  "a=1"  becomes a=1.
		for (MatchResult m : RegExp.findMatches("\\s*\"(.*)\"", params)) {
			params = m.group(1);
		}
		try {
			TimerCall.CallResult ret = TimerCall.callMethode(new CallAdapter() {
				@Override
			    public Object callMethode(Object ... objects) {
					QuestionPlugin plugin = (QuestionPlugin) objects[0];
			        PluginImageResultDto pluginImageResultDto = (PluginImageResultDto) objects[1];
			        // The canvas is width x height with the plugin's current fields, 400x400
			        // unless a subclass changes them.
			        BufferedImage bi = new BufferedImage(plugin.width, plugin.height, BufferedImage.TYPE_INT_ARGB);
			        Graphics2D g = bi.createGraphics();
			        paint(g,pluginImageResultDto);
			        g.dispose();
			        return bi;
			    }
			},LettoTimer.getPluginImageTimer(),new Object[] {this, pluginImageResultDto});
			LettoTimer.checkInterrupt();
			if (ret.status !=TimerCall.RESULT.OK) {
				if (ret.status==TimerCall.RESULT.TIMEOUT) {
					throw new RuntimeException("Timeout bei der Ergebnisberechnung!");
				}
				if (ret.status==TimerCall.RESULT.TIMEOUTKILLED) {
					throw new RuntimeException("Timeout bei der Ergebnisberechnung bei dem der Task gekillt wurde!");
				}
				if (ret.status==TimerCall.RESULT.RUNTIMEEXCEPTION) {
					RuntimeException e = ret.getRuntimeException();
					if (e==null) {
						throw new RuntimeException("undefinierte Runtime-Exception bei der Berechnung!");
					} else {
						throw e;
					}
				}
				if (ret.status==TimerCall.RESULT.EXCEPTION) {
					Exception e = ret.getException();
					if (e==null) {
						throw new RuntimeException("undefinierte Exception bei der Berechnung!");
					} else {
						throw new RuntimeException("Exception bei der Berechnung!");
					}
				}
				if (ret.status==TimerCall.RESULT.ERROR) {
					Error e = ret.getError();
					if (e==null) {
						throw new RuntimeException("undefinierter Error bei der Berechnung!");
					} else {
						String msg=e.getClass().getTypeName() + " " + (e.getMessage() != null ? e.getMessage() : "");
						throw new RuntimeException(msg);
					}
				}
				throw new RuntimeException("undefinierter Fehler bei der Berechnung!");
			} else {
				if (!(ret.getResult() instanceof BufferedImage)) throw new RuntimeException("Ergebnis ist nicht berechenbar!");
				return (BufferedImage) ret.getResult();
			}
		} catch (Exception ex) {
			// Every failure, including a timeout, is turned into an error image with the stack
			// trace text, so callers get an image rather than an exception.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			return errorMessageImage(sw.toString());
		}
	}
	
	public String getSVGImage(String params, LettoQuestion q,PluginImageResultDto pluginImageResultDto) {
		for (MatchResult m : RegExp.findMatches("\\s*\"(.*)\"", params)) {
			params = m.group(1);
		}
		// Unlike the PNG path, parsing and painting run without a timer here.
		parseDrawParams(params,q,pluginImageResultDto);
		// Get a DOMImplementation.
	    DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
	    // Create an instance of org.w3c.dom.Document.
        String svgNS = "http://www.w3.org/2000/svg";
        Document document = domImpl.createDocument(svgNS, "svg", null);
        // Create an instance of the SVG Generator.
        SVGGraphics2D svgGenerator = new SVGGraphics2D(document);        
        paint(svgGenerator,pluginImageResultDto);
        boolean useCSS = true; // we want to use CSS style attributes
        StringWriter out = new StringWriter();
        try {
			svgGenerator.stream(out, useCSS);
		} catch (SVGGraphics2DIOException e) {
			// On a streaming failure the trace is printed and whatever the writer holds is
			// returned.
			e.printStackTrace();
		}
        String ret = out.toString();
        svgGenerator.dispose();
        return ret;
	}

	public String getTikzImage(String params, LettoQuestion q,PluginImageResultDto pluginImageResultDto) {
		for (MatchResult m : RegExp.findMatches("\\s*\"(.*)\"", params)) {
			params = m.group(1);
		}
		parseDrawParams(params,q,pluginImageResultDto);
		// The Tikz canvas uses the same width and height as the AWT image.
		Graphics2DTikz gt = new Graphics2DTikz(10, this.width,this.height);
		paint(gt,pluginImageResultDto);
		String ret = gt.getTikz();
		gt.dispose();
		return ret;
	}
	
	public void paint(Graphics2D g,int w, int h, String params, LettoQuestion q,PluginImageResultDto pluginImageResultDto) {
		for (MatchResult m : RegExp.findMatches("\\s*\"(.*)\"", params)) {
			params = m.group(1);
		}
		parseDrawParams(params,q,pluginImageResultDto);
		double zf=1;
		System.out.println("Bounds:"+w+"x"+h);
		// The scale factor fits the plugin size into w x h and keeps the aspect ratio. Example:
		// width 400, height 400, w 200, h 100 gives zf 0.5, but 400*0.5=200 exceeds 100, so zf
		// becomes 0.25.
		zf=(double)w/width;
		if (height*zf>h) zf = (double)h/height;
		g.scale(zf,zf);
		paint(g,pluginImageResultDto);
	}

	/**
	 * Liefert die Breite des Plugin-Bildes in Prozent
	 *
	 * @return Breite des Bildes [Prozent]
	 */
	public int getImageWidthProzent(){
		return ImageWidthProzent;
	}

	// Hilfsfunktion, um einen Parameter der Form name=wert oder name:wert nach der Werte-Syntax zu interpretieren.
	// Liefert null, wenn der Parameter fehlt, leer ist oder den Wert 0 hat.
	protected Double parameterWert(String param,String name) {
		// name is used as a regular expression. A value of 0 returns null, the same as a missing
		// parameter.
		for (MatchResult m : RegExp.findMatches("^" + name + "[=:](.*)$", param)) {
			// For param "r=5" and name "r", the group is "5" and Werte.parseWert turns it into
			// 5.0. The pattern is anchored, so the whole param must start with the name.
			String w = m.group(1);
			if (w.length()==0) return null;
			Double d = Werte.parseWert(w);
			if (d==0) return null;
			return d;
		}
		return null;
	}

	public String getTyp() { return typ; }

	/**
	 * Keeps only the text between the body tags, joining lines with newlines; text after the
	 * opening tag and before the closing tag on those lines is kept. Any failure returns a
	 * not-found message instead of throwing.
	 */
	public final String getHelpMessageFromResource(String name){
		try {
			Vector<String> helptext = Conf.readResourceFile(name);
			String ret = "";
			boolean body=false;
			for (String s : helptext) {
				Matcher m;
				if (!body && s.contains("<body")) {
					if ((m=Pattern.compile("^.*\\<body[^\\>]*\\>(.*)$").matcher(s)).find()) ret += m.group(1);
					body=true;
				} else if (body) {
					if (s.contains("</body")) {
						if ((m=Pattern.compile("^(.*)\\<\\/body[^\\>]*\\>.*$").matcher(s)).find()) ret += m.group(1);
						body=false;
					} else {
						ret +="\n"+s;
					}
				}
			}
			return ret.trim();
		} catch (Exception e) {
			return "Hilfe Resource " + name + " für das Plugin wurde nicht gefunden!";
		}
	}

	/**
	 * Static cache keyed by plugin class name and shared by all instances; a not-found message is
	 * cached like real help text.
	 */
	public static Hashtable<String, String> helptable = new Hashtable<String, String>();
	public String getHelp() {
		String name = getPluginClassName(getTyp());

		if (helptable.containsKey(name)) return helptable.get(name);

		// Example: plugins.uhr.Uhr is looked up as resource plugins/uhr/Uhr.html.
		String filename = name.replaceAll("\\.","/")+".html";
		String help = getHelpMessageFromResource(filename);
		helptable.put(name, help);
		return help;
	}

	/**
	 * Berechnung des Plugin-Wertes, die Standardimplementierung liefert 0.
	 *
	 * @return Ergebnis des Plugins
	 */
	public CalcErgebnis parserPlugin(VarHash vars,CalcParams cp, CalcErgebnis... p) { return new CalcDouble(0.0); }

	/**
	 * Bestimmt aus den übergebenen Einheiten die Rückgabe-Einheit zu diesem Plugin
	 * @return Rückgabe-Einheit des Plugins
	 */
	public RechenEinheit parserPluginEinheit(RechenEinheit... p) { return RechenEinheit.EINS; }

	/**
	 * Reads a question variable; symbolic or numeric-algebra results are optimized to a numeric
	 * value with full unit optimization. Returns null when the variable is missing or any step
	 * throws.
	 */
	protected CalcErgebnis getWert(String name, LettoQuestion q) {
		try {
			CalcErgebnis ret = q.getMVars().getErgebnis(name);
			if (ret==null) return null;
			if (ret instanceof CalcSymbol||ret instanceof CalcNumericAlgebra) {
				CalcParams cp = new CalcParams(ZielEinheit.OPTMODE.FULL).setSymbolicMode(false).setQuestion(q);
				ret = ret.optimize(new VarHash() ,cp);
			}
			return ret;
		} catch (Exception e) { return null; }
	} 
	 
	/**
	 * wird von der Frage genutzt, um den Angabetext zu modifizieren.
	 * @param text Angabetext
	 * @param q Frage
	 * @return modifizierter Angabetext
	 */
	public String modifyAngabe(String text, Question q) {
		return text;
	}
	
	public String modifyAngabeTextkomplett(String text, Question q) {
		return text;
	}
	public ScoreInfoDto score(String antwort,CalcToleranz toleranz, LettoVarHash varsQuestion, InputAnswer inputAnswer, double grade) {
		// Default scoring wraps the answer unchanged and reports Score.FALSCH; plugins that grade
		// answers override this.
		return new ScoreInfoDto(new CalcString(antwort),new ZielEinheit(), 0.0, grade,Score.FALSCH);
	}

	
	public InputElement getInputElement() {
		// Javascript plugins get a Javascript input element, all others a text area.
		if (QuestionPluginJavascript.class.isAssignableFrom(this.getClass())) {
			return InputElement.JAVASCRIPT;
		}
		return InputElement.TextArea;
	}

	public String getTempTyp() {
		return tempTyp;
	}

	/**
	 * Nothing in this class copies tempTyp or tempConfig back into typ or config.
	 */
	public void setTempTyp(String tempTyp) {
		this.tempTyp = tempTyp;
	}

	public String getTempConfig() {
		return tempConfig;
	}

	public void setTempConfig(String tempConfig) {
		this.tempConfig = tempConfig;
	}

	public String getHandlerNameConfigDialog() {
		return handlerNameConfigDialog;
	}

	public void setHandlerNameConfigDialog(String handlerNameConfigDialog) {
		this.handlerNameConfigDialog = handlerNameConfigDialog;
	}

	public String getJsfRessourceConfigDialog() {
		return jsfRessourceConfigDialog;
	}

	public void setJsfRessourceConfigDialog(String jsfRessourceConfigDialog) {
		this.jsfRessourceConfigDialog = jsfRessourceConfigDialog;
	}

	protected String name;
	protected String config;
	private String tempConfig;
	protected String typ;
	private String tempTyp;
	/**
	 * width and height size the AWT and Tikz canvases and are the base of the scale factor in the
	 * bounded paint.
	 */
	protected int width=400;
	protected int height=400;
	protected int ImageWidthProzent=100;

	private Hashtable<String,BufferedImage> imageBuffer=null;

	public void paintFehler(Graphics g, String msg) {
		int f = height / 20;
		int y = f + f/3;
		g.setFont(new Font(g.getFont().getFamily(),g.getFont().getStyle(),f));
		g.setColor(Color.red);
		g.drawString("Fehler:",f,y);
		for(String s : msg.split("\\n")) {
			y+=(f*3)/2;
			msg=s.trim();
			g.setColor(Color.BLUE);
			g.drawString(msg,f,y);
		}
	}

	public String updatePluginstringJavascript(String pluginDef,String jsResult) {
		// The default returns the plugin definition unchanged and ignores the Javascript result.
		return pluginDef;
	}

	public static List<JavascriptLibrary> getCssLibs() {
		// Builds the tables on first use, like the other library accessors.
		if (cssLibs==null) getPluginList();
		return cssLibs;
	}

	public String getWikiHelp() {
		return wikiHelp;
	}

	public void setWikiHelp(String wikiHelp) {
		this.wikiHelp = wikiHelp;
	}

	public boolean isDefaultPluginConfig() {
		return defaultPluginConfig;
	}
}
