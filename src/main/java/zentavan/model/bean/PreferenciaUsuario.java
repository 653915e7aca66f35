/*
 * Holder of a user's e-mail and two phone numbers, read and written by PreferenciaUsuarioService.
 */
package zentavan.model.bean;

/**
 * Contact preferences of a user, kept under the user's id.
 */
public class PreferenciaUsuario {

	/**
	 * Holds the user's id, stored as the id_usuario key of preferencia_usuario, not an id of its
	 * own.
	 */
	private Integer idPreferenciaUsuario;
	private String email;
	private String telefone1;
	private String telefone2;

	public Integer getIdPreferenciaUsuario() {
		return idPreferenciaUsuario;
	}

	public void setIdPreferenciaUsuario(Integer idPreferenciaUsuario) {
		this.idPreferenciaUsuario = idPreferenciaUsuario;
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
}
