/*
 * Turns the plugin parameters into digital channels and draws them as a timing diagram. The
 * constructor builds one Signal per entry, but SPI becomes four channels and I2C becomes two.
 * Variable names, datasets and task text are collected from every channel in order.
 * parseDrawParams must run before paint. It loads each channel's values from the question, scales
 * a new Oszi to the longest channel time, sizes the image and passes on the draw options. paint
 * then draws that Oszi.
 */
package plugins.digigraph;

import at.letto.globalinterfaces.LettoQuestion;
import at.letto.math.PluginMaximaCalcMode;
import at.letto.math.VarHash;
import at.letto.plugins.dto.PluginImageResultDto;

import java.awt.Graphics2D;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugins.QuestionPluginDrawExtension;
import plugins.plugintools.Paintable;
import plugins.plugintools.graphic.Oszi;
import plugins.plugintools.graphic.OsziChannel;

/**
 * Hauptklasse für alle digitalen Daten
 * 
 * erst in der parseDrawParams() wird bestimmt
 * ob ein bestimmter Channel HIGH oder LOW ist.
 * Unterschiedliche Signale auf den einzelnen Kanälen "SCL und SDA bei I2C" kommen
 * hier erst zum tragen.
 *
 */
public class DigiGraph extends QuestionPluginDrawExtension {
	private static final String VERSION = "1.0";
	
	
	/**
	 * Channels in declaration order; a channel's index plus one becomes its oscilloscope channel
	 * number.
	 */
	private Vector<Signal> signals;
	
	private Oszi oszi = null;
	
	public DigiGraph(String name, String params) {
		super(name, params);
		// Each entry has the form kind,name:group:group..., e.g. "bit,A:1u:0x55" gives kind "bit",
		// name "A" and groups [[1u],[0x55]].
		String[] pa = params.split(";");
		signals = new Vector<Signal>();
		for(String p : pa) {
			p=p.trim();
			
			// An exception in one entry, such as a bit channel with a time group but no data
			// group, is swallowed so only that entry is lost.
			try {
				String[] ss = p.split(":");
				String[] def = ss[0].split(",");
				String signalArt = def[0].trim().toLowerCase();
				String sname = def.length>1 ? def[1].trim() : "";
				Vector<Vector<String>> pars = new Vector<Vector<String>>();
				for(int i=1; i<ss.length; i++) {
					Vector<String> subpars = new Vector<String>();				
					String[]sp = ss[i].split(",");
					for(String spp : sp) {
						subpars.add(spp.trim());
					}
					pars.add(subpars);
				}
			
				// The CHn default is used only by bit, uart and rs232; SPI and I2C append fixed
				// suffixes to the raw name, so an unnamed I2C entry yields channels SDA and SCL.
				String sn = sname.length()==0 ? "CH"+(signals.size()+1) : sname;
				switch(signalArt) {
				case "bit":
					signals.add(new SignalBit(sn, pars));
					break;
				case "uart":
					signals.add(new SignalUART(SignalUART.UARTMODE.UART, sn, pars));
					break;
				case "rs232":
					signals.add(new SignalUART(SignalUART.UARTMODE.RS232, sn, pars));
					break;
				case "spi":
					// In Kanäle vereinzeln
					signals.add(new SignalSPI(SignalSPI.SIGNAL.SS, sname+"SS", pars));
					signals.add(new SignalSPI(SignalSPI.SIGNAL.SCK, sname+"CK", pars));
					signals.add(new SignalSPI(SignalSPI.SIGNAL.MOSI, sname+"MO", pars));
					signals.add(new SignalSPI(SignalSPI.SIGNAL.MISO, sname+"MI", pars));
					break;
				case "i2c":
					// In Kanäle vereinzeln
					signals.add(new SignalI2C(SignalI2C.SIGNAL.SDA, sname+"SDA", pars));
					signals.add(new SignalI2C(SignalI2C.SIGNAL.SCL, sname+"SCL", pars));
					break;
				default : break;
				}
				
			
			} catch(Exception ex) {}
			
		}
		
		parsePluginParameters(config);
	}


	@Override
	public String getPluginVersion() {
		return VERSION;
	}


	public void generateDatasets(LettoQuestion q) {
		for(Signal sig : signals) sig.generateDatasets(q);
	}


