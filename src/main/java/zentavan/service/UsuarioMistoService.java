package zentavan.service;

import base.exception.DuplicatedKeyException;
import base.util.Conexao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import sisubweb.auth.service.UsuarioService;
import sisubweb.model.manager.OrganizacaoMilitarNacionalManager;

import zentavan.model.bean.PreferenciaUsuario;
import zentavan.model.bean.UsuarioMisto;

/**
 * Users with their UG. A null codigoUg stands for the national users, who have no UG.
 */
public class UsuarioMistoService {

	private static UsuarioMisto ler(ResultSet rs) throws SQLException {
		UsuarioMisto usuario = UsuarioService.preencher(rs, new UsuarioMisto());
		usuario.setOrganizacaoMilitarNacional(OrganizacaoMilitarNacionalManager.ler(rs));
		return usuario;
	}

	/** The active user with that login and password in that UG; null when there is none. */
	public static UsuarioMisto validarUsuario(String login, String senha, String codigoUg) {
		return Conexao.consultarUm(UsuarioService.SELECT_USUARIO + " WHERE u.login = ? AND u.senha = ?"
				+ " AND u.ativo AND u.codigo_ug IS NOT DISTINCT FROM ?", UsuarioMistoService::ler, login, senha,
				codigoUg);
	}

	public static Collection<UsuarioMisto> consultarUsuario(String usuario, String login, String grupoUsuario) {
		return UsuarioService.consultarUsuario(usuario, login, grupoUsuario, UsuarioMistoService::ler);
	}

	public static UsuarioMisto getUsuario(String login, String codigoUg) {
		return Conexao.consultarUm(UsuarioService.SELECT_USUARIO
				+ " WHERE u.login = ? AND u.codigo_ug IS NOT DISTINCT FROM ?", UsuarioMistoService::ler, login,
				codigoUg);
	}

	public static UsuarioMisto createUsuarioMisto() {
		return new UsuarioMisto();
	}

	/** Saves the user, then its preferences under the user's id, which a new user gets here. */
	public static void saveOrUpdate(UsuarioMisto usuario, PreferenciaUsuario preferencia)
			throws DuplicatedKeyException {
		UsuarioService.saveOrUpdate(usuario);
		preferencia.setIdPreferenciaUsuario(usuario.getIdUsuario());
		PreferenciaUsuarioService.saveOrUpdate(preferencia);
	}
}
