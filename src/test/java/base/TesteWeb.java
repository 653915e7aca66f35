package base;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import sisubweb.auth.service.UsuarioAtivoFilter;

/**
 * Runs actions as the container does: a mapping with its parameter and forwards, and the request
 * passing through UsuarioAtivoFilter.
 */
public class TesteWeb {

	/** A mapping whose forwards have their own name as path. */
	public static ActionMapping mapeamento(String parametro, String... forwards) {
		ActionMapping mapping = new ActionMapping();
		mapping.setModuleConfig(new ModuleConfigImpl(""));
		mapping.setParameter(parametro);
		mapping.setInput("input");
		for (String nome : forwards) {
			mapping.addForwardConfig(new ActionForward(nome, nome, false));
		}
		return mapping;
	}

	/** Executes the action logged in as login (nobody when null); returns the forward's path. */
	public static String executar(Action acao, ActionMapping mapping, ActionForm form,
			MockHttpServletRequest request, String login) throws Exception {
		if (login != null) {
			request.setUserPrincipal(() -> login);
		}
		ActionForward[] forward = new ActionForward[1];
		new UsuarioAtivoFilter().doFilter(request, new MockHttpServletResponse(), (req, res) -> {
			try {
				forward[0] = acao.execute(mapping, form, request, new MockHttpServletResponse());
			} catch (Exception e) {
				throw new ServletException(e);
			}
		});
		return forward[0] == null ? null : forward[0].getPath();
	}

	/** The key of the first error, or null when there is none. */
	public static String erro(HttpServletRequest request) {
		return primeira((ActionMessages) request.getAttribute(Globals.ERROR_KEY));
	}

	/** The key of the first message, in the request or in the session. */
	public static String mensagem(HttpServletRequest request) {
		Object mensagens = request.getAttribute(Globals.MESSAGE_KEY);
		if (mensagens == null) {
			mensagens = request.getSession().getAttribute(Globals.MESSAGE_KEY);
		}
		return primeira((ActionMessages) mensagens);
	}

	private static String primeira(ActionMessages mensagens) {
		return mensagens == null || mensagens.isEmpty() ? null
				: ((ActionMessage) mensagens.get().next()).getKey();
	}
}
