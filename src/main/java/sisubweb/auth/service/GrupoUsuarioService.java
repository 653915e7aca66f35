/*
 * Reads user groups from the grupo_usuario table: all of them ordered by name, or one by exact
 * name or by id, with each row mapped by ler.
 */
package sisubweb.auth.service;

import base.util.Conexao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import sisubweb.common.ejb.user.GrupoUsuario;

/**
 * User groups on the database.
 */
public class GrupoUsuarioService {

    private static final String SELECT_GRUPO = "SELECT id_grupo_usuario, grupo_usuario FROM grupo_usuario";

    /**
     * Package-private so that UsuarioService.preencher can map the same two columns out of its
     * joined user row.
     */
    static GrupoUsuario ler(ResultSet rs) throws SQLException {
        GrupoUsuario grupo = new GrupoUsuario();
        grupo.setIdGrupoUsuario(rs.getInt("id_grupo_usuario"));
        grupo.setGrupoUsuario(rs.getString("grupo_usuario"));
        return grupo;
    }

    public static Collection<GrupoUsuario> getTodosGruposUsuario() {
        return Conexao.consultar(SELECT_GRUPO + " ORDER BY grupo_usuario", GrupoUsuarioService::ler);
    }

    public static GrupoUsuario obtemGrupoPorNome(String grupoUsuario) {
        return Conexao.consultarUm(SELECT_GRUPO + " WHERE grupo_usuario = ?", GrupoUsuarioService::ler,
                grupoUsuario);
    }

    /**
     * The id arrives as text; Integer.valueOf throws NumberFormatException on null or non-numeric
     * input before any query runs.
     */
    public static GrupoUsuario obtemPorId(String idGrupoUsuario) {
        return Conexao.consultarUm(SELECT_GRUPO + " WHERE id_grupo_usuario = ?", GrupoUsuarioService::ler,
                Integer.valueOf(idGrupoUsuario));
    }
}
