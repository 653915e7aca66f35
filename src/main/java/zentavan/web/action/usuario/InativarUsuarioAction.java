/*
 * Deactivates the user whose id arrives in the "id" request parameter, then forwards to "sucesso".
 */
package zentavan.web.action.usuario;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import sisubweb.auth.service.UsuarioService;

public class InativarUsuarioAction extends Action
{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
		throws Exception
	{
		// A missing or non-numeric id throws NumberFormatException out of execute, before any
		// service call.
		Integer idUsuario = Integer.parseInt( request.getParameter("id") );

		UsuarioService.inativarUsuario(idUsuario);

		return mapping.findForward("sucesso");
	}
}
