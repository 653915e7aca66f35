/*
 * JSP tag that renders the menu tree from a classpath XML file in doEndTag. The parsed menus are
 * kept per xmlUrl in the application context. A StrutsMenuCreatorContext is built per request, so
 * titles follow the request locale and permissions follow the current user's roles. MenuCreator
 * then writes the HTML through a PrintWriter wrapping the page's JspWriter.
 */
package zentavan.taglib.menu;

import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.MessageResources;

import zentavan.menucreator.MenuBean;
import zentavan.menucreator.MenuCreator;
import zentavan.menucreator.MenuParser;

public class MenuCreatorTag extends BodyTagSupport {

	private static final long serialVersionUID = 1123063287L;
	private String xmlUrl;

	@Override
	public int doEndTag() throws JspException {
		
		PrintWriter out = new PrintWriter(pageContext.getOut());

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		MessageResources resources = MessageResources.getMessageResources("MessageResources");
		
		Locale locale = pageContext.getRequest().getLocale();
		List<MenuBean> menus = createMenus(request);
		StrutsMenuCreatorContext context = new StrutsMenuCreatorContext(request, resources, locale);
		MenuCreator creator = new MenuCreator(context);
		creator.create(menus, out);
		return Tag.EVAL_PAGE;
	}
	
	/** Menus lidos do XML ficam em cache no contexto da aplicação. */
	private List<MenuBean> createMenus(HttpServletRequest request){
		// getSession() creates a session if the request has none; here it is used just to reach
		// the ServletContext.
		ServletContext servletContext = request.getSession().getServletContext();
		@SuppressWarnings("unchecked")
		List<MenuBean> menus = (List<MenuBean>)servletContext.getAttribute(createKey());
		if (menus == null){
			menus  = new MenuParser().parse(getClass().getClassLoader().getResource(xmlUrl));
			servletContext.setAttribute(createKey(), menus );
		}
		return menus;
	}

	/**
	 * The key combines the class name and resource path, e.g.
	 * zentavan.taglib.menu.MenuCreatorTag_menu.xml for xmlUrl menu.xml.
	 */
	private String createKey() {
		return getClass().getName() +"_"+ xmlUrl;
	}

	public String getXmlUrl() {
		return xmlUrl;
	}

	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}
}
