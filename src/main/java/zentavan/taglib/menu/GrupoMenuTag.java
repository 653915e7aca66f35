package zentavan.taglib.menu;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

/**
 * Tag destinada a deixar dentro do <ul> os itens de menu. Ela escreve um item
 * "<ul>" antes do corpo da tag e um "</ul>" depois
 * 
 */
public class GrupoMenuTag extends BodyTagSupport {

	private static final long serialVersionUID = -6096668062080852567L;

	@Override
	public int doEndTag() throws JspException {

		String body = bodyContent != null ? bodyContent.getString() : null;

		// Blank bodies write nothing, so an empty <ul> never appears, e.g. when every nested item
		// was denied.
		if (body != null && !body.trim().equals("")) {
			try {
				JspWriter out = pageContext.getOut();

				out.write("<ul>");
				out.write(body);
				out.write("</ul>");

			} catch (IOException erro) {
				throw new JspTagException("Problema ao utilizar JSPWriter: ");
			}
		}

		// The body was buffered, so it reaches the page only through the writes above.
		return Tag.EVAL_PAGE;
	}
}
