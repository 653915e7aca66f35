/*
 * Forwards to the login page that ControleAcesso names, so the choice of login screen is made by
 * that class rather than by the mapping.
 */
package zentavan.web.action.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import zentavan.util.ControleAcesso;

public class ConfigLoginAction extends Action {

	public static final String LOGIN_LOCAL = "login_local";
	public static final String LOGIN_NACIONAL = "login_nacional";
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The returned string is used as a forward name and must match a forward declared for this
		// mapping, or findForward yields null.
		return mapping.findForward(ControleAcesso.getPaginaLogin());
	}
}
