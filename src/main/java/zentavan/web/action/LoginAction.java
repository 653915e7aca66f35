/*
 * Decides what the login entry point shows. A request that already carries a
 * container-authenticated principal goes straight to the main page. Otherwise the list of UGs is
 * loaded into the login form and the login page is shown.
 */
package zentavan.web.action;

import java.security.Principal;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import zentavan.model.bean.OrganizacaoMilitarNacional;
import zentavan.service.LoginService;
import zentavan.web.bean.LoginForm;

public class LoginAction extends Action {
	
    public ActionForward execute(ActionMapping mapping,
	    ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws Exception {
    	
	Principal usuario = request.getUserPrincipal();
	if(usuario != null){
	    return mapping.findForward("pagina_principal");
	}
	populaUgs(form);
	return mapping.findForward("pagina_login");
    }

    /**
     * Requires the mapping's form bean to be a LoginForm; any other type fails with
     * ClassCastException.
     */
    protected void populaUgs (ActionForm form){
		Collection<OrganizacaoMilitarNacional> ugs = LoginService.consultarUGs();
		((LoginForm)form).setUgs(ugs);
    }
}
