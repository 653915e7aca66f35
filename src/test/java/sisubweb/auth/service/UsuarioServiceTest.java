/*
 * Tests UsuarioService and the zentavan user services against the seeded data: insert versus
 * update by id, login uniqueness within national users and within a UG, deletion refused while a
 * preference refers to the user, validation per UG, for national users and after inactivation, and
 * search with empty or null criteria. novo builds an unsaved user whose password is "s-" plus the
 * login. Each test uses its own svc logins, so tests sharing the store don't collide.
 */
package sisubweb.auth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import base.exception.DuplicatedKeyException;
import base.exception.EntidadeEmUsoException;

import org.junit.Test;

import sisubweb.common.ejb.user.Usuario;
import zentavan.model.bean.PreferenciaUsuario;
import zentavan.model.bean.UsuarioMisto;
import zentavan.service.PreferenciaUsuarioService;
import zentavan.service.UsuarioMistoService;

public class UsuarioServiceTest {

    /**
     * Looks the group up by name and leaves the password as plain text; validation of svc4 below
     * checks against that plain text.
     */
    static Usuario novo(String login, String grupo) {
        Usuario usuario = UsuarioService.criarUsuario();
        usuario.setUsuario("Nome " + login);
        usuario.setLogin(login);
        usuario.setSenha("s-" + login);
        usuario.setGrupoUsuario(GrupoUsuarioService.obtemGrupoPorNome(grupo));
        return usuario;
    }

    @Test
    public void insereSemIdEAlteraComId() throws Exception {
        Usuario usuario = novo("svc1", "Despensa");
        UsuarioService.saveOrUpdate(usuario);
        assertTrue("the insert gives an id past the seeded ones", usuario.getIdUsuario() >= 100);

        usuario.setUsuario("Outro nome");
        // Looks the group up by id this time; "3" reads back as "Comando".
        usuario.setGrupoUsuario(GrupoUsuarioService.obtemPorId("3"));
        // The user already has an id, so this save updates the same row; isAtivo holds afterward.
        UsuarioService.gravaUsuario(usuario);
        Usuario lido = UsuarioService.getUsuario(usuario.getIdUsuario());
        assertEquals("Outro nome", lido.getUsuario());
        assertEquals("Comando", lido.getGrupoUsuario().getGrupoUsuario());
        assertTrue(lido.isAtivo());
    }

    @Test
    public void loginRepetidoNaMesmaUgERecusado() throws Exception {
        UsuarioService.saveOrUpdate(novo("svc2", "Despensa"));
        try {
            // Only the group differs from the first svc2, so the login alone makes the key.
            UsuarioService.saveOrUpdate(novo("svc2", "Comando"));
            fail("duplicate national login accepted");
        } catch (DuplicatedKeyException esperado) {
        }
        // "chefe" is a user of UG 160001: a national user may have the same login, and the seeded
        // user may be saved again under its own login.
        UsuarioService.saveOrUpdate(novo("chefe", "Despensa"));
        // The UG user is saved again after a national "chefe" exists, so the uniqueness check is
        // kept within one UG.
        UsuarioService.saveOrUpdate(UsuarioMistoService.getUsuario("chefe", "160001"));
    }

    @Test
    public void exclusaoDeUsuarioComPreferenciasEhRecusada() throws Exception {
        UsuarioMisto usuario = UsuarioMistoService.createUsuarioMisto();
        Usuario dados = novo("svc3", "Secretaria");
        usuario.setUsuario(dados.getUsuario());
        usuario.setLogin(dados.getLogin());
        usuario.setSenha(dados.getSenha());
        usuario.setGrupoUsuario(dados.getGrupoUsuario());
        PreferenciaUsuario preferencia = PreferenciaUsuarioService.createPreferenciaUsuario();
        preferencia.setEmail("svc3@x");
        // Saves the user and its preference together; the preference is then found by the user's
        // new id.
        UsuarioMistoService.saveOrUpdate(usuario, preferencia);
        assertEquals("svc3@x", PreferenciaUsuarioService.findByIdUsuario(usuario.getIdUsuario()).getEmail());

        try {
            // The preference still refers to the user, so deletion throws EntidadeEmUsoException.
            UsuarioService.excluirUsuario(usuario.getIdUsuario());
            fail("user still referenced was deleted");
        } catch (EntidadeEmUsoException esperado) {
        }
        // With the preference removed first, the delete goes through and getUsuario returns null.
        PreferenciaUsuarioService.excluirPreferencia(usuario.getIdUsuario());
        UsuarioService.excluirUsuario(usuario.getIdUsuario());
        assertNull(UsuarioService.getUsuario(usuario.getIdUsuario()));
    }

    @Test
    public void validacaoPorUgENacionalEInativacao() throws Exception {
        assertNotNull(UsuarioMistoService.validarUsuario("despensa", "despensa", "160002"));
        // "despensa" validates only with UG 160002: a null UG, another UG or a wrong password each
        // give null.
        assertNull("a user of a UG is no national user", UsuarioMistoService.validarUsuario("despensa", "despensa", null));
        assertNull(UsuarioMistoService.validarUsuario("despensa", "despensa", "160001"));
        assertNull(UsuarioMistoService.validarUsuario("despensa", "errada", "160002"));

        Usuario usuario = novo("svc4", "Comando");
        UsuarioService.saveOrUpdate(usuario);
        UsuarioMisto validado = UsuarioMistoService.validarUsuario("svc4", "s-svc4", null);
        // A national user, validated with a null UG, has no OrganizacaoMilitarNacional.
        assertNull(validado.getOrganizacaoMilitarNacional());
        UsuarioService.inativarUsuario(usuario.getIdUsuario());
        // After inactivation the right password no longer validates.
        assertNull(UsuarioMistoService.validarUsuario("svc4", "s-svc4", null));
    }

    @Test
    public void consultaComCriteriosVaziosTrazTodos() throws Exception {
        UsuarioService.saveOrUpdate(novo("svc5", "SDAB"));
        int todos = UsuarioService.consultarUsuario("", "", "").size();
        // Null criteria act like empty ones and bring the same count.
        assertEquals(todos, UsuarioService.consultarUsuario(null, null, null).size());
        // "nome SVC5" matches the name "Nome svc5" regardless of case, and nothing else.
        assertEquals(1, UsuarioService.consultarUsuario("nome SVC5", "", "").size());
        assertEquals(1, UsuarioMistoService.consultarUsuario("", "svc5", "SDAB").size());
        // The login matches but the group does not, so the criteria must hold together and the
        // result is empty.
        assertTrue(UsuarioService.consultarUsuario("", "svc5", "Comando").isEmpty());
    }
}
