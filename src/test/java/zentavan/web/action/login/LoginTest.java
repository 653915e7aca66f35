/*
 * Tests the login actions. ConfigLoginAction picks the login page from tipo_login in
 * application.properties. LoginAction lists the UGs when nobody is logged and goes to the main
 * page otherwise. LoginJaasAction checks login, password and UG, puts username and password in the
 * request and the UG in the session, and logout invalidates the session. Development mode logs in
 * with the default user. A new request is made for each test, since JUnit builds the class anew
 * per test method.
 */
package zentavan.web.action.login;

import static base.TesteWeb.erro;
import static base.TesteWeb.executar;
import static base.TesteWeb.mapeamento;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import auth.web.action.usuario.CriptografarSenha;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import sisubweb.auth.service.UsuarioService;
import zentavan.model.bean.OrganizacaoMilitarNacional;
import zentavan.util.ControleAcesso;
import zentavan.web.action.LoginAction;
import zentavan.web.bean.LoginForm;

public class LoginTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest();

	@Test
	public void paginaDeLoginPorTipo() throws Exception {
		// A copy of application.properties ahead of it on the test classpath sets tipo_login.
		Properties propriedades = new Properties();
		propriedades.load(ControleAcesso.class.getResourceAsStream("/application.properties"));
		// Written to the root of the test classes, next to where the resources are loaded from.
		File copia = new File(new File(LoginTest.class.getResource("/").toURI()), "application.properties");
		try {
			for (String[] tipo : new String[][] { { "local", "login" }, { "nacional", "login_nacional" },
					{ "misto", "login_misto" } }) {
				propriedades.setProperty("tipo_login", tipo[0]);
				try (FileOutputStream saida = new FileOutputStream(copia)) {
					propriedades.store(saida, null);
				}
				// No mapping parameter; the three forwards are named after the pages each
				// tipo_login should choose.
				assertEquals(tipo[1], executar(new ConfigLoginAction(), mapeamento(null, "login", "login_nacional",
						"login_misto"), null, request, null));
			}
		} finally {
			// Removing the copy lets later tests read the unchanged properties.
			copia.delete();
		}
	}

	@Test
	public void loginMostraUgsOuPaginaPrincipal() throws Exception {
		LoginForm form = new LoginForm();
		assertEquals("pagina_login", executar(new LoginAction(), mapeamento(null, "pagina_login", "pagina_principal"),
				form, request, null));
		// With nobody logged, the form is filled with the UGs, and the first one is 160001.
		assertEquals("160001", form.getUgs().iterator().next().getCodigoUg());
		// A logged user goes straight to the main page.
		assertEquals("pagina_principal", executar(new LoginAction(), mapeamento(null, "pagina_login",
				"pagina_principal"), form, new MockHttpServletRequest(), "admin"));
	}

	private String entrar(String login, String senha, String ug) throws Exception {
		LoginForm form = new LoginForm();
		form.setUsuarioLogin(login);
		form.setSenhaLogin(senha);
		form.setCodigoUg(ug);
		// No principal is set: the credentials on the form are all the action has to go on.
		return executar(new LoginJaasAction(), mapeamento(null, "success", "pagina_principal"), form, request, null);
	}

	@Test
	public void loginCertoAtualizaSenhaSimples() throws Exception {
		assertEquals("success", entrar("chefe", "chefe", "160001"));
		String cifrada = CriptografarSenha.criptografaSenha("chefe");
		assertEquals(cifrada, request.getAttribute("password"));
		assertEquals("chefe", request.getAttribute("username"));
		// After a right login, the user's stored password equals the hash, the same value put in
		// the request as "password".
		assertEquals(cifrada, UsuarioService.getUsuario("chefe").getSenha());
		assertEquals("160001", ((OrganizacaoMilitarNacional) request.getSession()
				.getAttribute(ControleAcesso.UG_SESSAO_KEY)).getCodigoUg());
		// A second login also succeeds once the stored password is already hashed.
		assertEquals("success", entrar("chefe", "chefe", "160001"));
	}

	@Test
	public void loginErradoVoltaComMensagem() throws Exception {
		// A wrong password returns the mapping's input, "input", with the login error.
		assertEquals("input", entrar("serint", "errada", "Nacional"));
		assertEquals("mensagem.erro.login", erro(request));
		// The right password with a UG the user does not belong to is refused too, and no username
		// is set.
		assertEquals("input", entrar("serint", "serint", "160001"));
		assertNull(request.getAttribute("username"));
	}

	@Test
	public void logoutEncerraSessao() throws Exception {
		MockHttpSession sessao = (MockHttpSession) request.getSession();
		assertEquals("pagina_principal", executar(new LoginJaasAction(), mapeamento("logout", "pagina_principal"),
				null, request, "admin"));
		// Logout invalidates the session the request held before the call.
		assertTrue(sessao.isInvalid());
	}

	@Test
	public void modoDesenvolvimentoEntraComUsuarioPadrao() throws Exception {
		Field controle = ControleAcesso.class.getDeclaredField("controle");
		Field prop = auth.ControleAcesso.class.getDeclaredField("prop");
		// Both fields are private, so reflection is needed to reach the properties of the instance
		// controle() returns.
		controle.setAccessible(true);
		prop.setAccessible(true);
		((Properties) prop.get(ControleAcesso.controle())).setProperty("auth.desenvolvimento", "true");
		try {
			// With auth.desenvolvimento set, empty credentials log in as admin with the stored
			// password of user id 1.
			assertEquals("success", entrar(null, null, null));
			assertEquals("admin", request.getAttribute("username"));
			assertEquals(UsuarioService.getUsuario(1).getSenha(), request.getAttribute("password"));
		} finally {
			// Clearing the static field drops the instance that carries the changed property.
			controle.set(null, null);
		}
	}
}