	@Override
	public Vector<String> getVars() {
		// Duplicates are kept; the SDA and SCL channels of one I2C entry share the same groups, so
		// both report the same frequency and data variables.
		Vector<String> ret = new Vector<String>();
		for(Signal sig : signals) {
			for(String v : sig.getVars()) ret.add(v);
		}
		return ret;
	}
	
	
	@Override
	public String getAngabe(String params) {
		String ret="";
		for(Signal sig : signals) {
			ret += sig.getAngabe(params);
		}
		return ret;
	}


	public String getHTML(String params, LettoQuestion q) {
		return "";
	}

	
	@Override
	public Vector<String[]> getImageTemplates() {
		Vector<String[]> ret = new Vector<String[]>();
		// The quoted option in each tag reaches parseDrawParams, where "w50" sets the image width
		// to 50 percent.
		ret.add(new String[] {"Zeitdiagramm ","[PIG " + name + " \"\"]","Zeitdiagramm in voller Breite"});
		ret.add(new String[] {"Zeitdiagramm 50%", "[PIG " + name + " \"w50\"]","Zeitdiagramm mit 50% Bildschirmbreite"});
		return ret;
	}

	
	public String getMaxima(String params, LettoQuestion q, PluginMaximaCalcMode pluginMaximaCalcMode) {
		return "";
	}

	
	@Override
	public void paint(Graphics2D g, PluginImageResultDto pluginImageResultDto) {
		// Order matters: the Oszi is prepared, the first draw-element pass is painted, then the
		// Oszi over it, then the second pass on top.
		Paintable pe = oszi;
		pe.preparePaint(g,null);
		paintDrawElements(g, true);
		pe.paint(g);
		paintDrawElements(g, false);
	}


	@Override
	public void parseDrawParams(String params, LettoQuestion q, PluginImageResultDto pluginImageResultDto) {
		super.parseDrawParams(params, q, pluginImageResultDto);
		VarHash vars = q.getVars();
		
		// Prozentbreite der Grafik im Fragetext ermitteln
		if(params != null && params.length()>0) {
			String[] pa = params.split(",");
			if(pa !=null && pa.length>0) {
				for(String p : pa) {
					p = p.trim();
					Matcher m;
					// Width tokens are split on commas, unlike the semicolon-split options below;
					// values above 100 are clamped, so "w150" gives 100.
					if((m=Pattern.compile("^[wW](\\d+)$").matcher(p)).find()) {
						ImageWidthProzent=Integer.parseInt(m.group(1));
						if(ImageWidthProzent < 0) ImageWidthProzent=1;
						if(ImageWidthProzent > 100) ImageWidthProzent=100;
					}
				}
			}
		}
		
		// Max Zeit holen
		double tmax = 0.0;
		oszi = new Oszi();
		for(int ch=0; ch<signals.size(); ch++) {
			Signal sig = signals.get(ch);
			// This must precede getTmax, because a channel builds the bit or word list that
			// getTmax reads here.
			sig.setWerte(vars);
			
			double t=sig.getTmax();
			if(t > tmax) tmax=t;
			
			OsziChannel oc = oszi.addChannel(new OsziChannel(ch+1));
			oc.number=ch+1;
			oc.kopplung = OsziChannel.KOPPLUNG.DC;
			oc.offset = oszi.divY / 2;
			oc.color = oszi.colors[ch % oszi.colors.length];
			oc.einheit = "V";
			oc.signal = sig;
		}
		// No channels, or only empty data, would give zero; one second keeps the time axis
		// nonzero.
		if(tmax==0.0) tmax=1.0;
		oszi.scaleTime(tmax);
		
		
		oszi.calcSize(null);
		width = oszi.getWidth();
		height = oszi.getHeight();
		
		// ========================  Parameter aus dem Zeichenbefehl einlesen ==================
		String[] par =  params == null ? new String[0] : params.split(";");
		Vector<String> pars = new Vector<String>();
		// A two- or four-channel preset, e.g. for one I2C pair or one SPI group, is placed first
		// so the user's options are parsed after it.
		if(oszi.channels.size()==2) pars.add("oszi2ch");
		if(oszi.channels.size()==4) pars.add("oszi4ch");
		for(String p : par) pars.add(p);

		for(String p : pars) oszi.parseDrawParam(p, q);
		
		// Die Parameter in die Paintelemente einlesen
		parseDrawParameters(par);

		// Skalierungen übernehmen
		calculateDrawParameters(vars, q);
	}

	
}
