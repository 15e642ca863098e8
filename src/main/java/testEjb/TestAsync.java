/*
 * View-scoped bean named "async" that holds an injected EJB and push channel. It lets the page
 * receive status messages from work that goes on after the request has returned.
 */
package testEjb;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.push.Push;
import javax.faces.push.PushContext;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named("async")
@ViewScoped
public class TestAsync implements Serializable {
	private static final long serialVersionUID = 1L;

	@EJB
	private EjbService ejbService;
	@Inject
	@Push
	private PushContext incoming;

	/** startet asyncDoSomething, das seine Zustände über den Kanal incoming schickt */
	public void startAsync(){
		// A fresh InfoObject is built for each call, so every run sends to the channel injected
		// into this bean.
		ejbService.asyncDoSomething(new InfoObject(incoming));
	}



	public EjbService getEjbService() {
		return ejbService;
	}

	public PushContext getIncoming() {
		return incoming;
	}

	public void setEjbService(EjbService ejbService) {
		this.ejbService = ejbService;
	}

	public void setIncoming(PushContext incoming) {
		this.incoming = incoming;
	}
	
}
