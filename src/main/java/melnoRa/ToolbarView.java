/*
 * Toolbar action that sends the user back to main.jsf.
 */
package melnoRa;

import java.io.Serializable;

import javax.inject.Named;

import letto.login.Login;

@Named
public class ToolbarView implements Serializable {

  private static final long serialVersionUID = 3054312062428121159L;


  /**
   * Zurück zur Hauptseite main.jsf
   */
  public String letto() {
    Login.redirect("main.jsf");
    // The redirect above does the navigation; this returned outcome names no page.
    return "";
  }

}
