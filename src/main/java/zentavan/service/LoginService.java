package zentavan.service;

import base.util.Conexao;

import java.util.Collection;

import sisubweb.model.manager.OrganizacaoMilitarNacionalManager;

import zentavan.model.bean.OrganizacaoMilitarNacional;

public class LoginService {

	/** The UGs a user can log in by, ordered by name. */
	public static Collection<OrganizacaoMilitarNacional> consultarUGs() {
		return Conexao.consultar(OrganizacaoMilitarNacionalManager.SELECT_UG + " ORDER BY nome",
				OrganizacaoMilitarNacionalManager::ler);
	}
}
