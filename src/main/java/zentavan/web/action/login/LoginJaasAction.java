/*
 * Handles logout and form login. A mapping parameter of "logout" ends the session. Otherwise a
 * user already in the session goes to the main page, development mode signs in the configured
 * default user, and normal mode checks the form credentials. A successful login puts the user into
 * the session and exposes the login and password as request attributes before forwarding to
 * "success"; a form login also stores the user's UG and uses the encrypted password.
 */
package zentavan.web.action.login;

import auth.web.action.usuario.CriptografarSenha;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

import zentavan.model.bean.UsuarioMisto;
import zentavan.service.UsuarioMistoService;
import zentavan.util.ControleAcesso;
import zentavan.web.bean.LoginForm;

public class LoginJaasAction extends Action {

    public static final String ACAO_LOGOUT = "logout";

    public ActionForward execute(ActionMapping mapping, ActionForm form,
	    HttpServletRequest request, HttpServletResponse response)
	    throws Exception {

    	String parametro = mapping.getParameter();
    	
    	// The parameter is read from the mapping configuration, not from the request, so one class
    	// serves both the login and the logout mappings.
    	if (parametro != null)
    	{
    		if (parametro.equals(ACAO_LOGOUT))
			{
				request.getSession().invalidate();
				return mapping.findForward("pagina_principal");
			}
    	}
    	
    	Usuario usuario = ControleAcesso.getUsuarioLogado(request);
    	if (usuario != null) {
    		return mapping.findForward("pagina_principal");
    	}
    	
    	if (ControleAcesso.controle().modoDesenvolvimento()) {
	    	acessarUsuarioPadrao(request);
	    }
    	else if (!login(mapping, form, request)) {
    		// A failed login returns to the input page, where the errors added by login are shown.
    		return mapping.getInputForward();
        }
	    return mapping.findForward("success");
    }

    private boolean login(ActionMapping mapping, ActionForm form, HttpServletRequest request) {
	    LoginForm formulario = (LoginForm)form;
	    String senha = formulario.getSenhaLogin();
	    try {
	    	// The first attempt uses the password as typed. A UG code equal to
	    	// LOGIN_ORIGEM_NACIONAL is passed as null, and any other code passes through
	    	// unchanged.
	    	Usuario usuarioVO = UsuarioMistoService.validarUsuario(formulario.getUsuarioLogin(), senha,
	    			formulario.getCodigoUg().equals(LoginForm.LOGIN_ORIGEM_NACIONAL)?null:formulario.getCodigoUg());
	    	String senhaCripto = CriptografarSenha.criptografaSenha(formulario.getSenhaLogin());
	    	
	    	// When the typed password does not match, the lookup is repeated with the encrypted
	    	// password. When it does match, the stored password is replaced by the encrypted one
	    	// and saved.
	    	if (usuarioVO == null) {
	    		usuarioVO = UsuarioMistoService.validarUsuario(formulario.getUsuarioLogin(), senhaCripto,
		    			formulario.getCodigoUg().equals(LoginForm.LOGIN_ORIGEM_NACIONAL)?null:formulario.getCodigoUg());
	    	}
	    	else {
	    		usuarioVO.setSenha(senhaCripto);
		    	UsuarioService.saveOrUpdate(usuarioVO);
			}
		    
		    if (usuarioVO == null) {
			    ActionErrors errors = new ActionErrors();
			    errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("mensagem.erro.login"));
			    addErrors(request, errors);
			    return false;
			}
		    
		    request.getSession().setAttribute(ControleAcesso.USUARIO_SESSAO_KEY, usuarioVO);
		    // The cast expects validarUsuario to return a UsuarioMisto. Any exception here, like
		    // any other in the try, ends in the acesso_base error rather than the
		    // invalid-credentials one.
		    request.getSession().setAttribute(ControleAcesso.UG_SESSAO_KEY, ((UsuarioMisto) usuarioVO).getOrganizacaoMilitarNacional());
		    request.setAttribute("username", formulario.getUsuarioLogin());
		    request.setAttribute("password", senhaCripto);
		    return true;
	    }
	    catch (Exception erro) {
	    	ActionErrors errors = new ActionErrors();
		    errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("mensagem.erro.login.acesso_base"));
		    addErrors(request, errors);
	    	return false;
	    }
	}

    private void acessarUsuarioPadrao(HttpServletRequest request) throws Exception {
    	Usuario usuarioVO = ControleAcesso.controle().getUsuarioPadrao();    
	    request.getSession().setAttribute(ControleAcesso.USUARIO_SESSAO_KEY, usuarioVO);
	    
	    request.setAttribute("username", usuarioVO.getLogin());
	    request.setAttribute("password", usuarioVO.getSenha());
    }

}
