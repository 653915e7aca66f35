/*
 * Form data for editing one user: the inherited generic fields plus the stored password, an email,
 * two phone numbers, the chosen region code, the regions to choose from and the edit mode. limpar
 * calls the parent's reset and then resets every added field except regioes, so the region list
 * survives a clear.
 */
package zentavan.web.bean.usuario;

import java.util.Collection;

import sisubweb.common.ejb.user.Regiao;

/**
 * The generic user data plus region and preferences. tipoEdicao is 1 when a user is edited and 2
 * when the logged user edits the own preferences.
 */
public class ManterUsuarioForm extends auth.web.bean.usuario.ManterUsuarioForm {
	private static final long serialVersionUID = 1L;

	private String senhaOriginal;
	private String email;
	private String telefone1;
	private String telefone2;
	/**
	 * Starts as an empty string rather than null, and limpar restores that same empty string.
	 */
	private String regiao = "";
	private Collection<Regiao> regioes;
	private int tipoEdicao;

	@Override
	public void limpar() {
		super.limpar();
		senhaOriginal = null;
		email = null;
		telefone1 = null;
		telefone2 = null;
		regiao = "";
		// Zero matches neither mode in the class comment, so a cleared form carries no edit mode.
		tipoEdicao = 0;
	}

	public String getSenhaOriginal() {
		return senhaOriginal;
	}

	public void setSenhaOriginal(String senhaOriginal) {
		this.senhaOriginal = senhaOriginal;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelefone1() {
		return telefone1;
	}

	public void setTelefone1(String telefone1) {
		this.telefone1 = telefone1;
	}

	public String getTelefone2() {
		return telefone2;
	}

	public void setTelefone2(String telefone2) {
		this.telefone2 = telefone2;
	}

	public String getRegiao() {
		return regiao;
	}

	public void setRegiao(String regiao) {
		this.regiao = regiao;
	}

	public Collection<Regiao> getRegioes() {
		return regioes;
	}

	public void setRegioes(Collection<Regiao> regioes) {
		this.regioes = regioes;
	}

	public int getTipoEdicao() {
		return tipoEdicao;
	}

	public void setTipoEdicao(int tipoEdicao) {
		this.tipoEdicao = tipoEdicao;
	}
}
