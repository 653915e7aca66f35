/*
 * Renders the taglib tags on a Spring MockPageContext and checks what they write: menus read from
 * XML or built from tags and filtered by the user's roles, the ControleAcesso role list,
 * navigation links and first and last row numbers at the edges of a list, and text cut to a
 * maximum size with a tooltip. Every tag writes into the one shared response. saida runs a tag's
 * start and end, flushes, and returns only the text added since its last call.
 */
package zentavan.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import sisubweb.common.ejb.user.Usuario;
import zentavan.taglib.menu.ItemMenuTag;
import zentavan.taglib.menu.MenuCreatorTag;
import zentavan.taglib.menu.MenuTag;
import zentavan.taglib.navigation.CurrentFirstRowTag;
import zentavan.taglib.navigation.CurrentLastRowTag;
import zentavan.taglib.navigation.NavigationTag;
import zentavan.taglib.write.WriteTruncTag;
import zentavan.util.ControleAcesso;

public class TagsTest {

	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockPageContext pagina = new MockPageContext(new MockServletContext(), request, response);
	/**
	 * The number of response characters already returned by saida.
	 */
	private int lido;

	/** Runs the tag's start and end and returns what it wrote. */
	private String saida(Tag tag) throws Exception {
		tag.setPageContext(pagina);
		tag.doStartTag();
		tag.doEndTag();
		pagina.getOut().flush();
		// Starts from lido, so each call returns just its own tag's output even though the
		// response keeps everything written so far.
		String texto = response.getContentAsString().substring(lido);
		lido += texto.length();
		return texto;
	}

	@Test
	public void menuXmlFiltradoPorPapel() throws Exception {
		MenuCreatorTag menu = new MenuCreatorTag();
		menu.setXmlUrl("menu.xml");
		request.addUserRole("Comando");
		String comando = saida(menu);
		assertTrue(comando.contains("consultarUsuarioInit.do"));
		assertTrue(comando.contains("Consultar usuários"));
		assertFalse(comando.contains("incluirUsuarioInit.do"));
		// Links the Comando role may not use are left out, and so is the header that would group
		// them.
		assertFalse("a header of denied links", comando.contains("menuHeader"));
		assertTrue(comando.contains("logout.do"));

		request = new MockHttpServletRequest();
		request.addUserRole("ChefeRancho");
		// Builds a new page context on the same response, so the lido count still lines up with
		// the response, and reruns the same tag with another role.
		pagina = new MockPageContext(pagina.getServletContext(), request, response);
		String chefe = saida(menu);
		assertFalse(chefe.contains("consultarUsuarioInit.do"));
		assertFalse("a menu whose items are all denied", chefe.contains("Relatórios"));
		assertTrue(chefe.contains("logout.do"));
	}

	@Test
	public void menuDeTagsFiltradoPorPapel() throws Exception {
		request.addUserRole("Despensa");
		// Blanks around the comma are ignored; "Comando,SDAB" holds neither of the user's roles,
		// so access is denied.
		assertTrue(ControleAcesso.possuiAcesso(request, "Comando , Despensa"));
		assertFalse(ControleAcesso.possuiAcesso(request, "Comando,SDAB"));

		ItemMenuTag item = new ItemMenuTag();
		item.setTitulo("menu.senha");
		item.setLink("editarSenhaInit.do");
		item.setRoles("Comando, Despensa");
		// The title is a message key, rendered here as "Alterar senha"; without a matching role
		// the item writes nothing.
		assertEquals("<li><a href=\"editarSenhaInit.do\">Alterar senha</a></li>", saida(item));
		item.setRoles("Comando");
		assertEquals("", saida(item));

		MenuTag menu = new MenuTag();
		menu.setTitulo("menu.sair");
		menu.setLink("logout.do");
		menu.setRoles("Despensa");
		assertEquals("<li><a href=\"logout.do\"><span>Sair</span></a></li>", saida(menu));
		menu.setRoles("SDAB");
		// A denied MenuTag with no items writes nothing at all.
		assertEquals("denied without items", "", saida(menu));
	}

	@Test
	public void navegacaoNasBordas() throws Exception {
		// With 45 rows at 10 per page: previous from 0 stays at 0, previous from 20 gives 10, next
		// from 40 stays at 40, and last gives 40. For 40 rows last gives 30, so no empty page
		// follows a full one.
		pagina.getSession().setAttribute("lista", Collections.nCopies(45, "x"));
		pagina.getSession().setAttribute("lista40", Collections.nCopies(40, "x"));
		pagina.getSession().setAttribute("lista7", Collections.nCopies(7, "x"));
		assertEquals("p.do?offset=0", navegar("lista", "first", "20"));
		assertEquals("p.do?offset=0", navegar("lista", "previous", "0"));
		assertEquals("p.do?offset=10", navegar("lista", "previous", "20"));
		assertEquals("p.do?offset=40", navegar("lista", "next", "30"));
		assertEquals("p.do?offset=40", navegar("lista", "next", "40"));
		assertEquals("p.do?offset=40", navegar("lista", "last", "0"));
		assertEquals("p.do?offset=30", navegar("lista40", "last", "0"));

		CurrentFirstRowTag primeira = new CurrentFirstRowTag();
		primeira.setOffset("20");
		// The first row shown is offset plus one: 20 gives 21.
		assertEquals("21", saida(primeira));
		// The last row is offset plus 10, capped at the list size: 20 gives 30, 40 gives 45 of 45,
		// and 0 in a list of 7 gives 7.
		assertEquals("30", ultima("lista", "20"));
		assertEquals("45", ultima("lista", "40"));
		assertEquals("40", ultima("lista40", "30"));
		assertEquals("7", ultima("lista7", "0"));
	}

	private String navegar(String lista, String direcao, String offset) throws Exception {
		NavigationTag tag = new NavigationTag();
		tag.setCollection(lista);
		tag.setLength(10);
		tag.setLink("p.do");
		tag.setDirection(direcao);
		tag.setOffset(offset);
		return saida(tag);
	}

	private String ultima(String lista, String offset) throws Exception {
		CurrentLastRowTag tag = new CurrentLastRowTag();
		tag.setCollection(lista);
		tag.setLength(10);
		tag.setOffset(offset);
		return saida(tag);
	}

	@Test
	public void textoTruncado() throws Exception {
		// Text longer than ten characters is cut, ends in "...", and gets mouse handlers that show
		// the full text. Both the cut text and the full text are HTML-escaped. Short text gets
		// only the span.
		WriteTruncTag tag = new WriteTruncTag();
		tag.setName("nomes");
		tag.setScope("page");
		tag.setMaxSize("10");
		tag.setStyleClass("c");
		pagina.setAttribute("nomes", "Nome <muito> comprido demais");
		assertEquals("<span class=\"c\" onmouseover=\"stm('Nome &lt;muito&gt; comprido demais','LayerToolTip');\""
				+ " onmouseout=\"htm();\">Nome &lt;...</span>", saida(tag));
		pagina.setAttribute("nomes", "Curto");
		assertEquals("<span class=\"c\">Curto</span>", saida(tag));
		pagina.setAttribute("usuarioSemNome", new Usuario());
		tag.setName("usuarioSemNome");
		tag.setProperty("usuario");
		// A bean whose property is null writes nothing, not even the span.
		assertEquals("", saida(tag));
	}
}
