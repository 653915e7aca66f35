/*
 * Renders a two-level menu tree as nested HTML lists, filtered by the roles the context grants.
 * create opens the outer list and writeMenus visits each MenuBean; a menu is shown when it has a
 * permitted link or at least one permitted item, and those items go into a submenus list. Every
 * permission check and title goes through the shared MenuCreatorContext.
 */
package zentavan.menucreator;

import java.io.PrintWriter;
import java.util.List;

public class MenuCreator {

	private MenuCreatorContext context;

	public MenuCreator(MenuCreatorContext context) {
		this.context = context;
	}

	public void create(List<MenuBean> menus, PrintWriter out) {
		out.println("<ul>");
		writeMenus(menus, out);
		out.println("</ul>");
	}

	private void writeMenus(List<MenuBean> menus, PrintWriter out) {
		for (MenuBean menu : menus) {
			if (isShowMenu(menu)) {
				out.println("<li>");
				out.print("<a href=\"");
				out.print(getMenuLink(menu));
				out.println("\">");
				out.println("<span>");
				out.println(context.getTitle(menu));
				out.println("</span>");
				out.println("</a>");
				if (hasItems(menu)) {
					writeItens(menu.getMenus(), out);
				}
				out.println("</li>");
			}
		}
	}

	private boolean hasMenuLink(Menu menu) {
		String link = menu.getLink();
		return link != null && hasPermission(menu);
	}
	
	public boolean isShowMenu(MenuBean menu){

		return hasItems(menu) || hasMenuLink(menu);
	}

	private void writeItens(List<ItemMenuBean> menus, PrintWriter out) {
		out.println("<ul class=\"submenus\">");
		for (ItemMenuBean item : menus) {
			if (hasPermission(item)) {
				// Header items are written as plain list entries without an anchor, but they still
				// need permission.
				if (item.isHeader()) {
					out.println("<li class=\"menuHeader\">");
					out.println(context.getTitle(item));
					out.println("</li>");
				} else {
					out.println("<li>");
					out.print("<a href=\"");
					out.print(getMenuLink(item));
					out.println("\">");
					out.println(context.getTitle(item));
					out.println("</a>");
					out.println("</li>");
				}
			}
		}
		out.println("</ul>");

	}

	private String getMenuLink(Menu menu) {
		String link = menu.getLink();
		// Falls back to "#" when the link is null or its roles are denied; for example, a parent
		// with link "/x" and roles "admin" still renders for a non-admin user when it has visible
		// items, but its anchor points to "#".
		return hasMenuLink(menu) ? link
				: "#";
	}
	
	private boolean hasItems(MenuBean menu){
		for (ItemMenuBean item : menu.getMenus()) {
			if (hasPermission(item)) {
				return true;
			} 
		}
		return false;
	}

	private boolean hasPermission(Menu menu) {
		String roles = menu.getRoles();
		// Null roles means no restriction.
		if (roles == null){
			return true;
		}
		// Splits on commas with any surrounding spaces, so "admin , user" gives "admin" and
		// "user"; any one granted role is enough.
		String[] pieces = roles.split(" *, *");
		for (String piece : pieces) {
			if (context.hasPermission(piece)) {
				return true;
			}
		}
		return false;
	}

}
