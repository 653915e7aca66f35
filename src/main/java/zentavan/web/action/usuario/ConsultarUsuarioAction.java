/*
 * Drives the user search screen. initAction clears the form and fills the group choices;
 * executeAction runs the search by name, login and group and puts the matches on the form. Both
 * land on the "sucesso" forward.
 */
package zentavan.web.action.usuario;

import auth.web.action.BaseAction;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import sisubweb.auth.service.GrupoUsuarioService;

import zentavan.model.bean.UsuarioMisto;
import zentavan.service.UsuarioMistoService;
import zentavan.web.bean.usuario.ConsultarUsuarioForm;

public class ConsultarUsuarioAction extends BaseAction
{
	private static final Log log = LogFactory.getLog(ConsultarUsuarioAction.class);
	
	@Override
	public ActionForward initAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		((ConsultarUsuarioForm)form).limpar();
		
		log.debug("apos o limpar");
		populaGrupos(form);
		return mapping.findForward("sucesso");
		
	}

	protected void populaGrupos(ActionForm form)
	{
		((ConsultarUsuarioForm)form).setGruposUsuario(GrupoUsuarioService.getTodosGruposUsuario());
	}
	
	/**
	 * Runs on submit; the new result replaces any earlier result on the form, even when nothing
	 * matches.
	 */
	@Override
	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ConsultarUsuarioForm usuarioForm = (ConsultarUsuarioForm) form;
		
		Collection<UsuarioMisto> result = consultaUsuarios(usuarioForm);
		// An empty result adds the resultado_vazio info message and stores a new empty list, so
		// the page gets a list either way.
		if (result.isEmpty()) {
			saveInfoMessage(request, "mensagem.busca.resultado_vazio");
			usuarioForm.setResultado(new ArrayList<UsuarioMisto>());
		}
		else {
			usuarioForm.setResultado(result);
		}
		return mapping.findForward("sucesso");
	}
	
	protected Collection<UsuarioMisto> consultaUsuarios(
			ConsultarUsuarioForm usuarioForm) {
		// The form's filters go through unchanged; how blank values are matched is decided by
		// UsuarioMistoService.
		Collection<UsuarioMisto> result = UsuarioMistoService.consultarUsuario(
				usuarioForm.getUsuario(), usuarioForm.getLogin(), 
				usuarioForm.getGrupoUsuario());
		
		return result;
	}
}
