/*
 * Reads and writes users in the usuario table, joined with group, region and UG. preencher maps a
 * joined row and is shared with readers for subclasses such as UsuarioMisto. saveOrUpdate checks
 * that a login is unique within the user's UG before it inserts or updates. UsuarioAtivoFilter
 * puts the current request's login in a thread-local, and getUsuarioAtivo uses it to find the
 * logged user. Deletion turns a foreign-key violation into EntidadeEmUsoException.
 */
package sisubweb.auth.service;

import base.exception.DuplicatedKeyException;
import base.exception.EntidadeEmUsoException;
import base.util.Conexao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sisubweb.common.ejb.user.GrupoUsuario;
import sisubweb.common.ejb.user.Regiao;
import sisubweb.common.ejb.user.Usuario;

/**
 * Users on the database. A login is unique among the users of one UG (codigo_ug), national users
 * (no UG) included.
 */
public class UsuarioService {

    /** Selects every column that preencher reads; callers add their WHERE clause. */
    public static final String SELECT_USUARIO = "SELECT u.id_usuario, u.nome, u.login, u.senha, u.ativo,"
            + " g.id_grupo_usuario, g.grupo_usuario, r.id_regiao, r.regiao, o.codigo_ug, o.nome AS nome_ug"
            + " FROM usuario u JOIN grupo_usuario g ON g.id_grupo_usuario = u.id_grupo_usuario"
            + " LEFT JOIN regiao r ON r.id_regiao = u.id_regiao"
            + " LEFT JOIN organizacao_militar o ON o.codigo_ug = u.codigo_ug";

    /** Login of the current request's principal, handed on by UsuarioAtivoFilter. */
    private static final ThreadLocal<String> loginAtivo = new ThreadLocal<String>();

    /**
     * Package-private so that classes of this package, such as UsuarioAtivoFilter, can set it; the
     * value lives only on the calling thread.
     */
    static void setLoginAtivo(String login) {
        loginAtivo.set(login);
    }

    /**
     * Generic so that a reader for a subclass such as UsuarioMisto fills the common columns and
     * keeps its own type. The group is always present because of the inner join; the region is set
     * only when the left join found one.
     */
    public static <T extends Usuario> T preencher(ResultSet rs, T usuario) throws SQLException {
        usuario.setIdUsuario(rs.getInt("id_usuario"));
        usuario.setUsuario(rs.getString("nome"));
        usuario.setLogin(rs.getString("login"));
        usuario.setSenha(rs.getString("senha"));
        usuario.setAtivo(rs.getBoolean("ativo"));
        usuario.setGrupoUsuario(GrupoUsuarioService.ler(rs));
        // getInt would give 0 for a null id, so the getObject check leaves a user without a region
        // with no Regiao.
        if (rs.getObject("id_regiao") != null) {
            Regiao regiao = new Regiao();
            regiao.setIdRegiao(rs.getInt("id_regiao"));
            regiao.setRegiao(rs.getString("regiao"));
            usuario.setRegiao(regiao);
        }
        return usuario;
    }

    private static Usuario ler(ResultSet rs) throws SQLException {
        return preencher(rs, new Usuario());
    }

    public static Usuario getUsuario(int idUsuario) {
        return Conexao.consultarUm(SELECT_USUARIO + " WHERE u.id_usuario = ?", UsuarioService::ler, idUsuario);
    }

    /**
     * A login can repeat across UGs; ordering by id gives the matching rows a fixed order in that
     * case.
     */
    public static Usuario getUsuario(String login) {
        return Conexao.consultarUm(SELECT_USUARIO + " WHERE u.login = ? ORDER BY u.id_usuario",
                UsuarioService::ler, login);
    }

    /** The user whose login is the current request's principal; null when nobody is logged in. */
    public static Usuario getUsuarioAtivo() {
        // Null outside a request that passed through UsuarioAtivoFilter, and null when the request
        // had no principal.
        String login = loginAtivo.get();
        return login == null ? null : getUsuario(login);
    }

    public static Collection<Usuario> consultarUsuario(String usuario, String login, String grupoUsuario) {
        return consultarUsuario(usuario, login, grupoUsuario, UsuarioService::ler);
    }

