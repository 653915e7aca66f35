/*
 * Maps a UG row (codigo_ug, nome_ug) to an OrganizacaoMilitarNacional and looks one up by code.
 * UsuarioMistoService also applies the static ler to joined user rows.
 */
package sisubweb.model.manager;

import base.util.Conexao;

import java.sql.ResultSet;
import java.sql.SQLException;

import zentavan.model.bean.OrganizacaoMilitarNacional;

/**
 * UGs (organizacao_militar) on the database.
 */
public class OrganizacaoMilitarNacionalManager {

    /**
     * Aliases nome to nome_ug, the same alias SELECT_USUARIO uses, so ler reads rows of either
     * query.
     */
    public static final String SELECT_UG = "SELECT codigo_ug, nome AS nome_ug FROM organizacao_militar";

    /** The UG of the row, or null when its code is null. */
    public static OrganizacaoMilitarNacional ler(ResultSet rs) throws SQLException {
        // A user without a UG gets a null codigo_ug from the left join, so ler gives null instead
        // of an empty UG.
        if (rs.getString("codigo_ug") == null) {
            return null;
        }
        OrganizacaoMilitarNacional ug = new OrganizacaoMilitarNacional();
        ug.setCodigoUg(rs.getString("codigo_ug"));
        ug.setNome(rs.getString("nome_ug"));
        return ug;
    }

    public OrganizacaoMilitarNacional findByCodigoUg(String codigoUg) {
        return Conexao.consultarUm(SELECT_UG + " WHERE codigo_ug = ?", OrganizacaoMilitarNacionalManager::ler,
                codigoUg);
    }
}
