package letto.components;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Meldungen an den Benutzer als FacesMessage; läuft kein FacesContext, wird die Meldung ausgegeben
 */
public class Msg {

	public static void info(String summary, String detail) {
		msg(FacesMessage.SEVERITY_INFO, summary, detail);
	}

	public static void warn(String summary, String detail) {
		msg(FacesMessage.SEVERITY_WARN, summary, detail);
	}

	public static void err(String summary, String detail) {
		msg(FacesMessage.SEVERITY_ERROR, summary, detail);
	}

	/** @return der FacesContext der laufenden Anfrage, null außerhalb des Servers */
	public static FacesContext facesContext() {
		try {
			return FacesContext.getCurrentInstance();
		} catch (LinkageError e) {
			// ohne JSF-Implementierung (außerhalb des Servers) gibt es keinen FacesContext
			return null;
		}
	}

	private static void msg(FacesMessage.Severity severity, String summary, String detail) {
		FacesContext context = facesContext();
		if (context != null) context.addMessage(null, new FacesMessage(severity, summary, detail));
		else System.out.println(severity.toString().split(" ")[0] + ": " + summary + (detail == null || detail.isEmpty() ? "" : " - " + detail));
	}
}
