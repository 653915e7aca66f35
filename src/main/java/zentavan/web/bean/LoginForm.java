/*
 * Struts validator form holding the login screen's input: a login name and password, a UG code,
 * and the ugs collection of OrganizacaoMilitarNacional entries. Its two constants name the local
 * and national login origins as plain strings. Every field is a plain getter/setter pair with no
 * checks of its own.
 */
package zentavan.web.bean;

import java.util.Collection;

import org.apache.struts.validator.ValidatorForm;

import zentavan.model.bean.OrganizacaoMilitarNacional;

public class LoginForm extends ValidatorForm {
	private static final long serialVersionUID = 8564169605564481982L;

	public static final String LOGIN_ORIGEM_LOCAL = "Local";
	public static final String LOGIN_ORIGEM_NACIONAL = "Nacional";

	// usuario local
	private String usuarioLogin;

	private String senhaLogin;

	// usuario UG
	private String codigoUg;

	// usuario UG (select)
	private Collection<OrganizacaoMilitarNacional> ugs;

	public String getUsuarioLogin() {
		return usuarioLogin;
	}

	public void setUsuarioLogin(String usuario) {
		this.usuarioLogin = usuario;
	}

	public String getSenhaLogin() {
		return senhaLogin;
	}

	public void setSenhaLogin(String senha) {
		this.senhaLogin = senha;
	}

	public String getCodigoUg() {
		return codigoUg;
	}

	public void setCodigoUg(String codigoUg) {
		this.codigoUg = codigoUg;
	}

	public Collection<OrganizacaoMilitarNacional> getUgs() {
		return this.ugs;
	}

	public void setUgs(Collection<OrganizacaoMilitarNacional> ugs) {
		this.ugs = ugs;
	}
}