    /**
     * Users whose name and login contain the given texts, in any case, and whose group has the
     * given name; empty criteria match all.
     */
    public static <T extends Usuario> List<T> consultarUsuario(String usuario, String login,
            String grupoUsuario, Conexao.Leitor<T> leitor) {
        // "1 = 1" lets each present criterion be appended with AND, whichever criteria are given.
        StringBuilder sql = new StringBuilder(SELECT_USUARIO).append(" WHERE 1 = 1");
        List<Object> parametros = new ArrayList<Object>();
        if (usuario != null && usuario.length() > 0) {
            sql.append(" AND UPPER(u.nome) LIKE ?");
            // Both sides are upper-cased and the text is wrapped in %, so "ana" becomes "%ANA%"
            // and matches the name "Mariana".
            parametros.add("%" + usuario.toUpperCase() + "%");
        }
        if (login != null && login.length() > 0) {
            sql.append(" AND UPPER(u.login) LIKE ?");
            parametros.add("%" + login.toUpperCase() + "%");
        }
        if (grupoUsuario != null && grupoUsuario.length() > 0) {
            sql.append(" AND g.grupo_usuario = ?");
            parametros.add(grupoUsuario);
        }
        // The id as second key gives a fixed order among users with the same name.
        sql.append(" ORDER BY u.nome, u.id_usuario");
        return Conexao.consultar(sql.toString(), leitor, parametros.toArray());
    }

    /**
     * parseInt throws NumberFormatException on null or non-numeric text.
     */
    public static Usuario consultarUsuarioUnico(String idUsuario) {
        return getUsuario(Integer.parseInt(idUsuario));
    }

    public static Usuario criarUsuario() {
        return new Usuario();
    }

    /**
     * Inserts a user without id, giving it the new id, or updates name, login, password and group
     * of a user with id.
     */
    public static void saveOrUpdate(Usuario usuario) throws DuplicatedKeyException {
        // A new user is checked with id 0. When no row has that id, the subquery gives null, so
        // the login is compared with the users that have no UG; a new user also lands there, since
        // the insert sets no codigo_ug.
        Integer id = usuario.getIdUsuario() == null ? 0 : usuario.getIdUsuario();
        // IS NOT DISTINCT FROM counts two null UGs as equal, so national users share one login
        // space; the id test leaves out the user's own row.
        if (Conexao.consultarUm("SELECT 1 FROM usuario WHERE login = ? AND id_usuario <> ? AND codigo_ug IS NOT"
                + " DISTINCT FROM (SELECT codigo_ug FROM usuario WHERE id_usuario = ?)",
                rs -> Boolean.TRUE, usuario.getLogin(), id, id) != null) {
            throw new DuplicatedKeyException("Login ja cadastrado: " + usuario.getLogin());
        }
        // Only the group's id is stored; a user without a group writes a null id_grupo_usuario.
        Integer grupo = usuario.getGrupoUsuario() == null ? null : usuario.getGrupoUsuario().getIdGrupoUsuario();
        if (usuario.getIdUsuario() == null) {
            // The value Conexao.executar returns for the insert becomes the user's id, so the
            // caller's object holds it afterwards.
            usuario.setIdUsuario(Conexao.executar("INSERT INTO usuario (nome, login, senha, id_grupo_usuario,"
                    + " id_regiao) VALUES (?, ?, ?, ?, ?)", usuario.getUsuario(), usuario.getLogin(),
                    usuario.getSenha(), grupo, usuario.getRegiao() == null ? null : usuario.getRegiao().getIdRegiao()));
        } else {
            // An update leaves id_regiao, codigo_ug and ativo as they are in the table.
            Conexao.executar("UPDATE usuario SET nome = ?, login = ?, senha = ?, id_grupo_usuario = ?"
                    + " WHERE id_usuario = ?", usuario.getUsuario(), usuario.getLogin(), usuario.getSenha(),
                    grupo, usuario.getIdUsuario());
        }
    }

    public static void gravaUsuario(Usuario usuario) throws DuplicatedKeyException {
        saveOrUpdate(usuario);
    }

    public static void excluirUsuario(Integer idUsuario) throws EntidadeEmUsoException {
        try {
            Conexao.executar("DELETE FROM usuario WHERE id_usuario = ?", idUsuario);
        } catch (RuntimeException e) {
            // SQLState 23503 is the standard code for a foreign-key violation, meaning other rows
            // still refer to this user. Any other failure is rethrown unchanged.
            if (e.getCause() instanceof SQLException && "23503".equals(((SQLException) e.getCause()).getSQLState())) {
                throw new EntidadeEmUsoException("Usuario em uso: " + idUsuario, e);
            }
            throw e;
        }
    }

    /** A deactivated user can no longer log in. */
    public static void inativarUsuario(Integer idUsuario) {
        // Unlike excluirUsuario, this keeps the row, so records that point to the user stay valid.
        Conexao.executar("UPDATE usuario SET ativo = FALSE WHERE id_usuario = ?", idUsuario);
    }

    /**
     * Needs an exact, case-sensitive match; a null password gives false, and so does a null
     * confirmation.
     */
    public static boolean confirmarSenha(String senha, String confirmacao) {
        return senha != null && senha.equals(confirmacao);
    }

    /**
     * Any non-empty string passes, even one made only of spaces.
     */
    public static boolean senhaValida(String senha) {
        return senha != null && senha.length() > 0;
    }
}
