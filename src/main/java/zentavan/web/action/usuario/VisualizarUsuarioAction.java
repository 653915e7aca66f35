/*
 * Shows an existing user. initAction reads the numeric "id" request parameter, loads that Usuario
 * and its PreferenciaUsuario, and copies both into a ManterUsuarioForm through FormFiller. A bad
 * id and a failed load each forward to "erro", with different messages. executeAction only tells a
 * cancel apart from continuing.
 */
package zentavan.web.action.usuario;

import auth.web.action.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

import zentavan.model.bean.PreferenciaUsuario;
import zentavan.service.PreferenciaUsuarioService;
import zentavan.web.bean.usuario.ManterUsuarioForm;

public class VisualizarUsuarioAction extends BaseAction {
	private static final Log LOG = LogFactory
			.getLog(VisualizarUsuarioAction.class);

	@Override
	public ActionForward initAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		ActionErrors erros = new ActionErrors();
		ManterUsuarioForm formUsuario = (ManterUsuarioForm) form;
		int idUsuario = 0;

		// The form is cleared before parsing, so an invalid id cannot leave another user's data on
		// it.
		formUsuario.limpar();

		try {
			// A missing parameter reaches parseInt as null and, like "abc", throws
			// NumberFormatException, which gives the id_invalido message. "0" or a negative number
			// parses fine and is left to the lookup.
			idUsuario = Integer.parseInt(request.getParameter("id"));
		} catch (NumberFormatException erro) {
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"usuario.mensagem.visualizacao.id_invalido"));
			addErrors(request, erros);
			return mapping.findForward("erro");
		}

		try {
			Usuario usuarioVO = UsuarioService.getUsuario(idUsuario);
			// The preference is looked up by the id of the loaded user, not by the parsed
			// parameter. A null user, or any failure here or in FormFiller, ends in the catch
			// below.
			PreferenciaUsuario preferencia =  PreferenciaUsuarioService.findByIdUsuario(usuarioVO.getIdUsuario());

			FormFiller.fillForm(formUsuario, usuarioVO, preferencia);
		} catch (Exception erro) {
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"usuario.mensagem.visualizacao.erro_visualizacao"));
			addErrors(request, erros);
			return mapping.findForward("erro");
		}

		return mapping.findForward("sucesso");
	}

	@Override
	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (isCancelled(request)) {
			LOG.debug("Acao cancelada");
			return mapping.findForward("cancelar");
		}

		return mapping.findForward("sucesso");
	}
}
