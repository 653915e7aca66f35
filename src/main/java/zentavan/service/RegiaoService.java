/*
 * Reads regions from the regiao table, either all of them ordered by name or one by id, with each
 * row mapped into a Regiao by ler.
 */
package zentavan.service;

import base.util.Conexao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import sisubweb.common.ejb.user.Regiao;

public class RegiaoService {

	private static final String SELECT_REGIAO = "SELECT id_regiao, regiao FROM regiao";

	private static Regiao ler(ResultSet rs) throws SQLException {
		Regiao regiao = new Regiao();
		regiao.setIdRegiao(rs.getInt("id_regiao"));
		regiao.setRegiao(rs.getString("regiao"));
		return regiao;
	}

	public static Collection<Regiao> consultarTodos() {
		return Conexao.consultar(SELECT_REGIAO + " ORDER BY regiao", RegiaoService::ler);
	}

	public static Regiao obtemPorId(String idRegiao) {
		// The id arrives as text; Integer.valueOf throws NumberFormatException on null or
		// non-numeric input.
		return Conexao.consultarUm(SELECT_REGIAO + " WHERE id_regiao = ?", RegiaoService::ler,
				Integer.valueOf(idRegiao));
	}
}
