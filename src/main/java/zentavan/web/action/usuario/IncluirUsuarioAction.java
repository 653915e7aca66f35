/*
 * Handles user creation in two Struts steps. initAction prepares an empty form with the group and
 * region lists. executeAction validates the submitted form, encrypts its password, builds a
 * UsuarioMisto and its PreferenciaUsuario, and saves both together. Validation failures, a login
 * already in use and save exceptions all go into one error list and forward to "erro". On success
 * a confirmation message is put in the session and the action forwards to "sucesso".
 */
package zentavan.web.action.usuario;

import auth.web.action.BaseAction;
import auth.web.action.usuario.CriptografarSenha;

import base.exception.DuplicatedKeyException;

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

import sisubweb.auth.service.GrupoUsuarioService;
import sisubweb.common.ejb.user.GrupoUsuario;

import zentavan.model.bean.PreferenciaUsuario;
import zentavan.model.bean.UsuarioMisto;
import zentavan.service.PreferenciaUsuarioService;
import zentavan.service.RegiaoService;
import zentavan.service.UsuarioMistoService;
import zentavan.web.bean.usuario.ManterUsuarioForm;

public class IncluirUsuarioAction extends BaseAction {
	private static final Log log = LogFactory
			.getLog(IncluirUsuarioAction.class);

	@Override
	public ActionForward initAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		log.debug("Executando initAction");

		ManterUsuarioForm usuarioForm = (ManterUsuarioForm) form;

		// Clearing first keeps values from an earlier use of the form out of the new-user screen;
		// the group and region choices are loaded only after that.
		usuarioForm.limpar();
		populaGrupos(usuarioForm);
		populaRegioes(usuarioForm);

