/*
 * Drives the generic user actions through TesteWeb.executar, so each request passes
 * UsuarioAtivoFilter with the logged user given. Covered are inclusion with a duplicate login
 * refused, search, editing, viewing and saving, and what a blank or untouched password does to the
 * stored hash. Also covered are deletion of a selection that holds a user in use and the logged
 * user changing his own password. Every test writes to the shared user store and uses its own
 * logins (gen1, gen1b, gen2, gen3).
 */
package auth.web.action.usuario;

import static base.TesteWeb.erro;
import static base.TesteWeb.executar;
import static base.TesteWeb.mapeamento;
import static base.TesteWeb.mensagem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import auth.web.action.senhausuario.EditarSenhaUsuarioAction;
import auth.web.bean.senhausuario.EditarSenhaUsuarioForm;
import auth.web.bean.usuario.ConsultarUsuarioForm;
import auth.web.bean.usuario.ManterUsuarioForm;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

public class UsuarioGenericoTest {

    /**
     * Runs init before filling the form, as the page would, then posts name, login, the login as
     * password and group "3"; it returns the forward's path.
     */
    private String incluir(String login, MockHttpServletRequest request) throws Exception {
        ManterUsuarioForm form = new ManterUsuarioForm();
        // init gets its own request, so anything it stores stays out of the request the caller
        // checks afterward.
        executar(new IncluirUsuarioAction(), mapeamento("init", "sucesso"), form, new MockHttpServletRequest(), "admin");
        form.setUsuario("Generico " + login);
        form.setLogin(login);
        form.setSenha(login);
        // Group "3" is given by id here; the search further down reads it back by name as
        // "Comando".
        form.setGrupoUsuario("3");
        return executar(new IncluirUsuarioAction(), mapeamento("execute", "sucesso", "erro"), form, request, "admin");
    }

    @Test
    public void incluiConsultaEditaEVisualiza() throws Exception {
        assertEquals("sucesso", incluir("gen1", new MockHttpServletRequest()));
        MockHttpServletRequest request = new MockHttpServletRequest();
        ManterUsuarioForm repetido = new ManterUsuarioForm();
        executar(new IncluirUsuarioAction(), mapeamento("init", "sucesso"), repetido, request, "admin");
        repetido.setUsuario("Generico repetido");
        repetido.setLogin("gen1");
        repetido.setSenha("gen1b");
        repetido.setGrupoUsuario("3");
        // The same login as gen1 sends the action to "erro" with the duplicate key error instead
        // of saving.
        assertEquals("erro", executar(new IncluirUsuarioAction(), mapeamento("execute", "sucesso", "erro"), repetido,
                request, "admin"));
        assertEquals("usuario.mensagem.erro.elementoJaExiste", erro(request));
        // the form shown again is posted with another login and the password as it stands
        repetido.setLogin("gen1b");
        // Exactly one hashing of the typed text must be stored, so the failed execute must not
        // leave a value in senha that would be hashed a second time.
        executar(new IncluirUsuarioAction(), mapeamento("execute", "sucesso", "erro"), repetido,
                new MockHttpServletRequest(), "admin");
        assertEquals(CriptografarSenha.criptografaSenha("gen1b"), UsuarioService.getUsuario("gen1b").getSenha());

        ConsultarUsuarioForm consulta = new ConsultarUsuarioForm();
        executar(new ConsultarUsuarioAction(), mapeamento("init", "sucesso"), consulta, request, "admin");
        consulta.setLogin("gen1");
        // getBean(0) is expected to be gen1, whose group id "3" from incluir reads back as
        // "Comando".
        executar(new ConsultarUsuarioAction(), mapeamento("execute", "sucesso"), consulta, request, "admin");
        Usuario gen1 = (Usuario) consulta.getBean(0);
        assertEquals("Comando", gen1.getGrupoUsuario().getGrupoUsuario());

        ManterUsuarioForm form = new ManterUsuarioForm();
        request = new MockHttpServletRequest();
        // The id parameter picks the user that init loads into the form.
        request.addParameter("id", gen1.getIdUsuario().toString());
        executar(new EditarUsuarioAction(), mapeamento("init", "sucesso"), form, request, "admin");
        form.setUsuario("Generico Editado");
        // Here the group is given by name; VisualizarUsuarioAction's init puts the same name back
        // into the field below.
        form.setGrupoUsuario("SDAB");
        form.setSenha("nova");
        executar(new EditarUsuarioAction(), mapeamento("execute", "sucesso"), form, new MockHttpServletRequest(), "admin");
        Usuario editado = UsuarioService.getUsuario(gen1.getIdUsuario());
        assertEquals("Generico Editado", editado.getUsuario());
        assertEquals("SDAB", editado.getGrupoUsuario().getGrupoUsuario());
        assertEquals(CriptografarSenha.criptografaSenha("nova"), editado.getSenha());

        request = new MockHttpServletRequest();
        request.addParameter("id", gen1.getIdUsuario().toString());
        // Reuses the edited form, and init refills it from the stored user selected by id.
        executar(new VisualizarUsuarioAction(), mapeamento("init", "sucesso"), form, request, "admin");
        assertEquals("SDAB", form.getGrupoUsuario());
        form.setSenha("vista");
        request = new MockHttpServletRequest();
        // Saving from the view sends a success message and stores the hash of the password just
        // typed.
        executar(new VisualizarUsuarioAction(), mapeamento("execute", "sucesso"), form, request, "admin");
        assertEquals("usuario.mensagem.edicao.sucesso", mensagem(request));
        assertEquals(CriptografarSenha.criptografaSenha("vista"), UsuarioService.getUsuario(gen1.getIdUsuario()).getSenha());

        // saved again without typing a password, from the form as init fills it and as the page posts it
        request = new MockHttpServletRequest();
        request.addParameter("id", gen1.getIdUsuario().toString());
        executar(new VisualizarUsuarioAction(), mapeamento("init", "sucesso"), form, request, "admin");
        // Whatever init left in senha is saved back here, and the stored hash must not change.
        executar(new VisualizarUsuarioAction(), mapeamento("execute", "sucesso"), form, new MockHttpServletRequest(), "admin");
        // An empty senha, as the page posts an untouched field, must keep the stored password.
        form.setSenha("");
        executar(new EditarUsuarioAction(), mapeamento("execute", "sucesso"), form, new MockHttpServletRequest(), "admin");
        assertEquals(CriptografarSenha.criptografaSenha("vista"), UsuarioService.getUsuario(gen1.getIdUsuario()).getSenha());
    }

