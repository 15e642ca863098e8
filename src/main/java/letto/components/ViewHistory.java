/*
 * Records a view together with a bean name, method name and arguments, so that an earlier page can
 * be restored by calling that method again. callMethod resolves the bean by name through the CDI
 * BeanManager and invokes the method reflectively with the stored arguments.
 */
package letto.components;

import java.lang.reflect.Method;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

/**
 * Eintrag in der History-Liste
 * gibt Auskunft über die zuletzt geöffneten Seiten
 */
public class ViewHistory {
	private String view;		// view, die gehandled wird
	private String beanName;	// Name der Bean, die die Methode hat
	private String methodName;	// Methode, die aufgerufen wird
	private Object[] params;	// Parameterliste
	
	private String update = "";
	
	public ViewHistory(String view, String beanName, String methodName, Object... params) {
		this.beanName = beanName;
		this.methodName = methodName;
		this.params = params;
		this.view = view;
	}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}
	
	@Override
	public String toString() {
		return view + " - " + methodName + " - " + beanName;
	}
	
	public void callMethod() {
	    BeanManager bm = CDI.current().getBeanManager();
	    // Throws NoSuchElementException, outside the try block, when no bean has this name.
	    Bean<?> bean = bm.getBeans(beanName).iterator().next();
	    CreationalContext<?> ctx = bm.createCreationalContext(bean);
	    Object handler = bm.getReference(bean, Object.class, ctx);
	    if (handler == null) return;
	    try {
	    	Method method = null;
	    	if (params != null && params.length>0) {
	    		// The lookup uses the exact runtime classes of the arguments, so a stored Integer
	    		// matches only a public method declaring Integer, not int or Object. A null
	    		// argument fails here and ends in the error message below.
	    		Class[] cArg = new Class[params.length];
	    		int i=0;
	    		for(Object p : params) {
	    			cArg[i++] = p.getClass();
	    		}
	    		method = handler.getClass().getMethod(methodName, cArg);
	    	} else {
	    		method = handler.getClass().getMethod(methodName);
	    	}
	        if (method == null) return;
	        method.invoke(handler, params);
	    }
	    catch (Exception e) {
	    	// A failure inside the invoked method arrives wrapped, so its cause carries the text.
	    	// "Abbruch" is rethrown to abort the caller; every other failure is only reported.
	    	if (e.getCause() != null && "Abbruch".equals(e.getCause().getMessage())) {
	    		throw new RuntimeException("Abbruch");
	    	}
	        Msg.err("Alte Methode konnte nicht aufgerufen werden", e.getMessage());
	    }
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
