/*
 * JSP tag that writes one submenu entry as an li with an anchor, but only when the request passes
 * the access check for its roles. doStartTag opens the li and the anchor, writes the localized
 * title and lets the tag body go inside the li; doEndTag closes the li. Both methods repeat the
 * same access check so that the opening and closing tags stay paired. A denied item writes nothing
 * and its body is skipped.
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

public class ItemMenuTag extends BodyTagSupport {

	private static final long serialVersionUID = 1231237967L;

	private static final Log log = LogFactory.getLog(ItemMenuTag.class);

	/** Nome do título que ficará no menu */
	private String titulo;
	private String link;
	private String nomeClasseAcao;
	/**
	 * Role list passed to the access check in both doStartTag and doEndTag.
	 */
	private String roles;

	@Override
	public int doStartTag() throws JspException {
		
		ControleAcesso.controle();

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		if (ControleAcesso.possuiAcesso(request, getRoles())) {
			try {
				JspWriter out = pageContext.getOut();
				out.write("<li>");
				out.write("<a");
				// A null or blank link yields an anchor with no href.
				if (getLink() != null && !getLink().trim().equals("")) {
					out.write(" href=\"");
					out.write(getLink());
					out.write("\"");
				}
				out.write(">");
				// The title is a MessageResources key resolved for the request locale; if the
				// lookup fails, the anchor is left empty and only a warning is logged.
				try {
					MessageResources resources = MessageResources.getMessageResources("MessageResources");
					Locale locale = pageContext.getRequest().getLocale();
					out.write(resources.getMessage(locale, getTitulo()));
				} catch (Exception erro1) {
					log.warn("Erro ao recuperar titulo do item de menu (" + getTitulo() + ")", erro1);
				}
				out.write("</a>");

			} catch (IOException erro) {
				log.error("Problema ao utilizar JSPWriter para escrever a tag ItemMenuTag.", erro);
				throw new JspTagException("Problema ao utilizar JSPWriter: ");
			}
		}else{
			return Tag.SKIP_BODY;
		}
		// The body is written straight into the open li, after the anchor.
		return Tag.EVAL_BODY_INCLUDE;
	}

	/** Closes the <li> that doStartTag opened for a permitted item. */
	@Override
	public int doEndTag() throws JspException {
		if (ControleAcesso.possuiAcesso((HttpServletRequest) pageContext.getRequest(), getRoles())) {
			try {
				pageContext.getOut().write("</li>");
			} catch (IOException erro) {
				throw new JspTagException("Problema ao utilizar JSPWriter: ");
			}
		}
		return Tag.EVAL_PAGE;
	}

	public String getNomeClasseAcao() {
		return nomeClasseAcao;
	}

	public void setNomeClasseAcao(String nomeClasseAcao) {
		this.nomeClasseAcao = nomeClasseAcao;
	}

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

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
