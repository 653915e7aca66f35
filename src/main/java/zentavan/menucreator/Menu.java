/*
 * Entry read by MenuCreator: title, link and a comma-separated role list.
 */
package zentavan.menucreator;

public interface Menu {

	public String getTitle();
	
	public String getLink();
	
	public String getRoles();
	
}
