/*
 * Adapts a request and Struts message resources to MenuCreatorContext. Titles are looked up for
 * the given locale, and roles are checked with the servlet container's isUserInRole.
 */
package zentavan.taglib.menu;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.MessageResources;

import zentavan.menucreator.Menu;
import zentavan.menucreator.MenuCreatorContext;

public class StrutsMenuCreatorContext implements MenuCreatorContext{

	private HttpServletRequest request;
	private MessageResources resources;
	private Locale locale;

	public StrutsMenuCreatorContext(HttpServletRequest request, MessageResources resources, Locale locale) {
		super();
		this.request = request;
		this.resources = resources;
		this.locale =locale;
		
	}

	@Override
	public String getTitle(Menu menu) {
		// The menu's title is used as a message key, not as display text.
		return this.resources.getMessage(locale, menu.getTitle());
	}

	@Override
	public boolean hasPermission(String role) {
		return this.request.isUserInRole(role);
	}
		
}
