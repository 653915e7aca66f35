/*
 * JSP tag that writes a top-level menu entry after its body, which BodyTagSupport buffers into
 * bodyContent, has been evaluated. The whole li, with its localized title and any nested output
 * wrapped in a submenus list, is assembled in a buffer first. It is written only if the entry has
 * a permitted link or non-blank nested output, so an entry with neither writes nothing at all.
 */
package zentavan.taglib.menu;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResources;

import zentavan.util.ControleAcesso;

public class MenuTag extends BodyTagSupport {

	private static final long serialVersionUID = 9714109123L;

	private static final Log log = LogFactory.getLog(MenuTag.class);

	private String titulo;
	private String link;
	/** Nome da classe de ação que será representada por esse item de menu. */
	private String nomeClasseAcao;
	/**
	 * Roles are checked only when the link is non-blank.
	 */
	private String roles;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	@Override
	public int doEndTag() throws JspException {

		String body = bodyContent != null ? bodyContent.getString() : null;

		StringBuffer buffer = new StringBuffer();
		buffer.append("<li>");
		buffer.append("<a");
		boolean permissao = menuPossuiPermissao();
		// Without a permitted link the anchor points to "#", so the entry can still act as a
		// parent for visible nested output.
		if (permissao) {
			buffer.append(" href=\"");
			buffer.append(getLink());
			buffer.append("\"");
		} else {
			buffer.append(" href=\"#\"");
		}
		buffer.append("><span>");
		try {
			MessageResources resources = MessageResources.getMessageResources("MessageResources");
			Locale locale = pageContext.getRequest().getLocale();
			buffer.append(resources.getMessage(locale, getTitulo()));
		} catch (Exception erro1) {
			log.warn("Erro ao recuperar titulo do menu (" + getTitulo() + ")", erro1);
		}
		buffer.append("</span></a>");

		if (body != null && !body.trim().equals("")) {
			buffer.append("<ul class=\"submenus\">");
			buffer.append(body);
			buffer.append("</ul>");
		}
		buffer.append("</li>");

		try {
			JspWriter out = pageContext.getOut();
			// Example: link "/x" with denied roles and a blank body writes nothing; the same entry
			// with a non-blank body writes an li whose anchor is "#".
			if (permissao || (body != null && !body.trim().equals(""))) {
				out.write(buffer.toString());
			}
		} catch (IOException erro) {
			log.error("Problema ao utilizar JSPWriter para escrever a tag MenuTag.", erro);
			throw new JspTagException("Problema ao utilizar JSPWriter: ");
		}

		return Tag.EVAL_PAGE;
	}

	private boolean menuPossuiPermissao() {
		
		ControleAcesso.controle();

		// Short-circuits: with a blank link the access check is not called and the result is
		// false.
		return getLink() != null && getLink().trim().length() > 0
				&& ControleAcesso.possuiAcesso((HttpServletRequest) pageContext.getRequest(), getRoles());

	}


	public String getNomeClasseAcao() {
		return nomeClasseAcao;
	}

	public void setNomeClasseAcao(String nomeClasseAcao) {
		this.nomeClasseAcao = nomeClasseAcao;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
