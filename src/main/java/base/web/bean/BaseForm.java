package base.web.bean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;

/**
 * Base of the project's form beans.
 */
public abstract class BaseForm extends ActionForm {

	/**
	 * Leaves the form ready for a new entry.
	 */
	public abstract void limpar();

	public Log getLog() {
		return LogFactory.getLog(getClass());
	}
}
