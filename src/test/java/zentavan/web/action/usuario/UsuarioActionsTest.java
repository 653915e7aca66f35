/*
 * Drives the user actions through the TesteWeb helpers. The tests cover adding users with a
 * transaction token, searching, editing, viewing, deleting selected rows, deactivating, and
 * editing the logged-in user's own preferences. Every request shares one mock session, so a token
 * stored by an init call is the one later posts send back. Each check reads forward names, message
 * keys from the request, or records fetched again through UsuarioService and
 * PreferenciaUsuarioService. Call order inside a test matters: an init must precede a token post,
 * and a search must fill the form before rows can be selected for deletion.
 */
package zentavan.web.action.usuario;

import static base.TesteWeb.erro;
import static base.TesteWeb.executar;
import static base.TesteWeb.mapeamento;
import static base.TesteWeb.mensagem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import auth.web.action.usuario.CriptografarSenha;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;
import zentavan.service.PreferenciaUsuarioService;
import zentavan.web.bean.usuario.ConsultarUsuarioForm;
import zentavan.web.bean.usuario.ManterUsuarioForm;

public class UsuarioActionsTest {

	/**
	 * JUnit 4 builds a new test instance per method, so each test starts with its own empty
	 * session that lasts across all of that test's requests.
	 */
	private final MockHttpSession sessao = new MockHttpSession();

