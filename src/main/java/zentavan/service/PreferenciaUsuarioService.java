/*
 * Reads, upserts and deletes the one preferencia_usuario row kept for each user id. It copies that
 * user id into PreferenciaUsuario as its idPreferenciaUsuario.
 */
package zentavan.service;

import base.util.Conexao;

import zentavan.model.bean.PreferenciaUsuario;

public class PreferenciaUsuarioService {

	public static PreferenciaUsuario findByIdUsuario(Integer idUsuario) {
		return Conexao.consultarUm("SELECT email, telefone1, telefone2 FROM preferencia_usuario WHERE id_usuario = ?",
				rs -> {
					PreferenciaUsuario preferencia = new PreferenciaUsuario();
					// The id is not among the selected columns, so it is taken from the argument.
					preferencia.setIdPreferenciaUsuario(idUsuario);
					preferencia.setEmail(rs.getString("email"));
					preferencia.setTelefone1(rs.getString("telefone1"));
					preferencia.setTelefone2(rs.getString("telefone2"));
					return preferencia;
				}, idUsuario);
	}

	public static PreferenciaUsuario createPreferenciaUsuario() {
		return new PreferenciaUsuario();
	}

	public static void saveOrUpdate(PreferenciaUsuario preferencia) {
		// MERGE with KEY (id_usuario) updates the row for that user or inserts one, so saving
		// twice leaves a single row. The id must be set beforehand, as
		// UsuarioMistoService.saveOrUpdate does.
		Conexao.executar("MERGE INTO preferencia_usuario (id_usuario, email, telefone1, telefone2) KEY (id_usuario)"
				+ " VALUES (?, ?, ?, ?)", preferencia.getIdPreferenciaUsuario(), preferencia.getEmail(),
				preferencia.getTelefone1(), preferencia.getTelefone2());
	}

	public static void excluirPreferencia(Integer idUsuario) {
		// Removes the row for that user; when there is no such row, nothing changes.
		Conexao.executar("DELETE FROM preferencia_usuario WHERE id_usuario = ?", idUsuario);
	}
}
