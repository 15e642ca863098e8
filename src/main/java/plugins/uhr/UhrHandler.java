/*
 * Session-scoped bean named "uhr" that keeps a plugin answer as a time string. getAnswer/setAnswer
 * and getTime/setTime share one field, so writing through either pair changes what the other
 * returns. initUhr is stored separately.
 */
package plugins.uhr;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import plugins.PluginHandlerInput;

@Named("uhr")
@SessionScoped
public class UhrHandler extends PluginHandlerInput implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String time;

	private String initUhr;
	
	@Override 
	public String getAnswer() {
	       return this.time;
	}
	
	@Override
	public void setAnswer(String answer) {
	       this.time = answer;
	}
	
	@Override
	public void setPluginDef(String piDef) {
	       super.setPluginDef(piDef);
	}

	@Override
	public String getImg() {
		// Always an empty string, whatever the plugin definition holds.
		return "";
	}
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInitUhr() {
		return initUhr;
	}
	
	public void setInitUhr(String initUhr) {
		this.initUhr = initUhr;
	}

}
