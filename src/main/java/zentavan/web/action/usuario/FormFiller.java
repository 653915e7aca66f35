/*
 * Copies a stored user and its preference into a ManterUsuarioForm. Each part is skipped when
 * null, so either record may be missing.
 */
package zentavan.web.action.usuario;

import sisubweb.common.ejb.user.Usuario;

import zentavan.model.bean.PreferenciaUsuario;
import zentavan.web.bean.usuario.ManterUsuarioForm;

public class FormFiller extends auth.web.action.usuario.FormFiller{

    public static void fillForm(ManterUsuarioForm form, Usuario usuario, PreferenciaUsuario preferencia){
    	  if(usuario != null){
	    form.setIdUsuario(usuario.getIdUsuario());
	    form.setUsuario(usuario.getUsuario());
	    form.setSenhaOriginal(usuario.getSenha());
	    form.setLogin(usuario.getLogin());
	    // A group must be present on the user; when the region is absent, it is set as an empty
	    // string.
	    form.setGrupoUsuario(usuario.getGrupoUsuario().getGrupoUsuario());
	    form.setRegiao(usuario.getRegiao() != null ? usuario.getRegiao().getRegiao() : "");
    	  }
    	  if(preferencia != null){
	    form.setEmail(preferencia.getEmail());
	    form.setTelefone1(preferencia.getTelefone1());
	    form.setTelefone2(preferencia.getTelefone2());
    	  }
    }
    
    /**
     * Fills only the contact fields and leaves the user fields on the form untouched.
     */
    public static void fillForm(ManterUsuarioForm form, PreferenciaUsuario preferencia){
    	if(preferencia != null){
	    form.setTelefone1(preferencia.getTelefone1());
	    form.setTelefone2(preferencia.getTelefone2());
	    form.setEmail(preferencia.getEmail());
	}
    }
}