	/**
	 * Parameters come as alternating name/value pairs, so pedido("id", "7") adds id=7. An odd
	 * count makes the loop read one past the array and throw ArrayIndexOutOfBoundsException.
	 */
	private MockHttpServletRequest pedido(String... parametros) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(sessao);
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		return request;
	}

	/** Posts the add form as the page does, with the token of the last page shown. */
	private MockHttpServletRequest incluir(ManterUsuarioForm form, String login, String grupo, String regiao)
			throws Exception {
		form.setUsuario("Usuario " + login);
		form.setLogin(login);
		form.setSenha("segredo");
		form.setGrupoUsuario(grupo);
		form.setRegiao(regiao);
		form.setEmail(login + "@x");
		// Sends back whatever token the session holds now, so the post passes the token check only
		// when an earlier step in the same test stored one.
		MockHttpServletRequest request = pedido("org.apache.struts.taglib.html.TOKEN",
				(String) sessao.getAttribute(Globals.TRANSACTION_TOKEN_KEY));
		// The request is returned so callers can read the message or error key the action left on
		// it.
		executar(new IncluirUsuarioAction(), mapeamento("execute.token", "sucesso", "erro"), form, request, "admin");
		return request;
	}

	@Test
	public void inclusaoComTokenRegiaoELoginRepetido() throws Exception {
		ManterUsuarioForm form = new ManterUsuarioForm();
		assertEquals("sucesso", executar(new IncluirUsuarioAction(), mapeamento("init.token", "sucesso"), form,
				pedido(), "admin"));
		// The add init loads the group choices into the form, seven of them with this test data.
		assertEquals(7, form.getGruposUsuario().size());

		MockHttpServletRequest request = incluir(form, "act1", "2", "");
		assertEquals("usuario.mensagem.inclusao.sucesso", mensagem(request));
		Usuario incluido = UsuarioService.getUsuario("act1");
		assertEquals(CriptografarSenha.criptografaSenha("segredo"), incluido.getSenha());
		assertEquals("act1@x", PreferenciaUsuarioService.findByIdUsuario(incluido.getIdUsuario()).getEmail());

		// A token that differs from the one in the session stands for a repeated submit, and the
		// action rejects it with the double-submission key.
		request = pedido("org.apache.struts.taglib.html.TOKEN", "velho");
		executar(new IncluirUsuarioAction(), mapeamento("execute.token", "erro"), form, request, "admin");
		assertEquals("mensagem.erro.dupla_submissao", erro(request));

		// With group "5" an empty region gives the required-field error and stores nothing, while
		// the same post with region "4" succeeds. Group "2" with an empty region passed earlier.
		assertEquals("errors.required", erro(incluir(form, "act2", "5", "")));
		assertNull(UsuarioService.getUsuario("act2"));
		incluir(form, "act2", "5", "4");
		assertEquals("Sudeste", UsuarioService.getUsuario("act2").getRegiao().getRegiao());

		// Reusing the login act1 fails as an existing element, even though group "2" with no
		// region was valid on the first add.
		assertEquals("usuario.mensagem.erro.elementoJaExiste", erro(incluir(form, "act1", "2", "")));
	}

	@Test
	public void consultaEdicaoEVisualizacao() throws Exception {
		ConsultarUsuarioForm consulta = new ConsultarUsuarioForm();
		consulta.setLogin("despensa");
		ActionMapping consultar = mapeamento("execute", "sucesso");
		executar(new ConsultarUsuarioAction(), consultar, consulta, pedido(), "admin");
		// The search result is read through the form, and login "despensa" matches exactly one
		// row, as the next assertion checks.
		Usuario despensa = (Usuario) consulta.getBean(0);
		assertEquals(1, consulta.getResultado().size());
		consulta.setLogin("ninguem");
		MockHttpServletRequest request = pedido();
		executar(new ConsultarUsuarioAction(), consultar, consulta, request, "admin");
		assertEquals("mensagem.busca.resultado_vazio", request.getAttribute("info_message"));

		ManterUsuarioForm form = new ManterUsuarioForm();
		executar(new EditarUsuarioAction(), mapeamento("init", "sucesso"), form,
				pedido("id", despensa.getIdUsuario().toString()), "admin");
		assertEquals("Despensa", form.getGrupoUsuario());
		form.setUsuario("Despenseiro Editado");
		// An empty password on edit keeps the stored hash, which the comparison below checks.
		form.setSenha("");
		form.setTelefone1("5555");
		assertEquals("sucesso", executar(new EditarUsuarioAction(), mapeamento("execute", "sucesso"), form, pedido(),
				"admin"));
		Usuario editado = UsuarioService.getUsuario(despensa.getIdUsuario());
		assertEquals("Despenseiro Editado", editado.getUsuario());
		assertEquals("empty password keeps the old one", despensa.getSenha(), editado.getSenha());

		ActionMapping visualizar = mapeamento("init", "sucesso", "erro");
		executar(new VisualizarUsuarioAction(), visualizar, form, pedido("id", despensa.getIdUsuario().toString()),
				"admin");
		assertEquals("5555", form.getTelefone1());
		// A non-numeric id sends the view action to its erro forward with the invalid-id key.
		request = pedido("id", "x");
		assertEquals("erro", executar(new VisualizarUsuarioAction(), visualizar, form, request, "admin"));
		assertEquals("usuario.mensagem.visualizacao.id_invalido", erro(request));
	}

	@Test
	public void exclusaoDosSelecionadosEInativacao() throws Exception {
		ManterUsuarioForm novo = new ManterUsuarioForm();
		executar(new IncluirUsuarioAction(), mapeamento("init.token", "sucesso"), novo, pedido(), "admin");
		incluir(novo, "act3", "3", "");
		incluir(novo, "act4", "3", "");

		ConsultarUsuarioForm consulta = new ConsultarUsuarioForm();
		consulta.setLogin("act");
		consulta.setQtdePagina(10);
		executar(new ConsultarUsuarioAction(), mapeamento("execute", "sucesso"), consulta, pedido(), "admin");
		ActionMapping iniciar = mapeamento("init", "sucesso", "erro");
		MockHttpServletRequest request = pedido();
		// Running the delete init with no row selected fails with the selection error.
		assertEquals("erro", executar(new ExcluirUsuarioAction(), iniciar, consulta, request, "admin"));
		assertEquals("usuario.mensagem.exclusao.selecao.item.erro", erro(request));

		int act3 = UsuarioService.getUsuario("act3").getIdUsuario();
		// Finds act3's position in the result, so that the parameter bean[i].selecionado marks
		// that row and no other.
		for (int i = 0; i < consulta.getResultado().size(); i++) {
			if (((Usuario) consulta.getBean(i)).getIdUsuario() == act3) {
				request = pedido("bean[" + i + "].selecionado", "on");
			}
		}
		assertEquals("sucesso", executar(new ExcluirUsuarioAction(), iniciar, consulta, request, "admin"));
		// The init call records the selection, and the execute call deletes using the same
		// consulta form, so these two calls must run in this order.
		assertEquals("sucesso", executar(new ExcluirUsuarioAction(), mapeamento("execute", "sucesso"), consulta,
				pedido(), "admin"));
		assertNull(UsuarioService.getUsuario("act3"));

		Usuario act4 = UsuarioService.getUsuario("act4");
		// Deactivation needs no form, only the id, and the user is still found afterwards with
		// isAtivo false.
		executar(new InativarUsuarioAction(), mapeamento(null, "sucesso"), null,
				pedido("id", act4.getIdUsuario().toString()), "admin");
		assertFalse(UsuarioService.getUsuario("act4").isAtivo());
	}

	@Test
	public void preferenciasDoUsuarioLogado() throws Exception {
		ManterUsuarioForm form = new ManterUsuarioForm();
		executar(new EditarPreferenciasAction(), mapeamento("init", "sucesso"), form, pedido(), "serint");
		assertEquals(2, form.getTipoEdicao());
		form.setUsuario("");
		MockHttpServletRequest request = pedido();
		assertEquals("erro", executar(new EditarPreferenciasAction(), mapeamento("execute", "erro"), form, request,
				"serint"));
		assertEquals("errors.required", erro(request));

		form.setUsuario("Analista");
		form.setEmail("serint@x");
		form.setTelefone2("777");
		executar(new EditarPreferenciasAction(), mapeamento("execute", "sucesso"), form, pedido(), "serint");
		// Clearing the form makes the values asserted after the next init come from storage
		// instead of the setters above.
		form.limpar();
		executar(new EditarPreferenciasAction(), mapeamento("init", "sucesso"), form, pedido(), "serint");
		assertEquals("Analista", form.getUsuario());
		assertEquals("serint@x", form.getEmail());
		assertEquals("777", form.getTelefone2());
		assertEquals("Sudeste", UsuarioService.getUsuario("serint").getRegiao().getRegiao());
	}
}
