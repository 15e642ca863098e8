/*
 * JSF phase listener for requests that submit questionForm: after the validation phase it tells
 * the TestRunningHandler found under #{trApi} whether validation passed.
 */
package letto.components;

import at.letto.testquestion.handler.TestRunningHandler;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * meldet nach der Validierungsphase das Validierungsergebnis
 * des questionForm an den TestRunningHandler
 */
public class validationListener implements PhaseListener {
	
	private static final long serialVersionUID = 1L;

	@Override
	public void afterPhase(PhaseEvent e) {
		if (e.getPhaseId() == PhaseId.PROCESS_VALIDATIONS) {
			FacesContext context = e.getFacesContext();
            // A JSF form submits its own id as a request parameter, so this entry exists only when
            // questionForm was the submitted form.
            if (context.getExternalContext().getRequestParameterValuesMap().get("questionForm")!=null) {
            	TestRunningHandler testHandler = context
         		      .getApplication()
         		      .evaluateExpressionGet(context, "#{trApi}", TestRunningHandler.class);
            	testHandler.setValidation(!context.isValidationFailed());
            }
		}
	}

	@Override
	public PhaseId getPhaseId() {
		return PhaseId.PROCESS_VALIDATIONS;
	}

	@Override
	public void beforePhase(PhaseEvent event) {
	}

}
