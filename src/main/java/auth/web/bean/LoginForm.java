/*
 * Carries the login user and password fields as a Struts ValidatorForm, whose validate step
 * applies the rules configured for this form.
 */
package auth.web.bean;

import org.apache.struts.validator.ValidatorForm;

public class LoginForm extends ValidatorForm {
	private static final long serialVersionUID = 8564169605564481982L;

	private String usuarioLogin;
	private String senhaLogin;

	public String getUsuarioLogin() {
		return usuarioLogin;
	}

	public void setUsuarioLogin(String usuario) {
		usuarioLogin = usuario;
	}

	public String getSenhaLogin() {
		return senhaLogin;
	}

	public void setSenhaLogin(String senha) {
		senhaLogin = senha;
	}
}
