/*
 * Edits another user chosen by id. initAction loads the user and their preference for the
 * request's "id", fills the form and shows it with edit type 1. executeAction validates the
 * required fields and encrypts a new password if one was typed. It then writes the form onto the
 * stored user and saves the user, then the preference. The success message is kept in the session.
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
import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

import zentavan.model.bean.PreferenciaUsuario;
import zentavan.service.PreferenciaUsuarioService;
import zentavan.web.bean.usuario.ManterUsuarioForm;

public class EditarUsuarioAction extends BaseAction {
	private static final Log LOG = LogFactory.getLog(EditarUsuarioAction.class);
	
	@Override
	public ActionForward initAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		LOG.debug("Executando initAction");
		ActionErrors errors = new ActionErrors();
		
		String idStr = request.getParameter("id");
		ManterUsuarioForm usuarioForm = (ManterUsuarioForm)form;
		
		
		// A missing or blank id leads to the edicao.erro message and the "erro" forward, with no
		// lookup.
		if(idStr != null && !idStr.trim().equals("")){						
			Usuario usuarioVO = UsuarioService.consultarUsuarioUnico(idStr);
			PreferenciaUsuario preferencia = PreferenciaUsuarioService.findByIdUsuario(usuarioVO.getIdUsuario());
			// The form is cleared before filling, so when no preference exists, email and phones
			// from an earlier edit do not stay on the form.
			usuarioForm.limpar();
			FormFiller.fillForm(usuarioForm, usuarioVO, preferencia);
			
			String editar = request.getParameter("estornar");
			// Only "estornar" equal to "true" turns editing mode on; any other value, or no value,
			// turns it off.
			if(editar != null && editar.equals("true")){
			    usuarioForm.setEditando(true);
			}else{
			    usuarioForm.setEditando(false);
			}
			usuarioForm.setTipoEdicao(1);
			return mapping.findForward("sucesso");
		}else{
			errors.add(ActionMessages.GLOBAL_MESSAGE, 
	    	    new ActionMessage("usuario.mensagem.edicao.erro"));
			addErrors(request, errors);
	    	return mapping.findForward("erro");
		}
	}
	
	@Override
	public ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		if (isCancelled(request)) {
			LOG.debug("Acao cancelada");
			return mapping.findForward("cancelar");
		}
		
		ManterUsuarioForm usuarioForm = (ManterUsuarioForm)form;
        ActionErrors erros = validaForm(usuarioForm);
		if(!erros.isEmpty()){
		    addErrors(request, erros);
		    return mapping.findForward("erro");
		}
		// An empty password field means the current password is kept. A non-empty one is encrypted
		// in place on the form, and extraiDados then copies it to the user.
		if(usuarioForm.getSenha().length() > 0){
			String senha = CriptografarSenha.criptografaSenha(usuarioForm.getSenha());
			usuarioForm.setSenha(senha);
		}
		// Name, login, password and group are written onto the user loaded by the form's id, so
		// fields the form does not carry keep their stored values.
		Usuario usuarioVO = extraiDados(usuarioForm);
		PreferenciaUsuario preferencia = getPreferencia(usuarioForm,usuarioVO);
		try{
			UsuarioService.gravaUsuario(usuarioVO);
			PreferenciaUsuarioService.saveOrUpdate(preferencia);
		}
		catch(DuplicatedKeyException duplicatedKeyException){
			LOG.debug("Erro na edição de usuário. Já existe um usuário cadastrado com o mesmo login.", 
					duplicatedKeyException);
			return erro(mapping, request, "usuario.mensagem.erro.elementoJaExiste");
		}
		catch(RuntimeException e){
			return erro(mapping, request, "usuario.mensagem.edicao.erro");
		}
		ActionMessages msg = new ActionMessages();
		msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.edicao.sucesso"));
		saveMessages(request.getSession(), msg);
		return mapping.findForward("sucesso");
	}
	
	/**
	 * Name, login and group are each required. Each one missing adds its own errors.required
	 * message, so all of them are reported at once.
	 */
	protected ActionErrors validaForm(ManterUsuarioForm form){
	    ActionErrors erros = new ActionErrors();
	    if ( (form.getUsuario() == null) || (form.getUsuario().length() <= 0) ){
		erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.required", "Usuário"));
	    }
	    if ( (form.getLogin() == null) || (form.getLogin().length() <= 0) ){
		erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.required", "Login"));
	    }
	    if ( (form.getGrupoUsuario() == null) || (form.getGrupoUsuario().length() <= 0) ){
		erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.required", "Grupo do Usuário"));
	    }
	    return erros;
	}

	private Usuario extraiDados(ManterUsuarioForm usuarioForm) {
		Usuario usuario = UsuarioService.getUsuario(usuarioForm.getIdUsuario().intValue());
		usuario.setUsuario(usuarioForm.getUsuario());
		usuario.setLogin(usuarioForm.getLogin());
		if(usuarioForm.getSenha().length() > 0){
			usuario.setSenha(usuarioForm.getSenha());
		}
		usuario.setGrupoUsuario(GrupoUsuarioService.obtemGrupoPorNome(usuarioForm.getGrupoUsuario()));
		return usuario;
	}
	
	private PreferenciaUsuario getPreferencia(ManterUsuarioForm form, Usuario usuario){
	    PreferenciaUsuario preferencia = PreferenciaUsuarioService.createPreferenciaUsuario();
	    // The preference takes the user's id as its own id, so saveOrUpdate writes the row for
	    // this user.
	    preferencia.setIdPreferenciaUsuario(usuario.getIdUsuario());
	    preferencia.setEmail(form.getEmail());
	    preferencia.setTelefone1(form.getTelefone1());
	    preferencia.setTelefone2(form.getTelefone2());
	    return preferencia;
	}
}