		return mapping.findForward("sucesso");
	}

	protected void populaGrupos(ManterUsuarioForm form) {
		form.setGruposUsuario(GrupoUsuarioService.getTodosGruposUsuario());
	}

	protected void populaRegioes(ManterUsuarioForm form) {
		form.setRegioes(RegiaoService.consultarTodos());
	}

	@Override
	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("Executando executeAction");

		if (isCancelled(request)) {
			log.debug("Acao cancelada");
			return mapping.findForward("cancelar");
		}

		ManterUsuarioForm usuarioForm = (ManterUsuarioForm) form;

		ActionMessages errors = validaForm(usuarioForm);

		// Validation errors stop here, before the password is encrypted or anything is saved.
		if (!errors.isEmpty()) {
			addErrors(request, errors);
			return mapping.findForward("erro");
		}

		// Encryption comes after validation so that the required-field check sees the typed
		// password. It comes before getUsuarioForm because that method copies senha from the form
		// into the user.
		String senha = CriptografarSenha.criptografaSenha(usuarioForm.getSenha());
		usuarioForm.setSenha(senha);

		ActionMessages messages = new ActionMessages();

		UsuarioMisto usuario = getUsuarioForm(usuarioForm);

		// The preference takes its id from the user built just above, so the two must be built in
		// this order.
		PreferenciaUsuario preferenciaUsuario = getPreferenciaUsuarioForm(
				usuarioForm, usuario);

		try {
			log.debug("Incluindo usuario.");
			// Only users without a national organization get an explicit login lookup. If the
			// login is found, the same error key as a DuplicatedKeyException is added and nothing
			// is saved. Users with an organization are saved directly, and any login clash is
			// reported by the catch below.
			if (usuario.getOrganizacaoMilitarNacional() == null) {
				if (UsuarioMistoService.getUsuario(usuario.getLogin(), null) == null) {
					saveOrUpdateUsuario(usuario, preferenciaUsuario, messages);
				} else {// login já existe.
					errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
							"usuario.mensagem.erro.elementoJaExiste"));
				}
			} else {
				saveOrUpdateUsuario(usuario, preferenciaUsuario, messages);
			}
		} catch (DuplicatedKeyException duplicatedKeyException) {
			log
					.debug(
							"Erro na inclusão de usuário. Já existe um usuário cadastrado com o mesmo login.",
							duplicatedKeyException);
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"usuario.mensagem.erro.elementoJaExiste"));
		} catch (Exception e) {
			log.error("Erro ao incluir usuario. ", e);
			errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"mensagem.erro.inclusao"));
		}
		// Errors from the login lookup and from both catches are checked only here, so a failed
		// save never reaches the success forward.
		if (!errors.isEmpty()) {
			addErrors(request, errors);
			return mapping.findForward("erro");
		}

		if (!messages.isEmpty()) {
			// Messages go to the session rather than the request, so they outlast this request.
			// The list is non-empty only when saveOrUpdateUsuario ran.
			saveMessages(request.getSession(), messages);
		}

		return mapping.findForward("sucesso");
	}

	/**
	 * Each null or empty field adds its own "errors.required" entry, so a completely blank submit
	 * yields at least four errors at once.
	 */
	protected ActionErrors validaForm(ManterUsuarioForm form) {
		ActionErrors erros = new ActionErrors();

		if (form.getUsuario() == null || form.getUsuario().length() <= 0) {
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.required", "Usuário"));
		}
		if (form.getLogin() == null || form.getLogin().length() <= 0) {
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.required", "Login"));
		}

		if (form.getSenha() == null || form.getSenha().length() <= 0) {
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.required", "Senha"));
		}

		if (form.getGrupoUsuario() == null
				|| form.getGrupoUsuario().length() <= 0) {
			erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
					"errors.required", "Grupo do Usuário"));
		}

		// Region becomes required only when the chosen group id, compared as text, matches
		// GrupoUsuario.ID_SERINT. For any other group an empty region passes.
		if (GrupoUsuario.ID_SERINT.toString().equals(form.getGrupoUsuario())) {
			if (form.getRegiao() == null || form.getRegiao().length() <= 0) {
				erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
						"errors.required", "Região"));
			}
		}

		return erros;
	}

	protected PreferenciaUsuario getPreferenciaUsuarioForm(
			ManterUsuarioForm form, UsuarioMisto usuario) {
		PreferenciaUsuario preferencia = PreferenciaUsuarioService
				.createPreferenciaUsuario();

		// The preference gets the user's id, which comes from the form, so both objects carry the
		// same id when they are passed together to saveOrUpdate.
		preferencia.setIdPreferenciaUsuario(usuario.getIdUsuario());

		preferencia.setTelefone1(form.getTelefone1());
		preferencia.setTelefone2(form.getTelefone2());
		preferencia.setEmail(form.getEmail());

		return preferencia;
	}

	protected UsuarioMisto getUsuarioForm(ManterUsuarioForm form) {
		UsuarioMisto usuario = UsuarioMistoService.createUsuarioMisto();

		usuario.setIdUsuario(form.getIdUsuario());
		usuario.setUsuario(form.getUsuario());
		usuario.setLogin(form.getLogin());
		usuario.setSenha(form.getSenha());
		// The group is resolved from its id string, which validaForm has already required to be
		// non-empty.
		usuario.setGrupoUsuario(GrupoUsuarioService.obtemPorId(form
				.getGrupoUsuario()));

		// An empty region string leaves the user's region unset; validation allows that for every
		// group except ID_SERINT.
		if (!form.getRegiao().equals(""))
			usuario.setRegiao(RegiaoService.obtemPorId(form.getRegiao()));

		return usuario;
	}

	protected void saveOrUpdateUsuario(UsuarioMisto usuario,
			PreferenciaUsuario preferenciaUsuario, ActionMessages messages)
			throws Exception {
		UsuarioMistoService.saveOrUpdate(usuario, preferenciaUsuario);

		log.debug("Usuario incluido.");

		// The success message carries the user's name as its argument.
		messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(
				"usuario.mensagem.inclusao.sucesso", usuario.getUsuario()));

	}

}