    @Test
    public void excluiSelecionadosMenosOsEmUso() throws Exception {
        incluir("gen2", new MockHttpServletRequest());
        ConsultarUsuarioForm consulta = new ConsultarUsuarioForm();
        // Empty criteria bring every user, so the selection below is made over all stored users.
        consulta.setResultado(UsuarioService.consultarUsuario("", "", ""));
        for (Object item : consulta.getResultado()) {
            Usuario usuario = (Usuario) item;
            // Selects exactly gen2 and the seeded admin; every other row is unselected.
            usuario.setSelecionado(usuario.getLogin().equals("gen2") || usuario.getLogin().equals("admin"));
        }
        MockHttpServletRequest request = new MockHttpServletRequest();
        assertEquals("erro", executar(new ExcluirUsuarioAction(), mapeamento("execute", "sucesso", "erro"), consulta,
                request, "admin"));
        // The whole request ends in "erro" because one selected user is in use.
        assertEquals("usuario.mensagem.exclusao.usuario_utilizado", erro(request));
        // gen2 is deleted even though the request ends in error, while admin stays with its seeded
        // name: each selected user is handled on its own.
        assertNull(UsuarioService.getUsuario("gen2"));
        assertEquals("Administrador Nacional", UsuarioService.getUsuario("admin").getUsuario());
    }

    @Test
    public void senhaDoUsuarioLogado() throws Exception {
        incluir("gen3", new MockHttpServletRequest());
        EditarSenhaUsuarioForm form = new EditarSenhaUsuarioForm();
        // No id parameter is posted: the form is filled for the logged user gen3, whose group id
        // "3" shows as "Comando".
        executar(new EditarSenhaUsuarioAction(), mapeamento("init", "sucesso"), form, new MockHttpServletRequest(), "gen3");
        assertEquals("Comando", form.getGrupoUsuario());

        form.setSenha("a");
        form.setConfirmacaoSenha("b");
        MockHttpServletRequest request = new MockHttpServletRequest();
        assertEquals("erro", executar(new EditarSenhaUsuarioAction(), mapeamento("execute", "sucesso", "erro"), form,
                request, "gen3"));
        assertEquals("senha_usuario.erro.senhas_nao_conferem", erro(request));
        form.setSenha("a");
        // An empty confirmation against a typed password counts as a mismatch too.
        form.setConfirmacaoSenha("");
        request = new MockHttpServletRequest();
        assertEquals("erro", executar(new EditarSenhaUsuarioAction(), mapeamento("execute", "sucesso", "erro"), form,
                request, "gen3"));
        assertEquals("senha_usuario.erro.senhas_nao_conferem", erro(request));

        form.setSenha("");
        form.setConfirmacaoSenha("");
        // Both fields empty: the forward is not checked, and the stored password must stay the
        // hash of "gen3" that incluir set.
        executar(new EditarSenhaUsuarioAction(), mapeamento("execute", "sucesso", "erro"), form,
                new MockHttpServletRequest(), "gen3");
        assertEquals(CriptografarSenha.criptografaSenha("gen3"), UsuarioService.getUsuario("gen3").getSenha());

        form.setSenha("outra");
        form.setConfirmacaoSenha("outra");
        request = new MockHttpServletRequest();
        // Matching fields save, send the success message and store the hash of the new password.
        assertEquals("sucesso", executar(new EditarSenhaUsuarioAction(), mapeamento("execute", "sucesso", "erro"), form,
                request, "gen3"));
        assertEquals("senha_usuario.sucesso.gravacao", mensagem(request));
        assertEquals(CriptografarSenha.criptografaSenha("outra"), UsuarioService.getUsuario("gen3").getSenha());
    }
}
