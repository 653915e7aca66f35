package zentavan.model.bean;

import sisubweb.common.ejb.user.Usuario;

/**
 * A user of a UG, or a national user when organizacaoMilitarNacional is null.
 */
public class UsuarioMisto extends Usuario {

	private OrganizacaoMilitarNacional organizacaoMilitarNacional;

	public OrganizacaoMilitarNacional getOrganizacaoMilitarNacional() {
		return organizacaoMilitarNacional;
	}

	public void setOrganizacaoMilitarNacional(OrganizacaoMilitarNacional organizacaoMilitarNacional) {
		this.organizacaoMilitarNacional = organizacaoMilitarNacional;
	}
}
