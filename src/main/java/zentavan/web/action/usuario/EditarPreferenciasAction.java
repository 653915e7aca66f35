/*
 * Lets the logged-in user edit their own data and contact preferences. initAction loads the user
 * by the session user's id, fills the form and marks it with edit type 2. executeAction validates
 * the form and copies the id, stored password and group from the database record onto it. It then
 * builds a new Usuario and PreferenciaUsuario from the form and saves both.
 */
package zentavan.web.action.usuario;

import auth.ControleAcesso;
import auth.web.action.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

public class EditarPreferenciasAction extends BaseAction{

    @Override
    public ActionForward initAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

	ManterUsuarioForm formPreferencia = (ManterUsuarioForm)form;
	
	ActionMessages msg = new ActionMessages();
	// The user is reloaded through UsuarioService rather than taken from the session object, so
	// the form shows the stored state.
	Usuario usuario = UsuarioService.getUsuario(ControleAcesso.getUsuarioLogado(request).getIdUsuario().intValue());

	PreferenciaUsuario preferencia = null;
	if(usuario != null){
	    preferencia = PreferenciaUsuarioService.findByIdUsuario(usuario.getIdUsuario());
	    FormFiller.fillForm(formPreferencia, usuario, preferencia);
	}else{
	    msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.preferencia.erro"));
	    addErrors(request, msg);
	    return mapping.findForward("erro");
	}
	// Edit type 2 marks preference editing; EditarUsuarioAction sets 1 for its own edit.
	formPreferencia.setTipoEdicao(2);
	return mapping.findForward("sucesso");
    }

    @Override
    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

	// Cancel is detected by the request parameter "cancelar" being the string "true".
	if(request.getParameter("cancelar") != null && request.getParameter("cancelar").equals("true")){
	    return mapping.findForward("cancelar");
	}
	ManterUsuarioForm formPreferencia = (ManterUsuarioForm)form;
	ActionMessages msg = validaForm(formPreferencia);
	if(!msg.isEmpty()){
	    addErrors(request, msg);
	    return mapping.findForward("erro");
	}
	Usuario usuarioAtual = UsuarioService.getUsuario(ControleAcesso.getUsuarioLogado(request).getIdUsuario().intValue());
	if(usuarioAtual == null){
	    msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.preferencia.erro"));
	    addErrors(request, msg);
	    return mapping.findForward("erro");
	}
	// These three values come from the stored record, not from the request, so getUsuario keeps
	// the existing id, password and group. Login and name still come from the form.
	formPreferencia.setIdUsuario(usuarioAtual.getIdUsuario());
	formPreferencia.setSenhaOriginal(usuarioAtual.getSenha());
	formPreferencia.setGrupoUsuario(usuarioAtual.getGrupoUsuario().getGrupoUsuario());
	try{
	    // Any exception from building or saving either object leads to the preference error
	    // message. The user is saved before the preference.
	    PreferenciaUsuario preferencia = getPreferencia(formPreferencia);
	    Usuario usuario = getUsuario(formPreferencia);
	    UsuarioService.gravaUsuario(usuario);
	    PreferenciaUsuarioService.saveOrUpdate(preferencia);
	}catch(Exception e){
	    msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.preferencia.erro"));
	    addErrors(request, msg);
	    return mapping.findForward("erro");
	}
	msg.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("usuario.mensagem.preferencia.sucesso"));
	saveMessages(request, msg);
	return mapping.findForward("sucesso");
    }

    /**
     * Only the name field is required; an empty or null name yields one errors.required message
     * labelled Usuário.
     */
    protected ActionErrors validaForm(ManterUsuarioForm form){
	ActionErrors erros = new ActionErrors();
	if ( (form.getUsuario() == null) || (form.getUsuario().length() <= 0) ){
	    erros.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.required", "Usuário"));
	}
	return erros;
    }

    protected PreferenciaUsuario getPreferencia(ManterUsuarioForm form){
	PreferenciaUsuario preferencia = PreferenciaUsuarioService.createPreferenciaUsuario();
	// The preference row shares its id with the user it belongs to.
	preferencia.setIdPreferenciaUsuario(form.getIdUsuario());
	preferencia.setEmail(form.getEmail());
	preferencia.setTelefone1(form.getTelefone1());
	preferencia.setTelefone2(form.getTelefone2());
	return preferencia;
    }

    protected Usuario getUsuario(ManterUsuarioForm form){
	// A fresh Usuario is built instead of loading the existing one, so any field not set here
	// keeps whatever value criarUsuario gives.
	Usuario user = UsuarioService.criarUsuario();
	user.setGrupoUsuario(GrupoUsuarioService.obtemGrupoPorNome(form.getGrupoUsuario()));
	user.setIdUsuario(form.getIdUsuario());
	user.setLogin(form.getLogin());
	user.setSenha(form.getSenhaOriginal());
	user.setUsuario(form.getUsuario());
	return user;
    }
}
